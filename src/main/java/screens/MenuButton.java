/*
 * Menu button tied to a TournamentMatch.Location. It draws the atlas sprite named after its id,
 * centered on a fixed point, and answers hit tests with a fixed 187 by 96 rectangle around that
 * point. A flag of "0" marks it locked.
 */
package screens;

import app.timer.Control;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class MenuButton extends Control {

    boolean locked = false;
    String name;
    TournamentMatch.Location location;
    float centerX;
    float centerY;
    private Rectangle bounds;
    Sprite sprite;

    MenuButton(TextureAtlas atlas, String id, String flag, float x, float y) {
        // Lower-cased once; the same name picks both the Location constant and the sprite named
        // name + "_btn".
        name = id.toLowerCase();
        // valueOf throws IllegalArgumentException if the id, once upper-cased, names no Location
        // constant.
        location = TournamentMatch.Location.valueOf(name.toUpperCase());

        // Any flag other than exactly "0" leaves the button unlocked.
        if (flag.equals("0")) {
            locked = true;
        }

        centerX = x;
        centerY = y;
        // Hit area centered on (x, y): at (400, 240) it spans x 306.5 to 493.5 and y 192 to 288.
        // It ignores the sprite's size and any scale passed to draw().
        bounds = new Rectangle(x - 187 * 0.5f, y - 96 * 0.5f, 187, 96);
        sprite = atlas.createSprite(name + "_btn");
    }

    @Override
    public boolean hitTest(Vector3 e) {
        return bounds.contains(e.x, e.y);
    }

    /**
     * The position always comes from centerX and centerY.
     */
    public void draw(SpriteBatch batch, float xScale, float yScale) {
        sprite.setPosition(centerX - sprite.getWidth() / 2, centerY - sprite.getHeight() / 2);
        sprite.setScale(xScale, yScale);
        sprite.draw(batch);
    }

    public boolean isLocked() {
        return locked;
    }
}
