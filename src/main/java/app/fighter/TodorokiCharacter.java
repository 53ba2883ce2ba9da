/*
 * Configures a fighter with a moving super and an ultimate that releases a secondary hitbox. The
 * constructor appends two effect strips, sets frame limits, creates the hitbox and sets a charge
 * range of 5.0. update raises walk speed to 4.0 for actions 9, 11 and 12. It drives the super from
 * action 24 and the ultimate from action 25, whose hitbox playUltimate draws in front of the body.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class TodorokiCharacter extends FighterBase {


    public TodorokiCharacter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "todoroki1", fighter, match);

        // Both effect strips use NORMAL play mode, so they stop on their last frame instead of
        // wrapping.
        this.animations.add(new Animation<>(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation<>(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

        rescaleFrames(this.scale);
        this.frameLimits = new int[] {1, 1, 2, 2, 2, 2, 1};
        this.superFrame = 3;

        // Unlike the other hitboxes, this one is 160 scaled units wide.
        fighter.createSecondaryHitbox(1.5f, 160 * this.scale.x, 60 * this.scale.y, 24, 1);

        fighter.setChargeRangeLow(5.0f);

        this.animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playUltimate() {
        this.checkFinished(22);

        this.drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (this.fighter.getAction() == 9) {
            this.fighter.setWalkSpeed(4.0f);
        } else if (this.fighter.getAction() == 11) {
            this.fighter.setWalkSpeed(4.0f);
        } else if (this.fighter.getAction() == 12) {
            this.fighter.setWalkSpeed(4.0f);
        } else if (this.fighter.getAction() == 24) {

            // held takes tryLoopAt's result for frames 0 to 2 with 23, looping only while state is
            // 15. In that same state the super animation is pinned at superFrame 3.
            this.held = this.tryLoopAt(0, 2, 23, (this.fighter.getState() == 15));

            if (this.fighter.getState() == 15) {
                this.seekFrame(21, this.superFrame);
            }

            // From frame 1 onward, startMoveCheck runs on every tick with a step of 2.0 on the
            // front layer.
            if (this.getFrameIndexNow(21) >= 1) {

                this.startMoveCheck(SpriteLayers.LAYER_FRONT, 2.0f, 0.0f, 0, 23, 0);
            }
        } else if (this.fighter.getAction() == 25) {

            // The hitbox spawns 0.2 below the body, and after frame 4, frame 7 repeats while the
            // hitbox is alive.
            if (this.getFrameIndexNow(22) == 4) {
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y - 0.2f, this.fighter.getFacing());
            } else if (this.getFrameIndexNow(22) > 4) {

                this.restartIfFrame(7, 7, 22,
                        !this.fighter.secondaryHitbox.dead);
            }
        }
    }

    @Override
    public void playSuper() {
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }
}
