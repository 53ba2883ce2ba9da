package app.location;

import app.core.GameContext;

public class DeepForrestLocation extends Location {
    public DeepForrestLocation(GameContext ctx) {
        super(ctx, "location_deep_forrest", false);
        // Mirrored, with anchors X and Y set; anchorZ keeps its default 0.
        mirrored = true;

        anchorX = 390;
        anchorY = 670;
    }
}
