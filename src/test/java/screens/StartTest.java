/*
 * Follows a fresh start from the splash screen to the daily reward screen, checks that the asset
 * manager has finished and holds the effects atlas and the reward sound, then taps through the
 * intro to the main menu.
 */
package screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import org.junit.Test;

public class StartTest {
    @Test
    public void splashLoadsEveryAssetThenATapGoesIntroToMainMenu() {
        GameHarness h = new GameHarness(true);
        try {
            assertTrue(h.screen() instanceof SplashScreen);
            h.until(DailyRewardScreen.class, 10);
            // Checked before any tap: reaching the reward screen means loading has already
            // finished.
            assertTrue(h.game.ui.isFinished());
            assertNotNull(h.game.ui.get("vfx.txt", TextureAtlas.class).findRegion("bg1"));
            assertNotNull(GameRoot.unlockSound);
            assertNotNull(h.game.ui.get("dailyreward.ogg", Sound.class));
            h.seconds(2);
            h.tap(400, 240);
            h.until(IntroScreen.class, 5);
            h.seconds(2);
            h.tap(400, 240);
            h.until(MainMenuScreen.class, 5);
            h.seconds(1);
        } finally {
            h.close();
        }
    }
}
