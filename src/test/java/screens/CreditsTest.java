/*
 * Opens the credits from the main menu, drags the text and checks that the back button returns to
 * the menu.
 */
package screens;

import static org.junit.Assert.*;

import org.junit.Test;

public class CreditsTest {
    @Test
    public void creditsScrollByDragAndGoBackToTheMenu() {
        GameHarness h = new GameHarness(true);
        try {
            h.toMainMenu();
            h.tap(60, 450);
            CreditsScreen c = h.until(CreditsScreen.class, 1);
            h.frames(2);
            // The scroll starts at 470. Dragging 60 up moves it, and dragging 100 back down stops
            // it at 470, so it never scrolls past its start.
            assertEquals(470, c.scrollY, 0);
            h.drag(400, 240, 400, 300);
            assertNotEquals("the text follows the drag", 470, c.scrollY, 0);
            h.drag(400, 300, 400, 200);
            assertEquals("back to the start", 470, c.scrollY, 0);
            h.tap(60, 55);
            assertEquals(2, h.until(MainMenuScreen.class, 1).state);
        } finally {
            h.close();
        }
    }
}
