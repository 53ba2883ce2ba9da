/*
 * Builds the "kakashi1" fighter and appends nine effect animations after those the base
 * constructor loads; later code reaches them only by index. The draw overrides and update share
 * animation indices and fighter.stateTime. playAttack3 and playAttack5 hold a fixed body frame
 * while effect animations 23 and 24 play on a time-shifted clock, and playUltimate draws the
 * secondary hitbox and animation 22. update drives actions 3, 9, 24 and 25, spawning that hitbox
 * at frame 2 of animation 22 and starting move effects once it is gone.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class KakashiFighter extends FighterBase {      
    /**
     * Frames of animation 10 checked during action 9; the first entry also marks where reversed
     * turns off.
     */
    final int[] hitFrames = new int[]{3, 5};  
    public KakashiFighter(GameContext context, Fighter fighter, FightMatch match) {
            super(context, "kakashi1", fighter, match);
        animations.add(new Animation(1/25f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(1/25f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("effects3"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, atlas.createSprites("effects5"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.06f, atlas.createSprites("effects6"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("effects7"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("effects8"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("effects9"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 3, 2, 7, 6, 2, 3};
        superFrame = 12;
        fighter.setChargeRangeLow(2);
        animations.get(0).setFrameDuration(0.1f);
        fighter.createSecondaryHitbox(100*scale.x, 80*scale.x, 60*scale.y, 27, 0);
        fighter.crouch = true;
        fighter.spawnOffset = -0.2f;
    }
    
    @Override
	public void playUltimate() {
        // Draws the secondary hitbox that update spawns at frame 2 of animation 22, passing effect
        // indices 26 and 25, and puts the body frame on the middle layer.
        drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.8f, 26, 25);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
	}
    
    @Override
    public void update(float dt) {
        super.update(dt);
        if(fighter.getAction() == 3) restartIfFrame(2, 3, 2, true); 
        else if(fighter.getAction() == 9) {
            checkFrameSet(10, hitFrames);
            // reversed stays true up to and including frame 3, which is hitFrames[0], and is false
            // from frame 4 on: frame 3 gives true, frame 4 gives false.
            fighter.reversed = getFrameIndexNow(10)>hitFrames[0]?false:true;
        }
        else if(fighter.getAction() == 24) {
            updateStateFlags(21, 8, superFrame, true, 1);            
            if(fighter.getState() == 15) {
                // The seek only goes forward, so a frame already at or past superFrame 12 keeps
                // playing.
                if(getFrameIndexNow(21)<superFrame)
                    seekFrame(21, superFrame);
                held = restartIfFrame(11, 12, 21, true);
                // Returning here skips moveAndCheckRange and the hit handling below while the
                // state is 15.
                return;    
            }
            held = false;
            moveAndCheckRange(9, 10, 20, 21);
            // Runs only for frames 11 to 13 of animation 21 with hitSpecial set; the restart
            // condition then follows whether contacts are still playing, and contacts stop once
            // finished is set.
            if(!(getFrameIndexNow(21)<11||getFrameIndexNow(21)>13)&&fighter.hitSpecial) {
                restartIfFrame(11, 12, 21, fighter.contacts.isPlaying());
                startMove(SpriteLayers.LAYER_FRONT, 31, 1.5f, 0); 
                if(finished) fighter.contacts.setPlaying(false);    
            }                        
        } else if(fighter.getAction() == 25) {
            // Frame 2 spawns the secondary hitbox at the body with the current facing; frames 3
            // and 4 poll its dead flag; frame 5 and later wait for finished.
            if(getFrameIndexNow(22)==2) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if(getFrameIndexNow(22)>2 && getFrameIndexNow(22)<5) {
                // The restart condition is whether the hitbox is still alive; when restartIfFrame
                // returns false, resetPhase runs and move effect 28 starts.
                if(!restartIfFrame(3, 3, 22, !fighter.secondaryHitbox.dead)) {
                    resetPhase();
                    startMove(SpriteLayers.LAYER_FRONT, 28, 1.8f, 0);
                }
            } else if(getFrameIndexNow(22)>=5) {
                // From frame 5 on, recovering is set only once finished is true.
                if(finished)
                fighter.recovering = true;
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
    public void playAttack3() {
        checkHitWindow(11);
        // From frame 2 of animation 11, the body is held on keyframe 3 while effect 23 plays on
        // stateTime minus two frame durations, so its clock starts at zero when frame 2 begins;
        // with a frame duration d, stateTime 3d shows the effect at time d.
        if(getFrameIndexNow(11)>=2) {
            placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrames()[3]);
            drawOffset(SpriteLayers.LAYER_MIDDLE, animations.get(23).getKeyFrame(
                fighter.stateTime-(animations.get(11).getFrameDuration()*2)), 1.3f, 0);  
            // Uses the same shifted clock as the draw above, so recovering is set when the effect
            // has run its full length after frame 2 began.
            if(animations.get(23).isAnimationFinished(
                fighter.stateTime-(animations.get(11).getFrameDuration()*2))) {
                fighter.recovering = true;
            }            
       } else
            placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playAttack5() {
        checkHitWindow(13);  
        // Follows the playAttack3 scheme from frame 5 of animation 13: the body is held on
        // keyframe 6, and effect 24 runs on stateTime minus five frame durations, which also gates
        // recovering.
        if(getFrameIndexNow(13)>=5) {
            placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrames()[6]);
            drawOffset(SpriteLayers.LAYER_MIDDLE, animations.get(24).getKeyFrame(
                fighter.stateTime-(animations.get(13).getFrameDuration()*5)), 1.3f, 0); 
            if(animations.get(24).isAnimationFinished(
                fighter.stateTime-(animations.get(13).getFrameDuration()*5))){
                fighter.recovering = true;
            }            
        } else
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }
}
