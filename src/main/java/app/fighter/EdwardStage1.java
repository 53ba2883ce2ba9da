/*
 * Configures the edward1 fighter with three appended effect animations (indices 21 to 23), a
 * secondary hitbox, and altered timing for animations 0, 13 and 2. update runs the base update
 * first, then handles actions 11, 24 and 25 in one if-else chain, returning from each. The
 * ultimate ties animation 22 to the secondary hitbox: it spawns the hitbox at frame 3, then passes
 * whether the hitbox is alive to restartIfFrame on frames 4 and 5.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class EdwardStage1 extends FighterBase {

	public EdwardStage1(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "edward1", fighter, match);
		// skill 1 animation
		// idx 21
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
		// skill 2 animation
		// idx 22
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
		// skill 3 animation
		// idx 23
		animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.LOOP));

		rescaleFrames(scale);
		frameLimits = new int[] { 2, 2, 3, 5, 10, 2, 1 };

		superFrame = 4;

		// The secondary hitbox created here is spawned by action 25 in update and drawn by
		// playUltimate.
		fighter.createSecondaryHitbox(1.5f, 60 * scale.x, 60 * scale.y, 25, 1);
		fighter.setChargeRangeLow(5.0f);

		fighter.crouch = true;

		animations.get(0).setFrameDuration(0.1f);

		animations.get(13).setFrameDuration(0.03f);

		animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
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

		if (fighter.getAction() == 11) {
			if (getFrameIndexNow(12) == 3) {
				startMove(SpriteLayers.LAYER_FRONT, 23, 2, 0);
				return;
			}
		} else if (fighter.getAction() == 24) {
			held = tryLoopAt(2, 2, 24, fighter.getState() == 15);
			if (fighter.getState() == 15) {
				seekFrame(21, superFrame);
			}
			// Before frame 3 of animation 21 the branch returns without calling startMoveCheck.
			if (getFrameIndexNow(21) < 3) {
				return;
			}
			startMoveCheck(SpriteLayers.LAYER_FRONT, 2, 0, 0, 24, 0);
			return;
		} else if (fighter.getAction() == 25) {
			if (getFrameIndexNow(22) == 3) {
				// Spawned 0.2 units below the body position, in the fighter's facing direction.
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y - 0.2f, fighter.getFacing());
				return;
			}

			if (getFrameIndexNow(22) > 3 && getFrameIndexNow(22) <= 5) {
				restartIfFrame(4, 4, 22, !fighter.secondaryHitbox.dead);
				return;
			}
			return;
		}
	}

	@Override
	public void playSuper() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
