/*
 * Configures the fighter built from the "saber1" atlas, with one effect strip, a secondary hitbox,
 * flipped sprites and a base speed of 2. While getState() is 15, the super seeks animation 21 to
 * frame 9; otherwise it clears held and runs a simple move on frames 0 to 3. The ultimate spawns
 * the secondary hitbox at frame 9 of animation 22 and calls restartIfFrame on frame 12 while the
 * hitbox is not dead. playUltimate draws that hitbox along with animation 22.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class SaberFighter extends FighterBase {
    public SaberFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "saber1", player, world);
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(scale);
        this.frameLimits = new int[] { 2, 3, 4, 3, 5, 1, 1 };
        // superFrame 10 goes to updateStateFlags, while the seek below targets frame 9.
        this.superFrame = 10;
        player.createSecondaryHitbox(scale.x * 50f, scale.x * 80f, scale.y * 90, 23, 0);
        player.flipped = true;
        player.setBaseSpeed(2f);
        this.animations.get(0).setFrameDuration(0.1f);
        // Animations 21 and 22 both run at 0.04 s per frame, which is 25 frames per second.
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.04f);
        player.crouch = true;
    }
    @Override
    public void playUltimate() {
        this.drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void update(float dt){
        super.update(dt);
        if(this.fighter.getAction() == 3){
            this.restartIfFrame(2, 5, 2, true);
        } else if(this.fighter.getAction() == 24){
            this.updateStateFlags(21, 6, this.superFrame, false, 0.5f);
            if(this.fighter.getState() == 15) this.seekFrame(21, 9);
            else {
                this.held = false;
                // The condition is true only for frames 0 to 3. For example, frame 2 gives true,
                // while frame 4 or -1 gives false.
                this.moveSimpleCheck(!(this.getFrameIndexNow(21) < 0 || this.getFrameIndexNow(21) > 3), 20f);
            }
        } else if(this.fighter.getAction() == 25){
            // Frame 9 spawns the hitbox. Frames 10 and 11 still call restartIfFrame, but its range
            // is frame 12 alone.
            if(this.getFrameIndexNow(22) == 9){
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
            } else if(this.getFrameIndexNow(22) > 9){
                this.restartIfFrame(12, 12, 22, !this.fighter.secondaryHitbox.dead);
                this.checkFinishedReset(22);
            }
        }
    }
}
