/*
 * Drives a fighter whose behaviors are switched on by public flags: each update ticks both
 * machines, resets to idle like the other brains, calls getUp(0.4) in state 10 and powerUp in
 * state 15, and reacts once per counter window with a teleport or guard. Each enabled attack flag
 * then starts its action while isNormal holds, with canAttack or the opponent's state 12 or 13
 * gating it.
 */
package enemy.ai;

import app.actors.Fighter;

public class RangedBrain extends FighterBrain {
  /**
   * Public switches, each enabling one behavior in update; none is set within this class.
   */
  public boolean threeHitOn = false;
  public boolean fourHitOn = false;
  public boolean superOn = false;
  public boolean ultimateOn = false;
  public boolean superStruggleOn = false;
  public boolean ultimateStruggleOn = false;
  public boolean teleportOn = false;
  public boolean blockOn = false;
  public boolean jumpOn = false;

  /**
   * Latches one reaction per counter window.
   */
  boolean busy = false;

  public RangedBrain(Fighter f, Fighter opponent, int arg) {
    super(f, opponent);
    queuedArg = arg;
  }

  @Override
  public void update(float d) {
    guardTimer += d;
    actionMachine.update();
    stateMachine.update();
    if (fighter.getAction()==0||fighter.getState() == 0) { // idle <-> normal
      stateMachine.changeState(FighterState.IDLE);
      actionMachine.changeState(BossState.NORMAL);
    }
    if (fighter.getState() == 10) {
      getUp(0.4f);
    }
    if (fighter.getState() == 15) {
      // queuedArg is zeroed before powerUp and stays 0 afterwards.
      queuedArg = 0;
      powerUp();
    }

    if (fighter.isCounterReady() && fighter.getState() != 15) {
      if (!busy) {
        busy = true;
        // The pick only decides whether teleport or guard is tried first when both are enabled.
        switch (random.nextInt(2)) {
          case 0:
            if (teleportOn) {
              teleport();
            } else if (blockOn) {
              // Guards 0.5 to 0.9 seconds.
              guardFor(random.nextFloat() * 0.4f + 0.5f);
            }
            break;
          case 1:
            if (blockOn) {
              guardFor(random.nextFloat() * 0.4f + 0.5f);
            } else if (teleportOn) {
              teleport();
            }
            break;
        }
      }
    } else {
      if (busy) {
        busy = false;
      }
    }

    if (jumpOn) {
      if (isNormal() && fighter.getState() != 4) {
        jump();
      }
    }
    if (threeHitOn || fourHitOn) {
      if (isNormal()) {
        if (canAttack()) {
          // Kind 4 is used when fourHitOn is set, else 3; fourHitOn wins if both are set.
          goNearThenAttack(fourHitOn ? 4 : 3);
        }
      }
    }
    // Each enabled block can start an action in the same update; later blocks test isNormal again
    // before acting.
    if (superOn) {
      if (isNormal()) {
        if (canAttack()) {
          attackRandomA();
        }
      }
    }
    if (ultimateOn) {
      if (isNormal()){
        if (canAttack()){
          attackRandomB();
        }
      }
    }
    if (superStruggleOn) {
      if (isNormal()) {
        if (opponent.getState() == 12 || opponent.getState() == 13) {
          attackRandomA();
        }
      }
    }
    if (ultimateStruggleOn) {
      if (isNormal()) {
        if (opponent.getState() == 12 || opponent.getState() == 13) {
          // queuedArg is set to 2 before attackRandomB and stays 2 afterwards.
          queuedArg = 2;
          attackRandomB();
        }
      }
    }


  }

  /**
   * False while the opponent is in state 9, 10 or 11.
   */
  public boolean canAttack() {
    return opponent.getState() != 9 && opponent.getState() != 10 && opponent.getState() != 11;
  }
}
