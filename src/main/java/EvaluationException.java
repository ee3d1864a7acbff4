/**
 * Exception carrying a message about a failed evaluation.
 */
public class EvaluationException extends Exception {
    private String message = null;

    /**
     * Constructor
     * @param msg message for the exception
     */
    public EvaluationException(String msg) {
        this.message = msg;
    }
    
    /**
     * @return message as String
     */
    public String getMessage() {
        return message;
    }
}
