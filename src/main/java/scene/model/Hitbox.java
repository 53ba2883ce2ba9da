package scene.model;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.Mesh;

public class Hitbox 
{
	public String label;
	
	public Mesh shape;
	public final Vector3 minCorner = new Vector3();
	public final Vector3 maxCorner = new Vector3();
	/**
	 * Stays -1 until refresh runs; after that it is never negative.
	 */
	public float radius = -1f;
	
	public int cellX, cellY, cellZ;
	
	/**
	 * Two hitboxes match only when they share the same shape instance and all three cell
	 * coordinates.
	 */
	public boolean sameCell(Hitbox other)
	{
		if (other == this) 
			return true;
		
		return (other != null) ? (other.shape == this.shape && other.cellX == this.cellX && other.cellY == this.cellY && other.cellZ == this.cellZ) : false;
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
		shape.calculateBoundingBox(result, cellY, cellZ);
		
		result.getCenter(minCorner);
		result.getDimensions(maxCorner).scl(0.5f); //only half of the extent is kept
		
		//radius is the length of the halved extent
		this.radius = this.maxCorner.len();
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
