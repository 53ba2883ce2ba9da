/*
 * Configures the kurapika1 fighter with two looping effect animations at 0.04 s per frame, a
 * primary hitbox, base speed 2 and ultimate frame 11. update runs the base update, then checks
 * actions 7, 3, 11, 12, 24 and 25 in turn, returning from the first that matches. The super
 * (action 24) is driven by animation 21 and the primary hitbox: the hitbox is spawned at one
 * frame, and later frames depend on whether it is still alive and how long its path is.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class KurapikaStage1 extends FighterBase {

	public KurapikaStage1(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "kurapika1", fighter, match);
		// skill 1 animation
		// idx 21
		animations.add(new Animation(0.06f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
		// skill 2 animation
		// idx 22
		animations.add(new Animation(0.06f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));

		rescaleFrames(scale);

		frameLimits = new int[] { 2, 2, 1, 4, 2, 2, 4 };
		ultimateFrame = 11;

		fighter.crouch = true;
		fighter.canBounce = false;

		animations.get(21).setFrameDuration(0.04f);
		animations.get(22).setFrameDuration(0.04f);
		animations.get(0).setFrameDuration(0.12f);

		fighter.createPrimaryHitbox(50 * scale.x, 60 * scale.x, 60 * scale.y, 24, 2);
		
		fighter.setBaseSpeed(2);
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (fighter.getAction() == 7) {
			restartIfFrame(4, 5, 8, true);
			return;
		}

		if (fighter.getAction() == 3) {
			restartIfFrame(3, 4, 2, true);
			return;
		}

		if (fighter.getAction() == 11) {
			checkCounter(8, 13, 1);
			return;
		}
		
		if(fighter.getAction() == 12) {
			fighter.setWalkSpeed(4);
			return;
		}

		if (fighter.getAction() == 24) {

			// At frame 8 of animation 21, the hitbox speed scale is set to 25 before the hitbox
			// spawns 0.05 units above the body.
			if (getFrameIndexNow(21) == 8) {
				fighter.primaryHitbox.speedScale = 25;
				fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.05f, fighter.getFacing());
				return;
			}

			if (getFrameIndexNow(21) > 8) {
				restartIfFrame(9, 16, 21, !fighter.primaryHitbox.dead);

				// If the hitbox path has fewer than 25 entries before frame 17, animation 21 jumps
				// straight to frame 17.
				if (getFrameIndexNow(21) < 17 && fighter.primaryHitbox.path.size() < 25) {
					seekFrame(21, 17);
				}

				checkFinishedReset(21);
			}

			return;
		}

		if (fighter.getAction() == 25) {

			updateStateFlags(22, 8, ultimateFrame, false, 1.0f);
			held = restartIfFrame(13, 14, 22, fighter.getState() == 15);

			return;
		}

	}

	@Override
	public void playAttack4() {
		checkFrame(12);
		checkFinished(12);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void playSuper() {
		drawAttackEffects(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT, 1.8f, 23, 0.7f);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
