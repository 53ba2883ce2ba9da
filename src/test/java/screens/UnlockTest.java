package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import org.junit.Test;

public class UnlockTest {
    /** From a fresh start through the daily reward and the title to the main menu. */
    static MainMenuScreen toMenu(GameHarness h) {
        h.until(DailyRewardScreen.class, 10);
        h.seconds(2);
        h.tap(400, 240);
        h.until(IntroScreen.class, 5);
        h.seconds(2);
        h.tap(400, 240);
        MainMenuScreen m = h.until(MainMenuScreen.class, 5);
        h.seconds(1);
        return m;
    }

    /** Main menu "Normal Match", then "Single". */
    static CharacterSelectScreen toCharacterSelect(GameHarness h) {
        h.tap(400, 240);
        h.seconds(1);
        h.tap(320, 240);
        CharacterSelectScreen c = h.until(CharacterSelectScreen.class, 5);
        h.seconds(3);
        return c;
    }

    /** Taps a card, a form in the strip or a location, then the dialog's "Unlock". */
    static void unlock(GameHarness h, float x, float y) {
        h.tap(x, y);
        h.seconds(1);
        h.tap(330, 180);
        h.seconds(1);
    }

    static int coins() {
        return Game.Profile.getCoins();
    }

    @Test
    public void fighterTransformationAndLocationBoughtForCoinsOrRefusedWhenShort() {
        GameHarness h = new GameHarness(true);
        try {
            toMenu(h);
            CharacterSelectScreen c = toCharacterSelect(h);
            assertEquals(6000, coins());
            unlock(h, 240, 276);
            assertEquals(4000, coins());
            assertEquals("1", Game.Profile.getCharacters().valueAt(8));
            assertFalse(((SlotActor) c.characterCards.get(8)).startsEmpty);
            // Ichigo's sixth form costs 1500 + 500 * 6, more than the 4000 left; the second 2500.
            h.tap(160, 276);
            unlock(h, 370, 425);
            assertFalse(c.unlockDialog.visible);
            assertEquals("You don't have enough coins", c.messageBox.text);
            assertEquals(4000, coins());
            unlock(h, 114, 425);
            assertEquals(1500, coins());
            assertEquals("1 1 0 0 0 0", Game.Profile.getCharacters().valueAt(7));
            c.messageBox.text = "";
            unlock(h, 320, 276);
            assertEquals("You don't have enough coins", c.messageBox.text);
            assertEquals(1500, coins());
            assertEquals("0 0", Game.Profile.getCharacters().valueAt(9));
            // On to the locations; School costs 5000 and its dialog stays open while coins are short.
            h.tap(740, 55);
            h.seconds(1);
            h.tap(740, 55);
            h.seconds(2);
            unlock(h, 400, 336);
            assertTrue(c.unlockDialog.visible);
            assertEquals(1500, coins());
            h.tap(480, 180);
            assertFalse(c.unlockDialog.visible);
            h.run(() -> Game.Profile.addCoins(3500));
            unlock(h, 400, 336);
            assertFalse(c.unlockDialog.visible);
            assertEquals(0, coins());
            assertEquals("1", Game.Profile.getLocations().valueAt(1));
            assertFalse(((MenuButton) c.locationCards.get(1)).locked);
        } finally {
            h.close();
        }
    }

    @Test
    public void hiddenFighterOpensOnlyAfterThreeMoreUnlocks() {
        GameHarness h = new GameHarness(true);
        try {
            toMenu(h);
            h.run(() -> Game.Profile.addCoins(6000));
            CharacterSelectScreen c = toCharacterSelect(h);
            unlock(h, 160, 348);
            assertFalse(c.unlockDialog.visible);
            assertEquals(12000, coins());
            assertEquals("0 0 0 0 0", Game.Profile.getCharacters().valueAt(0));
            for (int i = 0; i < 3; i++) unlock(h, 240 + 80 * i, 276);
            unlock(h, 160, 348);
            assertEquals(4000, coins());
            assertEquals("1 0 0 0 0", Game.Profile.getCharacters().valueAt(0));
        } finally {
            h.close();
        }
    }
}
