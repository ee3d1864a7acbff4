import java.awt.Dimension;
import java.awt.Panel;

// empty panel holding a little vertical space
public class SpacerPanel extends Panel {
	public Dimension getPreferredSize() {
		// 1 pixel wide so it takes almost no room across, and 10 pixels high.
		return new Dimension(1, 10);
	}
}
