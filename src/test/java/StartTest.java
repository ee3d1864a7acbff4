/*
 * starts the box plot window two ways, through main with its preset and through AppletLauncher
 * with parameters that hold no preset, and reads the drawn box from the plot's annotations
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

import org.junit.Test;

public class StartTest {

	/**
	 * returns the bounds of the last annotation that has any, or null if none has
	 */
	private static Rectangle2D box(BoxPlot applet) {
		Rectangle2D box = null;
		for (Annotation a : applet.plot.labels)
			if (a.getBounds() != null)
				box = a.getBounds();
		return box;
	}

	// BoxPlot.main brings up the window with the preset's box, Q1 14 to Q3 26
	@Test
	public void mainShowsThePresetBox() {
		BoxPlot.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		// the newest frame is taken as the one main opened
		AppFrame frame = (AppFrame) frames[frames.length - 1];
		try {
			assertTrue(frame.isShowing());
			BoxPlot applet = (BoxPlot) frame.getComponent(0);
			assertEquals(14, box(applet).getMinX(), 1e-9);
			assertEquals(26, box(applet).getMaxX(), 1e-9);
		} finally {
			frame.dispose();
		}
	}

	// parameters without a preset: the window starts with own data only
	@Test
	public void startsWithoutAPreset() {
		Hashtable parameters = new Hashtable();
		parameters.put("other", "1");
		BoxPlot.parameters = parameters;
		BoxPlot applet = new BoxPlot();
		AppFrame frame = new AppFrame(applet, new FrameSettings(), "", "", false, false);
		try {
			new AppletLauncher(parameters, applet, frame).validate();
			assertTrue(frame.isShowing());
			assertEquals(-10, applet.plot.getViewport()[0], 1e-9);
			assertEquals(10, applet.plot.getViewport()[1], 1e-9);
			BoxPlotTest.edt(() -> applet.setDataText("1 2 3 4 5"));
			BoxPlotTest.click(BoxPlotTest.all(applet, Button.class).get(1));
			// data 1 to 5 gives Q1 1.5 and Q3 4.5: the halves {1, 2} and {4, 5} leave out the
			// median 3
			assertEquals(1.5, box(applet).getMinX(), 1e-9);
			assertEquals(4.5, box(applet).getMaxX(), 1e-9);
		} finally {
			// disposes every open window so none outlives the test
			for (Window w : Window.getWindows())
				w.dispose();
		}
	}
}
