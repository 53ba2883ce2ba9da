/*
 * Sets up a form with four effect animations, a secondary hitbox, and previous and next forms.
 * hitFrames lists the frames of animation 21 that checkFrameSet tests during action 24. That
 * sequence loops frames 2 to 16 while state is 15 and otherwise gates movement on chosen frames.
 * Action 25 spawns the secondary hitbox on frame 5 of animation 22 and loops frame 7 while the
 * hitbox lives. It then resets the phase, starts a move with effect 26, and sets recovering once
 * the animation is finished past frame 8. playUltimate draws hitbox effects on the back layer.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Vegeta4Skill extends FighterBase {


    public Vegeta4Skill(GameContext context, Fighter self, FightMatch match) {
        super(context, "vegeta4", self, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 2, 3, 3, 2, 1, 1};
        fighter.createSecondaryHitbox(100 * scale.x, 120 * scale.x, 80*scale.y , 25,0);
        fighter.canBounce = false;
        fighter.crouch = true;

        animations.get(0).setFrameDuration(0.10f);
        fighter.setChargeRangeLow(2.2f);

    }

    /**
     * These frames are 3, 8, 14 and 19; all but 19 lie inside the 2 to 16 loop used in state 15.
     */
    int[] hitFrames = {3, 8, 14, 19};


    @Override
    public FighterBase createNextState(GameContext context) {
        return new Vegeta5Skill(context, this.fighter, this.match);
    }


    @Override
    public void playUltimate() {
        drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_BACK, 2f, 24, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if(fighter.getAction() == 3){
            restartIfFrame(2, 5, 2, true);

        }else if(fighter.getAction() == 9) {
            moveSimpleCheck(getFrameIndexNow(10) <=2, 5);
        }else if(fighter.getAction() == 12) {
            moveSimpleCheck(getFrameIndexNow(13) >=4 && getFrameIndexNow(13) <=5, 5);
        }else if(fighter.getAction() == 24) {
            updateFlags(21, 2, superFrame, 20, true);
            checkFrameSet(21,hitFrames);

            // Contacts playback stops on frame 20, one frame after the last entry in hitFrames.
            if(getFrameIndexNow(21) == 20) fighter.contacts.setPlaying(false);
            if(fighter.getState() == 15){
                held =  restartIfFrame(2, 16, 21, true);
            }else {
                // held is cleared here because restartIfFrame, which sets it, runs only in state
                // 15.
                held = false;
                // Movement is checked only on frames 0, 7, 8, 12 and 13 of animation 21.
                moveSimpleCheck(getFrameIndexNow(21) == 0 || getFrameIndexNow(21) == 7 ||
                        getFrameIndexNow(21) == 8 || getFrameIndexNow(21) == 12 || getFrameIndexNow(21) == 13, 10);
            }

        }else if(fighter.getAction() == 25) {
            // Frame 5 is caught by this first test, so the next branch, though written as >= 5,
            // only sees frames 6 to 8.
            if (getFrameIndexNow(22) == 5) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) >= 5 && getFrameIndexNow(22) <= 8) {
                // When frame 7 is no longer repeated, resetPhase and startMove with effect 26 run
                // on each update that is still within frames 6 to 8.
                if(!restartIfFrame(7, 7, 22, !fighter.secondaryHitbox.dead)){
                    resetPhase();
                    startMove(SpriteLayers.LAYER_MIDDLE,26,1,0);
                }
            } else if (getFrameIndexNow(22) > 8) {
                // Past frame 8 nothing restarts; recovering is set only once finished is true.
                if (finished) fighter.recovering = true;

            }
        }
    }

    @Override
    public FighterBase createPrevState(GameContext context) {
        return new VegetaStage2(context, this.fighter, this.match);
    }
}
