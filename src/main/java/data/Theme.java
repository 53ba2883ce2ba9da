/*
 * Named visual theme: colours for fill, stroke and each interaction state, a stroke width, layers,
 * and a scale that defaults to 1.
 */
package data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public class Theme {
	public String name;
	public Color fillColor;
	public Color strokeColor;
	public Color hoverColor;
	public Color pressedColor;
	public Color disabledColor;
	public float strokeWidth;
	public Array layers;
	public float scale = 1F;
}
