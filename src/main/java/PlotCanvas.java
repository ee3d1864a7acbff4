/*
 * Draws an interactive two-dimensional plot on an AWT canvas: a grid with axes and tick labels,
 * data curves, sampled function graphs with optional hatching, images, polygons, rectangles with
 * labels and a point marker. Rendering runs through a chain of offscreen buffers. redrawPlot
 * paints the grid into image, and each later layer first copies the buffer below it and then adds
 * its own drawing, ending in offBuffer, which paint copies to the screen. toScreen and toData map
 * between data coordinates and pixels using the current viewport and the size of offBuffer, so
 * setBounds must create the buffers before anything is drawn. When the tool bar is enabled, mouse
 * input drives zoom box, zoom out and pan, and every mouse event is also forwarded to the
 * listeners registered in the two listener vectors.
 */
import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * Acts as its own mouse and mouse-motion listener, so the tool bar logic runs before any event is
 * handed on to the registered listeners.
 */
public class PlotCanvas extends Canvas             implements
         PlotSurface,
         MouseListener,
         MouseMotionListener 
{
//--- button of the tool bar: 0 none, 1 zoom box, 2 zoom out, 3 pan
protected int activeButton    =0;
/**
 * comparePoint is the pixel where a pan or zoom-box drag began, and dragEndPt is the opposite
 * corner of the zoom box; redrawPlot outlines the box only while both are non-null.
 */
protected Point  comparePoint = null,
                 dragEndPt    = null;
/**
 * Viewport corners captured when a pan starts; each drag step offsets these fixed corners rather
 * than the live viewport, so the mouse movement does not add up from step to step.
 */
Coordinate       dragBegin    = null,
                 dragEnd      = null;
/**
 * Gates drawing of the tool bar icon and the tool bar hit tests; while false, isInButtonBar
 * returns false and everything is drawn over the top right corner.
 */
protected boolean paintToolVisible   = false;
/**
 * Toolbar clicks and drags are interpreted only when this and paintToolVisible are both true;
 * otherwise events are just forwarded.
 */
boolean           comparisonIsActive = false;
/**
 * Indexed by activeButton; the icon for the current button is drawn at the top right, and its
 * width sets how far the clickable strip reaches.
 */
protected Image[] toolIcons  = null;
/**
 * Told the new bounds after each zoom or pan step; may be null, and every call site checks for
 * that.
 */
ViewportListener   viewportListener;
/**
 * Diameter in pixels of the filled dot that drawSpot draws at the marker position.
 */
protected final int    selectionBoxSize    = 7;
//---Colors-------------------------------------------------------------
protected Color  
 gridColor      =ColorPalette.grid,
 gridColorDark  =ColorPalette.grid.darker(),
 pointsColor    =ColorPalette.marker, 
 numberColor    =ColorPalette.grid.darker(),
 functionColor  =Color.red,
 decorationColor= new Color(0,128,0);
//
protected static final Color podiumColor=new Color(180,180,215);  
/**
 * backgroundColor fills the grid layer and frameColor outlines the canvas border in redrawPlot.
 */
protected Color backgroundColor= new Color(245,245,245), 
                frameColor     = new Color(180,180,180), 
                axisColor, minorGridColor;
/**
 * Font for tick labels; drawAxesAndTicks sets it on the grid graphics and takes fm from it.
 */
protected Font labelFont;
//
protected double xmin,ymin,xmax,ymax;
/**
 * The last viewport stored by setViewport or setViewportWithSteps; with clampPrecision on, ticks,
 * labels and axis lines are limited to this range even if the viewport has since been widened.
 */
protected double savedXmin,savedYmin,savedXmax,savedYmax;
/**
 * Centre of the initial viewport, computed once in initState.
 */
protected double centerX,centerY;
/**
 * Pixel nudges for labels: xMoveY shifts y-axis labels right, axisYMoveX lifts them, yMoveX lifts
 * x-axis labels, and axisXMoveY shifts them right. xDigits and yDigits give label decimals; -1
 * derives them from the range, and 0 also rounds the first tick to a whole number.
 */
protected int    xMoveY,yMoveX,
                 axisXMoveY,axisYMoveX,
                 xDigits,yDigits;
/**
 * Number of decimals used for the coordinate text drawn next to the marker.
 */
protected int    accuracy;
/**
 * Data x at which drawSpot evaluates the first function and places the marker.
 */
protected double positionX;
/**
 * Sampled form of each style's function, rebuilt from the current viewport every time
 * drawFunctions runs.
 */
protected DataSet[] functionCurves;
/**
 * Each of these vectors feeds one drawing layer: polygons, labels (rectangles, lines and texts),
 * curves, text labels on the grid, function styles and images.
 */
protected Vector<PolygonEntry> polygons;
protected Vector<Annotation>  labels;
protected Vector<DataSet>     curves;
protected Vector<TextLabel2>  textLabels;
protected Vector<ChartStyle>  styles;
protected Vector<ImageEntry>    images;
/**
 * Listeners that receive every mouse event after the canvas has handled the tool bar.
 */
protected Vector<MouseListener>       mouseListeners;
protected Vector<MouseMotionListener> mouseMotionListeners;
protected boolean showGrid; 
/**
 * With refreshMode true, drawFunctionLayer skips copying the curve buffer, so new function drawing
 * lands on what is already there, and drawFunctions keeps the passed colour instead of each
 * curve's colour. refreshRequired forces one copy and is then cleared.
 */
protected boolean refreshRequired=false, 
                   refreshMode;  
//--- lines ---------------------
protected boolean showAxes         = true,    
                  rangeY           = false,  
                  addTexture       = false, 
                  showExtremes     = false, 
                  highlightZero    = false, 
                  showPoint        = false,
                  clampYAxis       = false, 
                  clampXAxis       = false, 
                  clampPrecision   = false, 
                  compareMode      = false, 
                  skipXTicks       = false, 
                  skipYTicks       = false, 
                  isDate           = false;

/**
 * Its parent's root window owns the error dialog shown for a too-small zoom box, so it must be set
 * before that can happen.
 */
protected Applet applet;
protected final int defaultFontSize = 10;
/**
 * Metrics of labelFont, refreshed on each axis draw and used to position and clamp tick labels.
 */
protected FontMetrics fm;
//--- offscreen buffers, each one holds the previous one plus one more layer
protected Image image,            // grid
                curveBuffer,      // + curves
                functionBuffer,   // + functions
                pictureBuffer,    // + images
                polygonBuffer,    // + polygons
                labelBuffer,      // + rectangles and labels
                offBuffer;        // + point marker, composite
/**
 * One Graphics per offscreen buffer, created in setBounds; imageGraphics draws into offBuffer. Any
 * of them can still be null if createImage failed, which is why each draw method checks its own
 * before drawing.
 */
protected Graphics grid,curveGraphics,  
                   functionGraphics,          
                   pictureGraphics,          
                   polygonGraphics,             
                   labelGraphics,            
                   imageGraphics;       
/**
 * Pixel bounds of four canvas heights above and below the canvas; drawFunctions skips function
 * segments whose ends fall outside them.
 */
int clipY1,clipY2;
/**
 * Number of intervals used when sampling a function over the visible x range.
 */
public final int samplePoints = 200;
/**
 * Tick steps in data units: ticks fall every half step and labels every full step. A negative
 * value makes drawAxesAndTicks derive a step of one tenth of the range.
 */
protected double xSr,ySr;
/**
 * Strings used as font names, console messages, dialog texts and marker text, picked by index
 * throughout the class.
 */
private static final String[] lookupStrings;

static {
   // Built once when the class loads, by passing each entry through decode.
   lookupStrings= new String[] {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
   };
}

/**
 * Returns the string with every character XORed with a key chosen by its position; XOR with the
 * same key restores the input.
 */
private static String decode(String s) {
   char[] cs=s.toCharArray();
   for (int i=0;i<cs.length;i++) {
      int k;
      // The key cycles through five values by position modulo 5, so the character at position 7
      // uses the case 2 key.
      switch (i%5) {
         case 0:  k=78;  break;
         case 1:  k=40;  break;
         case 2:  k=124; break;
         case 3:  k=74;  break;
         default: k=73;  break;
      }
      cs[i]=(char)(cs[i]^k);
   }
   // Interning returns the canonical instance of the resulting string.
   return new String(cs).intern();
}
//------------------------------------------------------------ 
public PlotCanvas(double x1,double y1,double x2,double y2) {
   // The viewport must be set before initState, which derives positionX, the saved bounds and the
   // centre from it.
   xmin=x1;ymin=y1;
   xmax=x2;ymax=y2;
   initState();
}
//------------------------------------------
//--- the tool bar occupies the top right corner, 18 wide and 54 high
public boolean isInButtonBar(Point  pt) {
      // The tool bar strip spans the rightmost 18 pixels and y from 0 to 54, edges included; on a
      // 400-pixel-wide canvas that is x 382 to 400.
      if (!paintToolVisible) return(false);
      return( pt.y>=0 && pt.y<=54 && 
              pt.x>=(getSize().width-18) &&  pt.x<=getSize().width);                 
}
/**
 * Same test as isInButtonBar; the hatching code in drawFunctions uses this name.
 */
public boolean isOnButtonBar(Point  pt) {
      if (!paintToolVisible) return(false);
      return( pt.y>=0 && pt.y<=54 && 
              pt.x>=(getSize().width-18) &&  pt.x<=getSize().width);                 
}
//---------------------------------
protected void initState() {
   // Starts with empty layer collections and no sampled functions; functionCurves stays null until
   // drawFunctions runs with at least one style.
   functionCurves=null;
   images    = new Vector<ImageEntry>();
   polygons   = new Vector<PolygonEntry>();
   labels = new Vector<Annotation>();
   curves    = new Vector<DataSet>();
   styles = new Vector<ChartStyle>();
   textLabels= new Vector<TextLabel2>();
   mouseListeners = new Vector<MouseListener>();
   mouseMotionListeners = new Vector<MouseMotionListener>();
   // Registers the canvas with itself so AWT delivers its own mouse events to the handlers below,
   // which then forward them.
   addMouseListener(this);
   addMouseMotionListener(this);
//
   accuracy             = 2;
   // Half the width of the x range rather than its midpoint: for a range of 2 to 6 the marker
   // starts at x = 2.
   positionX            = (xmax-xmin)/2.0;
   showGrid             = false;
   refreshMode          = false;
   addTexture           = false;
   clampYAxis           = false;
   clampXAxis           = false;
   clampPrecision       = false;
   showExtremes         = false;
   highlightZero        = false;
   // Negative steps tell drawAxesAndTicks to derive them from the range on the next draw.
   xSr                  = -1.0;
   ySr                  = -1.0;
   xMoveY     = yMoveX  =axisXMoveY=axisYMoveX=0;
   xDigits              = yDigits=-1;     //-1: tick label accuracy from the range
   // The font name comes from the lookup table at index 3, which is also used for the bold fonts
   // elsewhere.
   labelFont= new Font(lookupStrings[3],Font.PLAIN,defaultFontSize);
   //
   axisColor    =new Color(145,145,145);
   minorGridColor = ColorPalette.minorGrid;
   showPoint        = false;
   //
   savedXmin  =xmin; savedYmin  =ymin;
   savedXmax  =xmax; savedYmax  =ymax;
   centerX = (xmax+xmin)/2;
   centerY = (ymax+ymin)/2;
   //
   activeButton = 0;
   paintToolVisible  = false;
   comparisonIsActive= false;
   compareMode      = false;
   skipXTicks       = false;
   skipYTicks       = false;
}
//=------=---------------------------------------=
//  Mouse clicks
//
public void mousePressed(MouseEvent e) {
   // The previous button is kept so the canvas is redrawn only when the selection changes, letting
   // the icon reflect the new tool.
   int prevActiveButton =activeButton, i;
   
   // Tool bar handling needs the tool bar visible, icons loaded and comparison active; otherwise
   // the event is only forwarded.
   if (paintToolVisible && toolIcons!= null&& comparisonIsActive) {
      //--- determine button pressed
      if (e.getX()>=getSize().width-toolIcons[activeButton].getWidth(this)) {
         if (e.getY()<=18)  
            activeButton=1;  
         else if (e.getY()<=36) 
            activeButton=2;  
         else if (e.getY()<=54)
            activeButton=3;  
      }
      //--- pan: remember start point and viewport
      if (activeButton==3) {
         // Pan start: remember the pressed pixel and the viewport corners so mouseDragged can
         // offset from this fixed origin.
         comparePoint=new Point(e.getX(),e.getY()); 
         dragBegin = new Coordinate(xmin,ymin);  
         dragEnd   = new Coordinate(xmax,ymax);
      }
      //--- zoom box: first corner, unless on the button itself
      if (activeButton==1 && (e.getX()<getSize().width- toolIcons[activeButton].getWidth(this)||
                              e.getY()>toolIcons[activeButton].getHeight(this) ) )
      {
         // The box corner is recorded only when the press is left of the icon or below it, so the
         // click that selects the zoom button does not start a box.
         comparePoint=new Point(e.getX(),e.getY());
      } 
      //--- zoom out to twice the range
      if (activeButton==2) {
           // Zoom out extends the range by half its width on each side, doubling it: x from 0 to
           // 10 becomes -5 to 15.
           double halfWidth= (xmax-xmin)/2, halfHeight= (ymax-ymin)/2;
           setViewport(xmin-halfWidth,ymin-halfHeight,xmax+halfWidth,ymax+halfHeight);
           // The listener gets the bounds after setViewport, including any widening of a
           // degenerate range.
           if (viewportListener!=null) {
              viewportListener.onViewportChange(xmin,ymin,xmax,ymax);
           } 
           // Tick steps are reset to one tenth of the new range so the label count stays about the
           // same.
           setTickSteps((xmax-xmin)/10,(ymax-ymin)/10);
      }
      //
      if (activeButton!=prevActiveButton || activeButton==2) {
          // Zoom out acts on every press, so it always redraws; otherwise a redraw happens only
          // when the tool changed.
          redrawAll();
          repaint();
      }
      // Registered listeners see the press after the tool bar has handled it.
      for (i=0;i<mouseListeners.size();i++)
          mouseListeners.elementAt(i).mousePressed(e);     
   } else { 
      for (i=0;i<mouseListeners.size();i++) 
           mouseListeners.elementAt(i).mousePressed(e);     
   } 
}
//-----------------------------------------------------------------------
public void mouseClicked(MouseEvent e) {
   // Clicks are only forwarded; the tool bar reacts to presses and releases.
   int i;
   for (i=0;i<mouseListeners.size();i++)
       mouseListeners.elementAt(i).mouseClicked(e);
 }
//-----------------------------------------------------------------------
public void mouseReleased(MouseEvent e) {
   int i;
   // Tool bar handling on release requires the same two flags as mousePressed; otherwise the event
   // is only forwarded.
   if (paintToolVisible && comparisonIsActive) {
        //--- end of panning
        if (activeButton== 3) {
              // End of a pan: the anchor is dropped, and if a drag actually moved the view, the
              // pan tool is deselected and the icon redrawn.
              comparePoint=null;
              if (compareMode) { 
                  compareMode = false;
                  activeButton= 0;
                  redrawAll();
                  repaint();
              }
         }
         //----  zoom box is complete
        if (activeButton== 1 && comparePoint!=null && dragEndPt!=null) {
              // Both box corners are converted to data coordinates with the current viewport
              // before it changes.
              Coordinate start = toData(comparePoint.x,comparePoint.y),
                         end   = toData(dragEndPt.x  ,dragEndPt.y); 
              // A box narrower or flatter than 0.0001 data units is rejected with an error dialog;
              // otherwise it becomes the new viewport.
              if (Math.abs(start.x-end.x)>0.0001 && Math.abs(start.y-end.y)>0.0001)
              {     
                 // Taking min and max of the corners makes the result independent of the drag
                 // direction.
                 setViewport( Math.min(start.x,end.x),
                              Math.min(start.y,end.y),
                              Math.max(start.x,end.x),
                              Math.max(start.y,end.y)
                 ); 
                 if (viewportListener!=null) {
                    viewportListener.onViewportChange( Math.min(start.x,end.x),
                       Math.min(start.y,end.y),
                       Math.max(start.x,end.x),
                       Math.max(start.y,end.y)
                    );
                 }
                 setTickSteps((xmax-xmin)/10,(ymax-ymin)/10);
              } else {
                 // The dialog's owner is found from the applet's parent, and its texts come from
                 // lookup entries 8 and 7.
                 ErrorDialog dlg= new ErrorDialog(EventUtil.rootOf(applet.getParent()),lookupStrings[8],lookupStrings[7]);
                 dlg.setVisible(true);
              }
              // After either outcome the box is cleared and the zoom tool deselected, so each zoom
              // needs a new button click.
              comparePoint=dragEndPt=null;
              activeButton=0; 
              redrawAll();
              repaint();
         } 
         //   ---  zoom out done
         if (activeButton== 2) {
           // Zoom out is deselected on release, so one click zooms out once.
           activeButton=0;
           redrawAll();
           repaint();
         }
         // Listeners get the release after any viewport change above.
         for (i=0;i<mouseListeners.size();i++)
             mouseListeners.elementAt(i).mouseReleased(e); 
    } else {
         for (i=0;i<mouseListeners.size();i++)
             mouseListeners.elementAt(i).mouseReleased(e);
   }
}
//--------------------------------------------------------------
public void mouseEntered(MouseEvent e) {
   // Entering and leaving the canvas are only forwarded.
   int i;
   for (i=0;i<mouseListeners.size();i++)
       mouseListeners.elementAt(i).mouseEntered(e);
}
//--------------------------------------------------------------
public void mouseExited(MouseEvent e) {
   int i;
   for (i=0;i<mouseListeners.size();i++)
       mouseListeners.elementAt(i).mouseExited(e);
}
//=------=---------------------------------------=
//Mouse moved: pan and zoom box
//--------------------------------------------------------------
public void mouseDragged(MouseEvent e) {
   // Dragging pans or stretches the zoom box only under the same flags as the other handlers; the
   // event is forwarded in every case.
   double dx,dy;
   int i;
   if (paintToolVisible && comparisonIsActive) {  
         //--- panning     
         if (activeButton==3 && 
             comparePoint!=null && dragBegin!=null && dragEnd!=null) {
               // The pixel offset from the press point is turned into data units. Because a pan
               // keeps the scale, the difference does not depend on which viewport toData uses:
               // range 0 to 10 on 100 pixels dragged 20 pixels right gives dx = 2 and a new range
               // of -2 to 8.
               dx=toData(e.getX(),0).x-
                  toData(comparePoint.x,0).x;
               dy=toData(0,e.getY()).y-
                  toData(0,comparePoint.y).y; 
               // Subtracting the offset from the stored start corners makes the plot follow the
               // cursor.
               setViewport(dragBegin.x-dx,dragBegin.y-dy,
                           dragEnd.x-dx,  dragEnd.y-dy); 
               if (viewportListener!=null) {
                  viewportListener.onViewportChange(dragBegin.x-dx,dragBegin.y-dy,
                                                 dragEnd.x-dx,  dragEnd.y-dy); 
               } 
              // Marks that the view actually moved, so mouseReleased deselects the pan tool.
              compareMode=true;
              redrawAll();
              repaint();  
         }
         //--- zoom box follows the mouse
         if (activeButton==1 && comparePoint!=null) {
            // The second corner follows the mouse; redrawPlot draws the outline from comparePoint
            // to this point.
            dragEndPt=new Point(e.getX(),e.getY());
            redrawAll();
            repaint();
         } 
         // Listeners still receive the drag after the pan or box update.
         for (i=0;i<mouseMotionListeners.size();i++)
             mouseMotionListeners.elementAt(i).mouseDragged(e); 
   } else {
         for (i=0;i<mouseMotionListeners.size();i++) 
             mouseMotionListeners.elementAt(i).mouseDragged(e);       
   }     
}
//-----------------------------------------------------------------------
public void mouseMoved(MouseEvent e) {
   // Plain motion is only forwarded.
   int i;
   for (i=0;i<mouseMotionListeners.size();i++)
       mouseMotionListeners.elementAt(i).mouseMoved(e);
}
//=------=---------------------------------------=
//
public void setViewport(double x1,double y1,double x2,double y2) {
   // A span under 0.0001 is widened by 1 at its upper end so toScreen never divides by zero; tick
   // steps are not changed here.
   xmin=x1;ymin=y1;
   xmax=x2;ymax=y2;  
   if (Math.abs(xmax-xmin)<0.0001) xmax+= 1; 
   if (Math.abs(ymax-ymin)<0.0001) ymax+= 1; 
   // The saved bounds follow every viewport change, so clampPrecision limits drawing to the
   // current range.
   savedXmin  =xmin; savedXmax  =xmax;
   savedYmin  =ymin; savedYmax  =ymax;
}
//----------------------------------------------------------------------------------------------------------
public void setViewportWithSteps(double x1,double y1,double x2,double y2,
                                 double  xSr,double  ySr) {
   xmin=x1;ymin=y1;
   xmax=x2;ymax=y2;  
   // Same widening as setViewport, but x2 and y2 are raised as well, so the saved bounds below
   // match the widened viewport.
   if (Math.abs(xmax-xmin)<0.0001) xmax= x2+= 1; 
   if (Math.abs(ymax-ymin)<0.0001) ymax= y2+= 1; 
   // The explicit steps replace any derived ones; a negative step still lets drawAxesAndTicks
   // derive its own.
   this.xSr=xSr;this.ySr=ySr;
   savedXmin  =x1; savedXmax  =x2;
   savedYmin  =y1; savedYmax  =y2;
}
//----------------------------------------------------------------------------------------------------------
public double[] getViewport() {
   // The order is xmin, xmax, ymin, ymax, unlike the x1, y1, x2, y2 order setViewport takes.
   return(new double[] { xmin,xmax,ymin,ymax});
}
//----------------------------------------------------------------------------------------------------------
public void addCurve(double[] x,double[] y,    
               Color color,int markerSize,boolean sortByX,
               boolean connected,int thickness,int markerShape) {
   // The count is taken from x, so y must be at least as long; sorting reorders the points by x in
   // place.
   DataSet c= new DataSet(x.length,x,y,color,markerSize,connected,thickness,markerShape);                
   if (sortByX) sortCurvePoints(c);
   curves.addElement(c); 
}
//----------------------------------------------------------------------------------------------------------
public void clearCurves() {
   // Removes only data curves; the other layers keep their contents.
   curves.removeAllElements();  
}
//----------------------------------------------------------------------------------------------------------
public void setDrawAxes(boolean value)  { showAxes=value; }
//----------------------------------------------------------------------------------------------------------
public void setBounds(int x,int y,int  w,int  h) {
   // Every buffer is recreated at the new size. If createImage returns null, as AWT does before
   // the component is displayable, the method stops there and later buffers keep their previous
   // images.
   super.setBounds(x,y,w,h); 
   //
   image = createImage(w,h); //grid
   if (image == null) return;
   grid = image.getGraphics();
   //
   curveBuffer= createImage(w,h); //curves
   if (curveBuffer == null) return;
   curveGraphics  = curveBuffer.getGraphics();
   //
   functionBuffer= createImage(w,h); //functions
   if (functionBuffer == null) return;
   functionGraphics = functionBuffer.getGraphics();
   // 
   pictureBuffer= createImage(w,h); //images
   if (pictureBuffer == null) return; 
   pictureGraphics = pictureBuffer.getGraphics();
   //
   polygonBuffer= createImage(w,h); //polygons
   if (polygonBuffer == null) return; 
   polygonGraphics  = polygonBuffer.getGraphics();
   //
   labelBuffer= createImage(w,h); //rectangles and labels
   if (labelBuffer == null) return; 
   labelGraphics  = labelBuffer.getGraphics();
   // Labels and rectangles are drawn in the font from lookup entry 6 at the default size.
   labelGraphics.setFont(new Font(lookupStrings[6],Font.PLAIN,defaultFontSize)); 
   //-------------
   offBuffer= createImage(w,h);   
   if (offBuffer == null) return; 
   imageGraphics = offBuffer.getGraphics();
   //---
   boolean tempRefresh=refreshMode;
   refreshMode=false;
   redrawAll();
   refreshMode=tempRefresh;
}//end setBounds
//==================================================================================
//
public void redrawAll() {
   // Rebuilds every layer, then schedules a repaint that copies offBuffer to the screen.
   redrawLayers();
   repaint(); 
}
//----------------------------------------------------------------------------------------------------------
public void redrawLayers() {
   // The grid is redrawn first because every higher layer starts from a copy of it.
   redrawPlot();                                    
   drawCurveLayer();                                
}
//1 curves
public void drawCurveLayer() {
   // Each layer copies the finished layer below it and then calls the next, so calling a layer
   // method refreshes it and everything above it without redrawing the layers beneath.
   if (curveGraphics!=null) curveGraphics.drawImage(image, 0,0, this);
   drawCurves();
   drawFunctionLayer();
}
//2 functions
public void drawFunctionLayer() { 
   // In refreshMode the copy of the curve buffer is skipped and function drawing accumulates,
   // unless refreshRequired asks for one fresh copy.
   if (!refreshMode || refreshRequired) {
      refreshRequired=false;  
      if (functionGraphics!=null) functionGraphics.drawImage(curveBuffer, 0,  0, this);
   } 
   // The grid colour, darkened, is passed as the drawing colour used when refreshMode keeps a
   // single colour.
   if (styles.size()>0) drawFunctions(gridColor.darker());
   drawImageLayer();
}
//3 images
public void drawImageLayer() { 
   // Images layer: copy of the function buffer, then the images, then the next layer.
   if (pictureGraphics!=null) pictureGraphics.drawImage(functionBuffer, 0,0,this);
   if (images.size()>0) drawImages();
   drawPolygonLayer();
} 
//4 polygons
public void drawPolygonLayer(){
   // Polygon layer: copy of the image buffer, then the polygons.
   if (polygonGraphics!=null) polygonGraphics.drawImage(pictureBuffer, 0,0,this);
   if (polygons.size()>0) drawPolygons();
   drawLabelLayer();
}
//5 rectangles and labels
public void drawLabelLayer(){
   // Label layer: copy of the polygon buffer, then rectangles, lines and label texts.
   if (labelGraphics!=null) labelGraphics.drawImage(polygonBuffer, 0,0,this);
   if (labels.size()>0) drawLabels();
   drawSpotLayer();
}
//6 point marker
public void drawSpotLayer(){
   // Last layer: copy of the label buffer plus the marker; paint shows this buffer.
   if (imageGraphics!=null) imageGraphics.drawImage(labelBuffer, 0,0,this);
   if (styles.size()>0) drawSpot();
}
//-----------------------graph-------------------------------------
public void redrawPlot() {
   // Nothing is drawn until setBounds has created the grid buffer.
   if (grid==null) return;
   grid.setColor(backgroundColor);
   grid.fillRect(0,0,image.getWidth(this),image.getHeight(this));
   grid.setColor(frameColor);
   // A lowered 3D border and a plain rectangle outline the canvas in the frame colour.
   grid.draw3DRect(0,0,//exterior
   image.getWidth(this)-1, 
   image.getHeight(this)-1,false); 
   grid.drawRect  (0,0,
   image.getWidth(this)-1,
   image.getHeight(this)-1); 
   //
   if (showAxes) {
      drawAxesAndTicks();
   } else drawTextLabels(); 
}
//----------------------------------------------------------------------------------------------------------
protected void drawAxesAndTicks() {
   double x,y;
   int xpos=0,ypos=0;
   // Labels are drawn two shades darker when grid lines are shown.
   Color c= ( showGrid ? axisColor.darker().darker() : axisColor );
   //--- avoid an empty range
   if (Math.abs(xmax-xmin)<0.0001) {xmax+=0.1;xmin-=0.1;xSr=(xmax-xmin)/10;}
   if (Math.abs(ymax-ymin)<0.0001) {ymax+=0.1;ymin-=0.1;ySr=(ymax-ymin)/10;}
   //
   if (grid==null) return;
   grid.setFont(labelFont);   
   fm=grid.getFontMetrics(); 
   boolean visible;
   //    
   //==(1)  ticks of the y axis
   xpos= toScreen(0,0).x;
   if (clampYAxis && (xpos<0 || xpos>getSize().width )) {
         xpos=toScreen( Math.ceil(xmin+1),0).x;
   }
   //
   if (ySr  < 0) ySr=(ymax-ymin)/10;
   if (xSr  < 0) xSr=(xmax-xmin)/10;
   //
   x=xDigits==0 ? Math.round(xmin): xmin; 
   y=yDigits==0 ? Math.round(ymin): ymin;
   //
   for (; !skipYTicks &&  y<=ymax+0.001*Math.abs(ymax);y+=ySr/2) {
        Point pt0=toScreen(0,y); 
        visible= ( Math.abs(toScreen(0,y).y-toScreen(0,0).y)>5 && 
                   Math.abs(toScreen(0,y).y-toScreen(0,ymin).y)>5);
        if (visible) {
           //---grid lines
           if (showGrid) {
              grid.setColor( highlightZero ? Color.black:minorGridColor);
              grid.drawLine(0,pt0.y,image.getWidth(this),pt0.y);
           } 
           grid.setColor(Color.black); 
           // With clampPrecision, ticks outside the saved range are suppressed; rangeY suppresses
           // tick marks entirely.
           if (!(clampPrecision  &&(y<=savedYmin-0.001 || y>=savedYmax+0.001))
               && !rangeY) {
                  grid.drawLine(xpos-2,pt0.y,
                                xpos+2,pt0.y); 
           }
        } 
   }
   // With skipYTicks, ticks fall on whole numbers from ceil(ymin) instead of at half steps.
   if (skipYTicks ) {
      for (y=Math.ceil(ymin); y<=ymax+0.001*Math.abs(ymax); y+=1.0)   {
           Point pt0=toScreen(0,y); 
           visible= ( Math.abs(toScreen(0,y).y-toScreen(0,0).y)>5 && 
                      Math.abs(toScreen(0,y).y-toScreen(0,ymin).y)>5);
           if (visible) {
               if (showGrid) {
                  grid.setColor( highlightZero ? Color.black:minorGridColor); 
                  grid.drawLine(0,pt0.y,image.getWidth(this),pt0.y);
               }
               grid.setColor(Color.black); 
               if (!(clampPrecision &&(y<=savedYmin-0.001 || y>=savedYmax+0.001)) 
                   && !rangeY  )   {
                     grid.drawLine(xpos-2,pt0.y, 
                                   xpos+2,pt0.y); 
                }
          }
      }
   }

   // The y axis line spans the canvas, or only the saved range with clampPrecision; with rangeY it
   // is drawn only when the grid is shown, in the minor grid colour unless zero is highlighted.
   if (!rangeY || showGrid ){
      grid.setColor( rangeY && !highlightZero ? minorGridColor : Color.black); 
      int ymin1   = (clampPrecision  ? toScreen(0,savedYmin).y : 0),
          ymax1   = (clampPrecision  ? toScreen(0,savedYmax).y : image.getHeight(this));
      grid.drawLine(xpos,ymin1,xpos,ymax1);
      // Highlighting draws two more lines beside the axis, making it three pixels wide.
      if (highlightZero) {
         grid.drawLine(xpos-1,ymin1,xpos-1,ymax1);
         grid.drawLine(xpos+1,ymin1, xpos+1,ymax1);
      }         
   }   
   //--- position of the x axis
   int yzero=                                                                               
   image.getHeight(this)-(int) ((-1.0*ymin/(ymax-ymin)*                                        
                                 image.getHeight(this)));        
   // yzero, computed just above, is the pixel row of y = 0: a height of 200 with y from -5 to 15
   // gives 200 - 50 = 150. nextFree starts far left so the first x label is never suppressed as
   // overlapping.
   int offset=0, 
   nextFree=-100;
   // With clampXAxis, an x axis off the canvas moves to just inside the range: near the bottom by
   // default, near the top when zero lies in the upper half.
   ypos=yzero;
   //
   if (clampXAxis && (yzero<0 || yzero>getSize().height)) {
         ypos=toScreen(0,Math.ceil(ymin+1)).y;
         if (yzero<getSize().height/2)
             ypos=toScreen(0,Math.floor(ymax-1)).y; 
   }
   //(2) ticks of the x axis
   if (!skipXTicks)   for(; x<=xmax+0.001*Math.abs(xmax);x+=xSr/2) {
       // The x ticks follow the same half-step, 5-pixel visibility and clamp rules as the y ticks
       // above.
       Point pt0=toScreen(x,0); 
       visible= ( Math.abs(toScreen(x,0).x-toScreen(0,0).x)>5   && 
                  Math.abs(toScreen(x,0).x-toScreen(xmin,0).x)>5);
       if (visible) {
           if (showGrid) {
              grid.setColor( highlightZero? Color.black : minorGridColor);
              grid.drawLine(pt0.x,0,pt0.x,image.getHeight(this));
           }
           grid.setColor(Color.black); 
           if (!(clampPrecision  && (x<=savedXmin-0.001 ||  x>=savedXmax+0.001))
               && !rangeY) {
               grid.drawLine(pt0.x,ypos-2,
                             pt0.x,ypos+2);
           }
        }
   }
   // With skipXTicks the x ticks fall on whole numbers from ceil(xmin).
   if (skipXTicks)    for(x=Math.ceil(xmin);x<=xmax+0.001*Math.abs(xmax); x+=1.0) {
        Point pt0=toScreen(x,0); 
        visible= ( Math.abs(toScreen(x,0).x-toScreen(0,0).x)>5 && 
                   Math.abs(toScreen(x,0).x-toScreen(xmin,0).x)>5);
        if (visible){
            if (showGrid) {
                grid.setColor( highlightZero? Color.black : minorGridColor);
                grid.drawLine(pt0.x,0,pt0.x,image.getHeight(this));
            }
            grid.setColor(Color.black);
            if (!(clampPrecision &&(x<=savedXmin-0.001 || x>=savedXmax+0.001)) && !rangeY)  {
               grid.drawLine(pt0.x,ypos-2,
                             pt0.x,ypos+2); 
            }
         }
   }
   //--- position of the y axis labels
   int xzero=(int) Math.round(-xmin/(xmax-xmin)*image.getWidth(this));  
   // xzero, computed just above, is the pixel column of x = 0: x from -2 to 8 on 100 pixels gives
   // 20. It decides which side of the axis the y labels go on.
   xpos=xzero;
   if (clampYAxis && (xzero<0 || xzero>getSize().width )) {
           xpos=toScreen(Math.ceil(xmin+1),0).x;
   }   
   //--- digits of the y labels
   int tickAccuracy=0;
   double diff=ymax-ymin, displaySr   =10;
   if (yDigits==-1)  { 
      while(diff/2 <= displaySr)  {
         tickAccuracy++;  
         displaySr/=10; 
      } 
   } else tickAccuracy=yDigits;
   //
   y=yDigits==0 ? Math.round(ymin): ymin;
   // offset counts half steps, and labels go only on even counts, so one label is drawn per full
   // step from the first tick.
   for (offset=0; !skipYTicks &&  y<=ymax+0.001*Math.abs(ymax); y+=ySr/2,offset++) {
        Point pt0=toScreen(0,y);
        // Whole numbers are printed as rounded integers; otherwise NumberFormatter applies the
        // chosen decimals.
        String sx= (tickAccuracy==0 ? ""+Math.round(y) :
                    NumberFormatter.format(y,tickAccuracy)); 
        visible= (Math.abs(toScreen(0,y).y-toScreen(0,0).y)>5 && 
                  Math.abs(toScreen(0,y).y-toScreen(0,ymin).y)>5);
         if ( offset%2==0 && visible) {
                grid.setColor(c);
                int xmm=1; 
                // Labels sit 6 pixels right of the axis, or 12 pixels left of it when the axis is
                // within 8 pixels of the right edge, then are clamped so the text stays on the
                // canvas.
                if (xzero+8> offBuffer.getWidth(this)) xmm=-2;
                int xps=xpos+xmm*6+xMoveY; 
                if (clampYAxis && xps<1) xps=1;
                if (xps<1) xps=1;
                if (xps>offBuffer.getWidth(this)-fm.stringWidth(sx))      
                    xps= offBuffer.getWidth(this)-fm.stringWidth(sx)-1;
                //
                if (!(clampPrecision  &&(y<=savedYmin-0.001 || y>=savedYmax+0.001 ) ) && !rangeY)
                grid.drawString(sx, xps, 
                pt0.y+fm.getAscent()/2-1-axisYMoveX);
                //
                grid.setColor(Color.black);
          }
    }
    // Integer y labels for skipYTicks; offset was reset by the skipped loop above, so labels go on
    // every other integer from ceil(ymin), such as 1, 3, 5 when ymin is 0.5.
    if (skipYTicks) {
        for(y=Math.ceil(ymin); y<=ymax+0.001*Math.abs(ymax); y+=1.0, offset++) {
          Point pt0=toScreen(0, y);
          String sx=""+Math.round(y);  
          visible= ( Math.abs(toScreen(0,y).y-toScreen(0,0).y)>5  &&  
                     Math.abs(toScreen(0,y).y-toScreen(0,ymin).y)>5);
            if ( offset%2==0 && visible) {
                 grid.setColor(c); 
                 int xmm=1;
                 if (xzero+8> offBuffer.getWidth(this)) xmm=-2;
                 int xps=xpos+xmm*6+xMoveY; 
                 if (clampYAxis && xps<1) xps=1;
                 if (xps<1) xps=1;
                 if (xps>offBuffer.getWidth(this)-fm.stringWidth(sx))      
                     xps= offBuffer.getWidth(this)-fm.stringWidth(sx)-1;
                 //
                 if (!(clampPrecision  &&(y<=savedYmin-0.001 || y>=savedYmax+0.001 ) )&& !rangeY)
                 grid.drawString(sx, xps, 
                 pt0.y+fm.getAscent()/2-1-axisYMoveX);
                 //
                 grid.setColor(Color.black);
            }
        }
    }
   
    // The row of y = 0 is computed again with the same formula before the x labels are placed.
    yzero=
    image.getHeight(this)-(int) ((-1.0*ymin/(ymax-ymin)*
                                     image.getHeight(this))); 
    //--- digits of the x labels
    tickAccuracy=0;
                 // X label decimals follow the same halving rule as the y labels, using the x
                 // range.
                 diff=xmax-xmin; 
                 displaySr   =10; 
    if (xDigits==-1) {
            while(diff/2 <= displaySr) {
                tickAccuracy++;  
                displaySr/=10;  
            }
    } else tickAccuracy=xDigits;
    //
    x=xDigits==0?Math.round(xmin):xmin;
    // X labels come every full step, using the same offset parity as the y labels.
    if (!skipXTicks) for(offset=0; x<=xmax+0.001*Math.abs(xmax); x+=xSr/2,  offset++) {
        Point pt0=toScreen(x,0); 
        String sx=(tickAccuracy==0 ? ""+Math.round(x) : NumberFormatter.format(x,tickAccuracy)); 
        visible=( Math.abs(toScreen(x,0).x-toScreen(0,0).x)>5 && 
                  Math.abs(toScreen(x,0).x-toScreen(xmin,0).x)>5);
        if ( offset%2==0 && visible) {
           grid.setColor(c);
           int ymm=1; 
           // Labels sit 4 pixels above the axis row, or 16 below it when y = 0 lies near the top,
           // then are clamped one font height from the top and bottom.
           if (yzero-4<0) ymm=-4;
           //--- skip labels that would overlap the previous one
           if (pt0.x-fm.stringWidth(sx)/2>nextFree) {
                int yps=ypos-ymm*4-yMoveX; 
                if (yps< fm.getHeight()) yps= fm.getHeight();
                if (yps>  offBuffer.getHeight(this)- fm.getHeight()) 
                    yps= offBuffer.getHeight(this)- fm.getHeight(); 
                if (!(clampPrecision &&(x<=savedXmin-0.001 || x>=savedXmax+0.001)) 
                        && !rangeY  )
                   grid.drawString(sx,pt0.x-fm.stringWidth(sx)/2+axisXMoveY,
                   yps);
                nextFree=pt0.x+fm.stringWidth(sx)/2;
           }
           grid.setColor(Color.black); 
        }
    }
    // Integer x labels for skipXTicks, with the same overlap rule; nextFree still holds its start
    // value because the step-based loop did not run.
    if (skipXTicks)   {
      for(offset=0, x=Math.ceil(xmin); x<=xmax+0.001*Math.abs(xmax);x+=1.0,offset++) {
        Point pt0=toScreen(x,0);
        String sx=""+Math.round(x);
        visible=( Math.abs(toScreen(x,0).x-toScreen(0,0).x)>5 && 
                  Math.abs(toScreen(x,0).x-toScreen(xmin,0).x)>5);
        if ( offset%2==0 && visible) {
            grid.setColor(c); 
            int ymm=1;  
            if (yzero-4<0) ymm=-4;
         
            if (pt0.x-fm.stringWidth(sx)/2>nextFree) {
               int yps=ypos-ymm*4-yMoveX;
               if (yps< fm.getHeight()) yps= fm.getHeight();
               if (yps>  offBuffer.getHeight(this)- fm.getHeight()) 
                   yps= offBuffer.getHeight(this)- fm.getHeight(); 
               //
               if (!(clampPrecision &&(x<=savedXmin-0.001 || x>=savedXmax+0.001)) 
               && !rangeY  )
                   grid.drawString(sx,pt0.x-fm.stringWidth(sx)/2+axisXMoveY,
                   yps);
                nextFree=pt0.x+fm.stringWidth(sx)/2; 
            }
            grid.setColor(Color.black); 
        }
      }
   }
    //--- x axis
   if (!rangeY || showGrid){
      grid.setColor( rangeY && !highlightZero ? minorGridColor : Color.black); 
      int xmin1   = (clampPrecision  ? toScreen(savedXmin,0).x : 0  ),
          xmax1   = (clampPrecision  ? toScreen(savedXmax,0).x : image.getWidth(this));
      grid.drawLine(xmin1,ypos,xmax1,ypos);
      if (highlightZero) {
          grid.drawLine(xmin1,ypos-1,xmax1,ypos-1);
          grid.drawLine(xmin1,ypos+1,xmax1,ypos+1);
      }
   }   
   // Text labels go on the grid layer after the axes, so grid lines do not overwrite them.
   drawTextLabels();
   //
   grid.setFont(labelFont);  
   // The icon is drawn into the grid layer, so curves and other layers are drawn on top of it
   // unless they avoid the strip.
   if (paintToolVisible) {
        if (toolIcons!= null && 
            activeButton>=0  && toolIcons[activeButton]!= null)
           grid.drawImage(toolIcons[activeButton], 
           getSize().width-toolIcons[activeButton].getWidth( this),0,this); 
   }
   //--- zoom box
   if (comparePoint!=null && dragEndPt!=null) {
      // Four lines outline the zoom box between the two corners, whichever way it was dragged.
      grid.setColor(Color.black);
      grid.drawLine(comparePoint.x,comparePoint.y, dragEndPt.x,comparePoint.y);
      grid.drawLine(comparePoint.x,comparePoint.y, comparePoint.x,dragEndPt.y);
      grid.drawLine(dragEndPt.x,dragEndPt.y, dragEndPt.x,comparePoint.y);
      grid.drawLine(dragEndPt.x,dragEndPt.y, comparePoint.x,dragEndPt.y);
   }
}
//-----------------------------------------------------------------------
//Texts at data coordinates on the grid
//-----------------------------------------------------------------------
public void drawTextLabels() {
   // Each text label uses its own font and colour and is placed next to its data point where it
   // fits.
   if (grid==null) return;
   for (int i=0;i<textLabels.size();i++) {
        TextLabel2 lb = textLabels.elementAt(i);
        grid.setFont(lb.getFont());
        grid.setColor(lb.getColor());
        FontMetrics frm= grid.getFontMetrics();
        Point pt = toScreen(lb.getX(),lb.getY());
        int textWidth= frm.stringWidth(lb.getText()),
            textHeight=frm.getHeight();
        //--- text goes left or right, below or above the point, where it fits
        int signX = (pt.x-textWidth>0 ? 1 : -1),
            shift  = (signX>0 ? 5 : -1*(signX*textWidth)-5),
            signY = (pt.y+textHeight+4<offBuffer.getHeight(this) ? 1 : -1),
            x=0,y=0;
                                                                         
        // Text is placed beside the point, left or right and below or above. At x = 100 a 40-pixel
        // text starts at 55 and ends 5 pixels left of the point; at x = 30 it cannot fit, so it
        // starts at 35, 5 pixels right. It goes below the point unless that would pass the bottom,
        // then the result is clamped inside the canvas.
        y=pt.y+signY*textHeight;  
        if (y<textHeight) y=textHeight;
        if (y>getSize().height-textHeight) 
                  y=getSize().height-textHeight;
        x=pt.x-signX*textWidth-shift;               
        if (x<1) x=1;                 
        if (x>getSize().width-textWidth)   
                  x=getSize().width- textWidth;   
            
        // A label is skipped if either its start or its top right corner falls on the tool bar.
        if (!isInButtonBar(new Point(x,y)) &&
            !isInButtonBar(new Point(x+frm.stringWidth(lb.getText()),y-frm.getHeight())) )
           grid.drawString(lb.getText(),x,y); 
   }
}
//-------------------------------------------------------------------
public void setTickSteps(double xxSr,double yySr) {
   // Steps in data units; drawAxesAndTicks draws ticks every half step and labels every full step.
   xSr=xxSr; ySr=yySr;  
}
//-------------------------------------------------------------------
//
public void drawCurves() {
      // Needs the curve buffer and at least one curve.
      if (curveGraphics==null) return;
      if (curves.size()<1) return;
      //
      int i;
      Point pt0=null,
            pt1=null;
      for (i=0;i<curves.size();i++) {
           // Reset for each curve so the last point of one curve is not joined to the next.
           pt0=pt1=null;
           DataSet cp  = curves.elementAt(i);
           double[] x = cp.getXs();
           double[] y = cp.getYs();
           boolean[] filled = cp.getActive();
           // Line thickness comes from getSize, and values above 2 go through LineRenderer; t is
           // the marker diameter, where 0 means no markers.
           int thickness= cp.getSize(),
               t= cp.getMarkerSize();
           for (int j=0;j<cp.getCount();j++) {
              // The screen point of the previous segment's end is reused as this point, so each
              // point is converted once when curves are connected.
              pt0= pt0!=null ? pt0: 
                   toScreen(x[j],y[j]);          
              curveGraphics.setColor(cp.getColor());
           // --- point marker
           if (t > 0 && !isInButtonBar(pt0)) { 
                 if (cp.getMarkerShape()==0) {
                     if (filled[j]) 
                        curveGraphics.fillOval(pt0.x-t/2,pt0.y-t/2,t,t);
                     else 
                        curveGraphics.drawOval(pt0.x-t/2,pt0.y-t/2,t,t); 
                 }
                 if (cp.getMarkerShape()==1 || cp.getMarkerShape()==2) {
                     curveGraphics.drawLine(pt0.x-t/2,pt0.y-t/2,pt0.x+t/2,pt0.y+t/2); 
                     curveGraphics.drawLine(pt0.x-t/2,pt0.y+t/2,pt0.x+t/2,pt0.y-t/2); 
                     if (cp.getMarkerShape()==1) {
                         curveGraphics.drawLine(pt0.x,pt0.y-t/2,pt0.x,pt0.y+t/2); 
                         curveGraphics.drawLine(pt0.x-t/2,pt0.y,pt0.x+t/2,pt0.y); 
                     }
                 }
           }              
           //--- line connections                                
           if (cp.isConnected() && j<cp.getCount()-1) {
            pt1=toScreen(x[j+1], y[j+1]);          
               // A segment is drawn whole when neither end is on the tool bar; a vertical one with
               // exactly one end on the tool bar is cut at y = 54, and any other segment is
               // redrawn piecewise.
               if (!isInButtonBar(pt0) && !isInButtonBar(pt1)) { 
                   if (thickness>2) 
                       LineRenderer.drawLine(curveGraphics,pt0.x,pt0.y,pt1.x,pt1.y,thickness);
                   else    
                       curveGraphics.drawLine(pt0.x,pt0.y,pt1.x,pt1.y);
               } else if (pt0.x==pt1.x) {    
                        //--- vertical segment: cut at the bottom of the button bar
                        boolean b1=isInButtonBar(pt0),
                                b2=isInButtonBar(pt1);
                        if ( b1 && !b2) {    
                          if (thickness>2) 
                              LineRenderer.drawLine(curveGraphics,pt1.x,54,pt1.x,pt1.y,thickness);
                          else
                              curveGraphics.drawLine(pt1.x,54,pt1.x,pt1.y);
                        }
                        if (!b1 && b2) {      
                          if (thickness>2) 
                               LineRenderer.drawLine(curveGraphics,pt0.x,54,pt0.x,pt0.y,thickness);
                          else
                               curveGraphics.drawLine(pt0.x,54,pt0.x,pt0.y);
                        } 
               } else {
                   //--- draw in 50 pieces, leaving out those on the button bar
                   double     xLeft =Math.min(x[j], x[j+1]);
                   double     xRight=Math.max(x[j], x[j+1]);
                   double     yLeft =x[j]<x[j+1] ? y[j] : y[j+1], 
                             yRight =x[j]<x[j+1] ? y[j+1] : y[j];
                   // The segment is split in x into 50 pieces, 0.2 data units wide for x from 0 to
                   // 10; pieces with either end on the tool bar are left out.
                   double     frac  =(xRight-xLeft)/50; 
                   if (frac >0) {
                     // Piece ends come from the straight line through the two data points, in
                     // slope and intercept form.
                     double slope=(yRight-yLeft)/(xRight-xLeft),yInt;
                     yInt  =yLeft-slope*xLeft;        
                     for (double  xi=xLeft; xi<xRight; xi+=frac) {
                              Coordinate  c2a=new Coordinate(xi, slope*xi+yInt),
                                          c2b= new Coordinate(xi+frac,slope*(xi+frac)+yInt);
                              Point pt2a=toScreen(c2a.x,c2a.y),
                                    pt2b=toScreen(c2b.x,c2b.y);
                              if (!isInButtonBar(pt2a) && !isInButtonBar(pt2b)) {  
                                 if (thickness>2) 
                                  LineRenderer.drawLine( curveGraphics,pt2a.x,pt2a.y,pt2b.x,pt2b.y,thickness);
                                 else  
                                  curveGraphics.drawLine(                pt2a.x,pt2a.y,pt2b.x,pt2b.y); 
                           }
                     }
                  }
               }
            }
            //--- square between the point and the first function
            if (addTexture  && styles.size()>0) {
                // addTexture draws a square from each point vertically to the first function's
                // value, with the same side horizontally: a point at pixel y 120 under a function
                // at y 100 gets a 20-pixel square to its right, and a point above the function
                // gets one to its left.
                ChartStyle s= styles.elementAt(0);                    
                ExpressionWrapper e= s.getPen();
                Polygon h         = new Polygon();
                int yo     = toScreen(x[j],  e.evaluateSafe(x[j])).y;
                int x1= Math.abs(yo-pt0.y);
                h.addPoint(pt0.x,pt0.y);
                h.addPoint(pt0.x,yo);
                if (pt0.y>yo) { 
                    h.addPoint(pt0.x+x1,yo);
                    h.addPoint(pt0.x+x1,pt0.y);
                } else {
                    h.addPoint(pt0.x-x1,yo); 
                    h.addPoint(pt0.x-x1,pt0.y);
                }  
                h.addPoint(pt0.x,pt0.y); 
                curveGraphics.setColor(decorationColor);
                curveGraphics.drawPolygon(h);
            }   
          // The end of this segment becomes the start of the next one.
          pt0=pt1;         
        }
    }
}
//-----------------------------------------------------------------------
//
protected void drawFunctions(Color background){
          // Needs the function buffer; every call rebuilds the sampled curves from the styles.
          if (functionGraphics==null) return;
          // Segments reaching more than four canvas heights beyond the canvas are not drawn.
          clipY1=-4*getSize().height;
          clipY2=4*getSize().height;
          // Placeholders so the arrays exist even when there are no styles.
          int      hatchModes[] = new int[1];
          double   hatchAngles[] = new double[1];
          //
          if (styles.size()>0) {
             // For each style: its function sampled over the viewport, a hatch mode from getWidth
             // and a hatch angle in degrees from getOpacity.
             hatchModes    = new int[ styles.size()];
             hatchAngles  = new double [styles.size()];
             functionCurves = new DataSet[styles.size()];
             for (int i=0; i<functionCurves.length; i++)  {
                 ChartStyle  s  = styles.elementAt(i);
                 functionCurves[i]=createCurve(s,s.getColor());
                 hatchModes[i] = s.getWidth();
                 hatchAngles[i] = s.getOpacity();
           }
       }   
       functionGraphics.setColor(background);  
       double dx,prevSlope,
              slope=0;
       Color c1;
       int xpos=0,
           extremum=getSize().height/3;
       Point      pti=null,
                ptf=null;    
       boolean extremeWasDrawn=false,
               extremeFound=false; 
       if (functionCurves!=null) for (int i=0;i<functionCurves.length;i++) {
         DataSet cp = functionCurves[i];
         // In refreshMode the single colour passed in is kept for every curve.
         if (!refreshMode) 
             functionGraphics.setColor(cp.getColor());
         double[] xp = cp.getXs();
         double[] yp = cp.getYs();
         int size = cp.getSize();
         for (int j=0;j<cp.getCount()-1;j++) {
                dx=(xp[j+1]-xp[j]); 
                pti= toScreen(xp[j],yp[j]);
                ptf= toScreen(xp[j+1],yp[j+1]) ;
                // Tangent of the hatch angle: 90 degrees gives a very large value and selects
                // vertical hatching, 0 selects horizontal, and other angles are left to
                // drawObliqueHatching.
                double sc = Math.tan(Math.PI*hatchAngles[i]/180.0);
                Coordinate  pt0= new Coordinate(xp[j],   yp[j]);
                Coordinate  pt1= new Coordinate(xp[j+1], yp[j+1]);
                Coordinate  ptm= new Coordinate((pt0.x+pt1.x)/2, (pt0.y+pt1.y)/2);
                // The previous slope carries over between segments so a sign change between
                // neighbours can be detected.
                prevSlope=slope;   
                slope=(yp[j+1]-yp[j])/dx;
                //--- a steep change of sign of the slope is taken as a pole
                if (Math.abs(slope-prevSlope)> 10 && slope*prevSlope<0 &&
                   Math.abs(pti.y-ptf.y)> extremum) {
                     if (showExtremes && !extremeWasDrawn) {
                              c1=functionGraphics.getColor();
                              functionGraphics.setColor(functionColor);
                              xpos=(pti.x+ptf.x)/2;
                              functionGraphics.drawLine(xpos,0,xpos,getSize().height);  
                              functionGraphics.setColor(c1);
                              extremeWasDrawn=true;
                              extremeFound=true;
                     }
                }
                //--- function edges
                else if (!Double.isNaN(pti.y) && !Double.isNaN(ptf.y) && !Double.isNaN(yp[j]) && !Double.isNaN(yp[j+1])
                    && pti.y>clipY1&& pti.y< clipY2 
                    && ptf.y>clipY1 && ptf.y< clipY2 )        
                { 
                  // A normal segment re-arms pole marking.
                  extremeWasDrawn=false;
                  // The tool bar check applies only while the tool bar is shown.
                  if (!paintToolVisible || !isInButtonBar(pti) && !isInButtonBar(ptf)) {
                      int s = hatchModes[i];     
                      // Modes 1, 2 and 3 draw the graph edge at the curve's thickness; mode 2
                      // draws only the edge, and modes 0 and 4 draw only hatching. Hatching uses
                      // every other segment.
                      if (s==1 || s==3 || s==2) {
                        LineRenderer.drawLine(functionGraphics,pti.x,pti.y,ptf.x,ptf.y,size);
                      } 
                      if (s!=2 && j%2==0) {
                         //--- vertical hatching up or down to the border
                         if (Double.isInfinite(sc)  || Math.abs(sc) >=1e10) {   
                             // Vertical hatching runs from the segment midpoint up to ymax for
                             // modes 3 and 4, down to ymin otherwise; a line with one end on the
                             // tool bar is cut at y = 54.
                             double sign= (s==4 || s==3 ? 1 : -1); 
                             Point  pt2= toScreen(ptm.x,ptm.y),
                                    pt3= toScreen(ptm.x,  sign>0 ? ymax :ymin);
                             if (!isOnButtonBar(pt2) && !isOnButtonBar(pt3))
                                   functionGraphics.drawLine(pt2.x,pt2.y,pt3.x,pt3.y);
                             else if (isOnButtonBar(pt2) && !isOnButtonBar(pt3))
                                   functionGraphics.drawLine(pt3.x,54,pt3.x,pt3.y);
                             else if (!isOnButtonBar(pt2) && isOnButtonBar(pt3))
                                   functionGraphics.drawLine(pt2.x,54,pt2.x,pt2.y);
                         }
                         //---  horizontal hatching over or under the function
                          if (Math.abs(sc) <=1e-10) { 
                              // Horizontal hatching scans a 50 by 50 grid over the viewport and
                              // draws each short horizontal piece whose two ends both lie above
                              // the function for modes 3 and 4, or below it for the others.
                              double sign= (s==4 || s==3 ? 1 : -1);  
                              ExpressionWrapper p= styles.elementAt(i).getPen();   
                              double stepX = (xmax-xmin)/50.0;
                              double stepY = (ymax-ymin)/50.0;
                              for (double y=ymin; y<=ymax;y+=stepY) {   
                              for (double x=xmin; x<xmax; x+=stepX) {
                                    Coordinate  pt01= new Coordinate(x,y);
                                    Coordinate  pt11= new Coordinate(x+stepX,y);
                                    if   (sign>0 && p.evaluateSafe(pt01.x)<y && p.evaluateSafe(pt11.x)<y || 
                                          sign<0 && p.evaluateSafe(pt01.x)>y && p.evaluateSafe(pt11.x)>y) {
                                             Point   pt2= toScreen(pt01.x,pt01.y),
                                                     pt3= toScreen(pt11.x,pt11.y);    
                                             if (!isOnButtonBar(pt2) && !isOnButtonBar(pt3))    
                                             functionGraphics.drawLine(pt2.x,pt2.y,pt3.x,pt3.y);
                                    }
                              }
                              }
                        }
                     }
                  }
               }
           }
      }
      // With showExtremes and no pole found, two lines of text from lookup entries 9 and 10 appear
      // at the bottom right in 12-point bold; the previous font and colour are restored
      // afterwards.
      if (!extremeFound && showExtremes) {
         Font f=functionGraphics.getFont();
         c1=functionGraphics.getColor();
         functionGraphics.setFont(new Font(lookupStrings[3],Font.BOLD,12));
         FontMetrics frm= functionGraphics.getFontMetrics() ;
         functionGraphics.setColor(Color.black); 
         String sx=lookupStrings[9];
         functionGraphics.drawString(sx,getSize().width- frm.stringWidth(sx)-3,
                              getSize().height-2* frm.getHeight()-2);
         sx=lookupStrings[10];
         functionGraphics.drawString(sx,getSize().width- frm.stringWidth(sx)-3, 
                              getSize().height- frm.getHeight());
         functionGraphics.setColor(c1);
         functionGraphics.setFont(f);
      }
      // Oblique hatching is drawn after all curves into the same buffer.
      drawObliqueHatching(); 
}
//----------------------------------------------------------------------------------------------------------
//oblique hatching over or under the functions
protected void drawObliqueHatching() {
   // Covers the canvas with parallel hatch lines at each style's angle, kept on one side of the
   // function.
   double sc;
   int n=50;
   //
   for (int i=0;i<styles.size();i++) {
      ChartStyle s= styles.elementAt(i);
      int thickness = s.getWidth();
      // Styles with mode 2, an infinite tangent, or a tangent that is not positive in size (zero
      // or NaN) are skipped, since drawFunctions handles the vertical and horizontal cases.
      sc = Math.tan(s.getOpacity()*Math.PI/-180.0);
      if (thickness==2 || Double.isInfinite(sc) || !(Math.abs(sc)>0)) continue;
      functionGraphics.setColor(s.getColor());
      // Hatch lines pass through points stepping along the canvas diagonal, 1/50 of the width and
      // height apart: on 400 by 200 pixels that is 8 and 4, for about 50 lines.
      int xsr = (int) Math.round( (double) getSize().width/n),
          ysr = (int) Math.round( (double) getSize().height/n),
          x1=xsr,y1=ysr;
      Point   pt0,pt1;
      ExpressionWrapper   p=s.getPen(); 
      pt0= toScreen(xmin, p.evaluateSafe(xmin));
      pt1= toScreen(xmax, p.evaluateSafe(xmax));
      // The side test uses the straight line between the function's screen points at xmin and
      // xmax, not the sampled curve.
      Span cp=GeometryUtil.makeLine(pt0,pt1); 
      while (x1<=getSize().width && y1<=getSize().height) {
         //--- hatch line through (x1,y1), clipped at the canvas border
         Span sp= GeometryUtil.lineThrough(sc,new Point(x1,y1));
         pt0=pt1=null;
         // Each hatch line is clipped against the four canvas edges, top, right, bottom and left;
         // the first hit inside an edge becomes pt0 and the next pt1.
         Point tmp= GeometryUtil.intersect(sp, GeometryUtil.makeLine(new Point(0,0),new Point(getSize().width,0)));
         if (tmp.x>=0 && tmp.x<=getSize().width) {
             if (pt0==null) pt0=tmp;
             else pt1=tmp;
         }
         tmp=GeometryUtil.intersect(sp, GeometryUtil.makeLine(new Point(getSize().width,getSize().height),new Point(getSize().width,0)));
         if (tmp.y>=0 && tmp.y<=getSize().height) {
             if (pt0==null) pt0=tmp; 
             else pt1=tmp;
         }
         tmp=GeometryUtil.intersect(sp, GeometryUtil.makeLine(new Point(0,getSize().height),new Point(getSize().width,getSize().height)));
         if (tmp.x>=0 && tmp.x<=getSize().width) {
             if (pt0==null) pt0=tmp; 
             else pt1=tmp;
         }
         tmp= GeometryUtil.intersect(sp, GeometryUtil.makeLine(new Point(0,getSize().height),new Point(0,0))); 
         if (tmp.y>=0 && tmp.y<=getSize().height) {
             if (pt0==null) pt0=tmp; 
             else pt1=tmp;
         }
         // Without two edge hits the line is skipped after printing lookup message 1.
         if (pt0==null || pt1==null) {
             System.out.println(lookupStrings[1]);
             x1+= xsr;
             y1+= ysr;
             continue;
         }
         // Where the hatch line meets the chord; if they do not meet, the hatch line's startValue
         // is nudged by 0.01 until they do.
         tmp= GeometryUtil.intersect(cp,sp);
         while (tmp==null) {
            sp.startValue+=0.01;
            tmp=GeometryUtil.intersect(cp,sp);
         }
         // If the meeting point is off the canvas, the whole clipped line is drawn when both ends
         // are on the hatched side; otherwise each end on that side is joined to the meeting
         // point.
         if ( outside(tmp)) {
              if ( isMax(thickness) && pt0.y<tmp.y && pt1.y<tmp.y) 
                        functionGraphics.drawLine(pt0.x,pt0.y, pt1.x,pt1.y);
              if ( isMin(thickness) && pt0.y>tmp.y && pt1.y>tmp.y) 
                        functionGraphics.drawLine(pt0.x,pt0.y, pt1.x,pt1.y);
         } else {
           if (isMax(thickness)) {
                  if (pt0.y<tmp.y) functionGraphics.drawLine(tmp.x,tmp.y, pt0.x,pt0.y);
                  if (pt1.y<tmp.y) functionGraphics.drawLine(tmp.x,tmp.y,pt1.x,pt1.y);
                  if (pt0.y<tmp.y && pt1.y<tmp.y) System.out.println(lookupStrings[0]);
           }
           if (isMin(thickness)) {
                  if (pt0.y>tmp.y) functionGraphics.drawLine(tmp.x,tmp.y,pt0.x,pt0.y);
                  if (pt1.y>tmp.y) functionGraphics.drawLine(tmp.x,tmp.y,pt1.x,pt1.y);
                  if (pt0.y>tmp.y && pt1.y>tmp.y) System.out.println(lookupStrings[2]);
           }
         }
         x1+= xsr;
         y1+= ysr;
      }
   }
}
//----------------------------------------------------------------------------------------------------------
protected boolean outside(Point pt) {
    // True for points beyond the canvas edges, edges themselves counting as inside.
    return(pt.x<0 || pt.x>getSize().width || pt.y<0 || pt.y>getSize().height);
}
//----------------------------------------------------------------------------------------------------------
public static boolean isMax(int x) {
    // Modes 3 and 4 hatch above the function, where screen y is smaller.
    return(x==4 || x==3);
}
//----------------------------------------------------------------------------------------------------------
public static boolean isMin(int x) {
    // Modes 0 and 1 hatch below the function; mode 2 hatches neither side.
    return(x==0 || x==1);
}
//----------------------------------------------------------------------------------------------------------
//images centered at their data points
protected void drawImages() {
   // Each image is centred on each of its data points; the size is read once per entry, and AWT
   // reports -1 while it is still unknown.
   if (pictureGraphics==null) return;
   for (int i=0;i<images.size();i++) {
      ImageEntry entry= images.elementAt(i);
      double[] x = entry.getXs();
      double[] y = entry.getYs();
      int width  = entry.getImage().getWidth(this),
          height = entry.getImage().getHeight(this);
      Image img  = entry.getImage();
      for (int j=0;j<entry.getCount();j++) {
          Point pt=toScreen(x[j],y[j]);
          pictureGraphics.drawImage(img,pt.x-width/2,pt.y-height/2,this);
      }
   }
}
//----------------------------------------------------------------------------------------------------------
protected void drawPolygons() {
   // Filled polygons are filled; the others are outlined at their thickness, closed by
   // buildPolygon.
   if (polygonGraphics==null) return;
   for (int i=0;i<polygons.size();i++) {
      PolygonEntry poly= polygons.elementAt(i);
      Polygon p = buildPolygon(poly);
      polygonGraphics.setColor(poly.getColor());
      if (poly.isFilled()) polygonGraphics.fillPolygon(p);
      else LineRenderer.drawPolyline(polygonGraphics,p.xpoints,p.ypoints,poly.getThickness());
   }
}
//----------------------------------------------------------------------------------------------------------
protected void drawLabels() {
   // Each entry is a rectangle, a line, or either one with text, in pixel or data coordinates.
   if (labelGraphics==null) return;
   FontMetrics fm=labelGraphics.getFontMetrics();
   for (int i=0; i<labels.size();i++) {
      Annotation s= labels.elementAt(i);
      Rectangle2D rect=s.getBounds();    
      if (rect!=null) {
         Rectangle r=null;
         // Pixel rectangles are rounded to integers as given.
         if (!s.inDataCoordinates()) {
            //pixel coordinates
            r= new Rectangle( (int) Math.round(rect.getX()),
                              (int) Math.round(rect.getY()),
                              (int) Math.round(rect.getWidth()),
                              (int) Math.round(rect.getHeight()));
         } else {
            //data coordinates
            Point  rmax   =toScreen(rect.getX(),rect.getY()),
                   rmin   =toScreen(rect.getX()+rect.getWidth(), rect.getY()-rect.getHeight());
            // In data coordinates the rectangle's x and y give its top left corner and its height
            // runs downward in data: x 1, y 5, width 2, height 3 spans x 1 to 3 and y 2 to 5.
            r= new Rectangle( rmax.x,rmax.y,Math.abs(rmin.x-rmax.x),Math.abs(rmin.y-rmax.y));
         }
         if (r!=null) {
            labelGraphics.setColor(s.getColor());
            if (s.isOutlined()) {
               // Outlined rectangles are drawn as getLevel nested 3D frames, each one pixel
               // further in, raised or lowered by the selected flag.
               for (int j=0;j< s.getLevel();j++) {
                   labelGraphics.draw3DRect(r.x+j,r.y+j, r.width-2*j, r.height-2*j, s.isSelected());
               }
            } else labelGraphics.fill3DRect(r.x,r.y,r.width,r.height, s.isSelected());
         }
      }
      labelGraphics.setColor(Color.black);
      // Text goes at its own position, converted with toScreen when in data coordinates, in black
      // unless something sets a colour.
      if (s.hasText()) {
          Coordinate txPoint=s.getPosition();
          Point pt= new Point( (int) Math.round(txPoint.x), (int) Math.round(txPoint.y));
          if (s.inDataCoordinates())
              pt = toScreen(txPoint.x,txPoint.y);

          // Text is skipped if its start or its top right corner falls on the tool bar.
          if (!isInButtonBar(pt) && !isInButtonBar(new Point(pt.x+fm.stringWidth(s.getText()),pt.y-fm.getHeight())) )
              labelGraphics.drawString(s.getText(),pt.x,pt.y);      
      }
      //--- no rectangle: a line
      if (rect==null) {
           // An entry without a rectangle is a line from margins 0 and 1 to margins 2 and 3; a
           // pixel line is drawn only if at least one end has both coordinates non-negative.
           double[] a=s.getMargins();
           labelGraphics.setColor(s.getColor());
           Point pt1, pt2;
           if (!s.inDataCoordinates()) {
                 int x1=(int) Math.round(a[0]),
                     y1=(int) Math.round(a[1]),
                     x2=(int) Math.round(a[2]),
                     y2=(int) Math.round(a[3]);
                 if (x1>=0 && y1>=0 || x2>=0 && y2>=0)
                    labelGraphics.drawLine(x1,y1, x2,y2); 
           } else {
                 pt1=toScreen(a[0],a[1]);
                 pt2=toScreen(a[2],a[3]);
                 labelGraphics.drawLine(pt1.x,pt1.y,pt2.x,pt2.y);  
           }
      }
   }
}
//----------------------------------------------------------------------------------------------------------      
protected void drawSpot() {
          // Runs only when showPoint is set; the caller checks that at least one style exists,
          // since the first style's function is used.
          if (imageGraphics==null) return;
          if (!showPoint) return;
          ExpressionWrapper e=styles.elementAt(0).getPen();
          Point  pt; String s;
          Double d=new Double(e.evaluateSafe(positionX));
          // Where the function is undefined, the marker goes on the x axis and the text ends with
          // lookup entry 4; otherwise it sits on the curve and shows x and y joined by entry 5.
          if (d.isInfinite() || d.isNaN()) {
                 pt =toScreen(positionX,0);
                 s= ""+NumberFormatter.formatFixed(positionX,accuracy)+lookupStrings[4];
          } else {
                 pt =toScreen(positionX, e.evaluateSafe(positionX));
                 s= ""+NumberFormatter.formatFixed(positionX,accuracy)+lookupStrings[5]
                       +NumberFormatter.formatFixed(d.doubleValue(),accuracy)+"";
          }
          // Points
          imageGraphics.setColor(pointsColor); 
          if (!isInButtonBar(pt))   
              imageGraphics.fillOval(pt.x-selectionBoxSize/ 2,pt.y-selectionBoxSize/2
                                     ,selectionBoxSize,selectionBoxSize);
          Font f  = new Font(lookupStrings[3],Font.BOLD,14);
          imageGraphics.setFont(f);
          FontMetrics fm=imageGraphics.getFontMetrics();
          int xt=fm.stringWidth(s);
          // The text starts 3 pixels right of the point and a little below it, and is clamped so
          // it stays within the buffer.
          int xto=pt.x+3,yo=pt.y+3+fm.getAscent()/2;   
          if (xto+xt>offBuffer.getWidth(this)) xto =  offBuffer.getWidth(this)-xt; 
          else if (xto<0) xto=0;  
          if (yo>offBuffer.getHeight(this)) yo = offBuffer.getHeight(this);  
          else if (yo<fm.getAscent()) yo =fm.getAscent();
          // Text whose top edge is below y = 54 is drawn as is; higher text has its right end
          // pulled in to the left of the 18-pixel tool bar strip.
          if (yo-fm.getHeight()>54) imageGraphics.drawString(s,xto,yo);
          else {
             //--- keep the text left of the button bar
             xto+=fm.stringWidth(s);
             if ( xto >getSize().width-18 )  xto=getSize().width-18; 
             int x= xto-fm.stringWidth(s);
             imageGraphics.drawString(s,x,yo);
          }
}
//----------------------------------------------------------------------------------------------------------
public void clearPolygons() {
   polygons.removeAllElements();
}
//----------------------------------------------------------------------------------------------------------
public void clearFunctions() {
   styles.removeAllElements();
}
//----------------------------------------------------------------------------------------------------------
public void clearImages() {
   images.removeAllElements();
}
//----------------------------------------------------------------------------------------------------------
public void clearTextLabels() {
   textLabels.removeAllElements();
}
//----------------------------------------------------------------------------------------------------------
public void clearAll() {
   // Empties every layer collection; the buffers keep their contents until the next redraw.
   clearPolygons(); 
   clearFunctions(); 
   clearImages(); 
   clearRects();
   clearCurves();
   clearTextLabels();
}
//----------------------------------------------------------------------------------------------------------
public void addLabeledRect(double x1,double y1,double width,double height, boolean selected, boolean outlined, Color color,String text, int textX, int textY, boolean dataCoordinates) {
   // Rectangles with zero or negative size are ignored.
   if (width>0 && height>0) labels.addElement(new Annotation(x1,y1,width,height,selected,outlined,color, text, textX, textY, dataCoordinates));
}
//----------------------------------------------------------------------------------------------------------
public void addRect(double x1,double y1,double width,double height, Color c, boolean dataCoordinates) {
    // A plain rectangle with empty text and -1 text coordinates.
    labels.addElement(new Annotation(x1,y1,width,height,"",-1.0,-1.0,c,dataCoordinates));
}
//----------------------------------------------------------------------------------------------------------
public void addIntRect(int x,int y,int width,int height,Color color) {
    // Rectangle given in whole pixels, using the constructor without a data-coordinate flag.
    labels.addElement(new Annotation(x,y,width,height,"",-1.0,-1.0,color));
}
//----------------------------------------------------------------------------------------------------------
public void clearRects() {
    labels.removeAllElements();
}
//----------------------------------------------------------------------------------------------------------
public void update(Graphics g) {
    // Paints without clearing the background first, as Component.update would, since the buffer
    // covers the whole canvas.
    paint(g);
}
//----------------------------------------------------------------------------------------------------------       
public void paint(Graphics g) {
    // Shows the finished top layer; until setBounds has created it, nothing is drawn.
    if (offBuffer!=null) g.drawImage(offBuffer, 0,0, this);  
}
//----------------------------------------------------------------------------------------------------------
protected Polygon buildPolygon(PolygonEntry poly) {
          // One extra slot repeats the first vertex so the outline drawn by drawPolyline comes
          // back to its start; the polygon needs at least one point.
          int n     = poly.getPointCount()+1;
          int x_vec[]  = new int[n];
          int y_vec[]  = new int[n];     
          int i;
          Coordinate  pts[] = poly.getPoints(); 
          for  (i=0;i<n-1;i++) {
                x_vec[i] = toScreen(pts[i].x,pts[i].y).x;
                y_vec[i] = toScreen(pts[i].x,pts[i].y).y;
          }
          //--- close off 
          x_vec[n-1] = x_vec[0];
          y_vec[n-1] = y_vec[0];
          return( new Polygon(x_vec,y_vec,n));
}
//----------------------------------------------------------------------------------------------------------
public Point toScreen(double x1,double y1) { //data to screen coordinates
   // Linear mapping with y flipped: x from 0 to 10 on 200 pixels puts x = 2.5 at 50, and y from 0
   // to 10 on 100 pixels puts y = 7 at 30. Results beyond the int range are clamped just inside
   // it, so far-off points still give usable line ends.
   double x=(x1-xmin)/(xmax-xmin)*offBuffer.getWidth(this),
          y=(1-(y1-ymin)/(ymax-ymin))*offBuffer.getHeight(this);
   int x2=0,y2=0;
   //--- keep the pixel values inside the int range
   if (x>=Integer.MAX_VALUE) x2=Integer.MAX_VALUE-3; 
   else if (x<=Integer.MIN_VALUE) x2=Integer.MIN_VALUE+3; 
   else x2=(int)Math.round(x); 

   if (y>=Integer.MAX_VALUE) y2= Integer.MAX_VALUE-3; 
   else if (y<=Integer.MIN_VALUE) y2=Integer.MIN_VALUE+3;
   else y2=(int)Math.round(y); 
   return(new Point(x2,y2));
}
//----------------------------------------------------------------------------------------------------------
public Coordinate toData(int x1, int y1) {
   // Inverse of toScreen without rounding: on 200 pixels over x from 0 to 10, pixel 50 maps back
   // to 2.5. It needs offBuffer to exist.
   return( new Coordinate(  xmin+x1*(xmax-xmin)/offBuffer.getWidth(this),
                            ymin+(ymax-ymin)*(1-(double)y1/offBuffer.getHeight(this)) ) );   
}
//----------------------------------------------------------------------------------------------------------
protected DataSet   createCurve(ChartStyle ep,Color color) {  
   //samples over the visible x range
   double id = (xmax-xmin)/samplePoints,
          x  = xmin,
          y[]  = ep.getPen().sampleRange(xmin,xmax,id),
          xa[] = new double[y.length];
   for (int i=0;i<y.length;i++)  {
      xa[i] =   x+i*id;
   }
   // A style without a colour is drawn in the same green as decorationColor.
   if (color==null) color=new Color(0,128,0);
   return(new DataSet(xa.length,xa,y,color,ep.getMarkerSize()));
}
//----------------------------------------------------------------------------------------------------------
public void sortCurvePoints(DataSet data) {  //insertion sort by x
   // Insertion sort by x that moves x and y together so points keep their pairs; equal x values
   // keep their order because only strictly smaller values move.
   double[] x = data.getXs(),
          y = data.getYs();
   double tx,ty;
   for (int i=0;i<data.getCount()-1;i++) {
       if (x[i+1]<x[i]) {
          for (int j=i;j>=0&&x[j+1]<x[j];j--) {
              tx=x[j+1]; ty=y[j+1];
              x[j+1]=x[j]; y[j+1]=y[j];
              x[j]=tx;     y[j]=ty;
          }
       }
       // The sorted arrays are written back to the data set after each outer step.
       data.setData(x,y);
   }
}
}
