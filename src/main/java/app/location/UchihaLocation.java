package app.location;

import app.core.GameContext;

public class UchihaLocation extends Location {
    public UchihaLocation(GameContext ctx) {
        super(ctx, "location_uchiha", false);
        mirrored = true;
        // Mirrored, with an overlay and all three anchors set.
        hasOverlay = true;

        anchorX = 360;
        anchorY = 820;
        anchorZ = 320;
    }
}
