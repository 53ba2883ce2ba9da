package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import org.junit.Test;

public class AfterMatchAdsTest {
    @Test
    public void rewardedAdFailsWithItsPopupAndTheMissingInterstitialLetsTheGameGoOn() {
        GameHarness h = new GameHarness(true);
        try {
            h.toMatch(false);
            BattleScreen b = h.knockOut(true);
            h.tap(740, 55);
            h.seconds(0.5f);
            h.tap(740, 55);
            h.seconds(0.5f);
            // The coins page offers "Watch ad, get +300"; no ad loads, so the popup says so.
            int coins = Game.Profile.getCoins();
            assertFalse(b.popup.time > 0);
            h.tap(600, 240);
            h.frames(2);
            assertTrue(b.popup.time > 0);
            assertFalse(b.hud.panel.adPending);
            assertEquals(coins, Game.Profile.getCoins());
            // No interstitial loads either: the arrow leads on to the menu, "Exit to Main Menu", "Yes".
            h.tap(740, 55);
            h.seconds(0.5f);
            h.exitToMainMenu();
        } finally {
            h.close();
        }
    }
}
