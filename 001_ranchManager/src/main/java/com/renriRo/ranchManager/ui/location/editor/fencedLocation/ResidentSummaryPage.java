package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.location.editorExtensions.SireExposureTableCell;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The animals that stayed in a fenced location: type icon, name, start and end of the stay,
 * gender and the sires each was exposed to there. The residents are placed by the animal
 * categories, so the page changes nothing.
 */
public class ResidentSummaryPage extends TitleBorderPanel
{
	public ResidentSummaryPage()
	{
		super(UIConstants.loadString("S_RESIDENT_SUMMARY_TITLE"));
		setLayout(new BorderLayout());
		m_table = new JTable(m_model);
		m_table.setDefaultRenderer(Resident.class, new ResidentSummaryTableCellRenderer());
		m_table.getColumnModel().getColumn(5).setCellRenderer(new TableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				Resident resident = (Resident)value;
				return new SireExposureTableCell(resident, resident.getSireExposure());
			}
		});
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	public void setFencedLocation(FencedLocation value)
	{
		m_residents = value.getResidents();
		m_model.fireTableDataChanged();
	}

	public void saveFencedLocation()
	{
	}

	public void cleanUI()
	{
		removeAll();
	}

	public void addEditorChangeListener(EditorChangeListener l)
	{
	}

	public void removeEditorChangeListener(EditorChangeListener l)
	{
	}

	/**
	 * Every column holds the resident; the renderers pick what to show.
	 */
	private AbstractTableModel m_model = new AbstractTableModel()
	{
		public int getRowCount()
		{
			return m_residents.length;
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return UIConstants.loadString(COLUMNS[column]);
		}

		public Class getColumnClass(int column)
		{
			return Resident.class;
		}

		public Object getValueAt(int row, int column)
		{
			return m_residents[row];
		}
	};

	private static final String[] COLUMNS = { "S_TYPE_LABEL", "S_NAME_LABEL", "S_START_DATE_LABEL", "S_END_DATE_LABEL", "S_GENDER_LABEL", "S_SIRE_EXPOSURE_LABEL" };
	private JTable m_table = null;
	private Resident[] m_residents = new Resident[0];
}
