/*
 * Configures the leo1 fighter with a looping and a non-looping effect animation, a primary hitbox
 * and ultimate frame 10. update runs the base update, then handles action 3, the super (action 24)
 * and the ultimate (action 25), returning after each. The super spawns the primary hitbox at frame
 * 5 of animation 21, and playSuper draws that hitbox over the animation.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class LeoStage1 extends FighterBase {

	public LeoStage1(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "leo1", fighter, match);
		// skill 1 animation
		// idx 21
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
		// skill 2 animation
		// idx 22
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

		rescaleFrames(scale);
		frameLimits = new int[] { 2, 2, 3, 3, 6, 1, 3 };
		fighter.createPrimaryHitbox(50 * scale.x, 100 * scale.x, 40 * scale.y, 23, 0);

		animations.get(0).setFrameDuration(0.1f);
		
		ultimateFrame = 10;
		
		fighter.canBounce = false;
		fighter.setChargeRangeLow(4.0f);
	}

	@Override
	public void playUltimate() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (fighter.getAction() == 3) {
			restartIfFrame(4, 5, 2, true);
			return;
		}

		if (fighter.getAction() == 24) {

			if (getFrameIndexNow(21) == 5) {
				// Spawned at the body position with no vertical offset.
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
				return;
			}

			if (getFrameIndexNow(21) > 5) {
				restartIfFrame(7, 7, 21, !fighter.primaryHitbox.dead);
				checkFinishedReset(21);
			}
			return;
		}

		if (fighter.getAction() == 25) {

			held = tryLoopAt(0, 3, 24, fighter.getState() == 15);

			// From frame 9 of animation 22, startMoveCheck runs on every tick, and the animation
			// is moved to ultimateFrame (10) while in state 15 or while finished is false.
			if (getFrameIndexNow(22) >= 9) {
				startMoveCheck(SpriteLayers.LAYER_FRONT, 2.6f, 0.15f, 0, 24, 0);
				if (fighter.getState() == 15 || !finished) {
					seekFrame(22, ultimateFrame);
				}
			}
			return;
		}
	}

	@Override
	public void playSuper() {
		drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
