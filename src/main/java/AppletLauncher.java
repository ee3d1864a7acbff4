import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

// runs an applet in a frame of its own, in place of a browser
public class AppletLauncher implements AppletStub {
	private Hashtable parameters;

	private Applet applet;

	private Frame frame;

	private boolean active = false;

	public AppletLauncher(Hashtable parameters, Applet applet, Frame frame) {
		this.parameters = parameters;
		this.applet = applet;
		this.frame = frame;
	}

	// starts the applet on the event thread, which also lays it out; the
	// frame is displayable already, so the components get their off-screen
	// images as init lays them out
	public void validate() {
		// getParameter answers through this stub, so the stub is set before init runs.
		applet.setStub(this);
		try {
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					applet.init();
					applet.start();
					// active turns true only after start returns, so isActive reports false during
					// init and start.
					active = true;
					frame.validate();
					frame.setVisible(true);
				}
			});
		} catch (InterruptedException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		// The document base and the code base are both the working directory, as a file URL.
		return getCodeBase();
	}

	public URL getCodeBase() {
		try {
			return new File(".").toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public String getParameter(String name) {
		return (String) parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	/**
	 * Only the applet is resized here; the frame keeps its size and lays its children out again.
	 */
	public void appletResize(int width, int height) {
		applet.setSize(width, height);
		frame.validate();
	}
}
