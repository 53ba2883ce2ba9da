/*
 * First Yamamoto form, drawn flipped and with no appended animations or hitboxes. playAttack4
 * checks a hit window on animation 12 before drawing it. update moves the fighter during frames 2
 * to 3 of animation 12 on action 11, and during frames 7 to 9 of the super on action 24. It holds
 * the super and ultimate in a loop while the fighter is in state 15, and contacts stop at frame 9
 * of the ultimate.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;

public class Yamamoto1Fighter extends FighterBase {

    public Yamamoto1Fighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "yamamoto1", fighter, match);
        rescaleFramesBy(scale, 1.45f);
        frameLimits = new int[]{3, 1, 3, 3, 3, 1, 2};
        fighter.flipped = true;
        superFrame = 10;
        ultimateFrame = 4;
        fighter.setChargeRangeLow(3.5f);
        fighter.setChargeRangeHigh(5f);

        // Set frame timing
        animations.get(0).setFrameDuration(0.1f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void playAttack4() {
        checkHitWindow(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 11) {
            // Both bounds are inclusive: frames 2 and 3 count as moving, while frame 4 does not.
            boolean moveLooping = getFrameIndexNow(12) >= 2 && getFrameIndexNow(12) <= 3;
            moveSimpleCheck(moveLooping, 12);
        } else if (fighter.getAction() == 24) {
            updateFlags(21, 4, superFrame, 12, false);
            held = restartIfFrame(10, 12, 21, fighter.getState() == 15);
            boolean dashing = getFrameIndexNow(21) >= 7 && getFrameIndexNow(21) <= 9;
            moveSimpleCheck(dashing, 12);
        } else if (fighter.getAction() == 25) {
            updateStateFlags(22, 3, ultimateFrame, true, 1f);
            if (getFrameIndexNow(22) == 9) {
                fighter.contacts.setPlaying(false);
            }
            held = restartIfFrame(4, 8, 22, fighter.getState() == 15);
        }
    }
}
