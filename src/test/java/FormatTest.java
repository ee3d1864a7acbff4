/*
 * checks that TickAxis builds its label list from a start, end and step, and that NumberFormatter
 * rounds to a number of decimals or writes an exponent once the value's power of ten reaches
 * either bound
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

public class FormatTest {

	/**
	 * reads the private labels vector by reflection, so each setAxis call can be checked against
	 * the whole list
	 */
	static Vector axisLabels(TickAxis axis) throws Exception {
		Field labels = TickAxis.class.getDeclaredField("labels");
		labels.setAccessible(true);
		return (Vector) labels.get(axis);
	}

	@Test
	public void tickAxisLabelsARange() throws Exception {
		TickAxis axis = new TickAxis(Color.black, 500, 50, 10.0, -10, 10, -2, Color.black, 1.0, 50.0, 0.0);
		axis.setAxis(0, 1, 0.25);
		assertEquals(Arrays.asList("0", "0.25", "0.50", "0.75", "1"), axisLabels(axis));
		axis.setAxis(-0.3, 0.3, 0.1);
		assertEquals(Arrays.asList("-0.3", "-0.2", "-0.1", "0", "0.1", "0.2", "0.3"), axisLabels(axis));
		// a negative step counts down from 0 to -0.3, while a start above the end with a positive
		// step, as next, throws IllegalArgumentException
		axis.setAxis(0, -0.3, -0.1);
		assertEquals(Arrays.asList("0", "-0.1", "-0.2", "-0.3"), axisLabels(axis));
		try {
			axis.setAxis(1, 0, 0.25);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		axis.setAxis(0, 2, 1);
		assertEquals(Arrays.asList("0", "1", "2"), axisLabels(axis));
	}

	@Test
	public void numberFormatterRoundsOrWritesAnExponent() {
		Locale locale = Locale.getDefault();
		// the German default writes a decimal comma, yet every expected string has a point;
		// finally restores the old locale for later tests
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("3.14", NumberFormatter.format(3.14159, 2));
			// 2.5 rounds up to 3, not to the even 2
			assertEquals("3", NumberFormatter.format(2.5, 0));
			assertEquals("12.35", NumberFormatter.format(12.345, 2, 4, -4));
			// 123456 has power of ten 5, past the upper bound 4, so it gets an exponent; -0.00015
			// has power -4, reaching the lower bound
			assertEquals("1.23E5", NumberFormatter.format(123456, 2, 4, -4));
			assertEquals("-1.50E-4", NumberFormatter.format(-0.00015, 2, 4, -4));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
