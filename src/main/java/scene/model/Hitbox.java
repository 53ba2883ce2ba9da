package scene.model;

import geom.Bounds;
import math.TouchEvent;
import ui.Dialog;

public class Hitbox 
{
	public String label;
	
	public Dialog shape;
	public final TouchEvent minCorner = new TouchEvent();
	public final TouchEvent maxCorner = new TouchEvent();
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
	private static final Bounds scratch = new Bounds();
	
	/**
	 * Both corners are read out before returning because the next refresh on any hitbox overwrites
	 * the shared scratch bounds.
	 */
	public void refresh()
	{
		Bounds result = scratch;
		shape.calculateBounds(result, cellY, cellZ);
		
		result.getMin(minCorner);
		result.getMax(maxCorner).scale(0.5f); //only half of the extent is kept
		
		//radius is the length of the halved extent
		this.radius = this.maxCorner.length();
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
