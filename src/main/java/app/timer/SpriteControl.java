/*
 * Rectangular button that draws one of two sprites depending on touch state and fires onTap every
 * frame while pressed or dragged. The hit box, both sprites and the x, y centre are kept in step:
 * reset() and setPosition() move the centre, then updateBounds() recentres the sprites and the hit
 * box. The short constructor sizes everything from the sprite, copies it for the pressed state,
 * and dims the normal sprite to 70% alpha so a press shows at full brightness.
 */
package app.timer;

import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Control with pressed/normal state switch
 *
 */
public class SpriteControl extends Control {
	Sprite sprite;
	Sprite pressedSprite;
	Rectangle bounds;

	public SpriteControl(float x, float y, float width, float height, Sprite sprite, Sprite pressedSprite,
			ControlListener listener) {
		// All geometry is centred on (x, y): x=200 with width 100 gives a left edge of 150.
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.sprite = sprite;
		this.pressedSprite = pressedSprite;
		this.sprite.setBounds(x - width / 2, y - height / 2, width, height);
		this.pressedSprite.setBounds(x - width / 2, y - height / 2, width, height);
		this.listener = listener;
		this.x = x;
		this.y = y;
		homeX = x;
		homeY = y;
	}

	public SpriteControl(float x, float y, Sprite sprite, ControlListener listener) {

		this.bounds = new Rectangle(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2, sprite.getWidth(),
				sprite.getHeight());
		this.sprite = sprite;
		// A separate copy, so the alpha change below leaves the pressed look opaque.
		this.pressedSprite = new Sprite(sprite);
		this.sprite.setBounds(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2, sprite.getWidth(),
				sprite.getHeight());
		this.pressedSprite.setBounds(x - pressedSprite.getWidth() / 2, y - pressedSprite.getHeight() / 2,
				pressedSprite.getWidth(), pressedSprite.getHeight());
		this.sprite.setAlpha(0.7f);
		this.listener = listener;
		this.x = x;
		this.y = y;
		homeX = x;
		homeY = y;
	}

	@Override
	public void draw() {
		if (isPressed() || isDragged()) {
			pressedSprite.draw(GameRoot.batch);
			listener.onTap();
		} else {

			sprite.draw(GameRoot.batch);
		}
	}

	public boolean hitTest(Vector3 position) {
		return bounds.contains(position.x, position.y);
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
	
	/**
	 * Only the sprites and the scale fields change. bounds keeps its unscaled size, so the hit
	 * area does not follow the scale.
	 */
	public void setScale(float newX, float newY) {
		sprite.setScale(newX, newY);
		pressedSprite.setScale(newX, newY);
		scaleX = newX;
		scaleY = newY;
	}

	/**
	 * Uses the sprites' current size, so this moves the geometry but never resizes it.
	 */
	protected void updateBounds() {
		sprite.setBounds(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2, sprite.getWidth(), sprite.getHeight());
		pressedSprite.setBounds(x - pressedSprite.getWidth() / 2, y - pressedSprite.getHeight() / 2,
				pressedSprite.getWidth(), pressedSprite.getHeight());
		// Only the position moves; the hit box keeps its constructed size.
		bounds.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
	}

}
