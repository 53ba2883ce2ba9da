/*
 * Sets up the third Minato form, reached from MinatoForm2 and leading back to it through
 * createPrevState. update chains actions 9-12 through hold counts. It also runs a super that holds
 * on frame 12 in state 15 and an ultimate that waits on frame 4 until finished, spawns the hitbox,
 * and waits on frame 5 while it lives. playUltimate draws a fixed effect frame until the hitbox
 * travels more than 4 units ahead, then draws the hitbox itself.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class MinatoForm3 extends FighterBase {

    public MinatoForm3(GameContext gameInstance, Fighter fighter, FightMatch match) {
        super(gameInstance, "minato3", fighter, match);

        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        // Frames get an extra 1.45 factor on top of the form scale, and the sprite gap is set to
        // -15.
        this.rescaleFramesBy(this.scale, 1.45F);

        this.spriteGap = -15.0F;
        this.frameLimits = new int[]{2,6,7,5,7,1,3};
        this.superFrame = 10;

        fighter.setChargeRangeLow(1.8F);

        fighter.createSecondaryHitbox(this.scale.x * 50, this.scale.x * 40,  this.scale.y * 60, 23, 1);

        this.animations.get(0).setFrameDuration(0.1f);
        this.animations.get(24).setFrameDuration(0.1f);
        this.animations.get(22).setFrameDuration(0.04F);

        this.animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);

        fighter.crouch = true;
    }

    @Override
    public void playUltimate() {
        // On frames 3-6 the first frame of animation 25 is drawn on the back layer, behind the
        // body.
        if(this.getFrameIndexNow(22) >= 3 && this.getFrameIndexNow(22) <= 6) {
            placeAndDraw(SpriteLayers.LAYER_BACK, this.animations.get(25).getKeyFrames()[0]);
        }


        if(this.fighter.secondaryHitbox.state >= 0) {
            // Multiplying by facing gives one test for both directions. While the hitbox is at
            // most 4 units in front of the body and its state is not 3, the last frame of
            // animation 23 is drawn at offset 4, the same offset startMove uses in update.
            // Example: facing 1 at x=2 with the hitbox at 5 gives 6<5 false, so the fixed frame is
            // drawn. With the hitbox at 7, 6<7 is true, so the hitbox is drawn.
            if(!((this.fighter.body.getPosition().x + this.fighter.getFacing() * 4) * this.fighter.getFacing() < this.fighter.secondaryHitbox.body.getPosition().x * this.fighter.getFacing()) && this.fighter.secondaryHitbox.state != 3) {
                this.drawOffset(SpriteLayers.LAYER_FRONT, this.animations.get(23).getKeyFrames()[this.animations.get(23).getKeyFrames().length - 1], 4, 0);
            }
            else {
                drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
            }
        }
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // Actions 9-12 are one else-if chain, so only one branch runs per update. Each passes the
        // next animation (10 to 13) to checkHoldCount, only the last passes true, and unlike
        // MinatoForm2 the counter does not return early.
        if (this.fighter.getAction() == 9) {
            this.fighter.reversed = true;
            this.checkHoldCount(10, 3, false);
        }

        else if (this.fighter.getAction() == 10) {
            this.checkHoldCount(11, 3, false);
        }
        else if (this.fighter.getAction() == 11) {
            this.checkHoldCount(12, 3, false);
        }

        //BASIC COUNTER
        else if (this.fighter.getAction() == 12) {
            this.checkHoldCount(13, 3, true);
            this.checkCounter(9, 13, 1);
        }

        //SUPER ATTACK
        else if (this.fighter.getAction() == 24) {
            this.updateStateFlags(21, 5, this.superFrame, true, 1F);
            // Holding jumps to frame 11 if earlier and loops on frame 12. Release clears held,
            // runs the move on frames 4-10, and stops contacts from frame 13.
            if(this.fighter.getState() == 15) {
                if(this.getFrameIndexNow(21) < 11) {
                    this.seekFrame(21, 11);
                }
                this.held = this.restartIfFrame(12, 12, 21, true);
            }
            else {
                this.held = false;
                this.moveAndCheckRange(4, 10, 10, 21);
                if(this.getFrameIndexNow(21) >= 13) {
                    this.fighter.contacts.setPlaying(false);
                }
            }
        }

        //ULTIMATE ATTACK
        else if (this.fighter.getAction() == 25) {
            if(this.getFrameIndexNow(22) == 4) {
                this.startMove(SpriteLayers.LAYER_FRONT, 23, 4, 0);
                // Seeking back to frame 4 holds the ultimate there until the flag is set, and only
                // then is the hitbox spawned.
                if(!this.finished) {
                    this.seekFrame(22, 4);
                }
                else {
                    this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
                    // The hitbox clock is set to the full length of animation 23, frame duration
                    // times frame count. For example, 10 frames at 0.04 s give 0.4 s.
                    this.fighter.secondaryHitbox.stateTime = this.animations.get(23).getFrameDuration() * this.animations.get(23).getKeyFrames().length;
                }
            }
            else if(this.getFrameIndexNow(22) == 5) {
                // Frame 5 is re-sought while the hitbox lives. After it dies the animation moves
                // on, and frames past 5 put the fighter into recovery.
                if(!this.fighter.secondaryHitbox.dead) {
                    this.seekFrame(22, 5);
                }
            }
            else if(this.getFrameIndexNow(22) > 5) {
                this.fighter.recovering = true;
            }
        }
    }

    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(13).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playSuper() {
        if(this.getFrameIndexNow(21) == superFrame) {
            this.fighter.hitConfirmed = true;
        }
        checkFinished(21);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public FighterBase createPrevState(GameContext main) {
        return new MinatoForm2(main, this.fighter, this.match);
    }
}
