/*
 * First Yoruichi form, with no appended animations or hitboxes. Action 11 checks the frames listed
 * in frames on animation 12, and playAttack4 checks and draws that animation. Actions 24 and 25
 * set flags and loop frames 8 to 9 of animation 21, or frames 19 to 20 of animation 22, while the
 * fighter is in state 15.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Yoruichi1Fighter extends FighterBase {
	/**
	 * Frames of animation 12 checked during action 11.
	 */
	int[] frames = new int[]{3, 6};

	public Yoruichi1Fighter(GameContext context, Fighter fighter, FightMatch match) {
		super(context, "yoruichi1", fighter, match);
		rescaleFrames(scale);
		frameLimits = new int[]{2, 2, 1, 3, 1, 1, 1};
		superFrame = 6;
		ultimateFrame = 17;
		fighter.crouch = true;
		animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
		animations.get(0).setFrameDuration(0.1f);
		animations.get(22).setFrameDuration(0.04f);
		fighter.setChargeRangeLow(4.8f);
		fighter.setChargeRangeHigh(4.8f);
	}

	@Override
	public void playAttack4() {
		checkFrame(12);
		checkFinished(12);
		placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (fighter.getAction() == 11) {
			checkFrameSet(12, frames);
		} else if(fighter.getAction() == 24) {
			updateFlags(21, 3, superFrame, 10, false);
			held = restartIfFrame(8, 9, 21, fighter.getState() == 15);
		} else if(fighter.getAction() == 25) {
			updateFlags(22, 14, ultimateFrame, 21, false);
			held = restartIfFrame(19, 20, 22, fighter.getState() == 15);
		}
	}
}
