/*
 * Defines Naruto's first form, which leads to NarutoForm2 and has no previous state. Actions 24
 * and 25 follow the same pattern. When the state is 15, the animation is held on a frame loop from
 * superFrame or ultimateFrame and motion is reset. Otherwise the fighter moves through a frame
 * range, and a special hit in a frame window repeats an effect move. The two log calls report the
 * state and the held flag for action 24.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.Gdx;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class NarutoForm1 extends FighterBase {

	public NarutoForm1(GameContext c, Fighter f, FightMatch g) {
		super(c, "naruto1", f, g);

		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), PlayMode.LOOP));
		animations.add(new Animation(0.04f, atlas.createSprites("effects2"), PlayMode.LOOP));
		animations.add(new Animation(0.08f, atlas.createSprites("effects3"), PlayMode.LOOP));
		animations.add(new Animation(0.08f, atlas.createSprites("effects4"), PlayMode.LOOP));
		rescaleFrames(scale);

		frameLimits = new int[] { 2, 2, 4, 4, 3, 3, 2 };

		// Each seek target is paired with a loop range: 15 with 15–16 for the super and 14 with
		// 14–15 for the ultimate.
		superFrame = 15;
		ultimateFrame = 14;

		f.setChargeRangeLow(2f);
		f.setChargeRangeHigh(2f);

		// These durations replace the ones set when the animations were built, so they must follow
		// all the adds.
		animations.get(21).setFrameDuration(0.05f);
		animations.get(22).setFrameDuration(0.05f);
		animations.get(0).setFrameDuration(0.1f);
	}

	@Override
	public FighterBase createNextState(GameContext c) {
		return new NarutoForm2(c, fighter, match);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (fighter.getAction() == 3) {
			restartIfFrame(2, 3, 2, true);
		} else if (fighter.getAction() == 24) {
			// The arguments are 21 and 13 for the super, against 22, 8 and 2 for the ultimate.
			updateStateFlags(21, 13, superFrame, true, 1f);
			Gdx.app.log("Naruto1", "getState = " + fighter.getState());
			if (fighter.getState() == 15) {
				// The seek only moves the animation forward, never back.
				if (getFrameIndexNow(21) < superFrame)
					seekFrame(21, superFrame);
				// held takes restartIfFrame's result for 15–16, and resetMotion stops movement
				// while the pose is kept.
				held = restartIfFrame(15, 16, 21, true);
				resetMotion();
			} else {
				// Outside state 15, held is cleared on each update.
				held = false;
				moveAndCheckRange(11, 13, 10f, 21);
				// A hit counts only in frames 15 to 17 with hitSpecial set; the loop continues
				// while contacts are playing.
				if (getFrameIndexNow(21) >= 15 && getFrameIndexNow(21) <= 17 && fighter.hitSpecial) {
					restartIfFrame(15, 16, 21, fighter.contacts.isPlaying());
					startMoveWithValue(SpriteLayers.LAYER_FRONT, 24, 1.5f, 0f, 4);
					// When tryRepeatSeek returns false, contacts stop playing, which ends the
					// 15–16 loop on a later update.
					if (!tryRepeatSeek(3, 6f, 24))
						fighter.contacts.setPlaying(false);
				}
				Gdx.app.log("Naruto1", "held = " + held);
			}
		} else if (fighter.getAction() == 25) {
			// Unlike the super, the last argument here is 2.
			updateStateFlags(22, 8, ultimateFrame, true, 2f);
			if (fighter.getState() == 15) {
				if (getFrameIndexNow(22) < ultimateFrame)
					seekFrame(22, ultimateFrame);
				held = restartIfFrame(14, 15, 22, true);
				resetMotion();
			} else {
				held = false;
				moveAndCheckRange(10, 13, 10f, 22);
				if (getFrameIndexNow(22) >= 14 && getFrameIndexNow(22) <= 16 && fighter.hitSpecial) {
					restartIfFrame(14, 15, 22, fighter.contacts.isPlaying());
					startMoveWithValue(SpriteLayers.LAYER_FRONT, 25, 1.5f, 0f, 4);
					if (!tryRepeatSeek(2, 4f, 25))
						fighter.contacts.setPlaying(false);
				}
			}
		}
	}
}
