/*
 * Draws a block of text one character at a time on a grid whose cell width is half the font size.
 * Newlines are replaced at construction by a table entry. paintText then either word-wraps on
 * spaces using an estimated width of charWidth per character, or, in no-wrap mode, splits only on
 * a table entry. Each line becomes a TextLine whose script carries into the next, and characters
 * with script -1 or -2 are drawn smaller and shifted down or up. charWidth is static and shared,
 * so applying a font on one label changes it for all.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

public class WrappedLabel extends BaseCanvas {
	Font font;

	private int alignment = -1;

	private Color foreground;

	private Color background = Color.white;

	private int baseOffset;

	private Vector lines;

	private String text = "";

	private int yOffset = 0;

	private boolean bold = false;

	int fontSize;

	private boolean noWrap = false;

	private boolean debug = false;

	private boolean keepWhole = false;

	private char[] breakChars = new char[0];

	/**
	 * Overwritten from fontSize whenever a font is applied or set; 12 points gives 6 pixels.
	 */
	public static int charWidth = 6;

	private static final String[] stringTable = new String[] { decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("") };

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 90;
				break;
			case 1:
				key = 71;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 116;
				break;
			default:
				key = 77;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public WrappedLabel(String text, int width, int height) {
		super(width, height);

		this.lines = new Vector();
		this.text = convertNewlines(text, 0);
		this.yOffset = 0;
		this.baseOffset = -3;

		foreground = Color.black;
		background = Color.white;
		alignment = -1;

		fontSize = 12;

		noWrap = false;

	}

	public void paintText() {
		if (graphics == null)
			return;

		if (background == null) {
			background = Color.white;
		}
		graphics.setColor(background);
		graphics.fillRect(0, 0, getSize().width, getSize().height);
		if (debug) {
			graphics.setColor(Color.red);
			graphics.drawRect(1, 1, getSize().width - 2, getSize().height - 2);
		}

		FontMetrics fm = applyFont();

		graphics.setColor(foreground);

		if (noWrap) {
			paintNoWrap(fm);
			return;
		}

		Vector v = new Vector();

		String s = "";
		StringTokenizer st = new StringTokenizer(text, " ", false);
		// Text begins with script -3, which matches neither the raised nor the lowered case below.
		int script = -3;

		while (st.hasMoreTokens()) {
			String word = st.nextToken();

			// A token equal to this entry ends the current line without being drawn; the script
			// reached by that line carries into the next.
			if (word.equals(stringTable[1])) {
				TextLine line = new TextLine(s, script);
				v.addElement(line);
				script = line.getScript();
				s = "";
				continue;
			}

			// Width is estimated, not measured. With charWidth 6 and width 120, the line is
			// flushed once the candidate text with its trailing space reaches 20 characters, and
			// the word starts the next line. A single over-long word first flushes an empty line.
			if ((s + word + " ").length() * charWidth >= getSize().width) {
				TextLine line = new TextLine(s, script);
				v.addElement(line);
				script = line.getScript();
				s = word + " ";

			} else
				s = s + word + " ";
		}

		if (!s.equals("")) {
			v.addElement(new TextLine(s, script));
		}

		int maxLines = v.size();
		int x, y;
		x = y = 1;

		// Baselines step by a fixed 25 pixels per line whatever the font size.
		for (int Line = 0; Line < maxLines; Line++) {
			TextLine current = (TextLine) v.elementAt(Line);
			StyledChar[] charArray = current.toArray();

			// -2 centers the line, -3 aligns it to the right
			if (alignment != -1) {
				// Example: width 120 and 10 characters at 6 pixels give x = (120 - 60) / 2 = 30.
				if (alignment == -2)
					x = (getSize().width - charArray.length * charWidth) / 2;
				if (alignment == -3)
					x = getSize().width - charArray.length * charWidth;
			}
			for (int i = 0; i < charArray.length; i++) {
				y = fm.getHeight() + Line * 25;
				Font oldF = graphics.getFont();
				StyledChar c = charArray[i];

				// a script of -1 is drawn lower, -2 is drawn higher
				if (c.script == -1) {
					graphics.setFont(new Font(oldF.getName(),
							(bold ? Font.BOLD : oldF.getStyle()), oldF.getSize() - 3));
					// Script -1 drops the baseline by the maximum descent; -2 raises it by half
					// the ascent, less the correction from measureOffset.
					y = y + fm.getMaxDescent();
				} else if (c.script == -2) {
					graphics.setFont(new Font(oldF.getName(),
							(bold ? Font.BOLD : oldF.getStyle()), oldF.getSize() - 3));
					y = y - (fm.getAscent() / 2 - measureOffset(c.ch, fm));
				} else if (isBreakChar(c.ch)) {
					graphics.setFont(new Font(oldF.getName(),
							(bold ? Font.BOLD : oldF.getStyle()), oldF.getSize() + 4));
				} else
					graphics.setFont(new Font(oldF.getName(),
							(bold ? Font.BOLD : oldF.getStyle()), oldF.getSize()));

				graphics.drawString(c.ch + "", x, y + yOffset);
				x += charWidth;

				if (isBreakChar(c.ch))
					x += glyphGap();
				// Restoring the font makes each character start from the base size, so size
				// changes do not build up.
				graphics.setFont(oldF);
			}
			x = 1;

		}
		repaint();
	}

	private int glyphGap() {
		return 3;
	}

	private boolean isBreakChar(char c) {
		for (int i = 0; i < breakChars.length; i++) {
			if (breakChars[i] == c)
				return true;
		}
		return false;
	}

	/**
	 * Breaks lines only at the table entry, or not at all when keepWhole is set, so a line may run
	 * past the width. StringTokenizer treats each character of the delimiter string as a separate
	 * delimiter.
	 */
	private void paintNoWrap(FontMetrics fm) {
		if (debug)
			System.out.println(stringTable[4] + text);
		Vector v = new Vector();

		int script = -3;
		if (keepWhole)
			v.addElement(new TextLine(text, script));
		else {
			StringTokenizer st = new StringTokenizer(text, stringTable[1]);
			while (st.hasMoreTokens()) {
				String s = st.nextToken();
				if (debug)
					System.out.println(stringTable[2] + s);
				TextLine t = new TextLine(s, script);
				v.addElement(t);
				script = t.getScript();
			}
		}

		int maxLines = v.size();
		if (debug)
			System.out.println(stringTable[3] + maxLines);

		int x, y;
		x = y = 1;

		for (int Line = 0; Line < maxLines; Line++) {
			int fontsize = fontSize;
			FontMetrics fm1 = applyFont();
			TextLine current = (TextLine) v.elementAt(Line);
			StyledChar[] charArray = current.toArray();

			// shrink the font to fit, if need be
			if (Line == 1 && charArray.length * charWidth > getSize().width) {
				if (fontSize == 16) {
					setFontSize(12, false);
					fm1 = applyFont();

				}
				if (fontSize == 20) {
					setFontSize(16, false);
					if (charArray.length * charWidth > getSize().width) {
						setFontSize(12, false);
					}

				}
				fm1 = applyFont();
			}
			if (alignment != -1) {
				if (alignment == -2)
					x = (getSize().width - charArray.length * charWidth) / 2;
				if (alignment == -3)
					x = getSize().width - charArray.length * charWidth;
			}
			for (int i = 0; i < charArray.length; i++) {
				y = fm1.getHeight() + Line * 25;
				Font oldF = graphics.getFont();
				StyledChar c = charArray[i];

				if (c.script == -1) {
					graphics.setFont(new Font(oldF.getName(), oldF.getStyle(),
							oldF.getSize() - 3));
					y = y + fm1.getMaxDescent();
				} else if (c.script == -2) {
					graphics.setFont(new Font(oldF.getName(), oldF.getStyle(),
							oldF.getSize() - 3));
					y = y - (fm1.getAscent() / 2 - measureOffset(c.ch, fm1));
				} else if (isBreakChar(c.ch))
					graphics.setFont(new Font(oldF.getName(), oldF.getStyle(),
							oldF.getSize() + 4));

				graphics.drawString(c.ch + "", x, y + yOffset);
				x += charWidth;

				if (isBreakChar(c.ch))
					x += glyphGap();
				graphics.setFont(oldF);
			}

			x = 1;
			// Restores the size saved when the line began, so a shrink affects only that line and
			// charWidth returns with it.
			setFontSize(fontsize, false);

		}
		repaint();

	}

	/**
	 * '-' gets a quarter of the ascent and characters NumberFormatter reports as raised get 2; the
	 * second check wins when both apply, and anything else gets 0.
	 */
	private int measureOffset(char ch, FontMetrics fm1) {
		int result = 0;
		if (ch == '-')
			result = fm1.getAscent() / 4;
		if (NumberFormatter.isRaisedChar(ch))
			result = 2;
		return result;
	}

	/**
	 * Resets charWidth and installs a font named by a table entry at fontSize, bold or plain.
	 * paintNoWrap calls it before each line to undo the previous line's font changes.
	 */
	private FontMetrics applyFont() {
		charWidth = fontSize / 2;

		font = new Font(stringTable[5], (bold ? Font.BOLD : Font.PLAIN),
				fontSize);
		graphics.setFont(font);

		return graphics.getFontMetrics();
	}

	public void setFontSize(int points, boolean repaintNow) {
		this.fontSize = points;
		charWidth = fontSize / 2;
		if (repaintNow)
			paintText();
	}

	/**
	 * numLines is a local copy, so callers receive only the converted string.
	 */
	protected static String convertNewlines(String source, int numLines) {
		String newString = "";
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (c == '\n') {
				newString += stringTable[0];
				numLines++;
			} else
				newString += c;
		}
		return newString;
	}
}
