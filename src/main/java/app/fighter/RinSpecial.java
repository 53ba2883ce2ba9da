/*
 * A fighter state for the "rin1" set, with four appended effect strips and both a primary and a
 * secondary hitbox. update sets fighter.reversed for actions 8 to 10. For action 12 it moves with
 * range checks and, from frame 3, starts a flipped move 1.8 units ahead. Actions 24 and 25 spawn
 * the primary and secondary hitboxes and gate restarts on them staying alive. playUltimate draws
 * either the secondary hitbox or a fixed effect frame, depending on how far ahead of the body that
 * hitbox is.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class RinSpecial extends FighterBase {

    /** Constructs the state, loads custom effects animations,
     * sets frame limits and enables hitbox. */
    public RinSpecial(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "rin1", fighter, match);
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 2, 3, 3, 3, 2, 2};
        fighter.crouch = true;
        fighter.flipped = true;
        fighter.canBounce = false;
        fighter.createPrimaryHitbox(50*scale.x, 40*scale.x, 90*scale.y, 24, 0);
        // The secondary box is created larger than the primary, 110 by 110 scaled against 40 by
        // 90.
        fighter.createSecondaryHitbox(50*scale.x, 110*scale.x, 110*scale.y, 26, 0);
        fighter.setBaseSpeed(2.2f);
        animations.get(0).setFrameDuration(0.1f);
    }

    /** Draws ultimate hitbox and effects. */
    @Override
    public void playUltimate() {
        if (fighter.secondaryHitbox.state >= 0) {
            // The test holds once the hitbox is more than 4 units ahead in the facing direction.
            // For example, with facing 1 and body x 2 the threshold is 6, so a hitbox at 7 is
            // drawn while one at 5 is not. With facing -1 the hitbox must sit below x -2.
            if ((((fighter.body.getPosition().x + fighter.getFacing()*4)*fighter.getFacing()) <
                    fighter.secondaryHitbox.body.getPosition().x*fighter.getFacing())) {
                drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
            } else {
                // Otherwise the last key frame of animation 25 is drawn 1.8 units out, which needs
                // that strip to hold at least one frame.
                drawOffset(SpriteLayers.LAYER_FRONT,
                        animations.get(25).getKeyFrames()[animations.get(25).getKeyFrames().length-1], 1.8f, 0.0f);
            }
        }
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    /** Runs movement, hitbox and restart logic based on current action and frame. */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 8 || fighter.getAction() == 9 || fighter.getAction() == 10) {
            // Only these three action codes set reversed, and nothing in this class clears it.
            fighter.reversed = true;
        } else if (fighter.getAction() == 12) {
            moveAndCheckRange(1, 3, 10, 13);
            if (getFrameIndexNow(13) >= 3) {
                startMoveFlipped(SpriteLayers.LAYER_FRONT, 23, fighter.body.getPosition().x+fighter.getFacing()*1.8f, fighter.body.getPosition().y);
                // The return runs whether or not finished is set. Only recovering depends on
                // finished.
                if (finished) fighter.recovering = true; return;
            } else return;
        } else if (fighter.getAction() == 24) {
            if (getFrameIndexNow(21) == 3) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                return;
            } else if (getFrameIndexNow(21) > 3) {
                restartIfFrame(5, 5, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
                return;
            } else return;
        } else if (fighter.getAction() == 25) {
            // For frames 0 to 2 the move starts on every update. The secondary hitbox is spawned 2
            // units ahead of the body whenever the restart helper over frames 0 to 1, conditioned
            // on not finished, returns false.
            if (getFrameIndexNow(22) >= 0 && getFrameIndexNow(22) < 3) {
                startMove(SpriteLayers.LAYER_FRONT, 25, 1, 0);
                if (!restartIfFrame(0, 1, 22, !finished)) {
                    fighter.secondaryHitbox.spawn(fighter.body.getPosition().x+fighter.getFacing()*2, fighter.body.getPosition().y, fighter.getFacing());
                } else return;
            } else if (getFrameIndexNow(22) >= 3) {
                // From frame 3 on, restarts over frames 3 to 5 are gated on the secondary hitbox
                // staying alive, and then finish is checked.
                restartIfFrame(3, 5, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            } else return;
        } else return;

    }

    /** Checks the hit window of animation 13 and draws it. */
    @Override
    public void playAttack5() {
        checkHitWindow(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

    /** Draws super hitbox and effects. */
    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
