/*
 * Checks that profile data outlives a restart: a first harness moves through the menu, writes
 * coins, a fighter unlock, a location, a d-pad position and a streak, and records the coin total;
 * after it closes, a second harness built with false must read the same values back once the intro
 * screen appears.
 */
package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import org.junit.Test;

public class RestartTest {
    @Test
    public void coinsUnlocksVolumesStreakAndLastDayComeBackAfterARestart() {
        GameHarness h = new GameHarness(true);
        int coins;
        try {
            h.toMainMenu();
            h.tap(720, 80);
            h.seconds(0.5f);
            h.tap(675, 135);
            h.tap(675, 87);
            h.tap(675, 87);
            // Unlocking through the character select takes minutes of play: set it directly.
            h.run(() -> {
                Game.Profile.spendCoins(2000);
                Game.Profile.unlockCharacterSlot("Naruto", 0);
                Game.Profile.addLocation("NIGHT_STREET");
                Game.Profile.setDpadX(150);
                Game.Profile.setDailyStreak(3);
            });
            // Read after every write, so the equality after the restart also shows that the second
            // start added no daily reward.
            coins = Game.Profile.getCoins();
        } finally {
            h.close();
        }
        h = new GameHarness(false);
        try {
            // The same day: no second reward.
            h.until(IntroScreen.class, 10);
            assertEquals(coins, Game.Profile.getCoins());
            assertEquals("1 0 0 0 0", Game.Profile.getCharacters().lookup("Naruto"));
            assertEquals(94, Game.Profile.getCharacters().size());
            // The location was added as NIGHT_STREET but is looked up as Night_Street.
            assertEquals("1", Game.Profile.getLocations().lookup("Night_Street"));
            assertEquals(0, Game.Profile.getSfxLevel(), 0);
            assertEquals(1, Game.Profile.getMusicLevel(), 0);
            assertEquals(150, Game.Profile.getDpadX(), 0);
            assertEquals(3, Game.Profile.getDailyStreak());
            assertEquals(GameHarness.today(), Game.Profile.getLastDailyDay());
        } finally {
            h.close();
        }
    }
}
