/*
 * Lays out a container's children in a grid and positions each child in its cell. Each column is
 * as wide as the widest preferred width in it, and each row as tall as the tallest preferred
 * height. The whole grid is placed inside the container by an alignment key, and each child is
 * placed within its cell by a constraint key stored when it was added. addLayoutComponent and
 * removeLayoutComponent keep two parallel vectors of components and keys in step.
 * preferredLayoutSize fills the actualRows, actualCols, colWidths and rowHeights fields, and
 * layoutContainer calls it before distributeExtra, which enlarges those arrays in place, so that
 * order must hold. A shared toggle, read at the start of each pass, changes how the loops and
 * placement branches proceed.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * Cells are filled in row-major order: child index i lands in row i / actualCols and column i %
 * actualCols.
 */
public class AlignedGridLayout implements LayoutManager {
  /**
   * When true, distributeExtra grows columns and rows to use spare container space, and
   * layoutContainer sizes the grid to the container's inner area instead of the preferred size.
   */
  private boolean stretch = false;
  private int hGap;
  private int vGap;
  /**
   * Requested row count; zero means the row count is derived from the number of children.
   */
  private int rows;
  /**
   * Requested column count; zero means derived, and the constructor never leaves both rows and
   * cols at zero.
   */
  private int cols;
  /**
   * Grid dimensions actually used, written by preferredLayoutSize and read by layoutContainer and
   * distributeExtra.
   */
  private int actualRows;
  private int actualCols;
  /**
   * Key compared against table entries in layoutContainer to place the whole grid; a value
   * matching none of them centres the grid.
   */
  private String alignment;

  /**
   * Per-column maximum preferred width, reallocated on every preferredLayoutSize call and then
   * widened by distributeExtra when stretching.
   */
  private int[] colWidths;
  /**
   * Per-row maximum preferred height, with the same lifetime as colWidths.
   */
  private int[] rowHeights;

  /**
   * Parallel vectors: the constraint at index i belongs to the component at index i, and both are
   * added and removed together.
   */
  private Vector components;
  private Vector constraints;

  /**
   * Table of 15 keys used for both constraints and grid alignment, assigned once by the static
   * initializer before any constructor can run.
   */
  private static final String[] strings;


  public AlignedGridLayout(int rows, int cols) {
    // Uses gaps of 2 pixels, no stretching, and strings[2] as the alignment key.
    this(rows, cols, 2, 2, false, strings[2]);
  }

  public AlignedGridLayout(int rows, int cols, int hgap, int vgap,
    boolean stretch, String alignment)
  {
    super();
    // With both at zero there would be no dimension to divide the child count by. Forcing rows to
    // 1 gives one row whose column count equals the child count, e.g. 4 children give 1 x 4.
    if ((rows == 0) && (cols == 0)) {
      rows = 1;
    }
    this.rows = rows;
    this.cols = cols;
    this.hGap = hgap;
    this.vGap = vgap;
    this.stretch = stretch;
    this.alignment = alignment;
    components = new Vector();
    constraints = new Vector();
  }

  /**
   * Records the constraint key for a component; layoutContainer looks it up by identity when
   * placing that component.
   */
  public void addLayoutComponent(String name, Component component) {
    if (name == null) {
      // A component added without a name gets strings[0], which layoutContainer uses to stretch
      // the component over its whole cell.
      name = strings[0];
    }
    // Adding the same component twice appends a second entry; indexOf in layoutContainer and
    // removeLayoutComponent only ever finds the first one.
    components.addElement(component);
    constraints.addElement(name);
  }

