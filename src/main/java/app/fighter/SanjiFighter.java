/*
 * Configures the "sanji1" fighter with frames rescaled by an extra factor of 1.8, no bounce,
 * longer frame durations for animations 0 and 1, and animation 2 set to play once. update runs the
 * base logic. Action 24 updates flags on animation 21 and seeks to superFrame while the state is
 * 15. Action 25 holds frames 6 to 7 of animation 22 and returns early while the state is 15;
 * otherwise it clears held and runs the movement check for frames 2 to 8.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class SanjiFighter extends FighterBase {        
    public SanjiFighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "sanji1", fighter, match);
        rescaleFramesBy(scale, 1.8f);
        frameLimits = new int[]{2, 4, 2, 3, 7, 3, 3};
        superFrame = 6;
        ultimateFrame = 6;
        fighter.canBounce = false;
        animations.get(0).setFrameDuration(0.12f);
        animations.get(1).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 24) {
            updateFlags(21, 4, superFrame, 9, false);        
            if(fighter.getState() == 15) seekFrame(21, superFrame);
        } else if(fighter.getAction() == 25) {
            updateFlags(22, 5, ultimateFrame, 8, false);        
            if(fighter.getState() == 15) {
                if(getFrameIndexNow(22)<ultimateFrame)
                    seekFrame(22, ultimateFrame);
                held = restartIfFrame(6, 7, 22, true);
                return;
            }
            held = false;
            moveSimpleCheck(getFrameIndexNow(22)<2||getFrameIndexNow(22)>8?false:true, 10);
        }                                                      
    }
}
