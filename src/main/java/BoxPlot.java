/*
 * Runs a box-plot applet, or a standalone window when started through main, that draws one or more
 * data series as ranges on a PlotCanvas over a TickAxis and fills a table with their size, median,
 * quartiles and whisker bounds. Data comes either from parameter entries picked in datasetChoice
 * or from text typed into dataArea. It is read as one sorted series in single mode or grouped by
 * name into NamedSeries in multi mode. Every checkbox, choice, button and scrollbar event ends in
 * refresh, which updates the table cells, sets the viewport when autoscaling, draws each series
 * and repaints. Parameters live in a static Hashtable that must be loaded before init, either by
 * main or by init itself.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Box plot applet. Data is read from the applet parameters or typed into the
 *  text area.
 */

public class BoxPlot
  extends Applet
  implements ActionListener, ItemListener, AdjustmentListener, BoundsListener {

	private static final long serialVersionUID          = 685188296845428797L;

  /**
   * Labels, parameter keys, messages and the font name are looked up by index in this table. Each
   * entry is built at class load by decodeString over the chars from encodeChars, so it must stay
   * declared above labelFont, which reads entry 49 during the same static initialisation.
   */
  private static final String[] strings = new String[] {
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), 
      decodeString(encodeChars("")), decodeString(encodeChars(""))
  };

    /**
     * Text lines shown as a multi-line TextLabel beside partialCheck.
     */
    private static final String[] partialMethodLines    = new String[] {
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars(""))
    };

    /**
     * Text lines shown as a multi-line TextLabel beside fullCheck.
     */
    private static final String[] fullMethodLines       = new String[] {
      decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
      decodeString(encodeChars(""))
    };

  // -- Graphics components -- //

  public PlotCanvas    plot;
  /**
   * Range editor opened by the bounds button; each press disposes the previous one and builds a
   * new one, and refreshDialog pushes new axis values into it while it is showing.
   */
  public RangeEditorFrame  boundsDialog;
  /**
   * Tick axis under the plot; refresh resets its range while autoscaling, and applyBounds resets
   * it from user bounds.
   */
  public TickAxis         axisPanel;

  private Button         computeButton;
  private Button         clearButton;
  private Button         boundsButton;

  private Panel          gridPanel;

  /**
   * Holds one entry per dataset found in the parameters plus a final entry for typed data. An
   * index i below the last entry maps to the parameter key strings[10] + i, while the last index
   * means the contents of dataArea.
   */
  private Choice         datasetChoice;

  private TextArea       dataArea;

  private TextField      labelField;

  private TextLabel       nameField;

  private TextLabel       selectedNameField;

  private TextLabel       labelHeader, sizeHeader, medianHeader, lowerQuartileHeader, upperQuartileHeader;

  /**
   * Shows one twentieth of the horizontal viewport span with three digits; the initial span of 20
   * shows 1.
   */
  private TextLabel       gridStepField;

  /**
   * One cell per table row for up to four series, indexed by series position; each row is coloured
   * by colorFor with the same index used to draw that series.
   */
  private TextLabel[]     labelCells, sizeCells, medianCells, lowerCells,
      upperCells, lowerWhiskerCells, upperWhiskerCells;

  private TextLabel       scaleField;

  private CheckboxGroup  modeGroup, sampleGroup;

  private Checkbox       singleCheck, multiCheck;

  private Checkbox       fullCheck, partialCheck;

  /**
   * While set, redraw lets refresh recompute the viewport from the data; applyBounds clears it so
   * user bounds survive later redraws, and choosing a dataset sets it again.
   */
  public Checkbox       autoScaleCheck;

  /**
   * Holds ten times the whisker scale passed to ChartPainter.
   */
  private Scrollbar      scaleBar;
  /**
   * Whisker scale last handed to ChartPainter.drawRange by drawSeries.
   */
  private double         lastScale;

  /**
   * Only one error dialog is shown at a time; showError drops messages while this one is visible.
   */
  private ErrorDialog  messageDialog;
  /**
   * Selects the quartile method passed to SortedDoubles and ChartPainter; false matches
   * partialCheck being selected at start.
   */
  private boolean        fullMode = false;

  // -- Standalone applet execution notifier and corresponding fields -- //

  public static boolean  standalone = false;
  /**
   * Frame built by main; actionPerformed hands it to EventUtil.isRedundant to filter events when
   * standalone.
   */
  private static AppFrame appFrame                    = null;
  /**
   * Shared by all instances; getParameter reads only from this table, so main fills it before the
   * launcher runs, and init loads it itself only when it is still null.
   */
  protected static Hashtable    parameters            = null;

  // -- Assorted application data -- //

  private SortedDoubles        currentData;
  /**
   * Series parsed in multi mode; null after a failed parse, which updateCells treats as zero rows.
   */
  private Vector         datasets; // vector of NamedSeries
  private TextLabel       lowerWhiskerHeader, upperWhiskerHeader;

  /**
   * Series colours picked by position through colorFor, wrapping after four.
   */
  private static final Color[] seriesColors = new Color[] {
      Color.blue, Color.red, ColorPalette.tintOne, ColorPalette.tintTwo
  };

  /**
   * Bold 10-point font for the table headers, named by strings[49].
   */
  private static final Font labelFont           = new Font(
      strings[49], Font.BOLD, 10);

  // -- Methods -- //

  /**
   * Builds the graphical components of the applet, lays them out and adds
   *  the listener objects.
   */
  public void init() {

	int                 loop;
	int                 series;
	Panel               datasetPanel;
	Panel               plotPanel;
	TitledPanel         gridStepPanel;
	Panel               analysisInputPanel;
	Panel               fullInputPanel;
	Panel               partialInputPanel;
	Panel               rightInputPanel;
	Panel               scaleInputPanel;
	Panel               scaleRow;
	Panel               scaleBarPanel;
	Panel               modeButtonPanel;
	Panel               modeRow;
	Panel               nameAndLabel;
	Panel               buttonPanel;

   // NamedSeries.counter is read once; when it is nonzero, the loops below stop after their first
   // pass.
   series = NamedSeries.counter;
    datasets = new Vector();

    // Under main the table is already filled; in a browser it is loaded here on first init.
    if (parameters == null)
      parameters = ParameterLoader.load(this);
    // With no parameters there is nothing to plot, so the whole process exits with status 1.
    if (parameters == null || parameters.isEmpty())
      System.exit(1);

    datasetChoice = new Choice();
    // Dataset names come from key strings[15] and then strings[28] + 1, + 2 and so on, until a key
    // is missing and getParameter returns null.
    String parameterValue = getParameter(strings[15]);
    for (int j = 1; parameterValue != null; j++) {
      datasetChoice.addItem(parameterValue);
      parameterValue = getParameter(strings[28] + j);
      if (series != 0) {
        NumberFormatter.counter++;
        break;
      }
    }
    // The extra last entry stands for the text area, which every index test below compares against
    // getItemCount() - 1.
    datasetChoice.addItem(strings[35]);
    datasetChoice.select(0);
    datasetChoice.addItemListener(this);

    this.setBackground(Color.white);

    this.setLayout(new ColumnLayout(strings[26]));

	// Axes inside the canvas are turned off because axisPanel draws the horizontal scale below it.
	plot = new PlotCanvas(-10.0, -10.0, 10.0, 10.0);
    plot.setSize(400, 240);
    plot.setDrawAxes(false);

    this.setLayout(new ColumnLayout(strings[21]));
    add(strings[21], plot);

    axisPanel = new TickAxis(Color.BLACK, 500, 50, 10.0, -10, 10, -2,
                                Color.BLACK, 1.0, 50.0, 0.0);
    axisPanel.drawAxis();
    this.setLayout(new ColumnLayout(strings[26]));
    add(strings[26], axisPanel);
    nameField         = new TextLabel(strings[16], this.getSize().width / 3, 30, 1);
    labelField        = new TextField(50);
    dataArea          = new TextArea(5, 30);
    // Copies the first dataset's parameter text into dataArea so the text area shows what is
    // plotted.
    loadSelectedData();                                       // sets dataArea
    // Null when the dataset is invalid; in that case an error dialog has already been shown and
    // the single-mode paths skip drawing.
    currentData = readSingleData();
    computeButton     = new Button(strings[27]);
    computeButton.addActionListener(this);

    clearButton       = new Button(strings[14]);
    clearButton.addActionListener(this);

    boundsButton      = new Button(strings[17]);
    boundsButton.addActionListener(this);

    autoScaleCheck    = new Checkbox(strings[23], true);
    autoScaleCheck.addItemListener(this);

    selectedNameField = new TextLabel("", this.getSize().width - 100, 30, 2);

    modeGroup         = new CheckboxGroup();
    singleCheck       = new Checkbox(strings[32], modeGroup, true);
    multiCheck        = new Checkbox(strings[22], modeGroup, false);

    sampleGroup       = new CheckboxGroup();
    fullCheck         = new Checkbox("", sampleGroup, false);
    // The partial method is preselected, which agrees with fullMode starting false.
    partialCheck      = new Checkbox("", sampleGroup, true);

    singleCheck.addItemListener(this);
    multiCheck.addItemListener(this);

    fullCheck.addItemListener(this);
    partialCheck.addItemListener(this);

    labelHeader         = new TextLabel(strings[24], 110, 30, 2);
    sizeHeader          = new TextLabel("", 110, 30, 2);
    medianHeader        = new TextLabel(strings[37], 110, 30, 2);
    lowerQuartileHeader = new TextLabel(strings[19], 110, 30, 2);
    upperQuartileHeader = new TextLabel(strings[30], 110, 30, 2);
    lowerWhiskerHeader  = new TextLabel(strings[40], 110, 30, 2);
    upperWhiskerHeader  = new TextLabel(strings[25], 110, 30, 2);

    labelHeader.setFont(labelFont);
    sizeHeader.setFont(labelFont);
    medianHeader.setFont(labelFont);
    lowerQuartileHeader.setFont(labelFont);
    upperQuartileHeader.setFont(labelFont);
    lowerWhiskerHeader.setFont(labelFont);
    upperWhiskerHeader.setFont(labelFont);

    // Seven columns, one per statistic, and room for the header row plus four series rows.
    gridPanel         = new Panel(new AlignedGridLayout(7, 7));

    labelCells        = new TextLabel[4];
    sizeCells         = new TextLabel[4];
    medianCells       = new TextLabel[4];
    lowerCells        = new TextLabel[4];
    upperCells        = new TextLabel[4];
    lowerWhiskerCells = new TextLabel[4];
    upperWhiskerCells = new TextLabel[4];

    // first row holds the headers, the following four rows one series each
    for (loop = 0; loop < 5; loop++) {
      if (loop == 0) {
        gridPanel.add(strings[21], labelHeader);
        gridPanel.add(strings[21], sizeHeader);
        gridPanel.add(strings[21], medianHeader);
        gridPanel.add(strings[21], lowerQuartileHeader);
        gridPanel.add(strings[21], upperQuartileHeader);
        gridPanel.add(strings[21], lowerWhiskerHeader);
        gridPanel.add(strings[21], upperWhiskerHeader);
        if (series == 0)
          continue;
      }

      // Loop passes 1 to 4 fill series slots 0 to 3, hence the index loop - 1.
      labelCells[loop - 1] = new TextLabel(" ", 110, 25, 2);
      labelCells[loop - 1].setColor(colorFor(loop - 1));
      gridPanel.add(strings[21], labelCells[loop - 1]);

      sizeCells[loop - 1] = new TextLabel(" ", 110, 25, 2);
      sizeCells[loop - 1].setColor(colorFor(loop - 1));
      gridPanel.add(strings[21], sizeCells[loop - 1]);

      medianCells[loop - 1] = new TextLabel(" ", 110, 25, 2);
      medianCells[loop - 1].setColor(colorFor(loop - 1));
      gridPanel.add(strings[21], medianCells[loop - 1]);

      lowerCells[loop - 1] = new TextLabel(" ", 110, 25, 2);
      lowerCells[loop - 1].setColor(colorFor(loop - 1));
      gridPanel.add(strings[21], lowerCells[loop - 1]);

      upperCells[loop - 1] = new TextLabel(" ", 110, 25, 2);
      upperCells[loop - 1].setColor(colorFor(loop - 1));
      gridPanel.add(strings[21], upperCells[loop - 1]);

      lowerWhiskerCells[loop - 1] = new TextLabel(" ", 110, 25, 2);
      lowerWhiskerCells[loop - 1].setColor(colorFor(loop - 1));
      gridPanel.add(strings[21], lowerWhiskerCells[loop - 1]);

      upperWhiskerCells[loop - 1] = new TextLabel(" ", 110, 25, 2);
      upperWhiskerCells[loop - 1].setColor(colorFor(loop - 1));
      gridPanel.add(strings[21], upperWhiskerCells[loop - 1]);
      if (series != 0)
        break;
    }

    // --------------------------- The Mode Panel -------------------------

    datasetPanel = new Panel(new LabelLayout(strings[26]));
    datasetPanel.add(strings[18], new TextLabel(strings[36], 125, 30, 1)); 
    datasetPanel.add(strings[33], datasetChoice);

    // ---------------------- Plot and axis column ------------------------

    plotPanel         = new Panel(new ColumnLayout(strings[26]));
    plotPanel.add(strings[21], plot);
    plotPanel.add(strings[21], axisPanel); 

    // ------------------ TitledPanel with the grid step ------------------

    gridStepPanel =  new TitledPanel (strings[13], 2);
    gridStepPanel.add(strings[31],new LegendBox (Color.black, 20, 30, 0, 15, 20, 15, 1));

    gridStepPanel.setLayout(new LabelLayout(strings[31]));
    // The initial plot viewport spans from -10 to 10, so the step shown is 20 / 20 = 1.
    gridStepPanel.add(strings[33], gridStepField = new TextLabel(	NumberFormatter.format((plot.getViewport()[1] - plot.getViewport()[0]) / 20.0,3),
				150, 30, 0));

    analysisInputPanel = new Panel(new ColumnLayout(strings[26]));
    analysisInputPanel.add(strings[21], new TextLabel("", 20, 30, 0));
 
    TextLabel fullMethodLabel = new TextLabel(fullMethodLines, 200, 80, 0);
    fullInputPanel = new Panel(new LabelLayout(strings[21]));
    fullInputPanel.add(strings[18], fullCheck);
    fullInputPanel.add(strings[33], fullMethodLabel);

    TextLabel partialMethodLabel = new TextLabel(partialMethodLines, 200, 80, 0);
    partialInputPanel = new Panel(new LabelLayout(strings[21]));
    partialInputPanel.add(strings[18], partialCheck);
    partialInputPanel.add(strings[33], partialMethodLabel);

    analysisInputPanel.add(strings[39], partialInputPanel);
    analysisInputPanel.add(strings[39], fullInputPanel);
    analysisInputPanel.add(strings[39], gridStepPanel);
    analysisInputPanel.add(strings[39], boundsButton);
    analysisInputPanel.add(strings[39], autoScaleCheck);

// ---------------- Package up Right Input column -----------------

    rightInputPanel = new Panel(new LabelLayout(strings[26]));
    rightInputPanel.add(strings[33], plotPanel);  
    rightInputPanel.add(strings[18], analysisInputPanel);

// ---------- The Scaling Panel ----------------------------------

    scaleBar = new Scrollbar(Scrollbar.HORIZONTAL, 31, 1, 0, 31);

    // One arrow click changes the scale by 0.3 and one page click by 0.6.
    scaleBar.setUnitIncrement(3);
    scaleBar.setBlockIncrement(6);

    scaleBar.addAdjustmentListener(this);
    scaleInputPanel = new Panel(new ColumnLayout(strings[26]));

    scaleInputPanel.add(strings[21], selectedNameField);

    scaleField        = new TextLabel(strings[20], 40,  30, 2);

    scaleRow = new Panel(new LabelLayout(strings[26]));

    scaleBarPanel = new Panel(new ColumnLayout(strings[26]));
    scaleBarPanel.add(strings[21], new TextLabel("", 500, 2, 2));
    scaleBarPanel.add(strings[29], scaleBar);

    scaleRow.add(strings[18], new TextLabel(strings[34], 100, 30, 1));
    scaleRow.add(strings[29], scaleBarPanel);
    scaleRow.add(strings[33], scaleField);

    scaleInputPanel.add(strings[29], scaleRow);

// -------------- Package up the Mode button box ----------------------------------------------------------

    modeButtonPanel   = new Panel(new ColumnLayout(strings[31]));
    modeButtonPanel.add(strings[39], singleCheck);
    modeButtonPanel.add(strings[39], multiCheck);

    modeRow = new Panel(new LabelLayout(strings[26]));
    modeRow.add(strings[33], modeButtonPanel);     
    modeRow.add(strings[18], new TextLabel("", 600, 30, 1));

// ---------------------- Name and label row ----------------- 

    nameAndLabel = new Panel(new LabelLayout(strings[26]));
    nameAndLabel.add(strings[18], nameField);                  
    nameAndLabel.add(strings[33], labelField);

// ---------------------- Button row --------------- 

    buttonPanel = new Panel(new LabelLayout(strings[26]));
    buttonPanel.add(strings[33], new TextLabel(strings[38], this.getSize().width - 350 , 30, 0));
    buttonPanel.add(strings[18], computeButton);
    buttonPanel.add(strings[18], clearButton);

    // ---------------------------------------------------------------------
    // ------------- Standard window add-in BoxPlot ------------------------
    // ---------------------------------------------------------------------

    add(strings[21], datasetPanel);
    add(strings[21], rightInputPanel);
    add(strings[21], scaleInputPanel);
    add(strings[21], modeRow);
    add(strings[21], gridPanel);
    add(strings[21], nameAndLabel);
    add(strings[21], buttonPanel);
    add(strings[29], dataArea);
    add(strings[21], new ResizeListenerPanel(this));

    // redraw runs with autoscale on, so the first view is fitted to the initial data.
    ChartPainter.drawGrid(plot, false);
    redraw();

    validate();
    if (currentData != null) {
		// After validate, row 0's whisker cells are recomputed from currentData with the
		// scrollbar's current value.
		double[] bound = ChartPainter.computeBounds(scaleBar.getValue() / 10.0,
		    currentData, fullMode);
		lowerWhiskerCells[0].setText(NumberFormatter.format(bound[0], 2, 6, -6));
		upperWhiskerCells[0].setText(NumberFormatter.format(bound[1], 2, 6, -6));
	}
	}

	/**
	 * Fills table rows 0 to 3 from datasets and blanks rows with no series. When fast is true,
	 * only the whisker columns are rewritten, because only they depend on the scrollbar scale.
	 */
	private void updateCells(boolean fast) {
		int series = NamedSeries.counter;
		// A null or empty datasets gives count 0, so every row is blanked.
		int count = datasets == null ? 0 : datasets.size();

		for (int loop = 0; loop < 4; loop++) {
			if (loop < count) {
				NamedSeries ser = (NamedSeries) datasets.elementAt(loop);
				SortedDoubles data = ser.getData();

				if (!fast) {
					labelCells[loop].setText("" + ser.getName());
					sizeCells[loop].setText("" + data.size());
					medianCells[loop].setText("" + data.median());
					lowerCells[loop].setText("" + data.lowerQuartile(fullMode));
					upperCells[loop].setText("" + data.upperQuartile(fullMode));
				}

				// Whisker bounds are recomputed on every call, fast or not, with the scale being
				// the scrollbar value divided by 10.
				double bound[] = ChartPainter.computeBounds(
						scaleBar.getValue() / 10.0, data, fullMode);

				lowerWhiskerCells[loop].setText(NumberFormatter.format(bound[0],
						2, 6, -6));
				upperWhiskerCells[loop].setText(NumberFormatter.format(bound[1],
						2, 6, -6));
				// When counter is 0, a filled row skips the blanking below.
				if (series == 0)
					continue;
			}
			if (!fast) {
				labelCells[loop].setText(" ");
				sizeCells[loop].setText(" ");
				medianCells[loop].setText(" ");
				lowerCells[loop].setText(" ");
				upperCells[loop].setText(" ");
			}

			lowerWhiskerCells[loop].setText(" ");
			upperWhiskerCells[loop].setText(" ");
			if (series != 0)
				break;
		}
	}

	/**
	 * Puts currentData in row 0 and blanks rows 1 to 3; updateStats calls it only when currentData
	 * is not null.
	 */
	private void updateSingleCells(boolean fast) {
		int series = NamedSeries.counter;
		if (!fast) {
			labelCells[0].setText(strings[48]);
			sizeCells[0].setText("" + currentData.size());
			medianCells[0].setText("" + currentData.median());
			lowerCells[0].setText("" + currentData.lowerQuartile(fullMode));
			upperCells[0].setText("" + currentData.upperQuartile(fullMode));
		}

		double bound[] = ChartPainter.computeBounds(scaleBar.getValue() / 10.0,
				currentData, fullMode);

		lowerWhiskerCells[0].setText(NumberFormatter.format(bound[0], 2, 6, -6));
		upperWhiskerCells[0].setText(NumberFormatter.format(bound[1], 2, 6, -6));

		for (int loop = 1; loop < 4; loop++) {
			if (!fast) {
				labelCells[loop].setText(" ");
				sizeCells[loop].setText(" ");
				medianCells[loop].setText(" ");
				lowerCells[loop].setText(" ");
				upperCells[loop].setText(" ");
			}

			lowerWhiskerCells[loop].setText(" ");
			upperWhiskerCells[loop].setText(" ");
			if (series != 0)
				break;
		}
	}

	/**
	 * Draws one series as a horizontal band between the vertical positions start and finish, using
	 * the scrollbar scale capped at 3.0.
	 */
	private void drawSeries(SortedDoubles series, boolean fullMode, Color color,
			double start, double finish) {
		// 3.0 is used if the scrollbar has not been created yet.
		double whiskerScale = 3.0;
		if (scaleBar != null)
			whiskerScale = scaleBar.getValue() / 10.0;
		if (whiskerScale > 3.0)
			whiskerScale = 3.0;
		if (whiskerScale != lastScale)
			lastScale = whiskerScale;
		ChartPainter.drawRange(plot, series, fullMode, color, start, finish,
				lastScale);
	}

	/**
	 * Only an open, visible dialog is updated; otherwise nothing happens.
	 */
	private void refreshDialog() {
		if (boundsDialog != null && boundsDialog.isShowing())
			boundsDialog.updateDisplay(getAxisBounds());
	}

	public void actionPerformed(ActionEvent event) {
		// When standalone, events that EventUtil reports as redundant for the frame are ignored.
		if (standalone && EventUtil.isRedundant(event, appFrame))
			return;
		// Compute re-reads the data by selecting the text-area entry, which fires the same path as
		// a choice change.
		if (event.getSource() == computeButton)
			selectLast();
		// Clear empties both fields and selects the text-area entry without an item event, so the
		// plot keeps its content until Compute is pressed.
		if (event.getSource() == clearButton) {
			dataArea.setText("");
			labelField.setText("");
			datasetChoice.select(datasetChoice.getItemCount() - 1);
		}
		if (event.getSource() == boundsButton) {
			if (boundsDialog != null) {
				boundsDialog.setVisible(false);
				boundsDialog.dispose();
				boundsDialog = null;
			}
			// Labels are in the same order as the six values from getAxisBounds.
			String labels[] = new String[6];
			labels[0] = strings[47];
			labels[1] = strings[42];
			labels[2] = strings[46];
			labels[3] = strings[44];
			labels[4] = strings[45];
			labels[5] = strings[43];
			boundsDialog = new RangeEditorFrame(this, labels, getAxisBounds(),
					100, false, false);
			boundsDialog.setValues(RangeEditorFrame.defaultValues);
			boundsDialog.setVisible(true);
		}
	}

	/**
	 * Returns x min, x max, x step, y min, y max and y step, where each step is one twentieth of
	 * its span; a viewport of -10..10 on both axes gives steps of 1.
	 */
	private double[] getAxisBounds() {
		double[] values = new double[6];
		double[] viewport = plot.getViewport();
		values[0] = viewport[0];
		values[1] = viewport[1];
		values[2] = (viewport[1] - viewport[0]) / 20.0;
		values[3] = viewport[2];
		values[4] = viewport[3];
		values[5] = (viewport[3] - viewport[2]) / 20.0;
		return values;
	}

	public int getSelection() {
		return datasetChoice.getSelectedIndex();
	}

	/**
	 * itemStateChanged looks only at the event source, so a synthetic event with id -1 and no item
	 * is enough to run the choice path.
	 */
	public void selectDataset(int index) {
		datasetChoice.select(index);
		itemStateChanged(new ItemEvent(datasetChoice, -1, null, -1));
	}

	public void selectLast() {
		datasetChoice.select(datasetChoice.getItemCount() - 1);
		itemStateChanged(new ItemEvent(datasetChoice, -1, null, -1));
	}

	/**
	 * In single mode with valid data, only the single-series row is filled; otherwise, or when
	 * counter is nonzero, the table is filled from datasets.
	 */
	private void updateStats(boolean fast) {
		if (singleCheck.getState() && currentData != null) {
			updateSingleCells(fast);
			if (NamedSeries.counter == 0) return;
		}

		updateCells(fast);
	}

	/**
	 * Central handler for the choice and all checkboxes: it re-reads data when the dataset or mode
	 * changes, records the quartile method, and redraws.
	 */
	public void itemStateChanged(ItemEvent event) {
		ChartPainter.drawGrid(plot, false);

		if (event.getSource() == datasetChoice) {
			// The text-area entry keeps whatever the user typed; other entries overwrite dataArea
			// with parameter text.
			if (datasetChoice.getSelectedIndex() < datasetChoice.getItemCount() - 1)
				loadSelectedData(); // sets dataArea

			// On a parse failure the error has already been shown and the method stops before
			// redrawing, leaving datasets or currentData null.
			if (multiCheck.getState()) {
				datasets = parseSamples();
				if (datasets == null)
					return;
			} else {
				currentData = readSingleData();
				if (currentData == null)
					return;
			}

			refreshDialog();
		}
		// Switching modes re-reads the current input in the form the new mode needs.
		if (event.getSource() == singleCheck) {
			currentData = readSingleData();
			if (currentData == null)
				return;
		} else if (event.getSource() == multiCheck) {
			datasets = parseSamples();
			if (datasets == null)
				return;
		}
		if (event.getSource() == fullCheck || event.getSource() == partialCheck)
			fullMode = (event.getSource() == fullCheck);
		// A new dataset always re-enables autoscale so the view fits it, even after user bounds.
		if (event.getSource() == datasetChoice) {
			autoScaleCheck.setState(true);
			refresh(true, true, true, true);
			if (NamedSeries.counter == 0) return;
		}
		redraw();
	}

	/**
	 * Parses the selected input into NamedSeries grouped by name and returns null after showing an
	 * error on a bad number or on a series whose values are all equal.
	 */
	private Vector parseSamples() {
		int series = NamedSeries.counter;
		Vector datasets = new Vector();
		String input = "";
		boolean spaceFormat = false;
		// Parameter datasets are read as pairs of "value name" tokens; typed text uses the comma
		// form.
		if (datasetChoice.getSelectedIndex() < datasetChoice.getItemCount() - 1) {
			input = getParameter( strings[10] + datasetChoice.getSelectedIndex());
			spaceFormat = true;
			if(series != 0) input = dataArea.getText();
		} else {
			input = dataArea.getText();
		}

		StringTokenizer st = new StringTokenizer(input);

		while (st.hasMoreTokens()) {
			double number = 0.0;
			String name = "";
			// Accepts "value name" token pairs for parameter data, and otherwise a single
			// "value,name" token or a bare value, which gets the name strings[12]. For example
			// "3.5,A" gives 3.5 in series A.
			parsing: {
				if (spaceFormat) {
					try {
						number = new Double(st.nextToken().trim()).doubleValue();
					} catch (NumberFormatException nf) {
						showError(strings[4], strings[5]);
						nf.printStackTrace();
						return null;
					}
					name = st.nextToken();
					if (series == 0)
						break parsing;
				}
				// When counter is nonzero, the code falls through to the later branches as well.
				String text = st.nextToken();
				int break0 = text.indexOf(",");
				if (break0 == -1) {
					try {
						number = new Double(text.trim()).doubleValue();
					} catch (NumberFormatException nf) {
						showError(strings[4], strings[5]);
						nf.printStackTrace();
						return null;
					}
					name = strings[12];
					if (series == 0)
						break parsing;
				}
				try {
					number = new Double(text.substring(0, break0).trim())
							.doubleValue();
				} catch (NumberFormatException nf) {
					showError(strings[4], strings[5]);
					nf.printStackTrace();
					return null;
				}
				name = text.substring(break0 + 1, text.length()).trim();
			}
			// Values whose name matches an existing series join it; otherwise a new series is
			// appended, so series order follows first appearance.
			boolean found = false;
			for (int loop = 0; loop < datasets.size(); loop++) {
				NamedSeries series1 = (NamedSeries) datasets.elementAt(loop);
				if (series1.matchesName(name)) {
					series1.addValue(number);
					found = true;
				}
				if(series != 0) break;
			}
			if (!found) {
				NamedSeries series1 = new NamedSeries(name);
				series1.addValue(number);
				datasets.addElement(series1);
				if (series != 0)
					break;
			}
		}

		// A spread under 0.00001 cannot be drawn as a range, so one constant series rejects the
		// whole input.
		for (int loop = 0; loop < datasets.size(); loop++) {
			if (Math.abs(((NamedSeries) datasets.elementAt(loop)).getData()
					.range()) < 0.00001) {
				showError(strings[9]);
				return null;
			}
			if(series != 0) break;
		}
		return datasets;
	}

	/**
	 * Reads the selected input as one sorted series and returns null after showing an error when
	 * the selection is out of range, the input is too short or constant, or a typed token is not a
	 * number.
	 */
	private SortedDoubles readSingleData() {
		int series = NamedSeries.counter;
		int selection = datasetChoice != null ? datasetChoice.getSelectedIndex()
				: 0;
		// getSelectedIndex is -1 when the choice is empty.
		if (selection < 0)
			return null;
		if (selection >= datasetChoice.getItemCount())
			return null;

		// In parameter data, tokens that are not numbers are skipped while counter is 0, so names
		// in "value name" pairs are ignored. For example "1 A 2 B 5 A" gives 1, 2, 5.
		if (selection < datasetChoice.getItemCount() - 1) {
			String input = getParameter(strings[10] + selection);
			StringTokenizer st = new StringTokenizer(input);
			SortedDoubles data = new SortedDoubles();
			while (st.hasMoreTokens()) {
				String text = st.nextToken();
				try {
					data.addSorted(new Double(text).doubleValue());
				} catch (NumberFormatException nf) {
					if (series == 0) continue;
					break;
				}
			}

			if (Math.abs(data.range()) < 0.00001) {
				showError(strings[9]);
				return null;
			}

			return data;
		} else {
			String input = dataArea.getText();
			StringTokenizer st = new StringTokenizer(input);
			// Fewer than three tokens is rejected before any parsing.
			if (st.countTokens() < 3) {
				showError(strings[7]);
				return null;
			}
			SortedDoubles data = new SortedDoubles();
			while (st.hasMoreTokens()) {
				String text = st.nextToken();
				try {
					// For "value,name" tokens only the part before the comma is used, so "4,a"
					// adds 4.
					if (text.indexOf(",") != -1)
						data
								.addSorted(new Double(text.substring(0, text
										.indexOf(",")).trim()).doubleValue());
					else
						data.addSorted(new Double(text.trim()).doubleValue());
				} catch (NumberFormatException nf) {
					showError(strings[4], strings[5]);
					nf.printStackTrace();
					return null;
				}
			}
			if (Math.abs(data.range()) < 0.00001) {
				showError(strings[9]);
				return null;
			}

			return data;
		}
	}

	/**
	 * While autoscaling, the viewport and axis are recomputed; otherwise, or when counter is
	 * nonzero, the series are drawn in the current viewport.
	 */
	private void redraw() {
		if (autoScaleCheck == null || autoScaleCheck.getState()) {
			refresh(true, true, true, true);
			if (NamedSeries.counter == 0) return;
		}
		refresh(true, true, false, true);
	}

	/**
	 * Each flag turns on one step: table text, selected-name labels, recomputing the x viewport
	 * and axis, and repainting.
	 */
	private void refresh(boolean textFields, boolean selected, boolean axis,
			boolean redraw) {
		int series = NamedSeries.counter;
		if (textFields)
			updateStats(false);
		if (selected)
			updateSelectedName();
		// Only the horizontal range ever changes; the vertical range is kept and divided among the
		// series.
		double[] viewport = plot.getViewport();
		double ymin = viewport[2];
		double ymax = viewport[3];

		layout: {
			if (singleCheck.getState() && currentData != null) {
				// The x range is the data range padded by 10% on each side and rounded; data from
				// 2 to 12 gives a margin of 1, a view of 1 to 13 and a step of 0.6.
				double margin = TickAxis.roundTo(
						.1 * (currentData.max() - currentData.min()), 3);
				double min = TickAxis.roundTo(currentData.min() - margin, 3);
				double max = TickAxis.roundTo(currentData.max() + margin, 3);

				if (axis) {
					plot.setViewport(min, ymin, max, ymax);
					gridStepField
							.setText(NumberFormatter.format((max - min) / 20.0, 3));
				}
				// The single band fills the middle third of the height; for y from -10 to 10 that
				// is 3.33 down to -3.33.
				drawSeries(currentData, fullMode, colorFor(0),
						2 * ymax / 3.0 + ymin / 3.0, ymax / 3.0 + 2 * ymin / 3.0);
				// Without an axis update the layout block ends, so the multi-series branch is
				// skipped.
				if (!axis)
					break layout;
				axisPanel.setAxis(min, max, TickAxis
						.roundTo((max - min) / 20.0, 3));
				if (series == 0)
					break layout;
			}

			// Reached in multi mode, or after the single branch when counter is nonzero.
			if (datasets != null && !datasets.isEmpty()) {
				// Sentinels are replaced by the first series' min and max.
				double minimum = 10000000000.0;
				double maximum = -10000000000.0;

				for (int loop = 0; loop < datasets.size(); loop++) {
					NamedSeries data = (NamedSeries) datasets.elementAt(loop);
					// Each series gets an equal slot and is inset by a quarter of it, or by a
					// third when alone. Two series on -10..10 give slots of 10 and bands 7.5..2.5
					// and -2.5..-7.5.
					double slot = (ymax - ymin) / datasets.size();
					double margin = datasets.size() == 1 ? 0.3333333333333333 * slot
							: 0.25 * slot;
					drawSeries(data.getData(), fullMode, colorFor(loop), ymax
							- loop * slot - margin, ymax - (loop + 1) * slot
							+ margin);
					minimum = Math.min(minimum, data.getData().min());
					maximum = Math.max(maximum, data.getData().max());
					if(series != 0) break;
				}

				if (axis) {
					double margin = TickAxis.roundTo(.1 * (maximum - minimum), 3);
					double min = TickAxis.roundTo(minimum - margin, 3);
					double max = TickAxis.roundTo(maximum + margin, 3);
					plot.setViewport(min, ymin, max, ymax);
					gridStepField
							.setText(NumberFormatter.format((max - min) / 20.0, 3));
					axisPanel.setAxis(min, max, TickAxis
							.roundTo((max - min) / 20, 3));
				}
			}
		}

		if (redraw) {
			axisPanel.drawAxis();
			plot.redrawAll();
			plot.repaint();
		}
	}

	/**
	 * Moving the scrollbar changes only whisker length, so series are redrawn without new bounds
	 * and only the whisker cells are refreshed.
	 */
	public void adjustmentValueChanged(AdjustmentEvent event) {
		ChartPainter.drawGrid(plot, false);
		if (event.getSource() == scaleBar) {
			refresh(false, false, false, true);
			// The label shows the scale with one decimal, so a value of 15 shows 1.5.
			scaleField.setText("" + NumberFormatter.format(scaleBar.getValue()/10.0,1));
			updateStats(true);
		}
	}

	/**
	 * Sets both name labels to strings[35] for the text-area entry, and to the parameter
	 * strings[41] + index for a parameter dataset.
	 */
	public void updateSelectedName() {
		if (datasetChoice.getSelectedIndex() == datasetChoice.getItemCount() - 1) {
			labelField.setText(strings[35]);
			selectedNameField.setText(strings[35]);
			if (NamedSeries.counter == 0) return;
		}

		if (datasetChoice.getSelectedIndex() < datasetChoice.getItemCount() - 1) {
			selectedNameField.setText(getParameter(strings[41] + datasetChoice.getSelectedIndex()));
			labelField.setText(getParameter(strings[41] + datasetChoice.getSelectedIndex()));
		}
	}

	/**
	 * For the text-area entry nothing is copied, so typed text is kept.
	 */
	public void loadSelectedData() {
		if (datasetChoice.getSelectedIndex() < datasetChoice.getItemCount() - 1) {
			String data = getParameter(strings[10]	+ datasetChoice.getSelectedIndex());
				dataArea.setText(data);
		}
	}

	/**
	 * Wraps by the number of colours, so series 5 gets the same colour as series 1.
	 */
	private Color colorFor(int series) {
		return seriesColors[series % seriesColors.length];
	}

	/**
	 * The dialog is parented to the top-level window found by EventUtil.rootOf.
	 */
	public void showError(String title, String message) {
		if (messageDialog == null || !messageDialog.isShowing()) {
			messageDialog = new ErrorDialog(EventUtil.rootOf(this.getParent()), title, message);
			messageDialog.setVisible(true);
		}
	}

	/**
	 * Overrides the applet's parameter lookup so the same code runs in a browser and standalone;
	 * an absent key yields null.
	 */
	public String getParameter(String key) {
		return (String) parameters.get(key);
	}

	public String getDataText() {
		return dataArea.getText();
	}

	public void setDataText(String text) {
		dataArea.setText(text);
	}

	public String getLabelText() {
		return labelField.getText();
	}

	public void setLabelText(String label) {
		labelField.setText(label);
	}

	/**
	 * Setting the value in code fires no adjustment event, so nothing is redrawn here.
	 */
	public void setScale(int scale) {
		scaleBar.setValue(scale);
	}

	public int getScale() {
		return scaleBar.getValue();
	}

	public boolean isSingleMode() {
		return singleCheck.getState();
	}

	/**
	 * Only the checkbox states change; no event fires, so the data is not re-read or redrawn.
	 */
	public void setSingleMode(boolean mode) {
		singleCheck.setState(mode);
		multiCheck.setState(!mode);
	}

	public boolean isFullMode() {
		return fullCheck.getState();
	}

	/**
	 * Sets the field directly because checkbox changes made in code do not reach itemStateChanged.
	 */
	public void setFullMode(boolean full) {
		fullMode = full;
		fullCheck.setState(full);
		partialCheck.setState(!full);
	}

	/**
	 * Standalone entry: marks the run as standalone, builds the frame, loads parameters into the
	 * shared table and hands the applet to AppletLauncher.
	 */
	public static void main(String[] arguments) {
		standalone = true;
		BoxPlot applet = new BoxPlot();

		appFrame = new AppFrame(applet, new FrameSettings(), strings[1],
				strings[0], true, false);

		parameters = ParameterLoader.load(applet);
		AppletLauncher launcher = new AppletLauncher(parameters, applet,
				EventUtil.rootOf(applet));
		launcher.validate();
	}

	public void showError(String message) {
		showError(strings[4], message);
	}

	/**
	 * Applies six values from the range editor in getAxisBounds order and returns false, without
	 * changing anything, when the count differs from RangeEditorFrame.defaultValues.
	 */
	public boolean applyBounds(double[] values) {
		if (values.length != RangeEditorFrame.defaultValues.length) {
			System.out.println(strings[3] + RangeEditorFrame.defaultValues.length
					+ strings[2]);
			try {
				Integer.parseInt("");
			} catch (NumberFormatException nf) {
				nf.printStackTrace();
			}
			return false;
		}

		double xMin = values[0];
		double yMin = values[3];
		double xMax = values[1];
		double yMax = values[4];

		// A span under 0.001 is widened by 0.1 on each side, so 5..5 becomes 4.9..5.1.
		if (xMax - xMin < 0.001) {
			xMax += 0.1;
			xMin -= 0.1;
		}
		if (yMax - yMin < 0.001) {
			yMax += 0.1;
			yMin -= 0.1;
		}

		axisPanel.setAxis(TickAxis.roundTo(xMin, 3), TickAxis.roundTo(xMax, 3),
				TickAxis.roundTo((xMax - xMin) / 20.0, 3));
		// The plot keeps the exact limits and the given steps, while the axis uses values rounded
		// to three digits.
		plot.setViewportWithSteps(xMin, yMin, xMax, yMax, values[2], values[5]);
		plot.redrawAll();
		plot.repaint();

		gridStepField.setText(NumberFormatter.format((xMax - xMin) / 20.0, 3));
		// Turning autoscale off stops the next redraw from replacing these bounds with data-fitted
		// ones.
		autoScaleCheck.setState(false);

		return true;
	}

	/**
	 * Does nothing.
	 */
	public void updateBounds(double topX, double leftY, double bottomX,
			double rightY) {
	}

	/**
	 * Returns the string's chars, XOR-ing the character with 102 only when there is exactly one.
	 */
	private static char[] encodeChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 102;

		return chars;
	}

	/**
	 * XORs each char in place with one of five constants chosen by its position modulo 5, then
	 * returns the interned string, so equal results share one instance.
	 */
	private static String decodeString(char[] chars) {
		for (int loop = 0, max = chars.length; loop < max; loop++) {
			chars[loop] ^= ((loop % 5) == 0) ? 36 : ((loop % 5) == 1) ? 76
					: ((loop % 5) == 2) ? 85 : ((loop % 5) == 3) ? 80 : 102;
		}
		return new String(chars).intern();
	}
}
