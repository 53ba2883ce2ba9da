/*
 * Drives a boss fighter each frame: update ticks both machines, resets to idle and records attack
 * history, then reactToEnvironment answers platforms, the opponent's states and counter windows,
 * and chooseAttack starts a new action only while isNormal holds. The aggression passed to the
 * constructor is kept in queuedArg and scales random delays and attack lengths throughout. When
 * queuedArg is 0 or below, new attacks also wait until recovering, which BossState's attack states
 * set, has been cleared by the stall timer in update.
 */
package enemy.ai;

import app.actors.Fighter;

public class BossBrain extends FighterBrain {
    /**
     * The last three values of attackCount, shifted in update; chooseAttack never picks any of
     * them again.
     */
    int lastAttack = 0;
    int prevAttack = 0;
    int prevPrevAttack = 0;
    /**
     * Time since the current counter window opened; it is zeroed only when the window closes.
     */
    float attackTimer = 0f;
    float attackInterval = 0;
    /**
     * Seconds update waits, counted in speedScale, before clearing recovering; aggression 0 lowers
     * it to 0.4.
     */
    float stallLimit = 0.6f;
    /**
     * True while a counter window is open, so the interval and decision are set once per window.
     */
    boolean canExecution = false;
    /**
     * -1 means no counter reaction has been chosen yet in this window; once chosen it stays until
     * the window closes.
     */
    int decision = 0;
    /**
     * Latches the opponent's state 9 or 10 so the reaction to it happens once per entry.
     */
    boolean justSpecial = false;


    public BossBrain(Fighter f, Fighter opponent, int aggression) {
        super(f, opponent);
        queuedArg = aggression;
        if (aggression == 0) {
            stallLimit = 0.4f;
        }
    }

    /**
     * Picks one of six attack kinds and starts it; kind 4 starts nothing at energy 235 or more,
     * and kind 5 starts nothing outside phase 1.
     */
    private void chooseAttack() {
        if (isNormal()) {
            // avoid repeating any of the last three attacks
            do {
                // Three excluded values out of six leave at least three choices, so the loop can
                // end; with the history at its initial 0, 0, 0 the first pick is 1 to 5.
                attackCount = random.nextInt(6);
            } while (attackCount == lastAttack || attackCount == prevAttack || attackCount == prevPrevAttack);

            switch (attackCount) {
                case 0:
                case 1:
                case 2:
                    // Attack length grows with aggression: for queuedArg 2, nextInt(2) + 3 gives 3
                    // or 4; at 0 or below it is 1 to 3.
                    if (queuedArg <= 0) {
                        goNearThenAttack(random.nextInt(3) + 1);
                    } else {
                        goNearThenAttack(random.nextInt(queuedArg) + 3);
                    }
                    break;
                case 3:
                    switch (random.nextInt(2)) {
                        case 0:
                            attackRandomA();
                            break;
                        case 1:
                            attackRandomB();
                            break;
                    }
                    break;
                case 4:
                    if (fighter.energy < 235) {
                        switch (random.nextInt(2)) {
                            case 0:
                                // The second argument stays below the gap to 235: at energy 200 it
                                // is 0 to 34.
                                goFarThenCharge(random.nextFloat() * 10 + 5, random.nextInt(235 - fighter.energy));
                                break;
                            case 1:
                                chargeAttack(random.nextInt(235 - fighter.energy));
                                break;
                        }
                    }
                    break;
                case 5:
                    if (fighter.phase == 1) {
                        // Phase 1 charges the full gap to 260, for example 60 points at energy
                        // 200.
                        chargeAttack(260 - fighter.energy);
                    }
                    break;
            }

        }
    }

