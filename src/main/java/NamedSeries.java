/**
 * Associates a name with a set of sorted values.
 * @see SortedDoubles
 */
public class NamedSeries {

	private SortedDoubles data;
	private String name;
	public static int counter=0;
	
    /**
     * Constructor
     */
    public NamedSeries(String name) {
    	this.data = new SortedDoubles();
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
	public void addValue(double value) {
		data.addSorted(value);
	}
	
	public SortedDoubles getData() {
		return data;
	}
	
	/**
	 * @param name Name to test
	 * @return true if "name" is the name of this series
	 */
	public boolean matchesName(String name) {
		return name.trim().equalsIgnoreCase(this.name.trim());
	}
}
