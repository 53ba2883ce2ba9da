/*
 * Drives the shop and the store button through desktop hosts placed on GameRoot.app: one records
 * each product whose dialog is asked for, one reports being offline, one reports a store
 * disconnect, and one reports no_ads as already held. Each test taps the main menu's store button,
 * then checks the screen shown, the message text, the coin total and the ads flag.
 */
package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import desktop.DesktopLauncher;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShopTest {
    @Test
    public void theStoreButtonOpensTheShopWhereAnUnpaidPurchaseGrantsNothing() {
        GameHarness h = new GameHarness(true);
        List<String> asked = new ArrayList<>();
        try {
            // The desktop host, whose store never completes a purchase; it notes what is asked.
            h.run(() -> GameRoot.app = new DesktopLauncher() {
                @Override
                public void showDialog(String product, Runnable onDismiss) {
                    asked.add(product);
                    super.showDialog(product, onDismiss);
                }
            });
            h.toMainMenu();
            int coins = Game.Profile.getCoins();
            h.tap(775, 120);
            ShopScreen s = h.until(ShopScreen.class, 1);
            // With no prices known, each of the eight product labels falls back to Buy Now.
            assertEquals("no prices known", Collections.nCopies(8, "Buy Now"), s.priceLabels);
            h.seconds(1);
            // Five taps along the upper row and three on the lower row ask for the eight products,
            // in the order of the list checked below.
            for (int i = 0; i < 5; i++) h.tap(140 + 140 * i, 255);
            h.tap(140, 55);
            h.tap(280, 55);
            h.tap(462, 55);
            h.seconds(1);
            assertEquals(Arrays.asList("2000_coins", "5000_coins", "12000_coins", "32000_coins", "80000_coins",
                    "160000_coins", "no_ads", "200000_ads"), asked);
            assertSame(s, h.screen());
            assertEquals(coins, Game.Profile.getCoins());
            assertTrue("ads still on", Game.Profile.isEnabled());
            h.tap(30, 25);
            // Leaving the shop returns to the main menu, whose state must then read 2.
            assertEquals(2, h.until(MainMenuScreen.class, 1).state);
        } finally {
            h.close();
        }
    }

    @Test
    public void offlineOrStoreDisconnectedTheMenuStaysAndSaysWhy() {
        GameHarness h = new GameHarness(true);
        try {
            MainMenuScreen m = h.toMainMenu();
            // Installed only after the main menu is shown, so the store tap meets the offline host
            // and the menu must stay put.
            h.run(() -> GameRoot.app = new DesktopLauncher() {
                @Override
                public boolean isOnline() {
                    return false;
                }
            });
            h.tap(775, 120);
            assertSame(m, h.screen());
            assertEquals("Not connected to internet, please connect and try again", m.message.text);
            h.run(() -> GameRoot.app = new DesktopLauncher() {
                @Override
                public boolean tryPurchase(Runnable callback, Runnable onDisconnected) {
                    // The disconnect callback runs before false is returned; the menu is then
                    // expected to stay and show the store text.
                    onDisconnected.run();
                    return false;
                }
            });
            h.tap(775, 120);
            assertSame(m, h.screen());
            assertEquals("Store unavailable at the moment please try again later", m.message.text);
        } finally {
            h.close();
        }
    }

    @Test
    public void anOwnedNoAdsTurnsAdsOffAtTheTitleAndTheShopWillNotSellItAgain() {
        GameHarness h = new GameHarness(true);
        List<String> asked = new ArrayList<>();
        try {
            h.run(() -> GameRoot.app = new DesktopLauncher() {
                @Override
                public List getCharacters() {
                    // Reporting no_ads as held is enough for the title flow to turn ads off before
                    // the shop is ever opened.
                    return Collections.singletonList("no_ads");
                }

                @Override
                public void showDialog(String product, Runnable onDismiss) {
                    // Without a call to super, only the request is recorded.
                    asked.add(product);
                }
            });
            h.toMainMenu();
            assertFalse(Game.Profile.isEnabled());
            h.tap(775, 120);
            ShopScreen s = h.until(ShopScreen.class, 1);
            h.seconds(1);
            h.tap(280, 55);
            assertEquals("You already own it", s.messageBox.text);
            h.tap(462, 55);
            h.tap(140, 55);
            // Of the three lower taps, only 160000_coins reaches the dialog: no_ads is refused
            // with a message, and the 200000_ads button asks for nothing while no_ads is held.
            assertEquals(Collections.singletonList("160000_coins"), asked);
        } finally {
            h.close();
        }
    }
}
