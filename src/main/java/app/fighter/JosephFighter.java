/*
 * Configures the fighter built from the "joseph1" atlas, with one looping effect strip and a
 * primary hitbox. update checks fixed frame lists for the charged attack (action 12, animation 13)
 * and the ultimate (action 25, animation 22). For the super (action 24), it spawns the primary
 * hitbox at frame 7 of animation 21, which playSuper draws along with that hitbox.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class JosephFighter extends FighterBase {
    /**
     * These are hit frames of animation 13, checked while the action is 12.
     */
    int[] chargeHitFrames;
    /**
     * These are hit frames of animation 22 during action 25. Frame 15 is also the frame passed to
     * restartIfFrame below.
     */
    int[] ultimateHitFrames;

    public JosephFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "joseph1", player, world);
        this.chargeHitFrames = new int[] { 3, 5, 6 };
        this.ultimateHitFrames = new int[] { 3, 5, 6, 11, 12, 13, 15 };
        // LOOP makes getKeyFrame wrap this strip rather than hold its last frame.
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.rescaleFrames(this.scale);
        this.frameLimits = new int[] { 2, 1, 2, 2, 2, 2, 2 };
        player.crouch = true;
        player.canBounce = false;
        this.ultimateFrame = 2;
        player.createPrimaryHitbox(scale.x * 50, scale.x * 60, scale.y * 90, 23, 1);
        // This sets animation 1, not animation 0, to 0.1 s per frame.
        this.animations.get(1).setFrameDuration(0.1f);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (this.fighter.getAction() == 3) {
            this.restartIfFrame(2, 4, 2, true);
        } else if (this.fighter.getAction() == 12) {
            this.checkFrameSet(13, this.chargeHitFrames);
            this.fighter.setWalkSpeed(3);
        } else if (this.fighter.getAction() == 24) {
            // Frame 7 spawns the primary hitbox at the body position. After that, restartIfFrame
            // gets frame 8 as both bounds while the hitbox is not dead.
            if (this.getFrameIndexNow(21) == 7) {
                this.fighter.primaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
            } else if (this.getFrameIndexNow(21) > 7) {
                this.restartIfFrame(8, 8, 21, !this.fighter.primaryHitbox.dead);
                this.checkFinishedReset(21);
            }
        } else if (this.fighter.getAction() == 25) {
            this.updateFlags(22, 1, this.ultimateFrame, 16, true);
            this.checkFrameSet(22, this.ultimateHitFrames);
            // Frame 16 lies after every listed hit frame, and contacts stop there.
            if (this.getFrameIndexNow(22) == 16) {
                this.fighter.contacts.setPlaying(false);
            }
            // held is reassigned on every tick of action 25 and follows whether getState() is 15.
            this.held = this.restartIfFrame(15, 15, 22, this.fighter.getState() == 15);
        }
    }

    @Override
    public void playSuper() {
        this.drawHitbox(this.fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void playAttack5() {
        this.checkFrame(13);
        this.checkFinished(13);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(13).getKeyFrame(this.fighter.stateTime));
    }
}
