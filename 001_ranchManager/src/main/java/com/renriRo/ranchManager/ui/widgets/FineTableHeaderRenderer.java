/*
 * Renders the header cell of one model column of a JTable as a bold, centered FineLabel. When the
 * table's model is a RanchManagerTableModel, a sort icon is added next to the label. The same
 * object listens for mouse releases on the table header: a release over its own column cycles the
 * sort mode and passes the direction, and on the first step the label text, to the model. A
 * release over any other column resets the mode to unsorted. After each change it re-installs
 * itself as the column's header renderer and revalidates the header so the icon is redrawn.
 * m_e2TableModel is set only by getTableCellRendererComponent or setSortMode, so clicks are
 * ignored until one of them has run.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * FineTableHeaderRenderer
 */
public class FineTableHeaderRenderer implements TableCellRenderer, MouseListener
{
	/**
	 * class Constructor
	 * 
	 * @param table to be applied 
	 * @param columnNumber to be applied
	 */
	public FineTableHeaderRenderer( JTable table, int columnNumber ) {
		m_tableHeader = table.getTableHeader();
		// The listener goes on the whole header, so every instance hears clicks on every column
		// and filters by m_columnNumber.
		m_tableHeader.addMouseListener(this);
		m_columnNumber  = columnNumber;
		m_table			= table;
		m_component 	= new JPanel(new RanchManagerGridBagLayout());
		m_component.setBorder(new TableHeaderBorder());
		// A placeholder only; each render call replaces m_label, and its text is what gets sent to
		// the model as the sorting column.
		m_label 		= new FineLabel("", FineLabel.CENTER);
		m_font			= new Font("Dialog", Font.BOLD, 12);
		m_gc			= new GridBagConstraints();
	}
  
	/**
	 * class Constructor
	 * 
	 * @param table to be applied 
	 * @param columnNumber to be applied
	 * @param headerFont to use
	 */
	public FineTableHeaderRenderer( JTable table, int columnNumber, Font headerFont ) {
		m_tableHeader = table.getTableHeader();
		m_tableHeader.addMouseListener(this);
		m_columnNumber = columnNumber;
		m_table = table;
		m_font = headerFont;
		m_component = new JPanel(new RanchManagerGridBagLayout());
		m_component.setBorder(new TableHeaderBorder());
		m_label = new FineLabel("", FineLabel.CENTER);
		m_label.setFont(headerFont);
		m_gc = new GridBagConstraints();
	}
	
