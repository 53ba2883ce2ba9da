/*
 * Drives every fighter form through a match against a copy of itself and checks how many forms
 * there are. Levels of each TournamentMatch.Fighter are found by probing for a resource named
 * after the lower-cased fighter and level, and the probing stops at the first one missing. Each
 * form gets a quick match on the difficulty button at height 120 with the CPU idle, then taps at
 * fixed screen points play its moves, and the final count must be 129.
 */
package screens;

import static org.junit.Assert.*;

import app.actors.FightMatch;
import app.actors.Fighter;
import org.junit.Test;

public class EveryFormTest {
    static final int PAD_Y = 112, RIGHT_X = 154, UP_X = 106, UP_Y = 164, GUARD_X = 626, ATTACK_X = 762, BUTTONS_X = 694,
            SUPER_Y = 180, JUMP_Y = 44;

    /** Each of the 129 forms, against itself (the CPU resting), plays its attacks, super, ultimate, jump, dash, guard and teleport. */
    @Test
    public void everyFormPlaysItsMovesInAMatch() {
        GameHarness h = new GameHarness(true);
        try {
            int forms = 0;
            for (TournamentMatch.Fighter f : TournamentMatch.Fighter.values())
                for (int level = 1; getClass().getResource("/" + f.toString().toLowerCase() + level + ".txt") != null; level++) {
                    FightMatch match = h.quickMatch(f, level, f, 120);
                    match.state = FightMatch.STATE_IDLE; // the CPU's brain rests
                    Fighter p = match.getPrimaryFighter();
                    for (int i = 0; i < 6; i++) {
                        h.tap(ATTACK_X, PAD_Y);
                        h.frames(4);
                    }
                    h.seconds(1);
                    h.tap(BUTTONS_X, SUPER_Y);
                    h.seconds(3);
                    h.touchDown(BUTTONS_X, PAD_Y);
                    h.seconds(3);
                    h.touchUp(BUTTONS_X, PAD_Y);
                    h.tap(BUTTONS_X, SUPER_Y);
                    // Right after the second super tap that follows the three-second hold, the
                    // player's action must read 25; the message names the fighter and level that
                    // failed.
                    assertEquals(f + " " + level, 25, p.getAction());
                    h.seconds(4);
                    h.tap(BUTTONS_X, JUMP_Y);
                    h.frames(10);
                    h.tap(ATTACK_X, PAD_Y);
                    h.seconds(1);
                    h.tap(RIGHT_X, PAD_Y);
                    h.tap(RIGHT_X, PAD_Y);
                    h.seconds(1);
                    h.touchDown(GUARD_X, PAD_Y);
                    h.seconds(1);
                    h.touchUp(GUARD_X, PAD_Y);
                    h.tap(UP_X, UP_Y);
                    h.seconds(2);
                    forms++;
                }
            assertEquals(129, forms);
        } finally {
            h.close();
        }
    }
}
