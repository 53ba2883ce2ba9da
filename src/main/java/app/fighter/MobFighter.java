/*
 * Sets up a mob fighter with one effect animation, flag frames 1 and 2 for super and ultimate, and
 * charge ranges 2 to 5. update runs two counters, a holdable super with a frame set and an effect
 * at frame 10, and a holdable ultimate that loops frames 2-6. playSuper draws the super with a
 * vertical sway: swayOffset is reset at frame 3, rises over frames 4-6, holds at 7 and falls back
 * to zero over 8-10.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class MobFighter extends FighterBase {

    /**
     * Frames of the super passed to checkFrameSet on each update, 2 and 11.
     */
    int[] hitFrames;
    /**
     * Vertical draw offset for the super. playSuper changes it on each draw call, not on each
     * animation frame.
     */
    float swayOffset;

    public MobFighter(GameContext gameInstance, Fighter fighter, FightMatch match) {
        super(gameInstance, "mob1", fighter, match);
        this.hitFrames = new int[]{2, 11};

        this.animations.add(new Animation(0.05f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(this.scale);

        this.frameLimits = new int[]{2,1,1,2,1,2,1};
        this.superFrame = 1;
        this.ultimateFrame = 2;

        fighter.setChargeRangeLow(2.0F);
        fighter.setChargeRangeHigh(5.0F);

        this.animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        //BASIC ATTACK
        if (this.fighter.getAction() == 3) {
            this.restartIfFrame(1, 2, 2, true);
        }

        //BASIC COUNTER
        else if (this.fighter.getAction() == 9) {
            // Walk speed is set to 2.0 whenever counter action 9 runs, and it is not restored in
            // this class.
            this.fighter.setWalkSpeed(2.0F);
            this.checkCounter(4, 10, 1);
            return;
        }

        else if (this.fighter.getAction() == 10) {
            this.checkCounter(6, 11, 1);
            return;
        }

        //SUPER ATTACK
        if (this.fighter.getAction() == 24) {
            this.updateFlags(21, 3, this.superFrame, 23, true);
            this.checkFrameSet(21, this.hitFrames);
            // held records the 7-7 loop, which is kept only while the fighter's state is 15.
            this.held = this.restartIfFrame(7, 7, 21, this.fighter.getState() == 15);

            // Frame 10 starts effect 23 in front at (2.0, 0.3), frame 11 stops contacts, and past
            // 11 the fighter recovers once the animation has finished.
            if (this.getFrameIndexNow(21) == 10) {
                this.startMove(SpriteLayers.LAYER_FRONT, 23, 2.0F, 0.3F);
            }
            else if (this.getFrameIndexNow(21) == 11) {
                fighter.contacts.setPlaying(false);
            }
            else if(this.getFrameIndexNow(21) > 11 && finished) {
                fighter.recovering = true;
            }

            // moveSimpleCheck is told whether the super is still before frame 3.
            this.moveSimpleCheck((this.getFrameIndexNow(21) < 3), 15);
        }

        //ULTIMATE ATTACK
        else if (this.fighter.getAction() == 25) {
            this.updateStateFlags(22, 2, this.ultimateFrame, true, 1F);
            if(this.getFrameIndexNow(22) == 7) {
                fighter.contacts.setPlaying(false);
            }
            // held records the 2-6 loop, kept while state is 15. Frame 7, checked first, stops the
            // contacts.
            this.held = this.restartIfFrame(2, 6, 22, this.fighter.getState() == 15);
        }
    }

    @Override
    public void playAttack2() {
        this.checkFrame(10);
        this.checkFinished(10);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(10).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playAttack3() {
        this.checkFrame(11);
        this.checkFinished(11);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(11).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playSuper() {
        if(this.getFrameIndexNow(21) == superFrame) {
            fighter.hitConfirmed = true;
        }

        // If the special has not hit by frame 3, the fighter starts recovering. The offset is
        // zeroed so the rise starts from the base position.
        if (this.getFrameIndexNow(21) == 3) {
            if(!fighter.hitSpecial) {
                fighter.recovering = true;
            }
            swayOffset = 0;
            placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
        }
        else if(this.getFrameIndexNow(21) > 3 && this.getFrameIndexNow(21) < 7) {
            // Rises 0.2 per draw call, so nine draws across frames 4-6 give 1.8. Frame 7 keeps
            // that value.
            swayOffset += 0.2F;
            drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime), 0, swayOffset);
        }
        else if(this.getFrameIndexNow(21) == 7) {
            drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime), 0, swayOffset);
        }
        else if(this.getFrameIndexNow(21) > 7 && this.getFrameIndexNow(21) < 11) {
            // Clamps at zero, so an offset of 0.1 becomes 0 rather than -0.1.
            if((swayOffset - 0.2F) < 0) {
                swayOffset = 0;
            }
            else {
                swayOffset -= 0.2F;
            }
            drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime), 0, swayOffset);
        }
        else placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }
}
