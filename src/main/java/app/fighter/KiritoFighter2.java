/*
 * Sets up the second form; createPrevState returns KiritoFighter1 for the same fighter and match.
 * The setup matches KiritoFighter1 except for the frame limits, charge ranges of 3 and 3, and a
 * shorter 0.04 frame duration for animation 21. It has no action 12 branch and no playAttack5
 * override. Action 24 passes 1.5 where KiritoFighter1 passes 1, and holds frames 3 to 10.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;

public class KiritoFighter2 extends FighterBase {
  public KiritoFighter2(GameContext context, Fighter fighter, FightMatch actorContext) {
    super(context, "kirito2", fighter, actorContext);
    rescaleFrames(scale);
    frameLimits = new int[]{1, 1, 1, 2, 3, 2, 1};
    fighter.flipped = true;
    superFrame = 2;
    ultimateFrame = 2;
    fighter.crouch = true;

    fighter.setChargeRangeLow(3f);
    fighter.setChargeRangeHigh(3f);
    animations.get(0).setFrameDuration(0.1f);
    animations.get(21).setFrameDuration(0.04f);
    animations.get(22).setFrameDuration(0.08f);
  }

  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    if (fighter.getAction() == 24) {
      updateStateFlags(21, 2, superFrame, true, 1.5f);
      // Contacts are turned off on frame 10, the end of the held range 3 to 10.
      if (getFrameIndexNow(21) == 10) {
        fighter.contacts.setPlaying(false);
      }
      held = restartIfFrame(3, 10, 21, fighter.getState() == 15);
    } else if (fighter.getAction() == 25) {
      updateFlags(22, 1, ultimateFrame, 8, false);
      held = restartIfFrame(6, 10, 22, fighter.getState() == 15);
      // The move flag is true only on frames 3 to 7, a narrower window than the 2 to 8 used in
      // KiritoFighter1.
      moveSimpleCheck(getFrameIndexNow(22) >= 3 && getFrameIndexNow(22) <= 7, 12);
    }
  }

  @Override
  public FighterBase createPrevState(GameContext context) {
    return new KiritoFighter1(context, fighter, this.match);
  }
}
