// a point in data coordinates
public class Coordinate {
	/**
	 * The fields are public and mutable, so every holder of an instance sees any change.
	 */
	public double x, y;

	// shared mode flag, also read and written by Annotation and DataSet
	public static boolean flag = false;

	public Coordinate(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
