/*
 * Rectangular touch knob centred on a point, with a Rectangle as hit area and both sprites laid
 * over it. draw() shows the pressed sprite and calls onTap on every frame while KnobInput marks
 * the knob pressed or hovered; otherwise it shows the normal sprite.
 */
package app.timer;

import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class SpriteKnob extends Knob {

	private Rectangle bounds;

	/**
	 * The x and y fields inherited from Knob are not set here and stay 0 unless assigned
	 * elsewhere.
	 */
	public SpriteKnob(float x, float y, float width, float height, int index, Sprite normal, Sprite pressed) {

		bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.index = index;

		normalSprite = normal;
		pressedSprite = pressed;

		normalSprite.setBounds(x - width / 2, y - height / 2, width, height);
		pressedSprite.setBounds(x - width / 2, y - height / 2, width, height);
	}

	public void draw() {

		if (isPressed() || isHovered()) {
			pressedSprite.draw(GameRoot.batch);
			listener.onTap();
		} else {
			normalSprite.draw(GameRoot.batch);
		}
	}

	public boolean hitTest(Vector3 point) {

		return bounds.contains(point.x, point.y);
	}

	/**
	 * Replaces the hit rectangle rather than moving it, and treats (x, y) as the centre like the
	 * constructor: x=50 with width 20 spans 40 to 60.
	 */
	public void setBounds(float x, float y, float width, float height) {
		// update this
		bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		// update sprites
		normalSprite.setBounds(x - width / 2, y - height / 2, width, height);
		pressedSprite.setBounds(x - width / 2, y - height / 2, width, height);
	}
}
