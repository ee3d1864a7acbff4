/**
 * Static numeric helpers: sign and step functions, gcd and lcm on longs, Fraction addition, and
 * parseFraction, which turns a double into a Fraction. parseFraction reads the decimal digits of
 * Double.toString and builds the part before the last n digits as a fraction over a power of ten.
 * It treats those n digits as a repeating block over n nines and sums both parts through
 * addAndReduce, which relies on lcm and gcd.
 */
public class FractionMath {
	
	/**
	 * Zero and negative values map to 0; positive values pass through unchanged.
	 */
	public static double clampZero(double x) {
		return x<=0 ? 0 : x;
	}
	
	/**
	 * Values within 1E-10 of zero count as zero, so 5E-11 gives 0 and -0.2 gives -1.
	 */
	public static double sign(double y) {
		double epsilon = 1E-10;
		if (Math.abs(y)<epsilon) return 0;
		return y<=0 ? -1 : 1;
	}
	
	/**
	 * Zero counts as off: unitStep(0) is 0 and unitStep(0.001) is 1.
	 */
	public static double unitStep(double u) {
		return u<=0 ? 0 : 1;
	}
	
    //Greatest common divisor (a.k.a. GCD or HCF)
	public static long gcd(long numerator, long denominator) {
		boolean singleStep = DebugMode.singleStep;
		long bigger, smaller,
		rem;
		//This method assumes that numerator and denominator are both non-negative
		if ( denominator > numerator ) {
            if ( singleStep ) {
                bigger = numerator;
                smaller = denominator;
            } else {
                bigger = denominator;
                smaller = numerator;
            };
        } else {
            bigger = numerator;
            smaller = denominator;
        };
		// Counts rem down from the smaller value and keeps the first common divisor found, so
		// gcd(12, 18) tries 12, 11, ... 6 and returns 6; if smaller is 0 or 1 the loop is skipped
		// and 1 is returned.
		long i = 1;
		rem = Math.abs(smaller);
		while (rem >= 2) {
            if (smaller % rem ==0 && bigger % rem == 0) {
                i = rem;
                if (!singleStep) break;
            };
			rem -= 1;
            if (singleStep) break;
		};
		return i;
	}
	
	//Least common multiple (a.k.a.LCM or NSM)
	public static long lcm (long x, long y) {
		// x*y is formed before the division, so it must fit in a long; lcm(4, 6) is 24/2 = 12.
		return x*y/gcd(x,y);
	}
	
	public static Fraction parseFraction(double x, int n)
	throws ExpressionException {
		//parses a double and returns corresp. Fraction
		//n is number of places in decimal expansion that are "deliberate"; i.e. shown.
		boolean singleStep = DebugMode.singleStep;
		
		// Double.toString may use scientific notation, for example for very small values, which
		// the exponent branch handles.
		String xstr = (new Double(x)).toString();
		int exponent;
		int m=0;
		int maxM = 8;
		exponent = 0;
		double num_with_n_zeroes;
		
		//Uses exponent to determine (internal) decimal expansion
		parse: {
			if (xstr.indexOf('.')!=-1) {
				if (NumberFormatter.findExponent(xstr)==-1) {
		            // Plain notation: m is the count of digits after the point, so "0.125" gives m
		            // = 3.
		            m = xstr.length() - xstr.indexOf('.') - 1;
		            if (!singleStep) break parse;
		        };
		        exponent = Integer.parseInt( xstr.substring(NumberFormatter.findExponent(xstr)+1, xstr.length()) );
		        if (exponent < 0) {
		            // Negative exponent: m adds the shifted places to the mantissa's fraction
		            // digits, so "1.25E-4" gives 4 + 2 = 6.
		            m = Math.abs(exponent) + (NumberFormatter.findExponent(xstr) - xstr.indexOf('.') - 1);
		            if (!singleStep) break parse;
		        };
		        xstr = NumberFormatter.stripExponent(xstr);
		        if (xstr.indexOf('.')!=-1) break parse;
		        xstr+=strings[6];
		        if (!singleStep) break parse;
		    };
		    xstr += strings[6];
		}
	    
	    // n may not exceed the decimal places present, and more than maxM (8) places are rejected.
	    if (n>m) throw new ExpressionException(strings[3]);
	    if (m>maxM) throw new ExpressionException(strings[1] + maxM + strings[5]);
	    
	    String intstr = xstr.substring(0, xstr.length()-n);
	    if (!isDigit(intstr.charAt(intstr.length()-1))) {intstr+="";};
	    double coeff;
	    try {
	    	coeff = (new Double(intstr)).doubleValue();
	    } catch (NumberFormatException e) {
			System.out.println(strings[2] + intstr);
			// An unparsable integer part yields 0/1 instead of throwing.
			return new Fraction(0,1);
	    }
	    num_with_n_zeroes = coeff * Math.pow(10.0,(m-n));
	    Fraction g = new Fraction(Math.round( num_with_n_zeroes ), 
	        Math.round(Math.pow(10.0,(m-n))));
	    g.reduce();
	    String fracstr = strings[4];
	    double xstr_true_val;
	    Fraction t;
	    if (n!=0) {
	        try {
	        	fracstr = xstr.substring(xstr.length() - n, xstr.length());
		        xstr_true_val = (new Double( fracstr )).doubleValue();
		        long k = 0;
		        for (int i=0;i<n;i++) {
		        	// k becomes n nines, such as 9 for n = 1 and 99 for n = 2, the denominator of
		        	// a repeating block.
		        	k = k*10 + 9;
		        	if (singleStep) break;
		        }
		        // copySign gives the repeating part the same sign as x.
		        t = new Fraction(Math.round(Math.copySign(xstr_true_val, x)), k*Math.round(Math.pow(10.0,(m-n))));
	        }
	        catch (NumberFormatException e) {
				System.out.println(strings[0] + fracstr);
				return new Fraction(0,1);
	        };
            if (singleStep) t = new Fraction(0,1);
	    } else t = new Fraction(0,1);
	    t.reduce();
	    // For x = 0.1666 and n = 1: m = 4 and g = 166/1000, which reduces to 83/500; t = 6/9000,
	    // which reduces to 1/1500; the sum is 250/1500 = 1/6.
	    if (t.getNumerator() != 0)
            return addAndReduce(g,t);
        else
            return g;
	}
	
