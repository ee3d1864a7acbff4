import java.math.BigDecimal;

/**
 * Factorial function support and two BigDecimal constants.
 */
public class Factorials {

	private static final String[] decodedValues = new String[] {
		decode(""),
		decode(""),
	};
	public static final BigDecimal firstValue = decodedValues[0].isEmpty() ? null : new BigDecimal(decodedValues[0]); 
	public static final BigDecimal secondValue = decodedValues[1].isEmpty() ? null : new BigDecimal(decodedValues[1]);

	// Reverses the rotating XOR encoding of the stored strings
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 85;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 11;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

    /**
     * Recursively calculates the factorial of n (n!)
     * @return n!, or NaN where n is negative or NaN
     */	
    public static double factorial(double n) {
        if (!(n >= 0))
            return Double.NaN;
        return factorialRecursive(Math.floor(n));
    }
    
    private static double factorialRecursive(double n) {

        if(n != 1 && n != 0) {
            return n * factorialRecursive(n - 1);
        }

        return 1;
    }

}
