/*
 * Sets up the second Minato form. update drives a super that holds on frame 14 while the fighter's
 * state is 15. Otherwise the super travels on frames 3-10 and, if the special hit, runs a
 * follow-up on frames 13-15. The ultimate spawns its hitbox on frame 9 and loops while it lives.
 * createNextState hands over to MinatoForm3 with preset fields. playSuper sets hitConfirmed on the
 * super frame and shifts the follow-up frames when drawing.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class MinatoForm2 extends FighterBase {

    public MinatoForm2(GameContext gameInstance, Fighter fighter, FightMatch match) {
        super(gameInstance, "minato2", fighter, match);

        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(this.scale);

        this.frameLimits = new int[]{1,4,3,5,2,1,3};
        this.superFrame = 10;

        fighter.setChargeRangeLow(1.5F);

        fighter.createSecondaryHitbox(this.scale.x * 50, this.scale.x * 60,  this.scale.y * 60, 24, 1);

        // Animation 0 slows to 0.1 s per frame (10 fps), animation 13 to 0.08 s, and the ultimate
        // to 0.04 s.
        this.animations.get(0).setFrameDuration(0.1f);
        this.animations.get(22).setFrameDuration(0.04f);
        this.animations.get(13).setFrameDuration(0.08f);

        this.animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);

        fighter.crouch = true;
    }

    @Override
    public FighterBase createNextState(GameContext main) {
        // The new form is flagged alternate with animIndex 24 before it is returned.
        FighterBase form = new MinatoForm3(main, this.fighter, this.match);
        form.alternate = true;
        form.animIndex = 24;
        return form;
    }

    @Override
    public void playUltimate() {
        drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }


    @Override
    public void update(float delta) {
        super.update(delta);

        // Action 10 only sets reversed and does not return, so the super and ultimate checks below
        // still run.
        if (this.fighter.getAction() == 10) {
            this.fighter.reversed = true;
        }

        //BASIC COUNTER
        else if (this.fighter.getAction() == 12) {
            this.checkCounter(4, 13, 1);
            return;
        }

        //SUPER ATTACK
        if (this.fighter.getAction() == 24) {
            this.updateStateFlags(21, 5, this.superFrame, true, 1F);
            // Holding jumps straight to frame 14 if the animation has not reached it, keeps frame
            // 14 looping and calls resetMotion.
            if(this.fighter.getState() == 15) {
                if(this.getFrameIndexNow(21) < 14) {
                    this.seekFrame(21, 14);
                }

                this.held = this.restartIfFrame(14, 14, 21, true);
                this.resetMotion();
            }
            else {
                // On release, held is cleared before the travel and range check on frames 3-10.
                this.held = false;
                this.moveAndCheckRange(3, 10, 10, 21);

                // If the special has not hit by frame 11, the action state is reset, and the
                // follow-up below needs hitSpecial anyway.
                if(this.getFrameIndexNow(21) == 11 && !this.fighter.hitSpecial) {
                    this.fighter.resetActionState();
                }

                // On a hit, frames 13-15 loop frame 14 while contacts play and run effect 23 at
                // offset 2.5 with value 5. When tryRepeatSeek returns false, the contacts are
                // stopped.
                if(this.getFrameIndexNow(21) >= 13 && this.getFrameIndexNow(21) <= 15 && this.fighter.hitSpecial) {
                    this.restartIfFrame(14, 14, 21, this.fighter.contacts.isPlaying());
                    this.startMoveWithValue(SpriteLayers.LAYER_FRONT, 23, 2.5F, 0, 5);
                    if(!this.tryRepeatSeek(0, 4, 23)) {
                        this.fighter.contacts.setPlaying(false);
                    }
                }
            }
        }

        //ULTIMATE ATTACK
        else if (this.fighter.getAction() == 25) {
            if(this.getFrameIndexNow(22) == 9) {
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
            }
            else if(this.getFrameIndexNow(22) > 9){
                this.restartIfFrame(10, 10, 22, !this.fighter.secondaryHitbox.dead);
                this.checkFinishedReset(22);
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
        // hitConfirmed is set from the draw path on frame 10, the super frame.
        if(this.getFrameIndexNow(21) == superFrame) {
            this.fighter.hitConfirmed = true;
        }
        checkFinished(21);
        // Frames 11-15, which span the follow-up, are drawn shifted by -1 horizontally and 0.5
        // vertically. Other frames use normal placement.
        if(this.getFrameIndexNow(21) >= 11 && this.getFrameIndexNow(21) <= 15) {
            drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime), -1, 0.5F);
        }
        else {
            placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
        }
    }
}
