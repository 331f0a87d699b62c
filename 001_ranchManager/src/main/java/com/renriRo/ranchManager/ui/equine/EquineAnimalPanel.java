package com.renriRo.ranchManager.ui.equine;

import com.renriRo.ranchManager.data.equine.EquineAnimal;
import com.renriRo.ranchManager.data.equine.EquineAnimalTypeManager;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerQuestionDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.widgets.SpringActionRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.TextLabelButton;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionEvent;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionListener;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The equine category's panel: the herd table of the horses managed in the year the main window
 * shows, with every column of EquineAnimalTypeManager (ID and name first), and the actions to add,
 * edit and delete a horse in the animal editor and to print the table. Each save or delete is
 * one undoable transaction; the table follows every change to the horses and the year.
 */
public class EquineAnimalPanel extends CategoryPanel implements YearSelectionListener, EntityChangeListener
{
	public EquineAnimalPanel()
	{
		super(new BorderLayout());
		// The offspring index the type manager keeps up on every change is built from the
		// horses of the project now shown.
		EquineAnimalTypeManager.resetOffspringIndex();
		((EquineAnimalTypeManager)category().getEntityTypeManager()).getOffspringIndex();

		// The columns in the type manager's order, with the ID (0) and name (1) first.
		m_columns.addAll(category().getEntityTypeManager().getAvailableAttributes());
		// Column ids 0 and 1 sort first, and every other id sorts as 2. The sort is stable, so the
		// other columns keep the type manager's order. For example, ids 5, 0, 7, 1 become 0, 1, 5,
		// 7.
		m_columns.sort(Comparator.comparingInt(column -> Math.min(((TableColumnInfo)column).getColumnID(), 2)));
		// The table builds its columns now that m_columns is filled.
		m_tableModel.fireTableStructureChanged();
		// Columns keep their own widths, and the wide table scrolls sideways.
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
					m_editAction.actionPerformed(null);
			}
		});
		switchToPage(new JScrollPane(m_table));
		m_statusBar.add(m_countLabel);

		initToolBar();
		setToolBarButtons(new Vector(Arrays.asList(
			new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"), new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"),
				new Vector(Arrays.asList(m_newAction, m_editAction, m_deleteAction)))),
			new TextLabelButton(UIMainConstants.loadString("S_PRINT"), new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"),
				new Vector(Arrays.asList(m_printAction)))))));

		// Both listeners are removed again in cleanUI.
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
		RanchManagerApplication.getApplicationFrame().addYearSelectionListener(this);
		refresh();
	}

	static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory");
	}

	/**
	 * Lists the horses managed in the year: born in or before it (or of unknown birth) and not
	 * sold before it, by display name.
	 */
	void refresh()
	{
		m_year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
		Vector rows = new Vector();
		for (Enumeration ids = category().getEntityIds(); ids.hasMoreElements(); )
		{
			EquineAnimal animal = (EquineAnimal)category().loadEntity((String)ids.nextElement());
			// A sale year of 0 means the horse is not sold. A horse sold in the year shown is
			// still listed.
			if (animal.getBirthDate().getYear() <= m_year && (animal.getSaleDate().getYear() == 0 || animal.getSaleDate().getYear() >= m_year))
				rows.add(animal);
		}
		rows.sort((a, b) -> ((EquineAnimal)a).getDisplayName().compareToIgnoreCase(((EquineAnimal)b).getDisplayName()));
		m_tableModel.m_rows = rows;
		m_tableModel.fireTableDataChanged();
		m_countLabel.setText(UIConstants.loadString("S_HORSE_COUNT") + " " + rows.size());
	}

	EquineAnimal getSelectedAnimal()
	{
		int row = m_table.getSelectedRow();
		// The view row is mapped to the model's before indexing m_rows.
		return row < 0 ? null : (EquineAnimal)m_tableModel.m_rows.get(m_table.convertRowIndexToModel(row));
	}

	/**
	 * Deletes the horse after asking. A horse still referenced (the sire or dam of another) is
	 * first force-deleted, which moves the references to the "Unknown" horse.
	 */
	void delete(EquineAnimal animal)
	{
		if (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_DELETE_HORSE_QUESTION"), false) != JOptionPane.YES_OPTION)
			return;
		try
		{
			// Only a horse whose count is above zero is force-deleted before the delete.
			if (animal.getCount() > 0)
				category().getEntityTypeManager().forceDelete(animal.getUniqueId());
			category().deleteEntity(animal);
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
		}
		finally
		{
			// The commit runs on every outcome, including a refusal. Any other failure then
			// reaches HerdAction, which shows it.
			TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_HORSE"));
		}
	}

	/**
	 * The herd table for printing: a title, then the rows in bands of the columns that fit across
	 * a landscape page, each band starting a new page.
	 */
	Vector getReportSegments()
	{
		Vector segments = new Vector();
		segments.add(new HeaderSegment(UIConstants.loadString("S_HERD_TABLE_TITLE") + " " + m_year));
		int first = 0;
		// Every band takes at least one column, so first always advances and the loop ends.
		while (first < m_columns.size())
		{
			// Only the first band, which comes right after the title, starts on the same page.
			// Each later band starts a new page.
			HerdTableSegment band = new HerdTableSegment(m_tableModel, first, segments.size() > 1);
			segments.add(band);
			first += band.getColumnCount();
		}
		return segments;
	}

	public void yearSelectionChanged(YearSelectionEvent event)
	{
		refresh();
	}

	public void entityCreated(EntityChangeEvent event)
	{
		entityChanged(event);
	}

	public void entityUpdated(EntityChangeEvent event)
	{
		entityChanged(event);
	}

	public void entityDeleted(EntityChangeEvent event)
	{
		entityChanged(event);
	}

	private void entityChanged(EntityChangeEvent event)
	{
		if (event.getEntity() instanceof EquineAnimal)
			refresh();
	}

	public JPanel getStatusBar()
	{
		return m_statusBar;
	}

	/**
	 * The category has a single page, the herd table; the editor is a dialog.
	 */
	public void showEditor()
	{
	}

	public void showEditor(ViewIdentifier returnPath)
	{
	}

	public void showView(ViewIdentifier returnPath)
	{
	}

	public JComponent getView(ViewIdentifier viewID)
	{
		return null;
	}

	public void cleanUI()
	{
		// Undoes the constructor's registrations, so a discarded panel stops refreshing.
		RanchManagerDataModel.getInstance().removeEntityChangeListener(this);
		RanchManagerApplication.getApplicationFrame().removeYearSelectionListener(this);
		removeAll();
	}

	/**
	 * The rows are the horses, the columns the type manager's, shown as AnimalType.getAttributeText
	 * gives them for the year.
	 */
	class HerdTableModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			return m_rows.size();
		}

		public int getColumnCount()
		{
			return m_columns.size();
		}

		public String getColumnName(int column)
		{
			return ((TableColumnInfo)m_columns.get(column)).getColumnName();
		}

		public Object getValueAt(int row, int column)
		{
			// The year is passed on, so the text of an attribute can depend on the year shown.
			return ((EquineAnimal)m_rows.get(row)).getAttributeText(((TableColumnInfo)m_columns.get(column)).getColumnID(), m_year);
		}

		Vector m_rows = new Vector();
	}

	/**
	 * An action of the tool bar; failures are logged and shown.
	 */
	abstract class HerdAction extends AbstractAction
	{
		HerdAction(String nameKey)
		{
			super(UIConstants.loadString(nameKey));
		}

		public String toString()
		{
			return (String)getValue(NAME);
		}

		public void actionPerformed(ActionEvent event)
		{
			try
			{
				perform();
			}
			catch (Throwable exc)
			{
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}

		abstract void perform();
	}

	HerdAction m_newAction = new HerdAction("S_NEW_HORSE")
	{
		void perform()
		{
			// A new EquineAnimal has the id "-1", which the editor treats as a horse to add.
			new AnimalEditor(new EquineAnimal()).setVisible(true);
		}
	};

	/** Edits the selected horse; does nothing when none is selected. */
	HerdAction m_editAction = new HerdAction("S_EDIT_HORSE")
	{
		void perform()
		{
			if (getSelectedAnimal() != null)
				new AnimalEditor((EquineAnimal)getSelectedAnimal().cloneEntity()).setVisible(true);
		}
	};

	HerdAction m_deleteAction = new HerdAction("S_DELETE_HORSE")
	{
		void perform()
		{
			if (getSelectedAnimal() != null)
				delete(getSelectedAnimal());
		}
	};

	HerdAction m_printAction = new HerdAction("S_PRINT_HERD_TABLE")
	{
		void perform()
		{
			// The bands are sized to the application's table page format.
			new Report(getReportSegments(), Report.PRINT_LANDSCAPE).print();
		}
	};

	/** The TableColumnInfo of each table column. */
	Vector m_columns = new Vector();
	HerdTableModel m_tableModel = new HerdTableModel();
	JTable m_table = new JTable(m_tableModel);
	JLabel m_countLabel = new JLabel();
	int m_year;
	private JPanel m_statusBar = new JPanel(new BorderLayout());
}
