/*
 * Sets up a fighter with two effect animations, a primary hitbox for action 24 and a secondary
 * hitbox for action 25. update drives both sequences by reading the frame index of animations 21
 * and 22. Each sequence spawns its hitbox on a fixed frame, loops late frames while that hitbox is
 * not dead, and then resets. playSuper and playUltimate draw those same hitboxes with the body
 * frame. playUltimate switches between the hitbox's own drawing and a fixed effect frame depending
 * on how far the hitbox has travelled.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class FeitanSkill extends FighterBase {

    
    public FeitanSkill(GameContext context, Fighter self, FightMatch match) {
        super(context, "feitan1", self, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int [] {1,2,2,3,1,1,1};
        self.crouch = true;
        self.flipped = true;
        self.canBounce = false;
        self.createPrimaryHitbox(50 * scale.x, 40 * scale.x, 90*scale.y , 23,0);
        self.createSecondaryHitbox(50 * scale.x, 110 * scale.x, 110*scale.y , 24,0);
        self.setBaseSpeed(2.2f);



        animations.get(0).setFrameDuration(0.10f);


    }

    @Override
    public void playUltimate() {
        // Only hitboxes with state 0 or above are drawn. The test below multiplies both sides by
        // facing so one comparison works in either direction: facing -1 from x = 10 gives -6 <
        // -hx, which is true only when the hitbox x is below 6.
        if (fighter.secondaryHitbox.state >= 0) {
            // Past 4 units ahead the hitbox draws itself, closer in the last launch frame is shown
            if((fighter.body.getPosition().x + 4 * fighter.getFacing()) * fighter.getFacing() <(fighter.secondaryHitbox.body.getPosition().x * fighter.getFacing()) )
            drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
            else drawOffset(SpriteLayers.LAYER_FRONT,
                    animations.get(24).getKeyFrames()[animations.get(24).getKeyFrames().length-1],1.8f,0);
        }
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if(fighter.getAction() == 12) checkCounter(4, 13, 1);
        else if(fighter.getAction() == 24) {
            // Each update on frame 4 of animation 21 spawns the primary hitbox at the body. Frames
            // 5 and later loop frames 6 to 7 while the hitbox is not dead, then call
            // checkFinishedReset.
            if (getFrameIndexNow(21) == 4) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 4) {

                restartIfFrame(6, 7, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        }else if(fighter.getAction() == 25) {
            // The range >= 4 and < 5 admits only frame 4. While restartIfFrame still loops frames
            // 0 to 1, no hitbox spawns; once it returns false, the spawn below happens.
            if (getFrameIndexNow(22) >= 4 && getFrameIndexNow(22) < 5) {
                startMove(SpriteLayers.LAYER_FRONT, 24, 1, 0);
                if (!restartIfFrame(0, 1, 22, !finished)) {
                    // The spawn is 2 units ahead along facing, so facing -1 at x = 3 spawns at x =
                    // 1. stateTime starts four of animation 24's frame durations in, so the hitbox
                    // joins that animation on its fifth frame.
                    fighter.secondaryHitbox.spawn(fighter.body.getPosition().x + fighter.getFacing() * 2, fighter.body.getPosition().y, fighter.getFacing());
                    fighter.secondaryHitbox.stateTime = animations.get(24).getFrameDuration() * 4;
                }
            } else if (getFrameIndexNow(22) >= 5) {
                // tryLoopEntity and restartIfFrame both take the hitbox's not-dead flag, so the
                // entity loop and the body loop end on the same condition.
                tryLoopEntity(4, 7, !fighter.secondaryHitbox.dead, fighter.secondaryHitbox);
                restartIfFrame(6, 7, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE,animations.get(13).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playSuper() {
        // The hitbox goes on the front layer and the body frame on the middle layer.
        drawHitbox(fighter.primaryHitbox,SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
