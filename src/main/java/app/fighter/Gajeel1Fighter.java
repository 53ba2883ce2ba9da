/*
 * First Gajeel form, with one appended effect animation and no projectile hitboxes. update keys
 * off the action. Action 12 sets a walk speed. Action 24 plays animation 21 and holds its later
 * frames while the fighter stays in state 15. Action 25 plays animation 22 and then a front-layer
 * move on animation 23, which loops under the same state check.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Gajeel1Fighter extends FighterBase {
	
	public Gajeel1Fighter(GameContext context, Fighter fighter, FightMatch match) {
		// Setup animations
		super(context, "gajeel1", fighter, match);
		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
		rescaleFrames(scale);
		frameLimits = new int[]{1, 1, 3, 2, 3, 2, 2};
		superFrame = 3;
		ultimateFrame = 6;
		fighter.crouch = true;
		fighter.canBounce = false;

		// Set frame timing (appearance)
		animations.get(9).setFrameDuration(0.06f);
		animations.get(10).setFrameDuration(0.06f);
		animations.get(11).setFrameDuration(0.06f);
		animations.get(0).setFrameDuration(0.1f);
		fighter.setChargeRangeLow(4);
		fighter.setChargeRangeHigh(4.2f);
	}

	@Override
	public void playUltimate() {
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);

		// Set animation
		if (fighter.getAction() == 12) {
			fighter.setWalkSpeed(3);

		} else if(fighter.getAction() == 24) {
			updateStateFlags(21, 2, superFrame, true, 1f);
			// Holding only starts past superFrame, which is 3 here, so restartIfFrame is not
			// reached during frames 0 to 3.
			if(getFrameIndexNow(21) > superFrame) {
				held = restartIfFrame(3, 8, 21, fighter.getState() == 15);
			}
			if(getFrameIndexNow(21) > 8) fighter.contacts.setPlaying(false);

		} else if (fighter.getAction() == 25) {
			updateStateFlags(22, 1, 5, true, 1f);

			if(getFrameIndexNow(22) > 3) {
				startMove(SpriteLayers.LAYER_FRONT, 23, 2.8f, 0.25f);
				held = tryLoopAt(3, 6, 23, fighter.getState() == 15);
				// Frame 8 of the move animation ends the ultimate: contacts stop and the fighter
				// is flagged as recovering.
				if(getFrameIndex(23) == 8) {
					fighter.contacts.setPlaying(false);
					fighter.recovering = true;
				}
			}
		}
	}
	
	@Override
	public void playSuper() {
		checkFinished(21);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
	}
}
