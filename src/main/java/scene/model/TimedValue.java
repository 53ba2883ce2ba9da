/*
 * Pairs a mutable time with a payload fixed at construction.
 */
package scene.model;

public class TimedValue 
{
	public float time;
	public final Object payload;

	public TimedValue(float time, Object payload) 
	{
		super();
		this.time = time;
		this.payload = payload;
	}
}