    /**
     * Each check below is independent, and several can act in one call before chooseAttack runs.
     */
    private void reactToEnvironment(float d) {
        if (opponent.onPlatform && !fighter.onPlatform) {
            goUnderThenJump();
        } else if (!opponent.onPlatform && fighter.onPlatform) {
            switch (random.nextInt(2)) {
                case 0:
                    crouch();
                    break;
                case 1:
                    if (fighter.phase == 1) {
                        chargeAttack(random.nextInt(260 - fighter.energy));
                    } else {
                        if (fighter.energy < 235) {
                            chargeAttack(random.nextInt(235 - fighter.energy));
                        }
                    }
                    break;
            }
        }

        // Case 0 matches nothing, so the boss reacts to the opponent entering these states two
        // times out of three.
        if (opponent.getState() == 9 || opponent.getState() == 10) {
            if (!justSpecial) {
                justSpecial = true;
                switch (random.nextInt(3)) {
                    case 1:
                        dashAway();
                        break;
                    case 2:
                        if (fighter.phase == 1) {
                            chargeAttack(random.nextInt(260 - fighter.energy));
                        } else {
                            if (fighter.energy < 235) {
                                chargeAttack(random.nextInt(235 - fighter.energy));
                            }
                        }
                        break;
                }
            }
        } else {
            if (justSpecial) {
                justSpecial = false;
            }
        }

        if (fighter.getState() == 10) {
            // For queuedArg 1 the argument lies in [1, 2); higher aggression gives a smaller
            // value.
            getUp(2 - queuedArg + random.nextFloat());
        }

        if ((fighter.getState() == 12 || fighter.getState() == 13) && fighter.getActiveHitbox() != null) {
            if (fighter.getAnyHitbox() != null) {
                if (fighter.getAnyHitbox().state == 7) {
                    powerUp();
                }
            }
        }

        if (fighter.getState() == 15) {
            powerUp();
        }

        if (fighter.touchingWall) {
            if (stateMachine.isInState(FighterState.RIGHT) || stateMachine.isInState(FighterState.LEFT)) {
                actionMachine.changeState(BossState.NORMAL);
            }
        }

        if (fighter.energy >= 235 && fighter.getAction() == 3) {
            actionMachine.changeState(BossState.NORMAL);
        }

        // Counter-window logic runs for any queuedArg of 0 or more.
        if (queuedArg > -1) {
            if (fighter.isCounterReady() && fighter.getState() != 15) {
                attackTimer += d;
                if (!canExecution) {
                    // Reaction delay shrinks with aggression: queuedArg 0 gives 0.2 to 0.3,
                    // queuedArg 2 gives 0 to 0.1.
                    attackInterval = (2 - queuedArg) / 10f + random.nextFloat() * 0.1f;
                    decision = -1;
                    canExecution = true;
                    if (!isNormal()) {
                        actionMachine.changeState(BossState.NORMAL);
                    }
                }

                if (attackTimer >= attackInterval && decision == -1) {
                    if (queuedArg == 0 || queuedArg == 1) {
                        // Values 0 to 4; 0 matches no case below, so the window sometimes passes
                        // with no reaction.
                        decision = random.nextInt(5);
                    } else {
                        decision = random.nextInt(4) + 1;
                        switch (opponent.getState()) {
                            case 12:
                                if (opponent.primaryHitbox != null) {
                                    // While the opponent's matching hitbox exists, 4 (dashAway) is
                                    // excluded and only 1 to 3 remain.
                                    decision = random.nextInt(3) + 1;
                                }
                                break;
                            case 13:
                                if (opponent.secondaryHitbox != null) {
                                    decision = random.nextInt(3) + 1;
                                }
                                break;
                        }
                    }
                    switch (decision) {
                        case 1:
                            teleport();
                            break;
                        case 2:
                            guardFor(random.nextFloat() * 0.4f + 0.2f);
                            break;
                        case 3:
                            // Jumps only when both fighters are on a platform or both are off one.
                            if (opponent.onPlatform == fighter.onPlatform) {
                                jumpNow();
                            }
                            break;
                        case 4:
                            dashAway();
                            break;
                    }
                }

            } else {
                if (canExecution) {
                    canExecution = false;
                    decision = -1;
                    attackTimer = 0;
                }
            }
        }
    }

    @Override
    public void update(float d) {
        // guardTimer is the clock that BossState's timed states zero on entry and compare against.
        guardTimer += d;

        actionMachine.update();
        stateMachine.update();

        // This runs on every update where the condition holds, so several such updates in a row
        // push the same attackCount into all three history slots.
        if (fighter.getAction()==0||fighter.getState() == 0) { // idle <-> normal
            stateMachine.changeState(FighterState.IDLE);
            actionMachine.changeState(BossState.NORMAL);
            prevPrevAttack = prevAttack;
            prevAttack = lastAttack;
            lastAttack = attackCount;
        }

        reactToEnvironment(d);

        if (queuedArg > 0) {
            chooseAttack();
        } else {
            // speedScale serves as the stall clock: it grows while recovering and, once past
            // stallLimit, is zeroed and recovering cleared; the check precedes the add, so the
            // clear comes on the update after the limit is crossed.
            if (speedScale > stallLimit) {
                recovering = false;
                speedScale = 0;
            }
            if (recovering) {
                speedScale += d;
            } else {
                chooseAttack();
            }
        }
    }

}
