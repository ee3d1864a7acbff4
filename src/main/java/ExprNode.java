import java.util.Vector;

public class ExprNode {
	int kind;
	double value;
	String text;
	Vector children;
	int weight;
	boolean negated;
	Function function;
	String alias;
	String name;
	double coefficient;
	boolean implicit;
	boolean grouped;
	
	public String toString() {
		switch (kind) {
		case 1:
			return "+";
		case 2:
			return "-";
		case 3:
			return "*";
		case 4:
			return "/";
		case 5:
			return "^";
		case 6:
			return "-";
		case 7:
			return name;
		case 8:
		case 9:
		case 10:
			return text;
		case 15:
			return "!";
		case 16:
			return strings[0];
		case 17:
			return "(";
		case 18:
			return ")";
		case 20:
			return "";
		case 21:
			return strings[2];
		default:
			return strings[1];
		}
	}
	
	public int childCount() {
		return children.size();
	}
	
	public ExprNode getChild(int i) {
		if (i>=0 && i<children.size())
			return (ExprNode) children.get(i);
		else
			return null;
	}
	
	public int getKind() {
		return kind;
	}
	
	public void visitChild(ExprVisitor v, int i) {
		if (!(i>=0 && i<children.size()))
			return;
		ExprNode n = (ExprNode) children.get(i);
		v.visit(n);
	}
	
	public String getName() {
		return name;
	}
	
	private static final String[] strings = new String[3];
	
	private static int count;
	
	static {
		String key = "J\u0001F0I";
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
		count = 0;
	}
}
