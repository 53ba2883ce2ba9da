/*
 * Sets up a form with one appended effect and only a secondary hitbox, which playUltimate draws on
 * LAYER_BACK. Action 24 is a hold move: the restart result over frames 5 to 7 of animation 21 goes
 * into held while the state is 15, and contacts stop at frame 8. Action 25 starts the effect
 * through startMove on frames 0 to 2 of animation 22, then spawns the hitbox and emits a charge
 * event. From frame 3 on, it runs a restart check on the hitbox's dead flag and then
 * checkFinished.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_BACK;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class TorikoFighter1 extends FighterBase {
  public TorikoFighter1(GameContext context, Fighter fighter, FightMatch actorContext) {
    super(context, "toriko1", fighter, actorContext);
    animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
    rescaleFrames(scale);
    frameLimits = new int[]{1, 1, 1, 2, 3, 2, 1};
    superFrame = 5;
    fighter.setChargeRangeLow(2.5f);
    fighter.createSecondaryHitbox(50 * scale.x, 120 * scale.x, 90 * scale.y, 23, 0);
    animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);

    animations.get(21).setFrameDuration(0.04f);
    animations.get(22).setFrameDuration(0.04f);
  }


  @Override
  public void playUltimate() {
    drawHitbox(fighter.secondaryHitbox, LAYER_BACK);
    placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
  }

  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 24) {
      updateStateFlags(21, 3, superFrame, true, 1f);
      held = restartIfFrame(5, 7, 21, fighter.getState() == 15);
      if (getFrameIndexNow(21) == 8) {
        fighter.contacts.setPlaying(false);
      }
    } else if (fighter.getAction() == 25) {
      if (getFrameIndexNow(22) >= 0 && getFrameIndexNow(22) <= 2) {
        startMove(LAYER_BACK, 23, 0, 0);
        // The finished flag is the restart condition, and the spawn and the charge event run only
        // on ticks where this call returns false.
        if (!restartIfFrame(1, 1, 22, !finished)) {
          fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
          fighter.emitChargeEvent();
        }
      } else {
        // From frame 3 onward, the hitbox's dead flag drives the restart check on frame 3, and
        // checkFinished then runs on animation 22.
        restartIfFrame(3, 3, 22, !fighter.secondaryHitbox.dead);
        checkFinished(22);
      }
    }
  }
}
