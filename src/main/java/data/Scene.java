/*
 * Named scene with untyped arrays of nodes, edges and tags, all null until assigned.
 */
package data;

import com.badlogic.gdx.utils.Array;

public class Scene {
	public String name;
	public Array nodes;
	public Array edges;
	public Array tags;
}
