/*
 * Touch control whose hit area is an axis-aligned box centred on the given point. It draws
 * nothing; instead draw() calls the listener's onTap on every frame while ControlInput has the
 * control marked pressed or dragged, so the tap rate follows the frame rate.
 */
package app.timer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class CircleControl extends Control {
	private Rectangle bounds;
	float radius;


	public CircleControl(float x, float y, float width, ControlListener listener) {
		
		// Square of side width centred on (x, y): x=100 and width=40 give a box from 80 to 120.
		this.bounds = new Rectangle(x - width / 2, y - width / 2, width, width);
		this.listener = listener;
		this.homeX=x;
		this.homeY=y;
		this.x=x;
		this.y=y;
		// radius holds the full side length, which reset() reuses to rebuild the square.
		this.radius=width;
	}

	public CircleControl(float x, float y, float width, float height, ControlListener listener) {
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.listener = listener;
	}

	@Override
	public void draw() {
		if (isPressed() || isDragged()) { 
			listener.onTap();
		}
		
	}
	@Override
	public boolean hitTest(Vector3 position) {
		return bounds.contains(position.x, position.y);
	}
	@Override
	public void reset(){
		x=homeX;
		y=homeY;
		bounds.set(x-radius/2,y-radius/2,radius,radius);
	}
	@Override
	public void setPosition(float newX, float newY){
		// Keeps the box square by using its width for both sides, and leaves x and y untouched, so
		// reset() still returns to the home point.
		bounds.set(newX-bounds.width/2,newY-bounds.width/2,bounds.width,bounds.width);
	}
			
}
