/*
 * Sets up the second Goku form, which sits between GokuForm1 and GokuForm3 through createPrevState
 * and createNextState. update handles two counters, a looping basic attack, a super held on frame
 * 16 while the fighter's state is 15, and a multi-phase ultimate. The ultimate phases are: charge
 * on frames 3-4, secondary hitbox spawn on 7-8, a loop on 9-10 while the hitbox lives, then
 * recovery.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class GokuForm2 extends FighterBase {

    public GokuForm2(GameContext gameInstance, Fighter fighter, FightMatch match) {
        super(gameInstance, "goku2", fighter, match);

        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        // Effects 2-5 run slower, at 0.06 s per frame (about 17 fps).
        this.animations.add(new Animation(0.06f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.06f, this.atlas.createSprites("effects3"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.06f, this.atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.06f, this.atlas.createSprites("effects5"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(this.scale);

        this.frameLimits = new int[]{3,3,3,3,3,2,2};

        this.animations.get(21).setFrameDuration(0.04f);

        // Unlike the other sizes, the first size argument is a fixed 1.5 that does not follow the
        // scale.
        fighter.createSecondaryHitbox(1.5F, this.scale.x * 60, this.scale.y * 60, 26, 0);
        fighter.canBounce = false;
        fighter.crouch = true;

        fighter.setChargeRangeLow(2.0F);

        // superFrame 16 is the flag frame given to updateFlags and also the frame the super is
        // pinned to in state 15.
        this.superFrame = 16;
    }

    @Override
    public FighterBase createNextState(GameContext main) {
        return new GokuForm3(main, this.fighter, this.match);
    }

    @Override
    public void playUltimate() {
        drawEffects(this.fighter.secondaryHitbox, SpriteLayers.LAYER_BACK, 2.0F, 25, 24);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        //BASIC COUNTER
        if (this.fighter.getAction() == 10) {
            this.checkCounter(8, 11, 2);
            return;
        }

        else if (this.fighter.getAction() == 11) {
            this.checkCounter(8, 12, 3);
            return;
        }

        //BASIC ATTACK
        else if(this.fighter.getAction() == 3) {
            this.restartIfFrame(2, 5, 2, true);
        }

        //SUPER ATTACK
        if (this.fighter.getAction() == 24) {
            this.updateFlags(21, 11, this.superFrame, 17, false);
            // In state 15 the super animation is pinned to frame 16 on each update. In any other
            // state it advances through moveAndCheckRange.
            if(this.fighter.getState() == 15) {
                this.seekFrame(21, this.superFrame);
            }
            else {
                this.moveAndCheckRange(15, 16, 20, 21);
            }
        }

        //ULTIMATE ATTACK
        else if (this.fighter.getAction() == 25) {
            // Frames 5-6 match no branch, so the animation plays through them untouched.
            if(this.getFrameIndexNow(22) >= 3 && this.getFrameIndexNow(22) <= 4) {
                this.startMove(SpriteLayers.LAYER_FRONT, 23, -0.3F, -0.15f);
                this.restartIfFrame(3, 4, 22, !this.finished);
            }
            else if(this.getFrameIndexNow(22) >= 7 && this.getFrameIndexNow(22) <= 8) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.2f, this.fighter.getFacing());
            }
            else if(this.getFrameIndexNow(22) >= 9 && this.getFrameIndexNow(22) <= 11){
                if(!this.restartIfFrame(9, 10, 22, !fighter.secondaryHitbox.dead)) {
                    this.resetPhase();
                    this.startMove(SpriteLayers.LAYER_MIDDLE, 27, 2, 0.2f);
                }
            }
            else if(this.getFrameIndexNow(22) >= 12 && this.finished) {
                this.fighter.recovering = true;
            }
        }
    }

    @Override
    public void playAttack3() {
        this.checkFrame(11);
        this.checkFinished(11);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(11).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playAttack4() {
        this.checkFrame(12);
        this.checkFinished(12);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(12).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public FighterBase createPrevState(GameContext main) {
        return new GokuForm1(main, this.fighter, this.match);
    }
}
