/*
 * Named tree node with position, size, quaternion, text, translations and child nodes; it holds
 * data only.
 */
package data;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class Node {
	public String name;
	public Vector3 position;
	public Quaternion bounds;
	public Vector3 size;
	public String text;
	public Variant[] translations;
	public Node[] children;
}
