import java.awt.Point;

// straight lines as spans: startValue is the slope (infinite for a vertical
// line), endValue the intercept (the x value for a vertical line)
public class GeometryUtil {

	public static Span makeLine(Point a, Point b) {
		if (a.x == b.x)
			return new Span(Double.POSITIVE_INFINITY, a.x, a, b);
		// The difference is cast before dividing, so the slope is not truncated: (0,0) to (3,1)
		// gives 1/3, not 0.
		double slope = (double) (b.y - a.y) / (b.x - a.x);
		return new Span(slope, a.y - slope * a.x, a, b);
	}

	public static Span lineThrough(double slope, Point p) {
		return new Span(slope, p.y - slope * p.x, p, null);
	}

	// the crossing point, or null for parallel lines
	public static Point intersect(Span a, Span b) {
		// Equal slopes count as parallel, two vertical lines included, even when the lines
		// coincide.
		if (a.startValue == b.startValue)
			return null;
		if (Double.isInfinite(b.startValue))
			return intersect(b, a);
		double x = Double.isInfinite(a.startValue) ? a.endValue
				: (b.endValue - a.endValue) / (a.startValue - b.startValue);
		// Example: y = x and y = -x + 4 meet at x = 2, y = 2.
		return new Point((int) Math.round(x),
				(int) Math.round(b.startValue * x + b.endValue));
	}
}
