package app.location;

import app.core.GameContext;

public class ForrestLocation extends Location {
    public ForrestLocation(GameContext ctx) {
        // Plain texture and no platform; the platform fields keep their default 0.
        super(ctx, "location_forrest", false);
        hasPlatform = false;
    }
}
