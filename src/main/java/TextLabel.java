/*
 * Draws fixed text onto the canvas's inherited off-screen graphics. Each paint clears to the
 * background and picks a font through fitFont. In ONE_PER_LINE mode it then stacks the lines using
 * align and vAlign; in any other mode it spreads the characters of the first line down the height,
 * one per row. setLine and setText repaint only when asked, and painting does nothing until the
 * inherited graphics exist.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

// label that draws its lines one under another, or one character per row

public class TextLabel extends BaseCanvas {
	String[] lines;

	Font currentFont;

	Font fixedFont = null;

	protected int align = 0;

	protected int vAlign = 0;

	protected Color foreground;

	protected Color background = Color.white;

	int spacing = 0;

	protected int mode = ONE_PER_LINE;

	private boolean debug = false;

	public TextLabel(String[] text, int w, int h, int alignment) {
		super(w, h);

		this.lines = text;
		align = alignment;

		vAlign = 0;

		foreground = Color.black;
		background = Color.white;

		mode = ONE_PER_LINE;

	}

	public TextLabel(String text, int w, int h, int alignment) {
		super(w, h);

		lines = new String[1];
		lines[0] = text;

		align = alignment;

		vAlign = 0;

		foreground = Color.black;
		background = Color.white;

		mode = ONE_PER_LINE;
	}

	public void setText(String text) {
		// Replaces only element 0, so the other lines of a multi-line label keep their text.
		setLine(0, text, true);
	}

	public void setColor(Color c) {
		foreground = c;
	}

	public void setFixedFont(Font f) {
		fixedFont = f;
	}

	public void setLine(int index, String text, boolean repaintNow) {
		lines[index] = text;
		if (repaintNow)
			paintText();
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
			graphics.drawRect(1, 1, getSize().width - 4,
					getSize().height - 4);
		}

		FontMetrics fm = fitFont();

		graphics.setColor(foreground);

		int x, y;
		x = y = 0;

		if (mode == ONE_PER_LINE) {
			// 2 centers, 1 aligns to the bottom, 0 to the top; other values are the baseline
			if (vAlign == 2)
				y = (getSize().height + fm.getHeight()) / 2;
			else if (vAlign == 1)
				y = getSize().height - 2;
			else if (vAlign == 0)
				y = fm.getHeight() + 2;
			else
				y = vAlign;

			x = 0;
			for (int i = 0; i < lines.length; i++) {

				// 0 left, 2 centered, 1 right; other values are the x position
				if (align == 0)
					x = 1;
				else if (align == 2)
					x = (getSize().width - fm.stringWidth(lines[i])) / 2;
				else if (align == 1)
					x = getSize().width - fm.stringWidth(lines[i]);
				else
					x = align;

				graphics.drawString(lines[i], x, y);
				// Spacing is added only between lines, so the last baseline stays where the
				// previous step put it.
				if (i + 1 < lines.length) {
					y += fm.getHeight() + spacing;
				}
			}

		} else {
			String s = lines[0];
			// Example: height 100 and a 4-character string give 25 pixels per row; each character
			// is centred horizontally and its baseline sits at (25 + font height) / 2 within its
			// row.
			int y_delta = (int) Math.floor((double) getSize().height / s.length());
			for (int i = 0; i < s.length(); i++) {
				String t = "" + s.charAt(i);
				x = (getSize().width - fm.stringWidth(t)) / 2;
				y = (y_delta + fm.getHeight()) / 2 + i * y_delta;
				graphics.drawString(t, x, y);
			}
		}
		repaint();
	}

	/**
	 * A fixed font is used unchanged. Otherwise it starts from the component font and, in
	 * ONE_PER_LINE mode, lowers the point size by one while a line is wider than the width minus
	 * 2. The shrink carries over from line to line, so the final font fits the widest line.
	 * Stopping at size 0 keeps the loop from running forever.
	 */
	protected FontMetrics fitFont() {
		currentFont = getFont();
		if (fixedFont != null)
			currentFont = fixedFont;
		graphics.setFont(currentFont);

		FontMetrics fm = graphics.getFontMetrics();

		// make the string fit, whatever it's size
		if (fixedFont == null) {
			if (mode == ONE_PER_LINE) {
				for (int i = 0; i < lines.length; i++) {
					while (fm.stringWidth(lines[i] + "") > getSize().width - 2) {
						Font graphicsFont = graphics.getFont();
						if (graphicsFont.getSize() == 0)
							break;
						Font newFont = new Font(graphicsFont.getName(),
								graphicsFont.getStyle(),
								(graphicsFont.getSize() - 1));
						graphics.setFont(newFont);
						fm = graphics.getFontMetrics();
						currentFont = newFont;
					}
				}
			}
		}
		return fm;

	}

	/**
	 * The only mode value that stacks whole lines; every other value draws one character per row.
	 */
	protected static final int ONE_PER_LINE = 20;
}
