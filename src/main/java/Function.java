/** Abstract superclass for implementing a specific function
 */
public abstract class Function {
    public String name = decoded;
    public int index = 0;
    private static final String decoded;

    // The default name is stored XOR-encoded with a rotating key
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        decoded = new String(chars).intern();
    }


    /**
     * Calculates the value of this function
     * @param args Arguments to use in function calculation
     * @return value of this function
     */
    public abstract double value(double[] args);
}
