/*
 * exercises the expression evaluator, fraction helpers, factorials and label wrapping, pinning
 * grammar rules and edge cases through worked values
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;

import org.junit.Test;

// the public helpers beside the window: expressions, fractions, factorials, wrapped labels
public class HelpersTest {

	@Test
	public void expressionWrapperEvaluatesAndSamples() throws Exception {
		ExpressionWrapper w = new ExpressionWrapper();
		w.setExpression("2*x^2 - 3*x + 1");
		// at x = 2: 8 - 6 + 1 = 3
		assertEquals(3, w.evaluate(2), 1e-12);
		// samples run from 0 to 1 inclusive in steps of 0.25; at 0.25 the value is 0.125 - 0.75 +
		// 1 = 0.375
		assertArrayEquals(new double[] {1, 0.375, 0, -0.125, 0}, w.sampleRange(0, 1, 0.25), 1e-12);
		assertEquals("2*x^2 - 3*x + 1", w.toString());
	}

	@Test
	public void expressionsFollowTheGrammar() throws Exception {
		String[] expressions = {"sin(pi/2)", "sqrt(x)", "ln(e)", "3!", "-x^2", "2^3^2", "-(1-x)*2", "abs(1-x)+exp(0)"};
		// each value is at x = 4: -x^2 gives -16, so powers bind before the minus sign, and 2^3^2
		// gives 512, so powers group right to left as 2^9
		double[] values = {1, 2, 1, 6, -16, 512, 6, 4};
		ExpressionWrapper w = new ExpressionWrapper();
		for (int i = 0; i < expressions.length; i++) {
			w.setExpression(expressions[i]);
			assertEquals(expressions[i], values[i], w.evaluate(4), 1e-12);
		}
		w.setExpression("sqrt(x)");
		// a point outside sqrt's domain gives NaN in the samples instead of throwing
		assertTrue(Double.isNaN(w.sampleRange(-1, 0, 1)[0]));
	}

	@Test
	public void badExpressionsThrowOrGiveNothing() {
		ExpressionWrapper w = new ExpressionWrapper();
		// unbalanced brackets, an unknown function, empty text and two numbers without an
		// operator: evaluate throws, evaluateSafe gives NaN and sampleRange an empty array
		for (String bad : new String[] {"2*(x", "foo(x)", "", "2 3"}) {
			w.setExpression(bad);
			try {
				w.evaluate(1);
				fail(bad);
			} catch (EvaluationException expected) {
			}
			assertTrue(Double.isNaN(w.evaluateSafe(1)));
			assertEquals(0, w.sampleRange(0, 1, 0.5).length);
		}
	}

	@Test
	public void parseFractionFindsTheFraction() throws Exception {
		assertEquals("5/4", FractionMath.parseFraction(1.25, 0).toString());
		assertEquals("1/3", FractionMath.parseFraction(0.333, 3).toString());
		assertEquals("13/6", FractionMath.parseFraction(2.1666, 3).toString());
		assertEquals("-13/6", FractionMath.parseFraction(-2.1666, 3).toString());
		for (double x : new double[] {1.25, 0.123456789}) {
			try {
				// 1.25 with 3 and 0.123456789 with 0 both throw ExpressionException
				FractionMath.parseFraction(x, x == 1.25 ? 3 : 0);
				fail("" + x);
			} catch (ExpressionException expected) {
			}
		}
	}

	@Test
	public void fractionArithmetic() {
		assertEquals(6, FractionMath.gcd(12, 18));
		assertEquals(6, FractionMath.gcd(18, 12));
		assertEquals(12, FractionMath.lcm(4, 6));
		assertEquals("5/6", FractionMath.add(new Fraction(1, 2), new Fraction(1, 3), true).toString());
		// the last argument chooses reduction: 1/4 + 1/4 stays 2/4 without it
		assertEquals("2/4", FractionMath.add(new Fraction(1, 4), new Fraction(1, 4), false).toString());
		assertEquals("1/2", FractionMath.addAndReduce(new Fraction(1, 4), new Fraction(1, 4)).toString());
	}

	@Test
	public void factorialsOfWholeAndFractionalNumbers() {
		assertEquals(120, Factorials.factorial(5), 0);
		// 5.7 gives the same 120 as 5, so the fractional part is dropped; negative input gives NaN
		assertEquals(120, Factorials.factorial(5.7), 0);
		assertEquals(1, Factorials.factorial(0), 0);
		assertTrue(Double.isNaN(Factorials.factorial(-2)));
	}

	/**
	 * true when any pixel in rows top to bottom - 1 is not white; the mask drops alpha
	 */
	private static boolean inked(BufferedImage image, int top, int bottom) {
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xffffff) != 0xffffff)
					return true;
		return false;
	}

	@Test
	public void wrappedLabelDrawsALongTextOnSeveralLines() {
		WrappedLabel wrapped = new WrappedLabel("aaaa bbbb", 60, 60);
		wrapped.paintText();
		// "aaaa bbbb" in 60 pixels inks both the top rows and rows 28 to 44, so the second word
		// goes to a second line, which "aaaa" alone leaves blank
		assertTrue(inked(wrapped.image, 0, 20));
		assertTrue(inked(wrapped.image, 28, 45));
		WrappedLabel single = new WrappedLabel("aaaa", 60, 60);
		single.paintText();
		assertTrue(!inked(single.image, 28, 45));

		// a TextLine built with -3 still yields all eight characters in order
		StyledChar[] chars = new TextLine("abcdefgh", -3).toArray();
		assertEquals(8, chars.length);
		assertEquals('h', chars[7].ch);
	}
}
