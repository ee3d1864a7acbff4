import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

// canvas that draws into an off-screen image, so it can be drawn on
// before it is shown; paint copies the image to the screen
public class BaseCanvas extends Canvas {
	protected BufferedImage image;

	protected Graphics graphics;

	public BaseCanvas(int width, int height) {
		// The image size is fixed here; resizing the canvas later does not grow the image.
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		graphics = image.getGraphics();
		graphics.setColor(Color.white);
		graphics.fillRect(0, 0, width, height);
		setSize(width, height);
		setPreferredSize(new Dimension(width, height));
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
	}

	/**
	 * Overridden so the background is not cleared before paint; the image covers the whole area,
	 * so no flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}
}
