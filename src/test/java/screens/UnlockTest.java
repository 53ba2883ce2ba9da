/*
 * Buys fighters, a transformation and a location with coins at the character select screen. After
 * each accepted or refused unlock it checks the coin total, the profile strings and the card
 * state, and it checks that a hidden fighter opens only after three other unlocks.
 */
package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import org.junit.Test;

public class UnlockTest {
    static int coins() {
        return Game.Profile.getCoins();
    }

    @Test
    public void fighterTransformationAndLocationBoughtForCoinsOrRefusedWhenShort() {
        GameHarness h = new GameHarness(true);
        try {
            h.toMainMenu();
            CharacterSelectScreen c = h.toCharacterSelect(240, false);
            assertEquals(6000, coins());
            h.unlock(240, 276);
            // A fighter costs 2000 here: 6000 drops to 4000.
            assertEquals(4000, coins());
            assertEquals("1", Game.Profile.getCharacters().valueAt(8));
            assertFalse(((SlotActor) c.characterCards.get(8)).startsEmpty);
            // Ichigo's sixth form costs 1500 + 500 * 6, more than the 4000 left; the second 2500.
            h.tap(160, 276);
            // 1500 + 500 * 6 = 4500, above 4000, so the dialog closes with a message and no coins
            // are taken.
            h.unlock(370, 425);
            assertFalse(c.unlockDialog.visible);
            assertEquals("You don't have enough coins", c.messageBox.text);
            assertEquals(4000, coins());
            h.unlock(114, 425);
            // 1500 + 500 * 2 = 2500, leaving 1500.
            assertEquals(1500, coins());
            assertEquals("1 1 0 0 0 0", Game.Profile.getCharacters().valueAt(7));
            // Cleared so that the next check shows a fresh refusal and not the earlier text.
            c.messageBox.text = "";
            h.unlock(320, 276);
            assertEquals("You don't have enough coins", c.messageBox.text);
            assertEquals(1500, coins());
            assertEquals("0 0", Game.Profile.getCharacters().valueAt(9));
            // On to the locations; School costs 5000 and its dialog stays open while coins are short.
            h.tap(740, 55);
            h.seconds(1);
            h.tap(740, 55);
            h.seconds(2);
            h.unlock(400, 336);
            // Unlike the fighter refusal, the location dialog stays open.
            assertTrue(c.unlockDialog.visible);
            assertEquals(1500, coins());
            h.tap(480, 180);
            assertFalse(c.unlockDialog.visible);
            // 3500 more makes exactly 5000, which leaves 0.
            h.run(() -> Game.Profile.addCoins(3500));
            h.unlock(400, 336);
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
            h.toMainMenu();
            h.run(() -> Game.Profile.addCoins(6000));
            CharacterSelectScreen c = h.toCharacterSelect(240, false);
            // Before three other unlocks, the hidden card takes no coins and its dialog closes.
            h.unlock(160, 348);
            assertFalse(c.unlockDialog.visible);
            assertEquals(12000, coins());
            assertEquals("0 0 0 0 0", Game.Profile.getCharacters().valueAt(0));
            for (int i = 0; i < 3; i++) h.unlock(240 + 80 * i, 276);
            h.unlock(160, 348);
            // Three unlocks at 2000 take 12000 down to 6000, and the hidden fighter's 2000 leaves
            // 4000.
            assertEquals(4000, coins());
            assertEquals("1 0 0 0 0", Game.Profile.getCharacters().valueAt(0));
        } finally {
            h.close();
        }
    }
}
