/*
 * Checks Practice mode, whose CPU dummy is driven by a RangedBrain with nine move toggles set from
 * the pause menu's Player 2 Settings page. flags packs those toggles in the same order the toggles
 * array taps them. The test reaches the PlayScreen through the menus and checks that the dummy
 * stands still and that each toggle turns on its own flag. It then turns them off again, checks
 * that regeneration happens only when idle, and finally turns Jump back on to watch the dummy
 * rise.
 */
package screens;

import static org.junit.Assert.*;
import static screens.GameHarness.field;

import org.junit.Test;

import app.actors.FightMatch;
import app.actors.Fighter;
import enemy.ai.RangedBrain;

public class PracticeTest {
    static boolean[] flags(RangedBrain b) {
        return new boolean[]{b.teleportOn, b.blockOn, b.jumpOn, b.threeHitOn, b.fourHitOn,
                b.superOn, b.ultimateOn, b.superStruggleOn, b.ultimateStruggleOn};
    }

    @Test
    public void theDummyStandsStillAndEachPlayer2ToggleTurnsOnItsOwnMove() {
        GameHarness h = new GameHarness(true);
        try {
            // Practice, Single, the first pick of each kind; the difficulty screen starts on its own.
            h.toMainMenu();
            h.toCharacterSelect(80, false);
            h.takePicks();
            PlayScreen screen = h.until(PlayScreen.class, 10);
            assertEquals(2, screen.settings.difficulty);
            h.until(() -> ((BattleScreen) field(screen, "playMode")).state == 1, 10);
            FightMatch match = field(screen, "world");
            RangedBrain brain = screen.brain;
            assertSame(brain, match.brain);
            Fighter player = match.getPrimaryFighter(), dummy = match.getSecondaryFighter();
            float x = dummy.body.getPosition().x, y = dummy.body.getPosition().y;
            h.seconds(2);
            assertEquals(0, dummy.getState());
            assertEquals(x, dummy.body.getPosition().x, 0.01f);

            h.tap(400, 430); // pause
            h.seconds(1);
            h.tap(740, 280); // a toggle, but its page is not open
            // With its page closed, a tap on a toggle's spot must change nothing, so all nine
            // flags stay false.
            assertArrayEquals(new boolean[9], flags(brain));
            h.tap(402, 180); // Player 2 Settings
            h.seconds(1);
            float[][] toggles = {{300, 280}, {300, 235}, {300, 190}, {300, 145}, {300, 100},
                    {740, 280}, {740, 235}, {740, 190}, {740, 145}};
            boolean[] expected = new boolean[9];
            for (int i = 0; i < 9; i++) {
                h.tap(toggles[i][0], toggles[i][1]);
                expected[i] = true;
                assertArrayEquals("toggle " + i, expected, flags(brain));
            }
            h.tap(300, 280);
            expected[0] = false;
            assertArrayEquals(expected, flags(brain));
            // Everything off again, so the dummy stands still.
            for (int i = 1; i < 9; i++) h.tap(toggles[i][0], toggles[i][1]);
            h.tap(400, 430); // resume
            h.seconds(1);

            // Fighters regenerate only when idle.
            h.run(() -> {
                player.applyDamage(100);
                dummy.applyDamage(100);
                player.energy = 0;
            });
            h.frames(10);
            // From full health 480, 100 damage leaves 380, and ten idle frames at +2 each bring it
            // to 400.
            assertEquals(400, player.health); // +2 a frame
            assertEquals(400, dummy.health);
            assertEquals(235, player.energy);
            h.tap(694, 44); // jump
            int health = player.health, airborne = 0;
            // While the player is airborne (state not 0), health must not rise, and the jump must
            // last more than ten frames.
            while (player.getState() != 0) {
                assertEquals(health, player.health);
                airborne++;
                h.frames(1);
            }
            assertTrue(airborne > 10);
            h.seconds(1);
            // One idle second could add 120 at +2 a frame, but health refills only to 480.
            assertEquals(480, player.health);

            h.tap(400, 430); // pause, Player 2 Settings, Jump on, resume: the dummy jumps
            h.seconds(1);
            h.tap(402, 180);
            h.seconds(1);
            h.tap(300, 190);
            h.tap(400, 430);
            // Tracks the highest y over one second; rising more than one unit above the start
            // shows that the dummy jumped.
            float top = y;
            for (int i = 0; i < 60; i++) {
                h.frames(1);
                top = Math.max(top, dummy.body.getPosition().y);
            }
            assertTrue(top > y + 1);
        } finally {
            h.close();
        }
    }
}
