/*
 * Sets up the first of two forms; createNextState moves the same fighter and match to
 * KiritoFighter2. The constructor sets flipped and crouch, charge ranges and frame durations, with
 * superFrame and ultimateFrame both 2. Action 12 sets walk speed 2 and runs a counter check.
 * Actions 24 and 25 are hold moves whose restart results go into held while the state is 15.
 * playAttack5 checks and draws animation 13 itself instead of calling the base version.
 */
package app.fighter;

import static app.actors.SpriteLayers.LAYER_MIDDLE;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;

public class KiritoFighter1 extends FighterBase {
  public KiritoFighter1(GameContext context, Fighter fighter, FightMatch actorContext) {
    super(context, "kirito1", fighter, actorContext);
    rescaleFrames(scale);
    frameLimits = new int[]{1, 2, 3, 3, 2, 1, 1};
    fighter.flipped = true;
    superFrame = 2;
    ultimateFrame = 2;
    fighter.crouch = true;
    fighter.setChargeRangeLow(2f);
    fighter.setChargeRangeHigh(3f);
    animations.get(0).setFrameDuration(0.1f);
    animations.get(21).setFrameDuration(0.06f);
    animations.get(22).setFrameDuration(0.08f);
  }

  @Override
  public FighterBase createNextState(GameContext context) {
    return new KiritoFighter2(context, fighter, this.match);
  }

  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 12) {
      fighter.setWalkSpeed(2f);
      checkCounter(5, 13, 1);
    } else if (fighter.getAction() == 24) {
      updateStateFlags(21, 1, superFrame, true, 1f);
      if (getFrameIndexNow(21) == 7) {
        // Contacts are turned off on frame 7, the last frame of the held range 2 to 7.
        fighter.contacts.setPlaying(false);
      }
      held = restartIfFrame(2, 7, 21, fighter.getState() == 15);
    } else if (fighter.getAction() == 25) {
      updateFlags(22, 1, ultimateFrame, 8, false);
      held = restartIfFrame(6, 10, 22, fighter.getState() == 15);
      // The move flag is true from frame 2 through frame 8, so it overlaps the held range 6 to 10
      // on frames 6 to 8.
      moveSimpleCheck(getFrameIndexNow(22) >= 2 && getFrameIndexNow(22) <= 8, 8);
    }
  }

  @Override
  public void playAttack5() {
    checkFrame(13);
    checkFinished(13);
    placeAndDraw(LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
  }
}
