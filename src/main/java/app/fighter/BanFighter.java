/*
 * Configures the "ban1" fighter with base speed 1.5 and a high charge range of 2.5, and adds
 * per-frame handling for actions 3, 24 and 25 after the base update. For action 25, the frames
 * listed in hitFrames are checked on animation 22, contacts stop playing on frame 10, and held
 * follows whether the state is 15.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.core.GameContext;

public class BanFighter extends FighterBase {     
    /**
     * Frame indices of animation 22 that are passed to checkFrameSet during action 25.
     */
    int[] hitFrames = new int[]{2, 5, 9};
    public BanFighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "ban1", fighter, match);
        rescaleFrames(scale);
        frameLimits = new int[]{1, 1, 1, 2, 2, 2, 2};
        superFrame = 2;
        ultimateFrame = 1;
        fighter.setChargeRangeHigh(2.5f);
        animations.get(0).setFrameDuration(0.1f);
        fighter.setBaseSpeed(1.5f);
    } 
    
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 3) restartIfFrame(1, 4, 2, true); 
        else if(fighter.getAction() == 24) {
            updateFlags(21, 1, superFrame, 4, false);        
            held = restartIfFrame(2, 4, 21, (fighter.getState() == 15)); 
        } else if(fighter.getAction() == 25) {
            updateFlags(22, 1, ultimateFrame, 10, true);   
            checkFrameSet(22, hitFrames);
            if(getFrameIndexNow(22)==10) {
                fighter.contacts.setPlaying(false);
            }   
            held = restartIfFrame(1, 10, 22, (fighter.getState() == 15));                
        }    
    }
}
