/*
 * Sets up the "kaneki1" fighter, which cannot bounce, with base speed 2.5 and a low charge range
 * of 5 above a high charge range of 4. update runs the base logic and then sets walk speed to 1.5
 * during action 8 and 3.0 during action 12, and handles action 3 on animation 2. During action 24
 * it seeks animation 21 to superFrame while the state is 15. During action 25 it sets held from
 * state 15 and stops contacts at frame 8 of animation 22.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.core.GameContext;

public class KanekiFighter extends FighterBase {     
    int[] hitFrames = new int[]{3, 5, 6, 7};
    public KanekiFighter(GameContext context, Fighter fighter, FightMatch match) {
            super(context, "kaneki1", fighter, match);
        rescaleFrames(scale);
        frameLimits = new int[]{2, 1, 1, 3, 3, 1, 3};
        superFrame = 4;
        ultimateFrame = 3;
        fighter.setChargeRangeLow(5);
        fighter.setChargeRangeHigh(4);
        fighter.crouch = true;
        fighter.canBounce = false;
        animations.get(0).setFrameDuration(0.12f);   
        fighter.setBaseSpeed(2.5f);     
    } 
    
    @Override
    public void update(float dt) {
        super.update(dt);  
        if(fighter.getAction() == 8)
            fighter.setWalkSpeed(1.5f);
        else if(fighter.getAction() == 12)
            fighter.setWalkSpeed(3.0f); 
        else if(fighter.getAction() == 3) restartIfFrame(2, 4, 2, true); 
        else if(fighter.getAction() == 24) {
            updateFlags(21, 2, superFrame, 5, false); 
            if(fighter.getState() == 15) {
                // No current-frame check guards this seek, unlike the forward-only seeks of the
                // action 25 branches in other fighters, so it runs on every update while the state
                // is 15.
                seekFrame(21, superFrame);       
            }                                     
        } else if(fighter.getAction() == 25) {
            updateStateFlags(22, 1, ultimateFrame, true, 1);   
            held = restartIfFrame(5, 7, 22, (fighter.getState() == 15)); 
            // Frame 8 is the first frame past the restart range 5 to 7 above.
            if(getFrameIndexNow(22) == 8) {
                fighter.contacts.setPlaying(false);
            }              
        }    
    }  
}
