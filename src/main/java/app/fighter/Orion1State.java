/*
 * Configures a form that adds no effect animations and no hitboxes of its own. The constructor
 * sets tuning values, a charge range of 2 to 5, and the super and ultimate frames that update
 * passes to the flag helpers. For actions 24 and 25, update stores the result of restartIfFrame in
 * held, with fighter state 15 as the condition. The super also runs a move check between frames 9
 * and 15, and the ultimate stops contacts playing on frame 18.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;

public class Orion1State extends FighterBase {
    
    public Orion1State(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "orion1", fighter, context);
        rescaleFrames(scale);
        frameLimits = new int[]{2,2,4,2,1,1,1};
        superFrame = 9;
        ultimateFrame = 14;
        fighter.crouch = true;
        fighter.setChargeRangeLow(2);
        fighter.setChargeRangeHigh(5);
        animations.get(0).setFrameDuration(0.1f);
        // Animations 21 and 22 are both set to 0.04 s per frame. These lookups need at least 23
        // animations to have come from the base class.
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void update(float delta) {      
        super.update(delta);
        if (fighter.getAction() == 3) {
            restartIfFrame(2, 3, 2, true);
        } else if (fighter.getAction() == 12) {
            fighter.setWalkSpeed(2.0f);
            checkCounter(5, 13, 1);
        } else if (fighter.getAction() == 24) {
            // superFrame, which is 9 here, is passed together with frames 8 and 15 and false.
            updateFlags(21, 8, superFrame, 15, false);
            held = restartIfFrame(9, 13, 21, fighter.getState() == 15);
            // Both ends are included, so frames 9 through 15 enable the move check, which uses a
            // value of 15.0.
            moveSimpleCheck((getFrameIndexNow(21) >= 9 && getFrameIndexNow(21) <= 15), 15.0f);
        } else if (fighter.getAction() == 25) {
            updateStateFlags(22, 12, ultimateFrame, true, 1);
            // Contacts stop playing only on updates where animation 22 shows frame 18.
            if (getFrameIndexNow(22) == 18) {
                fighter.contacts.setPlaying(false);
            }
            held = restartIfFrame(13, 17, 22, fighter.getState() == 15);
        }
    }
    
}
