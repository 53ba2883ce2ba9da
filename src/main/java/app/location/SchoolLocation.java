package app.location;

import app.core.GameContext;

public class SchoolLocation extends Location {
    public SchoolLocation(GameContext ctx) {
        super(ctx, "location_school", false);
        // Plain texture and no platform; the platform fields keep their default 0.
        hasPlatform = false;
    }
}
