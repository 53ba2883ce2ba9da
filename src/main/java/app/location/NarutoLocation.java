package app.location;

import app.core.GameContext;

public class NarutoLocation extends Location {
    public NarutoLocation(GameContext ctx) {
        super(ctx, "location_naruto", false);
        mirrored = true;
        // Mirrored, with an overlay and all three anchors set.
        hasOverlay = true;

        anchorX = 450;
        anchorY = 740;
        anchorZ = 355;
    }
}
