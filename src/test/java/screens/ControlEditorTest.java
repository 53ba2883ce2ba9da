/*
 * Edits the HUD's control layout in a match through the pause menu. It checks where the controls
 * end up, both in the same match and in a new harness that reads the saved profile. Positions are
 * checked as sprite centres. A control's offset from its group centre is one part times the
 * group's spacing plus one part times its scale, and its width is its base width times that scale.
 */
package screens;

import static org.junit.Assert.*;

import app.progress.Game;
import app.timer.Knob;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import org.junit.Test;

/** PauseMenu -> Settings -> "Edit Controls" in a match. */
public class ControlEditorTest {

    static void openEditor(GameHarness h) {
        h.tap(400, 430); // pause
        h.tap(402, 225); // Settings
        h.seconds(1);
        h.tap(402, 140); // Edit Controls
        h.seconds(1);
    }

    /** The pause circle opens Reset and Done. */
    static void menu(GameHarness h, float y) {
        h.tap(400, 430);
        h.seconds(1);
        h.tap(400, y);
        h.seconds(1);
    }

    /**
     * Compares the centre of the knob's normal sprite and its width, each within 0.01.
     */
    static void assertBox(Knob knob, float x, float y, float width) {
        Sprite s = knob.normalSprite;
        assertEquals(x, s.getX() + s.getWidth() / 2, 0.01);
        assertEquals(y, s.getY() + s.getHeight() / 2, 0.01);
        assertEquals(width, s.getWidth(), 0.01);
    }

    @Test
    public void movedAndResizedControlsAreTheHudsAndKeptAfterARestart() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = h.toMatch(false);
            openEditor(h);
            h.drag(106, 112, 200, 200); // d-pad
            // Two plus taps raise the d-pad scale to 1.2, and one widen tap raises its spacing to
            // 1.1.
            h.tap(298, 328); // plus: the size buttons sit beside the dragged control
            h.tap(298, 328);
            h.tap(328, 298); // widen
            h.drag(694, 112, 600, 250); // buttons
            h.tap(722, 402); // plus
            h.tap(752, 372); // widen
            h.drag(280, 35, 400, 60); // switch
            h.tap(445, 135); // plus
            h.tap(445, 135);
            menu(h, 200); // Done
            assertFalse(fight.hud.pauseMenu.editingControls);
            assertSame(fight.hud.getOverlay(), Gdx.input.getInputProcessor());
            // With the d-pad centred at (200, 200), right sits at 200 + 28.6 + 26.4 = 255 and is
            // 75 × 1.2 = 90 wide. After one plus and one widen, the attack button sits at 600 + 33
            // + 41.8 = 674.8 and is 66 wide.
            assertBox(fight.hud.buttons.get(6), 200 + 26 * 1.1f + 22 * 1.2f, 200, 75 * 1.2f); // d-pad right
            assertBox(fight.hud.buttons.get(4), 600 + 30 * 1.1f + 38 * 1.1f, 250, 60 * 1.1f); // attack
            h.tap(400, 430);
            assertFalse(fight.battle.isPaused());
            h.close();

            // The second harness, started with false, must rebuild the layout edited above.
            h = new GameHarness(false);
            fight = h.toMatch(true);
            // Up sits 25.3 + 34.8 above the d-pad centre, at 260.1, and the switch is 48 × 1.2 =
            // 57.6 wide.
            assertBox(fight.hud.buttons.get(9), 200, 200 + 23 * 1.1f + 29 * 1.2f, 64 * 1.2f); // d-pad up
            assertBox(fight.hud.buttons.get(1), 600, 250 + 30 * 1.1f + 38 * 1.1f, 60 * 1.1f); // super
            assertBox(fight.hud.buttons.get(10), 400, 60, 48 * 1.2f); // switch
        } finally {
            h.close();
        }
    }

    @Test
    public void resetRestoresTheDefaultsAndTheSwitchHasOnlyAScale() {
        GameHarness h = new GameHarness(true);
        try {
            BattleScreen fight = h.toMatch(false);
            openEditor(h);
            h.drag(106, 112, 200, 200); // d-pad
            h.tap(298, 328); // plus
            h.tap(328, 298); // widen
            assertEquals(1.1f, Game.Profile.getDpadSpacing(), 0.001);
            // While the switch is chosen, its taps change neither spacing, and only its scale
            // moves, ending at 0.9.
            h.tap(280, 35); // switch chosen: plus, minus, and no spacing
            h.tap(355, 80);
            h.tap(295, 80);
            assertEquals(1.1f, Game.Profile.getDpadSpacing(), 0.001);
            assertEquals(1.0f, Game.Profile.getButtonsSpacing(), 0);
            h.tap(325, 50);
            assertEquals(0.9f, Game.Profile.getSwitchScale(), 0.001);
            // Reset puts the scales and spacings back to 1.0 and the d-pad's x back to 106.
            menu(h, 280); // Reset
            assertEquals(1.0f, Game.Profile.getDpadScale(), 0);
            assertEquals(1.0f, Game.Profile.getDpadSpacing(), 0);
            assertEquals(1.0f, Game.Profile.getSwitchScale(), 0);
            assertEquals(106, Game.Profile.getDpadX(), 0);
            h.tap(325, 110); // plus: nothing is chosen after a reset
            assertEquals(1.0f, Game.Profile.getSwitchScale(), 0);
            menu(h, 200); // Done
            // In the default layout, right sits 26 + 22 = 48 from the d-pad centre at (106, 112)
            // and is 75 wide.
            assertBox(fight.hud.buttons.get(6), 106 + 48, 112, 75);
        } finally {
            h.close();
        }
    }
}
