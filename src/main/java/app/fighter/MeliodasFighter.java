/*
 * Sets up one fighter form with one added effect animation, frame limits, super and ultimate frame
 * numbers, crouch and a charge range of 2 to 5, and resets the frame durations of three existing
 * animations. Each update runs the base update and then adjusts walk speed, flags, effects and
 * frame holding for a few action numbers.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class MeliodasFighter extends FighterBase {

    public MeliodasFighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "meliodas1", fighter, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{1,1,1,1,2,2,2};

        fighter.flipped = true;
        superFrame = 4;
        ultimateFrame = 6;

        fighter.crouch = true;
        fighter.setChargeRangeLow(2);
        fighter.setChargeRangeHigh(5);

        // setFrameDuration replaces the per-frame time in seconds that these animations were built
        // with.
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.06f);
        animations.get(22).setFrameDuration(0.06f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 8 || fighter.getAction() == 9) {
            fighter.reversed = true;
        } else
        if (fighter.getAction() == 11) {
            fighter.setWalkSpeed(2f);
            checkCounter(4,12, 1);
        } else
        if (fighter.getAction() == 12) {
            fighter.setWalkSpeed(2f);
            if (getFrameIndexNow(13) >= 3) {
                // The effect is placed ahead of the body along x by the facing value times 1.8.
                startMoveFlipped(SpriteLayers.LAYER_FRONT, 23, fighter.body.getPosition().x + fighter.getFacing() * 1.8f, fighter.body.getPosition().y);
                if (finished) {
                    fighter.recovering = true;
                }
            }
        } else
        if (fighter.getAction() == 24) {
            updateFlags(21, 3, superFrame, 11, false);
            // held stores restartIfFrame's result, computed with state 15 as the condition.
            held = restartIfFrame(4,11,  21, fighter.getState() == 15);
            moveSimpleCheck(getFrameIndexNow(21) >= 4 && getFrameIndexNow(21) <= 11, 12f);
        } else
        if (fighter.getAction() == 25) {
            updateFlags(22, 4, ultimateFrame, 7, false);
            held = restartIfFrame(6,6,  22, fighter.getState() == 15);
        }
    }

    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);

        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

}
