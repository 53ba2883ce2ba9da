/*
 * Configures a fighter with two extra attack overrides, a super that can be held and an ultimate
 * that releases a secondary hitbox. The constructor appends three effect strips, sets frame limits
 * and creates the hitbox. Each tick, update runs the base update and then branches on the action
 * code. Attack actions 11 and 12 feed animations 12 and 13, which playAttack4 and playAttack5
 * draw. Action 24 drives super animation 21 and action 25 drives ultimate animation 22.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class KenshiroCharacter extends FighterBase {

    public KenshiroCharacter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "kenshiro1", fighter, match);

        this.animations.add(new Animation<>(0.06f, this.atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation<>(0.06f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation<>(0.06f, this.atlas.createSprites("effects3"), Animation.PlayMode.LOOP));

        rescaleFrames(this.scale);
        this.frameLimits = new int[] {2, 3, 4, 2, 1, 3, 2};
        this.superFrame = 6;
        fighter.canBounce = false;

        // Slows the first animation from 0.06 s to 0.12 s per frame, so each of its frames shows
        // twice as long.
        this.animations.get(0).setFrameDuration(0.12f);

        fighter.createSecondaryHitbox(50 * this.scale.x, 50 * this.scale.x, 60 * this.scale.y, 25, 0);
    }

    @Override
    public void playAttack4() {

        this.checkFrame(12);
        this.checkFinished(12);

        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(12).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playAttack5() {

        this.checkFrame(13);
        this.checkFinished(13);

        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(13).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playUltimate() {

        this.drawEffects(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.8f, 24, 23);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (this.fighter.getAction() == 3) {

            this.restartIfFrame(0, 2, 2, true);
        } else if (this.fighter.getAction() == 11) {

            // Action 11 pairs counter frame 5 with animation 12, and action 12 below pairs frame 4
            // with animation 13.
            this.checkCounter(5, 12, 1);
        } else if (this.fighter.getAction() == 12) {

            this.checkCounter(4, 13, 1);
        } else if (this.fighter.getAction() == 24) {

            this.updateStateFlags(21, 5, this.superFrame, true, 1.2f);


            // Compares the frame at the current stateTime with the frame one delta later, so the
            // particle spawns on the tick that crosses from frame 2 into frame 3 rather than on
            // every tick inside frame 2. A delta large enough to skip frame 3 spawns nothing.
            if (this.getFrameIndexNow(21) == 2 && this.getFrameIndexAt(21,
                    this.fighter.stateTime + delta) == 3) {
                this.fighter.spawnSuperParticle();
            }

            if (this.fighter.getState() == 15) {
                // held records restartIfFrame's result for frames 8 to 11, and it is set only
                // while state is 15.
                this.held = this.restartIfFrame(8, 11, 21, true);
            } else {

                this.moveAndCheckRange(3, 5, 20.0f, 21);
            }

            // Reaching frame 12 of the super switches the fighter's contacts off playing.
            if (this.getFrameIndexNow(21) == 12) {
                this.fighter.contacts.setPlaying(false);
            }

        } else if (this.fighter.getAction() == 25) {

            if (this.getFrameIndexNow(22) == 4) {

                // The hitbox spawns 0.3 above the body, and after frame 4, frames 6 to 7 repeat
                // while it is alive.
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y + 0.3f, this.fighter.getFacing());

            } else if (this.getFrameIndexNow(22) > 4) {
                this.restartIfFrame(6, 7, 22,
                        !this.fighter.secondaryHitbox.dead);
                this.checkFinishedReset(22);
            }
        }
    }
}
