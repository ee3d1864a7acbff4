/*
 * Turns an expression string into a tree once and evaluates that tree for given x values.
 * setExpression stores the text and drops the cached tree; the first evaluate or evaluateRange
 * parses it through Parser, whose methods nest from lowest to highest precedence and tag each
 * ExprNode with an integer kind. Evaluation then walks the tree, computing children before their
 * parent. Kinds: 1 add, 2 subtract, 3 multiply, 4 divide, 5 power, 6 negate, 7 function, 8 number,
 * 9 x, 15 factorial.
 */
import java.io.Serializable;
import java.util.Vector;

/**
 * Parses an expression in x into a tree of ExprNodes and evaluates it.
 * Grammar: numbers, x, pi, e, + - * /, ^ (right-associative), unary minus,
 * parentheses, postfix ! and the functions sin cos tan sqrt abs ln exp.
 */
public class ExpressionEvaluator implements Serializable {
	private static final long serialVersionUID = 1L;

	private String expression = "";

	/**
	 * Being transient, the tree is not serialized; after deserialization it is null and tree()
	 * parses the stored text again.
	 */
	private transient ExprNode root; // parsed tree, null until parsed

	public void setExpression(String expression) {
		this.expression = expression;
		// Parse errors in the new text only surface at the next evaluate call, not here.
		root = null;
	}

	public double evaluate(double x) throws EvaluationException {
		return valueAt(tree(), x);
	}

	// values at start, start+step, ... up to stop; NaN where undefined, or
	// when strict an exception at the first such value
	public double[] evaluateRange(double start, double stop, double step,
			boolean strict) throws EvaluationException {
		ExprNode tree = tree();
		// The 1e-9 keeps stop itself when division rounds low: 0.3 / 0.1 is 2.9999999999999996,
		// which would floor to 2, but with the nudge gives 3, so four values 0, 0.1, 0.2, 0.3.
		double[] values = new double[(int) Math.floor((stop - start) / step + 1e-9) + 1];
		for (int i = 0; i < values.length; i++) {
			// x is computed from i rather than summed step by step, so rounding does not build up
			// along the range.
			values[i] = valueAt(tree, start + i * step);
			if (Double.isNaN(values[i]) || Double.isInfinite(values[i])) {
				if (strict)
					throw new EvaluationException("undefined at x = " + (start + i * step));
				// Infinities are stored as NaN too, so callers see a single marker for undefined
				// points.
				values[i] = Double.NaN;
			}
		}
		return values;
	}

	public String describe() {
		return expression;
	}

	private static double valueAt(ExprNode tree, double x) {
		Evaluation evaluation = new Evaluation(x);
		evaluation.visit(tree);
		return evaluation.result;
	}

	private ExprNode tree() throws EvaluationException {
		if (root == null)
			root = new Parser(expression).parse();
		return root;
	}

	// evaluates a tree bottom-up; kinds as in ExprNode.toString
	private static class Evaluation implements ExprVisitor {
		private double x;

		double result;

		Evaluation(double x) {
			this.x = x;
		}

		/**
		 * Each child is visited in order and its result copied into args before the next child
		 * overwrites result.
		 */
		public void visit(ExprNode node) {
			double[] args = new double[node.childCount()];
			for (int i = 0; i < args.length; i++) {
				node.visitChild(this, i);
				args[i] = result;
			}
			switch (node.getKind()) {
			case 1: result = args[0] + args[1]; break;
			case 2: result = args[0] - args[1]; break;
			case 3: result = args[0] * args[1]; break;
			case 4: result = args[0] / args[1]; break;
			case 5: result = Math.pow(args[0], args[1]); break;
			case 6: result = -args[0]; break;
			// Function nodes have a single child, so args holds one value, read as a[0].
			case 7: result = node.function.value(args); break;
			case 8: result = node.value; break;
			case 9: result = x; break;
			case 15: result = Factorials.factorial(args[0]); break;
			}
		}
	}

	/**
	 * Returns null for any name not listed; matching is case-sensitive, so "Sin" is unknown.
	 */
	private static Function function(String name) {
		Function f = null;
		if (name.equals("sin")) f = new Function() { public double value(double[] a) { return Math.sin(a[0]); } };
		if (name.equals("cos")) f = new Function() { public double value(double[] a) { return Math.cos(a[0]); } };
		if (name.equals("tan")) f = new Function() { public double value(double[] a) { return Math.tan(a[0]); } };
		if (name.equals("sqrt")) f = new Function() { public double value(double[] a) { return Math.sqrt(a[0]); } };
		if (name.equals("abs")) f = new Function() { public double value(double[] a) { return Math.abs(a[0]); } };
		if (name.equals("ln")) f = new Function() { public double value(double[] a) { return Math.log(a[0]); } };
		if (name.equals("exp")) f = new Function() { public double value(double[] a) { return Math.exp(a[0]); } };
		if (f != null)
			f.name = name;
		return f;
	}

