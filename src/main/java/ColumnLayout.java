// lays the components out top to bottom in the order they were added, each
// at its preferred size and centred across
public class ColumnLayout extends LabelLayout {

	public ColumnLayout(String alignment) {
		super(alignment);
		// Set after super, because LabelLayout's field initialiser has just set it to false.
		vertical = true;
	}
}
