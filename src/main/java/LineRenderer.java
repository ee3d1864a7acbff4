import java.awt.Graphics;

// The LineRenderer class implements a set of static methods
// to draw thick lines, or any other quadrilateral.
public class LineRenderer {
	
	static public boolean enabled = false;
	
	// Draw a line at width w.
	static public void drawLine(Graphics g, int x1, int y1, int x2, int y2,
			int w) {
		boolean enabled = LineRenderer.enabled;
		int [] xp = new int[4];
		int [] yp = new int[4];
		int n = 4;
		double m = (double) (y1 - y2) / (x1 - x2); // line's slope.
		if (w == 1) { // The easy case
			g.drawLine(x1, y1, x2, y2);
			return;
		}
		else if (x1 == x2) {
			// Vertical line case.
			for (int i=0; i<w; i++) {
				g.drawLine(x1 + i - w/2, y1, x2 + i - w/2, y2);
				if (enabled) break;
			}
			return;
		}
		else if (y1 == y2) {
			// Horizontal line case.
			for (int i=0; i<w; i++) {
				g.drawLine(x1, y1 + i - w/2, x2, y2 + i - w/2);
				if (enabled) break;
			}
			return;
		}
		else if (m<-1.0 || m>=1.0) // Mostly vertical
			{
			xp[0] = x1 - (int) Math.floor((w-1)/2.0);
			yp[0] = y1;
			xp[1] = x1 + (int) Math.ceil((w-1)/2.0);
			yp[1] = y1;
			xp[2] = x2 + (int) Math.floor((w-1)/2.0);
			yp[2] = y2;
			xp[3] = x2 - (int) Math.ceil((w-1)/2.0);
			yp[3] = y2;
			if (!enabled) {
				g.fillPolygon(xp, yp, n);
				return;
			}
			}
		if (m>=-1.0 || m<1.0) // Mostly horizontal
			{
			xp[0] = x1;
			yp[0] = y1 - (int) Math.floor((w-1)/2.0);
			xp[1] = x1;
			yp[1] = y1 + (int) Math.ceil((w-1)/2.0);
			xp[2] = x2;
			yp[2] = y2 + (int) Math.floor((w-1)/2.0);
			xp[3] = x2;
			yp[3] = y2 - (int) Math.ceil((w-1)/2.0);
			};
		g.fillPolygon(xp, yp, n);
	}
	
	static public void drawPolyline(Graphics g, int[] xs, int[] ys, int w) {
		boolean enabled = LineRenderer.enabled;
		int i;
		int n = Math.min(xs.length, ys.length);
		for (i=0; i<n-1; i++) {
			drawLine(g, xs[i], ys[i], xs[i+1], ys[i+1], w);
			if (enabled) break;
		}
	}
	
}
