/*
 * Draws a numeric axis into the inherited graphics context as a line with tick marks and text
 * labels, either horizontally with labels below it or vertically with labels to its left. drawAxis
 * does all the work in one pass. It first builds the label strings, taken from labelSource or
 * produced by stepping from tickMin by tickStep up to tickMax, and measures the widest and tallest
 * label. It then spaces the ticks evenly between the margins. When labels would overlap, it
 * switches labelMode to staggered rows or to labelling every interval-th tick, and that mode
 * persists across later drawAxis calls until setAxis resets it.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

public class TickAxis
    extends BaseCanvas {

    // private data (instance variables)
    private Color lineColor; // color of the axis line, ticks and labels
    /**
     * rangeStart and rangeEnd are checked against the sign of the step in validateStep, while
     * tickMin and tickMax bound the generated labels; setBounds sets both pairs together.
     */
    private double rangeStart, rangeEnd, tickMin, tickMax;
    private int orientation; // -2 horizontal, -1 vertical
    /**
     * 0 lets the next drawAxis choose a layout; -1 staggers labels and -2 labels only some ticks,
     * and either value is kept until setAxis resets it.
     */
    private int labelMode = 0;
    /**
     * Added to the measured label width when horizontal, or to the label height when vertical,
     * before the overlap test.
     */
    private double padding = 0.0; // spacing beyond max string size (defaults to 0)
    private Font font = null;
    private Color background = Color.white, foreground = Color.black;
    private double tickStep = 1;
    /**
     * Digit count used for formatting and rounding generated labels, recomputed in drawAxis.
     */
    private int decimals;
    private boolean valid = true;

    // drawAxis() variables
    private boolean useLabelList; // true to take the labels from labelSource
    /**
     * Working values that drawAxis recomputes on every call.
     */
    private double step;
    private double labelSpan;
    private double maxLabelWidth, maxLabelHeight;
    private int lastLabelWidth = 0;
    private double xPos, yPos;
    private double ratio;
    private double rawInterval;
    private double interval;

    private int startX, endX, labelX;
    private int startY, endY, labelY;
    /**
     * marginStart insets both horizontal ends and places the vertical axis in from the right edge;
     * marginEnd places the horizontal axis down from the top and insets both vertical ends.
     */
    private double marginStart = 0.0, marginEnd = 0.0;
    private Vector labels;
    private Vector labelSource;

    // Public constructor...
    public TickAxis(Color fillColor, int width, int height, double axisPadding, int rangeStart, int rangeEnd, int orientation, Color tickColor, double tStep, double marginStart, double marginEnd) {
      // Widens the integer range to double and forwards to the double constructor.
      this(fillColor, width, height, axisPadding, (double)rangeStart, (double)rangeEnd,
           orientation, tickColor, tStep, marginStart, marginEnd);
    }
    public TickAxis(Color fillColor, int width, int height, double axisPadding, double rangeStart, double rangeEnd, int orientation, Color tickColor, double tStep, double marginStart, double marginEnd) {
      // fillColor becomes the line and label colour, and the range is copied into both the
      // validation range and the tick range, so labels span it until setTickRange narrows them.
      super(width, height);

      // set up our variables
      lineColor = fillColor;
      this.rangeStart = rangeStart;
      this.rangeEnd = rangeEnd;
      this.tickMin = rangeStart;
      this.tickMax = rangeEnd;
      padding = axisPadding;
      this.orientation = orientation;
      foreground = tickColor;
      tickStep = tStep;
      this.marginStart = marginStart;
      this.marginEnd = marginEnd;
    }

    public void setFont(Font f) { font = f; }

    /**
     *
     * Paint the axis and tick labels.
     */
    public void drawAxis() {


      // Returns quietly while no graphics context exists.
      if (graphics == null)
        return;
      graphics.setColor(background);
      graphics.fillRect(0, 0, getSize().width, getSize().height);

      graphics.setColor(lineColor);
      // Without a set font, a plain 12-point font named by STRINGS[0] is used.
      graphics.setFont(font == null ? new Font(STRINGS[0], Font.PLAIN, 12) : font);

      FontMetrics fontMetrics = graphics.getFontMetrics();

      // Maximums are reset so that each call measures only the current labels.
      maxLabelWidth = 0;
      maxLabelHeight = 0;
      xPos = 0;
      yPos = 0;

      // When useLabelList is set, labels are copied from labelSource in order and the widest is
      // measured; the height is the font line height, which is the same for every label.
      if (useLabelList) {
        labels = new Vector();
        for (int i = 0; i<labelSource.size(); i++) {
          labels.addElement(labelSource.elementAt(i));
          if(fontMetrics.stringWidth((String)labels.lastElement()) > maxLabelWidth) {
            maxLabelWidth = fontMetrics.stringWidth((String)labels.lastElement());
          }
        }

        if(fontMetrics.getHeight() > maxLabelHeight) {
          maxLabelHeight = fontMetrics.getHeight();
        }

      }
      else {
        // Throws IllegalArgumentException when the step is zero or points away from rangeEnd.
        if (!validateStep(rangeStart, rangeEnd, tickStep))
          return; // failed
        labels = new Vector();
        // Using the larger of the two digit counts keeps every stepped value printable exactly;
        // e.g. tickMin 0 and tickStep 0.25 give decimals = 2.
        decimals = (decimalPlaces(tickMin) > decimalPlaces(tickStep)) ? decimalPlaces(tickMin) : decimalPlaces(tickStep);

        if (tickStep > 0) {

          // Rounding before the comparison keeps float drift from dropping the last tick: stepping
          // 0.1 from 0 reaches 0.30000000000000004, which is compared after rounding to one digit
          // against a tickMax of 0.3.
          for (double i=tickMin; roundTo(i, decimals)<=tickMax; i+=tickStep) {

            labels.addElement(trimTrailingZeros(NumberFormatter.format(i, decimals)));
            if(fontMetrics.stringWidth((String)labels.lastElement()) > maxLabelWidth) {
              maxLabelWidth = fontMetrics.stringWidth((String)labels.lastElement());
            }
          }
        }
        else {
          // A negative step counts down, so the loop runs while the rounded value stays at or
          // above tickMax.
          for (double i=tickMin; roundTo(i, decimals)>=tickMax; i+=tickStep) {

            labels.addElement(trimTrailingZeros(NumberFormatter.format(i, decimals)));
            if(fontMetrics.stringWidth((String)labels.lastElement()) > maxLabelWidth) {
              maxLabelWidth = fontMetrics.stringWidth((String)labels.lastElement());
            }
          }
        }
        if(fontMetrics.getHeight() > maxLabelHeight) {
          maxLabelHeight = fontMetrics.getHeight();
        }
      }



      // horizontal orientation with labels below the axis line
      if (orientation == -2) {
        // The padding is added to maxLabelWidth itself, so the overlap tests below use the padded
        // width; step keeps this width only when there is a single label.
        step = (maxLabelWidth += padding);
        labelSpan = maxLabelHeight;
        // The line runs from marginStart to width - marginStart, rounded to whole pixels, at y =
        // marginEnd.
        startX = (int)Math.floor(marginStart + 0.5);
        endX = (int)Math.floor((getSize().width - marginStart) + 0.5);
        labelX = 0;
        startY = (int)Math.floor(marginEnd + 0.5);
        endY = startY;
        // height / 10 is integer division, so tick ends drop that many whole pixels below the
        // line.
        labelY = startY + (int)Math.floor((getSize().height / 10) + 0.5);

        if ((labels.size() - 1) > 0) {
          // Ticks are spread evenly; e.g. width 400, marginStart 20 and 10 labels give (380 - 20)
          // / 9 = 40 px apart.
          step = (double)(endX - startX) / (labels.size() - 1);
        }

        // -1: staggered labels, -2: label only every interval-th tick
        if (maxLabelWidth > step && labelMode == 0) {
          // With a padded width of 60 and a step of 40, 60 <= 80 selects staggering; a width of
          // 100 exceeds 80 and selects every-interval labels.
          if (maxLabelWidth <= (2 * step)) {
            labelMode = -1;
          } else {
            labelMode = -2;
          }
        }

        if (labelMode == -1) {
          for (int i=0; i<labels.size(); i++) {

            // yPos is the x where the label text starts, centred under the tick at xPos.
            yPos = (i*step) + marginStart - (fontMetrics.stringWidth((String)labels.elementAt(i)) / 2);
            yPos = Math.floor(yPos + 0.5);
            xPos = (i*step) + marginStart;
            xPos = Math.floor(xPos + 0.5);
            // Even labels sit height / 20 below the line, and each odd label is pushed one text
            // line plus 2 px further down, so neighbours alternate between two rows.
            if (i%2 == 0) {
              labelY = startY + (int)Math.floor((getSize().height / 20) + 0.5);
            } else {
              labelY += (int)Math.floor(fontMetrics.getHeight() + 2 + 0.5);
            }

            graphics.drawLine((int)xPos, startY, (int)xPos, labelY);
            graphics.drawString((String)labels.elementAt(i), (int)yPos, (int)(labelY + maxLabelHeight + 2));

          }
        }

        else if (labelMode == -2) {
          // interval works out to maxLabelWidth / step: with a span of 360, width 100 and step 40,
          // ratio is 3.6, rawInterval is 9 and interval is ceil(2.5) = 3, so ticks 0, 3, 6 and 9
          // get labels.
          ratio = (endX - startX) / maxLabelWidth;
          rawInterval = (endX - startX) / step;
          interval = rawInterval / ratio;
          interval = Math.ceil(interval);
          labelY = startY + (int)Math.floor((getSize().height / 20) + 0.5);

          for (int i=0; i<labels.size(); i++) {
            yPos = (i*step) + marginStart - (fontMetrics.stringWidth((String)labels.elementAt(i)) / 2);
            yPos = Math.floor(yPos + 0.5);
            xPos = (i*step) + marginStart;
            xPos = Math.floor(xPos + 0.5);

            // Labelled ticks run half a text line longer and their text is lowered by the same
            // amount; i % interval uses the double interval.
            if (i%interval == 0) {
              graphics.drawLine((int)xPos, startY, (int)xPos, labelY + fontMetrics.getHeight() / 2);
              graphics.drawString((String)labels.elementAt(i), (int)yPos, (int)(labelY + fontMetrics.getHeight() / 2 + maxLabelHeight + 2));
            } else {
              graphics.drawLine((int)xPos, startY, (int)xPos, labelY);
            }

          }
        }

        else {
          // Labels fit in one row, so every tick gets a label centred under it.
          for (int i=0; i<labels.size(); i++) {

              yPos = (i*step) + marginStart - (fontMetrics.stringWidth((String)labels.elementAt(i)) / 2);
              yPos = Math.floor(yPos + 0.5);

              xPos = (i*step) + marginStart;
              xPos = Math.floor(xPos + 0.5);

              graphics.drawLine((int)xPos, startY, (int)xPos, labelY);
              graphics.drawString((String)labels.elementAt(i), (int)yPos, (int)(labelY + maxLabelHeight + 2));

          }
        }



        graphics.setColor(lineColor);

        // The axis line is drawn last, over the tick ends.
        graphics.drawLine(startX, startY, endX, endY);

        repaint();
        return;

      }


      // vertical orientation with labels left of the axis line
      if (orientation == -1) {

        // Vertical spacing is tested against label height, so the padding goes onto
        // maxLabelHeight, and labelSpan keeps that height when there is a single label.
        maxLabelHeight += padding;
        step = maxLabelWidth;
        labelSpan = maxLabelHeight;
        // The axis sits marginStart in from the right edge, one more pixel to the left so it stays
        // inside the width; it runs from height - marginEnd at the bottom up to marginEnd.
        startX = (int)Math.floor((getSize().width - marginStart) + 0.5) - 1;
        endX = startX;
        labelX = (int)Math.floor(startX - (getSize().width / 10) + 0.5);
        startY = (int)Math.floor((getSize().height - marginEnd) + 0.5);
        endY = (int)Math.floor(marginEnd + 0.5);
        labelY = 0;

        if ((labels.size() - 1) > 0) {
          // e.g. height 300, marginEnd 10 and 5 labels put ticks (290 - 10) / 4 = 70 px apart,
          // counting up from the bottom.
          labelSpan = (double)(startY - endY) / (labels.size() - 1);
        }

        // -1: staggered labels, -2: label only every interval-th tick
        if (maxLabelHeight > labelSpan && labelMode == 0) {
          if (maxLabelHeight <= (2 * labelSpan)) {
            labelMode = -1;
          } else {
            labelMode = -2;
          }
        }

        lastLabelWidth = 0;

        if (labelMode == -1) {
          for (int i=0; i<labels.size(); i++) {

            // xPos is the y of the tick, and the first label is at the bottom; with marginEnd 0 it
            // would land at y = height, one row past the canvas, so it is lifted by one pixel.
            xPos = getSize().height - ((i*labelSpan) + marginEnd);
            xPos = Math.floor(xPos + 0.5);
            if (marginEnd == 0)
              xPos = xPos - 1;

            lastLabelWidth = fontMetrics.stringWidth((String)labels.elementAt(i));

            // yPos is the text baseline, half a line below the tick and raised 2 px so the text
            // sits roughly level with it.
            yPos = (getSize().height + (fontMetrics.getHeight() / 2)) - ((i*labelSpan) + marginEnd);
            yPos = Math.floor(yPos + 0.5);
            yPos = yPos - 2;

            labelX = (int)Math.floor(endX - (getSize().width / 20) + 0.5);
            // Even labels move left by maxLabelWidth to form a second column, and the text ends 2
            // px before the left end of the tick.
            if (i%2 == 0)
              labelX = (int)(labelX - maxLabelWidth);
            graphics.drawLine(labelX, (int)xPos, endX, (int)xPos);
            graphics.drawString((String)labels.elementAt(i), labelX - lastLabelWidth - 2, (int)yPos);

          }
        }

        else if (labelMode == -2) {
          // As in the horizontal case, interval works out to maxLabelHeight / labelSpan, rounded
          // up.
          ratio = (startY - endY) / maxLabelHeight;
          rawInterval = (startY - endY) / labelSpan;

          interval = rawInterval / ratio;
          interval = Math.ceil(interval);

          labelX = (int)Math.floor(endX - (getSize().width / 20) + 0.5);

          for (int i=0; i<labels.size(); i++) {

            xPos = getSize().height - ((i*labelSpan) + marginEnd);
            xPos = Math.floor(xPos + 0.5);
            if (marginEnd == 0)
              xPos = xPos - 1;

            lastLabelWidth = fontMetrics.stringWidth((String)labels.elementAt(i));

            yPos = (getSize().height + (fontMetrics.getHeight() / 2)) - ((i*labelSpan) + marginEnd);

            yPos = Math.floor(yPos + 0.5);
            yPos = yPos - 2;

            // Labelled ticks reach half a text line further left, and their text moves left by the
            // same amount.
            if (i%interval == 0) {
              graphics.drawLine(labelX - fontMetrics.getHeight() / 2, (int)xPos, endX, (int)xPos);
              graphics.drawString((String)labels.elementAt(i), labelX - lastLabelWidth - 2 - fontMetrics.getHeight() / 2, (int)yPos);
            } else {
              graphics.drawLine(labelX, (int)xPos, endX, (int)xPos);
            }


          }
        }


        else {
          // No overlap, so every tick is labelled, with its text ending 2 px left of the tick.
          for (int i=0; i<labels.size(); i++) {

            xPos = getSize().height - ((i*labelSpan) + marginEnd);
            xPos = Math.floor(xPos + 0.5);
            if (marginEnd == 0)
              xPos = xPos - 1;

            lastLabelWidth = fontMetrics.stringWidth((String)labels.elementAt(i));

            yPos = (getSize().height + (fontMetrics.getHeight() / 2)) - ((i*labelSpan) + marginEnd);
            yPos = Math.floor(yPos + 0.5);
            yPos = yPos - 2;

            labelX = (int)Math.floor(endX - (getSize().width / 20) + 0.5);
            graphics.drawLine(labelX, (int)xPos, endX, (int)xPos);
            graphics.drawString((String)labels.elementAt(i), labelX - lastLabelWidth - 2, (int)yPos);

          }
        }

        // Any orientation other than -2 or -1 draws nothing past the background fill.
        graphics.setColor(lineColor);
        graphics.drawLine(startX, startY, endX, endY);

        repaint();
        return;

      }

    }

    // Rounds n to the given number of decimal places; if the formatted
    // value cannot be parsed, n is returned unchanged.
    public static double roundTo(double n, int decimals) {
      // The value is printed to the given digits and parsed back, so the rounding follows
      // NumberFormatter.format.
      try {
        n = new Double(NumberFormatter.format(n, decimals)).doubleValue();
      } catch (NumberFormatException e) {
        // STRINGS[1] to STRINGS[3] frame the value and the digit count in the console message.
        System.out.println(STRINGS[1]+n+STRINGS[2]+decimals+STRINGS[3]);
      }
      return n;
    }

    // number of decimal places needed to represent n exactly
    public static int decimalPlaces(double n) {


      int decimal = 0;

      // The sign does not affect the count.
      n = Math.abs(n);

      // Multiplies by growing powers of ten until the product is whole; e.g. 0.25 gives 2.5, then
      // 25, so the result is 2, and a whole number returns 0 at once.
      while (n*Math.pow(10, decimal) != Math.floor(n*Math.pow(10, decimal)))
        decimal++;

      return decimal;
    }

    /**
     * Cuts the string at the decimal point when every character after it is '0', so "3.00" becomes
     * "3" while "2.50" is kept whole; a string with no point is returned unchanged.
     */
    private String trimTrailingZeros(String i) {
      boolean lookFurther = true;
      int pos = i.length();
      for (int s=0; s<i.length(); s++) {
        if (i.charAt(s) == '.') { pos = s; lookFurther = true; }
        if (pos < s && i.charAt(s) != '0') { lookFurther = false; }
      }
      if (lookFurther) {
        return i.substring(0, pos);
      }
      return i;
    }

    /**
     * Compares the rangeStart and rangeEnd fields: a positive step needs rangeStart <= rangeEnd, a
     * negative one needs rangeStart >= rangeEnd, and zero is rejected; each failure sets valid to
     * false and throws with one of STRINGS[4] to STRINGS[6].
     */
    private boolean validateStep(double start, double end, double step) throws IllegalArgumentException {
      if (step > 0) {
        if (rangeStart > rangeEnd) {
          valid = false;
          throw new IllegalArgumentException(STRINGS[5]);
        }
      } else if (step < 0) {
        if (rangeStart < rangeEnd) {
          valid = false;
          throw new IllegalArgumentException(STRINGS[4]);
        }
      } else {
        if (step == 0) {
          valid = false; // throw exception; step == 0 is meaningless
          throw new IllegalArgumentException(STRINGS[6]);
        }
      }
      valid = true;
      return valid;

    }

    /**
     * Only limits which labels are generated; validation still uses the range.
     */
    public void setTickRange(double start, double end) {
      tickMin = start;
      tickMax = end;
    }
    public void setRange(double start, double end) {
      rangeStart = start;
      rangeEnd = end;
    }
    public void setBounds(double start, double end) {
      setRange(start, end);
      setTickRange(start, end);
    }
    public void setTickStep(double s) {
      tickStep = s;
    }

    /**
     * Resetting labelMode lets drawAxis choose the layout again for the new values before it
     * draws.
     */
    public void setAxis(double rangeStart, double rangeEnd, double tickStep) {
      setBounds(rangeStart, rangeEnd);
      setTickStep(tickStep);
      labelMode = 0; // reset automatic label handling
      drawAxis();
    }

    /**
     * [0] names the default font family, [1] to [3] build the roundTo message, and [4] to [6] are
     * the validateStep errors.
     */
    private static final String[] STRINGS = {
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble(""),
      unscramble("")
    };

    // reverses the XOR scrambling of the string constants
    private static String unscramble(String text) {
      // Each character is XORed with one of five keys that cycle by position, and the result is
      // interned.
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 55;
            break;
          case 1:
            key = 37;
            break;
          case 2:
            key = 74;
            break;
          case 3:
            key = 8;
            break;
          default:
            key = 28;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
}
