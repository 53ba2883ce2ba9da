/*
 * Configures the fighter built from the "alphonse1" atlas: two effect strips are appended, a
 * secondary hitbox is created, and update adds per-action frame logic after the base update. In
 * the action 25 branch, the secondary hitbox spawns at frame 3 of animation 22, and frames 4 to 5
 * keep calling the restart and loop helpers while it is not dead. playUltimate draws that hitbox
 * along with animation 22.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class AlphonseFighter extends FighterBase {
    public AlphonseFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "alphonse1", player, world);
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        // The second strip runs at 0.1 s per frame, 10 frames per second, against 25 per second
        // for the first.
        this.animations.add(new Animation(0.1f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(scale);
        this.frameLimits = new int[] { 1, 1, 2, 1, 1, 1, 1 };
        this.superFrame = 4;
        player.createSecondaryHitbox(1.5f, scale.x * 100f, scale.y * 100, 24, 0);
        player.setChargeRangeLow(5f);
        // Animation 0 is then set to 0.2 s per frame, which is 5 frames per second.
        this.animations.get(0).setFrameDuration(0.2f);
        player.spawnOffset = -0.4f;
    }
    @Override
    public void playUltimate() {
        this.checkFinished(22);
        this.drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void update(float dt){
        super.update(dt);
        if(this.fighter.getAction() == 3){
            // restartIfFrame on animation 2 spans frames 1 to 2, with a condition that is always
            // true.
            this.restartIfFrame(1, 2, 2, true);
        } else if(this.fighter.getAction() == 24){
            this.held = this.tryLoopAt(3, 3, 23, (this.fighter.getState() == 15));
            if(this.fighter.getState() == 15)
                this.seekFrame(21, this.superFrame);
            // Frames of animation 21 below 3 start nothing. With superFrame 4, a seek made while
            // getState() is 15 passes this test on the same tick.
            if(this.getFrameIndexNow(21) >= 3){
                this.startMoveCheck(SpriteLayers.LAYER_FRONT, 2f, 0.5f, 0, 23, 0);
            }
        } else if(this.fighter.getAction() == 25){
            if(this.getFrameIndexNow(22) == 3){
                // spawn is called on every tick that reads frame 3, each time from the current
                // body position.
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
            } else if(this.getFrameIndexNow(22) > 3 && this.getFrameIndexNow(22) <= 5){
                // Both calls share one condition and act only while the secondary hitbox is not
                // dead.
                this.restartIfFrame(4, 4, 22, !this.fighter.secondaryHitbox.dead);
                this.tryLoopEntity(3, 5f, !this.fighter.secondaryHitbox.dead, this.fighter.secondaryHitbox);
            }
        }
    }
    @Override
    public void playSuper(){
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }
}
