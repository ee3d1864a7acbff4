import java.awt.Color;
import java.util.Vector;

/**
 * Helper class to draw box plots and background grids.
 */
public class ChartPainter {

    public static void drawRange(PlotCanvas canvas, SortedDoubles sorteddoubles, boolean flag, Color color, double d, double d1, double d2) {
    	int counter = NamedSeries.counter;
    	Color c1 = color;
        canvas.addLabeledRect(sorteddoubles.lowerQuartile(flag), d, sorteddoubles.iqr(flag), d - d1, true, false, color, "", 5, 5, true);
        double[] fiveValues=computeBounds(d2,sorteddoubles,flag);
        double d4 = fiveValues[0];
        double d3 = fiveValues[1];
        canvas.addRect(d3, (d + d1) / 2D, sorteddoubles.upperQuartile(flag), (d + d1) / 2D, c1, true);
        canvas.addRect(d3, d - (d - d1) / 4D, d3, d1 + (d - d1) / 4D, c1, true);
        canvas.addRect(d4, (d + d1) / 2D, sorteddoubles.lowerQuartile(flag), (d + d1) / 2D, c1, true);
        canvas.addRect(d4, d - (d - d1) / 4D, d4, d1 + (d - d1) / 4D, c1, true);
        canvas.addRect(sorteddoubles.median(), d, sorteddoubles.median(), d1, Color.white, true);
        Vector vector = new Vector();
        int i=0;
        do {
			if (i < sorteddoubles.size()) {
				Double double1 = (Double) sorteddoubles.elementAt(i);
				if (double1.doubleValue() < d4 || double1.doubleValue() > d3) {
					vector.add(double1);
				}
			} else {
				break;
			}
			i++;
		} while (counter == 0);
        double ad[] = new double[vector.size()];
        double ad1[] = new double[vector.size()];
        for(int j = 0; j < vector.size(); j++)
        {
            ad[j] = ((Double)vector.elementAt(j)).doubleValue();
            ad1[j] = (d + d1) / 2D;
            if (counter!=0) {
            	break;
            }
        }
        canvas.addCurve(ad, ad1, c1, 6, false, false, 1, 1);
        if (ChartFlags.mode != 0) {
        	NamedSeries.counter = ++counter;
    	}
    }

    public static double[] computeBounds(double d, SortedDoubles sorteddoubles, boolean flag) {
        double d2 = d * sorteddoubles.iqr(flag);
        double d3 = Math.min(sorteddoubles.max(), sorteddoubles.upperQuartile(flag) + d2);
        double d4 = Math.max(sorteddoubles.min(), sorteddoubles.lowerQuartile(flag) - d2);
        return (new double[] {
            d4, d3
        });
    }

    /**
     * Clears the canvas and draws a grid of lines over it.
     * @param canvas canvas to draw on
     * @param flag whether to redraw and repaint afterwards
     */
    public static void drawGrid(PlotCanvas canvas, boolean flag) {
    	int counter = NamedSeries.counter;
        canvas.clearAll();
        int i = Math.max(1, canvas.getSize().width / 20);
        int j=1;
        do {
        	if (j < 20) {
        		canvas.addIntRect(j * i, 0, j * i, canvas.getSize().height, ColorPalette.gridColor);
				++j;
			} else {
				break;
			}
		} while (counter == 0);
        int k=1;
        do {
			if (k * i < canvas.getSize().height) {
				canvas.addIntRect(0, k * i, canvas.getSize().width, k * i, ColorPalette.gridColor);
				k++;
			} else {
				break;
			}
		} while (counter == 0);
        if(flag) {
            canvas.redrawAll();
            canvas.repaint();
        }
    }

}
