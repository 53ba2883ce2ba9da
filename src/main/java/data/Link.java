/*
 * Named, labelled link between two 2D points with an integer priority.
 */
package data;

import com.badlogic.gdx.math.Vector2;

public class Link {
	public String name; 
	public String label;
	public Vector2 start;
	public Vector2 end; 
	public int priority;
}
