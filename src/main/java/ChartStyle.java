/*
 * Serializable, read-only holder of a series' drawing settings: pen expression, color, line width,
 * marker size and opacity, each exposed through a getter.
 */
import java.awt.Color;
import java.io.Serializable;

public class ChartStyle implements Serializable {
	
	private static final long serialVersionUID = 3047978847169910253L;
	
	private ExpressionWrapper pen;
	private Color color;
	private int width;
	private int markerSize;
	private double opacity;
	
	public ExpressionWrapper getPen() {
		return pen;
	}
	
	public Color getColor() {
		return color;
	}
	
	public int getWidth() {
		return width;
	}
	
	public double getOpacity() {
		return opacity;
	}
	
	public int getMarkerSize() {
		return markerSize;
	}
	
}
