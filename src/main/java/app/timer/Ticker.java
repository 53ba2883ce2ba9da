package app.timer;

/**
 * Run code periodically
 *
 *
 */
public class Ticker {	
	public TickListener listener;
	float interval;
	float elapsed=0;
	
	/**
	 * Interval between calls in seconds (default 1)
	 * @param listener
	 */
	public Ticker(TickListener listener){
		this.interval=1f;//second
		this.listener=listener;
	}
	
	/**
	 * Call listener on this interval
	 * @param listener
	 * @param interval seconds
	 */
	public Ticker( TickListener listener,float interval){
		this.listener=listener;
		this.interval=interval;
	}

	/**
	 * Advance the elapsed time and fire the listener once the interval is exceeded
	 * @param deltaTime
	 */
	public void update(float deltaTime) {
		elapsed += deltaTime;
		// Strictly greater, so an elapsed time exactly equal to the interval doesn't fire.
		// Overshoot is dropped: interval 1 with 0.4s frames fires at 1.2s, every third frame.
		if (elapsed > interval) {
			elapsed = 0;
			// At most one tick per update, even after a long frame.
			listener.onTick();
		}
		
	}

	public interface TickListener {
		public void onTick();
	}
	
	


}
