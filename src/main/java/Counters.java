// switch that the code reads and nothing sets: off
public class Counters {
	/**
	 * Static, so one count is shared by all code in the process.
	 */
	public static int counter = 0;
}
