/*
 * Getters for x and y arrays, an image and a count; arrays returned uncopied.
 */
import java.awt.Image;

public class ImageEntry {
	private double[] xs, ys;
	private Image image;
	private int count;

	public double[] getXs() {
		return xs;
	}

	public double[] getYs() {
		return ys;
	}

	public Image getImage() {
		return image;
	}

	public int getCount() {
		return count;
	}
}
