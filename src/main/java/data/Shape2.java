/*
 * Named shape with a fixed two-element index pair and final arrays of points, edges, faces and
 * holes, all created empty.
 */
package data;

import com.badlogic.gdx.utils.Array;

public class Shape2 {
	public String name;
	public final short[] indices = new short[2];
	public final Array points = new Array();
	public final Array edges = new Array();
	public final Array faces = new Array();
	public final Array holes = new Array();

}
