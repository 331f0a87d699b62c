package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.help.CSH;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Instances of this class are used as table header cell renderer, showing
 * the heading text together with a sort indicator.
 *
 */
public class TableHeaderRenderer implements TableCellRenderer, MouseListener, MouseMotionListener
{
	/**
	 * Construct an instance of this class for the specified table and column number.
	 * No font is set for the headings by this constructor.
	 * @param table The table for which this renderer is used.
	 * @param columnNumber The column number for which this renderer is used.
	 */
	public TableHeaderRenderer(JTable table, int columnNumber)
	{
		m_tableHeader = table.getTableHeader();
		m_tableHeader.addMouseListener(this);
		m_tableHeader.addMouseMotionListener(this);
		m_columnNumber = columnNumber;
		m_table = table;
		m_component = new JPanel(new RanchManagerGridBagLayout());
		// The panel's initial background is kept so mouseExited and mouseMoved can restore it
		// after highlighting.
		m_backgroundColor = m_component.getBackground();
	    m_component.setBorder(defBorder);		
		// The placeholder label is replaced on the first render; it exists so setSortMode can read
		// a text before any render.
		m_label = new JLabel("~-~", JLabel.CENTER);
		m_gc = new GridBagConstraints();
	}	
	
	/**
	 * Construct an instance of this class for the specified table and column number.
	 * This constructor gets the font that is used for headings from the
	 * argument list.
	 * @param table The table for which this renderer is used.
	 * @param columnNumber The column number for which this renderer is used.
	 * @param font The font to use for headings for this renderer.
	 */
	public TableHeaderRenderer(JTable table, int columnNumber, Font font)
	{
		m_tableHeader = table.getTableHeader();
		m_tableHeader.addMouseListener(this);
		m_tableHeader.addMouseMotionListener(this);
		m_columnNumber = columnNumber;
		m_table = table;
		// The font is kept for later renders, which build a new label and apply it each time; the
		// first constructor leaves it null.
		m_font = font;
		m_component = new JPanel(new RanchManagerGridBagLayout());
		m_backgroundColor = m_component.getBackground();
	    m_component.setBorder(defBorder);		
		m_label = new JLabel("~-~", JLabel.CENTER);
        m_label.setFont(font);
		m_gc = new GridBagConstraints();
	}	
	
	/**
	 * Release all of the resources for this class.
	 */
	public void clear()
	{
		// The listeners are removed before m_tableHeader is nulled; once clear has run, any
		// further mouse or render call on this instance throws.
		m_tableHeader.removeMouseListener(this);
		m_tableHeader.removeMouseMotionListener(this);	
		m_component = null;
		m_label = null;
		m_rhTableModel = null;
		m_tableHeader = null;
		m_table = null;
		m_columnNumber = -1;
		m_gc = null;
	}	
	
	/**
	 * Perform the rendering of this table heading.
	 * @param table The table to which this header belongs.
	 * @param value The value of the heading.
	 * @param isSelected True if the header is selected, otherwise false.
	 * @param hasFocus True if the header currently has focus, otherwise false.
	 * @param row The row number this rendering is for.
	 * @param column The column number this rendering is for.
	 * 
	 * @return Returns a renderer for this column specification.
	 */
	@Override
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A null header value throws here, since toString is called unconditionally; the label is
		// rebuilt on every render so its text always matches the current heading.
		String stringValue =  value.toString();
		m_label = new JLabel(stringValue, JLabel.CENTER);
        m_label.setFont(m_font);		
		if (table.getModel() instanceof RanchManagerTableModel)
		{
			m_rhTableModel = (RanchManagerTableModel) table.getModel();
		} else 
		{
			m_rhTableModel = null;
		}
		// The panel is shared across renders, so it is emptied first; otherwise labels and icons
		// from earlier renders would pile up.
		m_component.removeAll();
		m_gc.gridx = 1; m_gc.gridy = 0;
		m_gc.fill = GridBagConstraints.HORIZONTAL;
		m_gc.weightx = 1.0;
		m_gc.anchor = GridBagConstraints.WEST;
		m_component.add(m_label, m_gc);
		if (m_rhTableModel != null)
		{
			// The pad at gridx 0 is the same size as the indicator at gridx 2, which keeps the
			// heading text centred between them.
			m_gc.gridx = 0; 
			m_gc.fill = GridBagConstraints.NONE;
			m_gc.weightx = 0.0;
			// The icon labels are static and shared by all instances; Swing keeps a component in
			// only one parent, so adding one here removes it from any other panel that holds it.
			m_component.add(m_sortNoneImagePad, m_gc);
			m_gc.gridx = 2;
			// sort modes: 0 = none, 1 = ascending, 2 = descending
			if (m_sortMode == 0)
			{	
				m_component.add(m_sortNoneImage, m_gc);
			} else if (m_sortMode == 1)
			{
				m_component.add(m_sortAscendingImage, m_gc);
			} else if (m_sortMode == 2)
			{
				m_component.add(m_sortDescendingImage, m_gc);
			}
		}
		
