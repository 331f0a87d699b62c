package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FeedApplicationEvent;
import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.FencedLocationEvent;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerRendererFactory;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.reports.ComponentScalingSegment;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.TableHeaderRenderer;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.TableCellRenderer;

/**
 * The feed applications of a fenced location in a table sorted by any column (by date, latest
 * first, at the start), with buttons to add a feed application, edit the chosen one and print the
 * table. The applications are edited by the editor the event names and kept in the fenced
 * location at once.
 */
public class FeedHistoryPage extends TitleBorderPanel
{
	public FeedHistoryPage(FencedLocationPage parent)
	{
		super(UIConstants.loadString("S_FEED_HISTORY_TITLE"));
		m_parent = parent;
		setLayout(new BorderLayout());
		// Used for columns whose model class is FeedApplicationEvent. The renderer gets the whole
		// event and picks the text by column.
		m_table.setDefaultRenderer(FeedApplicationEvent.class, new FeedRenderer());
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		JToolBar tb = new JToolBar(JToolBar.HORIZONTAL);
		tb.setFloatable(false);
		tb.setOpaque(false);
		tb.add(new RolloverToolBarButton(m_newAction));
		tb.add(new RolloverToolBarButton(m_editAction));
		tb.add(new RolloverToolBarButton(m_printAction));
		add(tb, BorderLayout.SOUTH);
	}

	public void setFencedLocation(FencedLocation value)
	{
		// The value must not be null.
		m_fencedLocation = value;
		showEvents();
	}

	/**
	 * A new table model, its headers sorting by their column, and the dates latest first.
	 */
	private void showEvents()
	{
		// A new model shows added or updated events. Setting it rebuilds the table's columns, so
		// the header renderers are set again below.
		m_model = new FeedHistoryTableModel(m_table, m_fencedLocation.getEvents());
		m_table.setModel(m_model);
		for (int column = 0; column < m_model.getColumnCount(); column++)
		{
			TableHeaderRenderer header = new TableHeaderRenderer(m_table, column);
			m_table.getColumnModel().getColumn(column).setHeaderRenderer(header);
			if (column == 0)
				header.setSortMode(2);
		}
	}

	/**
	 * The applications are kept in the fenced location as they are edited.
	 */
	public void saveFencedLocation()
	{
	}

	public void cleanUI()
	{
		m_listeners.removeAllElements();
		removeAll();
	}

	public void addEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.add(l);
	}

	public void removeEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.remove(l);
	}

	protected void fireEditorChangedEvent()
	{
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
	}

	/**
	 * Opens the editor the event names on the event; true when it was not cancelled.
	 */
	private boolean edit(FencedLocationEvent event) throws Exception
	{
		// The named class must have a public constructor taking a FencedLocationEvent, and a
		// getEvent method. A modal editor's constructor returns only once it is closed. Failures
		// reach the action's error dialog.
		Object editor = Class.forName(event.getEditorClassName()).getConstructor(FencedLocationEvent.class).newInstance(event);
		// A non-null event means the editor was confirmed, not cancelled.
		return editor.getClass().getMethod("getEvent").invoke(editor) != null;
	}

	/**
	 * The title, then the column headers and the rows of the table, each column as wide as its
	 * headings and values, scaled to the page width.
	 */
	public Vector getReportSegments()
	{
		Vector segments = new Vector();
		segments.add(new HeaderSegment(m_fencedLocation.getName() + " - " + UIConstants.loadString("S_FEED_HISTORY_TITLE")));
		segments.addAll(ComponentScalingSegment.createTableSegments(m_table, Report.PRINT_PORTRAIT));
		return segments;
	}

	/**
	 * The text of a feed application in a column.
	 */
	static String getText(FeedApplicationEvent event, int column)
	{
		// Number output follows the default locale. The quantity shows at most two decimals, e.g.
		// 2.5 gives "2.5". Column 4 is shown as stored.
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(2);
		switch (column)
		{
			case 0:
				return RanchCalculator.getDateString(event.getEventDate());
			case 1:
				return event.getFeedType();
			case 2:
				return format.format(event.getQuantity());
			case 3:
				return event.getFeedUnits();
			case 4:
				return event.getCostPerUnit();
		}
		// Any column past 4 shows the cost with exactly two decimals, e.g. "30.0" gives "30.00". A
		// cost that is not a number gives "".
		format.setMinimumFractionDigits(2);
		try
		{
			return format.format(Double.parseDouble(event.getCost()));
		}
		catch (NumberFormatException exc)
		{
			return "";
		}
	}

	class FeedRenderer implements TableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JComponent label = RanchManagerRendererFactory.getCenterLabel(getText((FeedApplicationEvent)value, column));
			label.setOpaque(true);
			// Unselected rows are always white with black text, whatever the table's colours.
			label.setBackground(isSelected ? table.getSelectionBackground() : Color.white);
			label.setForeground(isSelected ? table.getSelectionForeground() : Color.black);
			return label;
		}
	}

	/**
	 * A button action of the fenced location's pages, with its icon and tooltip; a failure is
	 * shown in the error dialog.
	 */
	public abstract static class PageAction extends AbstractAction
	{
		PageAction(Icon icon, String tipKey)
		{
			super("", icon);
			putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString(tipKey));
		}

		public void actionPerformed(ActionEvent event)
		{
			// Throwable is caught so any failure, reflection errors included, shows in the error
			// dialog and does not escape the event handler.
			try
			{
				perform();
			}
			catch (Throwable exc)
			{
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}

		abstract void perform() throws Exception;
	}

	public PageAction m_newAction = new PageAction(UIMainConstants.loadImage("I_NEW"), "S_NEW_FEED_TIP")
	{
		void perform() throws Exception
		{
			FeedApplicationEvent event = new FeedApplicationEvent();
			// A new application starts dated today.
			event.setEventDate(RanchCalculator.calendarToDate(new java.util.GregorianCalendar()));
			// It is added and listeners told only when the editor was not cancelled.
			if (edit(event))
			{
				m_fencedLocation.addEvent(event);
				showEvents();
				fireEditorChangedEvent();
			}
		}
	};

	public PageAction m_editAction = new PageAction(UIConstants.loadImage("I_EDIT"), "S_EDIT_FEED_TIP")
	{
		void perform() throws Exception
		{
			// With no row selected, the button does nothing.
			if (m_table.getSelectedRow() < 0)
				return;
			// A clone is edited, so a cancel leaves the stored event untouched; updateEvent then
			// puts the edited copy in.
			FencedLocationEvent event = ((FencedLocationEvent)m_model.getObjectAt(m_table.getSelectedRow())).cloneFencedLocationEvent();
			if (edit(event))
			{
				m_fencedLocation.updateEvent(event);
				showEvents();
				fireEditorChangedEvent();
			}
		}
	};

	PageAction m_printAction = new PageAction(UIMainConstants.loadImage("I_PRINT"), "S_PRINT_FEED_TIP")
	{
		void perform()
		{
			new Report(getReportSegments()).print();
		}
	};

	public JTable m_table = new JTable();
	public FeedHistoryTableModel m_model = null;
	private FencedLocation m_fencedLocation = null;
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
	private FencedLocationPage m_parent = null;
}
