/*
 * Sets up the next form in the same way as DekuFighter1: two looping effects, frame limits and two
 * hitboxes, with the secondary given 120 as its second size argument. Action 11 moves through
 * moveAndCheckRange. Action 24 spawns the primary hitbox on frame 3 of animation 21 and moves the
 * fighter for a few frames after that. Action 25 spawns the secondary hitbox on frame 4 of
 * animation 22. createNextState hands the same Fighter and match to a new DekuFighter3, so only
 * the state object is swapped.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class DekuFighter2 extends FighterBase {
  public DekuFighter2(final GameContext context, final Fighter fighter, final FightMatch match) {
    super(context, "deku2", fighter, match);
    animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
    animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
    rescaleFrames(scale);
    frameLimits = new int[]{2, 3, 2, 1, 1, 1, 2};
    fighter.createPrimaryHitbox(50 * scale.x, 80 * scale.x, 90 * scale.y, 23, 0);
    fighter.createSecondaryHitbox(50 * scale.x, 120 * scale.x, 90 * scale.y, 24, 0);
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
    if (fighter.getAction() == 11) {
      moveAndCheckRange(1, 3, 10f, 12);
    } else if (fighter.getAction() == 24) {
      // Activated only on frame 3; every later frame checks the dead flag set here.
      if (getFrameIndexNow(21) == 3) {
        fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
      } else if (getFrameIndexNow(21) > 3) {
        // This branch runs only for frames above 3, so the move flag is true on frames 4 and 5
        // only. For example, frame 4 passes true and frame 6 passes false, which leaves the
        // restart check on the next line as the only work done from then on.
        tryMoveSimple(getFrameIndexNow(21) < 6, 10f);
        restartIfFrame(6, 6, 21, !fighter.primaryHitbox.dead);
      }
    } else if (fighter.getAction() == 25) {
      if (getFrameIndexNow(22) == 4) {
        fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
      } else if (getFrameIndexNow(22) > 4) {
        restartIfFrame(5, 5, 22, !fighter.secondaryHitbox.dead);
      }
    }
  }

  @Override
  public FighterBase createNextState(GameContext context) {
    // The Fighter, with its body and hitboxes, is passed on unchanged; only the FighterBase
    // wrapper around it is new.
    return new DekuFighter3(context, fighter, this.match);
  }

  @Override
  public void playSuper() {
    checkFinishedReset(21);
    drawHitbox(fighter.primaryHitbox, LAYER_FRONT);
    placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
  }
}