		if (m_rhTableModel != null)
		{
			String helpID = m_rhTableModel.getHelpID(column);
			if (helpID != null)
			{
				// The help ID is set only when the model supplies one; an ID set on an earlier
				// render is not cleared when a later one returns null.
				CSH.setHelpIDString(m_component, helpID);				
			}
		}
		
		return m_component;
	}
	
	/**
	 * Called when the mouse cursor enters the table header. UNUSED method, a
	 * NO OP is done.
	 * @param e MouseEvent for this event
	 */
	@Override
	public void mouseEntered(MouseEvent e)
	{
	}
	
	/**
	 * Called when the mouse cursor exits the table header.
	 * @param e MouseEvent for this event
	 */
	@Override
	public void mouseExited(MouseEvent e)
	{
		m_component.setBorder(defBorder);
		m_component.setBackground(m_backgroundColor);
		// Re-registering this renderer and invalidating, validating and repainting the header
		// forces Swing to render again and pick up the new border and background.
		m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
		m_tableHeader.invalidate(); 
		m_tableHeader.validate();
		m_tableHeader.repaint();
	}	
	
	/**
	 * Called when the mouse cursor is dragged from one location to another. UNUSED method, 
	 * a NO OP is done.
	 * 
	 * @param e MouseEvent for this event
	 */
	@Override
	public void mouseDragged(MouseEvent e) 
	{
	}
	
	/**
	 * Called when the mouse cursor is moved from one location to another, but not
	 * dragged.
	 * 
	 * @param e MouseEvent for this event
	 */
	@Override
	public void mouseMoved(MouseEvent e)
	{
		// Every renderer on the header receives each motion event, so each one compares the column
		// under the pointer with its own column and sets only its own highlight.
		int selectedColumn = m_table.convertColumnIndexToModel(m_tableHeader.columnAtPoint(e.getPoint()));
		if (selectedColumn == m_columnNumber)
		{	
			m_component.setBorder(pressedBorder);
			m_component.setBackground(C_BG_COLOR);
			m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
			m_tableHeader.invalidate(); 
			m_tableHeader.validate();
			m_tableHeader.repaint();
		} else
		{	
			m_component.setBorder(defBorder);
			m_component.setBackground(m_backgroundColor);
			m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
			m_tableHeader.invalidate(); 
			m_tableHeader.validate();
			m_tableHeader.repaint();
		}
	}	
	
	/**
	 * Called when a mouse button is pressed on this component. UNUSED method, 
	 * a NO OP is done.
	 * 
	 * @param e MouseEvent for this event
	 */
	@Override
	public void mousePressed(MouseEvent e) 
	{
	}
	
	/**
	 * Called when a mouse button is released on this component.
	 * 
	 * @param e MouseEvent for this event
	 */
	@Override
	public void mouseReleased(MouseEvent e) 
	{
		RanchManagerApplication.getApplicationFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));	
		try
		{
			int selectedColumn = m_table.convertColumnIndexToModel(m_tableHeader.columnAtPoint(e.getPoint()));
			// The model is only known after a render or setSortMode; before either, a release does
			// nothing because m_rhTableModel is still null.
			if ((m_rhTableModel != null) && (selectedColumn == m_columnNumber))
			{	
				// Clicking cycles none to ascending to descending to ascending; only the first
				// click from none sets the sorting column, later clicks only flip the direction.
				if (m_sortMode == 0)
				{	
					m_sortMode = 1;
					m_rhTableModel.setSortDirection(m_sortMode);
					// The sorting column is named by the label text, so two columns with the same
					// heading cannot be told apart by the model.
					m_rhTableModel.setSortingColumn(m_label.getText());
					m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
					m_tableHeader.invalidate(); 
					m_tableHeader.validate();
					m_tableHeader.repaint();
				} else if (m_sortMode == 1)
				{
					m_sortMode = 2;
					m_rhTableModel.setSortDirection(m_sortMode);
					m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
					m_tableHeader.invalidate(); 
					m_tableHeader.validate();
					m_tableHeader.repaint();
				} else
				{
					m_sortMode = 1;
					m_rhTableModel.setSortDirection(m_sortMode);
					m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
					m_tableHeader.invalidate(); 
					m_tableHeader.validate();
					m_tableHeader.repaint();					
				}
			} else if ((m_rhTableModel != null) && (selectedColumn != m_columnNumber))
			{	
				// A release on another column resets this indicator to none, so at most one header
				// shows a sort arrow when all columns share this renderer type.
				m_sortMode = 0;				
				m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
				m_tableHeader.invalidate(); 
				m_tableHeader.validate();
				m_tableHeader.repaint();				
			}
			RanchManagerApplication.getApplicationFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
		}catch(Throwable exc)
		{
			// The wait cursor set above must be restored on both paths, otherwise an exception
			// would leave the frame showing the wait cursor.
			RanchManagerApplication.getApplicationFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
			RanchManagerErrorDialog.displayError(LogService.error(this,exc,exc.getMessage()));
		}	
	}
	
	/**
	 * Set the sort mode so the graphic reflective of how the data is currently sorted.
	 * The options are as follows:<br>
	 * 	<li>0 - no sorting</li>
	 *  <li>1 - ascending</li>
	 *  <li>2 - descending</li>
	 * @param mode The sort mode.
	 */
	public void setSortMode(int mode)
	{			
		// The model is looked up again because the table's model may have been replaced since the
		// last render.
		if (m_table.getModel() instanceof RanchManagerTableModel)
		{
			m_rhTableModel = (RanchManagerTableModel) m_table.getModel();
		} else 
		{
			m_rhTableModel = null;
		}		
		m_sortMode = mode;
		if (m_rhTableModel != null)
		{
			m_rhTableModel.setSortDirection(m_sortMode);
			// m_label must exist when this is called; it is created in the constructors, but clear
			// sets it to null, so calling this after clear fails.
			m_rhTableModel.setSortingColumn(m_label.getText());
		}
	}	
	
	/**
	 * Called when a mouse button is clicked on this component. 
	 * UNUSED method, a NO OP is done.
	 * 
	 * @param e MouseEvent for this event
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
	}
	
	/**
	 * JPanel of this lightweight component
	 */
	private JPanel m_component = null;		
	/**
	 * JLabel component of this lightweight component
	 */
	private JLabel m_label = null;
	/**
	 * RanchManagerTableModel instance for this component
	 */
	private RanchManagerTableModel m_rhTableModel = null;
	/**
	 * The current sort mode for this component
	 */
	private int m_sortMode = 0;
	/**
	 *  Icon for No Sort Indication Pad
	 */
	static private JLabel m_sortNoneImagePad = new JLabel(UIConstants.loadImage("I_SORT_NONE"));

	/**
	 *  Icon for No Sort Indicator
	 */
	static private JLabel m_sortNoneImage = new JLabel(UIConstants.loadImage("I_SORT_NONE"));
	/**
	 *  Icon for Ascending Sort Indicator
	 */
	static private JLabel m_sortAscendingImage = new JLabel(UIConstants.loadImage("I_SORT_ASCENDING"));
	/**
	 *  Icon for Descending Sort Indicator
	 */
	static private JLabel m_sortDescendingImage = new JLabel(UIConstants.loadImage("I_SORT_DESCENDING"));
	/**
	 * JTableHeader instance of the table which this component belongs.
	 */
	private JTableHeader m_tableHeader = null;
	/**
	 * JTable instance of the table which this component belongs.
	 */	
	private JTable m_table = null;
	/**
	 * Column number of the table to which this component is being rendered.
	 */
	private int m_columnNumber = -1;
	/**
	 * Font to use for painting the heading label.
	 */
	private Font m_font = null;
	/**
	 * GridBag constraints for laying out the Renderer
	 */
	private GridBagConstraints m_gc = null;
	/**
	 * Instance of the default border for the columns in the table.
	 */
	private static final TableHeaderBorder defBorder = new TableHeaderBorder();
	/**
	 * Instance of the pressed border for columns in the table.
	 */	
	private static final TableHeaderBorderPressed pressedBorder = new TableHeaderBorderPressed();		
	/**
	 * Background color of this component.
	 */
	private Color m_backgroundColor = null;
	/**
	 * Highlight color for this component.
	 */
    private final static Color C_BG_COLOR = new Color(250, 248, 243);    
}
