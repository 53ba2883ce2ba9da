package app.location;

import app.core.GameContext;

public class StreetLocation extends Location {
    public StreetLocation(GameContext ctx) {
        super(ctx, "location_street", false);
        hasPlatform = true;
        highPlatform = true;

        platformHalfWidth = 420;
        // platformX is negative here, unlike the other locations with a platform.
        platformX = -750;
        platformY = 320;
    }
}
