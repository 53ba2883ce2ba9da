package screens;

import static org.junit.Assert.*;
import static screens.GameHarness.today;

import app.progress.Game;
import org.junit.Test;

public class DailyRewardTest {
    @Test
    public void aDayAfterTheLastOneExtendsTheStreakAndATapClaimsItsCoins() {
        GameHarness h = new GameHarness(true);
        try {
            // Last played yesterday on a streak of 3 days (slot 2): today is day 4.
            h.run(() -> {
                Game.Profile.setLastDailyDay(today() - 1);
                Game.Profile.setDailyStreak(2);
            });
            DailyRewardScreen s = h.until(DailyRewardScreen.class, 10);
            assertEquals(3, Game.Profile.getDailyStreak());
            assertEquals(today(), Game.Profile.getLastDailyDay());
            h.tap(400, 240);
            assertEquals("taps before the cards are open change nothing", 5500, Game.Profile.getCoins());
            h.until(() -> s.claimed, 5);
            h.seconds(0.5f);
            h.tap(400, 240);
            h.until(IntroScreen.class, 5);
            assertEquals(5500 + 1100, Game.Profile.getCoins());
        } finally {
            h.close();
        }
    }

    /** The splash runs again on the started game; each case sets the stored day and streak first. */
    static Class<?> splash(GameHarness h, int lastDay, int streak) {
        h.run(() -> {
            Game.Profile.setLastDailyDay(lastDay);
            Game.Profile.setDailyStreak(streak);
            h.game.setScreen(new SplashScreen(h.game));
        });
        h.frames(1);
        return h.screen().getClass();
    }

    @Test
    public void streakGrowsByOneDayUpToDayFiveAndResetsAfterAGap() {
        GameHarness h = new GameHarness(true);
        try {
            h.until(DailyRewardScreen.class, 10);
            int t = today();
            assertEquals(DailyRewardScreen.class, splash(h, t - 1, 0));
            assertEquals(1, Game.Profile.getDailyStreak());
            assertEquals(DailyRewardScreen.class, splash(h, t - 1, 3));
            assertEquals(4, Game.Profile.getDailyStreak());
            assertEquals("capped at day 5+", DailyRewardScreen.class, splash(h, t - 1, 4));
            assertEquals(4, Game.Profile.getDailyStreak());
            assertEquals("a gap of two days", DailyRewardScreen.class, splash(h, t - 2, 4));
            assertEquals(0, Game.Profile.getDailyStreak());
            assertEquals(t, Game.Profile.getLastDailyDay());
            // Only the day of the year is stored: a stored day later than today is last year's
            // (365 seen on day 1), never yesterday, so the streak starts again.
            assertEquals(DailyRewardScreen.class, splash(h, t + 1, 3));
            assertEquals(0, Game.Profile.getDailyStreak());
            // The same day (or the same date a year ago): no reward, nothing changes.
            assertEquals(IntroScreen.class, splash(h, t, 3));
            assertEquals(3, Game.Profile.getDailyStreak());
            assertEquals(t, Game.Profile.getLastDailyDay());
        } finally {
            h.close();
        }
    }
}
