import java.math.BigDecimal;
import java.math.RoundingMode;

// formats numbers with '.' as the separator, whatever the locale
public class NumberFormatter {

	// shared counters, also read and written by Annotation and BoxPlot
	public static int flagCount = 0;

	public static int counter = 0;

	// x rounded to the given number of decimals
	public static String format(double x, int decimals) {
		// valueOf goes through Double.toString, so 2.675 at two decimals rounds to 2.68, not from
		// its binary value.
		return BigDecimal.valueOf(x).setScale(decimals, RoundingMode.HALF_UP)
				.toPlainString();
	}

	// as format(x, decimals), but in scientific notation (1.23E5) when the
	// decimal exponent of x is high or more, or low or less
	public static String format(double x, int decimals, int high, int low) {
		// Example: for 12345 the exponent is 4; with high 4 and two decimals it gives 1.23E4.
		int exponent = x == 0 ? 0 : (int) Math.floor(Math.log10(Math.abs(x)));
		if (exponent < high && exponent > low)
			return format(x, decimals);
		return format(BigDecimal.valueOf(x).movePointLeft(exponent).doubleValue(),
				decimals) + "E" + exponent;
	}

	public static String formatFixed(double x, int decimals) {
		return format(x, decimals);
	}

	// index of the E of a Double.toString text, or -1
	public static int findExponent(String text) {
		return text.indexOf('E');
	}

	// the same number written out without exponent
	public static String stripExponent(String text) {
		// Throws NumberFormatException for text that is not a number.
		return new BigDecimal(text).toPlainString();
	}

	// a character that already sits high
	public static boolean isRaisedChar(char c) {
		return c == '"' || c == '\'' || c == '\u00b0' || c == '*' || c == '^';
	}
}
