package enemy.ai;

import app.actors.Fighter;

public class RangedBrain extends FighterBrain {
  public boolean jumpHigh = false;
  public boolean jumpLow = false;
  public boolean dashAttack = false;
  public boolean slamAttack = false;
  public boolean chargeAttack = false;
  public boolean retreatAttack = false;
  public boolean shootAttack = false;
  public boolean projectileAttack = false;
  public boolean specialAttack = false;

  /**
   * busy limits the brain to one reaction per counter-ready window.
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
      queuedArg = 0;
      powerUp();
    }

    if (fighter.isCounterReady() && fighter.getState() != 15) {
      if (!busy) {
        busy = true;
        // The coin flip only sets which flag is preferred. With one flag either case picks it, and
        // with neither nothing happens.
        switch (random.nextInt(2)) {
          case 0:
            if (shootAttack) {
              teleport();
            } else if (projectileAttack) {
              guardFor(random.nextFloat() * 0.4f + 0.5f);
            }
            break;
          case 1:
            if (projectileAttack) {
              guardFor(random.nextFloat() * 0.4f + 0.5f);
            } else if (shootAttack) {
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

    if (specialAttack) {
      if (isNormal() && fighter.getState() != 4) {
        jump();
      }
    }
    if (jumpHigh || jumpLow) {
      if (isNormal()) {
        if (canAttack()) {
          // Kind 4 is used when jumpLow is set, else 3; jumpLow wins if both are set.
          goNearThenAttack(jumpLow ? 4 : 3);
        }
      }
    }
    if (dashAttack) {
      if (isNormal()) {
        if (canAttack()) {
          attackRandomA();
        }
      }
    }
    if (slamAttack) {
      if (isNormal()){
        if (canAttack()){
          attackRandomB();
        }
      }
    }
    if (chargeAttack) {
      if (isNormal()) {
        if (opponent.getState() == 12 || opponent.getState() == 13) {
          attackRandomA();
        }
      }
    }
    if (retreatAttack) {
      if (isNormal()) {
        if (opponent.getState() == 12 || opponent.getState() == 13) {
          // queuedArg stays 2 from here on, until state 15 resets it to 0.
          queuedArg = 2;
          attackRandomB();
        }
      }
    }


  }

  public boolean canAttack() {
    return opponent.getState() != 9 && opponent.getState() != 10 && opponent.getState() != 11;
  }
}
