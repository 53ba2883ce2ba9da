/*
 * Sets up the "netero1" fighter with no extra effects or hitboxes, and sets equal low and high
 * charge ranges of 5. Action 11 runs a counter check on animation 12. The super jumps to frame 19
 * under state 15. The ultimate holds frames 16–24 under state 15 and stops contacts at frame 24.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

import static app.actors.SpriteLayers.LAYER_MIDDLE;

public class NeteroFighter extends FighterBase {

    public NeteroFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "netero1", fighter, battle);
        rescaleFrames(scale);
        frameLimits = new int[]{2, 3, 3, 1, 2, 4, 3};

        superFrame = 17;
        ultimateFrame = 16;
        this.fighter.setChargeRangeLow(5f);
        this.fighter.setChargeRangeHigh(5f);

        // NORMAL play mode makes animation 2 stop on its last frame instead of repeating.
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
        animations.get(21).setFrameDuration(0.03f);
        animations.get(22).setFrameDuration(0.03f);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 11) {
            checkCounter(5, 12, 1);
        } else if (fighter.getAction() == 24) {
            updateStateFlags(21, 14, superFrame, false, 1);
            // The super jumps straight to frame 19 on every tick under state 15; held is not
            // assigned anywhere in this branch.
            if (fighter.getState() == 15) {
                seekFrame(21, 19);
            }
        } else if (fighter.getAction() == 25) {
            updateStateFlags(22, 13, ultimateFrame, true, 1);
            held = restartIfFrame(16, 24, 22, fighter.getState() == 15);

            // Frame 24 ends the hold window above, and contacts stop there.
            if (getFrameIndexNow(22) == 24) { fighter.contacts.setPlaying(false); return; }
        }
    }

    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }
}
