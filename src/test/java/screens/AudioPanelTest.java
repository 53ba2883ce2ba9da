/*
 * Drives the main menu's volume panel by taps. The gear opens and closes the panel, and while it
 * is open the SFX and music buttons each cycle their own level through 0, 1, 3 and 6.
 */
package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import org.junit.Test;

public class AudioPanelTest {
    @Test
    public void theGearOpensTheVolumeButtonsWhichCycleOffLowMediumHigh() {
        GameHarness h = new GameHarness(true);
        try {
            h.toMainMenu();
            h.tap(675, 135);
            assertEquals("closed: the SFX button does nothing", 6, Game.Profile.getSfxLevel(), 0);
            // The gear starts the panel opening, and a tap before it has finished still changes
            // nothing.
            h.tap(720, 80);
            h.tap(675, 135);
            assertEquals("still opening", 6, Game.Profile.getSfxLevel(), 0);
            h.seconds(0.5f);
            // From the default of 6 the levels wrap: 0, 1, 3, then back to 6.
            for (float level : new float[]{0, 1, 3, 6}) {
                h.tap(675, 135);
                assertEquals(level, Game.Profile.getSfxLevel(), 0);
            }
            for (float level : new float[]{0, 1, 3, 6}) {
                h.tap(675, 87);
                assertEquals(level, Game.Profile.getMusicLevel(), 0);
                assertEquals("apart", 6, Game.Profile.getSfxLevel(), 0);
            }
            h.tap(720, 80);
            h.seconds(0.5f);
            h.tap(675, 87);
            assertEquals("closed again", 6, Game.Profile.getMusicLevel(), 0);
        } finally {
            h.close();
        }
    }
}
