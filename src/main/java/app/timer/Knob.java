/*
 * Abstract base for touch knobs driven by KnobInput. It holds the pointer that owns the knob, the
 * pressed, hovered and dragged flags that the input handler sets and draw() reads, the two sprites
 * to switch between, and an index that tells knobs apart. Subclasses supply the hit shape, the
 * layout and the drawing.
 */
package app.timer;

import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.math.Vector3;

/**
 * Touch tracking point, handled by KnobInput.
 *
 */
public abstract class Knob {
	public KnobListener listener;
	public float x, y;
	public int pointer;
	int index = 0;

	private boolean pressed = false;
	private boolean dragged = false;
	private boolean hovered = false;

	public Sprite normalSprite;
	public Sprite pressedSprite;

	public abstract boolean hitTest(Vector3 point);

	public int getIndex() {
		return index;
	}

	public boolean isHovered() {
		return hovered;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setDragged(boolean dragged) {
		this.dragged = dragged;
	}

	/**
	 * Subclasses treat (x, y) as the centre and rebuild both the hit shape and the sprite bounds
	 * from it.
	 */
	public abstract void setBounds(float x, float y, float width, float height);

	// callbacks used by KnobInput
	public interface KnobListener {
		public void onRelease();

		public void onPress();

		public void onTap();
	}

	public abstract void draw();
}
