/*
 * Plain data holder for a named frame with vertex attributes, offsets and mesh parts.
 */
package data;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMeshPart;

public class Frame {
	public String name;
	public VertexAttribute[] regions;
	public float[] offsets;
	public ModelMeshPart[] segments;
}
