/*
 * Keeps a Vector of Double values in descending order and derives summary statistics from it.
 * addSorted places each value with a linear scan, so index 0 holds the largest value and the last
 * index holds the smallest. max, min, median and range read those ends or the middle directly. The
 * quartile methods instead build ascending slices through slice, which reverses the whole vector
 * first, and take the median of each slice with medianOf.
 */
import java.util.Vector;

// keeps doubles in descending order as they are added
public class SortedDoubles extends Vector {
  
  /**
   * Printed before the element count when quartiles gets fewer than three values.
   */
  private static final String MESSAGE_PREFIX = unscramble("");
  
  public void addSorted(double data) {
    
    Double d = new Double(data);
    
    int i = 0;
    // if vector is empty (size==0) then add element
    if (size() == 0) {
      addElement(d);
      return;
    }
    // while i is less than size of vector and d is smaller than element
    // at i then raise i
    while(i < size() && d < ((Double)elementAt(i))) {
     
      i++;
      
    }
    // The scan stops at the first element not greater than d, so a value equal to existing ones
    // goes in front of them; e.g. adding 5 to [9, 5, 2] stops at i = 1 and gives [9, 5, 5, 2].
    // When d is smaller than every element, i reaches size() and the value is appended.
    insertElementAt(d, i);
    
    
  }
  public double max() {
    if (size() == 0)
      return Double.NaN;
    return ((Double)elementAt(0)).doubleValue();
  }
  public double min() {
    if (size() == 0)
      return Double.NaN;
    return ((Double)elementAt(size()-1)).doubleValue();
  }
  public double median() {
    // An empty vector yields 0 here, while max and min yield NaN.
    if (size() == 0)
      return 0;
    
    // if size is odd:
    if(size()%2==1) {
      return ((Double)elementAt((size()-1)/2)).doubleValue();
    }
    // For an even count the two middle elements are averaged; e.g. [8, 6, 4, 2] gives (4 + 6) / 2
    // = 5, and the descending order does not change the pair.
    return (((Double)elementAt(size()/2)).doubleValue() + (((Double)elementAt(size()/2 - 1)).doubleValue()))/2;
    
  }
  public double[] quartiles(boolean includeMid) {
    
    // With fewer than three values a half could be empty, so it prints MESSAGE_PREFIX with the
    // count and returns {0, 0} instead.
    if (size() < 3) {
      System.out.println(MESSAGE_PREFIX+size());
      double[] s = new double[2];
      s[0] = 0;
      s[1] = 0;
      return s;
    }
    
    // An even count has no single middle element, so including it gives the same split as
    // excluding it.
    if (includeMid && (size()%2==0)) {
      return quartiles(false);
    }
    
    if (!(size()%2==0) && includeMid) {
      double[] s = new double[2];
      // Both halves share the middle element; for ascending 1..7, mid = 3, and slices [0,4) =
      // 1,2,3,4 and [3,7) = 4,5,6,7 give quartiles 2.5 and 5.5.
      int mid = size()/2;
      s[0] = medianOf(toDoubleArray(slice(0, mid+1)));
      s[1] = medianOf(toDoubleArray(slice(mid, size())));
      return s;
    }
    Vector firstPartition;
    Vector secondPartition;
    // Exclusive split: for 1..7 the halves are [0,3) = 1,2,3 and [4,7) = 5,6,7, giving quartiles 2
    // and 6 and leaving out the middle 4; for six values they are [0,3) and [3,6).
    if (size()%2==0) {
      firstPartition = slice(0, size()/2);
    } else {
      firstPartition = slice(0, (size()-1)/2);
    }
    if (size()%2==0) {
      secondPartition = slice(size()/2, size());
    } else {
      secondPartition = slice((size()+1)/2, size());
    }
    
    // get first median
    double[] s = new double[2];
    s[0] = medianOf(toDoubleArray(firstPartition));
    s[1] = medianOf(toDoubleArray(secondPartition));
    return s;
  }
  
  public double lowerQuartile(boolean includeMid) {
    return quartiles(includeMid)[0];
  }
  public double upperQuartile(boolean includeMid) {
    return quartiles(includeMid)[1];
  }
  public double iqr(boolean includeMid) {
    
    double[] qs = quartiles(includeMid);
    
    return qs[1] - qs[0];
    
  }
  
  /**
   * Needs at least one element; with the descending order this is the first value minus the last,
   * i.e. max minus min.
   */
  public double range() {
    return ((Double)elementAt(0)).doubleValue() - ((Double)elementAt(size()-1)).doubleValue();
  }
  
  /**
   * Expects a non-empty array; an odd length picks the middle index, e.g. b[2] for length 5, and
   * an even length averages b[1] and b[2] for length 4.
   */
  protected double medianOf(double[] b) {
    if (!(b.length%2==0)) {
      return b[b.length/2];
    }
    return average(b[b.length/2 - 1 ], b[b.length/2]);
  }
  protected double average(double a, double b) {
    return (a+b)/2;
  }
  /**
   * Indices count from the ascending copy, so slice(0, k) holds the k smallest values; indices
   * outside [0, size()) are skipped rather than rejected.
   */
  protected Vector slice(int begin, int end) {
    Vector rev = reversed(this);
    Vector b = new Vector();
    for (int i=0; i<rev.size(); i++) {
      if (i>=begin && i<end) {
        b.addElement(rev.elementAt(i));
      }
    }
    return b;
  }
  protected Vector reversed(Vector vector) {
    Vector reversed = new Vector(vector.size());
    for (int i=0; i<vector.size(); i++) {
      reversed.addElement(vector.elementAt(vector.size()-1 - i));
    }
    return reversed;
  }
  /**
   * Every element must be a Double, or the cast throws ClassCastException.
   */
  protected double[] toDoubleArray(Vector vector) {
    double[] doubles = new double[vector.size()];
    for (int i=0; i<vector.size(); i++) {
      doubles[i] = ((Double)vector.elementAt(i)).doubleValue();
    }
    return doubles;  
  }
  
  // reverses the XOR scrambling of the string constant
  private static String unscramble(String text) {
    // Each character is XORed with one of five keys that cycle by position, and the result is
    // interned.
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 19;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 6;
          break;
        case 3:
          key = 105;
          break;
        default:
          key = 57;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
}
