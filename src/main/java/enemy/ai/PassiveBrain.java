/*
 * Advances guardTimer and both machines each update, and when action or state reads 0 resets to
 * IDLE and NORMAL, never choosing attacks.
 */
package enemy.ai;

import app.actors.Fighter;

public class PassiveBrain extends FighterBrain {

  public PassiveBrain(Fighter f, Fighter opponent, int arg) {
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
  }
}