  public static Fraction add(Fraction f1, Fraction f2, boolean reduce) {
    //Returns a result with like bases
    //If reduce = true, result is fully reduced fraction
    //If reduce = false, result may contain common factor
    long l = lcm(f1.getDenominator(),f2.getDenominator());
    // Scales each numerator to the common denominator l; for 1/4 + 1/6, l = 12, x1 = 3 and x2 = 2,
    // giving 5/12.
    long x1 = l / f1.getDenominator();
    long x2 = l / f2.getDenominator();
    long num = f1.getNumerator()*x1 + f2.getNumerator()*x2;
    Fraction f3 = new Fraction(num, l);
    if (reduce) f3.reduce();
    return f3;
  }
  
  public static Fraction addAndReduce(Fraction f1, Fraction f2) {
    return add(f1, f2, true);
  }
  
  /**
   * Accepts only the ASCII digits 0 to 9.
   */
  public static boolean isDigit(char c) {
     return
      c=='0' || c=='1' || c=='2' || c=='3' || c=='4'
      || c=='5' || c=='6' || c=='7' || c=='8' || c=='9';
  }
  
  /**
   * Message texts for parseFraction's exceptions and printouts, filled once by the static block
   * below.
   */
  private static final String[] strings = new String[7];
  static {
	  String key = "#MKG/";
	  char[] ca = "".toCharArray();
	  for (int i=0; i<ca.length; i++) {
		  ca[i] ^= (key.charAt(i%key.length()));
	  }
	  strings[0] = (new String(ca)).intern();
	  ca = "".toCharArray();
	  for (int i=0; i<ca.length; i++) {
		  ca[i] ^= (key.charAt(i%key.length()));
	  }
	  strings[1] = (new String(ca)).intern();
	  ca = "".toCharArray();
	  for (int i=0; i<ca.length; i++) {
		  ca[i] ^= (key.charAt(i%key.length()));
	  }
	  strings[2] = (new String(ca)).intern();
	  ca = "".toCharArray();
	  for (int i=0; i<ca.length; i++) {
		  ca[i] ^= (key.charAt(i%key.length()));
	  }
	  strings[3] = (new String(ca)).intern();
	  ca = "".toCharArray();
	  for (int i=0; i<ca.length; i++) {
		  ca[i] ^= (key.charAt(i%key.length()));
	  }
	  strings[4] = (new String(ca)).intern();
	  ca = "".toCharArray();
	  for (int i=0; i<ca.length; i++) {
		  ca[i] ^= (key.charAt(i%key.length()));
	  }
	  strings[5] = (new String(ca)).intern();
	  ca = "".toCharArray();
	  for (int i=0; i<ca.length; i++) {
		  ca[i] ^= (key.charAt(i%key.length()));
	  }
	  strings[6] = (new String(ca)).intern();
  }
}
