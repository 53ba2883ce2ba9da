package app.timer;

import com.badlogic.gdx.math.Vector3;

/**
 * Region on screen that issues events.
 *
 */
public abstract class Control {
	public ControlListener listener;
	public float homeX, homeY; //used by reset()
	//positions
	public float x, y;
	
	//state flags
	private boolean pressed = false;
	private boolean hovered = false;
	private boolean dragged = false;
	
	/**
	 * -1 means no touch pointer currently owns this control; ControlInput sets and clears it.
	 */
	public int pointer = -1;
	public boolean enabled = true;
	
	//scales
	public float scaleX = 1f;
	public float scaleY = 1f;


	
	/**
	 * The point arrives already unprojected through the input handler's camera.
	 */
	public abstract boolean hitTest(Vector3 point);
	/**
	 * Default no-ops; subclasses override only the hooks they need.
	 */
	public void draw(){}
	public void reset(){} //restore the home position
	public void setPosition(float x, float y){}
	public void setScale(float scaleX, float scaleY){}
	
	public boolean isDragged() {
		return dragged;
	}
	public boolean isPressed() {
		return pressed;
	}
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
	public void setDragged(boolean dragged) {
		this.dragged = dragged;
	}
	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	// callbacks used by ControlInput event handler
	public interface ControlListener {
		public void onRelease();
		public void onPress();
		public void onTap();
		
	}
}
