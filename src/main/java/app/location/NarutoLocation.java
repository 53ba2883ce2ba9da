package app.location;

import app.core.GameContext;

public class NarutoLocation extends Location {
    public NarutoLocation(GameContext ctx) {
        super(ctx, "location_naruto", false);
        hasPlatform = true;
        // A high platform, with all three platform fields set.
        highPlatform = true;

        platformHalfWidth = 450;
        platformX = 740;
        platformY = 355;
    }
}
