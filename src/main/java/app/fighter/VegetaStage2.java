/*
 * Configures the vegeta2 fighter with five effect animations at indices 21 to 25 and both a
 * primary and a secondary hitbox. createNextState builds Vegeta4Skill and createPrevState builds
 * VegetaStage1, so this stage links both ways. update runs the base update, then handles actions
 * 3, 9, 12, 24 and 25, returning after each. The super spawns the primary hitbox at frame 4 of
 * animation 21, and the ultimate spawns the secondary hitbox at frame 5 of animation 22; playSuper
 * and playUltimate draw those hitboxes alongside the animations.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class VegetaStage2 extends FighterBase {

	public VegetaStage2(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "vegeta2", fighter, match);
		// skill 1 animation
		// idx 21
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
		// skill 2 animation
		// idx 22
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
		// skill 3 animation
		// idx 23
		animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
		// skill 4 animation
		// idx 24
		animations.add(new Animation(0.04f, atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
		// skill 5 animation
		// idx 25
		animations.add(new Animation(0.04f, atlas.createSprites("effects5"), Animation.PlayMode.NORMAL));

		rescaleFrames(scale);
		frameLimits = new int[] { 2, 2, 3, 3, 2, 1, 1 };
		fighter.createPrimaryHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 23, 1);
		fighter.createSecondaryHitbox(100 * scale.x, 120 * scale.x, 80 * scale.y, 26, 0);
		fighter.canBounce = false;
		fighter.crouch = true;
		animations.get(0).setFrameDuration(0.1f);
	}

	@Override
	public FighterBase createNextState(GameContext context) {
		return new Vegeta4Skill(context, fighter, this.match);
	}

	@Override
	public void playUltimate() {
		drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_BACK, 2, 25, 24);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (fighter.getAction() == 3) {
			restartIfFrame(2, 5, 2, true);
			return;
		}
		
		if(fighter.getAction() == 9) {
			moveSimpleCheck(getFrameIndexNow(10) <= 2, 5);
			return;
		}
		
		if(fighter.getAction() == 12) {
			moveSimpleCheck(getFrameIndexNow(13) >= 4 && 
					getFrameIndexNow(13) <= 5, 5);
			return;
		}

		if (fighter.getAction() == 24) {
			if (getFrameIndexNow(21) == 4) {
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
				return;
			}

			// From frame 5 on, restartIfFrame receives whether the primary hitbox is alive, and
			// checkFinishedReset runs on every tick.
			if (getFrameIndexNow(21) > 4) {
				restartIfFrame(6, 6, 21, !fighter.primaryHitbox.dead);

				checkFinishedReset(21);
			}
			return;
		}

		if (fighter.getAction() == 25) {

			if (getFrameIndexNow(22) == 5) {
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
				return;
			}

			// Frame 5 returns above, so this range covers frames 6 and 7 in practice. A true
			// result from restartIfFrame ends the tick; otherwise resetPhase runs before startMove
			// begins animation 27.
			if (getFrameIndexNow(22) >= 5 && getFrameIndexNow(22) <= 7) {
				if (restartIfFrame(6, 6, 22, !fighter.secondaryHitbox.dead)) {
					return;
				}
				resetPhase();
				startMove(SpriteLayers.LAYER_MIDDLE, 27, 1, 0);
				return;
			}

			// recovering is set only after frame 7, once finished is true.
			if (getFrameIndexNow(22) > 7 && finished) {
				fighter.recovering = true;
				return;
			}
			return;
		}
	}

	@Override
	public void playSuper() {
		drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public FighterBase createPrevState(GameContext context) {
		return new VegetaStage1(context, fighter, this.match);
	}
}
