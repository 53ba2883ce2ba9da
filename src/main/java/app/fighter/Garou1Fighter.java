/*
 * First Garou form, with no effect animations or hitboxes; its super and ultimate are animations
 * 21 and 22, driven from update. While the fighter is in state 15 the animation is held in a loop;
 * otherwise it plays out, and contact playback stops at a fixed late frame.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;

public class Garou1Fighter extends FighterBase {

	public Garou1Fighter(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "garou1", fighter, match);
		rescaleFramesBy(scale, 1.6f);
		frameLimits = new int[]{1, 1, 1, 5, 7, 3, 2};
		superFrame = 5;
		ultimateFrame = 4;
		fighter.crouch = true;
		fighter.setChargeRangeLow(2);
		fighter.setChargeRangeHigh(2);
		animations.get(0).setFrameDuration(0.1f);
		animations.get(21).setFrameDuration(0.04f);
		animations.get(22).setFrameDuration(0.04f);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (fighter.getAction() == 24) {
			updateStateFlags(21, 3, superFrame, true, 1f);
			if(fighter.getState() == 15) {
				// Skips any frame before 5, so the loop over frames 5 to 7 starts at once even
				// when state 15 is reached early in the animation.
				if(getFrameIndexNow(21) < superFrame) seekFrame(21, superFrame);
				held = restartIfFrame(5, 7, 21, true);
			} else {
				held = false;
				if (getFrameIndexNow(21) == 8) fighter.contacts.setPlaying(false);
				boolean isMoving = getFrameIndexNow(21) >= 3 && getFrameIndexNow(21) <= 7;
				moveSimpleCheck(isMoving, 10);
			}
		} else if (fighter.getAction() == 25) {
			updateStateFlags(22, 1, ultimateFrame, true, 1f);
			held = restartIfFrame(4, 12, 22, fighter.getState() == 15);
			if (getFrameIndexNow(22) == 14) fighter.contacts.setPlaying(false);
		}
	}
}