	// recursive descent, one method a precedence level
	private static class Parser {
		private String text;

		private int pos = 0;

		Parser(String text) {
			this.text = text;
		}

		ExprNode parse() throws EvaluationException {
			ExprNode node = sum();
			// Leftover input is an error: "2 3" parses 2, then fails at the 3.
			if (peek() != 0)
				throw error();
			return node;
		}

		private ExprNode sum() throws EvaluationException {
			ExprNode node = product();
			while (peek() == '+' || peek() == '-')
				node = node(text.charAt(pos++) == '+' ? 1 : 2, node, product());
			return node;
		}

		private ExprNode product() throws EvaluationException {
			ExprNode node = unary();
			while (peek() == '*' || peek() == '/')
				node = node(text.charAt(pos++) == '*' ? 3 : 4, node, unary());
			return node;
		}

		private ExprNode unary() throws EvaluationException {
			if (peek() == '-') {
				pos++;
				// Minus binds looser than ^: "-2^2" becomes -(2^2) = -4.
				return node(6, unary(), null);
			}
			return power();
		}

		private ExprNode power() throws EvaluationException {
			ExprNode node = postfix();
			if (peek() == '^') {
				pos++;
				// The exponent is parsed by unary, which leads back to power, so ^ is
				// right-associative (2^3^2 = 512) and may carry a sign (2^-1 = 0.5).
				return node(5, node, unary());
			}
			return node;
		}

		private ExprNode postfix() throws EvaluationException {
			ExprNode node = primary();
			while (peek() == '!') {
				pos++;
				// Factorial binds tightest: "3!^2" is 36 and "-3!" is -6.
				node = node(15, node, null);
			}
			return node;
		}

		private ExprNode primary() throws EvaluationException {
			char c = peek();
			int start = pos;
			if (c == '(') {
				pos++;
				ExprNode node = sum();
				expect(')');
				return node;
			}
			// Exponent notation is not read: "1e5" stops after 1 and then fails at the e.
			if (Character.isDigit(c) || c == '.') {
				while (pos < text.length()
						&& (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
					pos++;
				try {
					return number(Double.parseDouble(text.substring(start, pos)), text.substring(start, pos));
				} catch (NumberFormatException e) {
					throw error();
				}
			}
			if (!Character.isLetter(c))
				throw error();
			// A run of letters is one name, so "sinx" is an unknown name, and "2x" fails because
			// nothing joins 2 and x.
			while (pos < text.length() && Character.isLetter(text.charAt(pos)))
				pos++;
			String name = text.substring(start, pos);
			if (name.equals("x")) {
				ExprNode node = node(9, null, null);
				node.text = name;
				return node;
			}
			if (name.equals("pi"))
				return number(Math.PI, name);
			if (name.equals("e"))
				return number(Math.E, name);
			Function f = function(name);
			if (f == null)
				throw new EvaluationException("unknown name " + name);
			expect('(');
			// The single argument is a full sum, so "sin(x+1)" works.
			ExprNode node = node(7, sum(), null);
			expect(')');
			node.function = f;
			node.name = name;
			return node;
		}

		private ExprNode number(double value, String text) {
			ExprNode node = node(8, null, null);
			node.value = value;
			node.text = text;
			return node;
		}

		private static ExprNode node(int kind, ExprNode first, ExprNode second) {
			ExprNode node = new ExprNode();
			node.kind = kind;
			node.children = new Vector();
			// Null children are skipped, so childCount is 0, 1 or 2.
			if (first != null)
				node.children.addElement(first);
			if (second != null)
				node.children.addElement(second);
			return node;
		}

		// the next character that is not a space, or 0 at the end
		private char peek() {
			// Only spaces are skipped; a tab is an unexpected character.
			while (pos < text.length() && text.charAt(pos) == ' ')
				pos++;
			return pos < text.length() ? text.charAt(pos) : 0;
		}

		private void expect(char c) throws EvaluationException {
			if (peek() != c)
				throw error();
			pos++;
		}

		private EvaluationException error() {
			return new EvaluationException(pos < text.length()
					? "unexpected '" + text.charAt(pos) + "' at " + pos : "unexpected end");
		}
	}
}
