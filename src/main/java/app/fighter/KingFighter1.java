/*
 * Sets up a form that uses six appended effect animations with its attacks and its two special
 * moves. The constructor turns off bouncing, turns on crouch, slows animations 0 and 1, and builds
 * primary and secondary hitboxes. Actions 24 and 25 follow the same three phases: on frames 2 and
 * 3 an effect starts through startMove and a restart check runs on the finished flag; frame 4
 * spawns the hitbox at the body; later frames run a restart check on the hitbox's dead flag and
 * then checkFinishedReset. Each attack play method draws effect 23 or 24 on LAYER_MIDDLE before
 * calling the base version.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class KingFighter1 extends FighterBase {
  public KingFighter1(GameContext context, Fighter fighter, FightMatch actorContext) {
    super(context, "king1", fighter, actorContext);
    // Appending order fixes the list index of each effect, and later code reads animations only by
    // index, for example 23, 24, 25 and 27.
    animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
    animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
    animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
    animations.add(new Animation(0.04f, atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
    animations.add(new Animation(0.04f, atlas.createSprites("effects5"), Animation.PlayMode.NORMAL));
    animations.add(new Animation(0.04f, atlas.createSprites("effects6"), Animation.PlayMode.NORMAL));
    rescaleFrames(scale);
    frameLimits = new int[]{3, 2, 2, 1, 1, 1, 2};
    fighter.canBounce = false;
    fighter.crouch = true;

    animations.get(0).setFrameDuration(0.2f);
    animations.get(1).setFrameDuration(0.1f);

    fighter.createPrimaryHitbox(50 * scale.x, 100 * scale.x, 40 * scale.y, 26, 0);
    fighter.createSecondaryHitbox(50 * scale.x, 60 * scale.x, 40 * scale.y, 28, 0);
  }

  @Override
  public void playUltimate() {
    drawHitbox(fighter.secondaryHitbox, LAYER_FRONT);
    // keep the last effect frame on screen once the move has finished
    if (getFrameIndexNow(22) >= 4 && finished) {
      // This draws the last key frame of animation 27 with offset (2, 0), the same offsets that
      // update passes to startMove for action 25.
      drawOffset(LAYER_FRONT, animations.get(27).getKeyFrames()[animations.get(27).getKeyFrames().length - 1], 2, 0);
    }
    placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
  }

  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 3) {
      restartIfFrame(2, 4, 2, true);
    } else if (fighter.getAction() == 24) {
      // The finished flag is the restart condition here, so frames 2 and 3 are held only until the
      // started effect sets finished.
      if (getFrameIndexNow(21) >= 2 && getFrameIndexNow(21) <= 3) {
        startMove(LAYER_FRONT, 25, 0, 0);
        restartIfFrame(2, 3, 21, !finished);
      } else if (getFrameIndexNow(21) == 4) {
        fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
      } else if (getFrameIndexNow(21) >= 4) {
        restartIfFrame(5, 6, 21, !fighter.primaryHitbox.dead);
        checkFinishedReset(21);
      }
    } else if (fighter.getAction() == 25) {
      // This is the same pattern as action 24, but it uses animation 22, effect 27 with offset (2,
      // 0) and the secondary hitbox.
      if (getFrameIndexNow(22) >= 2 && getFrameIndexNow(22) <= 3) {
        startMove(LAYER_FRONT, 27, 2, 0);
        restartIfFrame(2, 3, 22, !finished);
      } else if (getFrameIndexNow(22) == 4) {
        fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
      } else if (getFrameIndexNow(22) > 4) {
        restartIfFrame(5, 6, 22, !fighter.secondaryHitbox.dead);
        checkFinishedReset(22);
      }
    }
  }

  /**
   * The effects follow one pattern: air attack 1 and attacks 1 and 3 draw effect 23, while air
   * attack 2 and attacks 2, 4 and 5 draw effect 24.
   */
  @Override
  public void playAirAttack1() {
    placeAndDraw(LAYER_MIDDLE, animations.get(23).getKeyFrame(fighter.stateTime));
    super.playAirAttack1();
  }

  @Override
  public void playAirAttack2() {
    placeAndDraw(LAYER_MIDDLE, animations.get(24).getKeyFrame(fighter.stateTime));
    super.playAirAttack2();
  }

  @Override
  public void playAttack1() {
    placeAndDraw(LAYER_MIDDLE, animations.get(23).getKeyFrame(fighter.stateTime));
    super.playAttack1();
  }

  @Override
  public void playAttack2() {
    placeAndDraw(LAYER_MIDDLE, animations.get(24).getKeyFrame(fighter.stateTime));
    super.playAttack2();
  }

  @Override
  public void playAttack3() {
    placeAndDraw(LAYER_MIDDLE, animations.get(23).getKeyFrame(fighter.stateTime));
    super.playAttack3();
  }

  @Override
  public void playAttack4() {
    placeAndDraw(LAYER_MIDDLE, animations.get(24).getKeyFrame(fighter.stateTime));
    super.playAttack4();
  }

  @Override
  public void playAttack5() {
    placeAndDraw(LAYER_MIDDLE, animations.get(24).getKeyFrame(fighter.stateTime));
    super.playAttack5();
  }

  /**
   * Unlike playUltimate, this keeps no last effect frame on screen after the move.
   */
  @Override
  public void playSuper() {
    drawHitbox(fighter.primaryHitbox, LAYER_FRONT);
    placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
  }
}
