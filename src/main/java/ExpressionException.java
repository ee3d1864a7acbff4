/**
 * Exception that returns the message passed to its constructor.
 */
public class ExpressionException extends Exception {
    String message = null;
    public ExpressionException(String s) {
        super(s);
        this.message = s;
    }

	public String getMessage() {
		return message;
	}
}
