import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// hides and disposes a frame when it is closed
public class WindowCloser extends WindowAdapter {
	private Frame frame;

	public WindowCloser(Frame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		// dispose frees the native window; other frames and the program keep running.
		frame.setVisible(false);
		frame.dispose();
	}
}
