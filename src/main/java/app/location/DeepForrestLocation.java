package app.location;

import app.core.GameContext;

public class DeepForrestLocation extends Location {
    public DeepForrestLocation(GameContext ctx) {
        super(ctx, "location_deep_forrest", false);
        // A platform at the default height; platformY keeps its default 0.
        hasPlatform = true;

        platformHalfWidth = 390;
        platformX = 670;
    }
}
