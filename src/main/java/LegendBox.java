import java.awt.Color;

// a sample line, drawn from (x1, y1) to (x2, y2)
public class LegendBox extends BaseCanvas {

	public LegendBox(Color color, int width, int height, int x1, int y1, int x2,
			int y2, int thickness) {
		super(width, height);
		graphics.setColor(color);
		// The line is drawn once into the image, so paint only copies it.
		LineRenderer.drawLine(graphics, x1, y1, x2, y2, thickness);
	}
}
