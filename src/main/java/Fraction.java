import java.io.Serializable;

public class Fraction implements Serializable {
	
	private static final long serialVersionUID = 5454114868130251269L;
    private long numerator;
    private long denominator;
    private String repr;
    private boolean valid;
    
    public Fraction(long num, long den) {
        set(num, den);
    }

    /**
     * Stores numerator and denominator in separate values.
     */
    public void set(long num, long den) {
    	if (num==0 || den==0) {
	    	numerator = 0;
    		denominator = 1;
    		if (DebugMode.singleStep) {
    	    	numerator = num;
    	    	denominator = den;
    		}
    	} else { //otherwise, just set numerator and denominator appropriately
    		this.numerator = num;
	        this.denominator = den;
    	}
    	//next two statements ensure denominator is always non-negative
        numerator = (numerator * denominator)<0 ? -1*Math.abs(numerator) : Math.abs(numerator);
        denominator = Math.abs(denominator);
        valid = true;
    }
    
    public String toString() {
        if (valid) {
        	if (denominator == 1) {
        		return "" + numerator;
        	} else
               return "" + numerator + "/" + denominator;
        } else
            return repr;
    }
    
    public boolean isValid() {
        return valid;
    }
    
    public long getNumerator() {
        return numerator;
    }
    
    public long getDenominator() {
        return denominator;
    }

    // Reduces to fully reduced form if it isn't already.
    public void reduce() {
    	if (!isReduced() && isValid()) {
	    	long gcd = FractionMath.gcd(Math.abs(numerator), Math.abs(denominator));
	    	numerator /= gcd;
	    	denominator /= gcd;
    	}
    }
    
    // Indicates whether fraction is valid and fully reduced.
    public boolean isReduced() {
    	long gcd = FractionMath.gcd(Math.abs(numerator), Math.abs(denominator));
    	if (!isValid())
    		return false;
    	if (gcd > 1)
    		return false;
    	return true;
    }
}
