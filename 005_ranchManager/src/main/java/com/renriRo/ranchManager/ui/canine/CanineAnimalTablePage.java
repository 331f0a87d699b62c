/*
 * Shows a sortable table of dogs for one year: each row is a dog accepted by the subclass's shows
 * test, and each column is one of the dogs category's attributes. The constructor picks the
 * columns once. The inner table model then reads each cell as the dog's attribute text for the
 * page's year, and keeps m_rows in sort order. updateModel rebuilds the rows from every dog id in
 * the category, but only while the dirty flag is set, which is true at start and after
 * setIsModelDirty(true). The edit action, double clicks and the print action all work on the rows
 * as shown.
 */
package com.renriRo.ranchManager.ui.canine;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.reports.ComponentScalingSegment;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;
import com.renriRo.ranchManager.ui.widgets.TableHeaderRenderer;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A view of the dogs category listing the dogs of the year the main window shows that the page
 * selects, with the type manager's columns of the ids given. A click on a column head sorts by
 * it; a double click on a row (or the edit action) opens the dog in the editor; the print action
 * prints the table. The list is rebuilt by updateModel once it was marked dirty.
 */
public abstract class CanineAnimalTablePage extends JPanel {

    /**
     * @param viewId the view the editor returns to
     * @param titleKey the page title (in reports)
     * @param columnIds the type manager's column ids, in the order shown
     */
    protected CanineAnimalTablePage(CanineAnimalPanel parent, String viewId, String titleKey, int[] columnIds) {
        super(new BorderLayout());
        m_parent = parent;
        m_viewId = viewId;
        m_titleKey = titleKey;
        Vector attributes = category().getEntityTypeManager().getAvailableAttributes();
        // Columns follow the order of columnIds, not the attribute order. An id with no matching
        // attribute is skipped, and an id matching several attributes adds each of them.
        for (int idx = 0; idx < columnIds.length; idx++) {
            for (int idx2 = 0; idx2 < attributes.size(); idx2++) {
                if (((TableColumnInfo)attributes.get(idx2)).getColumnID() == columnIds[idx]) {
                    m_columns.add(attributes.get(idx2));
                }
            }
        }
        // The JTable was built while m_columns was empty, so it has no columns until the structure
        // change makes it create them from the model. The header renderers below need those
        // columns.
        m_model.fireTableStructureChanged();
        // Reordering is off so that a view column index stays equal to the model column index used
        // by each TableHeaderRenderer and by sortKey.
        m_table.getTableHeader().setReorderingAllowed(false);
        for (int idx = 0; idx < m_columns.size(); idx++) {
            m_table.getColumnModel().getColumn(idx).setHeaderRenderer(new TableHeaderRenderer(m_table, idx));
        }
        m_table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                // Only a double click edits, and the edit action acts on the row that the clicks
                // have selected.
                if (event.getClickCount() == 2) {
                    m_editAction.actionPerformed(null);
                }
            }
        });
        add(new JScrollPane(m_table), BorderLayout.CENTER);
        m_statusBar.add(m_statusLabel);
    }

    /**
     * True for the dogs the page lists in the year.
     */
    protected abstract boolean shows(CanineAnimal animal, int year);

    protected static DataCategory category() {
        // The category is looked up afresh on each call, and updateModel makes this call once per
        // dog.
        return RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
    }

    public void setIsModelDirty(boolean isDirty) {
        m_isModelDirty = isDirty;
    }

    /**
     * Lists again the dogs the page shows in the year, when the list is dirty.
     */
    public void updateModel() {
        if (!m_isModelDirty) {
            return;
        }
        // The year is read only here, so cell text, sorting and the report keep the year of the
        // last rebuild until the page is marked dirty again.
        m_year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
        Vector rows = new Vector();
        // Every dog in the category is loaded to be tested, so the cost grows with the whole
        // category, not with the number of rows shown.
        for (Enumeration ids = category().getEntityIds(); ids.hasMoreElements(); ) {
            CanineAnimal animal = (CanineAnimal)category().loadEntity((String)ids.nextElement());
            if (shows(animal, m_year)) {
                rows.add(animal);
            }
        }
        // The new vector replaces m_rows and is sorted by the current column and direction, so a
        // chosen sort survives a rebuild.
        m_model.populateInitialData(rows);
        m_isModelDirty = false;
    }

    /** The dogs listed, in the order shown. */
    public Vector getAnimals() {
        // This returns the model's own vector, in the current sort order.
        return m_rows;
    }

    public JPanel getStatusBar() {
        return m_statusBar;
    }

    public Vector getActions() {
        Vector actions = new Vector();
        actions.add(m_editAction);
        return actions;
    }

    public Vector getPrintActions() {
        Vector actions = new Vector();
        actions.add(m_printAction);
        return actions;
    }

    public Vector getOptionActions() {
        return new Vector();
    }

    /**
     * The report of the page: its title and year, then the table as shown.
     */
    public Vector getReportSegments() {
        Vector segments = new Vector();
        // The year is the one from the last rebuild, or 0 before any rebuild.
        segments.add(new HeaderSegment(UIConstants.loadString(m_titleKey) + " " + m_year));
        segments.addAll(ComponentScalingSegment.createTableSegments(m_table, Report.PRINT_LANDSCAPE));
        return segments;
    }

    public void cleanUI() {
        // Each header renderer is cleared before the components are removed. This expects every
        // column to still carry the TableHeaderRenderer that the constructor set.
        for (int idx = 0; idx < m_columns.size(); idx++) {
            ((TableHeaderRenderer)m_table.getColumnModel().getColumn(idx).getHeaderRenderer()).clear();
        }
        removeAll();
    }

    /**
     * The sort key of the dog's value in the column: dates by day, numbers by value, else the
     * text.
     */
    private Comparable sortKey(CanineAnimal animal, int column) {
        TableColumnInfo info = (TableColumnInfo)m_columns.get(column);
        String text = animal.getAttributeText(info.getColumnID(), m_year);
        switch (info.getColumnType()) {
            case TableColumnInfo.COLUMN_TYPE_DATE:
                // Date text splits on "-" into day, month text and year, and the key is year*10000
                // + month*100 + day. Day 5 of month 3 of 2004 gives 20040305. Text with fewer than
                // three parts, such as an empty cell, gets 0 and sorts first in ascending order. A
                // day or year part that is not a number makes parseInt throw.
                String[] parts = text.split("-");
                return parts.length < 3 ? 0 : Integer.parseInt(parts[2]) * 10000
                    + com.renriRo.ranchManager.ui.widgets.UIConstants.getMonthFromString(parts[1]) * 100 + Integer.parseInt(parts[0]);
            case TableColumnInfo.COLUMN_TYPE_NUMERIC:
            case TableColumnInfo.COLUMN_TYPE_DECIMAL:
            case TableColumnInfo.COLUMN_TYPE_CURRENCY:
                // Numeric columns compare by parsed value, so "10" sorts after "9", unlike text.
                return RanchCalculator.getDoubleFromString(text);
            default:
                // Text compares without regard to case.
                return text.toLowerCase();
        }
    }

    /**
     * The table's rows and their order; the column heads set the order through the
     * RanchManagerTableModel calls.
     */
    class AnimalTableModel extends AbstractTableModel implements RanchManagerTableModel {

        public int getRowCount() {
            return m_rows.size();
        }

        public int getColumnCount() {
            return m_columns.size();
        }

        public String getColumnName(int column) {
            return ((TableColumnInfo)m_columns.get(column)).getColumnName();
        }

        public Object getValueAt(int row, int column) {
            return ((CanineAnimal)m_rows.get(row)).getAttributeText(((TableColumnInfo)m_columns.get(column)).getColumnID(), m_year);
        }

        public void populateInitialData(Vector rows) {
            m_rows = rows;
            sort();
            // The count is set only here, so insertObject and deleteRows leave the status line as
            // it was.
            m_statusLabel.setText(UIConstants.loadString("S_ANIMAL_COUNT") + " " + m_rows.size());
        }

        public void setSortDirection(int sortDirection) {
            m_sortDirection = sortDirection;
            // Changing the direction sorts again at once, including a change to SORT_NONE, which
            // only refreshes the table.
            sort();
        }

        public int getSortDirection() {
            return m_sortDirection;
        }

        public void setSortingColumn(String columnName) {
            // Columns are matched by display name. With duplicate names the last match wins, and
            // an unknown name keeps the previous sort column.
            for (int idx = 0; idx < m_columns.size(); idx++) {
                if (getColumnName(idx).equals(columnName)) {
                    m_sortColumn = idx;
                }
            }
            sort();
        }

        public boolean isColumnSortable(String columnName) {
            return true;
        }

        public boolean isSorting() {
            return m_sortDirection != SORT_NONE;
        }

        public void insertObject(Object animal) {
            // The dog is appended and the whole list is sorted again; with no sort in effect, it
            // stays at the end.
            m_rows.add(animal);
            sort();
        }

        public void deleteRows(int[] indexes) {
            // Rows are removed from last to first so that each removal leaves the positions still
            // to go unshifted. This works only when the indexes are ascending.
            for (int idx = indexes.length - 1; idx >= 0; idx--) {
                m_rows.remove(indexes[idx]);
            }
            fireTableDataChanged();
        }

        /**
         * Rows are never tracked as new, deleted or updated, and each of these calls returns a
         * fresh empty vector.
         */
        public Vector getNewItems() {
            return new Vector();
        }

        public Vector getDeletedItems() {
            return new Vector();
        }

        public Vector getUpdatedItems() {
            return new Vector();
        }

        public Vector getAllItems() {
            return m_rows;
        }

        public Object getObjectAt(int row) {
            return m_rows.get(row);
        }

        public String getHelpID(int column) {
            return ((TableColumnInfo)m_columns.get(column)).getHelpID();
        }

        public boolean hasTotalsSupport() {
            return false;
        }

        public Hashtable getTableTotals() {
            return new Hashtable();
        }

        public Hashtable getSelectedTotals() {
            return new Hashtable();
        }

        /** Puts the rows in the order of the sort column and direction, if any. */
        private void sort() {
            // Sorting needs both a column and a direction. Until a column head is clicked,
            // m_sortColumn is -1 and the rows keep the order in which updateModel found them.
            if (m_sortColumn >= 0 && m_sortDirection != SORT_NONE) {
                // Keys are recomputed for both dogs on every comparison. List.sort is stable, so
                // dogs with equal keys keep their previous relative order.
                m_rows.sort((first, second) -> {
                    int order = sortKey((CanineAnimal)first, m_sortColumn).compareTo(sortKey((CanineAnimal)second, m_sortColumn));
                    return m_sortDirection == SORT_DESCENDING ? -order : order;
                });
            }
            // The table is told of the change even when no sort ran, so new or replaced rows still
            // appear.
            fireTableDataChanged();
        }
    }

    /**
     * An action of a page, listed by its name.
     */
    protected abstract class PageAction extends AbstractAction {

        protected PageAction(String nameKey) {
            super(UIConstants.loadString(nameKey));
        }

        public String toString() {
            return getValue(NAME).toString();
        }

        public void actionPerformed(ActionEvent event) {
            // Any Throwable from perform is logged and shown in an error dialog instead of
            // propagating to the caller.
            try {
                perform();
            } catch (Throwable exc) {
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }

        protected abstract void perform() throws Exception;
    }

    /** Opens the selected dog in the editor, which returns to this page. */
    protected PageAction m_editAction = new PageAction("S_EDIT_SELECTED_ANIMAL") {
        protected void perform() {
            int row = m_table.getSelectedRow();
            // With no selection the row is -1 and nothing happens. The view row indexes m_rows
            // directly, which holds because the table has no sorter of its own.
            if (row >= 0) {
                ViewIdentifier returnPath = new ViewIdentifier();
                returnPath.m_categoryId = "CanineAnimalCategory";
                returnPath.m_viewId = m_viewId;
                m_parent.switchToCanineEditorPage((CanineAnimal)m_rows.get(row), returnPath);
            }
        }
    };

    protected PageAction m_printAction = new PageAction("S_PRINT_PAGE") {
        protected void perform() {
            // The report is built at the moment of printing, so it reflects the current sort and
            // year.
            new Report(getReportSegments(), Report.PRINT_LANDSCAPE).print();
        }
    };

    protected CanineAnimalPanel m_parent;
    protected String m_viewId;
    protected String m_titleKey;
    protected Vector m_columns = new Vector();
    protected Vector m_rows = new Vector();
    protected int m_year = 0;
    /**
     * -1 means that no sort column has been chosen yet.
     */
    protected int m_sortColumn = -1;
    protected int m_sortDirection = RanchManagerTableModel.SORT_NONE;
    /**
     * The flag starts dirty so that the first updateModel fills the table.
     */
    protected boolean m_isModelDirty = true;
    protected AnimalTableModel m_model = new AnimalTableModel();
    /**
     * The model is created before the table so the JTable is built on it, with zero columns at
     * that point.
     */
    protected JTable m_table = new JTable(m_model);
    protected JPanel m_statusBar = new JPanel(new BorderLayout());
    protected JLabel m_statusLabel = new JLabel(" ");
}
