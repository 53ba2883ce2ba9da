/*
 * First Yuno form: appends two effect animations and a secondary hitbox, and createNextState
 * returns a YunoFighter over the same fighter and match. For action 24, update holds frames 3 to 7
 * of animation 21 in state 15 and otherwise moves during frames 1 to 3. For action 25 it starts a
 * move on animation 23 and holds frame 1 of animation 22 until finished. It then spawns the hitbox
 * 0.2 above the body, jumps to frame 3, and loops frame 5 while the hitbox is alive.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Yuno1Fighter extends FighterBase {
	
	public Yuno1Fighter(GameContext context, Fighter fighter, FightMatch match) {
		// Setup animations
		super(context, "yuno1", fighter, match);
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
		animations.add(new Animation(0.06f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
		rescaleFrames(this.scale);
		frameLimits = new int[]{1, 1, 1, 1, 1, 1, 2};
		// Unlike the other sizes, the first argument is a fixed 1.5 and does not follow scale.
		fighter.createSecondaryHitbox(1.5f, 120*scale.x, 60*scale.y, 24, 0);
		fighter.setChargeRangeLow(5);
		superFrame = 5;
	}
	
	@Override
	public FighterBase createNextState(GameContext context) {
		return new YunoFighter(context, fighter, this.match);
	}
	
	@Override
	public void playUltimate() {
		drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);

		if (fighter.getAction() == 24) {
			updateFlags(21, 3, superFrame, 9, false);
			if(fighter.getState() == 15) {
				held = restartIfFrame(3, 7, 21, true);
			} else {
				boolean moving = getFrameIndexNow(21) >= 1 && getFrameIndexNow(21) <= 3;
				moveSimpleCheck(moving, 15);
			}
		} else if (fighter.getAction() == 25) {
			if (getFrameIndexNow(22) >= 1 && getFrameIndexNow(22) <= 2) {
				startMove(SpriteLayers.LAYER_FRONT, 23, -0.5f, 1f);
				restartIfFrame(1, 1, 22, !finished);
				if(finished) {
					fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.2f, fighter.getFacing());
					seekFrame(22, 3);
				}
			} else if (getFrameIndexNow(22) >= 3) {
				restartIfFrame(5, 5, 22, !fighter.secondaryHitbox.dead);
				checkFinishedReset(21);
			}
		}
	}

	@Override
	public void playSuper() {
		checkFinished(21);
		placeAndDraw(SpriteLayers.LAYER_FRONT, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