  /**
   * Computes the grid shape, then the max preferred width per column and height per row, and sums
   * them with gaps and insets. The shape and arrays are left in fields for the caller.
   */
  public Dimension preferredLayoutSize(Container container) {
    boolean z = Switches.toggle;
    Insets insets = container.getInsets();
    int nmembers = container.getComponentCount();
    int width = insets.left + insets.right;
    int height = insets.top + insets.bottom;
    // With the toggle clear, the first case that applies breaks out of this block. Example: rows
    // 0, cols 3 and 7 children give ceil(7/3) = 3 rows of 3 columns; the cast to double keeps the
    // division from truncating.
    sizing: {
      if (rows == 0) {
        // cols specified, rows automatic
        actualRows = (int) Math.ceil(
            (double)nmembers / cols);
        actualCols = cols;
        if (!z) {
          break sizing;
        }
        Counters.counter++;
      }
      // Example: rows 2, cols 0 and 5 children give 2 rows and ceil(5/2) = 3 columns.
      if (cols == 0) {
        // rows specified, cols automatic
        actualRows = rows;
        actualCols = (int) Math.ceil(
            (double)nmembers / rows);
        if (!z) {
          break sizing;
        }
      }
      // Both counts were given. If they hold too few cells, rows are kept and columns grow: rows
      // 2, cols 2 and 5 children give 3 columns. Otherwise the requested shape is used as is.
      if (rows * cols < nmembers) {
        // rows and cols not big enough
        actualRows = rows;
        actualCols = (int) Math.ceil(
            (double)nmembers / rows);
        if(z){
        actualRows = rows;
        actualCols = cols;
      }
      } else {
        // rows and cols big enough (and possibly one to spare)
        actualRows = rows;
        actualCols = cols;
      }
    }
    // New arrays start at zero, so each maximum below only ever grows from zero.
    colWidths = new int[actualCols];
    for (int col = 0; col < actualCols; col = 1+(z?col:col)) {
      colWidths[col] = 0;
      if (z) {
        break;
      }
    }
    rowHeights = new int[actualRows];
    for (int row = 0; row < actualRows; row = 1 + (z?row:row)) {
      rowHeights[row] = 0;
      if (z) {
        break;
      }
    }
    // Scans cells row-major. The last row may be only partly filled, so the scan stops at the
    // first index past the last child, e.g. index 5 in a 2 x 3 grid holding 5 children.
    loop: for (int row = 0; row < actualRows; row = 1 + (z?row:row)) {
      for (int col = 0; col < actualCols; col = 1 + (z?col:col)) {
        int ndx = row * actualCols + col;
        if (!z && (ndx >= nmembers)) {
          break loop;
        }
        // Each child's preferred size can raise both its column's width and its row's height.
        Component c = container.getComponent(row * actualCols + col);
        Dimension d = c.getPreferredSize();
        if (colWidths[col] < d.width) {
          colWidths[col] = d.width;
        }
        if (rowHeights[row] < d.height) {
          rowHeights[row] = d.height;
        }
        if (z) {
          break;
        }
      }
      if (z) {
        break;
      }
    }
    int tmpWidth = 0;
    for (int i = 0; i < actualCols; i = 1 + (z?i:i)) {
      tmpWidth += colWidths[i];
      if (z) {
        break;
      }
    }
    int tmpHeight = 0;
    for (int i = 0; i < actualRows; i = 1  + (z?i:i)) {
      tmpHeight += rowHeights[i];
      if (z) {
        break;
      }
    }
    // Gaps fall only between cells, so n columns add n - 1 gaps. Example: widths 40, 60 and 50
    // with hGap 2 and no insets give 150 + 4 = 154.
    width += tmpWidth + (actualCols - 1) * hGap;
    height += tmpHeight + (actualRows - 1) * vGap;
    return new Dimension(width, height);
  }

