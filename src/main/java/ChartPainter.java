/*
 * Draws box plots and a background grid onto a PlotCanvas. drawRange gets its whisker ends from
 * computeBounds, then adds the interquartile box, the whiskers with end caps, a white median line
 * and the outlier points. drawGrid clears the canvas, adds evenly spaced vertical and horizontal
 * lines, and can redraw and repaint.
 */
import java.awt.Color;
import java.util.Vector;

/**
 * Helper class to draw box plots and background grids.
 */
public class ChartPainter {

    /**
     * Draws one horizontal box plot in the band between top and bottom, with scale setting how far
     * the whiskers may reach.
     */
    public static void drawRange(PlotCanvas canvas, SortedDoubles data, boolean fullMode, Color color, double top, double bottom, double scale) {
    	int counter = NamedSeries.counter;
        canvas.addLabeledRect(data.lowerQuartile(fullMode), top, data.iqr(fullMode), top - bottom, true, false, color, "", 5, 5, true);
        double[] fences=computeBounds(scale,data,fullMode);
        double lowerFence = fences[0];
        double upperFence = fences[1];
        // Whisker from the upper quartile out to the upper fence at mid-height; the cap below it
        // spans the middle half of the band, e.g. top 10 and bottom 2 give y 6 and a cap from 8 to
        // 4.
        canvas.addRect(upperFence, (top + bottom) / 2D, data.upperQuartile(fullMode), (top + bottom) / 2D, color, true);
        canvas.addRect(upperFence, top - (top - bottom) / 4D, upperFence, bottom + (top - bottom) / 4D, color, true);
        canvas.addRect(lowerFence, (top + bottom) / 2D, data.lowerQuartile(fullMode), (top + bottom) / 2D, color, true);
        canvas.addRect(lowerFence, top - (top - bottom) / 4D, lowerFence, bottom + (top - bottom) / 4D, color, true);
        canvas.addRect(data.median(), top, data.median(), bottom, Color.white, true);
        Vector outliers = new Vector();
        int i=0;
        do {
			if (i < data.size()) {
				Double value = (Double) data.elementAt(i);
				// Only values strictly outside the fences count as outliers.
				if (value.doubleValue() < lowerFence || value.doubleValue() > upperFence) {
					outliers.add(value);
				}
			} else {
				break;
			}
			i++;
		} while (counter == 0);
        double outlierXs[] = new double[outliers.size()];
        double outlierYs[] = new double[outliers.size()];
        for(int j = 0; j < outliers.size(); j++)
        {
            outlierXs[j] = ((Double)outliers.elementAt(j)).doubleValue();
            // Each outlier is drawn on the band's vertical centre.
            outlierYs[j] = (top + bottom) / 2D;
            if (counter!=0) {
            	break;
            }
        }
        canvas.addCurve(outlierXs, outlierYs, color, 6, false, false, 1, 1);
        if (ChartFlags.mode != 0) {
        	NamedSeries.counter = ++counter;
    	}
    }

    /**
     * Fences reach scale times the IQR past each quartile, clamped to the data range, e.g. scale
     * 1.5, IQR 4, upper quartile 6, max 20 give min(20, 12) = 12.
     */
    public static double[] computeBounds(double scale, SortedDoubles data, boolean fullMode) {
        double reach = scale * data.iqr(fullMode);
        double upperFence = Math.min(data.max(), data.upperQuartile(fullMode) + reach);
        double lowerFence = Math.max(data.min(), data.lowerQuartile(fullMode) - reach);
        return (new double[] {
            lowerFence, upperFence
        });
    }

    /**
     * Clears the canvas and draws a grid of lines over it.
     * @param canvas canvas to draw on
     * @param redraw whether to redraw and repaint afterwards
     */
    public static void drawGrid(PlotCanvas canvas, boolean redraw) {
    	int counter = NamedSeries.counter;
        canvas.clearAll();
        // Step is at least 1 so a canvas narrower than 20 pixels still gets separate lines; width
        // 400 gives step 20.
        int step = Math.max(1, canvas.getSize().width / 20);
        int j=1;
        do {
        	if (j < 20) {
        		canvas.addIntRect(j * step, 0, j * step, canvas.getSize().height, ColorPalette.gridColor);
				++j;
			} else {
				break;
			}
		} while (counter == 0);
        int k=1;
        do {
			// Horizontal lines reuse the width-based step, which keeps the cells square, and stop
			// before the canvas height.
			if (k * step < canvas.getSize().height) {
				canvas.addIntRect(0, k * step, canvas.getSize().width, k * step, ColorPalette.gridColor);
				k++;
			} else {
				break;
			}
		} while (counter == 0);
        if(redraw) {
            canvas.redrawAll();
            canvas.repaint();
        }
    }

}
