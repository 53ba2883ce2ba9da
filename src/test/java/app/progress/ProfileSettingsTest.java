/*
 * Checks that PlayerProgress clamps each of the five layout adjusters shown: scales stay within
 * 0.8 to 1.6 and spacings within 0.8 to 2.0.
 */
package app.progress;

import static org.junit.Assert.*;

import org.junit.Test;

/** The limits of the control layout that the editor rests on. */
public class ProfileSettingsTest {

    @Test
    public void scalesStayIn08To16AndSpacingsIn08To20() {
        PlayerProgress p = new PlayerProgress();
        // One step each way from 1.0 gives 1.1 and 0.9, so a single step is 0.1.
        p.adjustDpadScale(true);
        p.adjustButtonsSpacing(false);
        assertEquals(1.1f, p.getDpadScale(), 0.001);
        assertEquals(0.9f, p.getButtonsSpacing(), 0.001);
        // Fifteen steps up would reach 2.5 or more without limits. Scales stop at 1.6 and spacings
        // at 2.0.
        for (int i = 0; i < 15; i++) {
            p.adjustDpadScale(true);
            p.adjustDpadSpacing(true);
            p.adjustButtonsScale(true);
            p.adjustButtonsSpacing(true);
            p.adjustSwitchScale(true);
        }
        assertEquals(1.6f, p.getDpadScale(), 0);
        assertEquals(2.0f, p.getDpadSpacing(), 0);
        assertEquals(1.6f, p.getButtonsScale(), 0);
        assertEquals(2.0f, p.getButtonsSpacing(), 0);
        assertEquals(1.6f, p.getSwitchScale(), 0);
        // Fifteen steps down from 2.0 would reach 0.5, so every value stops at the floor of 0.8.
        for (int i = 0; i < 15; i++) {
            p.adjustDpadScale(false);
            p.adjustDpadSpacing(false);
            p.adjustButtonsScale(false);
            p.adjustButtonsSpacing(false);
            p.adjustSwitchScale(false);
        }
        assertEquals(0.8f, p.getDpadScale(), 0);
        assertEquals(0.8f, p.getDpadSpacing(), 0);
        assertEquals(0.8f, p.getButtonsScale(), 0);
        assertEquals(0.8f, p.getButtonsSpacing(), 0);
        assertEquals(0.8f, p.getSwitchScale(), 0);
    }
}
