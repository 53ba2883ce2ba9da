/*
 * Text button whose label is measured once through the shared layout. Its hit box is twice the
 * text width and three times the text height, anchored at its left edge or its centre by the
 * alignment. draw() renders the text and calls onTap on each frame while pressed or dragged;
 * setPosition() and reset() move x and y and reposition the box. A disabled control fails every
 * hit test, so ControlInput never presses it.
 */
package app.timer;

import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * On-screen button with text label
 *
 */
public class TextControl extends Control {
	String text;
	int alignment;
	BitmapFont font;
	float width, height;
	float textWidth, textHeight;
	private Rectangle bounds;

	public TextControl(BitmapFont font, String text, float x, float y, int alignment, ControlListener listener) {

		this.font = font;
		this.text = text;
		this.alignment = alignment;
		GameRoot.getLayout().setText(font, text);
		this.textWidth = GameRoot.getLayout().width;
		this.textHeight = GameRoot.getLayout().height;
		// Text 60 wide and 10 high gives a 120 by 30 box, reaching 15 above and below y.
		this.width = GameRoot.getLayout().width * 2;
		this.height = GameRoot.getLayout().height * 3;

		this.homeX = x;
		this.homeY = y;

		this.x = x;
		this.y = y;
		this.listener = listener;
		// Only Align.left and Align.center are handled, here and in updateBounds() and draw().
		if (alignment == Align.left) {

			this.bounds = new Rectangle(x, y - height / 2, width, height);
		} else if (alignment == Align.center) {

			this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		}

	}

	private void updateBounds() {
		if (alignment == Align.left) {
			bounds.setPosition(x, y - height / 2);
		} else if (alignment == Align.center) {
			bounds.setPosition(x - width / 2, y - height / 2);
		}
	}

	@Override
	public void draw() {
		if (alignment == Align.left) {
			// BitmapFont draws downward from the given y, so adding half the text height centres
			// the glyphs vertically on y.
			font.draw(GameRoot.batch, text, x, y + textHeight / 2);
		} else if (alignment == Align.center) {
			font.draw(GameRoot.batch, text, x, y + textHeight / 2, 0, Align.center, false);
		}
		if (isPressed() || isDragged()) { 
			listener.onTap();
		}
	}

	public boolean hitTest(Vector3 position) {
		if (this.enabled)
			return bounds.contains(position.x, position.y);
		else
			return false;
	}

	public void reset() {
		x = homeX;
		y = homeY;
		updateBounds();
	}

	public void setPosition(float newX, float newY) {
		x = newX;
		y = newY;
		updateBounds();
	}
}
