package scene.model;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.Mesh;

public class Hitbox 
{
	public String label;
	
	public Mesh shape;
	public final Vector3 center = new Vector3();
	public final Vector3 halfExtents = new Vector3();
	/**
	 * Stays -1 until refresh runs; after that it is never negative.
	 */
	public float radius = -1f;
	
	public int primitiveType, offset, size;
	
	/**
	 * Two hitboxes match only when they share the same shape instance, primitive type, offset and
	 * size.
	 */
	public boolean sameCell(Hitbox other)
	{
		if (other == this) 
			return true;
		
		return (other != null) ? (other.shape == this.shape && other.primitiveType == this.primitiveType && other.offset == this.offset && other.size == this.size) : false;
	}

	//shared instance, reused by every refresh
	private static final BoundingBox scratch = new BoundingBox();
	
	/**
	 * Both corners are read out before returning because the next refresh on any hitbox overwrites
	 * the shared scratch bounds.
	 */
	public void refresh()
	{
		BoundingBox result = scratch;
		shape.calculateBoundingBox(result, offset, size);
		
		result.getCenter(center);
		result.getDimensions(halfExtents).scl(0.5f); //only half of the extent is kept
		
		//radius is the length of the halved extent
		this.radius = this.halfExtents.len();
	}
	
	@Override
	public boolean equals (Object obj) 
	{
		if (obj == null)
			return false;
		
		if (obj == this)
			return true;
		
		if (!(obj instanceof Hitbox))
			return false;
		
		return sameCell((Hitbox)obj);
	}
}
