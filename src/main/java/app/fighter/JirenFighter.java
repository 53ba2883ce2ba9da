/*
 * Configures the fighter built from the "jiren1" atlas, with four effect strips and two hitboxes.
 * The primary hitbox is drawn by playSuper and spawned during action 24; the secondary one is
 * drawn by playUltimate and spawned during action 25. Each branch spawns its hitbox at frame 5 of
 * animation 21 or 22 and then calls restartIfFrame on frame 7 while that hitbox is not dead.
 * playAttack4 and playAttack5 draw animations 12 and 13, which update's actions 11 and 12 pass to
 * checkCounter.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class JirenFighter extends FighterBase {
    public JirenFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "jiren1", player, world);
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
        this.rescaleFrames(scale);
        this.frameLimits = new int[] { 1, 2, 2, 2, 2, 2, 1 };
        this.animations.get(0).setFrameDuration(0.1f);
        player.crouch = true;
        player.canBounce = false;
        // All three sizes of both hitboxes scale with the sprite. At scale (1, 1) the primary gets
        // 50, 70, 90 and the secondary gets 50, 60, 90.
        player.createPrimaryHitbox(scale.x * 50, scale.x * 70, scale.y * 90, 24, 0);
        player.createSecondaryHitbox(scale.x * 50, scale.x * 60, scale.y * 90, 26, 0);
    }
    @Override
    public void playSuper() {
        this.drawHitbox(this.fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void playUltimate() {
        this.drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void playAttack4() {
        // checkFrame and checkFinished both run on animation 12 before it is drawn.
        this.checkFrame(12);
        this.checkFinished(12);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(12).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void playAttack5() {
        this.checkFrame(13);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(13).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void update(float dt){
        super.update(dt);
        if(this.fighter.getAction() == 3){
            // restartIfFrame on animation 2 spans frames 4 to 7, with a condition that is always
            // true.
            restartIfFrame(4, 7, 2, true);
        } else if(this.fighter.getAction() == 11){
            checkCounter(6, 12, 2);
        } else if(this.fighter.getAction() == 12){
            checkCounter(5, 13, 2);
            if (this.getFrameIndexNow(13) >= 2){
                // The target x is 2.2 units along the facing from the body. For example, with the
                // body at x 3.0, a getFacing() of 1 gives 5.2 and -1 gives 0.8.
                this.startMoveFlipped(SpriteLayers.LAYER_FRONT, 23, this.fighter.body.getPosition().x+this.fighter.getFacing()*2.2f, this.fighter.body.getPosition().y);
                if(this.finished){
                    this.fighter.recovering = true;
                }
            }
        } else if(this.fighter.getAction() == 24){
            // The hitbox spawns 0.2 above the body, and spawn is called again on every tick that
            // reads frame 5.
            if(this.getFrameIndexNow(21) == 5){
                this.fighter.primaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y+0.2f, this.fighter.getFacing());
            } else if(this.getFrameIndexNow(21) > 5){
                // After frame 5, restartIfFrame gets frame 7 as both bounds while the primary
                // hitbox is not dead, and checkFinishedReset then handles the end of animation 21.
                this.restartIfFrame(7, 7, 21, !this.fighter.primaryHitbox.dead);
                this.checkFinishedReset(21);
            }
        } else if(this.fighter.getAction() == 25){
            // Frames 0 to 3 run the move, and frames 1 to 2 are passed to restartIfFrame until
            // finished is true. Frame 4 matches no branch, so that tick adds nothing here.
            if(this.getFrameIndexNow(22) <= 3){
                this.startMove(SpriteLayers.LAYER_FRONT, 25, 0.4f, 1.5f);
                this.restartIfFrame(1, 2, 22, !this.finished);
            } else if(this.getFrameIndexNow(22) == 5){
                // This is the same spawn-and-hold pattern as action 24, but with the secondary
                // hitbox and animation 22.
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y+0.2f, this.fighter.getFacing());
            } else if(this.getFrameIndexNow(22) > 5){
                this.restartIfFrame(7, 7, 22, !this.fighter.secondaryHitbox.dead);
                this.checkFinishedReset(22);
            }
        }
    }
}
