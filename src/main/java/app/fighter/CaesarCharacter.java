/*
 * Sets up one fighter's animations, secondary hitbox and tuning on top of FighterBase, then steers
 * certain actions each tick from the frame index of the animation in play. The constructor appends
 * two looping effect strips and retimes frames. update runs the base update first and then
 * branches on the fighter's action code, and the play overrides draw the matching animation after
 * the base frame checks.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class CaesarCharacter extends FighterBase {


    public CaesarCharacter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "caesar1", fighter, match);

        // The effect strips are appended after the animations the base already holds, so they take
        // the next free indices in the list.
        this.animations.add(new Animation<>(0.1f, this.atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation<>(0.1f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));

        rescaleFrames(this.scale);
        this.frameLimits = new int[] {1, 5, 1, 7, 6, 1, 1};

        fighter.createSecondaryHitbox(1.5f, 60 * this.scale.x, 60 * this.scale.y, 24, 1);
        fighter.canBounce = false;
        fighter.setChargeRangeLow(2.0f);
        this.superFrame = 10;

        // Animation 21 is the one action 24 drives; at 0.04 s per frame, frame 10 (superFrame) is
        // reached after 0.40 s of stateTime.
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(1).setFrameDuration(0.1f);
    }

    @Override
    public void playAttack2() {
        this.checkFrame(10);
        this.checkFinished(10);

        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(10).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playUltimate() {
        this.checkFinished(22);

        // Hitbox effect frames from animation 23 go on the front layer, so they draw over the body
        // placed on the middle layer next.
        this.drawHitFrame(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 4.4f, 23);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (this.fighter.getAction() == 9) {

            this.checkCounter(7, 10, 1);

        } else if (this.fighter.getAction() == 3) {

            this.restartIfFrame(1, 3, 2, true);

        } else if (this.fighter.getAction() == 24) {
            // While state is 15 the super animation is held at superFrame on every tick; in any
            // other state, moveAndCheckRange takes over with frames 8 to 9 and a range of 20.0.
            this.updateFlags(21, 7, this.superFrame, 14, false);

            if (this.fighter.getState() == 15) {
                this.seekFrame(21, this.superFrame);
            } else {

                this.moveAndCheckRange(8, 9, 20.0f, 21);
            }
        } else if (this.fighter.getAction() == 25) {

            // The test runs on every tick, so the spawn call repeats for each update that lands in
            // frame 10.
            if (this.getFrameIndexNow(22) == 10) {
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y + 0.18f, this.fighter.getFacing());
            } else if (this.getFrameIndexNow(22) > 10 && this.getFrameIndexNow(22) <= 13) {

                // Frames 11 to 13 keep looping only while the secondary hitbox's dead flag is
                // clear.
                this.restartIfFrame(11, 12, 22,
                        !this.fighter.secondaryHitbox.dead);
            }
        }
    }
}
