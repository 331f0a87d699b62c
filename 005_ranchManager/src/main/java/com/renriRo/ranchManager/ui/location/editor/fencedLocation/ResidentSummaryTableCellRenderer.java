/*
 * Renders one cell of a resident summary table, where each cell value is a Resident. The column
 * index picks what is shown: icon, unique display name, start date, end date or gender, each built
 * as a label by the shared renderer factory. Each component it returns is then made opaque and
 * given selection colors or a white background. A null value gives an empty centered label that
 * skips this coloring.
 */
package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerRendererFactory;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ResidentSummaryTableCellRenderer 
	implements TableCellRenderer
{
	private Hashtable m_componentMap = new Hashtable();
	
	public Component getTableCellRendererComponent (
		javax.swing.JTable table, 
		Object value, 
		boolean isSelected, 
		boolean hasFocus, 
		int row, 
		int column )
	{
		if (value == null) return new JLabel ("" , JLabel.CENTER);

		RanchManagerApplication.getApplicationFrame().getCurrentYear();
		JComponent	component = null;
		
		// A value that is not a Resident throws ClassCastException here.
		Resident data = (Resident) value;
		AnimalType animal = data.getAnimal();
		
		switch ( column )
		{

			case 0: //  Show the icon image 
			{
				component = RanchManagerRendererFactory.getCenterLabel (
						animal.getEntityTypeManager()
							.getPresentationDetails()
								.getIcon() );
				break;
			}

			case 1: //  Show the unique display name
			{
				component = RanchManagerRendererFactory.getCenterLabel (animal.getUniqueDisplayName());
				break;
			}

			case 2: //  Show the start date
			{
				component = RanchManagerRendererFactory.getCenterLabel(
					RanchCalculator.getDateString(data.getStartDate()));
				break;
			}

			case 3: //  Show the end date
			{
				// A year of 0 marks a resident with no end date, so the cell stays blank.
				if (data.getEndDate().getYear () == 0) //  No end date
				{
					component = RanchManagerRendererFactory.getCenterLabel ( "" ); 
					break;
				}
				
				component = RanchManagerRendererFactory.getCenterLabel(
					RanchCalculator.getDateString(data.getEndDate()));
				break;
			}

			case 4: //  Show the gender.
			{
				component = RanchManagerRendererFactory.getCanineGenderLabel(animal);
				break;
			}

			// Any column past 4 leaves component null, so null is returned for that cell.
			default: //  Do nothing - no component is returned. 
				break;
		}
				
		if (component != null)
		{
			// Opacity is needed so the background color is actually painted behind the label.
			if (isSelected)
			{
				component.setOpaque(true);
				component.setBackground (table.getSelectionBackground());
				component.setForeground (table.getSelectionForeground());
			}
			else
			{
				component.setOpaque (true);
				// Only the background is reset here; the foreground stays as the factory set it.
				component.setBackground (Color.white);			
			}
		}
		
		return component;
	}
}
