// switch that the code reads and nothing sets: off
public class ChartFlags {
	/**
	 * Static and mutable, so one value is shared by everything in the process.
	 */
	public static int mode = 0;
}
