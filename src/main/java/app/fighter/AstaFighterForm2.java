/*
 * Second form of the same fighter, built from the "asta2" atlas with no extra effect animations;
 * createPrevState swaps back to AstaFighter with the same fighter and match. update runs the base
 * update first. Then, for actions 24 and 25, it feeds animations 21 and 22 through updateFlags,
 * restartIfFrame (with held set from whether the state is 15), and moveSimpleCheck.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class AstaFighterForm2 extends FighterBase {        
    public AstaFighterForm2(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "asta2", fighter, match);
        rescaleFrames(scale);
        frameLimits = new int[]{2, 1, 1, 1, 3, 1, 1};
        animations.get(0).setFrameDuration(0.1f);
        fighter.crouch = true;
        superFrame = 8;
        ultimateFrame = 3;        
        fighter.setBaseSpeed(2.2f);
        animations.get(8).setPlayMode(Animation.PlayMode.LOOP);
    } 
    
    @Override
	public FighterBase createPrevState(GameContext context) {
        return new AstaFighter(context, fighter, this.match);
	}
    
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 24) {
            updateFlags(21, 7, superFrame, 10, false);        
            held = restartIfFrame(7, 7, 21, (fighter.getState() == 15));
            // The negated range test is true for frames 4 to 7 of animation 21, so frame 3 yields
            // false and frame 6 yields true.
            moveSimpleCheck(!(getFrameIndexNow(21)<4||getFrameIndexNow(21)>7), 20);
        } else if(fighter.getAction() == 25) {
            updateFlags(22, 8, ultimateFrame, 10, false);        
            held = restartIfFrame(5, 9, 22, (fighter.getState() == 15));
            // The same pattern with the range 3 to 9, so frame 2 gives false and frame 9 gives
            // true.
            moveSimpleCheck(!(getFrameIndexNow(22)<3||getFrameIndexNow(22)>9), 20);
        }                                                
    }
}
