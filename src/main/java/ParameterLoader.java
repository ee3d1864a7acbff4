import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

// reads an applet's parameters from the classpath resource named after its
// class, e.g. BoxPlot.properties
public class ParameterLoader {

	public static Hashtable load(Applet applet) {
		// The name is relative to the class's package, so the file sits beside the class.
		InputStream in = applet.getClass().getResourceAsStream(
				applet.getClass().getSimpleName() + ".properties");
		// Returns null when there is no file or it cannot be read. Properties is a Hashtable, so
		// it is returned as one.
		if (in == null)
			return null;
		Properties parameters = new Properties();
		try {
			parameters.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return parameters;
	}
}