  /**
   * Sizes the grid, spreads spare space if stretching, picks the grid's size and origin from the
   * alignment key, then sets each child's bounds from its constraint key.
   */
  public void layoutContainer(Container container) {
    boolean z = Switches.toggle;
    Insets insets = container.getInsets();
    int xOffset = insets.left;
    int yOffset = insets.top;

    int nmembers = container.getComponentCount();
    Dimension d = container.getSize();
    int concreteWidth = d.width - insets.left - insets.right;
    int concreteHeight = d.height - insets.top - insets.bottom;
    // Recomputed on every layout, so the shape and arrays reflect the current children before
    // distributeExtra modifies them.
    Dimension prefSize = preferredLayoutSize(container);
    int pWidth = prefSize.width - insets.left - insets.right;
    int pHeight = prefSize.height - insets.top - insets.bottom;
    // Must come after preferredLayoutSize: it enlarges the arrays that call just rebuilt, and
    // doing it first would be overwritten.
    distributeExtra(container, prefSize);

    int width = 0;
    // If the preferred width exceeds the available width, the preferred width is kept and the grid
    // overflows, which can make the centred offset negative. Otherwise a stretched grid takes the
    // available width.
    if (pWidth > concreteWidth) {
      width = pWidth;
    } else if (stretch) {
      width = (z?pWidth:concreteWidth);
    } else {
      width = pWidth;
    }
    int height = 0;
    if (pHeight > concreteHeight) {
      height = pHeight;
    } else if (stretch) {
      height = (z?pHeight:concreteHeight);
    } else {
      height = pHeight;
    }
    // Origin of the grid's top-left corner. Example for a centred grid: insets.left 5, available
    // width 300 and grid width 200 give x0 = 5 + 50 = 55.
    int x0 = 0;
    int y0 = 0;
    // while the toggle is set the grid is always centred
    if (alignment.equals(strings[8]) && !z) {
      x0 = insets.left + (concreteWidth - width) / 2;
      y0 = insets.top;
    } else if (alignment.equals(strings[9]) && !z) {
      x0 = insets.left + (concreteWidth - width) / 2;
      y0 = insets.top + concreteHeight - height;
    } else if (alignment.equals(strings[6]) && !z) {
      x0 = insets.left + concreteWidth - width;
      y0 = insets.top + (concreteHeight - height) / 2;
    } else if (alignment.equals(strings[10]) && !z) {
      x0 = insets.left;
      y0 = insets.top + (concreteHeight - height) / 2;
    } else if (alignment.equals(strings[14]) && !z) {
      x0 = insets.left + concreteWidth - width;
      y0 = insets.top;
    } else if (alignment.equals(strings[5]) && !z) {
      x0 = insets.left;
      y0 = insets.top;
    } else if (alignment.equals(strings[4]) && !z) {
      x0 = insets.left + concreteWidth - width;
      y0 = insets.top + concreteHeight - height;
    } else if (alignment.equals(strings[7]) && !z) {
      x0 = insets.left;
      y0 = insets.top + concreteHeight - height;
    } else {
      x0 = insets.left + (concreteWidth - width) / 2;
      y0 = insets.top + (concreteHeight - height) / 2;
  }
    // Each row starts at x0 and moves down by its own height plus vGap; each cell moves right by
    // its column width plus hGap.
    int y = y0;
    Dimension pref = null;
    loop: for (int row = 0; row < actualRows; row = 1 + (z?row:row)) {
      int x = x0;
      int rowHeight = rowHeights[row];
      for (int col = 0; col < actualCols; col = 1 + (z?col:col)) {
        int colWidth = colWidths[col];
        int ndx = row * actualCols + col;
        // Stops at the first empty cell of a partly filled last row, as in preferredLayoutSize.
        if (!z && (ndx >= nmembers)) {
          break loop;
        }
        Component component =
            container.getComponent(row * actualCols + col);
        // Needed by every branch that centres or edge-aligns the component or keeps its preferred
        // width or height.
        pref = component.getPreferredSize();
        String constraint = null;
        // Children that did not go through addLayoutComponent are not in the vector and fall back
        // to the default key strings[0].
        int mndx = components.indexOf(component);
        if (mndx != -1) {
          constraint = (String) constraints.elementAt(mndx);
          constraint = (z?strings[0]:constraint);
        } else {
          constraint = strings[0];
        }
        // without the toggle the first matching constraint wins,
        // with it every matching placement is applied in turn
        place: {
          if (constraint.equals(strings[0])) {
            component.setBounds(x, y, colWidth, rowHeight);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[2])) {
            component.setBounds(x + (colWidth - pref.width) / 2,
                y + (rowHeight - pref.height) / 2, pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[8])) {
            component.setBounds(x + (colWidth - pref.width) / 2,
                y, pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[9])) {
            component.setBounds(x + (colWidth - pref.width) / 2,
                y + rowHeight - pref.height, pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[6])) {
            component.setBounds(x + colWidth - pref.width,
                y + (rowHeight - pref.height) / 2, pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[10])) {
            component.setBounds(x, y + (rowHeight - pref.height) / 2,
                pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[14])) {
            component.setBounds(x + colWidth - pref.width, y,
                pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[5])) {
            component.setBounds(x, y, pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[4])) {
            component.setBounds(x + colWidth - pref.width,
                y + rowHeight - pref.height, pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[7])) {
            component.setBounds(x, y + rowHeight - pref.height,
                pref.width, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[11])) {
            component.setBounds(x, y, colWidth, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[1])) {
            component.setBounds(x, y + rowHeight - pref.height,
                colWidth, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[13])) {
            component.setBounds(x, y + (rowHeight - pref.height) / 2,
                colWidth, pref.height);
            if (!z) {
              break place;
            }
          }
          if (constraint.equals(strings[12])) {
            component.setBounds(x + colWidth - pref.width, y,
                pref.width, rowHeight);
            if (!z) {
              break place;
            }
          }
          // strings[3] pins the component to the cell's left edge at full row height. With the
          // toggle clear, the else branch is reached only by a key matching none of the tests
          // above, and it centres the component horizontally at full row height.
          if (constraint.equals(strings[3])) {
            component.setBounds(x, y, pref.width, rowHeight);
            if (z) {
              component.setBounds(x + (colWidth - pref.width) / 2, y,
                  pref.width, rowHeight);
            }
          } else {
            component.setBounds(x + (colWidth - pref.width) / 2, y,
                pref.width, rowHeight);
          }
        }
        x += colWidth + hGap;
        if (z) {
          break;
        }
      }
      y += rowHeight + vGap;
      if (z) {
        break;
      }
    }
    // The shared toggle is inverted after a pass only once Counters.counter is non-zero, and that
    // counter is raised only in the sizing block of preferredLayoutSize.
    if (Counters.counter != 0) {
      Switches.toggle = !z;
    }
  }

  /**
   * Gives free space to the cells one pixel at a time, round-robin from the first column and the
   * first row. Gap totals are taken off both the available and the preferred sizes, so their
   * difference is the space the cells alone can gain.
   */
  private void distributeExtra(Container container, Dimension prefSize) {
    boolean z = Switches.toggle;
    Insets insets = container.getInsets();
    int concreteWidth = container.getSize().width -
        insets.left - insets.right;
    int concreteHeight = container.getSize().height -
        insets.top - insets.bottom;
    int pWidth = prefSize.width - insets.left - insets.right;
    int pHeight = prefSize.height - insets.top - insets.bottom;
    concreteWidth -= (actualCols - 1) * hGap;
    concreteHeight -= (actualRows - 1) * vGap;
    pWidth -= (actualCols - 1) * hGap;
    pHeight -= (actualRows - 1) * vGap;
    // Without stretching, the arrays keep their preferred sizes and the grid is only positioned by
    // alignment.
    if (!stretch) {
      return;
    }
    // The actualCols check keeps the loop from spinning when there are no columns to take pixels.
    // Example: 7 spare pixels over 3 columns add 3, 2 and 2.
    if (concreteWidth > pWidth && actualCols > 0) {
      int extraToAdd = concreteWidth - pWidth;
      // The outer loop repeats full passes while pixels remain, and the inner loop stops mid-pass
      // as soon as they run out, so every pixel is given exactly once.
      for (int extraCount = extraToAdd; extraCount > 0;) {
        for (int col = 0; col < actualCols; col = 1 + (z?col:col)) {
          colWidths[col] += 1;
          extraCount -= 1;
          if (!z && (extraCount <= 0)) {
            break;
          }
          if (z) {
            break;
          }
        }
        if (z) {
          break;
        }
      }
    }
    // Same scheme for rows. Example: 5 spare pixels over 2 rows add 3 and 2.
    if (concreteHeight > pHeight && actualRows > 0) {
      int extraToAdd = concreteHeight - pHeight;
      for (int extraCount = extraToAdd; extraCount > 0;) {
        for (int row = 0; row < actualRows; row = 1 + (z?row:row)) {
          rowHeights[row] += 1;
          extraCount -= 1;
          if (!z && (extraCount <= 0)) {
            break;
          }
          if (z) {
            break;
          }
        }
        if (z) {
          break;
        }
      }
    }
  }

  /**
   * No smaller size is offered, so the minimum always equals the preferred size.
   */
  public Dimension minimumLayoutSize(Container container) {
    return preferredLayoutSize(container);
  }

  /**
   * Removes the first matching entry from both vectors at the same index so they stay aligned; a
   * component that was never registered is ignored.
   */
  public void removeLayoutComponent(Component component) {
    int mndx = components.indexOf(component);
    if (mndx != -1) {
      components.removeElementAt(mndx);
      constraints.removeElementAt(mndx);
    }
  }


