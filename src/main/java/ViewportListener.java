/**
 * Callback taking new bounds as x min, y min, x max, y max.
 */
public interface ViewportListener {
	void onViewportChange(double xmin, double ymin, double xmax, double ymax);
}
