/*
 * Draws two white lines over an inherited sunburst panel, moving them from a given point toward
 * fixed screen positions once the inherited progress passes one half.
 */
package screens;

import app.timer.Control;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

public class AnimatedLine
        extends SunburstBackground {
    public InputAdapter callback;
    public Control button;
    float buttonOffset = 0.0F;
    Vector3 touchPoint = new Vector3();
    Sprite lineSprite;
    Sprite lineSmallSprite;

    public AnimatedLine(GameRoot game, float x, float y) {
        super(game, x, y);
        this.lineSprite = game.atlas.createSprite("white_line");
        this.lineSmallSprite = game.atlas.createSprite("white_line_small");
        // The small line is set to 1 by 60 units before drawLine scales it.
        this.lineSmallSprite.setSize(1.0F, 60.0F);
    }

    public void drawLine(float x, float y) {
        recenter(x, y);
        float prog = this.progress;
        if (prog > 0.5F) {
            // With x=200, y=260 and progress 0.75, the long line lands at (350, 282.5) and the
            // small one at (350, 196.25).
            float startX = x + (400.0F - x) * prog;
            float startY = y + (290.0F - y) * prog;
            GameRoot.drawCenteredScaledXY(this.lineSprite, startX, startY, 0.45F * prog, prog);
            GameRoot.drawCenteredScaledXY(this.lineSmallSprite, startX, y + (175.0F - y) * this.progress, prog, prog);
        }
    }
}
