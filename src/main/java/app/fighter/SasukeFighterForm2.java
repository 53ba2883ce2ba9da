/*
 * Second Sasuke form from the "sasuke2" atlas, scaled by an extra 1.45 with sprite gap -15 and one
 * appended effect animation that plays once. update runs the base logic, and action 9 calls
 * checkCounter. Actions 24 and 25 set reversed on every update before driving animations 21 and
 * 22. In action 25, animation 22 restarts at frames 13 to 14 while the state is 15 or animation 23
 * is at frame 8 or lower. Effect 23 loops at frames 3 to 8, and from frame 11 on a move using
 * effect 23 runs until finished stops contacts.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class SasukeFighterForm2 extends FighterBase {        
    public SasukeFighterForm2(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "sasuke2", fighter, match);
        animations.add(new Animation(1/25f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        rescaleFramesBy(scale, 1.45f);
        spriteGap = -15;
        frameLimits = new int[]{2, 1, 2, 1, 1, 1, 1};
        superFrame = 9;
        ultimateFrame = 11;
        fighter.setBaseSpeed(2.5f);
        fighter.setChargeRangeLow(6);
        fighter.setChargeRangeHigh(6);
        fighter.crouch = true;
        fighter.flipped = true;
        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
    } 
	
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 9) checkCounter(4, 10, 1);
        else if(fighter.getAction() == 24) {
            fighter.reversed = true;
            updateStateFlags(21, 6, superFrame, true, 0.5f);  
            // Contacts stop at frame 13, the upper end of the restart range on the next line.
            if(getFrameIndexNow(21) == 13) {
                fighter.contacts.setPlaying(false);
            }            
            held = restartIfFrame(8, 13, 21, (fighter.getState() == 15));  
        } else if(fighter.getAction() == 25) {
            fighter.reversed = true;
            updateStateFlags(22, 9, ultimateFrame, true, 0.5f);    
            // The condition reads animation 23 through getFrameIndex rather than getFrameIndexNow,
            // so the restart of animation 22 follows the effect's progress as well as the state.
            restartIfFrame(13, 14, 22, fighter.getState() == 15 || getFrameIndex(23) <= 8);                 
            held = tryLoopAt(3, 8, 23, (fighter.getState() == 15));
            if(getFrameIndexNow(22)>=11) {
                startMove(SpriteLayers.LAYER_FRONT, 23, 4, 1);   
                if(finished) fighter.contacts.setPlaying(false);
            } 
        }
    }
    @Override
    public void playAttack2() {
        checkFrame(10);
        checkFinished(10);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(10).getKeyFrame(fighter.stateTime));
    }
}
