/*
 * Sets up the "natsu1" fighter with one effect animation and tuned frame durations for several
 * animations. Action 11 checks two hit frames and raises walk speed. The super holds frames under
 * state 15 and stops contacts at frame 6. The ultimate repeats frames while state is 15 or effect
 * 23 is early, moving that effect from frame 3 on. playAttack4 draws animation 12 on the middle
 * layer.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

public class NatsuFighter extends FighterBase {

    /**
     * Frame indices of animation 12 checked during action 11; animation 12 is also the one
     * playAttack4 draws.
     */
    int[] hitFrames = {6, 10};

    public NatsuFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "natsu1", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));

        rescaleFrames(scale);
        frameLimits = new int[]{1, 1, 2, 6, 4, 2, 0};
        fighter.canBounce = false;

        superFrame = 3;
        ultimateFrame = 4;
        fighter.setChargeRangeLow(4f);
        // Low and high charge ranges are both set to 4.
        fighter.setChargeRangeHigh(4f);

        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setFrameDuration(0.08f);
        animations.get(9).setFrameDuration(0.06f);
        animations.get(10).setFrameDuration(0.06f);
        animations.get(11).setFrameDuration(0.06f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 11) {
            checkFrameSet(12, hitFrames);
            fighter.setWalkSpeed(3f);
            return;
        }

        if (fighter.getAction() == 24) {
            updateStateFlags(21, 2, superFrame, true, 0.5f);
            if (getFrameIndexNow(21) == 6) fighter.contacts.setPlaying(false);
            held = restartIfFrame(3, 6, 21, fighter.getState() == 15);
            return;
        }

        if (fighter.getAction() == 25) {
            updateStateFlags(22, 2, ultimateFrame, true, 0.5f);
            // Frames 3–4 repeat while state is 15 or animation 23 has not passed frame 8. held
            // comes from the frame 7–8 loop on animation 23 rather than from this restart.
            restartIfFrame(3, 4, 22, fighter.getState() == 15 || getFrameIndex(23) <= 8);
            held = tryLoopAt(7, 8, 23, fighter.getState() == 15);

            if (getFrameIndexNow(22) >= 3) {
                startMove(LAYER_FRONT, 23, 2.3f, 0.25f);
                // Once the effect move reports finished, contacts stop playing on every following
                // tick.
                if (finished) fighter.contacts.setPlaying(false);
            }
        }
    }

    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }
}
