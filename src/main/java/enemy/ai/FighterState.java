/*
 * Supplies the states of FighterBrain.stateMachine, each turning into one command on
 * brain.fighter. enter calls the constant's act to send the command, update calls checkDone, and
 * exit calls onInput to undo the command while the fighter is still in the matching state. A
 * command therefore lasts from entering a state until the brain changes stateMachine away. Only
 * INTRO and SUPER_ATTACK leave on their own, both to IDLE: INTRO once the fighter state is 0, and
 * SUPER_ATTACK once fighter.recovering is set.
 */
package enemy.ai;

import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;

/**
 * A fighter brain's states. Each constant's update, exit and enter act on the FighterBrain they are
 * given.
 */
public enum FighterState implements State<FighterBrain> {

  INTRO() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      // super.onInput is the enum's empty default, so leaving INTRO sends nothing.
      super.onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
    }

    public void checkDone(FighterBrain brain) {
      // State 0 is the same condition under which FighterBrain.isBusy is false.
      if (brain.fighter.getState() == 0) {
        brain.stateMachine.changeState(FighterState.IDLE);
      }
    }
  },

  IDLE() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      super.onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
    }

    // Empty, so IDLE stays until the brain picks another state.
    public void checkDone(FighterBrain brain) {
    }
  },

  LEFT() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // isDoubleTap runs and records the time on every entry. LEFT uses key 1 and RIGHT uses key
      // 2, so entering LEFT twice within 300 ms sends 26, while LEFT then RIGHT does not.
      if (!brain.isDoubleTap(1)) {
        // In states 5 and 6 the direction goes through setInputCommand rather than tryCommand.
        if (brain.fighter.getState() == 5
            || brain.fighter.getState() == 6) {
          brain.fighter.setInputCommand(2);
        } else {
          brain.fighter.tryCommand(1, 2);
        }
      } else {
        brain.fighter.tryCommand(26, 2);
      }
    }

    @Override
    public void onInput(FighterBrain brain) {
      // Movement stops only in state 2, and not while getAction reports 26 (the number act sends
      // on a double tap) or while the fighter is airborne.
      if (brain.fighter.getState() == 2
          && brain.fighter.getAction() != 26
          && !brain.fighter.isAirborne()) {
        brain.fighter.stopMoving();
      }
    }

    public void checkDone(FighterBrain brain) {
    }
  },

  RIGHT() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // Mirror of LEFT with key 2, input 3, command 2 and double-tap command 27.
      if (!brain.isDoubleTap(2)) {
        if (brain.fighter.getState() == 5
            || brain.fighter.getState() == 6) {
          brain.fighter.setInputCommand(3);
        } else {
          brain.fighter.tryCommand(2, 2);
        }
      } else {
        brain.fighter.tryCommand(27, 2);
      }
    }

    @Override
    public void onInput(FighterBrain brain) {
      // Movement continues after exit when getAction is 27, the double-tap command act sends.
      if (brain.fighter.getState() == 2
          && brain.fighter.getAction() != 27
          && !brain.fighter.isAirborne()) {
        brain.fighter.stopMoving();
      }
    }

    public void checkDone(FighterBrain brain) {
    }
  },

  JUMP() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // Unlike LEFT and RIGHT, only state 5 takes the setInputCommand path; state 6 falls through
      // to tryCommand.
      if (brain.fighter.getState() == 5) {
        brain.fighter.setInputCommand(1);
      } else {
        brain.fighter.tryCommand(4, 2);
      }
    }

    // Empty, so leaving JUMP sends nothing to the fighter.
    @Override
    public void onInput(FighterBrain brain) {
    }

    public void checkDone(FighterBrain brain) {
    }
  },

  CHARGE() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // Sent only on the ground; an airborne entry sends nothing, and the state then just waits.
      if (!brain.fighter.isAirborne()) {
        brain.fighter.tryCommand(3, 3);
      }
    }

    @Override
    public void onInput(FighterBrain brain) {
      // The charge is reset only in state 3 and only when the fighter is not airborne.
      if (brain.fighter.getState() == 3 && !brain.fighter.isAirborne()) {
        brain.fighter.resetActionState();
      }
    }

    public void checkDone(FighterBrain brain) {
    }
  },

  GUARD() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // The guard command is likewise sent only on the ground.
      if (!brain.fighter.isAirborne()) {
        brain.fighter.tryCommand(7, 4);
      }
    }

    @Override
    public void onInput(FighterBrain brain) {
      // The reset is skipped while fighter.countering is set, so leaving GUARD during a counter
      // does not reset the action state.
      if (brain.fighter.getState() == 4
          && !brain.fighter.isAirborne()
          && !brain.fighter.countering) {
        brain.fighter.resetActionState();
      }
    }

    public void checkDone(FighterBrain brain) {
    }
  },

  DOWN() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // dropThroughPlatform runs only when the fighter's state is 0 and it is not airborne.
      if (brain.fighter.getState() == 0 && !brain.fighter.isAirborne()) {
        brain.fighter.dropThroughPlatform();
      }
    }

    @Override
    public void onInput(FighterBrain brain) {
    }

    public void checkDone(FighterBrain brain) {
    }
  },

  ATTACK() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // The checks go in order and only the first match acts: a primary hitbox in state 7 is
      // triggered, else a secondary one in state 7, else fighter state 15 adds to the combo count,
      // else command 8 with 7 is tried. The null checks let fighters without hitboxes fall
      // through.
      if (brain.fighter.primaryHitbox != null
          && brain.fighter.primaryHitbox.state == 7) {
        brain.fighter.triggerHitbox(brain.fighter.primaryHitbox);
      } else if (brain.fighter.secondaryHitbox != null
          && brain.fighter.secondaryHitbox.state == 7) {
        brain.fighter.triggerHitbox(brain.fighter.secondaryHitbox);
      } else if (brain.fighter.getState() == 15) {
        brain.fighter.addComboCount();
      } else {
        brain.fighter.tryCommand(8, 7);
      }
    }

    @Override
    public void onInput(FighterBrain brain) {
    }

    public void checkDone(FighterBrain brain) {
    }
  },

  TELEPORT() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // Uses brain.opponent, which is set by the constructor or setFighters.
      brain.fighter.respondToOpponent(brain.opponent);
    }

    @Override
    public void onInput(FighterBrain brain) {
    }

    public void checkDone(FighterBrain brain) {
    }
  },

  SUPER_ATTACK() {
    @Override
    public void update(FighterBrain brain) {
      checkDone(brain);
    }

    @Override
    public void exit(FighterBrain brain) {
      onInput(brain);
    }

    @Override
    public void enter(FighterBrain brain) {
      act(brain);
    }

    public void act(FighterBrain brain) {
      // Nothing is sent while airborne.
      if (!brain.fighter.isAirborne()) {
        // charged selects command 25 with 13 instead of 24 with 12.
        if (!brain.fighter.charged) {
          brain.fighter.tryCommand(24, 12);
        } else {
          brain.fighter.tryCommand(25, 13);
        }
      }
    }

    @Override
    public void onInput(FighterBrain brain) {
    }

    public void checkDone(FighterBrain brain) {
      // Polled on each update; the switch to IDLE runs this state's exit, whose onInput is empty.
      if (brain.fighter.recovering) {
        brain.stateMachine.changeState(FighterState.IDLE);
      }
    }
  };

  /**
   * Default used by states without their own onInput, and by INTRO and IDLE through super.
   */
  public void onInput(FighterBrain brain) {
  }

  @Override
  public boolean onMessage(FighterBrain brain, Telegram telegram) {
    // Returns false for every telegram, so none is handled.
    return false;
  }

}
