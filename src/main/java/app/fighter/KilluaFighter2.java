/*
 * Sets up a form whose createPrevState returns KilluaCharacter. The constructor changes durations
 * and play modes of base animations, turns off bouncing, turns on crouch, and sets charge ranges,
 * superFrame 5 and ultimateFrame 7. Actions 8 and 9 go through moveAndCheck, and action 3 runs a
 * restart check on animation 2. Actions 24 and 25 are hold moves whose restart results are stored
 * in held while the state is 15. playUltimate picks a draw offset for animation 22 from the
 * current frame.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.graphics.g2d.Animation;

public class KilluaFighter2 extends FighterBase {
  public KilluaFighter2(GameContext context, Fighter fighter, FightMatch actorContext) {
    super(context, "killua2", fighter, actorContext);
    rescaleFrames(scale);
    frameLimits = new int[]{2, 2, 4, 4, 4, 1, 1};
    fighter.canBounce = false;
    superFrame = 5;
    ultimateFrame = 7;
    animations.get(1).setFrameDuration(0.1f);
    animations.get(22).setFrameDuration(0.04f);
    animations.get(5).setFrameDuration(0.04f);
    animations.get(8).setPlayMode(Animation.PlayMode.LOOP);
    animations.get(17).setPlayMode(Animation.PlayMode.LOOP);
    animations.get(18).setPlayMode(Animation.PlayMode.LOOP);
    animations.get(19).setPlayMode(Animation.PlayMode.LOOP);
    fighter.setChargeRangeLow(3f);
    fighter.setChargeRangeHigh(2f);

    fighter.crouch = true;
  }

  @Override
  public void playUltimate() {
    checkFinished(22);
    // Frames 3 to 11 are drawn with offset (0, 1) and frames 1 and 12 with (0, 0.5); frames 0 and
    // 2, and frame 13 onward, fall through to plain placement.
    if (getFrameIndexNow(22) > 2 && getFrameIndexNow(22) < 12) {
      drawOffset(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime), 0, 1);
    } else if (getFrameIndexNow(22) == 1 || getFrameIndexNow(22) == 12) {
      drawOffset(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime), 0, 0.5f);
    } else {
      placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }
  }

  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 8 || fighter.getAction() == 9) {
      moveAndCheck(1, 2, 50f, 3f, 9);
    } else if (fighter.getAction() == 3) {
      restartIfFrame(1, 4, 2, true);
    } else if (fighter.getAction() == 24) {
      updateFlags(21, 3, superFrame, 9, false);
      if (fighter.getState() == 15) {
        // A hold entered on frames 0 to 3 jumps to frame 4, so the restart check over frames 4 and
        // 5 applies right away.
        if (getFrameIndexNow(21) < 4) {
          seekFrame(21, 4);
        }
        held = restartIfFrame(4, 5, 21, true);
      } else {
        held = false;
        // On release, the move flag is true only on frames 0 and 1 of animation 21.
        moveSimpleCheck(getFrameIndexNow(21) == 0 || getFrameIndexNow(21) == 1, 20);
      }
    } else if (fighter.getAction() == 25) {
      updateFlags(22, 5, ultimateFrame, 10, false);
      // Unlike action 24, nothing seeks forward here: state 15 is passed as the condition for
      // frames 6 to 10, and the move call on the next line runs whether or not the state is 15.
      held = restartIfFrame(6, 10, 22, fighter.getState() == 15);
      moveSimpleCheck(getFrameIndexNow(22) == 0, 40);
    }
  }

  @Override
  public FighterBase createPrevState(GameContext context) {
    return new KilluaCharacter(context, fighter, this.match);
  }
}
