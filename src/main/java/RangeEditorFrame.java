/*
 * A dialog window for editing six numbers, which the code treats by position as x minimum, x
 * maximum, x step, y minimum, y maximum and y step. The constructor builds one caption and one
 * input field per start value. updateDisplay rewrites the fields from outside values. The buttons
 * either restore the stored values or validate the fields and hand them to the BoundsListener.
 * When the link checkbox is checked, both step fields are computed as a tenth of their range and
 * locked. Indices 0 to 5 are used directly, so every array passed in needs at least six entries.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class RangeEditorFrame extends Frame implements ActionListener, ItemListener{
	protected int frameWidth;
	public static final String labels[] = {decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars(""))};
	/**
	 * Six defaults in the order the index constants in updateStepFields use: minimum, maximum and
	 * step for x, then the same for y.
	 */
	public static final double defaultValues[] = {-10, 10, 2, -10, 10, 2};
	Button resetButton;
	Button applyButton;
	Button okButton;
	Button cancelButton;
	Checkbox linkCheckbox;

	private TextLabel captionLabels[];
	private NumberField valueFields[];
	/**
	 * The editor's own copy of the start values; reset restores the fields from here, and only
	 * setValues changes it.
	 */
	private double values[];

	private BoundsListener listener;

	// Encoded messages and captions
	private static final String strings[] = {decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars(""))};
	/**
	 * The default number of decimals that precisionFor starts from; the constructor sets it to 2.
	 */
	private int precision;

	/**
	 * Picks the number of decimals for showing x; -1 tells callers to print the raw double
	 * instead. With precision 2: 0 gives 3, and 0.0005 gives 4 because the loop climbs from 2
	 * until 10^-n is no longer larger than x. 5.0 gives 0 as a small whole number, 25000.0 gives
	 * -1, and 3.14159 gives 2.
	 */
	private int precisionFor(double x) {
		if (Math.abs(x) < Math.pow(10, -16)) {
			return 3;
		} else if (Math.abs(x) < Math.pow(10, -1 * precision)) {
			// Find the real precision
			int realPrecision = precision;
			while(Math.abs(x) < Math.pow(10, -1 * realPrecision)) {
				realPrecision++;
			}
			return realPrecision;
		} else if (Math.abs(x - Math.round(x)) < Math.pow(10, -1 *(5*precision))) {
			// Whole number: no decimals unless it is large
			if (Math.abs(x) < Math.pow(10, 4)) {
				return 0;
			} else {
				return -1; 
			}
 			} else {
				return precision;
			}
	}

	/**
	 * If the caption and value counts differ, the constructor shows a single label and returns
	 * early. This leaves listener and valueFields null, which updateDisplay checks for.
	 */
	public RangeEditorFrame(BoundsListener listener, String[] captions, double[] startValues, int width, boolean link, boolean steps) {
		super();
		// intialization
		frameWidth = 100;
		precision = 2;
		if (captions.length != startValues.length) {
			System.out.println(strings[13]);
			this.setTitle(strings[16]);
			this.setSize(300, 300);
			add(new TextLabel(strings[18],200,30,2));
			return;
		}

		this.listener = listener;
		// This overwrites the 100 set just above, so the caller's width decides the caption width
		// and the window width.
		setFrameWidth(width);
		
		setBackground(Color.white);
		
		// Use column layout to place the components in the window
		setLayout(new ColumnLayout(strings[19]));
		setTitle(strings[27]);
		// Height is 50 per row plus 100, less 90 without the link checkbox and less 60 without
		// step fields. For example, six rows with link on and steps off give 300 + 100 - 60 = 340.
		this.setSize(200 + frameWidth, 50*captions.length + 100 - (link ? 0 : 90) - (steps ? 0 : 60));

		resetButton = new Button(strings[15]);
		resetButton.addActionListener(this);

		applyButton = new Button(strings[23]);
		applyButton.addActionListener(this);
		
		okButton = new Button(strings[25]);
		okButton.addActionListener(this);

		Panel bottomPanel = new Panel();
		bottomPanel.setLayout(new LabelLayout(strings[24]));
		bottomPanel.add(strings[12], applyButton);
		bottomPanel.add(strings[14], okButton);

		cancelButton = new Button(strings[26]);
		cancelButton.addActionListener(this);

		// The checkbox is created and starts checked even when link is false and it is never
		// added. updateDisplay and applyInput still read its state.
		linkCheckbox = new Checkbox(strings[22], true);
		linkCheckbox.addItemListener(this);

		// Build TextLabels
		captionLabels = new TextLabel[captions.length];
		for (int i = 0; i < captionLabels.length; i++) {
			captionLabels[i] = new TextLabel(captions[i], frameWidth, 30, 1);
		} 

		values = new double[startValues.length];
		for (int i = 0; i < startValues.length; i++) {
			values[i] = startValues[i];
		} 
			
		// Build NumberFields
		valueFields = new NumberField[values.length];
		// Large whole numbers (precisionFor -1) are shown as plain double text. Other values use
		// the formatter with a field at least 7 columns wide.
		for (int i = 0; i < valueFields.length; i++) {
			if (precisionFor(values[i]) == -1) {
				valueFields[i] = new NumberField(values[i] + "", 7);
			} else {
				valueFields[i] = new NumberField(NumberFormatter.format(values[i], precisionFor(values[i]), 4, -4), Math.max(7, precisionFor(values[i])));
			}
		}
		for (int i = 0; i < valueFields.length; i++) {
			// Links the fields in a ring so the last one leads back to the first.
			valueFields[i].setNext(i < valueFields.length - 1 ? valueFields[i+1] : valueFields[0]);
		}

		Panel linksPanel = new Panel(); // Labels and enter boxes
		linksPanel.setLayout(new AlignedGridLayout(valueFields.length, 2));

		// Both: show every field
		if (link && steps) {
			for (int i = 0; i < valueFields.length; i++) {
				linksPanel.add(strings[21], captionLabels[i]);
				linksPanel.add(strings[17], valueFields[i]);	
			}	
		}

		// Neither: show only the first two fields
		if (!link && !steps) {
			for (int i = 0; i < 2; i++) {
				linksPanel.add(strings[21], captionLabels[i]);
				linksPanel.add(strings[17], valueFields[i]);	
			}
		}

		// only links
		if (link && !steps) {
			for (int i = 0; i < valueFields.length; i++) {
				// With links but no steps, the y minimum and y maximum rows are left out.
				if (i == 3 || i == 4) { // leave out the fourth and fifth fields
					continue;
				}
				linksPanel.add(strings[21], captionLabels[i]);
				linksPanel.add(strings[17], valueFields[i]);	
			}
		}

		// only steps
		if (!link && steps) {
			for (int i = 0; i < valueFields.length; i++) {
				if (i == 2 || i == 5) { // if step fields, don't display
					continue;
				}
				linksPanel.add(strings[21], captionLabels[i]);
				linksPanel.add(strings[17], valueFields[i]);	
			}
		}
		// Place components in the frame
		add(strings[19], resetButton);
		add(strings[19], linksPanel);
		if (link) {
			add(strings[19], linkCheckbox);
		}
		add(strings[20], new SpacerPanel());
		add(strings[19], bottomPanel);
		add(strings[19], cancelButton);

		validate();
		addWindowListener(new WindowCloser(this));
	}

	/**
	 * Updates only the stored values that reset uses; the fields on screen keep their text. A
	 * length mismatch is reported and changes nothing.
	 */
	public void setValues(double[] newValues) {
		if (newValues.length != values.length) {
			listener.showError(strings[10] + newValues.length + strings[11] + values.length);
			System.out.println(strings[10] + newValues.length + strings[11] + values.length);
			return;
		} else {
			for (int i = 0; i < values.length; i++) {
				values[i] = newValues[i];
			}
		}
	}
	
	/**
	 * Does nothing while the window is hidden or was built in the error state.
	 */
	public void updateDisplay(double[] newValues) {
		if (!isShowing()) {
			return;
		}

		if (valueFields == null) {
			System.out.println(strings[30]);
			return;
		} else if (valueFields.length != newValues.length) {
			System.out.println(strings[28] + valueFields.length + strings[29] + newValues.length);
			return;
		}

		int precisions[] = new int[valueFields.length];
		String numbers[] = new String[valueFields.length];
		for (int i = 0; i < valueFields.length; i++) {
			precisions[i] = precisionFor(newValues[i]);
			numbers[i] = NumberFormatter.format(newValues[i], precisions[i], 4, -4);
		}
		
		int precisionFactor = 1;
		// When the bounds are in order but their formatted text parses as equal, both are
		// reformatted with one more digit per pass. For instance, if 1.001 and 1.002 both came out
		// as 1.00 at two digits, the next pass would use three.
		if (newValues[0] < newValues[1]) {
			// Add digits until the two bounds no longer look equal
			while (isApproxEqual(numbers[0],numbers[1])) {
				numbers[0] = NumberFormatter.format(newValues[0], precisions[0] + precisionFactor, 4, -4);
				numbers[1] = NumberFormatter.format(newValues[1], precisions[1] + precisionFactor, 4, -4);					
				precisionFactor++;
			}
		} else{
			System.out.println(strings[32]);
			System.out.println(strings[33] + newValues[0]);
			System.out.println(strings[34] + newValues[1]);
		}
			precisionFactor = 1;
			if (newValues[3] < newValues[4]) {
				// Add digits until the two bounds no longer look equal
				while (isApproxEqual(numbers[3],numbers[4])) {
					numbers[3] = NumberFormatter.format(newValues[3], precisions[3] + precisionFactor, 4, -4);
					numbers[4] = NumberFormatter.format(newValues[4], precisions[4] + precisionFactor, 4, -4);						
					precisionFactor++;
				}
			} else{
				System.out.println(strings[31]);
				System.out.println(strings[3] + newValues[3]);
				System.out.println(strings[5] + newValues[4]);
			}
		
		for (int i = 0; i < valueFields.length; i++) {
			valueFields[i].setText(numbers[i]);
		}

		// When linked, this replaces the step text just written with a tenth of each range.
		updateStepFields(linkCheckbox.getState());

	}
	
	/**
	 * A parse failure counts as not equal, which ends the digit-adding loops in updateDisplay.
	 */
	private boolean isApproxEqual(String a, String b) {
		try {
			return Math.abs(Double.parseDouble(a) - Double.parseDouble(b)) < Math.pow(10.0,-16.0);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == resetButton) {
			for (int i = 0; i < values.length; i++) {
				valueFields[i].setText(NumberFormatter.format(values[i], precisionFor(values[i]), 4, -4));	
			}
		}

		if (e.getSource() == applyButton || e.getSource() == okButton) {
			// OK closes the window only if the input was accepted. Apply stays open either way,
			// and so does OK after a refusal.
			if (applyInput() && e.getSource() == okButton) {
				closeWindow();
			}
			else {
				return;
			}
		}

		if (e.getSource() == cancelButton) {
			closeWindow();
		} 	
	}
	
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == linkCheckbox) {
			// Checking the box fills the steps and applies the values straight away. Unchecking
			// only unlocks the step fields.
			if (linkCheckbox.getState()) {
				applyInput();
				return;
			}
			updateStepFields(linkCheckbox.getState());
		}
	}

	private void closeWindow() {
		setVisible(false);
		dispose();
	}

	// false when the input is refused
	private boolean applyInput() {
		// Fill the step fields when the ranges are linked
		if (linkCheckbox.getState()) {
			// Steps are recomputed before reading, so linked steps always come from the current
			// range fields.
			updateStepFields(linkCheckbox.getState());
		}

		// get the values
		double newValues[] = new double[valueFields.length];
		for (int i = 0; i < newValues.length; i++) {
			newValues[i] = 0;
		}

		// Any exception from reading a field refuses the whole input, and nothing is passed on.
		try {
			for (int i = 0; i < valueFields.length; i++) {
				newValues[i] = valueFields[i].getValue();
			}
		} catch (Exception e) {
			listener.showError(strings[8]);
			return false;
		}

		// check the ranges
		if (newValues[0] >= newValues[1]) {
			listener.showError(strings[9]);
			return false;
		}
						
		if (newValues[3] >= newValues[4]) {
			listener.showError(strings[6]);
			return false;
		}

		// check the steps
		if (newValues[2] <= 0 || newValues[5] <= 0) {
			listener.showError(strings[7]);
			return false;
		}

		// The final answer comes from the listener, so it can refuse values that pass these
		// checks.
		return listener.applyBounds(newValues);
	}

	private void updateStepFields(boolean active) {
		// Indices into valueFields
		final int xmn = 0;
		final int xmx = 1;
		final int xst = 2;
		final int ymn = 3;
		final int ymx = 4;
		final int yst = 5;

		// Make steps all nice and pretty
		if (active)  {
			double xmin = 0;
			double xmax = 0;
			double ymin = 0;
			double ymax = 0;
			try {
				xmin = valueFields[xmn].getValue();
				xmax = valueFields[xmx].getValue();
			} catch (NumberFormatException e1) {
				listener.showError(strings[1]);
				return;
			}
			try {
				ymin = valueFields[ymn].getValue();
				ymax = valueFields[ymx].getValue();
			} catch (NumberFormatException nfe) {
				listener.showError(strings[0]);
				return;
			}

			if (xmin >= xmax) {
				listener.showError(strings[2]);
				return;
			}

			if (ymin >= ymax) {
				listener.showError(strings[4]);
				System.out.println(strings[3] + ymin);
				System.out.println(strings[5] + ymax);
				return;
			}

			// Each step is a tenth of its range; for example, -10 to 10 gives 2, shown with 0
			// decimals. This local precision hides the field, but precisionFor still reads the
			// field.
			int precision = precisionFor((xmax - xmin) / 10);

			if (precision == -1) {
				valueFields[xst].setText((xmax - xmin) / 10 + "");
			} else {
				valueFields[xst].setText(NumberFormatter.format((xmax - xmin) / 10, precision, 4, -4));
			}

			// Use the y precision to get a nice y step
			precision = precisionFor((ymax - ymin) / 10);

			if (precision == -1) {
				valueFields[yst].setText((ymax - ymin) / 10 + "");
			} else {
				valueFields[yst].setText(NumberFormatter.format((ymax - ymin) / 10, precision, 4, -4));
			}
		}

		// Linked step fields are disabled and grey; unlinked ones are enabled and white, and they
		// keep their text.
		valueFields[xst].setEnabled(!active);
		valueFields[yst].setEnabled(!active);

		Color fieldColor = (active) ? Color.lightGray : Color.white;

		valueFields[xst].setBackground(fieldColor);
		valueFields[yst].setBackground(fieldColor);
	}

    public void setFrameWidth(int width) {
        frameWidth = width;
    }

	// Decodes "input" and stores the result in a string intern
	private static String decodeString(char input[]) {
		// Changes the array in place, XORing each char with a value that repeats every five
		// positions, and returns the interned string.
		for (int i = 0, n = input.length; i < n; i++) {
			int x = i % 5;
			int c = 111;
			switch (x) {
				case 0 : c = 8; break;
				case 1 : c = 12; break;
				case 2 : c = 111; break;
				case 3 : c = 17; break;
				default : c = 17; break;
			}
			input[i] = (char) (input[i] ^ c);
		}
		return new String(input).intern();
	}

	// Splits the input into chars; a one-char input gets its char XORed with 17
	private static char[] encodeChars(String input) {
		// Only a one-char input is changed; any other input is returned as its chars unchanged.
		char chars[] = input.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 17);
		}

		return chars;
	}
}
