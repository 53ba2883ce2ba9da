package app.location;

import app.core.GameContext;

public class ForrestLocation extends Location {
    public ForrestLocation(GameContext ctx) {
        // Plain texture, not mirrored; all anchors keep their default 0.
        super(ctx, "location_forrest", false);
        mirrored = false;
    }
}
