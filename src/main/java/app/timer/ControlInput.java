/*
 * Routes libGDX touch events to a list of Control objects. Each event is first unprojected through
 * the camera into world coordinates, and then every control in the list is checked. touchDown
 * claims a control for the pointer that hit it, touchDragged tracks whether that pointer is still
 * inside, and touchUp drops the claim. All three return false, so events still reach any later
 * input processor.
 */
package app.timer;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.InputAdapter;

import com.badlogic.gdx.math.Vector3;

import java.util.Iterator;
import java.util.List;

public class ControlInput extends InputAdapter {
	/**
	 * Elements are cast to Control during each event, so every entry must be a Control.
	 */
	public List controls;
	/**
	 * One Vector3 is reused for every event.
	 */
	public Vector3 touchPoint;
	private Camera camera; // mapping touch coords

	public ControlInput(List controls, Camera camera) {
		this.controls = controls;
		this.camera = camera;
		touchPoint = new Vector3();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// translate coordinates to world
		touchPoint = camera.unproject(touchPoint.set(x, y, 0));
		Iterator i = controls.iterator(); //build-in List class object
		Control control;
		while (i.hasNext()) {
			control = (Control) i.next();
			// A control already held by this pointer is skipped, so a repeated down does not fire
			// onPress again. Every overlapping control under the touch is pressed.
			if (control.hitTest(touchPoint) && control.pointer != pointer){
				control.setPressed(true);
				control.listener.onPress();				
				control.pointer = pointer;

			}		
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// translate coordinates to world
		touchPoint = camera.unproject(touchPoint.set(screenX, screenY, 0));
		Iterator i = controls.iterator(); //build-in List class object
		Control control;
		while (i.hasNext()) {
			control = (Control) i.next();
			if (control.pointer == pointer) {				
					// Once the finger moves, pressed gives way to dragged. Leaving the bounds
					// fires onRelease once, and only if the control was dragged.
					control.setPressed(false);
					if (control.hitTest(touchPoint)) {
						control.setDragged(true);
					}else {
						if (control.isDragged() ){ 
							control.listener.onRelease();
						}
						control.setDragged(false);
					}
					
				
				

			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// translate coordinates to world
		touchPoint = camera.unproject(touchPoint.set(x, y, 0));
		Iterator i = controls.iterator(); //build-in List class object
		Control control;
		while (i.hasNext()) {
			control = (Control) i.next();
			if (control.pointer == pointer) {
				control.setPressed(false);
				// The pointer is freed before the hit test, so lifting outside the bounds releases
				// the control without calling onRelease.
				control.pointer = -1;
				if (control.hitTest(touchPoint)) {
					control.setHovered(true);
					control.listener.onRelease();
					control.setHovered(false);
					control.setDragged(false);
					
				}				
			}
		}
		return false;
	}

}
