/*
 * Named layer holding an untyped libGDX Array of items, created empty.
 */
package data;

import com.badlogic.gdx.utils.Array;

public class Layer {
	public String name;
	public Array items = new Array();
}
