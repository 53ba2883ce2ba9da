/*
 * Works like IchigoSpecialOne with roles swapped, using the "ichigo6" set, one appended effect
 * strip and a primary hitbox. Action 24 now spawns the hitbox and action 25 does the flag sync and
 * frame seek. update runs the inherited logic first and then branches on the action code.
 * playSuper draws the primary hitbox in front of the animation 21 effect.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class IchigoSpecialTwo extends FighterBase {

    /** Constructs the state, loads custom effects animations,
     * sets frame limits and enables hitbox. */
    public IchigoSpecialTwo(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "ichigo6", fighter, match);
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{4, 1, 1, 4, 1, 2, 1};
        fighter.createPrimaryHitbox(1.5f, 60*scale.x, 60*scale.y, 23, 0);
        fighter.canBounce = false;
        fighter.crouch = true;
        fighter.flipped = true;
        ultimateFrame = 14;
        fighter.setChargeRangeHigh(3.0f);
        // Both animations run at 0.04 s per frame, so key frame 4 of animation 21, the spawn
        // frame, starts at 0.16 s of stateTime.
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    /** Runs counter, ultimate, and restart logic based on current frame. */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 12) {
            checkCounter(5, 13, 2);
            return;
        } else if (fighter.getAction() == 3) {
            restartIfFrame(1, 4, 2, true);
            return;
        } else if (fighter.getAction() == 24) {
            // At frame 4 the primary hitbox is spawned 0.11 units above the body. Frames after 4
            // pass frame 7 as both bounds to the restart helper while the hitbox lives, then check
            // animation 21 for finish. Earlier frames do nothing.
            if (getFrameIndexNow(21) == 4) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y+0.11f, fighter.getFacing());
                return;
            } else if (getFrameIndexNow(21) > 4) {
                restartIfFrame(7, 7, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
                return;
            } else return;
        } else if (fighter.getAction() == 25) {
            updateFlags(22, 11, ultimateFrame, 17, false);
            // In state 15, animation 22 jumps to ultimateFrame, which is 14 here. Other states
            // stop after updateFlags.
            if (fighter.getState() == 15) {
                seekFrame(22, ultimateFrame);
            } else return;
        } else return;
    }

    /** Checks frame and finish of animation 13 and draws it. */
    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

    /** Draws super hitbox and effects. */
    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
