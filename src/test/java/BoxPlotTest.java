/*
 * Drives the stand-alone BoxPlot frame through its own components. start runs main and takes the
 * newest frame and its applet; the helpers find buttons, check boxes, scrollbars and table cells
 * by tree order and fire their events on the event thread, then the assertions read the plot's
 * annotations and curves. A box is an annotation with bounds, and outliers are the xs of the
 * single curve. close disposes every window, so no dialog or frame carries over into the next
 * test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// what the box plot window does, driven through its own buttons and listeners
public class BoxPlotTest {
	private AppFrame frame;

	private BoxPlot applet;

	@Before
	public void start() {
		BoxPlot.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		// Takes the last frame listed, expected to be the one main just opened; component 0 is the
		// applet because AppFrame adds only that.
		frame = (AppFrame) frames[frames.length - 1];
		applet = (BoxPlot) frame.getComponent(0);
	}

	@After
	public void close() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	// the components of a type under a container, in tree order
	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth-first in order: a matching container comes before its own children, so the indexes
		// used by button and check follow the nesting.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	// runs an action on the event thread, as the window does
	static void edt(Runnable action) {
		try {
			EventQueue.invokeAndWait(action);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void click(Component c) {
		edt(() -> press(c));
	}

	private static void press(Component c) {
		if (c instanceof Button) {
			// nanoTime as the event time gives each click its own time, so two clicks on one
			// button never match as a repeat in EventUtil.isRedundant.
			c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "", System.nanoTime(), 0));
			return;
		}
		Checkbox box = (Checkbox) c;
		// A box in a group is always switched on, like a radio button; a lone box toggles, and the
		// ItemEvent reports its new state.
		box.setState(box.getCheckboxGroup() != null || !box.getState());
		box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box,
				box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	// buttons in tree order: bounds, compute, clear
	private Button button(int index) {
		return all(applet, Button.class).get(index);
	}

	// check boxes in tree order: exclude median, include median, auto-scale, single, multiple
	private Checkbox check(int index) {
		return all(applet, Checkbox.class).get(index);
	}

	private String cell(int row, int column) {
		Container grid = null;
		for (Container c : all(applet, Container.class))
			if (c.getLayout() instanceof AlignedGridLayout)
				grid = c;
		// Uses the last container laid out by AlignedGridLayout; cells run row by row, seven per
		// row with row 0 as the header, so row 1, column 5 is component 12.
		return ((TextLabel) grid.getComponent(row * 7 + column)).lines[0];
	}

	private void compute(String data) {
		edt(() -> applet.setDataText(data));
		click(button(1));
	}

	private Scrollbar scale(int value) {
		Scrollbar bar = all(applet, Scrollbar.class).get(0);
		edt(() -> {
			bar.setValue(value);
			// setValue alone notifies no listeners, so the adjustment event is sent by hand.
			bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
		});
		return bar;
	}

	private List<Annotation> boxes() {
		List<Annotation> boxes = new ArrayList<Annotation>();
		for (Annotation a : applet.plot.labels)
			if (a.getBounds() != null)
				boxes.add(a);
		return boxes;
	}

	private Rectangle2D box() {
		assertEquals(1, boxes().size());
		return boxes().get(0).getBounds();
	}

	// x of the whisker ends: vertical data lines that are not the white median
	private List<Double> whiskerEnds() {
		List<Double> ends = new ArrayList<Double>();
		for (Annotation a : applet.plot.labels) {
			double[] m = a.getMargins();
			if (a.inDataCoordinates() && a.getBounds() == null && m[0] == m[2] && !a.getColor().equals(Color.white))
				ends.add(m[0]);
		}
		return ends;
	}

	private double[] outliers() {
		assertEquals(1, applet.plot.curves.size());
		return applet.plot.curves.get(0).getXs();
	}

	static ErrorDialog dialog() {
		for (Window w : Window.getWindows())
			if (w instanceof ErrorDialog && w.isShowing())
				return (ErrorDialog) w;
		return null;
	}

	@Test
	public void presetFillsTextAreaBoxAndTable() {
		click(button(2));
		edt(() -> applet.selectDataset(0));
		assertTrue(all(applet, TextArea.class).get(0).getText().startsWith("12 A 15 A"));
		assertEquals(14, box().getMinX(), 1e-9);
		assertEquals(26, box().getMaxX(), 1e-9);
		assertEquals("22", cell(1, 1));
		assertEquals("19.5", cell(1, 2));
		assertEquals("14.0", cell(1, 3));
		assertEquals("26.0", cell(1, 4));
		assertEquals("8.00", cell(1, 5));
		assertEquals("62.00", cell(1, 6));
	}

	@Test
	public void ownDataDrawsBoxFencesAndOutlier() {
		compute("1 2 3 4 5 6 7 8 9 40");
		assertEquals(3, box().getMinX(), 1e-9);
		assertEquals(8, box().getMaxX(), 1e-9);
		assertEquals("1.00", cell(1, 5));
		assertEquals("23.00", cell(1, 6));
		// With the median excluded, the halves 1 to 5 and 6, 7, 8, 9, 40 have medians 3 and 8, the
		// box edges above.
		assertEquals(List.of(23.0, 1.0), whiskerEnds());
		assertArrayEquals(new double[] {40}, outliers(), 1e-9);
	}

	@Test
	public void badOwnDataShowsAnErrorDialog() {
		// A non-number, only two values and four equal values must each be refused with a dialog.
		for (String data : new String[] {"1 2 x 4", "1 2", "5 5 5 5"}) {
			compute(data);
			assertNotNull(data, dialog());
			dialog().dispose();
		}
		scale(2);
		// The blank cell shows that no result is left over from the refused inputs.
		assertEquals(" ", cell(1, 5));
		compute("1 2 3 4 5");
		assertEquals(null, dialog());
		// For 1 to 5 the lower half is 1 and 2, so the lower quartile is 1.5.
		assertEquals(1.5, box().getMinX(), 1e-9);
	}

	@Test
	public void multipleGroupsDrawOneBoxEach() {
		click(button(2));
		edt(() -> applet.setDataText("1,A 2,A 3,A 4,A 5,A 20,B 22,B 25,B 28,B 30,B"));
		// Check box 4 switches to grouped data, one box per label.
		click(check(4));
		List<Annotation> boxes = boxes();
		assertEquals(2, boxes.size());
		assertEquals(1.5, boxes.get(0).getBounds().getMinX(), 1e-9);
		assertEquals(4.5, boxes.get(0).getBounds().getMaxX(), 1e-9);
		assertEquals(Color.blue, boxes.get(0).getColor());
		// Group B's halves 20, 22 and 28, 30 give box edges 21 and 29.
		assertEquals(21, boxes.get(1).getBounds().getMinX(), 1e-9);
		assertEquals(29, boxes.get(1).getBounds().getMaxX(), 1e-9);
		assertEquals(Color.red, boxes.get(1).getColor());
		assertEquals("A", cell(1, 0));
		assertEquals("B", cell(2, 0));
		// A single space marks an empty row of the table.
		assertEquals(" ", cell(3, 0));
		double[] viewport = applet.plot.getViewport();
		assertTrue(viewport[0] < 1 && viewport[1] > 30);

		edt(() -> applet.selectDataset(0));
		// Grouped mode stays on, so the preset's three groups give three boxes.
		assertEquals(3, boxes().size());
		assertEquals("C", cell(3, 0));

		compute("1,A x,B");
		assertNotNull(dialog());
		dialog().dispose();
		scale(2);
		assertEquals(" ", cell(1, 5));
	}

	@Test
	public void quartileMethodSwitchesWithTheCheckBoxes() {
		compute("1 2 3 4 5 6 7");
		assertEquals(2, box().getMinX(), 1e-9);
		click(check(1));
		// Including the median makes the halves 1 to 4 and 4 to 7, moving the quartiles from 2 and
		// 6 to 2.5 and 5.5.
		assertEquals(2.5, box().getMinX(), 1e-9);
		assertEquals("5.5", cell(1, 4));
		click(check(0));
		assertEquals(2, box().getMinX(), 1e-9);
	}

	@Test
	public void whiskerScaleMovesFencesWhiskersAndOutliers() {
		compute("1 2 3 4 5 6 7 8 9 40");
		Scrollbar bar = scale(2);
		// Scroll value 2 is shown as 0.2; the expected fences 2 and 9 lie 0.2 times the
		// interquartile range 5 outside the quartiles 3 and 8, leaving 1 and 40 as outliers.
		assertEquals("0.2", ((TextLabel) bar.getParent().getParent().getComponent(2)).lines[0]);
		assertEquals("2.00", cell(1, 5));
		assertEquals("9.00", cell(1, 6));
		assertEquals(List.of(9.0, 2.0), whiskerEnds());
		assertArrayEquals(new double[] {40, 1}, outliers(), 1e-9);
	}

	@Test
	public void clearEmptiesTheDataAndSelectsOwnData() {
		click(button(2));
		assertEquals("", all(applet, TextArea.class).get(0).getText());
		assertEquals("", all(applet, TextField.class).get(0).getText());
		Choice choice = all(applet, Choice.class).get(0);
		// Own data is the last entry of the choice.
		assertEquals(choice.getItemCount() - 1, choice.getSelectedIndex());
	}

	private RangeEditorFrame openBounds() {
		click(button(0));
		assertTrue(applet.boundsDialog.isShowing());
		return applet.boundsDialog;
	}

	// the x min and max fields, then reset, apply, ok and cancel
	private void bounds(RangeEditorFrame dialog, String min, String max, int button) {
		List<NumberField> fields = all(dialog, NumberField.class);
		edt(() -> {
			fields.get(0).setText(min);
			fields.get(1).setText(max);
			// Filling the fields and pressing the button happen in one event-thread task, so the
			// action reads the new text.
			press(all(dialog, Button.class).get(button));
		});
	}

	@Test
	public void boundsDialogSetsTheRange() throws Exception {
		RangeEditorFrame dialog = openBounds();
		// Button 1 applies: the range changes, auto-scale is turned off, and the dialog stays
		// open.
		bounds(dialog, "0", "50", 1);
		assertEquals(0, applet.plot.getViewport()[0], 1e-9);
		assertEquals(50, applet.plot.getViewport()[1], 1e-9);
		assertEquals("0", FormatTest.axisLabels(applet.axisPanel).get(0));
		assertEquals("50", FormatTest.axisLabels(applet.axisPanel).lastElement());
		assertFalse(applet.autoScaleCheck.getState());
		assertTrue(dialog.isShowing());

		// Button 0 resets the fields to -10 and 10 without touching the plot.
		click(all(dialog, Button.class).get(0));
		assertEquals("-10", all(dialog, NumberField.class).get(0).getText());
		assertEquals("10", all(dialog, NumberField.class).get(1).getText());

		bounds(dialog, "5", "40", 2);
		assertEquals(5, applet.plot.getViewport()[0], 1e-9);
		assertFalse(dialog.isShowing());

		// Cancel drops the typed 1 and 2, so the maximum stays at the 40 set by ok.
		bounds(openBounds(), "1", "2", 3);
		assertEquals(40, applet.plot.getViewport()[1], 1e-9);
		assertFalse(applet.boundsDialog.isShowing());

		// apply and ok refuse a bad range, and the dialog stays open
		for (int button = 1; button <= 2; button++)
			for (String max : new String[] {"5", "x"}) {
				// A maximum equal to the minimum, or not a number, must bring up an error and
				// leave both range and dialog as they were.
				bounds(openBounds(), "5", max, button);
				assertNotNull(max, dialog());
				dialog().dispose();
				assertEquals(40, applet.plot.getViewport()[1], 1e-9);
				assertTrue(applet.boundsDialog.isShowing());
			}
	}

	@Test
	public void autoScaleKeepsOrRefitsTheRange() {
		bounds(openBounds(), "0", "50", 2);
		click(check(1));
		// Changing the quartile method with auto-scale off keeps the hand-set range.
		assertEquals(50, applet.plot.getViewport()[1], 1e-9);
		click(check(2));
		assertTrue(applet.autoScaleCheck.getState());
		assertEquals(-0.2, applet.plot.getViewport()[0], 1e-9);
		assertEquals(98.2, applet.plot.getViewport()[1], 1e-9);
	}
}
