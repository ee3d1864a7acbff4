import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

public class EventUtil {

	// the frame that holds the component, or null
	public static Frame rootOf(Component component) {
		// Walks up the parent links; a component not yet added to a frame gives null.
		while (component != null && !(component instanceof Frame))
			component = component.getParent();
		return (Frame) component;
	}

	// true when the event repeats the last one handled in that frame (same
	// source and time); otherwise the event is recorded
	public static boolean isRedundant(ActionEvent event, AppFrame frame) {
		ActionEvent last = frame.lastEvent;
		if (last != null && last.getSource() == event.getSource()
				&& last.getWhen() == event.getWhen())
			return true;
		// Only a new event is recorded, so each comparison is against the last distinct event.
		frame.lastEvent = event;
		return false;
	}
}
