/*
 * Sets up the "hyoga1" fighter with three extra effect animations, one one-shot and two looping.
 * Its super and ultimate each spawn their own hitbox at a set frame of animation 21 or 22. Each
 * then holds a later frame until that hitbox is dead, and resets through checkFinishedReset. Both
 * play methods draw the hitbox through drawHitEffects with the same effect arguments, followed by
 * the move animation on the middle layer.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

public class HyogaFighter extends FighterBase {

    public HyogaFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "hyoga1", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.LOOP));

        rescaleFrames(scale);
        // Per-move frame limits; the fifth entry, 6, is the largest among these fighters.
        frameLimits = new int[]{2, 2, 3, 3, 6, 1, 3};
        fighter.createPrimaryHitbox(50*scale.x, 40*scale.x, 40*scale.y, 25, 0);
        fighter.createSecondaryHitbox(50*scale.x, 40*scale.x, 40*scale.y, 25, 0);

        animations.get(0).setFrameDuration(0.1f);
        fighter.canBounce = false;
    }

    @Override
    public void playUltimate() {
        // drawHitEffects receives the hitbox and the values 1, 0, 24 and 23; playSuper passes the
        // same values for the primary hitbox.
        drawHitEffects(fighter.secondaryHitbox, LAYER_FRONT, 1, 0, 24, 23);
        placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 24) {

            if (getFrameIndexNow(21) == 12) {
                // The super's hitbox starts 0.5 behind the body on x, while the ultimate's spawns
                // at the body position.
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x - 0.5f, fighter.body.getPosition().y, fighter.getFacing());
            } else  if (getFrameIndexNow(21) > 12) {
                // Frames 13–14 repeat while the primary hitbox is alive.
                restartIfFrame(13, 14, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        } else if (fighter.getAction() == 25) {

            if (getFrameIndexNow(22) == 15) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else  if (getFrameIndexNow(22) > 15) {
                // Frame 20 repeats while the secondary hitbox is alive.
                restartIfFrame(20, 20, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playSuper() {
        drawHitEffects(fighter.primaryHitbox, LAYER_FRONT, 1, 0, 24, 23);
        placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }
}
