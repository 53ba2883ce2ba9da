package app.location;

import app.core.GameContext;

public class NightStreetLocation extends Location {
    public NightStreetLocation(GameContext ctx) {
        super(ctx, "location_night_street", false);
        // Plain texture and no platform; the platform fields keep their default 0.
        hasPlatform = false;
    }
}
