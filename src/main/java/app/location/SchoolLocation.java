package app.location;

import app.core.GameContext;

public class SchoolLocation extends Location {
    public SchoolLocation(GameContext ctx) {
        super(ctx, "location_school", false);
        // Plain texture, not mirrored; all anchors keep their default 0.
        mirrored = false;
    }
}
