// switch that the code reads and nothing sets: off
public class DebugMode {
	/**
	 * Static, so one value holds for the whole process.
	 */
	public static boolean singleStep = false;
}
