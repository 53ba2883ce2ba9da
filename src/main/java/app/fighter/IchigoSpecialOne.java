/*
 * A fighter state that loads the "ichigo5" sprite set and two appended effect strips, and sets up
 * a secondary hitbox on the fighter. Each update runs the inherited update first and then branches
 * on the fighter's action code, driving frame helpers for actions 12, 3, 24 and 25. The draw
 * overrides pick key frames from fighter.stateTime and place them on sprite layers.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class IchigoSpecialOne extends FighterBase {

    /** Constructs the state, loads custom effects animations,
     * sets frame limits and enables secondary hitbox. */
    public IchigoSpecialOne(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "ichigo5", fighter, match);
        // Both strips are added to the end of the list, after the sprite set's own animations, and
        // start at 0.04 s per frame until overridden below.
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 2, 2, 6, 1, 2, 1};
        fighter.createSecondaryHitbox(1.5f, 60*scale.x, 60*scale.y, 24, 0);
        fighter.canBounce = false;
        fighter.crouch = true;
        fighter.flipped = true;
        superFrame = 14;
        fighter.setChargeRangeLow(3.0f);
        animations.get(0).setFrameDuration(0.05f);
        animations.get(21).setFrameDuration(0.04f);
        // Animation 22 gets 0.03 s frames, and libGDX takes the key frame index as stateTime
        // divided by that duration, so key frame 17 begins at 0.51 s.
        animations.get(22).setFrameDuration(0.03f);
    }

    /** Draws ultimate hitbox and effects. */
    @Override
    public void playUltimate() {
        drawHitFrame(fighter.secondaryHitbox, SpriteLayers.LAYER_BACK, 3.7f, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    /** Runs counter, ultimate, and restart logic based on current frame. */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 12) {
            checkCounter(4, 13, 2);
            return;
        } else if (fighter.getAction() == 3) {
            restartIfFrame(3, 6, 2, true);
            return;
        } else if (fighter.getAction() == 24) {
            updateFlags(21, 11, superFrame, 17, false);
            // Only state 15 moves animation 21 to superFrame, which the constructor sets to 14.
            // Any other state returns after the flags update alone.
            if (fighter.getState() == 15) {
                seekFrame(21, superFrame);
            } else return;
        } else if (fighter.getAction() == 25) {
            // Key frame 17 of animation 22 is the spawn frame, and the secondary hitbox appears
            // 0.11 units above the body in the fighter's facing. Later frames hand 18 to 21 to the
            // restart helper, gated on that hitbox not being dead.
            if (getFrameIndexNow(22) == 17) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y+0.11f, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 17) {
                restartIfFrame(18, 21, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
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

}
