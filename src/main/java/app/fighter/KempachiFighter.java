/*
 * Sets up Kempachi from the "kempachi1" atlas with no added effects and no hitbox. After the base
 * update runs, update adjusts its actions by number. Actions 10 and 14 go through checkCounter
 * toward animations 11 and 15, which playAttack3 and playAirAttack2 draw. Action 11 sets walk
 * speed before moving. Actions 24 and 25 both call updateFlags and, while state 15 holds, seek
 * animation 21 or 22 to superFrame or ultimateFrame.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class KempachiFighter extends FighterBase {

    public KempachiFighter(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "kempachi1", fighter, battle);

        this.rescaleFrames(this.scale);
        frameLimits = new int[]{ 2, 2, 1, 7, 4, 2, 1 };
        superFrame = 1;
        ultimateFrame = 5;

        fighter.crouch = true;
        fighter.flipped = true;
        fighter.canBounce = false;

        animations.get(0).setFrameDuration(0.1f);
        // The low and high charge ranges are set to the same value, 2.5.
        fighter.setChargeRangeLow(2.5f);
        fighter.setChargeRangeHigh(2.5f);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 3) {
            restartIfFrame(4, 5, 2, true);
            return;
        }
        if(fighter.getAction() == 10) {
            checkCounter(4, 11, 2);
            return;
        }
        if(fighter.getAction() == 11) {
            // Walk speed is set to 2.0 on every action-11 tick, before moveAndCheckRange runs;
            // update never sets it to any other value.
            fighter.setWalkSpeed(2.0f);
            moveAndCheckRange(4, 7, 20.0f, 12);
            return;
        }
        if(fighter.getAction() == 14) {
            checkCounter(4, 15, 2);
            return;
        }
        if(fighter.getAction() == 24) {
            updateFlags(21, 0, superFrame, 3, false);
            if(fighter.getState() == 15) {
                // There is no check of the current frame here, so on every state-15 tick animation
                // 21 is sought back to frame 1, and likewise animation 22 to frame 5 in action 25.
                seekFrame(21, superFrame);
            }
        }
        else if(fighter.getAction() == 25) {
            updateFlags(22, 3, ultimateFrame, 8, false);
            if(fighter.getState() == 15) {
                seekFrame(22, ultimateFrame);
            }
        }
    }

    @Override
    public void playAirAttack2() {
        checkFrame(15);
        checkFinished(15);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(15).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playAttack3() {
        checkFrame(11);
        checkFinished(11);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
    }
}
