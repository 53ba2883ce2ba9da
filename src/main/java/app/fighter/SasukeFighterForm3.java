/*
 * Third Sasuke form from the "sasuke3" atlas, scaled by an extra 1.45 with sprite gap -15 and a
 * high charge range of 1.5. During action 24, update raises the low charge range with the frame of
 * animation 21 and stops contacts after frame 7. During action 25 it sets reversed and updates
 * state flags with false. While the state is 15 it holds animation 22 at frame 15 and returns;
 * otherwise it clears held and runs moveAndCheckRange.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class SasukeFighterForm3 extends FighterBase {        
    public SasukeFighterForm3(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "sasuke3", fighter, match);
        rescaleFramesBy(scale, 1.45f);
        spriteGap = -15;
        frameLimits = new int[]{5, 3, 2, 4, 2, 3, 1};
        superFrame = 4;
        ultimateFrame = 11;
        fighter.setBaseSpeed(2.5f);
        fighter.setChargeRangeHigh(1.5f);
        fighter.flipped = true;
        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
    }     
    
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 24) {
            updateStateFlags(21, 2, superFrame, true, 0.5f);  
            // The low charge range grows with the frame: frames 3 to 7 give 2, 3, 4, 5 and 7, and
            // frame 2 or below leaves whatever value was last set.
            if(getFrameIndexNow(21) == 3) {
                fighter.setChargeRangeLow(2);
            } else if(getFrameIndexNow(21) == 4) {
                fighter.setChargeRangeLow(3);
            } else if(getFrameIndexNow(21) == 5) {
                fighter.setChargeRangeLow(4);
            } else if(getFrameIndexNow(21) == 6) {
                fighter.setChargeRangeLow(5);
            } else if(getFrameIndexNow(21) == 7) {
                fighter.setChargeRangeLow(7);
            } else if(getFrameIndexNow(21) > 7) {
                // Past frame 7 contacts stop, while restartIfFrame below holds frame 7 as long as
                // the state is 15.
                fighter.contacts.setPlaying(false);
            }          
            held = restartIfFrame(7, 7, 21, (fighter.getState() == 15));  
        } else if(fighter.getAction() == 25) {
            fighter.reversed = true;
            updateStateFlags(22, 8, ultimateFrame, false, 1f);    
            if(fighter.getState() == 15) {
                // The seek target is 15, not ultimateFrame 11, and it only goes forward: frame 12
                // jumps to 15, and frame 15 stays.
                if(getFrameIndexNow(22)<15)
                    seekFrame(22, 15);
                held = restartIfFrame(15, 15, 22, true);
                return;    
            }
            held = false;
            moveAndCheckRange(13, 15, 20, 22);                   
        }    
    }
    
    @Override
    public void playAttack2() {
        checkFrame(10);
        checkFinished(10);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(10).getKeyFrame(fighter.stateTime));
    }
}
