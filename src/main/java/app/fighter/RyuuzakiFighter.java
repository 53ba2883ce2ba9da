/*
 * Configures the fighter built from the "ryuuzaki1" atlas, with one effect strip and a secondary
 * hitbox. The super (action 24) sets state flags on animation 21, holds frames 3 to 6 while
 * getState() is 15, and stops contacts at frame 7. The ultimate (action 25) spawns the secondary
 * hitbox at frame 1 of animation 22, and playUltimate draws that hitbox along with animation 22.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class RyuuzakiFighter extends FighterBase {
    public RyuuzakiFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "ryuuzaki1", player, world);
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(scale);
        this.frameLimits = new int[] { 1, 1, 2, 3, 2, 2, 2 };
        this.superFrame = 3;
        // The first value is a fixed 1.5, while the next two scale with the sprite. At scale (2,
        // 2) they are 120 and 120.
        player.createSecondaryHitbox(1.5f, scale.x * 60f, scale.y * 60, 23, 1);
        player.crouch = true;
        this.animations.get(0).setFrameDuration(0.1f);
        // Animation 21 runs at 0.04 s per frame, which is 25 frames per second.
        this.animations.get(21).setFrameDuration(0.04f);
    }
    @Override
    public void playUltimate() {
        this.checkFinished(22);
        this.drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void update(float dt) {
        super.update(dt);
        if (this.fighter.getAction() == 24) {
            this.updateStateFlags(21, 2, this.superFrame, true, 1);
            // Contacts stop only on a tick that reads exactly frame 7, one past the 3 to 6 range
            // below.
            if (this.getFrameIndexNow(21) == 7)
                this.fighter.contacts.setPlaying(false);
            this.held = this.restartIfFrame(3, 6, 21, this.fighter.getState() == 15);
        } else if (this.fighter.getAction() == 25) {
            // Frame 1 spawns the hitbox. Frames 2 to 7 call restartIfFrame on frame 5 while the
            // hitbox is not dead.
            if (this.getFrameIndexNow(22) == 1) {
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
            } else if (this.getFrameIndexNow(22) > 1 && this.getFrameIndexNow(22) <= 7) {
                this.restartIfFrame(5, 5, 22, !this.fighter.secondaryHitbox.dead);
            }
        }
    }
}
