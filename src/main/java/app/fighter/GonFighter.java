/*
 * Sets up the "gon1" fighter, which adds no effect animations or hitboxes. Its super (action 24)
 * and ultimate (action 25) are shaped only by frame checks on animations 21 and 22. held records
 * whether a hold restart fired on the current tick.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;

public class GonFighter extends FighterBase {

    public GonFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "gon1", fighter, battle);
        rescaleFrames(scale);
        frameLimits = new int[]{1, 3, 2, 4, 4, 2, 1};
        superFrame = 6;
        ultimateFrame = 12;
        fighter.setChargeRangeLow(2.5f);
        fighter.setChargeRangeHigh(3.5f);

        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 24) {
            updateStateFlags(21, 3, superFrame, true, 0.5f);
            // While state is 15, the super jumps forward to superFrame (6) if it is earlier, then
            // holds frames 6–7. The early return skips the movement and contact code below.
            if (fighter.getState() == 15) {
                if (getFrameIndexNow(21) < superFrame) seekFrame(21, superFrame);
                held = restartIfFrame(6, 7, 21, true); return;
            }

            held = false;
            moveAndCheckRange(1, 4, 10f, 21);
            // From frame 8 onward contacts stop playing, and the tick ends here.
            if (getFrameIndexNow(21) >= 8) { fighter.contacts.setPlaying(false); return; }
        } else if (fighter.getAction() == 25) {
            updateFlags(22, 9, ultimateFrame, 15, false);
            if (getFrameIndexNow(22) == 15) fighter.contacts.setPlaying(false);
            held = restartIfFrame(12, 13, 22, fighter.getState() == 15);
        }
    }
}
