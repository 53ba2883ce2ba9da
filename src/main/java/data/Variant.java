/*
 * Keyed text with an untyped map of further variants; it holds data only.
 */
package data;

import com.badlogic.gdx.utils.ArrayMap;

public class Variant {
	public String key;
	public String text;
	public ArrayMap variants;
}
