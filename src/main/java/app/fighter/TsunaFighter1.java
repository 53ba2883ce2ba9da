/*
 * Sets up a form that is scaled through rescaleFramesBy with an extra factor of 1.45 and given a
 * small secondary hitbox. Action 12 moves on frames 2 to 5 of animation 13, the same animation
 * that playAttack5 checks and draws itself. Action 24 is a hold move over frames 8 to 12 of
 * animation 21, with movement from frame 5. Action 25 spawns the secondary hitbox on frame 5 of
 * animation 22 and, from frame 6, runs a restart check while the hitbox is alive, followed by
 * checkFinishedReset. playUltimate draws the hit effects of that hitbox and then the fighter's
 * frame.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class TsunaFighter1 extends FighterBase {
  public TsunaFighter1(GameContext context, Fighter fighter, FightMatch actorContext) {
    super(context, "tsuna1", fighter, actorContext);
    animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
    animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
    rescaleFramesBy(scale, 1.45f);
    frameLimits = new int[]{2, 3, 4, 4, 4, 3, 2};
    superFrame = 7;
    fighter.createSecondaryHitbox(50 * scale.x, 20 * scale.x, 40 * scale.y, 24, 0);
    fighter.crouch = true;
    fighter.setChargeRangeLow(2f);
    animations.get(0).setFrameDuration(0.08f);
    animations.get(21).setFrameDuration(0.04f);
    animations.get(22).setFrameDuration(0.04f);
    animations.get(8).setPlayMode(Animation.PlayMode.LOOP);
    animations.get(17).setPlayMode(Animation.PlayMode.LOOP);
  }

  @Override
  public void playUltimate() {
    // Two numeric factors, 1 and 1.5, are passed here, along with effect indices 24 and 23.
    drawHitEffects(fighter.secondaryHitbox, LAYER_FRONT, 1f, 1.5f, 24, 23);
    placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
  }

  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 12) {
      // The frame test reads animation 13, the one playAttack5 draws, rather than an animation
      // tied to the action number.
      moveSimpleCheck(getFrameIndexNow(13) >= 2 && getFrameIndexNow(13) <= 5, 12);
    } else if (fighter.getAction() == 24) {
      updateFlags(21, 4, superFrame, 12, false);
      held = restartIfFrame(8, 12, 21, fighter.getState() == 15);
      // The move flag stays true across the whole held range 8 to 12, as well as frames 5 to 7
      // before it.
      moveSimpleCheck(getFrameIndexNow(21) >= 5 && getFrameIndexNow(21) <= 12, 15);
    } else if (fighter.getAction() == 25) {
      if (getFrameIndexNow(22) == 5) {
        // The spawn is raised by 0.4 in y; every other spawn in these classes uses the body
        // position as it is.
        fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y+0.4f, fighter.getFacing());
      } else if (getFrameIndexNow(22) > 5) {
        restartIfFrame(6, 12, 22, !fighter.secondaryHitbox.dead);
        checkFinishedReset(22);
      }
    }
  }

  @Override
  public void playAttack5() {
    checkHitWindow(13);
    checkFinished(13);
    placeAndDraw(LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
  }
}
