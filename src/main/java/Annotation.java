/*
 * Holds one chart annotation: its text, color and anchor point (x, y), plus either a bounding
 * rectangle with selected/outlined flags or four margins, depending on which constructor built it.
 * The getters only read this state. The constructors also read and change static flags shared with
 * Coordinate and NumberFormatter, so the order in which annotations are built affects those flags.
 */
import java.awt.Color;
import java.awt.geom.Rectangle2D;

public class Annotation {
	
	private Rectangle2D bounds;
	
	private boolean selected;
	private Color color;
	private String text;
	private double x = -1;
	private double y = -1;
	
	/**
	 * Margins stay at -1 when the rectangle constructor is used, and bounds stays null when a
	 * margin constructor is used.
	 */
	private double left = -1;
	private double top = -1;
	private double right = -1;
	private double bottom = -1;
	
	private boolean outlined;
	private boolean dataCoordinates = false;
	private int level = 1;
	
	public Annotation(double rx, double ry, double rw, double rh, boolean selected, boolean outlined, Color color, String text, double x, double y, boolean dataCoordinates) {
		// Shared mode flags, also read and written by Coordinate and NumberFormatter
		boolean flag = Coordinate.flag;
		bounds = new Rectangle2D.Double(rx, ry, rw, rh);
		this.selected = selected;
		this.color = color;
		this.text = text;
		this.x = x;
		this.y = y;
		this.outlined = outlined;
		this.dataCoordinates = dataCoordinates;
		level = 1;
		// While NumberFormatter.flagCount is nonzero, each construction through this constructor
		// sets Coordinate.flag to the opposite of its value on entry.
		if (NumberFormatter.flagCount != 0) {
			Coordinate.flag = !flag;
		}
	}
	
	public Annotation(double left, double top,
			double right, double bottom, String t, double x, double y, Color color, boolean dataCoordinates) {
		boolean flag = Coordinate.flag;
		this.color = color;
		text = t;
		this.x = x;
		this.y = y;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.dataCoordinates = dataCoordinates;
		level = 1;
		// Each margin-based construction made while Coordinate.flag is set raises the shared
		// counter that the rectangle constructor checks.
		if (flag) {
			NumberFormatter.flagCount++;
		}
	}
	
	public Annotation(double left, double top,
			double right, double bottom, String t, double x, double y, Color color) {
		this(left, top, right, bottom, t, x, y, color, false);
	}
	
	public Rectangle2D getBounds() {
		return bounds;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public Color getColor() {
		return color;
	}
	
	public String getText() {
		return text;
	}

	/**
	 * An empty string counts as no text; text must be non-null here because equals is called on
	 * it.
	 */
	public boolean hasText() {
		if (text.equals("")) {
			return false;
		} else {
			return true;
		}
	}
	
	public Coordinate getPosition() {
		return new Coordinate(x, y);
	}
	
	/**
	 * A new array is built on each call, in the order left, top, right, bottom.
	 */
	public double [] getMargins() {
		double [] margins = new double[4];
		margins[0] = left;
		margins[1] = top;
		margins[2] = right;
		margins[3] = bottom;
		return margins;
	}
	
	public boolean isOutlined() {
		return outlined;
	}
	
	public boolean inDataCoordinates() {
		return dataCoordinates;
	}
	
	public int getLevel() {
		return level;
	}
}
