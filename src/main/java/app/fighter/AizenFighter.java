/*
 * Sets up one fighter on top of FighterBase: the base constructor gets the "aizen1" key, four
 * effect strips are appended, and the Fighter gets its speed, charge range and a secondary hitbox.
 * Each update tick runs the base update first, then branches on the fighter's action code and
 * drives frame-based logic on the animation list. The action 24 and 25 branches read frame indices
 * of animations 21 and 22. playSuper and playUltimate draw those same two animations, so both
 * sides must keep using matching indices.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class AizenFighter extends FighterBase {
    public AizenFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "aizen1", player, world);
        // The strips are appended in this order, so reordering these lines shifts the list index
        // each one gets. At 0.04 s per frame they run at 25 frames per second. The third uses
        // LOOP, so getKeyFrame wraps around; the NORMAL ones hold their last frame.
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(this.scale);
        this.frameLimits = new int[] { 2, 2, 2, 7, 2, 1, 1 };
        this.superFrame = 2;
        player.setChargeRangeLow(4f);
        player.crouch = true;
        player.flipped = true;
        // Animation 0 is set to 0.1 s per frame, which is 10 frames per second.
        this.animations.get(0).setFrameDuration(0.1f);
        // The first three sizes are multiplied by the sprite scale, so a scale of (2, 2) gives
        // 100, 240 and 120.
        player.createSecondaryHitbox(scale.x * 50f, scale.x * 120f, scale.y * 60, 25, 0);
        player.setBaseSpeed(1.8f);
    }
    @Override
    public void playUltimate() {
        // The hitbox goes to the front layer, and both animations go to the middle layer.
        this.drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        // Both sprites are sampled with the same stateTime, so the offset strip and animation 1
        // advance in step.
        this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime), 0f, 0.5f);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(1).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void update(float dt) {
        super.update(dt);
        if(this.fighter.getAction() == 11){
            this.fighter.setWalkSpeed(2f);
            this.moveAndCheckRange(5, 7, 20f, 12);
        } else if(this.fighter.getAction() == 12){
            this.fighter.setWalkSpeed(4f);
            // The move starts only once animation 13 is past frame 3. recovering is set only on a
            // tick where finished is already true after startMove has run.
            if(this.getFrameIndexNow(13) > 3){
                this.startMove(SpriteLayers.LAYER_FRONT, 23, 2.2f, 0.5f);
                if(this.finished)
                    this.fighter.recovering = true;
            }
        } else if(this.fighter.getAction() == 24){
            // held is reassigned from tryLoopAt on every tick of this action, and its loop
            // condition is true only while getState() is 15.
            this.held = this.tryLoopAt(2, 3, 26, (this.fighter.getState() == 15));
            if(this.fighter.getState() == 15)
                this.seekFrame(21, this.superFrame);
            if(this.getFrameIndexNow(21) >= 1){
                this.startMoveCheck(SpriteLayers.LAYER_FRONT, 2.3f, 0.28f, 0, 26, 1);
            }
        } else if(this.fighter.getAction() == 25){
            // Frames 0 to 2 drive the move, and startMove runs before the restart check reads
            // finished. The secondary hitbox spawns at the body position and facing on any tick
            // where restartIfFrame returns false.
            if(this.getFrameIndexNow(22) < 3){
                this.startMove(SpriteLayers.LAYER_FRONT, 24, 1f, 0f);
                if(!this.restartIfFrame(0, 1, 22, !this.finished))
                    this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
            } else if(this.getFrameIndexNow(22) >= 3 && this.getFrameIndexNow(22) <= 4){
                    // On frames 3 and 4, restartIfFrame gets frame 3 as both bounds while the
                    // secondary hitbox is not dead. Once it returns false and finished is true,
                    // the fighter is set to recovering.
                    if(!this.restartIfFrame(3, 3, 22, !this.fighter.secondaryHitbox.dead)){
                        if(this.finished)
                            this.fighter.recovering = true;
                    }
            }
        }
    }
    @Override
    public void playSuper(){
        // Only animation 21 is drawn, at the current stateTime, with no hitbox.
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }
}
