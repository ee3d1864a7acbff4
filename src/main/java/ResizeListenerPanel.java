import java.awt.Container;
import java.awt.Panel;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// empty panel that lays its target out again when it is resized
public class ResizeListenerPanel extends Panel {

	public ResizeListenerPanel(final Container target) {
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// invalidate comes first, because validate only lays out a container marked
				// invalid.
				target.invalidate();
				target.validate();
			}
		});
	}
}
