/*
 * Checks that a stored profile string the game cannot read is dropped and replaced by a new
 * profile. The harness runs the game so that its preferences exist.
 */
package app.progress;

import static org.junit.Assert.*;

import org.junit.Test;
import screens.GameHarness;

public class GameTest {
    @Test
    public void anUnreadableSaveStartsANewProfile() {
        GameHarness h = new GameHarness(true);
        try {
            h.run(() -> {
                // Each value is stored under "profile", then initialize and load run. The asserts
                // hold a new profile's defaults: its coins, its character count and which
                // locations are open.
                for (String saved : new String[]{"not base64!", "bm90IGEgcHJvZmlsZQ=="}) {
                    Game.getPreferences().putString("profile", saved);
                    Game.initialize();
                    Game.load();
                    assertEquals(5500, Game.Profile.getCoins());
                    assertEquals(94, Game.Profile.getCharacters().size());
                    assertEquals("1", Game.Profile.getLocations().lookup("Deep_Forrest"));
                    assertEquals("0", Game.Profile.getLocations().lookup("School"));
                }
            });
        } finally {
            h.close();
        }
    }
}
