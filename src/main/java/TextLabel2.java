/*
 * Serializable, read-only text label: its text, x and y position, color and font, each exposed
 * through a getter.
 */
import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

public class TextLabel2 implements Serializable {
	private static final long serialVersionUID = -3235862795062501945L;
	
	private String text;   // What the label says.
	private double x, y;
	private Color color;
	private Font font;
	
	public String getText() {
		return text;
	}
	
	public double getX() {
		return x;
	}
	
	public double getY() {
		return y;
	}
	
	public Color getColor() {
		return color;
	}
	
	public Font getFont() {
		return font;
	}
}
