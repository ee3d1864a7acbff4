/*
 * Draws a grey frame inset from the panel edges, with the title on its top line; the fixed
 * 20-pixel top inset keeps child components below the title band.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

// panel with a border and a title at its top; alignment as in TextLabel:
// 0 left, 1 right, 2 centred
public class TitledPanel extends Panel {
	private String title;

	private int alignment;

	public TitledPanel(String title, int alignment) {
		this.title = title;
		this.alignment = alignment;
	}

	public Insets getInsets() {
		return new Insets(20, 8, 8, 8);
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(title);
		int x = alignment == 0 ? 10 : alignment == 1 ? getSize().width - width - 10
				: (getSize().width - width) / 2;
		g.setColor(Color.gray);
		g.drawRect(3, 10, getSize().width - 7, getSize().height - 14);
		if (width > 0) {
			g.setColor(getBackground());
			// A background patch 2 pixels wider on each side breaks the frame line behind the
			// text; an empty title draws no patch.
			g.fillRect(x - 2, 0, width + 4, 20);
			g.setColor(Color.black);
			g.drawString(title, x, 15);
		}
		super.paint(g);
	}
}
