/*
 * Builds the "sasuke1" fighter and appends two looping effect animations and one that plays once.
 * update runs the base logic, then handles action 3 on animation 2 and checks hitFrames on
 * animation 10 for action 9. Actions 10 and 11 force reversed. Action 24 chains a hold at
 * superFrame, a range-checked move, and a repeated effect 24 on a hit. Action 25 loops effect 25
 * while sending animation 22 back to frame 4 until finished. playAttack5 layers effect 23 behind
 * the body during frames 5 and 6 of animation 13.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class SasukeFighter extends FighterBase {        
    /**
     * Frames of animation 10 passed to checkFrameSet during action 9.
     */
    final int[] hitFrames = new int[]{2, 5};
    public SasukeFighter(GameContext context, Fighter fighter, FightMatch match) {
            super(context, "sasuke1", fighter, match);
        animations.add(new Animation(1/25f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(1/25f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.08f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        fighter.crouch = true;
        frameLimits = new int[]{3, 2, 4, 4, 4, 3, 1};
        superFrame = 8;
        ultimateFrame = 4;
        fighter.setChargeRangeLow(2);
        fighter.setChargeRangeHigh(2.5f);
        animations.get(0).setFrameDuration(0.1f);
    } 
	
    @Override
	public void playUltimate() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
    
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 3) restartIfFrame(2, 3, 2, true); 
        else if(fighter.getAction() == 9) {
            checkFrameSet(10, hitFrames);
        }
        else if(fighter.getAction() == 10 || fighter.getAction() == 11) {
            fighter.reversed = true;
        }
        else if(fighter.getAction() == 24) {
            updateStateFlags(21, 6, superFrame, true, 1);            
            if(fighter.getState() == 15) {
                // Seeks only forward to superFrame 8; resetMotion then runs before the early
                // return that skips the move and hit code.
                if(getFrameIndexNow(21)<superFrame)
                    seekFrame(21, superFrame);
                held = restartIfFrame(8, 8, 21, true);
                resetMotion();
                return;    
            }
            held = false;
            moveAndCheckRange(5, 7, 15, 21);
            // Hit handling runs only for frames 8 and 9 of animation 21 with hitSpecial set.
            if(!(getFrameIndexNow(21)<8||getFrameIndexNow(21)>9)&&fighter.hitSpecial) {
                restartIfFrame(8, 8, 21, fighter.contacts.isPlaying());
                startMoveWithValue(SpriteLayers.LAYER_FRONT,
                    24, 1.5f, 0, 4);
                // A true result from tryRepeatSeek ends this update with contacts still playing; a
                // false result stops them.
                if(tryRepeatSeek(0, 2, 24)) return;
                else fighter.contacts.setPlaying(false);                         
            }                                   
        } else if(fighter.getAction() == 25) {
            updateStateFlags(22, 3, ultimateFrame, true, 1);
            // Runs for frames after ultimateFrame 4. While finished is false, animation 22 is sent
            // back to frame 4; once finished is true, contacts stop and recovering is set.
            if(getFrameIndexNow(22)>ultimateFrame) {
                startMove(SpriteLayers.LAYER_FRONT, 25, 2, 0);
                held = tryLoopAt(0, 2, 25, (fighter.getState() == 15));
                if(!finished) {
                    seekFrame(22, 4);  
                } else {
                     fighter.contacts.setPlaying(false);
                    fighter.recovering = true;
                }
            }
        }           
    }
    @Override
    public void playAttack2() {
        checkFrame(10);
        checkFinished(10);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(10).getKeyFrame(fighter.stateTime));
    }
    @Override
    public void playAttack5() {
        checkHitWindow(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
        if(!(getFrameIndexNow(13)<5||getFrameIndexNow(13)>6))
            drawOffset(SpriteLayers.LAYER_BACK, animations.get(23).getKeyFrame(fighter.stateTime-(animations.get(13).getFrameDuration()*5)), 0, 0);             
    }
}
