/*
 * Serializable pair of start and end values with their screen Points. The fields are public, and
 * the constructor stores the given Points as is.
 */
import java.awt.Point;
import java.io.Serializable;

public class Span implements Serializable {
	private static final long serialVersionUID = -1483321850498610158L;
	public double startValue, endValue;
	public Point startPoint, endPoint;
	
	public Span(double startValue, double endValue,
		                 Point startPoint, Point endPoint) {
		this.startValue = startValue;
		this.endValue = endValue;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}
}
