/*
 * Configures the "kachan1" fighter with charge range 3 for both low and high, 0.04 second frames
 * for animations 21 and 22, and superFrame and ultimateFrame both 3. update runs the base logic
 * and then handles action 3 on animation 2 and action 24 on animation 21. For action 25 on
 * animation 22, contacts stop at frame 12 and moveSimpleCheck is true only for frames 3 to 11.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.core.GameContext;

public class KachanFighter extends FighterBase {        
    public KachanFighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "kachan1", fighter, match);
        rescaleFrames(scale);
        frameLimits = new int[]{1, 2, 3, 3, 2, 1, 1};
        superFrame = 3;
        ultimateFrame = 3;
        fighter.setChargeRangeLow(3);
        fighter.setChargeRangeHigh(3);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    } 
    
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 3) restartIfFrame(1, 5, 2, true); 
        else if(fighter.getAction() == 24) {
            updateFlags(21, 2, superFrame, 6, false);        
            held = restartIfFrame(3, 6, 21, (fighter.getState() == 15)); 
        } else if(fighter.getAction() == 25) {
            updateStateFlags(22, 2, ultimateFrame, true, 1.5f);    
            if(getFrameIndexNow(22) == 12) {
                fighter.contacts.setPlaying(false);
            }   
            held = restartIfFrame(3, 11, 22, (fighter.getState() == 15)); 
            moveSimpleCheck(!(getFrameIndexNow(22)<3||getFrameIndexNow(22)>11), 15);                   
        }    
    }
}
