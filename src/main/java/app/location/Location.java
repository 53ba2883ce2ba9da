/*
 * Holds a background texture or atlas and optional platform data for a game location. The
 * constructor loads name + ".jpg" as a Texture or name + ".txt" as a TextureAtlas. Subclasses set
 * the platform fields after super. The default draw stretches the texture over the given
 * rectangle.
 */
package app.location;

import com.badlogic.gdx.graphics.Texture;
import app.core.GameContext;
import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public abstract class Location {
    public float platformHalfWidth, platformX, platformY;

    public boolean hasPlatform = false;

    public boolean highPlatform = false;

    Texture texture;
    TextureAtlas atlas;
    boolean isAtlas;
    public ArrayList animations;

    public Location(GameContext ctx, String name, boolean isAtlas) {
        this.isAtlas = isAtlas;
        // Only one of texture and atlas is loaded, so atlas-based subclasses draw through their
        // own override.
        if (!isAtlas) {
            texture = ctx.get(name + ".jpg", Texture.class);
        } else {
            atlas = ctx.get(name + ".txt", TextureAtlas.class);
        }
    }

    public void draw(float stateTime, float x, float y, float width, float height) {
        GameRoot.batch.draw(texture, x, y, width, height);
    }

    public Texture getTexture() {
        return texture;
    }
}
