/*
 * Sets up one fighter form: after the base constructor it appends seven effect animations,
 * rescales frames, sets frame limits, creates two hitboxes and turns bouncing off. Each update
 * runs the base update and then, in an else-if chain on the fighter's action number, loops frames,
 * moves, or spawns a hitbox at the body position depending on the current frame of that action's
 * animation. The play methods check and draw the current keyframe of their animation, and
 * createNextState hands the same fighter and match to a Gohan2State.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class GohanFighter extends FighterBase {

    /**
     * Frame indices handed to checkFrameSet while action 12 runs.
     */
    final int[] specialFrames = new int[]{3,5,7,9};

    public GohanFighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "gohan1", fighter, match);
        // In libGDX's Animation the first argument is seconds per frame; LOOP repeats, while
        // NORMAL, used for effects4, plays once and stays on its last frame.
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects5"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects6"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.03f, atlas.createSprites("effects7"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2,3,3,3,3,3,1};

        fighter.createPrimaryHitbox(scale.x * 50, scale.x * 60, scale.y *40, 25, 0);
        fighter.createSecondaryHitbox(scale.x * 50, scale.x * 60, scale.y *40, 29, 0);
        fighter.canBounce = false;
    }

    @Override
    public FighterBase createNextState(GameContext gameContext) {
        return new Gohan2State(gameContext, this.fighter, this.match);
    }


    @Override
    public void playUltimate() {
        drawEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.4f, 28, 27);
        // getKeyFrame picks the frame for the elapsed state time under the animation's play mode.
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 3) {
            restartIfFrame(2,5, 2, true);
        } else
        if (fighter.getAction() == 10) {
            moveSimpleCheck(getFrameIndexNow(11) >= 2 && getFrameIndexNow(11) <= 4, 5f);
        } else
        if (fighter.getAction() == 11) {
            moveSimpleCheck(getFrameIndexNow(12) >= 1 && getFrameIndexNow(12) <= 3, 5f);
        } else
        if (fighter.getAction() == 12) {
            checkFrameSet(13, specialFrames);
        } else
        if (fighter.getAction() == 24) {
            // Frame 2 spawns the primary hitbox at the body's position; the next branch only sees
            // frames above 2, since frame 2 is taken here.
            if (getFrameIndexNow(21) == 2) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else
            if (getFrameIndexNow(21) >= 2) {
                // The last argument is true while the primary hitbox is not dead.
                restartIfFrame(5,5, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        } else
        if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) >= 1 && getFrameIndexNow(22) < 3) {
                startMove(SpriteLayers.LAYER_FRONT, 26, 0,0);
                // The hitbox is spawned and the charge event emitted only on a call where
                // restartIfFrame returns false.
                if (!restartIfFrame(1,1, 22, !finished)) {
                    fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                    fighter.emitChargeEvent();
                }
            } else
            if (getFrameIndexNow(22) >= 3) {
                //hold the last frames until the hitbox is deactivated
                restartIfFrame(3,4,  22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }

        }
    }

    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playSuper() {
        drawEffects(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT, 1, 24, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }
}
