package data;

import graphics.Region;

/**
 * Plain data holder; all three arrays start null until assigned.
 */
public class Frame {
	public String name;
	public Region[] regions;
	public float[] offsets;
	public Segment[] segments;
}
