// size of the applet area in a stand-alone frame
public class FrameSettings {
	/**
	 * These are pixels of the applet area; AppFrame adds the window borders to them.
	 */
	public int width = 800;

	public int height = 740;
}
