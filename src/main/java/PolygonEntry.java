/*
 * Getters for a polygon's points and point count, colour, fill flag and thickness; points returned
 * as stored.
 */
import java.awt.Color;

public class PolygonEntry {
	private int pointCount;
	private Coordinate[] points;
	private Color color;
	private boolean filled;
	private int thickness;

	public int getPointCount() {
		return pointCount;
	}

	public Coordinate[] getPoints() {
		return points;
	}

	public Color getColor() {
		return color;
	}

	public boolean isFilled() {
		return filled;
	}

	public int getThickness() {
		return thickness;
	}
}
