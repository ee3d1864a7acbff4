/*
 * Filters files for a Swing file chooser. Directories always pass so the user can browse into
 * them, and other files pass only when their lower-cased extension equals the stored extension
 * exactly.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {

	protected String description;

	protected String extension;

	public ExtensionFileFilter(String description, String extension) {
		this.description = description;
		this.extension = extension;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;

		String ext = extensionOf(f);

		if (ext != null)
			return ext.equals(extension);

		return false;
	}

	public String getDescription() {
		return description;
	}

	public String extensionOf(File f) {
		String ext = null;
		String s = f.getName();
		// A dot at index 0 or at the very end gives null, so ".profile" and "a." have no
		// extension; a stored extension with capitals never matches.
		int i = s.lastIndexOf('.');
		if (i > 0 && i < s.length() - 1)
			ext = s.substring(i + 1).toLowerCase();
		return ext;
	}

	public String getExtension() {
		return extension;
	}

}
