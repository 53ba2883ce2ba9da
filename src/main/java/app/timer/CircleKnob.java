/*
 * Round touch knob: hit testing uses a Circle, while both sprites cover the square enclosing it.
 * draw() shows the pressed sprite and calls onTap on each frame while KnobInput marks the knob
 * pressed or hovered; otherwise it shows the normal sprite.
 */
package app.timer;

import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector3;

public class CircleKnob extends Knob {

	private Circle circle;

	public CircleKnob(float x, float y, float radius, int index, Sprite normal, Sprite pressed) {

		circle = new Circle(x, y, radius);
		this.x = x;
		this.y = y;
		this.index = index;

		this.normalSprite = normal;
		this.pressedSprite = pressed;

		// Radius 30 at (100, 100) gives a 60 by 60 sprite starting at (70, 70).
		normalSprite.setBounds(x - radius, y - radius, radius * 2, radius * 2);
		pressedSprite.setBounds(x - radius, y - radius, radius * 2, radius * 2);
	}

	@Override
	public void draw() {
		if (isPressed() || isHovered()) {
			pressedSprite.draw(GameRoot.batch);
			// The constructor does not set listener, so it must be assigned before a pressed knob
			// is drawn.
			listener.onTap();
		} else {
			normalSprite.draw(GameRoot.batch);
		}
	}

	@Override
	public boolean hitTest(Vector3 point) {

		return circle.contains(point.x, point.y);
	}

	/**
	 * width is read as the diameter, and height only sizes the sprites. The x and y fields are not
	 * updated here.
	 */
	@Override
	public void setBounds(float x, float y, float width, float height) {
		// update this
		circle = new Circle(x, y, width / 2);
		// update sprites, offset by the radius on both axes
		normalSprite.setBounds(x - width / 2, y - width / 2, width, height);
		pressedSprite.setBounds(x - width / 2, y - width / 2, width, height);
	}

}
