package app.progress;

import static org.junit.Assert.*;

import org.junit.Test;

/** The limits of the control layout that the editor rests on. */
public class ProfileSettingsTest {

    @Test
    public void scalesStayIn08To16AndSpacingsIn08To20() {
        PlayerProgress p = new PlayerProgress();
        p.adjustSpeedMultiplier(true);
        p.adjustPanelScale(false);
        assertEquals(1.1f, p.getSpeedMultiplier(), 0.001);
        assertEquals(0.9f, p.getPanelScale(), 0.001);
        for (int i = 0; i < 15; i++) {
            p.adjustSpeedMultiplier(true);
            p.adjustJumpMultiplier(true);
            p.adjustPanelHeight(true);
            p.adjustPanelScale(true);
            p.adjustDepthScale(true);
        }
        assertEquals(1.6f, p.getSpeedMultiplier(), 0);
        assertEquals(2.0f, p.getJumpMultiplier(), 0);
        assertEquals(1.6f, p.getPanelHeight(), 0);
        assertEquals(2.0f, p.getPanelScale(), 0);
        assertEquals(1.6f, p.getDepthScale(), 0);
        for (int i = 0; i < 15; i++) {
            p.adjustSpeedMultiplier(false);
            p.adjustJumpMultiplier(false);
            p.adjustPanelHeight(false);
            p.adjustPanelScale(false);
            p.adjustDepthScale(false);
        }
        assertEquals(0.8f, p.getSpeedMultiplier(), 0);
        assertEquals(0.8f, p.getJumpMultiplier(), 0);
        assertEquals(0.8f, p.getPanelHeight(), 0);
        assertEquals(0.8f, p.getPanelScale(), 0);
        assertEquals(0.8f, p.getDepthScale(), 0);
    }
}
