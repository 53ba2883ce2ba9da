/*
 * Drives a Fighter as a computer-controlled opponent through two gdx-ai state machines that share
 * this brain as owner. stateMachine starts in FighterState.INTRO and holds the basic input state,
 * and actionMachine starts in BossState.NORMAL and holds the longer behaviour. A subclass's update
 * chooses what to do. Most public helpers return at once while isBusy is true; otherwise they
 * store their arguments in fields such as farDistance, chargePoints, attackKind, useSuper or
 * timer, and only then change actionMachine, so the values are in place when the new state's enter
 * runs. Facing and range helpers switch stateMachine to LEFT or RIGHT instead.
 */
package enemy.ai;

import app.actors.Fighter;
import app.actors.FightMatch;
import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.fsm.StateMachine;
import java.util.Random;

public abstract class FighterBrain {

  Fighter fighter;
  public StateMachine<FighterBrain, State<FighterBrain>> stateMachine;
  public StateMachine<FighterBrain, State<FighterBrain>> actionMachine;
  Fighter opponent;
  Random random;
  /**
   * Set once in the constructor from whether the fighter has a primary or secondary hitbox;
   * setFighters does not recompute them.
   */
  boolean hasAttackA;
  boolean hasAttackB;
  float guardTimer;
  /**
   * Last key and time recorded by isDoubleTap; both start at 0, so the first call returns false.
   */
  private long lastInputTime;
  private int lastInputKey;
  BossState queuedAction;
  int queuedArg;

  int attackKind;
  int chargePoints;
  /**
   * Duration stored by getUp and guardFor just before their state change.
   */
  float timer;
  float farDistance;
  float speedLimit;
  float heightLimit;
  float aggression;
  boolean useSuper;
  int attackCount;
  boolean recovering;
  float speedScale;

  /**
   * Both machines get this brain as owner, so every state's methods act on this instance and its
   * fighter.
   */
  FighterBrain(Fighter f, Fighter o){
    guardTimer = 0;
    attackKind = 0;
    chargePoints = 0;
    timer = 0;
    farDistance = 0;
    speedLimit = 0;
    heightLimit = 0;
    aggression = 0.4f;
    useSuper = false;
    attackCount = 0;
    recovering = false;
    speedScale = 0;
    fighter = f;
    opponent = o;
    stateMachine = new DefaultStateMachine<>(this, FighterState.INTRO);
    actionMachine = new DefaultStateMachine<>(this, BossState.NORMAL);

    random = new Random();
    hasAttackA = f.primaryHitbox != null;
    hasAttackB = f.secondaryHitbox != null;
  }

  public abstract void update(float delta);

  // True when the same input is repeated within 300 ms.
  public boolean isDoubleTap(int button){
    // Both branches store the new time and key, so taps chain: key 1 at 1000, 1250 and 1500 ms
    // gives false, true, true, while key 2 at 1250 ms after key 1 at 1000 ms gives false.
    long current = System.currentTimeMillis();
    if(current - lastInputTime <= 300 && button == lastInputKey){
      lastInputTime = current;
      lastInputKey = button;
      return true;
    }
    else {
      lastInputTime = current;
      lastInputKey = button;
      return false;
    }
  }

  public void attackRandomA(){
    if (hasAttackA){
      // nextFloat is in [0, 1), so the requested distance is in [5, 10) before
      // goFarThenSuperAttack clamps it; without a primary hitbox the brain approaches instead, and
      // useSuper ends up true on both paths.
      goFarThenSuperAttack(random.nextFloat() * 5 + 5, true);
    }
    else {
      goNearThenSuperAttack(true);
    }
  }

  public void attackRandomB(){
    if(hasAttackB){
      // Mirror of attackRandomA for the secondary hitbox, with useSuper false on both paths.
      goFarThenSuperAttack(random.nextFloat() * 5 + 5, false);
    }
    else {
      goNearThenSuperAttack(false);
    }
  }

  public void crouch(){
    if (isBusy()) return;
    actionMachine.changeState(BossState.GET_DOWN);
  }

  public void faceOpponent(){
    if(isBusy()) return;
    // Facing 1 maps to RIGHT and anything else to LEFT; faceOpponentIfFree uses the opposite
    // mapping.
    if(fighter.getFacing() == 1){
      stateMachine.changeState(FighterState.RIGHT);
    }
    else {
      stateMachine.changeState(FighterState.LEFT);
    }
  }

  public void dashAway(){
    if(isBusy()) return;
    actionMachine.changeState(BossState.DASH_AWAY);
  }

  public void getUp(float delay){
    // There is no isBusy check here. The guard only stops a repeat call from overwriting timer and
    // re-running GET_UP, because DefaultStateMachine.changeState exits and re-enters even the
    // current state.
    if(actionMachine.isInState(BossState.GET_UP)) return;
    this.timer = delay;
    actionMachine.changeState(BossState.GET_UP);
  }

  public void guardFor(float time){
    if(isBusy()) return;
    this.timer = time;
    actionMachine.changeState(BossState.GUARD_A_WHILE);
  }

