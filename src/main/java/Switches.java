// switch that the code reads and nothing sets: off
public class Switches {
	/**
	 * Static, so one value is shared by the whole process.
	 */
	public static boolean toggle = false;
}
