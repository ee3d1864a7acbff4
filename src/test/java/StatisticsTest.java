/*
 * checks median and quartiles of SortedDoubles, the fences ChartPainter derives from them, and
 * that drawing a grid on a very narrow canvas finishes
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatisticsTest {

	private static SortedDoubles data(double... values) {
		SortedDoubles data = new SortedDoubles();
		for (double v : values)
			data.addSorted(v);
		return data;
	}

	@Test
	public void quartilesExcludeOrIncludeTheMedian() {
		SortedDoubles odd = data(4, 1, 7, 3, 6, 2, 5);
		assertEquals(1, odd.min(), 0);
		assertEquals(7, odd.max(), 0);
		assertEquals(4, odd.median(), 0);
		// seven values: leaving out the median 4, the halves 1..3 and 5..7 give 2 and 6; taking it
		// in, 1..4 and 4..7 give 2.5 and 5.5
		assertArrayEquals(new double[] {2, 6}, odd.quartiles(false), 0);
		assertArrayEquals(new double[] {2.5, 5.5}, odd.quartiles(true), 0);
		SortedDoubles even = data(8, 1, 7, 2, 6, 3, 5, 4);
		assertEquals(4.5, even.median(), 0);
		assertArrayEquals(new double[] {2.5, 6.5}, even.quartiles(false), 0);
		assertArrayEquals(new double[] {2.5, 6.5}, even.quartiles(true), 0);
	}

	@Test
	public void fencesAreCutAtTheSmallestAndLargestValue() {
		SortedDoubles data = data(1, 2, 3, 4, 5, 6, 7, 8, 9, 40);
		// Q1 3, Q3 8, spread 5: factor 3 gives -12 and 23, the low end cut to the minimum 1;
		// factor 0.2 gives 2 and 9; factor 10 is cut to 1 and 40
		assertArrayEquals(new double[] {1, 23}, ChartPainter.computeBounds(3, data, false), 1e-9);
		assertArrayEquals(new double[] {2, 9}, ChartPainter.computeBounds(0.2, data, false), 1e-9);
		assertArrayEquals(new double[] {1, 40}, ChartPainter.computeBounds(10, data, false), 1e-9);
	}

	// a canvas narrower than 20 pixels gets a grid step of one pixel
	@Test(timeout = 10000)
	public void gridOfANarrowCanvasEnds() {
		// the timeout fails the test if the grid loop never ends
		PlotCanvas canvas = new PlotCanvas(0, 0, 1, 1);
		canvas.setSize(10, 100);
		ChartPainter.drawGrid(canvas, false);
		assertEquals(19 + 99, canvas.labels.size());
	}
}
