/**
 * Callback that ExprNode.visitChild passes a child node to, one node per call.
 */
public interface ExprVisitor {
	void visit(ExprNode node);
}
