package dk.tordalix.core.utils;

public class MathUtils {
	/** 
	 * Converts seconds to ticks. Eg: 10 seconds = 200 ticks
	 * @param seconds
	 * 		- Time in seconds to convert to ticks
	 * @return
	 * 		- The ticks corresponding to the seconds
	 */
	public static int secondsToTick(int seconds){
		return seconds * 20;
	}
	/**
	 * Integer division rounds down for positive input: 39 ticks give 1 second.
	 */
	public static int ticksToSeconds(int ticks){
		return ticks / 20;
	}
}
