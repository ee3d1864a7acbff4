/*
 * Both methods walk the children in index order along one axis. preferredLayoutSize adds up their
 * preferred lengths along that axis, takes the largest extent across it and adds the insets;
 * layoutContainer advances a running position by each child's length. The vertical flag swaps the
 * axes in both methods, so they always agree.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

// lays the components out left to right in one row, in the order they were
// added, each at its preferred size and centred vertically
public class LabelLayout implements LayoutManager {

	// true: top to bottom in one column, centred across (ColumnLayout)
	protected boolean vertical = false;

	public LabelLayout(String alignment) {
	}

	public void addLayoutComponent(String name, Component component) {
	}

	public void removeLayoutComponent(Component component) {
	}

	public Dimension preferredLayoutSize(Container container) {
		Insets insets = container.getInsets();
		int along = 0, across = 0;
		for (int i = 0; i < container.getComponentCount(); i++) {
			Dimension d = container.getComponent(i).getPreferredSize();
			along += vertical ? d.height : d.width;
			across = Math.max(across, vertical ? d.width : d.height);
		}
		if (vertical)
			return new Dimension(across + insets.left + insets.right,
					along + insets.top + insets.bottom);
		return new Dimension(along + insets.left + insets.right,
				across + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container container) {
		// The minimum equals the preferred size, so a parent's layout is never told it could
		// shrink this container.
		return preferredLayoutSize(container);
	}

	public void layoutContainer(Container container) {
		Insets insets = container.getInsets();
		Dimension size = container.getSize();
		int width = size.width - insets.left - insets.right;
		int height = size.height - insets.top - insets.bottom;
		int position = vertical ? insets.top : insets.left;
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			Dimension d = component.getPreferredSize();
			if (vertical) {
				// Centring by halving the spare room: in 100 pixels of inner width a 60-pixel
				// child gets left inset plus 20; a child wider than the space gets a negative
				// offset and overhangs both sides equally.
				component.setBounds(insets.left + (width - d.width) / 2, position,
						d.width, d.height);
				position += d.height;
			} else {
				component.setBounds(position, insets.top + (height - d.height) / 2,
						d.width, d.height);
				position += d.width;
			}
		}
	}
}