	/**
	 * clear 
	 */
	public void clear() {
		m_tableHeader.removeMouseListener(this);
		m_component = null;
		m_label = null;
		m_e2TableModel = null;
		m_tableHeader = null;
		m_table = null;
		m_columnNumber = -1;
		m_gc = null;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Requires a non-null header value.
		String stringValue 		= value.toString();
		m_label 				= new FineLabel(stringValue, FineLabel.CENTER);
		m_label.setFont(m_font);
		
		if (table.getModel() instanceof RanchManagerTableModel) {
			// The model type is checked on every render and decides whether sort icons are shown
			// and whether clicks have any effect.
			m_e2TableModel = (RanchManagerTableModel)table.getModel();
		}
		else {
			m_e2TableModel = null;
		}
		// The one panel is reused for every render, so its previous children are removed first.
		m_component.removeAll();
			
		// Layout: the label fills gridx 1 and takes all the extra width, a pad icon sits at gridx
		// 0 and the sort icon at gridx 2, all in row 0.
		m_gc.gridx = 1;
		m_gc.gridy = 0;
		m_gc.fill = GridBagConstraints.HORIZONTAL;
		m_gc.weightx = 1;
			
		m_gc.anchor = GridBagConstraints.WEST;
		m_component.add(m_label, m_gc);
			
		if (m_e2TableModel != null) {
			m_gc.gridx = 0;
			m_gc.fill = GridBagConstraints.NONE;
			m_gc.weightx = 0;
			// The pad uses the unsorted icon, so the space on the left matches the sort icon on
			// the right and the label stays centered.
			m_component.add(m_sortNoneImagePad, m_gc);
				
			m_gc.gridx = 2;	
			// A sort mode other than 0, 1 or 2 adds no sort icon.
			if (m_sortMode == 0) {
				m_component.add(m_sortNoneImage, m_gc);
			}
			else if (m_sortMode == 1) {
				m_component.add(m_sortAscendingImage, m_gc);
			}
			else if (m_sortMode == 2) {
				m_component.add(m_sortDescendingImage, m_gc);
			}
		}
		return m_component;	
	}
  
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent event) {
	}
   
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent event) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent event) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent event) {
		// columnAtPoint gives a view index, which is converted to a model index to match
		// m_columnNumber. A click outside every column yields -1 and so takes the reset branch.
		int selectedColumn = m_table.convertColumnIndexToModel(m_tableHeader.columnAtPoint(event.getPoint()));
		
		if (m_e2TableModel != null && selectedColumn == m_columnNumber) {
			// The cycle is 0 to 1, 1 to 2, and 2 back to 1; repeated clicks on the same column
			// never return it to unsorted. Only the step from 0 sends the column name.
			if (m_sortMode == 0) {
				m_sortMode = 1;
				m_e2TableModel.setSortDirection(m_sortMode);
				m_e2TableModel.setSortingColumn(m_label.getText());
				// Re-setting the header renderer and then invalidating, validating and repainting
				// makes the header redraw with the new icon.
				m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
				m_tableHeader.invalidate();
				m_tableHeader.validate();
				m_tableHeader.repaint();
			}
			else if (m_sortMode == 1) {
				m_sortMode = 2;
				m_e2TableModel.setSortDirection(m_sortMode);
				m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
				m_tableHeader.invalidate();
				m_tableHeader.validate();
				m_tableHeader.repaint();  
			}
			else {
				m_sortMode = 1;
				m_e2TableModel.setSortDirection(m_sortMode);
				m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
				m_tableHeader.invalidate();
				m_tableHeader.validate();
				m_tableHeader.repaint();
			}  
		}
		else if ( m_e2TableModel != null && selectedColumn != m_columnNumber ) {
			// Clicking another column only resets this renderer's icon; the model is not called
			// here.
			m_sortMode = 0;
			m_tableHeader.getColumnModel().getColumn(m_table.convertColumnIndexToView(m_columnNumber)).setHeaderRenderer(this);
			m_tableHeader.invalidate();
			m_tableHeader.validate();
			m_tableHeader.repaint();
		}    
	}
     
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
    public void mouseClicked(MouseEvent event) {
    }
     
	/**
	 * Set sort mode.
	 * @param newMode
	 */
	public void setSortMode(int newMode) {
		// The model is resolved here as well, so this works even before the first render call.
		if (m_table.getModel() instanceof RanchManagerTableModel) 
			m_e2TableModel = (RanchManagerTableModel)m_table.getModel();
		else 
			m_e2TableModel = null;
		m_sortMode = newMode;
			
		if (m_e2TableModel != null) {
			m_e2TableModel.setSortDirection(m_sortMode);
			// Sends the text of the label from the latest render call as the sorting column.
			m_e2TableModel.setSortingColumn(m_label.getText());
		}
	}

	private JPanel 						m_component 				= null;
	private FineLabel 					m_label 					= null;
	private RanchManagerTableModel      m_e2TableModel           	= null;
	// 0 = unsorted, 1 = ascending, 2 = descending
	private int 						m_sortMode 				= 0;
	/**
	 * All four icon labels are static and shared by every instance. The pad and the unsorted icon
	 * are separate JLabels because one component cannot occupy two cells of the same panel.
	 */
	private static JLabel				m_sortNoneImagePad			= new JLabel(UIConstants.loadImage("I_SORT_NONE"));
	private static JLabel 				m_sortNoneImage 			= new JLabel(UIConstants.loadImage("I_SORT_NONE"));
	private static JLabel 				m_sortAscendingImage 		= new JLabel(UIConstants.loadImage("I_SORT_ASCENDING"));
	private static JLabel 				m_sortDescendingImage 		= new JLabel(UIConstants.loadImage("I_SORT_DESCENDING"));
	private JTableHeader				m_tableHeader 				= null;
	private JTable				        m_table 				  	= null;
	/**
	 * This is a model column index; clear sets it to -1.
	 */
	private int 						m_columnNumber 			= -1;
	private Font 						m_font 					= null;
	/**
	 * One constraints object is reused: each render overwrites gridx, fill and weightx before each
	 * add, while gridy and anchor carry over.
	 */
	private GridBagConstraints 			m_gc 					= null;
}
