package screens;

import static org.junit.Assert.*;

import org.junit.Test;

public class CreditsTest {
    static void drag(GameHarness h, float x, float fromY, float toY) {
        h.touchDown(x, fromY);
        h.frames(1);
        h.drag(x, (fromY + toY) / 2);
        h.frames(1);
        h.drag(x, toY);
        h.frames(1);
        h.touchUp(x, toY);
        h.frames(1);
    }

    @Test
    public void creditsScrollByDragAndGoBackToTheMenu() {
        GameHarness h = new GameHarness(true);
        try {
            DailyRewardTest.toMainMenu(h);
            h.tap(60, 450);
            CreditsScreen c = h.until(CreditsScreen.class, 1);
            h.frames(2);
            assertEquals(470, c.scrollY, 0);
            drag(h, 400, 240, 300);
            assertNotEquals("the text follows the drag", 470, c.scrollY, 0);
            drag(h, 400, 300, 200);
            assertEquals("back to the start", 470, c.scrollY, 0);
            h.tap(60, 55);
            assertEquals(2, h.until(MainMenuScreen.class, 1).state);
        } finally {
            h.close();
        }
    }
}
