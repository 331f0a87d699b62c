/*
 * Draws a pie chart with a 3-D edge into a BufferedImage and shows it, with its title, inside a
 * report segment. Both constructors frame a 3x3 grid-bag layout with white fillers, leaving cell
 * (1,1) for the chart panel. initialize sizes the image from the legend and paints a lower pie and
 * an upper pie 10 pixels apart. It joins them with filled triangles along slice edges, paints the
 * legend, then places the image in the center panel. The model-taking constructor or setModel must
 * run before getLineLength or copySegment, which read the stored model.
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
import javax.swing.SwingConstants;

public class PieGraphComponent extends ReportSegment
{
	/**
	 * Base image size in pixels. The width grows by the widest legend entry, and the height grows
	 * only when the legend needs more than 300 pixels.
	 */
	protected static int X_WIDTH_MIN = 300;
	protected static int Y_HEIGHT_MIN = 300;
	protected static int X_WIDTH_PER_VALUE = 0;
	/**
	 * Vertical space reserved per legend entry when sizing the image.
	 */
	protected static int Y_HEIGHT_PER_VALUE = 30;
	
	public PieGraphComponent()
	{
		  super();
		  setLayout(new RanchManagerGridBagLayout());
		  
		  // Rows 0 and 2 span all three columns, and row 1 gets fillers in columns 0 and 2. With
		  // equal weights the fillers take up spare space, so the chart panel that initialize puts
		  // in cell (1,1) stays centered. This form leaves m_model null.
		  GridBagConstraints gc = new GridBagConstraints();
		  gc.gridx = 0;
		  gc.gridy = 0;
		  gc.weightx = 1;
		  gc.weighty = 1;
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
		  // gc is reused, so the span must drop back to one column for the side fillers.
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
	 
	public void setSegmentWidth(int value)
	 {
		// ignore , not used.
	 }
	 
	public PieGraphComponent(	PieGraphModel model)
	{
		 super();
		  setLayout(new RanchManagerGridBagLayout());
		  
		  // Same filler frame as the no-arg constructor. The model is stored before initialize so
		  // that getLineLength and copySegment can read it later.
		  GridBagConstraints gc = new GridBagConstraints();
		  gc.gridx = 0;
		  gc.gridy = 0;
		  gc.weightx = 1;
		  gc.weighty = 1;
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
	 * Replaces the model and rebuilds the chart image. The center panel is reused and only its
	 * chart label is swapped.
	 */
	public void setModel(PieGraphModel model)
	{
		 m_model = model;
		 initialize(model.title, model.xAxisTitle, model.yAxisTitle, model.xAxisValues, model.yAxisValues, model.colors);
	}
	
	
	/**
	 * xAxisValues, yAxisValues and colors are read by the same index, so yAxisValues and colors
	 * need at least as many entries as the loops read. The title must be non-empty, because
	 * getString builds a TextLayout, which rejects an empty string.
	 */
	protected void initialize(String title, String xAxisTitle, String yAxisTitle, String[] xAxisValues, int[] yAxisValues, Color[] colors)
	{
		
		// first we will calculate the size of the image by determining the size of 
		// the label and adding based on the length of the label.
		int width = X_WIDTH_MIN;
		int height;
		int legendBase;

		width += getMaxLegendWidth(xAxisValues, 14);
		// The legend needs 50 pixels plus 30 per entry. Ten entries give legendBase 350, so the
		// height becomes 300 + 50 = 350; five entries give 200, so the height stays 300.
		legendBase = 50 + (xAxisValues.length * Y_HEIGHT_PER_VALUE);
		int additionalHeight = (legendBase > Y_HEIGHT_MIN)? legendBase - Y_HEIGHT_MIN: 0;
		height = Y_HEIGHT_MIN + additionalHeight;

	  	BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The title is rendered into its own image at 20 point and shown above the chart, not
		// inside it.
		m_titleImage = getString(g2, title, 20);
		
		g2.setColor(Color.white);
		// Clears the whole image to white, since a TYPE_INT_ARGB image starts fully transparent.
		g2.fillRect(0, 0, width, height);
		g2.setColor(Color.black);

		
		// let's establish a few basic dimensions for our 3d pie.
		int graphBase = Y_HEIGHT_MIN - 75;
		int graphTop = 25;
		int graphLeft = 25;
		// The legend column starts at x 300, to the right of the two pies, which together span x
		// 25 to 285.
		int graphRight = X_WIDTH_MIN;

		// determine total so we know scale of percentages.
		int total = 0;
		for(int x = 0; x < yAxisValues.length; x++)
		{
			total += yAxisValues[x];
		}
		
		// The upper pie is drawn shifted by these offsets, up and to the left of the lower one;
		// the strip between them gives the chart its depth.
		int offsetX = -10;
		int offsetY = -10;
		
		int topY = graphTop - offsetY;
		// topX and topY are 25 + 10 = 35, the corner of the lower pie, whose center lies at 35 +
		// 125 = 160 on each axis.
		int topX = graphLeft - offsetX;
		
		int WIDTH = 250;
		int RADIUS = WIDTH/2;
		int centerX = topX + RADIUS;
		int centerY = topY + RADIUS;
		int startDegree = 0;
		
		
		// draw divided colors arc
		for(int x = 0; x < yAxisValues.length; x++)
		{
			// Each slice gets its rounded share of 360 degrees; for seven equal values each share
			// is round(51.43) = 51. If every value is zero the ratio is NaN, which Math.round
			// turns into 0.
			int degrees = (int)Math.round((360 * ((double)yAxisValues[x]/(double)total)));
			
			if(x == (yAxisValues.length - 1))
			{
				// The last slice takes whatever is left, so rounding drift leaves no gap or
				// overlap. In the seven-value case it gets 360 - 306 = 54 degrees, and with a zero
				// total it fills the whole circle.
				degrees = 360 - startDegree;
			}
			
			g2.setColor(colors[x]);
			// fillArc angles start at three o'clock and run counter-clockwise, so the slices
			// follow one another around the circle.
			g2.fillArc(topX, topY, WIDTH, WIDTH, startDegree, degrees);
			startDegree += degrees;
		}
		
		g2.setColor(Color.black);
		// draw border on the arc.
		g2.setColor(Color.black);
		// Outlines the lower pie.
		g2.drawArc(topX, topY, WIDTH, WIDTH, 0, 360);
		
		// Resets the angle so the second pass repeats exactly the same slice boundaries on the
		// upper pie.
		startDegree = 0;
		
		// Point at angle 0 on the upper pie's rim; RADIUS - 1 keeps it just inside the outline,
		// giving topX2 = 160 + 124 - 10 = 274 and topY2 = 150.
		int dx = (int)Math.round(Math.cos(Math.toRadians(startDegree)) * (RADIUS-1));
		int dy = (int)Math.round(Math.sin(Math.toRadians(startDegree)) * (RADIUS-1));		
		int topX2 = (centerX + dx) + offsetX;
		int topY2 = (centerY - dy) + offsetY;
		
		for(int x = 0; x < yAxisValues.length; x++)
		{
			int degrees = (int)Math.round((360 * ((double)yAxisValues[x]/(double)total)));
			
			if(x == (yAxisValues.length - 1))
			{
				degrees = 360 - startDegree;
			}
			
			g2.setColor(colors[x]);
			// Upper pie slice, drawn over the lower pie at the shifted corner.
			g2.fillArc(topX + offsetX, topY + offsetY, WIDTH, WIDTH, startDegree, degrees);
			startDegree += degrees;
			
			// Rim point where this slice ends. dy is subtracted because screen y grows downward
			// while arc angles run counter-clockwise.
			dx = (int)Math.round(Math.cos(Math.toRadians(startDegree)) * (RADIUS-1));
			dy = (int)Math.round(Math.sin(Math.toRadians(startDegree)) * (RADIUS-1));		
			
			int topX3 = (centerX + dx) + offsetX;
			int topY3 = (centerY - dy) + offsetY;
			
			int bottomX3 = (centerX + dx);
			int bottomY3 = (centerY - dy);

			// A triangle, since the fourth point repeats the first. It joins this slice's end on
			// the upper rim, the same angle on the lower rim, and the previous slice's end on the
			// upper rim, bridging the two pies in the slice color.
			int[] fillersX = {topX3, bottomX3, topX2, topX3};
			int[] fillersY = {topY3, bottomY3, topY2, topY3};
			
			// True when the slice's end lies below the pie center on screen, that is, for end
			// angles between 180 and 360 degrees.
			if((bottomY3 - centerY) > 0)
			{
				// let's fill in the lower part.
				
				// determine the dominant color.

				// what we're doing here is that if it's starting in the lower right hand
				// portion of the graph we want to use the color of the pie segment that
				// will be starting the next pie segment because that color will be dominant.
				// the problem with this it that it uses the color of the next pie segment
				// whether or not it ends up being dominant but that is as good as
				// guessing. Won't work perfect but will be good enough.
				int nextColorPos = (x+1);
				// Wraps to the first entry after the last one.
				if(nextColorPos >= colors.length)
				{
					nextColorPos = 0;
				}
				
				// End angle of the next slice, using the same rounding as the main loop.
				int nextStartDegree = startDegree + 
					(int)Math.round((360 * ((double)yAxisValues[nextColorPos]/(double)total)));
				
				dx = (int)Math.round(Math.cos(Math.toRadians(nextStartDegree)) * (RADIUS-1));
				dy = (int)Math.round(Math.sin(Math.toRadians(nextStartDegree)) * (RADIUS-1));		
				
				int topX4 = (centerX + dx) + offsetX;
				int topY4 = (centerY - dy) + offsetY;
				// Moves the third corner to the next slice's end on the upper rim, so the triangle
				// reaches across that slice's edge.
				fillersX[2] = topX4;
				fillersY[2] = topY4;
				Color lowerColor = colors[nextColorPos];
				// color the lower area.
				g2.setColor(lowerColor);
			}

			g2.fillPolygon(fillersX, fillersY, 4);
			// This slice's end becomes the starting corner for the next triangle.
			topX2 = topX3;
			topY2 = topY3;
		}

		// draw border on the arc.
		g2.setColor(Color.black);
		// Outlines the upper pie after all triangles, so none of them covers its rim.
		g2.drawArc(topX + offsetX, topY + offsetY, WIDTH, WIDTH, 0, 360);
		
		
		// draw legend information based on configuration.
		int percentage;
		for(int x = 0; x < xAxisValues.length; x++)
		{
			percentage = (int)Math.round((100 * ((double)yAxisValues[x]/(double)total)));
			// Legend rows sit 20 pixels apart from y 25 at x 300. Percentages are rounded, so
			// three equal values each show 33%.
			paintLegendEntry(g2, graphRight, graphTop + (20 *x), xAxisValues[x] + " (" + percentage + "%)", colors[x]);
		}
		
		
		// finish up by saving the image resource and setting it on the label.
		m_image = image;
		
		// Removes the previous chart label so repeated setModel calls leave only the newest image
		// in the panel.
		if(m_imageLabel != null)
		{
			m_centerPanel.remove(m_imageLabel);
		}
		
		m_imageLabel = new JLabel(new ImageIcon(m_image), SwingConstants.CENTER);
		
		if(m_centerPanel == null)
		{
			// First call only: builds the center panel with the title above the chart.
			m_centerPanel = new JPanel(new BorderLayout());
			m_centerPanel.setBackground(Color.white);
			m_centerPanel.setOpaque(true);
			JLabel label = new JLabel(new ImageIcon(m_titleImage), SwingConstants.CENTER);
			m_centerPanel.add(label, BorderLayout.NORTH);
			m_centerPanel.add(m_imageLabel, BorderLayout.CENTER);
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 1;
			gc.gridy = 1;
			// No fill and no weight keep the center panel at its preferred size while the fillers
			// take the rest of the space.
			gc.fill = GridBagConstraints.NONE;
			gc.weightx = 0.0;
			gc.weighty = 0.0;
			add(m_centerPanel, gc);
		}
		else
		{
			m_centerPanel.add(m_imageLabel, BorderLayout.CENTER);
			// The panel may already be showing, so it must be laid out and repainted for the new
			// image to appear.
			m_centerPanel.revalidate();
			m_centerPanel.repaint();
		}
		
	}
	
	protected void paintLegendEntry(Graphics2D g2, int x, int y, String text, Color color)
	{
		g2.setColor(color);
		// A 14-pixel swatch, lowered by 2 pixels to line up with the text, which starts 25 pixels
		// to the right.
		g2.fillRect(x, y+2, 14, 14);
		g2.setColor(Color.black);
		g2.drawRect(x, y+2, 14, 14);
		BufferedImage labelImage = getString(g2,text, 14);
		g2.drawImage(labelImage, x+25, y, null);
	}
	
	protected void paintLabel(Graphics2D g2, int x, int y, String text)
	{
		// The text image is drawn turned 45 degrees around (x, y).
		BufferedImage labelImage = getString(g2,text, 12);
		AffineTransform transform = new AffineTransform();
		transform.translate(x, y);
		transform.rotate(Math.toRadians(45));
		g2.drawImage(labelImage, transform, null);
	}
	
	protected int getMaxLegendWidth(String[] yAxisLabels, int fontSize)
	{
		// The 1x1 image only provides a FontRenderContext for measuring.
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		int ret = 0;
		
		Font font = new Font("serif", Font.PLAIN, fontSize);
		FontRenderContext frc = g2.getFontRenderContext();

		for(int x=0; x<yAxisLabels.length; x++)
		{
			// Each label is measured with " (100%)" appended, so the widest possible percentage
			// suffix fits, plus 15 pixels of slack.
			int len = (int)Math.round((font.getStringBounds(yAxisLabels[x] + " (100%)", frc).getWidth())) + 15; 

			if(len > ret)
			{
				ret = len;
			}
		}
		
		// Adds 25 pixels for the swatch; an empty label array gives 25.
		return ret + 25;
	}
	
	protected int getMaxTitleHeight(String title, int fontSize)
	{
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		int ret = 0;
		
		Font font = new Font("serif", Font.PLAIN, fontSize);
		FontRenderContext frc = g2.getFontRenderContext();
		
		// Rounded height of the title's bounds in plain serif at the given size.
		return (int)Math.round((font.getStringBounds(title, frc)).getHeight()); 
	}
	 
	protected BufferedImage getRotatedString(Graphics2D tlGraphics2D, String value, int fontSize)
	{
		Font fx = new Font("serif", Font.BOLD, fontSize);
		FontRenderContext frc = tlGraphics2D.getFontRenderContext();
		TextLayout tl = new TextLayout(value, fx, frc);
		AffineTransform transform = new AffineTransform();
		// Rotating by -90 degrees and then shifting by the text width makes the text run from
		// bottom to top inside the image.
		transform.rotate(Math.toRadians(-90));
		transform.translate((-(fx.getStringBounds(value, frc)).getWidth()), 0);
		// The image dimensions are swapped relative to the text bounds: width is the text height,
		// height is the text width plus 5.
		BufferedImage image = new BufferedImage((int)(fx.getStringBounds(value, frc)).getHeight(),
								(int)(fx.getStringBounds(value, frc)).getWidth() + 5, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.black);
		
	                g2.setTransform(transform);
	                g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	                
	                 g2.setColor(Color.black);
	                 float w = (float) (fx.getStringBounds(value, frc)).getWidth() + 10.0f;
	                 float h = (float) (fx.getStringBounds(value, frc)).getHeight();
	                 
	                 g2.setColor(Color.black);
	                 g2.setFont(fx);
	                 // The baseline sits at the bounds height minus descent and leading, so
	                 // descenders stay inside the image.
	                 g2.drawString(value,0.0f,h -tl.getDescent() - tl.getLeading());
	                
	                 return image;
		}
	 

	 /**
	  * Renders value in bold serif, black on transparent, into an image 10 pixels wider than its
	  * bounds. value must be non-empty, because TextLayout rejects an empty string.
	  */
	 protected BufferedImage getString(Graphics2D tlGraphics2D, String value, int fontSize)
		{
			Font fx = new Font("serif", Font.BOLD, fontSize);
			FontRenderContext frc = tlGraphics2D.getFontRenderContext();
			TextLayout tl = new TextLayout(value, fx, frc);
			BufferedImage image = new BufferedImage((int)(fx.getStringBounds(value, frc)).getWidth() + 10,
									(int)(fx.getStringBounds(value, frc)).getHeight(), BufferedImage.TYPE_INT_ARGB);

			Graphics2D g2 = image.createGraphics();
		                g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		                
		                 g2.setColor(Color.black);
		                 float w = (float) (fx.getStringBounds(value, frc)).getWidth() + 10.0f;
		                 float h = (float) (fx.getStringBounds(value, frc)).getHeight();
		                 
		                 g2.setColor(Color.black);
		                 g2.setFont(fx);
		                 g2.drawString(value,0.0f,h -tl.getDescent() - tl.getLeading());
		                
		                 return image;
			}
		 

	
	public ReportSegment copySegment()
	{
		// The copy shares the same model object and renders its own image from it.
		PieGraphComponent ret = new PieGraphComponent(m_model);
		return ret;
	}
	
	public int getHeaderLength()
	{
		return 0;
	}
	
	 public int getLineLength()
	 {
		// Repeats the height calculation in initialize and must be kept in step with it, so the
		// report reserves exactly the image height.
		int legendBase = 50 + (m_model.xAxisValues.length * Y_HEIGHT_PER_VALUE);
		int additionalHeight = (legendBase > Y_HEIGHT_MIN)? legendBase - Y_HEIGHT_MIN: 0;
		return Y_HEIGHT_MIN + additionalHeight;
	 }
	 
	 public int getNumberOfLines()
	 {
		 // The chart counts as a single line whose height comes from getLineLength.
		 return 1;
	 }
	 
	 BufferedImage m_image = null;

	 BufferedImage m_titleImage = null;
	 PieGraphModel m_model = null;
	 
	 /**
	  * Created on the first initialize call and reused afterwards, while m_imageLabel is replaced
	  * on every call.
	  */
	 JPanel m_centerPanel = null;
     JLabel m_imageLabel = null;
  
  
	
	public void initializeUI()
	{
	}
	
	public boolean isPrintOnNewPage()
	{
		return false;
	}
	
}
