import java.io.Serializable;

/**
 * Lightweight wrapper around {@link ExpressionEvaluator}. Provides a simplified
 * interface for setting expressions at runtime and evaluating them.
 */
public class ExpressionWrapper implements Serializable {
    private static final long serialVersionUID = -7539970643469645124L;
    private ExpressionState state = new ExpressionState();
    private ExpressionEvaluator evaluator = new ExpressionEvaluator();

    //CONSTRUCTORS

    public ExpressionWrapper() {
        // Start with an empty expression
        setExpression("");
    }

    /**
     * Set GUI String representation to parse and use for calculations
     * @param expr GUI String to parse and use for calculations
     */
    public void setExpression(String expr) {
        evaluator.setExpression(expr);
    }

    /**
     * Evaluates the current expression.
     * @param x value to put into the function to calculate
     * @return outcome of this expressions
     * @throws EvaluationException if errors occur
     */
    public double evaluate(double x) throws EvaluationException {
        return evaluator.evaluate(x);
    }

    /**
     * Same as {@link #evaluate(double)}.
     * @param x value to put into the function to calculate
     * @return outcome of this expression
     * @throws EvaluationException if errors occur
     */
    public double evaluateChecked(double x) throws EvaluationException {
        return evaluate(x);
    }

    /**
     * Evaluates the expression without throwing.
     * @param x value to put into the function to calculate
     * @return result of expression or NaN in case of error
     */
    public double evaluateSafe(double x) {
        try {
            return evaluateChecked(x);
        }
        catch (EvaluationException ex) {
            return Double.NaN;
        }
    }

    public double[] sampleRange(double start, double stop, double step) {
        try {
            return evaluator.evaluateRange(start, stop, step, false);
        }
        catch (EvaluationException ex) {
            // errors yield an empty array
        }
        return new double[0];
    }
    
    /**
     * @return String describing this function
     */
    public String toString() {
        return evaluator.describe();
    }
}
