import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class StartTest {

	// BoxPlot.main brings up the window with the preset's box, Q1 14 to Q3 26
	@Test
	public void mainShowsThePresetBox() {
		BoxPlot.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		AppFrame frame = (AppFrame) frames[frames.length - 1];
		try {
			assertTrue(frame.isShowing());
			BoxPlot applet = (BoxPlot) frame.getComponent(0);
			Rectangle2D box = null;
			for (Annotation a : applet.plot.labels)
				if (a.getBounds() != null)
					box = a.getBounds();
			assertEquals(14, box.getMinX(), 1e-9);
			assertEquals(26, box.getMaxX(), 1e-9);
		} finally {
			frame.dispose();
		}
	}
}
