// a character and its script: -1 drawn lower, -2 drawn higher
public class StyledChar {
	public char ch;

	/**
	 * Public and unchecked, so any int can be stored in script.
	 */
	public int script;

	public StyledChar(char ch, int script) {
		this.ch = ch;
		this.script = script;
	}
}
