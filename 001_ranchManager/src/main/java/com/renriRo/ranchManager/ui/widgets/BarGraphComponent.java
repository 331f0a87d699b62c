/*
 * Draws a pseudo-3D bar graph into one off-screen image and shows it as a report segment. The
 * constructors and setModel pass a BarGraphModel to initialize. It sizes the image from the label
 * count and label widths, paints the back frame, scaled bars, value labels, axis titles and
 * slanted category labels, then puts the image in a centre panel. The component's grid surrounds
 * that panel with white fillers so the panel keeps its natural size. getLineLength repeats the
 * image-height formula, so the two must change together, and both it and copySegment read the
 * stored model.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.ui.reports.ReportSegment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BarGraphComponent extends ReportSegment 
{
  /**
   * The image is at least 100 px wide plus 30 px per value. Height does not grow with the value
   * count, because the per-value height is 0.
   */
  protected static int X_WIDTH_MIN = 100;
  protected static int Y_HEIGHT_MIN = 350;
  
  protected static int X_WIDTH_PER_VALUE = 30;
  protected static int Y_HEIGHT_PER_VALUE = 0;
 
  /**
   * Builds a 3x3 grid where white fillers with weight 1 take rows 0 and 2 (each spanning all three
   * columns) and the two side cells of row 1. That leaves cell (1,1) for the graph panel that
   * initialize adds, and the model stays null until setModel is called.
   */
  public BarGraphComponent() 
  {
    setLayout(new RanchManagerGridBagLayout());
    
    GridBagConstraints gc = new GridBagConstraints();
    
    gc.gridx = 0;
    gc.gridy = 0;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.gridwidth = 3;
    
    JPanel filler = new JPanel();
    filler.setOpaque(true);
    filler.setBackground(Color.white);
    add(filler, gc);
    
    gc.gridy = 2;
    
    filler = new JPanel();
    filler.setOpaque(true);
    filler.setBackground(Color.white);
    add(filler, gc);
    
    // The same constraints object is reused, so gridwidth must drop back to 1 before the two side
    // fillers, or they would span the whole row.
    gc.gridy = 1;
    gc.gridwidth = 1;
    
    filler = new JPanel();
    filler.setOpaque(true);
    filler.setBackground(Color.white);
    add(filler, gc);
    
    gc.gridx = 2;
    
    filler = new JPanel();
    filler.setOpaque(true);
    filler.setBackground(Color.white);
    add(filler, gc);
  }
  
  /**
   * Builds the same filler grid as the empty constructor, then stores the model and draws it at
   * once.
   */
  public BarGraphComponent(BarGraphModel model)
  {
    setLayout(new RanchManagerGridBagLayout());
    
    GridBagConstraints gc = new GridBagConstraints();
    
    gc.gridx = 0;
    gc.gridy = 0;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.gridwidth = 3;
    
    JPanel filler = new JPanel();
    filler.setOpaque(true);
    filler.setBackground(Color.white);
    add(filler, gc);
    
    gc.gridy = 2;
    
    filler = new JPanel();
    filler.setOpaque(true);
    filler.setBackground(Color.white);
    add(filler, gc);
    
    gc.gridy = 1;
    gc.gridwidth = 1;
    
    filler = new JPanel();
    filler.setOpaque(true);
    filler.setBackground(Color.white);
    add(filler, gc);
    
    gc.gridx = 2;
    
    filler = new JPanel();
    filler.setOpaque(true);
    filler.setBackground(Color.white);
    add(filler, gc);
    
    m_model = model;
    
    initialize(model.title, model.xAxisTitle, model.yAxisTitle, model.xAxisValues, model.yAxisValues, model.colors);
  }
  
  /**
   * Removes the fillers and the centre panel from this component, while the cached panel and label
   * fields keep their values.
   */
  public void cleanUI()
  {
    removeAll();
  }
  
  public void setSegmentWidth(int width)
  {
    // no need to do anything
  }

  /**
   * Replaces the model and redraws it; after the first draw, only the graph image inside the
   * centre panel is swapped.
   */
  public void setModel(BarGraphModel model)
  {
    m_model = model;
    initialize(model.title, model.xAxisTitle, model.yAxisTitle, model.xAxisValues, model.yAxisValues, model.colors);
  }
  
  /**
   * Expects at least one x-axis value and at least as many colors as y values. Bars come from
   * yAxisValues and slanted labels from xAxisValues, and both are placed in 30 px steps.
   */
  protected void initialize(String title, String xAxisTitle, String yAxisTitle, String[] xAxisValues, int[] yAxisValues, Color[] colors)
  {
    int lastLabelLength = getLabelWidth(xAxisValues[xAxisValues.length - 1]);    // the actual length distance required along the x-axis is cosin(45)*x
    int longestLabelHeight = getLongestLabelHeight(xAxisValues);
    
    // Example: four values whose last label image is 60 px wide give a rotated extent of
    // round(0.707 * 60) = 42, so width = 100 + 4 * 30 + 42 = 262.
    int width = X_WIDTH_MIN + (xAxisValues.length * X_WIDTH_PER_VALUE) + lastLabelLength;
    int height = Y_HEIGHT_MIN + (yAxisValues.length * Y_HEIGHT_PER_VALUE) + 60 + longestLabelHeight;  
    
    // The image height keeps the label and title allowance added above, so the rotated labels and
    // the x-axis title fit inside it.
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = image.createGraphics();
    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    // The text images are rendered before drawing starts, because the x-axis title's width is
    // needed to centre it further down.
    m_titleImage = getString(g2, title, 20);
    
    m_yAxisTitle = getRotatedString(g2, yAxisTitle, 16);
    m_xAxisTitle = getString(g2, xAxisTitle, 16);
        
    // A new ARGB image is fully transparent, so it is painted white first.
    g2.setColor(Color.white);
    g2.fillRect(0, 0, width, height); 
    
    g2.setColor(Color.black);
    
    // The plot area is fixed at y 50 to 250 whatever the image height; the extra height below it
    // holds the slanted labels and the x-axis title.
    int graphTop = 50;
    int graphBase = 250;
    int graphLeft = 50;
    int graphRight = width - 20;
    
    g2.drawLine(graphLeft, graphTop - 25, graphLeft, graphBase);
    g2.drawLine(graphLeft, graphBase, graphRight, graphBase);
    
    // Outline of the shaded back wall: it runs up the y axis, is shifted by deltaX and deltaY for
    // depth, then runs across and down to the right end of the base.
    int[] frameX  = {graphLeft, graphLeft + deltaX,  graphLeft + deltaX,     graphRight + deltaX,  graphRight,  graphLeft};
    int[] frameY  = {graphTop - 25, graphTop - 25 - deltaY,  graphBase - deltaY,  graphBase - deltaY,  graphBase,  graphBase};
    
    g2.setColor(Color.lightGray);
    g2.fillPolygon(frameX, frameY, 6);
    
    g2.setColor(Color.black);
    g2.drawPolygon(frameX, frameY, 6);
    
    g2.drawLine(graphLeft, graphBase, graphLeft + deltaX, graphBase - deltaY);
    
    // Bars are scaled against the largest value, so the tallest bar fills the full 200 px plot
    // height.
    int maxValue = 0;
    
    for (int idx=0; idx < yAxisValues.length; idx++)
    {
      if (yAxisValues[idx] > maxValue)
      {
        maxValue = yAxisValues[idx];
      }
    }
    
    for (int idx=0; idx < yAxisValues.length; idx++)
    {
      // Bars start 10 px right of the y axis and repeat every 30 px; for example, idx 2 starts at
      // x = 50 + 10 + 60 = 120.
      int x = graphLeft + 10 + (idx * 30);
      int y = graphBase;
      
      // Example: with values 10 and 40 the maximum is 40, so the first bar is (int) (200 * 0.25) =
      // 50 px tall; the cast drops any fraction.
      int barHeight = (int) ((graphBase - graphTop) * ((double) yAxisValues[idx] / (double) maxValue));
      
      paintBar(g2, x, y, barHeight, yAxisValues[idx], colors[idx]);
    }
    
    // Centres the x-axis title under the plot width and places its top 50 px above the image
    // bottom.
    int titleX =  graphLeft +((graphRight - graphLeft) / 2) -  m_xAxisTitle.getWidth() / 2;
    int titleY = height - 50;
    
    g2.drawImage(m_xAxisTitle, titleX, titleY, null);
    
    // Centres the vertical y-axis title between y 15 and the base; for example, a 100 px tall
    // title gives 15 + 235 / 2 - 50 = 67.
    titleY = graphTop - 35 + ((graphBase - (graphTop - 35)) / 2) - (m_yAxisTitle.getHeight() / 2);
    titleX = 25;
    
    g2.drawImage(m_yAxisTitle, titleX, titleY, null);

    for (int idx=0; idx < xAxisValues.length; idx++)
    {
      // Each category label starts 15 px right of its bar's left edge, where the front face ends,
      // and 5 px below the base line.
      int xLoc = graphLeft + 10 + (idx * 30) + 15;
      paintLabel(g2, xLoc, graphBase + 5, xAxisValues[idx]);
    }
    
    m_image = image;

    // The old image label is taken out first, so the centre slot holds only the newest graph.
    if (m_imageLabel != null)
    {
      m_centerPanel.remove(m_imageLabel);
    }
    
    m_imageLabel = new JLabel(new ImageIcon(m_image), JLabel.CENTER);
    
    // The centre panel is built and added to grid cell (1,1) only on the first draw. Later draws
    // reuse it, swap in the new image label, then revalidate and repaint so the new size takes
    // effect.
    if (m_centerPanel == null)
    {
      m_centerPanel = new JPanel(new BorderLayout());
      m_centerPanel.setBackground(Color.white);
      m_centerPanel.setOpaque(true);
            
      JLabel titleLabel = new JLabel(new ImageIcon(m_titleImage), JLabel.CENTER);
      m_centerPanel.add(titleLabel, BorderLayout.NORTH);
      
      m_centerPanel.add(m_imageLabel, BorderLayout.CENTER);
      
      GridBagConstraints gc = new GridBagConstraints();
      
      gc.gridx = 1;
      gc.gridy = 1;
      gc.fill = GridBagConstraints.NONE;
      gc.weightx = 0;
      gc.weighty = 0;
      
      add(m_centerPanel, gc);
    }
    else
    {
      m_centerPanel.add(m_imageLabel, BorderLayout.CENTER);
      m_centerPanel.revalidate();
      m_centerPanel.repaint();
    }
    
  }
  
  /**
   * Draws a 12 px colour swatch with a black outline and writes its text 25 px to the right,
   * top-aligned with the swatch.
   */
  protected void paintLegendEntry(Graphics2D g2, int x, int y, String text, Color color)
  {

    g2.setColor(color);
    g2.fillRect(x, y, 12, 12);
    
    g2.setColor(Color.black);
    g2.drawRect(x, y, 12, 12);
    
    BufferedImage label = getString(g2, text, 12); 
    g2.drawImage(label,  x + 25,  y,  null);
  }
  
  /**
   * Translating before rotating turns the label 45 degrees about the point (x, y). Because y
   * points down, the text slants down and to the right from below the axis.
   */
  protected void paintLabel(Graphics2D g2, int x, int y, String text)
  {
    BufferedImage label = getString(g2, text, 12); 
    
    AffineTransform transform = new AffineTransform();
    transform.translate(x, y);
    transform.rotate(Math.toRadians(45.0));
    
    g2.drawImage(label,  transform, null);
    
  }
  
  /**
   * A 5x5 scratch image only supplies a font render context. The result is the horizontal extent
   * of the label image once turned 45 degrees; for example, a 60 px image gives 42.
   */
  protected int getLabelWidth(String text)
  {
    BufferedImage image = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = image.createGraphics();
    
    BufferedImage label = getString(g2, text, 12);
    double width = Math.cos(Math.toRadians(45.0)) * label.getWidth();
    return (int) Math.round(width) ;
  }
  
  /**
   * Picks the value with the most characters (the first one on a tie), not the widest in pixels,
   * and measures it like getLabelWidth. Since sin 45 equals cos 45, that extent is also how far
   * the label drops below the axis. An empty array gives 0.
   */
  protected int getLongestLabelHeight(String[] values)
  {
    if (values.length == 0)
    {
      return 0;
    }
    String longestValue = values[0];
    
    for (int idx=1; idx < values.length; idx++)
    {
      if (values[idx].length() > longestValue.length())
      {
        longestValue = values[idx];
      }
    }
    
    return getLabelWidth(longestValue);
  }
  
  /**
   * The front face is 15 px wide. The six-point polygon fills the front, top and side in one pass,
   * black lines then draw the edges, and the value is written above the top face.
   */
  protected void paintBar (Graphics2D g2, int x, int y, int height, int value, Color color)
  {
    
    int width = 15;
    
    int[] xVals = {x, x, x + deltaX, x + width + deltaX, x + width + deltaX, x+width};
    int[] yVals = {y, y - height, y - height - deltaY, y - height - deltaY, y - deltaY, y};
    
    g2.setColor(color);
    g2.fillPolygon(xVals, yVals, 6);
    
    g2.setColor(Color.black);
    
    g2.drawLine(x, y, x, y - height);
    g2.drawLine(x, y - height, x + deltaX,  y - height - deltaY);
    g2.drawLine(x + deltaX, y - height - deltaY, x + deltaX + width, y - height - deltaY);
    g2.drawLine(x + deltaX + width, y - height - deltaY, x + width, y - height);
    g2.drawLine(x + width, y - height, x, y - height);
    
    g2.drawLine(x + width, y, x + width, y - height);
    g2.drawLine(x + width + deltaX, y - deltaY, x + width + deltaX, y - height - deltaY);
    g2.drawLine(x + width + deltaX, y - deltaY, x + width, y);
    
    BufferedImage valueLabel = getString(g2, "" + value, 12);
    
    // getString pads each image 10 px wider, so that padding is taken off before centring over the
    // front face plus depth; for example, a 24 px label gives x + 10 - 7 = x + 3.
    int labelX = x + (((width + deltaX) / 2) - ((valueLabel.getWidth() -10) / 2));
    // The value label's top sits 5 px above the top face, which is itself raised by deltaY.
    int labelY = y - height - deltaY - 5 - valueLabel.getHeight();
    g2.drawImage(valueLabel, labelX, labelY, null);
  }  
  
  /**
   * This method renders a text rotated by -90 degrees, and returns the resulting BufferedImage.
   * 
   * @param tlGraphics Graphics object to use to acquire font render context.
   * @param value String to render
   * @param fontSize Font size to use for rendering.
   * @return a BufferedImage of the text.
   */
  protected BufferedImage getRotatedString(Graphics2D tlGraphics, String value, int fontSize)
  {
    Font fx = new Font("serif", Font.BOLD, fontSize);
    FontRenderContext frc = tlGraphics.getFontRenderContext();
    TextLayout tl = new TextLayout( value, fx,frc);

    // now autosize an image to fit and render the string
    
    AffineTransform transform = new AffineTransform();

    // Rotating by -90 degrees and then shifting back by the text width moves the turned text into
    // the image, so it reads bottom to top. The image swaps width and height to match, with 5 px
    // to spare.
    transform.rotate(Math.toRadians(-90.0));
    transform.translate(-fx.getStringBounds(value, frc ).getWidth(), 0.0);
    
    BufferedImage image = new BufferedImage((int) fx.getStringBounds(value, frc).getHeight(), (int) fx.getStringBounds(value, frc ).getWidth() + 5,BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = image.createGraphics();
    
    g2.setColor(Color.black);
    g2.setTransform(transform);

    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    g2.setColor(Color.black);
    
    float w = (float)fx.getStringBounds(value, frc ).getWidth()+10;
    float h = (float)fx.getStringBounds(value, frc ).getHeight();

    g2.setColor(Color.black);
    g2.setFont(fx);
    // The baseline sits descent plus leading above the image edge, so descenders stay inside the
    // image.
    g2.drawString(value, 0, h - tl.getDescent() - tl.getLeading());
    
    return image;
  }
  
  /**
   * Renders the text in bold serif at the given size into a new image that is as tall as the
   * string bounds and 10 px wider.
   */
  protected BufferedImage getString(Graphics2D tlGraphics, String value, int fontSize)
  {
    Font fx = new Font("serif", Font.BOLD, fontSize);
    FontRenderContext frc = tlGraphics.getFontRenderContext();
    TextLayout tl = new TextLayout( value, fx,frc);

    // now autosize an image to fit and render the string
    
    BufferedImage image = new BufferedImage((int) fx.getStringBounds(value, frc).getWidth() + 10, (int) fx.getStringBounds(value, frc ).getHeight(),BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = image.createGraphics();
    
    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    g2.setColor(Color.black);
    
    float w = (float)fx.getStringBounds(value, frc ).getWidth()+10;
    float h = (float)fx.getStringBounds(value, frc ).getHeight();

    g2.setColor(Color.black);
    g2.setFont(fx);
    // Drawing at x 0 leaves the 10 px padding on the right-hand side.
    g2.drawString(value, 0, h - tl.getDescent() - tl.getLeading());
    
    return image;
    
  }
 
  /**
   * The copy is built from the same model object and redraws it from scratch.
   */
  public ReportSegment copySegment()
  {
    return new BarGraphComponent(m_model); 
  }
  
  public int getHeaderLength()
  {
    return 0;
  }
  
  /**
   * Reads the stored model, so setModel must have been called on a component made with the empty
   * constructor.
   */
  public int getLineLength()
  {
    // Matches the drawn image height, with the label and title allowance.
    return Y_HEIGHT_MIN + (m_model.yAxisValues.length * Y_HEIGHT_PER_VALUE) + 60 + getLongestLabelHeight(m_model.xAxisValues); 
  }

  /**
   * The whole graph counts as one line, whose length is the image height.
   */
  public int getNumberOfLines()
  {
    return 1;
  }

  public void initializeUI()
  {
    // no need to do anything to the ui
  }

  public boolean isPrintOnNewPage()
  {
    return false;
  }
  
  /**
   * These fields hold the pieces rendered by the last draw. m_centerPanel stays null until the
   * first draw and shows whether the panel is already in the grid.
   */
  BufferedImage m_image = null;
  BufferedImage m_titleImage = null;
  BarGraphModel m_model = null;
  BufferedImage m_xAxisTitle = null;
  BufferedImage m_yAxisTitle = null;
  JPanel m_centerPanel = null;
  JLabel m_imageLabel = null;
  
  /**
   * Depth offsets for the pseudo-3D look, shared by the back frame and every bar.
   */
  protected int deltaX = 5;
  protected int deltaY = 10;
}