  public void goFarThenSuperAttack(float distance, boolean attackA){
    if(isBusy()) return;
    farDistance = distance;
    if(fighter.getFacing() == -1){
      // farDistance is clamped to the gap to the wall: rightWallX when facing -1, leftWallX
      // otherwise. Example: wall 20, body.getPosition().x 14, request 8 gives 6.
      if(farDistance > FightMatch.rightWallX - fighter.body.getPosition().x){
        farDistance = FightMatch.rightWallX - fighter.body.getPosition().x;
      }
    }
    else {
      // When not facing -1, the gap to leftWallX is taken with abs, so the sign of the difference
      // does not matter.
      if (farDistance > Math.abs(fighter.body.getPosition().x - FightMatch.leftWallX)) {
        farDistance = Math.abs(fighter.body.getPosition().x - FightMatch.leftWallX);
      }
    }
    useSuper = attackA;
    actionMachine.changeState(BossState.GO_FAR_THEN_SUPER_ATTACK_1);
  }

  public void goNearThenSuperAttack(boolean useA){
    if(isBusy()) return;
    useSuper = useA;
    actionMachine.changeState(BossState.GO_NEAR_THEN_SUPER_1);
  }

  public void stayInRange(){
    if(isBusy()) return;
    // The window is unitScale.x * 150 on each side of the ground body. Inside it, or exactly on
    // its border, nothing changes.
    if(fighter.body.getPosition().x < fighter.getGroundBody().getPosition().x - (fighter.game.unitScale.x * 150)){
      stateMachine.changeState(FighterState.RIGHT);
    }
    else if(fighter.body.getPosition().x > fighter.getGroundBody().getPosition().x +
     (fighter.game.unitScale.x * 150)){
      stateMachine.changeState(FighterState.LEFT);
    }
  }

  public void teleport(){
    if(actionMachine.isInState(BossState.TELEPORT)) return;
    actionMachine.changeState(BossState.TELEPORT);
  }

  public void goFarThenCharge(float distance, int points){
    if(isBusy()) return;
    farDistance = distance;
    // Same wall clamp as goFarThenSuperAttack.
    if(fighter.getFacing() == -1){
      if(farDistance > FightMatch.rightWallX -fighter.body.getPosition().x){
        farDistance = FightMatch.rightWallX -fighter.body.getPosition().x;
      }
    }
    else {
      if (farDistance > Math.abs(fighter.body.getPosition().x - FightMatch.leftWallX)) {
        farDistance = Math.abs(fighter.body.getPosition().x - FightMatch.leftWallX);
      }
    }
    chargePoints = points;
    actionMachine.changeState(BossState.GO_FAR_THEN_CHARGE_1);
  }

  public void powerUp(){
    if(actionMachine.isInState(BossState.POWER_UP_SHOWDOWN)) return;
    actionMachine.changeState(BossState.POWER_UP_SHOWDOWN);
  }

  public void chargeAttack(int attackPoints){
    if(isBusy()) return;
    chargePoints = attackPoints;
    actionMachine.changeState(BossState.CHARGE_SOME_POINTS);
  }

  public void goNearThenAttack(int attackKind){
    if(isBusy()) return;
    this.attackKind = attackKind;
    actionMachine.changeState(BossState.GO_NEAR_THEN_ATTACK_1);
  }

  public boolean isBusy(){
    // Any non-zero fighter state counts as busy, and most helpers return early on it.
    return fighter.getState() != 0;
  }

  public boolean isNormal(){
    return actionMachine.isInState(BossState.NORMAL);
  }

  public boolean isInRange(){
    // The bounds are strict: with ground x 10 and a half-width of 1.5, only x in (8.5, 11.5)
    // counts, so a fighter exactly on the border is out of range even though stayInRange leaves it
    // alone.
    return fighter.body.getPosition().x > (fighter.getGroundBody().getPosition().x - (fighter.game.unitScale.x * 150))
      && fighter.body.getPosition().x < (fighter.getGroundBody().getPosition().x + (fighter.game.unitScale.x * 150));
  }

  public boolean isNear(float nearRange){
    // Compares horizontal positions only; a gap equal to nearRange is not near.
    return Math.abs(opponent.body.getPosition().x - fighter.body.getPosition().x) < nearRange;
  }

  public void jump(){
    if(isBusy()) return;
    actionMachine.changeState(BossState.JUMP);
  }

  public void jumpNow(){
    // Unlike jump, switches even while busy.
    actionMachine.changeState(BossState.JUMP);
  }

  public void goUnderThenJump(){
    if(isBusy()) return;
    actionMachine.changeState(BossState.GO_UNDER_THEN_JUMP);
  }

  public void faceOpponentFront(){
    if(fighter.getFacing() == 1){
      stateMachine.changeState(FighterState.RIGHT);
    }
    else {
      stateMachine.changeState(FighterState.LEFT);
    }
  }

  public void faceOpponentIfFree(){
    if(isBusy()) return;
    if(fighter.getFacing() == -1){
      stateMachine.changeState(FighterState.RIGHT);
    }
    else {
      stateMachine.changeState(FighterState.LEFT);
    }
  }

  public void faceOpponentReversed(){
    // Same mapping as faceOpponentIfFree, but it runs even while busy.
    if(fighter.getFacing() == -1){
      stateMachine.changeState(FighterState.RIGHT);
    }
    else {
      stateMachine.changeState(FighterState.LEFT);
    }
  }

  public void setFighters(Fighter myself, Fighter nemesis){
    // Only the references change; hasAttackA, hasAttackB and both state machines keep what they
    // had.
    if(fighter != myself){
      fighter = myself;
    }
    if(opponent != nemesis){
      opponent = nemesis;
    }
  }

}
