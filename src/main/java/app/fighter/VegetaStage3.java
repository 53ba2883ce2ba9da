/*
 * Configures the vegeta3 fighter with two looping effect animations and both a primary and a
 * secondary hitbox. update runs the base update, then handles actions 3, 9, 12, 24 and 25,
 * returning after each. The super and ultimate follow the same pattern on animations 21 and 22,
 * using the primary and secondary hitbox respectively. Each spawns its hitbox at one frame (3 or
 * 4), and past that frame passes whether the hitbox is alive to restartIfFrame and calls
 * checkFinishedReset.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class VegetaStage3 extends FighterBase {

	public VegetaStage3(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "vegeta3", fighter, match);
		// skill 1 animation
		// idx 21
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
		// skill 2 animation
		// idx 22
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));

		rescaleFrames(scale);
		frameLimits = new int[] { 2, 2, 3, 3, 2, 1, 1 };
		fighter.createPrimaryHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 23, 1);
		// The secondary hitbox is spawned by action 25 at frame 4 of animation 22 and drawn by
		// playUltimate.
		fighter.createSecondaryHitbox(50 * scale.x, 60 * scale.x, 80 * scale.y, 24, 1);
		fighter.canBounce = false;
		fighter.crouch = true;

		animations.get(0).setFrameDuration(0.1f);
	}

	@Override
	public void playUltimate() {
		drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (fighter.getAction() == 3) {
			restartIfFrame(3, 14, 2, true);
			return;
		}
		
		if(fighter.getAction() == 9) {
			moveSimpleCheck(getFrameIndexNow(10) <= 2, 5);
			return;
		}
		
		if(fighter.getAction() == 12) {
			// The movement check applies only while animation 13 is on frame 4 or 5.
			moveSimpleCheck(getFrameIndexNow(13) >= 4 && 
					getFrameIndexNow(13) <= 5, 5);
			return;
		}

		if (fighter.getAction() == 24) {

			if (getFrameIndexNow(21) == 3) {
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
				return;
			}

			if (getFrameIndexNow(21) > 3) {
				restartIfFrame(6, 6, 21, !fighter.primaryHitbox.dead);
				checkFinishedReset(21);
			}
			return;
		}

		if (fighter.getAction() == 25) {

			if (getFrameIndexNow(22) == 4) {
				fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
				return;
			}

			if (getFrameIndexNow(22) > 4) {
				restartIfFrame(6, 6, 22, !fighter.secondaryHitbox.dead);
				checkFinishedReset(22);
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
