/*
 * First Yami form: appends one looping effect, builds a secondary hitbox for the ultimate, and is
 * drawn flipped with a negative spawn offset. For action 24, update marks the fighter reversed and
 * holds frames 1 to 3 of animation 21 in state 15. Otherwise, when a special hit landed, it dashes
 * through frames 2 to 6 and stops at 7. Action 25 spawns the secondary hitbox at frame 6 of
 * animation 22 and loops frame 8 while it is alive.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Yami1Fighter extends FighterBase {
	int[] frames = new int[]{4, 6, 8, 11};

	public Yami1Fighter(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "yami1", fighter, match);

		// Set animations
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
		rescaleFrames(this.scale);
		frameLimits = new int[]{3, 3, 3, 3, 7, 3, 2};
		superFrame = 2;
		animations.get(1).setFrameDuration(0.1f);
		animations.get(22).setFrameDuration(0.04f);

		// Setup hitboxes
		fighter.crouch = true;
		fighter.flipped = true;
		fighter.spawnOffset = -0.5f;
		fighter.setChargeRangeLow(6);
		fighter.createSecondaryHitbox(50 * scale.x, 100 * scale.x, 80 * scale.y, 23, 0);
	}

	@Override
	public void playUltimate() {
		drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);

		// Set animation
		if (fighter.getAction() == 3) {
			restartIfFrame(1, 2, 2, true);

		} else if (fighter.getAction() == 24) {
			fighter.reversed = true;
			updateFlags(21, 1, superFrame, 12, true);
			checkFrameSet(21, frames);

			if(fighter.getState() == 15) {
				held = restartIfFrame(1, 3, 21, true);
			} else if(fighter.hitSpecial) {
				if(getFrameIndexNow(21) > 1 && getFrameIndexNow(21) < 7) {
					tryDashAndStop(fighter.hitSpecial, 15);
				} else if(getFrameIndexNow(21) == 7) {
					stopMoving();
				}
			}

			if(getFrameIndexNow(21) >= 12) fighter.contacts.setPlaying(false);

		} else if (fighter.getAction() == 25) {
			if (getFrameIndexNow(22) == 6) {
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());

			} else if (getFrameIndexNow(22) > 6) {
				restartIfFrame(8, 8, 22, !fighter.secondaryHitbox.dead);
				checkFinishedReset(22);
			}
		}
	}
}
