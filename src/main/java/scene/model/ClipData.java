/*
 * Holds a labelled clip with a scale and a list of timed values.
 */
package scene.model;

import com.badlogic.gdx.utils.Array;

public class ClipData
{
	public String label;
	public float scale;
	public Array<TimedValue> items = new Array<TimedValue>(); 
	public ClipData() { }
}
