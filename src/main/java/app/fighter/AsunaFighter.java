/*
 * Sets up the "asuna1" fighter with rescaled frames, frame limits, super and ultimate frames,
 * crouch, a flipped sprite, charge ranges 3 to 3.5, and shorter frame durations for animations 21
 * and 22. Each update runs the base logic. Action 3 then passes a constant true to restartIfFrame
 * on animation 2. Actions 24 and 25 store in held whether the fighter's state is 15 when
 * restartIfFrame runs on animations 21 and 22.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.core.GameContext;

public class AsunaFighter extends FighterBase {        
    public AsunaFighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "asuna1", fighter, match);
        rescaleFrames(scale);
        frameLimits = new int[]{3, 2, 2, 2, 2, 1, 1};
        fighter.flipped = true;
        superFrame = 7;
        ultimateFrame = 1;
        fighter.crouch = true;
        fighter.setChargeRangeLow(3);
        fighter.setChargeRangeHigh(3.5f);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.08f);
    }     
    
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 3) restartIfFrame(1, 4, 2, true); 
        else if(fighter.getAction() == 24) {
            updateFlags(21, 5, superFrame, 8, false);        
            held = restartIfFrame(7, 7, 21, (fighter.getState() == 15));  
        } else if(fighter.getAction() == 25) {
            updateFlags(22, 0, ultimateFrame, 4, false);    
            held = restartIfFrame(1, 2, 22, (fighter.getState() == 15));  
            // The movement check is true only for frames 1 through 4 of animation 22; frame 0 and
            // frame 5 give false.
            moveSimpleCheck(!(getFrameIndexNow(22)<1||getFrameIndexNow(22)>4), 20);                   
        }    
    }
}
