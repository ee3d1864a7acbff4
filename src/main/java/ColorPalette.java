import java.awt.Color;

// colours shared by the plot classes
public class ColorPalette {
	/**
	 * These colours are static and mutable, so a change affects every plot drawn after it.
	 */
	public static Color grid = new Color(160, 160, 160);

	public static Color marker = Color.red;

	public static Color minorGrid = new Color(220, 220, 220);

	// the light background grid of ChartPainter
	public static Color gridColor = new Color(235, 235, 235);

	// third and fourth group colours
	public static Color tintOne = new Color(0, 150, 0);

	public static Color tintTwo = new Color(200, 120, 0);
}
