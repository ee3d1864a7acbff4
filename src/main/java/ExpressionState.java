/*
 * Serializable type with no fields; serialVersionUID pins its stream version.
 */
import java.io.Serializable;

public class ExpressionState implements Serializable {
	private static final long serialVersionUID = 1L;
}
