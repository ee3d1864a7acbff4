import java.applet.Applet;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// frame that holds an applet started as a program
public class AppFrame extends Frame {

	// the last action event handled in this frame, see EventUtil.isRedundant
	ActionEvent lastEvent;

	public AppFrame(Applet applet, FrameSettings settings, String title,
			String name, boolean exitOnClose, boolean resizable) {
		super(title);
		setName(name);
		setResizable(resizable);
		applet.setSize(settings.width, settings.height); // init reads it
		add(applet);
		addNotify(); // the insets are known once the frame is displayable
		Insets insets = getInsets();
		// The frame is the applet area plus the window borders; for example 800x740 inside insets
		// of 30 top and 8 on the other sides gives 816x778.
		setSize(settings.width + insets.left + insets.right,
				settings.height + insets.top + insets.bottom);
		if (exitOnClose)
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Closing this frame ends the whole program, along with every other window
					// still open.
					System.exit(0);
				}
			});
		else
			addWindowListener(new WindowCloser(this));
	}
}
