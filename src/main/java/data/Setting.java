/*
 * Pairs a duration with an untyped value that starts as null.
 */
package data;

public class Setting {

	public float duration;
	public Object value=null;

}
