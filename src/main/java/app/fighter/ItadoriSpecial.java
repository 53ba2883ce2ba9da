/*
 * A fighter state for the "itadori1" set with no extra strips, and only update is overridden.
 * Action 24 updates flags on animation 21, checks the frames in hitFrames, turns contacts off at
 * frame 8 and takes held from the restart helper. Action 25 updates flags on animation 22, takes
 * held the same way and enables a simple move check for frames 3 to 6.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class ItadoriSpecial extends FighterBase {

    /**
     * Frame indices handed to checkFrameSet for animation 21 under action 24.
     */
    int hitFrames[] = new int[]{4, 6};

    /** Constructs the state, sets frame limits and charge ranges. */
    public ItadoriSpecial(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "itadori1", fighter, match);
        rescaleFrames(scale);
        frameLimits = new int[]{2, 3, 3, 2, 3, 2, 2};
        superFrame = 3;
        ultimateFrame = 4;
        fighter.setChargeRangeLow(2.5f);
        fighter.setChargeRangeHigh(2.5f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
    }

    /** Runs restart logic, checks for finish and disables contacts based on current frame. */
    @Override
    public void update(float delta) {
        super.update(delta);
        if (fighter.getAction() == 24) {
            updateFlags(21, 1, superFrame, 8, true);
            checkFrameSet(21, hitFrames);
            if (getFrameIndexNow(21) == 8) {
                fighter.contacts.setPlaying(false);
            }
            held = restartIfFrame(6, 7, 21, fighter.getState() == 15);
        } else if (fighter.getAction() == 25) {
            updateFlags(22, 1, ultimateFrame, 10, false);
            held = restartIfFrame(7, 7, 22, fighter.getState() == 15);
            // The flag is true only for frames 3 through 6 inclusive. For example, frame 2 or 7
            // gives false.
            moveSimpleCheck(!(getFrameIndexNow(22) < 3 || getFrameIndexNow(22) > 6), 20);
        } else return;
    }

}
