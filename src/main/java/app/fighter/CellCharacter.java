/*
 * Sets up a fighter whose super and ultimate each release a hitbox. The constructor appends six
 * effect strips and creates the primary and secondary hitboxes. Each tick, update runs the base
 * update and then, for action 24 or 25, reads the frame index of animation 21 or 22 to decide when
 * to spawn the hitbox and when to keep re-running frames. playSuper and playUltimate draw each
 * hitbox's effects behind or in front of the body.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class CellCharacter extends FighterBase {

    public CellCharacter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "cell1", fighter, match);

        this.animations.add(new Animation<>(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation<>(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        // effects3 uses NORMAL play mode, so it stops on its last frame instead of wrapping like
        // the other five.
        this.animations.add(new Animation<>(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation<>(0.04f, this.atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation<>(0.04f, this.atlas.createSprites("effects5"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation<>(0.04f, this.atlas.createSprites("effects6"), Animation.PlayMode.LOOP));

        this.rescaleFrames(this.scale);
        this.frameLimits = new int[] {1, 2, 2, 4, 2, 2, 2};

        fighter.createPrimaryHitbox(100 * this.scale.x, 50 * this.scale.x, 60 * this.scale.y, 24, 0);
        fighter.createSecondaryHitbox(100 * this.scale.x, 100 * this.scale.x, 40 * this.scale.y, 28, 0);
        fighter.canBounce = false;

        this.animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playSuper() {

        // Primary hitbox effects sit on the back layer, behind the body, while playUltimate puts
        // the secondary hitbox's effects on the front layer.
        this.drawHitFrame(this.fighter.primaryHitbox, SpriteLayers.LAYER_BACK, 1.4f, 23);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playUltimate() {

        this.drawEffects(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 2.3f, 27, 26);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (this.fighter.getAction() == 24) {

            // Frame 2 spawns the primary hitbox 0.2 above the body. Because that case is tested
            // first, the next branch only sees frames after 2, where frames 4 to 5 repeat while
            // the hitbox is alive.
            if (this.getFrameIndexNow(21) == 2) {
                this.fighter.primaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y + 0.2f, this.fighter.getFacing());
            } else if (this.getFrameIndexNow(21) >= 2) {
                this.restartIfFrame(4, 5, 21,
                        !this.fighter.primaryHitbox.dead);
                this.checkFinishedReset(21);
            }
        } else if (this.fighter.getAction() == 25) {

            if (this.getFrameIndexNow(22) >= 3 && this.getFrameIndexNow(22) < 5) {
                // Called on every tick spent in frames 3 and 4, with 25, -0.2 and 0.0 on the front
                // layer.
                this.startMove(SpriteLayers.LAYER_FRONT, 25, -0.2f, 0.0f);

                // Frame 3 keeps repeating until finished is set. Only on a tick where
                // restartIfFrame returns false does the secondary hitbox spawn 0.1 above the body
                // and the charge event fire.
                if (!this.restartIfFrame(3, 3, 22,
                        !this.finished)) {

                    this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y + 0.1f, this.fighter.getFacing());

                    this.fighter.emitChargeEvent();
                }
            } else if (this.getFrameIndexNow(22) >= 5) {
                // After frame 5, frames 6 to 7 repeat while the secondary hitbox is alive, then
                // checkFinishedReset runs on animation 22.
                this.restartIfFrame(6, 7, 22,
                        !this.fighter.secondaryHitbox.dead);
                this.checkFinishedReset(22);
            }
        }
    }
}
