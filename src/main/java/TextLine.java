/*
 * Splits a source string into StyledChars, each tagged with a script value. Markers found in the
 * text are dropped and switch the script used for the characters after them. The last script in
 * force is exposed so the next line can continue from it.
 */
import java.util.Vector;

public class TextLine {
	private Vector chars;

	private int script;

	private static final String[] stringTable = new String[] { decode(""),
			decode(""), decode(""), decode(""), decode("") };

	/**
	 * XORs each character with a key that repeats every five positions, then interns the result.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 92;
				break;
			case 1:
				key = 19;
				break;
			case 2:
				key = 26;
				break;
			case 3:
				key = 26;
				break;
			default:
				key = 1;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TextLine(String source, int script) {
		this.script = script;

		chars = new Vector();

		for (int i = 0, len = source.length(); i < len; i++) {
			// Near the end of the string the windows fall back to a table entry, but the bound
			// checks below stop that fallback from ever being tested.
			String nextFive = stringTable[3];
			if (i <= source.length() - 5)
				nextFive = source.substring(i, i + 5);
			String nextSix = stringTable[3];
			if (i <= source.length() - 6)
				nextSix = source.substring(i, i + 6);
			// a matched marker is skipped and sets the style of the
			// characters that follow it
			if (i <= source.length() - 5
					&& !stringTable[4].isEmpty() && nextFive.toLowerCase().indexOf(stringTable[4]) != -1) {
				// Assigns the parameter, so the new style lasts for the rest of the string and is
				// what getScript reports.
				script = -1;
				i = i + 5;
			}
			// Later tests still use the windows taken before i moved. indexOf accepts a marker
			// anywhere inside the window, and the skip always jumps a full window length.
			if (i <= source.length() - 5
					&& !stringTable[2].isEmpty() && nextFive.toLowerCase().indexOf(stringTable[2]) != -1) {
				script = -2;
				i = i + 5;
			}
			if (i <= source.length() - 6
					&& !stringTable[1].isEmpty() && nextSix.toLowerCase().indexOf(stringTable[1]) != -1) {
				script = -3;
				i = i + 6;
			}
			if (i <= source.length() - 6
					&& !stringTable[0].isEmpty() && nextSix.toLowerCase().indexOf(stringTable[0]) != -1) {
				script = -3;
				i = i + 6;
			}
			// A skip can carry i to the end of the string, so the index is checked before a
			// character is read.
			if (i < source.length())
				chars.addElement(new StyledChar(source.charAt(i), script));
		}
	}

	public StyledChar[] toArray() {
		StyledChar[] c = new StyledChar[chars.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = (StyledChar) chars.elementAt(i);
		}
		return c;
	}

	public int getScript() {
		return script;
	}
}
