/*
 * Renders any cell value as centred, trimmed text with a matching tooltip, reusing one JLabel per
 * "row,column" key. Background and border follow selection: a disabled colour marks read-only
 * cells and a yellow border marks the focused cell.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CenteredTextTableCellRenderer implements TableCellRenderer
{
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)  
  {
    JLabel component = null;
    String stringValue = null;
    // A null value leaves the text and tooltip null, which gives an empty label with no tooltip.
    if (value != null)
    {
      stringValue = value.toString().trim();
    }
    // Each cell position keeps its own label, e.g. key "0,2" for row 0, column 2, so labels are
    // restyled rather than shared between cells.
    String keyValue = row + "," + column;
    
    component = (JLabel) m_labelTable.get(keyValue);
    if (component == null)
    {
      component = new JLabel(stringValue, JLabel.CENTER);
      m_labelTable.put(keyValue, component);
    }
    else
    {
      component.setText(stringValue);
    }
    
    component.setToolTipText(stringValue);    
    
    if (isSelected) 
    {
      component.setOpaque(true);
      // Editable selected cells take the table's selection background; read-only ones take the
      // disabled highlight colour.
      if (table.getModel().isCellEditable(row, column))
      {
        component.setBackground(table.getSelectionBackground());
      }
      else
      {
        component.setBackground(UIConstants.getDisabledHighlightColor());
      }
      component.setForeground(table.getSelectionForeground());
    }
    else 
    {
      // Transparent when unselected so the table background shows, unless the read-only check
      // below makes it opaque.
      component.setOpaque(false);
      component.setForeground(table.getForeground());
    }
    
    if (hasFocus) 
    {
      component.setBorder(BorderFactory.createLineBorder(Color.yellow, 1));
    }
    else
    {
      // The border must be cleared because a reused label may still carry the yellow focus border.
      component.setBorder(null);
    }
    
    // Placed last so it overrides the transparency set for unselected cells.
    if (!table.getModel().isCellEditable(row, column) && !isSelected)
    {
      component.setOpaque(true);
      component.setBackground(UIConstants.getDisabledColor());
    }

    return component;
  }
  
  /*****************************************************************************
   * This class provides a custom label renderer for the table which extends 
   * the label component and provides additional capabilities.  The JLabel 
   * attached to one of these objects has a line drawn down its right and a line
   * drawn across its bottom.  That will make all the lines on a table joined up.
   */
  
  public class RenderLabel extends JLabel
  {
    
    RenderLabel(String value, int style, boolean hasFocus)
    {
      super(value, style);
      m_hasFocus = hasFocus;
    }
    
    public void setHasFocus(boolean hasFocus)
    {
      m_hasFocus = hasFocus;
    }
    
    @Override
    public void paint(Graphics g)
    {
      // The gray lines use size minus 1, the last pixel row and column, and focus draws yellow
      // lines one pixel further in.
      super.paint(g);
      g.setColor(Color.gray);
      
      int yPoint = this.getSize().height;
      int xPoint = this.getSize().width;
      
      g.drawLine(0, yPoint-1, xPoint-1, yPoint-1);
      g.drawLine(xPoint-1, yPoint-1, xPoint-1, 0);
      
      if (m_hasFocus)
      {
        g.setColor(Color.yellow);
        g.drawLine(0, yPoint-2, xPoint-2, yPoint-2);
        g.drawLine(xPoint-2, yPoint-2, xPoint-2, 0);
      }
    }
    
    private boolean m_hasFocus = false;
  }
  
  private Hashtable m_labelTable = new Hashtable();
}
