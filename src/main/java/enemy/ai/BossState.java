/*
 * Each constant is one step of a brain's action machine: enter calls the constant's onStart, which
 * usually requests a FighterState on the brain's stateMachine, and update calls onTick, which
 * waits for a timer, distance or fighter flag and then switches the action machine, mostly back to
 * NORMAL. Timed steps zero b.guardTimer on entry and compare it with a limit, relying on the
 * brains adding d to guardTimer each update. Several constants store per-run values in brain
 * fields such as aggression, heightLimit and chargePoints. Inside a constant, super.onStop and
 * super.onTick reach the empty methods at the bottom of the enum, not the constant's own
 * overrides.
 */
package enemy.ai;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;

/**
 * Boss action states. Each constant forwards update to onTick, exit to onStop and enter to onStart.
 * Fields declared inside a constant exist once per constant, so every brain using that state
 * shares them.
 */
public enum BossState implements State<FighterBrain> {
    NORMAL {
        @Override
        public void update(FighterBrain entity) {
            // super.onTick is the empty base method, so NORMAL does nothing per tick on its own.
            super.onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        // Any state that switches to NORMAL therefore also requests IDLE for the fighter.
        public void onStart(FighterBrain b) {
            b.stateMachine.changeState(FighterState.IDLE);
        }
    },
    DASH_AWAY {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.guardTimer = 0f;
            // aggression is reused here as the dash length, 0.1 to 0.2 seconds.
            b.aggression = b.random.nextFloat() * 0.1f + 0.1F;
            b.faceOpponentReversed();
            Gdx.app.log("AIStates", "dash away");
        }

        @Override
        public void onTick(FighterBrain b) {
            if (b.guardTimer > b.aggression) {
                b.guardTimer = 0f;
                b.faceOpponentReversed();
                // DASH_AWAY has no onStop of its own, so this runs the empty base method and the
                // action stays DASH_AWAY; the timer restarts and the check repeats until something
                // else changes the action machine.
                onStop(b);
            }
        }

    },
    GET_CLOSE {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            // exit uses the empty base onStop, so the switch to NORMAL in this constant's onStop
            // runs only when onTick calls it.
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            if (!b.isNear(b.fighter.getWalkSpeed())) {
                b.faceOpponent();
            }
        }

        @Override
        public void onTick(FighterBrain b) {
            // Keeps facing the opponent until isNear with the walk speed holds, then onStop
            // switches to NORMAL.
            if (!b.isNear(b.fighter.getWalkSpeed())) {
                b.faceOpponent();
                return;
            }
            onStop(b);
        }

