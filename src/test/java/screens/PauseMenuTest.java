/*
 * Plays a fresh normal match through GameHarness and checks the pause menu by tapping screen
 * points and reading the HUD pause menu's private "state" field as its page number. Pausing must
 * freeze the private totalTime and the CPU fighter's position and hand input to the overlay, while
 * resuming hands it back to the button group. The Controls, Combo List and Settings pages open and
 * close through their headers. The exit confirmation ignores Yes until its text has faded in, No
 * returns to the list, and Yes restarts, changes characters or exits. Each test closes the harness
 * in finally, so the game thread ends even when an assertion fails.
 */
package screens;

import static org.junit.Assert.*;
import static screens.GameHarness.field;

import app.progress.Game;
import com.badlogic.gdx.Gdx;
import org.junit.Test;

/** The pause menu of a normal match: pause button at (400,430), entries from (402,315) down. */
public class PauseMenuTest {
    /**
     * Reads the page by reflection; the tests expect 0 for the entry list and 1, 2, 3, 4 or 6 for
     * the pages they open.
     */
    static int page(BattleScreen fight) {
        return field(fight.hud.pauseMenu, "state");
    }

    @Test
    public void pauseFreezesTheFightShowsControlsAndComboListAndResumes() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = h.toMatch(false);
            h.tap(400, 430);
            assertTrue(fight.battle.isPaused());
            assertSame(fight.hud.getOverlay(), Gdx.input.getInputProcessor());
            float time = field(fight.battle, "totalTime");
            float x = fight.battle.getSecondaryFighter().body.getPosition().x;
            h.seconds(2);
            // A tolerance of zero: while paused, not even one frame's worth of game time may pass.
            assertEquals(time, (float) field(fight.battle, "totalTime"), 0);
            assertEquals(x, fight.battle.getSecondaryFighter().body.getPosition().x, 0);

            h.tap(402, 315); // Controls
            h.seconds(1);
            assertEquals(1, page(fight));
            h.tap(335, 315); // its header closes it
            h.seconds(1);
            assertEquals(0, page(fight));
            h.tap(402, 270); // Combo List
            h.seconds(1);
            assertEquals(2, page(fight));
            h.tap(335, 315);
            h.seconds(1);
            assertEquals(0, page(fight));

            h.tap(400, 430);
            assertFalse(fight.battle.isPaused());
            assertSame(fight.hud.getButtonGroup(), Gdx.input.getInputProcessor());
            h.seconds(1);
            assertTrue((float) field(fight.battle, "totalTime") > time);
        } finally {
            h.close();
        }
    }

    @Test
    public void confirmationIgnoresYesUntilOpenNoGoesBackAndYesRestartsChangesOrExits() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = h.toMatch(false);
            Object match = h.screen();
            h.tap(400, 430);
            h.tap(402, 90); // Exit to Main Menu
            // Sixteen frames is about a quarter second, too early for Yes: the screen must stay
            // the same and the page must stay at 6.
            h.frames(16); // the page has slid up; its text still fades in (frames are 1/60 s)
            h.tap(362, 175); // Yes
            h.seconds(1);
            assertSame(match, h.screen());
            assertEquals(6, page(fight));
            h.tap(442, 175); // No
            h.seconds(1);
            assertEquals(0, page(fight));
            assertSame(match, h.screen());
            assertTrue(fight.battle.isPaused());
            // Restart Match opens its own confirmation, and tapping its header goes back to page 0
            // with the same match still running.
            h.tap(402, 180); // Restart Match, then its own entry (now the header) closes it
            h.seconds(1);
            h.tap(335, 315);
            h.seconds(1);
            assertEquals(0, page(fight));
            assertSame(match, h.screen());

            h.tap(402, 180); // Restart Match
            h.seconds(1);
            h.tap(362, 175); // Yes
            assertTrue(h.screen() instanceof LevelScreen);
            assertNotSame(match, h.screen());
            h.fight();
            h.tap(400, 430);
            h.tap(402, 135); // Change Characters
            h.seconds(1);
            h.tap(362, 175);
            // Only one second is allowed, so Yes must switch to character select almost at once.
            h.until(CharacterSelectScreen.class, 1);
            h.takePicks();
            h.difficulty(360);
            h.fight();
            h.tap(400, 430);
            h.tap(402, 90); // Exit to Main Menu
            h.seconds(1);
            h.tap(362, 175);
            h.until(MainMenuScreen.class, 1);
        } finally {
            h.close();
        }
    }

    @Test
    public void settingsTurnSfxAndMusicDownInAMatch() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = h.toMatch(false);
            h.tap(400, 430);
            h.tap(440, 230); // the right end of "Settings", over the SFX button
            h.seconds(1);
            assertEquals(3, page(fight));
            assertEquals(6, Game.Profile.getSfxLevel(), 0);
            h.tap(440, 240); // SFX
            assertEquals(0, Game.Profile.getSfxLevel(), 0);
            assertEquals(6, Game.Profile.getMusicLevel(), 0);
            h.tap(440, 190); // Music
            assertEquals(0, Game.Profile.getMusicLevel(), 0);
            assertEquals(0, Game.Profile.getSfxLevel(), 0);
            h.tap(335, 315); // close Settings: the Music button, still under Restart Match, no longer acts
            h.seconds(1);
            assertEquals(0, page(fight));
            // Once Settings is closed, a tap where the Music button was lands on Restart Match
            // instead, opening page 4 and leaving the music level at 0.
            h.tap(440, 185);
            assertEquals(4, page(fight));
            assertEquals(0, Game.Profile.getMusicLevel(), 0);
        } finally {
            h.close();
        }
    }
}
