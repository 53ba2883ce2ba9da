/*
 * A fighter state for the "itachi1" set, with three appended effect strips and both charge ranges
 * set. After the inherited update, it branches on five action codes. Action 3 restarts animation
 * 2, and actions 11 and 12 run counter checks and set walk speed. Actions 24 and 25 update state
 * flags, decide held from restart or loop helpers, and turn fighter.contacts off near their end.
 * Contacts are switched on only at frame 0 of animation 12 under action 11, and actions 11, 24 and
 * 25 can all switch them off, so these branches share one on/off flag.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class ItachiSpecial extends FighterBase {

    /** Constructs the state, loads custom effects animations,
     * sets frame limits and charge ranges. */
    public ItachiSpecial(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "itachi1", fighter, match);
        animations.add(new Animation<>(0.06f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.08f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation<>(0.08f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{1, 2, 1, 5, 1, 2, 2};
        fighter.crouch = true;
        superFrame = 4;
        ultimateFrame = 23;
        fighter.setChargeRangeLow(6.0f);
        fighter.setChargeRangeHigh(8.0f);
        animations.get(0).setFrameDuration(0.1f);
        animations.get(1).setFrameDuration(0.1f);
        // With 0.04 s frames, key frame 32 of animation 22, where action 25 turns contacts off,
        // falls at 1.28 s of stateTime.
        animations.get(22).setFrameDuration(0.04f);
    }

    /** Draws ultimate effects. */
    @Override
    public void playUltimate() {
        checkFinished(22);
        drawOffset(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime), 0.0f, 1.5f);
    }

    /** Runs restart logic, checks for finish and enables contact based on current frame. */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 3) {
            restartIfFrame(3, 4, 2, true);
            return;
        } else if (fighter.getAction() == 11) {
            // At key frame 0 of animation 12, contacts are switched on and started with 0.5 and
            // that animation's frame duration, and the counter check runs. Walk speed is set to
            // 2.5, while action 12 sets 3.0.
            if (getFrameIndexNow(12) == 0) {
                fighter.contacts.setPlaying(true);
                fighter.contacts.start(0.5f, animations.get(12).getFrameDuration());
                checkCounter(4, 13, 1);
                fighter.setWalkSpeed(2.5f);
                return;
            } else if (getFrameIndexNow(12) > 4) {
                startMove(SpriteLayers.LAYER_FRONT, 23, 1.5f, 0.0f);
                if (!finished) {seekFrame(12, 5);}
                else {fighter.contacts.setPlaying(false); return;}
            } else return;
        } else if (fighter.getAction() == 12) {
            checkCounter(4, 13, 1);
            fighter.setWalkSpeed(3.0f);
            return;
        } else if (fighter.getAction() == 24) {
            updateStateFlags(21, 3, superFrame, true, 0.5f);
            // The restart range is 3 to 9 of animation 21. It holds in state 15, or while not
            // finished and animation 25's frame index is at most 7.
            restartIfFrame(3, 9, 21, fighter.getState()==15 ||
                    (!finished && getFrameIndex(25)<=7));
            // held comes from tryLoopAt on animation 25, so the restart call's result above is not
            // kept.
            held = tryLoopAt(2, 4, 25, (fighter.getState()==15));
            if (getFrameIndexNow(21) >= 3) {
                startMove(SpriteLayers.LAYER_FRONT, 25, 3.3f, 0.3f);
                if (finished) {
                    fighter.contacts.setPlaying(false);
                    return;
                }
            }
        } else if (fighter.getAction() == 25) {
            updateStateFlags(22, 10, ultimateFrame, true, 0.5f);
            // Here held comes from the restart helper over frames 23 to 27 of animation 22.
            // ultimateFrame is 23, the start of that range, and contacts go off from frame 32.
            held = restartIfFrame(23, 27, 22, fighter.getState() == 15);
            if (getFrameIndexNow(22) >= 32) {
                fighter.contacts.setPlaying(false);
            }
        } else return;
    }

    /** Checks frame and finish of animation 12 and draws it. */
    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

    /** Checks frame and finish of animation 13 and draws it with its effect frames. */
    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        // Frames 1 to 4 of animation 13 map to key frames 0 to 3 of animation 24. For example,
        // frame 3 draws effect frame 2, offset 2 in x, so animation 24 must hold at least four
        // frames.
        if (getFrameIndexNow(13) >= 1 && getFrameIndexNow(13) <= 4) {
            drawOffset(SpriteLayers.LAYER_FRONT,
                    animations.get(24).getKeyFrames()[getFrameIndexNow(13)-1], 2, 0);
        }
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

    /** Checks for finish of the super animation and draws its effects. */
    @Override
    public void playSuper() {
        checkFinished(21);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