        @Override
        public void onStop(FighterBrain b) {
            b.actionMachine.changeState(NORMAL);
        }

    },
    RUN_AWAY {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            // As in GET_CLOSE, the NORMAL switch in onStop runs only from onTick, not on exit.
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            if (b.isNear(b.farDistance)) {
                b.faceOpponentIfFree();
            }
        }

        @Override
        public void onTick(FighterBrain b) {
            // The reverse of GET_CLOSE: acts while isNear(farDistance) holds and returns to NORMAL
            // once it fails.
            if (b.isNear(b.farDistance)) {
                b.faceOpponentIfFree();
                return;
            }
            onStop(b);
        }

        @Override
        public void onStop(FighterBrain b) {
            b.actionMachine.changeState(NORMAL);
        }

    },
    JUMP {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.stateMachine.changeState(FighterState.JUMP);
        }

        @Override
        public void onTick(FighterBrain b) {
            // There is no delay, so if isAirborne is already false on the first tick, JUMP lasts a
            // single tick.
            if (!b.fighter.isAirborne()) {
                b.actionMachine.changeState(NORMAL);
            }
        }
    },
    JUMP_NEAR {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.guardTimer = 0f;
            b.stateMachine.changeState(FighterState.JUMP);
        }

        @Override
        public void onTick(FighterBrain b) {
            // The 0.1 wait keeps isAirborne from being tested on the very first tick, which JUMP does
            // test.
            if (b.guardTimer > 0.1f) {
                if (!b.fighter.isAirborne()) {
                    b.actionMachine.changeState(NORMAL);
                } else {
                    // While still airborne, JUMP_NEAR calls faceOpponentFront and JUMP_FAR calls
                    // faceOpponentReversed. That call is the only difference between the two.
                    b.faceOpponentFront();
                }
            }
        }
    },
    JUMP_FAR {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.guardTimer = 0f;
            b.stateMachine.changeState(FighterState.JUMP);
        }

        @Override
        public void onTick(FighterBrain b) {
            if (b.guardTimer > 0.1f) {
                if (!b.fighter.isAirborne()) {
                    b.actionMachine.changeState(NORMAL);
                } else {
                    b.faceOpponentReversed();
                }
            }
        }
    },
    DOUBLE_JUMP {
        // Both fields belong to the constant, so two brains in DOUBLE_JUMP at once share them.
        int jumpCount;
        float jumpThreshold = 0;

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.stateMachine.changeState(FighterState.JUMP);
            b.guardTimer = 0f;
            jumpCount = 1;
            // The second jump comes 0.25 to 0.5 seconds after the first.
            jumpThreshold = b.random.nextFloat() * 0.25f + 0.25f;
        }

        @Override
        public void onTick(FighterBrain b) {
            if (jumpCount == 1) {
                if (b.guardTimer > jumpThreshold) {
                    // Switching to JUMP requests FighterState.JUMP a second time; JUMP then
                    // returns to NORMAL once isAirborne is false.
                    b.actionMachine.changeState(JUMP);
                    jumpCount++;
                }
            } else {
                if (!b.fighter.isAirborne()) {
                    b.actionMachine.changeState(NORMAL);
                }
            }
        }
    },
    CHARGE_TIME {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.guardTimer = 0f;
            b.stateMachine.changeState(FighterState.CHARGE);
        }

        @Override
        public void onTick(FighterBrain b) {
            // heightLimit serves as the charge duration here, and the next action is whatever the
            // brain holds in queuedAction.
            if (b.guardTimer > b.heightLimit) {
                b.actionMachine.changeState(b.queuedAction);
            }
        }
    },
    GO_NEAR_THEN_ATTACK_1 {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            // Unlike most states, exit calls this constant's own onStop, so leaving it always
            // requests IDLE.
            onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
        }

        @Override
        public void onTick(FighterBrain b) {
            if (b.isNear(b.fighter.getWalkSpeed())) {
                // Reaching the opponent hands over to GO_NEAR_THEN_ATTACK_2, whose entry requests
                // ATTACK after this exit has requested IDLE.
                b.actionMachine.changeState(GO_NEAR_THEN_ATTACK_2);
            } else {
                b.faceOpponent();
            }
        }

        @Override
        public void onStop(FighterBrain b) {
            b.stateMachine.changeState(FighterState.IDLE);
        }
    },
    GO_NEAR_THEN_ATTACK_2 {
        // Counts ticks on which the fighter reports recovering during this run; shared by all
        // brains using this state.
        int hitCount = 0;

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            hitCount = 0;
            // Kinds above 3 also set inputCommand to 3 or 2 at random before the first attack.
            if (b.attackKind > 3) {
                switch (b.random.nextInt(2)) {
                    case 0:
                        b.fighter.inputCommand = 3;
                        break;
                    case 1:
                        b.fighter.inputCommand = 2;
                        break;
                }
            }
            b.stateMachine.changeState(FighterState.ATTACK);
        }

        @Override
        public void onTick(FighterBrain b) {
            // ATTACK is requested each tick until hitCount reaches attackKind: for attackKind 3,
            // the third recovering tick raises hitCount to 3 and the next tick returns to NORMAL.
            if (b.attackKind > hitCount) {
                b.stateMachine.changeState(FighterState.ATTACK);
            } else {
                b.actionMachine.changeState(NORMAL);
                // BossBrain's stall timer in update waits this recovering out before choosing
                // again.
                b.recovering = true;
            }
            if (b.fighter.recovering) {
                hitCount++;
            }
        }
    },
    GO_FAR_THEN_SUPER_ATTACK_1 {

        // The value is shared across brains and holds the last getPosition().x seen.
        float lastTargetDist;

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            float dist = b.farDistance;
            // Both branches call faceOpponentIfFree; the test only decides whether it is called,
            // which happens beyond a farDistance of 7 or when isNear(farDistance) already holds.
            if (dist > 7f) {
                b.faceOpponentIfFree();
            } else if (b.isNear(dist)) {
                b.faceOpponentIfFree();
            }
            // -300 makes the first tick see a change unless getPosition().x is exactly -300.
            lastTargetDist = -300;
        }

        @Override
        public void onTick(FighterBrain b) {
            // Moving continues only while the fighter is within farDistance and getPosition().x changed
            // since the last tick. If it stops changing, the state moves on.
            if (b.isNear(b.farDistance) && lastTargetDist != b.fighter.body.getPosition().x) {
                b.faceOpponentIfFree();
            } else if (b.fighter.getAction() != 26 && b.fighter.getAction() != 27) {
                if (b.useSuper) {
                    b.actionMachine.changeState(GO_FAR_THEN_SUPER_ATTACK_2);
                } else {
                    b.actionMachine.changeState(BossState.CHARGE_THEN_SUPER);
                }
            }
            lastTargetDist = b.fighter.body.getPosition().x;
        }

        @Override
        public void onStop(FighterBrain b) {
            b.stateMachine.changeState(FighterState.IDLE);
        }
    },
    GO_FAR_THEN_SUPER_ATTACK_2 {

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.stateMachine.changeState(FighterState.SUPER_ATTACK);
        }

        @Override
        public void onTick(FighterBrain b) {
            // Ends when the fighter reports recovering, and sets the brain's recovering so
            // BossBrain stalls before the next attack.
            if (b.fighter.recovering) {
                b.actionMachine.changeState(NORMAL);
                b.recovering = true;
            }
        }
    },
    GO_FAR_THEN_CHARGE_1 {

        // Shared and reset to -300 on entry, as in GO_FAR_THEN_SUPER_ATTACK_1.
        float lastTargetDist;

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            float dist = b.farDistance;
            if (dist > 7f) {
                b.faceOpponentIfFree();
            } else if (b.isNear(dist)) {
                b.faceOpponentIfFree();
            }
            lastTargetDist = -300;
        }

        @Override
        public void onTick(FighterBrain b) {
            if (b.isNear(b.farDistance) && lastTargetDist != b.fighter.body.getPosition().x) {
                b.faceOpponentIfFree();
            } else {
                // Unlike the super variant there is no action check, so the charge starts as soon
                // as movement stops or isNear(farDistance) fails.
                b.actionMachine.changeState(BossState.CHARGE_SOME_POINTS);
            }
            lastTargetDist = b.fighter.body.getPosition().x;
        }

        @Override
        public void onStop(FighterBrain b) {
            b.stateMachine.changeState(FighterState.IDLE);
        }
    },
    GO_NEAR_THEN_SUPER_1 {
        float lastDist = 0;

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            float dist;

            if ((b.opponent.getState() == 12 || b.opponent.getState() == 13)) {
                // Against an opponent in state 12 or 13 the two low charge ranges add up, for
                // example 2 and 1.5 give 3.5; otherwise only the fighter's own is used.
                dist = b.fighter.getChargeRangeLow() + b.opponent.getChargeRangeLow();
            } else {
                dist = b.fighter.getChargeRangeLow();
            }
            // Kept because onTick compares against it; the constant holds one value for all
            // brains.
            lastDist = dist;
            if (!b.isNear(dist)) {
                b.faceOpponent();
            }
        }

        @Override
        public void onTick(FighterBrain b) {
            if (!b.isNear(lastDist)) {
                b.faceOpponent();
            } else {
                if (b.useSuper) {
                    b.actionMachine.changeState(GO_FAR_THEN_SUPER_ATTACK_2);
                } else {
                    b.actionMachine.changeState(BossState.CHARGE_THEN_SUPER);
                }
            }
        }

        @Override
        public void onStop(FighterBrain b) {
            b.stateMachine.changeState(FighterState.IDLE);
        }
    },
    POWER_UP_SHOWDOWN {

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.guardTimer = 0f;
            // aggression is reused as the wait before each attack: 0 to 0.2 seconds for the first.
            b.aggression = b.random.nextFloat() * 0.2f;
        }

        @Override
        public void onTick(FighterBrain b) {
            if (b.guardTimer > b.aggression) {
                b.stateMachine.changeState(FighterState.ATTACK);
                b.guardTimer = 0f;
                // Later attacks wait (2 - queuedArg) / 10 + 0.1 plus up to 0.1: queuedArg 0 gives
                // 0.3 to 0.4 seconds, queuedArg 2 gives 0.1 to 0.2; nothing here leaves this
                // state.
                b.aggression = (2 - b.queuedArg) / 10f + 0.1f + b.random.nextFloat() * 0.1f;
            }
        }
    },
    GO_UNDER_THEN_JUMP {

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            if (!b.isInRange()) b.stayInRange();
        }

        @Override
        public void onTick(FighterBrain b) {
            // Once in range, a high platform calls for DOUBLE_JUMP; otherwise JUMP or JUMP_NEAR at
            // even odds.
            if (b.isInRange()) {
                if (b.fighter.game.highPlatform) {
                    b.actionMachine.changeState(DOUBLE_JUMP);
                } else {
                    switch (b.random.nextInt(2)) {
                        case 0:
                            b.actionMachine.changeState(JUMP);
                            break;
                        case 1:
                            b.actionMachine.changeState(JUMP_NEAR);
                            break;
                    }
                }
            } else {
                b.stayInRange();
            }
        }
    },

    GET_DOWN {

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            // The action switches to NORMAL during this state's own entry, and NORMAL's onStart
            // requests IDLE; requesting DOWN afterwards makes it the later request, so these two
            // lines must stay in this order.
            b.actionMachine.changeState(NORMAL);
            b.stateMachine.changeState(FighterState.DOWN);
        }

        // Empty, because entry has already switched to NORMAL.
        @Override
        public void onTick(FighterBrain b) {
        }
    },
    CHARGE_THEN_SUPER {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            // exit requests IDLE through this constant's own onStop before
            // GO_FAR_THEN_SUPER_ATTACK_2's entry requests SUPER_ATTACK.
            onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.guardTimer = 0f;
            b.stateMachine.changeState(FighterState.CHARGE);
            // Charge time falls with aggression: queuedArg 0 gives 0.4 to 0.5 seconds, queuedArg 2
            // gives 0.2 to 0.3.
            b.heightLimit = (2 - b.queuedArg) / 10f + 0.2f + b.random.nextFloat() * 0.1f;
        }

        @Override
        public void onStop(FighterBrain b) {
            b.stateMachine.changeState(FighterState.IDLE);
        }

        @Override
        public void onTick(FighterBrain b) {
            if (b.guardTimer > b.heightLimit) {
                b.actionMachine.changeState(GO_FAR_THEN_SUPER_ATTACK_2);
            }
        }
    },
    CHARGE_SOME_POINTS {
        // Energy at entry; shared by all brains in this state.
        int startScore = 0;

        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            startScore = b.fighter.energy;
            b.stateMachine.changeState(FighterState.CHARGE);
            // Trims chargePoints so energy ends at most at 260 in phase 1 or 235 otherwise: at
            // energy 220 with 30 points outside phase 1, chargePoints becomes 15.
            if (b.fighter.phase == 1) {
                if (b.fighter.energy + b.chargePoints >= 260) {
                    b.chargePoints = 260 - b.fighter.energy;
                }
            } else {
                if (b.fighter.energy + b.chargePoints >= 235) {
                    b.chargePoints = 235 - b.fighter.energy;
                }
            }
        }

        @Override
        public void onTick(FighterBrain b) {
            // Ends once energy has risen by chargePoints since entry, using the value trimmed in
            // onStart.
            if (b.fighter.energy - startScore >= b.chargePoints) {
                b.actionMachine.changeState(NORMAL);
            }
        }
    },
    GUARD_A_WHILE {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.guardTimer = 0f;
            b.stateMachine.changeState(FighterState.GUARD);
        }

        @Override
        public void onTick(FighterBrain b) {
            // The guard lasts at least timer seconds and continues while the fighter is
            // countering.
            if (b.guardTimer > b.timer && !b.fighter.countering) {
                b.actionMachine.changeState(NORMAL);
            }
        }
    },
    GET_UP {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.guardTimer = 0f;
        }

        @Override
        public void onTick(FighterBrain b) {
            // After timer seconds the fighter is sent to TELEPORT and the action returns to NORMAL
            // in the same tick.
            if (b.guardTimer > b.timer) {
                b.stateMachine.changeState(FighterState.TELEPORT);
                b.actionMachine.changeState(NORMAL);
            }
        }
    },
    TELEPORT {
        @Override
        public void update(FighterBrain entity) {
            onTick(entity);
        }

        @Override
        public void exit(FighterBrain entity) {
            super.onStop(entity);
        }

        @Override
        public void enter(FighterBrain entity) {
            onStart(entity);
        }

        public void onStart(FighterBrain b) {
            b.stateMachine.changeState(FighterState.TELEPORT);
        }

        @Override
        public void onTick(FighterBrain b) {
            // TELEPORT lasts one tick: the fighter state is requested on entry and the first
            // update returns to NORMAL.
            b.actionMachine.changeState(NORMAL);
        }
    };

    /**
     * Default no-op; a constant's own onStop runs only where that constant calls onStop directly.
     */
    public void onStop(FighterBrain b) {
    }

    public void onTick(FighterBrain b) {
    }

    /**
     * Messages are never handled.
     */
    @Override
    public boolean onMessage(FighterBrain b, Telegram telegram) {
        return false;
    }

}
