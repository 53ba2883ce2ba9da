package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import com.badlogic.gdx.Gdx;
import org.junit.Test;

import java.lang.reflect.Field;

/** The pause menu of a normal match: pause button at (400,430), entries from (402,315) down. */
public class PauseMenuTest {

    /** From the start of the game (fresh or restarted) through the menus to a running normal match. */
    static BattleScreen toMatch(GameHarness h, boolean team) {
        for (int i = 0; i < 600 && !(h.screen() instanceof DailyRewardScreen || h.screen() instanceof IntroScreen); i++) h.frames(1);
        if (h.screen() instanceof DailyRewardScreen) {
            h.seconds(2);
            h.tap(400, 240);
            h.until(IntroScreen.class, 5);
        }
        h.seconds(2);
        h.tap(400, 240);
        h.until(MainMenuScreen.class, 5);
        h.seconds(1);
        h.tap(400, 240); // Normal Match
        h.seconds(1);
        h.tap(team ? 480 : 320, 240); // Single or Team
        h.until(CharacterSelectScreen.class, 5);
        return pickAndFight(h, team);
    }

    /** On the character select screen: takes the offered fighters and location, Easy, until the fight runs. */
    static BattleScreen pickAndFight(GameHarness h, boolean team) {
        for (int i = 0; i < (team ? 5 : 3); i++) {
            h.seconds(3);
            h.tap(740, 55);
        }
        h.until(DifficultySelectScreen.class, 5);
        h.seconds(2);
        h.tap(400, 360); // Easy
        BattleScreen fight = field(h.until(LevelScreen.class, 10), "controller");
        for (int i = 0; i < 600 && fight.state != 1; i++) h.frames(1);
        assertEquals(1, fight.state);
        return fight;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static int page(BattleScreen fight) {
        return field(fight.hud.inputHandler, "state");
    }

    @Test
    public void pauseFreezesTheFightShowsControlsAndComboListAndResumes() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = toMatch(h, false);
            h.tap(400, 430);
            assertTrue(fight.battle.isPaused());
            assertSame(fight.hud.getOverlay(), Gdx.input.getInputProcessor());
            float time = field(fight.battle, "totalTime");
            float x = fight.battle.getSecondaryFighter().body.getPosition().x;
            h.seconds(2);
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
    public void restartChangeCharactersAndExitToMainMenu() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = toMatch(h, false);
            Object match = h.screen();
            h.tap(400, 430);
            h.tap(402, 180); // Restart Match
            h.seconds(1);
            h.tap(362, 175); // Yes
            assertTrue(h.screen() instanceof LevelScreen);
            assertNotSame(match, h.screen());

            fight = field(h.screen(), "controller");
            for (int i = 0; i < 600 && fight.state != 1; i++) h.frames(1);
            h.tap(400, 430);
            h.tap(402, 135); // Change Characters
            h.seconds(1);
            h.tap(362, 175);
            h.until(CharacterSelectScreen.class, 1);

            pickAndFight(h, false);
            h.tap(400, 430);
            h.tap(402, 90); // Exit to Main Menu
            h.seconds(1);
            h.tap(362, 175);
            h.until(MainMenuScreen.class, 1);
            h.seconds(1);
        } finally {
            h.close();
        }
    }

    @Test
    public void confirmationIgnoresYesUntilOpenAndNoGoesBack() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = toMatch(h, false);
            Object match = h.screen();
            h.tap(400, 430);
            h.tap(402, 90); // Exit to Main Menu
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
            h.tap(402, 180); // Restart Match, then its own entry (now the header) closes it
            h.seconds(1);
            h.tap(335, 315);
            h.seconds(1);
            assertEquals(0, page(fight));
            assertSame(match, h.screen());
        } finally {
            h.close();
        }
    }

    @Test
    public void settingsTurnSfxAndMusicDownInAMatch() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = toMatch(h, false);
            h.tap(400, 430);
            h.tap(440, 230); // the right end of "Settings", over the SFX button
            h.seconds(1);
            assertEquals(3, page(fight));
            assertEquals(6, Game.Profile.getZoomLevel(), 0);
            h.tap(440, 240); // SFX
            assertEquals(0, Game.Profile.getZoomLevel(), 0);
            assertEquals(6, Game.Profile.getSpeedLevel(), 0);
            h.tap(440, 190); // Music
            assertEquals(0, Game.Profile.getSpeedLevel(), 0);
            assertEquals(0, Game.Profile.getZoomLevel(), 0);
            h.tap(335, 315); // close Settings: the Music button, still under Restart Match, no longer acts
            h.seconds(1);
            assertEquals(0, page(fight));
            h.tap(440, 185);
            assertEquals(4, page(fight));
            assertEquals(0, Game.Profile.getSpeedLevel(), 0);
        } finally {
            h.close();
        }
    }
}
