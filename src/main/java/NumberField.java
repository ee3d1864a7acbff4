import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// text field for a number; Enter moves the focus to the next field
public class NumberField extends TextField implements ActionListener {
	private NumberField next;

	public NumberField(String text, int columns) {
		super(text, columns);
		addActionListener(this);
	}

	public void setNext(NumberField next) {
		this.next = next;
	}

	public double getValue() throws NumberFormatException {
		// Surrounding spaces are ignored; empty or non-numeric text throws NumberFormatException.
		return Double.parseDouble(getText().trim());
	}

	public void actionPerformed(ActionEvent e) {
		// The last field in a chain has no next field, so Enter does nothing there.
		if (next != null)
			next.requestFocus();
	}
}
