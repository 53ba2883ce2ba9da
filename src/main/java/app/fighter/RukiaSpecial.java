/*
 * A fighter state for the "rukia1" set, with two appended effect strips and both charge ranges
 * set, but no hitboxes are created here. Actions 24 and 25 each take held from tryLoopAt while the
 * state is 15. Each starts a front-layer move check once its animation reaches a set frame: 9 for
 * animation 21 and 5 for animation 22. Only action 24 also pins its animation to superFrame in
 * state 15.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class RukiaSpecial extends FighterBase {

    /** Constructs the state, loads custom effects animations,
     * sets frame limits and charge ranges. */
    public RukiaSpecial(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "rukia1", fighter, match);
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{3, 2, 2, 2, 2, 2, 2};
        // superFrame 10 lies past 9, the first frame at which action 24 starts its move check.
        superFrame = 10;
        ultimateFrame = 6;
        fighter.setChargeRangeLow(6.0f);
        fighter.setChargeRangeHigh(5.0f);
        fighter.crouch = true;
        fighter.flipped = true;
        fighter.spawnOffset = 0.2f;
        animations.get(0).setFrameDuration(0.1f);
        fighter.setBaseSpeed(1.8f);
    }

    /** Draws ultimate effects. */
    @Override
    public void playUltimate() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    /** Runs restart and movement logic based on current frame. */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 3) {
            // The restart helper gets frames 4 to 5 of animation 2 with a constant true condition.
            restartIfFrame(4, 5, 2, true);
            return;
        } else if (fighter.getAction() == 24) {
            held = tryLoopAt(0, 3, 23, fighter.getState() == 15);
            if (fighter.getState() == 15) {
                seekFrame(21, superFrame);
            }
            if (getFrameIndexNow(21) >= 9) {
                startMoveCheck(SpriteLayers.LAYER_FRONT, 4, 0, 0, 23, 1);
            } else return;
        } else if (fighter.getAction() == 25) {
            held = tryLoopAt(3, 3, 24, fighter.getState() == 15);
            if (getFrameIndexNow(22) >= 5) {
                // The arguments differ from action 24: speed 5 against 4, animation 24 against 23,
                // and a final 3 against 1.
                startMoveCheck(SpriteLayers.LAYER_FRONT, 5, 0, 0, 24, 3);
            } else return;
        } else return;
    }

    /** Draws super effects. */
    @Override
    public void playSuper() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
