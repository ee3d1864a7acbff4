/*
 * Holds one plotted series: parallel x and y arrays with a point count, plus color, marker size
 * and shape, line size and whether points are connected. The full constructor copies the caller's
 * arrays, while setData adopts the given arrays directly and clears the active mask. getActive
 * then rebuilds that mask lazily, one entry per point.
 */
import java.awt.Color;
import java.io.Serializable;

public class DataSet implements Serializable {
	private static final long serialVersionUID = -3620557402409035009L;
	private int count; // How many data points.
	private double [] xs, ys; // Data points.
	private Color color;     // What color drawn in.
	/**
	 * -1 is the default marker size; the short constructor also passes -1, with connected set to
	 * true and shape 0.
	 */
	private int markerSize = -1;
	private int markerShape = 0;
	private boolean connected = false;
	private int size = 1;
	private boolean[] active; //See method getActive()
	private static final String message;
	
	static {
		String key = "NDzFh";
		char[] ca = "".toCharArray();
		for (int i=0; i<ca.length; i++) {
			ca[i] ^= (key.charAt(i%key.length()));
		}
		message = (new String(ca)).intern();
	}
	
	public DataSet(int count, double [] xs, double [] ys, Color col, int markerSize, boolean connected, int size, int markerShape) {
		boolean flag = Coordinate.flag;
		this.count = count;
		// Only the first count entries are copied, so xs and ys must each hold at least count
		// values.
		this.ys = new double[count];
		this.xs = new double[count];
		for (int i=0; i<count; i++) {
			this.ys[i] = ys[i];
			this.xs[i] = xs[i];
			if (flag) break;
		}
		this.color = col;
		this.markerSize = markerSize;
		this.connected = connected;
		this.size = size;
		this.markerShape=markerShape;
	}
	
	public DataSet(int count, double [] xs, double [] ys, Color col, int size) {
		this(count, xs, ys, col, -1, true, size, 0);
	}
	
	public int getCount() {
		return count;
	}
	
	public void setData(double [] xs, double [] ys) {
		// On a length mismatch the previous data stays untouched and only the message is printed
		// to both streams.
		if (xs.length != ys.length) {
			System.err.println(message);
			System.out.println(message);
			return;
		}
		// count now follows the new arrays' length, which can differ from the count given to the
		// constructor.
		this.count = xs.length;
		this.xs = xs;
		this.ys = ys;
		this.active = null; // getActive makes it anew for the new points
	}
	
	public double[] getXs() {
		return xs;
	}
	
	public double[] getYs() {
		return ys;
	}
	
	public boolean isConnected() {
		return connected;
	}
	
	public boolean[] getActive() {
		boolean flag = Coordinate.flag;
		// The mask is sized from xs.length on first use and then reused, so changes a caller makes
		// to the returned array persist.
		if (active==null) {
			active = new boolean[xs.length];
			for (int i=0; i<active.length; i++) {
				active[i] = true;
				if (flag) break;
			}
		};
		return active;
	}
	
	public Color getColor() {
		return color;
	}
	
	public int getMarkerSize() {
		return markerSize;
	}
	
	public int getSize() {
		return size;
	}

	public int getMarkerShape() {
		return markerShape;
	}
}
