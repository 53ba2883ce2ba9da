/*
 * Sets up one fighter form on top of FighterBase and runs its two special moves frame by frame.
 * The constructor appends two looping effect animations, sets frame limits and builds a primary
 * and a secondary hitbox scaled by the same scale vector as the frames. For action 24, update
 * spawns the primary hitbox at the body on frame 1 of animation 21 and then runs a restart check
 * tied to that hitbox's dead flag; action 25 does the same with the secondary hitbox from frame 2
 * of animation 22. playSuper and playUltimate draw the matching hitbox on LAYER_FRONT and the
 * current frame of that animation on LAYER_MIDDLE.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class DekuFighter1 extends FighterBase {
  public DekuFighter1(final GameContext context, final Fighter fighter, final FightMatch match) {
    super(context, "deku1", fighter, match);
    // Both effects are appended before rescaleFrames is called, and the rest of the class reads
    // animations only by list index, so appending order fixes which index each effect gets.
    animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
    animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
    rescaleFrames(scale);
    frameLimits = new int[]{2, 1, 1, 1, 4, 1, 2};
    // The two hitboxes get the same first and third arguments and differ in the second (80 against
    // 100) and the fourth (23 against 24).
    fighter.createPrimaryHitbox(50 * scale.x, 80 * scale.x, 90 * scale.y, 23, 0);
    fighter.createSecondaryHitbox(50 * scale.x, 100 * scale.x, 90 * scale.y, 24, 0);
  }

  @Override
  public void playUltimate() {
    checkFinishedReset(22);
    drawHitbox(fighter.secondaryHitbox, LAYER_FRONT);
    placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
  }

  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 3) {
      restartIfFrame(1, 2, 2, true);
    } else if (fighter.getAction() == 24) {
      // Activation happens only on frame 1; later frames gate on the dead flag set here.
      if (getFrameIndexNow(21) == 1) {
        // The spawn takes the body's position and facing on this tick, so the hitbox starts where
        // the fighter stands at that moment.
        fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
      } else if (getFrameIndexNow(21) > 1) {
        // The condition passed in is the negation of the dead flag, so this check stays tied to
        // whether the spawned hitbox is still alive.
        restartIfFrame(4, 4, 21, !fighter.primaryHitbox.dead);
      }
    } else if (fighter.getAction() == 25) {
      if (getFrameIndexNow(22) == 2) {
        fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
      } else if (getFrameIndexNow(22) > 2) {
        restartIfFrame(5, 5, 22, !fighter.secondaryHitbox.dead);
      }
    }
  }

  @Override
  public void playSuper() {
    checkFinishedReset(21);
    drawHitbox(fighter.primaryHitbox, LAYER_FRONT);
    placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
  }
}
