/*
 * Configures the laxus1 fighter with one looping effect animation, a secondary hitbox and super
 * frame 7, and slows animation 1 to 0.1 s per frame. update runs the base update, then handles
 * action 3, the super (action 24) and the ultimate (action 25), returning after each. The ultimate
 * spawns the secondary hitbox at frame 5 of animation 22, and playUltimate draws that hitbox
 * before the animation.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class LaxusStage1 extends FighterBase {

	public LaxusStage1(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "laxus1", fighter, match);
		// skill 1 animation
		// idx 21
		animations.add(new Animation(0.06f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));

		rescaleFrames(scale);
		frameLimits = new int[] { 1, 4, 1, 4, 4, 1, 3 };
		fighter.createSecondaryHitbox(1.5f, 100 * scale.x, 60 * scale.y, 23, 0);
		fighter.canBounce = false;
		fighter.setChargeRangeLow(6.0f);
		superFrame = 7;

		animations.get(1).setFrameDuration(0.1f);
	}

	@Override
	public void playUltimate() {
		checkFinished(22);
		drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (fighter.getAction() == 3) {
			restartIfFrame(1, 3, 2, true);
			return;
		}

		if (fighter.getAction() == 24) {
			updateFlags(21, 5, superFrame, 9, false);
			held = restartIfFrame(7, 8, 21, fighter.getState() == 15);
			return;
		}

		if (fighter.getAction() == 25) {
			if (getFrameIndexNow(22) == 5) {
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.18f, fighter.getFacing());
				return;
			}

			// Frames 6 to 8 pass whether the secondary hitbox is alive to restartIfFrame.
			if (getFrameIndexNow(22) > 5 && getFrameIndexNow(22) <= 8) {
				restartIfFrame(6, 7, 22, !fighter.secondaryHitbox.dead);
				return;
			}
			return;
		}
	}
}
