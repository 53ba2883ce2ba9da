/*
 * Sets up the first Boros form on top of FighterBase. The constructor loads the "boros1" atlas,
 * appends two effect animations, tunes frame timing and creates a secondary hitbox. On each tick,
 * update runs the base update and then steers the current action by its number. Action 24 works on
 * animation 21, while action 25 spawns the secondary hitbox on animation 22 and keeps it going
 * while the hitbox lives. playUltimate draws that hitbox together with animation 22.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

/**
 * First Boros form. createNextState builds BorosFormTwo on the same fighter and match, and
 * BorosFormTwo.createPrevState builds this form back.
 */
public class BorosFormOne extends FighterBase {

    public BorosFormOne(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "boros1", fighter, battle);

        // Both effects use NORMAL play mode, so getKeyFrame holds their last frame once it is
        // reached instead of wrapping back to the first.
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

        rescaleFrames(this.scale);
        frameLimits = new int[]{ 2, 2, 1, 2, 3, 1, 2 };
        superFrame = 6;

        fighter.crouch = true;
        // The first three size arguments are multiplied by scale.x and scale.y, so the box follows
        // the fighter's scale; playUltimate and the action-25 branch both read the hitbox created
        // here.
        fighter.createSecondaryHitbox(scale.x * 50, scale.x * 60, scale.y * 40, 24, 0);

        // Animation 0 is slowed to 0.1 s per frame while 21 and 22 run at 0.04 s, so getKeyFrame
        // returns frame 9 of animation 22 for stateTime from 0.36 s up to 0.40 s.
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }


    @Override
    public FighterBase createNextState(GameContext ctx) {
        return new BorosFormTwo(ctx, this.fighter, match);
    }

    @Override
    public void playUltimate() {
        drawHitEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.5f, 1.0f, 24, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        // The base update runs first; each action branch below returns or falls off the end, so at
        // most one branch acts per tick.
        super.update(delta);
        if(fighter.getAction() == 10) {
            // Actions 10, 11 and 12 pass on toward animations 11, 12 and 13, the same indices that
            // playAttack3, playAttack4 and playAttack5 check and draw.
            checkCounter(5, 11, 2);
            return;
        }
        if(fighter.getAction() == 11) {
            checkCounter(6, 12, 2);
            return;
        }
        if(fighter.getAction() == 12) {
            moveAndCheckRange(0, 2, 10.0f, 13);
            return;
        }
        if(fighter.getAction() == 24) {
            updateStateFlags(21, 5, superFrame, true, 1.0f);
            // held is recomputed on every action-24 tick from whether the fighter is in state 15.
            held = restartIfFrame(16, 22, 21, fighter.getState() == 15);
            if(getFrameIndexNow(21) == 24) {
                fighter.contacts.setPlaying(false);
                return;
            }
        }
        else if(fighter.getAction() == 25) {
            if(getFrameIndexNow(22) == 9) {
                // The spawn uses the body's position and facing at that moment, and it happens on
                // each tick that frame 9 of animation 22 is current.
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                return;
            }
            if(getFrameIndexNow(22) > 9) {
                // Past frame 9, restartIfFrame gets the hitbox's liveness as its condition, and
                // the finish-and-reset check follows on the same tick.
                restartIfFrame(11, 12, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playAttack3() {
        // Each attack method pairs checks on one animation index with drawing that animation at
        // fighter.stateTime on the middle layer; playAttack5 uses checkHitWindow where the others
        // use checkFrame.
        checkFrame(11);
        checkFinished(11);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playAttack5() {
        checkHitWindow(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

}
