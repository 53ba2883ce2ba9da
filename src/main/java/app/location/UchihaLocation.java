package app.location;

import app.core.GameContext;

public class UchihaLocation extends Location {
    public UchihaLocation(GameContext ctx) {
        super(ctx, "location_uchiha", false);
        hasPlatform = true;
        // A high platform, with all three platform fields set.
        highPlatform = true;

        platformHalfWidth = 360;
        platformX = 820;
        platformY = 320;
    }
}
