package app.timer;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.InputAdapter;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KnobInput extends InputAdapter {
	public List knobs;
	/**
	 * One Vector3 is allocated up front and set again for each event.
	 */
	private Vector3 touchPoint;
	private Camera camera; // mapping touch coords
	private List pressedKnobs = new ArrayList(); // knobs pressed and not yet released

	public KnobInput(List knobs, Camera camera) {
		this.knobs = knobs;
		this.camera = camera;
		touchPoint = new Vector3();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// translate coordinates to world
		touchPoint = camera.unproject(touchPoint.set(x, y, 0));
		Iterator i = knobs.iterator(); //build-in List class object
		Knob knob;
		while (i.hasNext()) {
			knob = (Knob) i.next();
			// Only the first knob hit in list order is pressed, and the event is then consumed.
			if (knob.hitTest(touchPoint)) {
				knob.setPressed(true);
				knob.listener.onPress();
				knob.pointer = pointer;
				if (!pressedKnobs.contains(knob)) {
					pressedKnobs.add(knob);
				}
				return true;
			} 
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// translate coordinates to world
		touchPoint = camera.unproject(touchPoint.set(screenX, screenY, 0));
		Iterator i = knobs.iterator(); //build-in List class object
		Knob knob;
		while (i.hasNext()) {
			knob = (Knob) i.next();
			// Only the knob owning this pointer reacts; leaving it after hovering fires onRelease
			// once, because hovered is cleared.
			if (knob.pointer == pointer && pressedKnobs.contains(knob)) {				
					knob.setPressed(false);
					if (knob.hitTest(touchPoint)) {
						knob.setHovered(true);
					}else {
						if (knob.isHovered() ){ 
							knob.listener.onRelease();
						}
						knob.setHovered(false);
					}
					
				
				

			}
		}
		// Drag and up events are never consumed, so other listeners still see them.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// translate coordinates to world
		touchPoint = camera.unproject(touchPoint.set(screenX, screenY, 0));
		Iterator i = knobs.iterator(); //build-in List class object
		Knob knob;
		while (i.hasNext()) {
			knob = (Knob) i.next();
			if (knob.pointer == pointer && pressedKnobs.remove(knob)) {
				knob.setPressed(false);
				// Release fires only if the finger lifts inside the knob.
				if (knob.hitTest(touchPoint)) {
					knob.setDragged(true);
					knob.listener.onRelease();
					knob.setDragged(false);
					knob.setHovered(false);
				}				
			}
		}
		return false;
	}

}