static{
     // Fills the 15-entry key table. Each entry converts a literal to chars, XORs each char with
     // one of five fixed values chosen by its position modulo 5, and interns the result.
     String[] decoded = new String[15];
     
             char[] chars=("").toCharArray();
        int len = chars.length;
             char[] buf=chars;
             // The loop condition re-reads buf.length on every pass, and the five values repeat
             // every five characters.
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             // Interning makes equal results share one instance; the layout still compares keys
             // with equals, so that does not depend on interning.
             String text = new String(buf).intern();
             len = chars.length;
     decoded[0]=text;
             // Each following block repeats the same steps for the next table index.
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[1]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[2]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[3]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[4]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[5]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[6]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[7]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[8]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[9]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[10]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[11]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[12]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[13]=text;
             chars=("").toCharArray();
        len = chars.length;
             buf=chars;
             for (int i2=0; i2<(len=buf.length) ;++i2){
                 switch (i2%5) { 
                     case 0:
                         buf[i2]=(char)(buf[i2]^76); 
                         break; 
                     case 1:
                         buf[i2]=(char)(buf[i2]^10); 
                         break;
                     case 2:
                         buf[i2]=(char)(buf[i2]^14); 
                         break; 
                     case 3:
                         buf[i2]=(char)(buf[i2]^56); 
                         break;
                     default:
                         buf[i2]=(char)(buf[i2]^7);
                 }
             }
             text = new String(buf).intern();
             len = chars.length;
     decoded[14]=text;
     // The table is published to the static field only after all 15 entries are filled.
     strings=decoded;
}

}
