/*
 * Draws an animated background from three atlas animations stacked as top, middle and bottom
 * bands. The constructor adds them at indices 0, 1 and 2, and draw reads them by those indices.
 */
package app.location;

import app.core.GameContext;
import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

public class LucyLocation extends Location {
    public LucyLocation(GameContext ctx) {
        super(ctx, "location_lucy", true);
        hasPlatform = false;

        animations = new ArrayList();
        animations.add(new Animation(0.1f, atlas.createSprites("top"), Animation.PlayMode.NORMAL));
        // Only the middle band loops; top and bottom play once and then hold their last frame.
        animations.add(new Animation(0.1f, atlas.createSprites("middle"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.1f, atlas.createSprites("bottom"), Animation.PlayMode.NORMAL));
    }

    @Override
    public void draw (float stateTime, float x, float y, float width, float height) {
        Sprite top = (Sprite) ((Animation) animations.get(0)).getKeyFrame(stateTime);
        Sprite middle = (Sprite) ((Animation) animations.get(1)).getKeyFrame(stateTime);
        Sprite bottom = (Sprite) ((Animation) animations.get(2)).getKeyFrame(stateTime);

        // Positions are band centres, so from the bottom: bottom spans 0 to 0.2h, middle 0.2h to
        // 0.307h, top 0.307h to 0.999h.
        GameRoot.drawRotated(top, x + width / 2, y + height * 0.2f + height * 0.107f + height * 0.346f, width, height * 0.692f, 0);
        GameRoot.drawRotated(middle, x + width / 2, y + height * 0.2f + height * 0.0535f, width, height * 0.107f, 0);
        GameRoot.drawRotated(bottom, x + width / 2, y + height * 0.1f, width, height * 0.2f, 0);
    }
}
