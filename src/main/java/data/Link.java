package data;

import geom.Point;

public class Link {
	public String name; 
	public String label;
	public Point start;
	public Point end; 
	/**
	 * Priority starts at zero when not set; both points start null.
	 */
	public int priority;
}
