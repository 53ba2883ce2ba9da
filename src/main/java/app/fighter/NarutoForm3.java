/*
 * Defines Naruto's third form, which leads to NarutoForm4. Both special actions use a hold-or-move
 * pattern like NarutoForm1, and action 12 sets the walk speed. In state 15 both branches seek to
 * the fixed frame 12, while updateStateFlags receives superFrame 14 or ultimateFrame 11.
 */
package app.fighter;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class NarutoForm3 extends FighterBase {

	public NarutoForm3(GameContext c, Fighter f, FightMatch g) {
		super(c, "naruto3", f, g);

		animations.add(new Animation(0.04f, atlas.createSprites("effects1"), PlayMode.LOOP));
		rescaleFrames(scale);

		frameLimits = new int[] { 2, 2, 4, 5, 3, 3, 1 };

		// These values go only to updateStateFlags; the hold branches below use the literal 12.
		superFrame = 14;
		ultimateFrame = 11;

		f.setChargeRangeLow(2.5f);
		f.setChargeRangeHigh(2f);
		animations.get(0).setFrameDuration(0.1f);
		f.crouch = true;
	}

	@Override
	public FighterBase createNextState(GameContext c) {
		return new NarutoForm4(c, fighter, match);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (fighter.getAction() == 3) {
			restartIfFrame(2, 3, 2, true);
		} else if (fighter.getAction() == 12) {
			// The walk speed is set again on every update while action 12 lasts.
			fighter.setWalkSpeed(2.5f);
		} else if (fighter.getAction() == 24) {
			updateStateFlags(21, 8, superFrame, true, 1f);
			if (fighter.getState() == 15) {
				if (getFrameIndexNow(21) < 12)
					seekFrame(21, 12);
				held = restartIfFrame(12, 13, 21, true);
				resetMotion();
			} else {
				held = false;
				moveAndCheckRange(11, 13, 10f, 21);
				if (getFrameIndexNow(21) >= 15 && getFrameIndexNow(21) <= 17 && fighter.hitSpecial) {
					restartIfFrame(15, 15, 21, fighter.contacts.isPlaying());
					startMoveWithValue(SpriteLayers.LAYER_FRONT, 23, 1.5f, 0f, 4);
					if (!tryRepeatSeek(2, 4f, 23))
						fighter.contacts.setPlaying(false);
				}
			}
		} else if (fighter.getAction() == 25) {
			updateStateFlags(22, 7, ultimateFrame, true, 1f);
			if (fighter.getState() == 15) {
				if (getFrameIndexNow(22) < 12)
					seekFrame(22, 12);
				held = restartIfFrame(12, 12, 22, true);
				resetMotion();
			} else {
				held = false;
				// The ultimate's range is frames 10–11 with 25 in place of the super's 10.
				moveAndCheckRange(10, 11, 25f, 22);
				// The hit window is frames 12–13, with a single-frame loop at 12.
				if (getFrameIndexNow(22) >= 12 && getFrameIndexNow(22) <= 13 && fighter.hitSpecial) {
					restartIfFrame(12, 12, 22, fighter.contacts.isPlaying());
					startMoveWithValue(SpriteLayers.LAYER_FRONT, 23, 1.5f, 0f, 4);
					if (!tryRepeatSeek(2, 4f, 23))
						fighter.contacts.setPlaying(false);
				}
			}
		}
	}
}
