/*
 * Sets up the fighter that uses the "gokudera1" sprite set and drives its two hitbox-spawning
 * specials, actions 24 and 25. The constructor adds two looping effect animations, scales frames,
 * fills frameLimits and creates a primary and a secondary hitbox. On each update, a fixed
 * animation frame spawns the matching hitbox, and later frames are held or looped while that
 * hitbox is not dead. playSuper and playUltimate draw the hitbox on the front layer and the move
 * animation on the middle layer.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

public class GokuderaFighter extends FighterBase {

    public GokuderaFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "gokudera1", fighter, battle);

        // LOOP makes these effect strips repeat for as long as they are drawn, instead of stopping
        // on their last frame.
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));

        // An extra factor of 1.45 is passed alongside scale, where the other fighters here call
        // rescaleFrames(scale) alone.
        rescaleFramesBy(scale, 1.45f);
        frameLimits = new int[]{2, 3, 2, 4, 5, 1, 1};
        fighter.createPrimaryHitbox(50*scale.x, 120*scale.x, 90*scale.y, 23, 0);
        fighter.createSecondaryHitbox(50*scale.x, 120*scale.x, 90*scale.y, 24, 0);

        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, LAYER_FRONT);
        placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 24) {

            // The spawn call runs on every update that lands on frame 4, using the body's current
            // position and facing.
            if (getFrameIndexNow(21) == 4) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else  if (getFrameIndexNow(21) > 4) {
                restartIfFrame(7, 7, 21, !fighter.primaryHitbox.dead);
                tryLoopEntity(1, 6, !fighter.primaryHitbox.dead, fighter.primaryHitbox);
                checkFinishedReset(21);
            }
        } else if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 13) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else  if (getFrameIndexNow(22) > 13) {
                restartIfFrame(17, 17, 22, !fighter.secondaryHitbox.dead);
                tryLoopEntity(3, 5, !fighter.secondaryHitbox.dead, fighter.secondaryHitbox);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, LAYER_FRONT);
        placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }
}
