package app.location;

import app.core.GameContext;

public class StreetLocation extends Location {
    public StreetLocation(GameContext ctx) {
        super(ctx, "location_street", false);
        mirrored = true;
        hasOverlay = true;

        anchorX = 420;
        // anchorY is negative here, unlike the other anchored locations.
        anchorY = -750;
        anchorZ = 320;
    }
}
