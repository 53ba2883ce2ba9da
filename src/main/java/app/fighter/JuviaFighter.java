/*
 * Sets up the "juvia1" fighter, which cannot bounce, with charge ranges 1.5 to 3 and 0.04 second
 * frames for animations 21 and 22. update runs the base logic first. Action 24 updates state flags
 * on animation 21, sets held from state 15, and stops contacts at frame 11. Action 25 handles
 * state 15 by jumping to ultimateFrame and returning early; otherwise it clears held, runs the
 * move check for frames 4 to 15, and stops contacts at frame 13.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.core.GameContext;

public class JuviaFighter extends FighterBase {        
    public JuviaFighter(GameContext context, Fighter fighter, FightMatch match) {
            super(context, "juvia1", fighter, match);
        rescaleFrames(scale);
        frameLimits = new int[]{1, 1, 3, 4, 3, 1, 2};
        superFrame = 5;
        ultimateFrame = 7;
        fighter.crouch = true;
        fighter.canBounce = false;
        fighter.setChargeRangeLow(1.5f);
        fighter.setChargeRangeHigh(3);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    } 
    
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 24) {
            updateStateFlags(21, 4, superFrame, true, 1);            
            held = restartIfFrame(7, 10, 21, 
                (fighter.getState() == 15));  
            if(getFrameIndexNow(21) == 11) {
                fighter.contacts.setPlaying(false);
            }
        } else if(fighter.getAction() == 25) {
            updateStateFlags(22, 5, ultimateFrame, true, 1);    
            if(fighter.getState() == 15) {
                // The seek only goes forward: a frame already at or past 7 is left alone, so frame
                // 9 stays 9 while frame 2 jumps to 7.
                if(getFrameIndexNow(22)<ultimateFrame)
                    seekFrame(22, ultimateFrame);
                held = restartIfFrame(7, 12, 22, true);
                // Returning here skips the move check and the frame 13 contact stop while the
                // state is 15.
                return;    
            }
            held = false;
            moveSimpleCheck(getFrameIndexNow(22)<4||getFrameIndexNow(22)>15?false:true, 10);  
            if(getFrameIndexNow(22) == 13) {
                fighter.contacts.setPlaying(false);
            }          
        }
    }
}
