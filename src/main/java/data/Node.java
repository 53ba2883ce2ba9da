package data;

import geom.Rect;
import geom.TouchEvent;

public class Node {
	public String name;
	public TouchEvent position;
	public Rect bounds;
	public TouchEvent size;
	public String text;
	public Variant[] translations;
	/**
	 * Children make nodes a tree; null until assigned.
	 */
	public Node[] children;
}
