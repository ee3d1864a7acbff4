// takes the bounds that a RangeEditorFrame applies
public interface BoundsListener {
	/**
	 * Takes the values entered in a RangeEditorFrame; the result tells whether they were taken.
	 */
	boolean applyBounds(double[] values);

	void showError(String message);
}
