/*
 * Presents a read-only, six-column table of the feed applications found among a fenced location's
 * events, and keeps the rows in a chosen order. The constructor keeps only FeedApplicationEvent
 * entries and hands them to populateInitialData, which wraps each in an EventTableHolder and
 * inserts it into a SortedVector. Each holder's toString builds a key from the column named by the
 * shared field m_sortMember. setSortingColumn and setSortDirection change that state, call resort
 * to rebuild the vector, and then restore the JTable's selection by matching holder objects. Every
 * cell returns the whole event, and the edit methods do nothing.
 */
package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FeedApplicationEvent;
import com.renriRo.ranchManager.data.location.FencedLocationEvent;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.reports.PrintableTableModel;
import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * feed history table model
 */
public class FeedHistoryTableModel implements RanchManagerTableModel, PrintableTableModel
    {
    /**
     * constructor
     */
    public FeedHistoryTableModel(final JTable tab, final FencedLocationEvent[] data)
        {
        // The table is kept so its selection can be read before each resort and restored after it.
        m_table = tab;
        
        m_tableChangeListeners = new Vector(5, 3);
        
        // Capacity is the full input length, although only the feed application events from it are
        // kept.
        final Vector itemsVec = new Vector(data.length);
        
        for(int i=0; i<data.length; ++i)
            {
            // Other FencedLocationEvent kinds are dropped here. populateInitialData casts every
            // item it gets, so it must only receive FeedApplicationEvent objects.
            if(data[i] instanceof FeedApplicationEvent)
                {
                itemsVec.add(data[i]);
                }
            }
        
        // This runs with the field defaults, direction 2 and the date key, so the rows start in
        // reversed order of the date key.
        populateInitialData(itemsVec);
        }
    
    /**
     * add listener
     */
    public void addTableModelListener(final TableModelListener listener)
        {
        // Listeners are kept in adding order. A listener added twice is stored twice, and
        // fireTableChangeEvent then notifies it twice.
        m_tableChangeListeners.addElement(listener);
        }
    
    /**
     * remove listener
     */
    public void removeTableModelListener(final TableModelListener listener)
        {
        m_tableChangeListeners.removeElement(listener);
        }
    
    /**
     * get number of cols
     */
    public int getColumnCount() { return 6; }
    
    /**
     * get number of rows
     */
    public int getRowCount() { return m_sortedData.size(); }
    
    /**
     * is the cell editable?
     */
    public boolean isCellEditable(final int row, final int col) { return false; }
    
    /**
     * set the value in the cell
     */
    public void setValueAt(final Object obj, final int row, final int col) { return; }
    
    /**
     * get the class of the cell
     */
    public Class getColumnClass(final int col)
        {
        // Every column reports the event class, which matches getValueAt returning the whole event
        // for any column.
        return FeedApplicationEvent.class;
        }
    
    /**
     * get object at the given row and col
     */
    public Object getValueAt(final int row, final int col)
        {
        // The column index is ignored. Row indexes address m_sortedData directly, so they follow
        // the current sort order.
        final EventTableHolder itemHolder = (EventTableHolder)m_sortedData.elementAt(row);
        return itemHolder.value;
        }
    
    /**
     * get the column name
     */
    public String getColumnName(final int column)
        {
        // Headers come from localized strings. setSortingColumn and getSortingColumn compare
        // against these same strings, so any change to a header's text carries over to sorting.
        if(column == 0)
            return  UIConstants.loadString("S_DATE_LABEL");
        if(column == 1)
            return  UIConstants.loadString("S_FEED_TYPE_LABEL");
        if(column == 2)
            return  UIConstants.loadString("S_QUANTITY_LABEL");
        if(column == 3)
            return  UIConstants.loadString("S_UNITS_LABEL");
        if(column == 4)
            return  UIConstants.loadString("S_COST_PER_UNIT_LABEL");
        if(column == 5)
            return  UIConstants.loadString("S_COST_LABEL");
        
        // Any index outside 0 to 5 gets this placeholder instead of an exception.
        return "-?-";
        }
    
    /**
     * populate the intial objects into the vector
     */
    public void populateInitialData(final Vector items)
        {
        // The existing vector is reused when there is one, so repopulating replaces the rows
        // instead of appending to them.
        if(m_sortedData != null)
            m_sortedData.removeAllElements();
        else
            m_sortedData = new SortedVector();
            
        for(int i=0; i<items.size(); ++i)
            {
            final FeedApplicationEvent obj = (FeedApplicationEvent)items.elementAt(i);
            final EventTableHolder data = new EventTableHolder(obj);
            m_sortedData.addSortedElement(data);
            }
        
        // The rows come out ascending, so the descending direction needs them reversed.
        if(m_sortDirection == 2)
            resort();
        }
    
    /**
     * set the sorting direction
     */
    public void setSortDirection(int dir)
        {
        // Returns early when the direction is unchanged, so no resort, reselection or change event
        // happens.
        if(dir == m_sortDirection)
            return;
        
        m_sortDirection = dir;
        
        // Direction 0 leaves rows alone, 1 keeps the sorted order, and 2 keeps the reversed sorted
        // order, as resort implements.
        switch(m_sortDirection)
            {
            case 0:
                // no sorting, leave it as is
                break;
            case 1:
                {
                // Selected rows are captured as holder objects before resort moves them, because
                // their row indexes will change.
                final Vector sel = getSelectedRows();
                
                resort();
                
                reselectRows(sel);
                }
            case 2:
                {
                final Vector sel = getSelectedRows();
                
                resort();
                
                reselectRows(sel);
                break;
                }
            }
        }
    
    /**
     * get the direction of sorting
     */
    public int getSortDirection()
        {
        return m_sortDirection;
        }
    
    /**
     * set the sorting column
     */
    public void setSortingColumn(final String colName)
        {
        // Header names are compared in column order. A name that matches none leaves m_sortMember
        // unchanged, but the rows are still resorted and the selection restored.
        if(getColumnName(0).equals(colName))
            {
            m_sortMember = EventTableHolder.SORT_DATE;
            }
        else if(getColumnName(1).equals(colName))
            {
            m_sortMember = EventTableHolder.SORT_FEED_TYPE;
            }
        else if(getColumnName(2).equals(colName))
            {
            m_sortMember = EventTableHolder.SORT_QUANTITY;
            }
        else if(getColumnName(3).equals(colName))
            {
            m_sortMember = EventTableHolder.SORT_UNITS;
            }
        else if(getColumnName(4).equals(colName))
            {
            m_sortMember = EventTableHolder.SORT_COST_PER_UNIT;
            }
        else if(getColumnName(5).equals(colName))
            {
            m_sortMember = EventTableHolder.SORT_COST;
            }
        
        final Vector sel = getSelectedRows();
        
        resort();
        
        reselectRows(sel);
        }
    
    /**
     * get the sorting column
     */
    public String getSortingColumn()
        {
        if(m_sortMember == EventTableHolder.SORT_DATE)
            {
            return getColumnName(0);
            }
        else if(m_sortMember == EventTableHolder.SORT_FEED_TYPE)
            {
            return getColumnName(1);
            }
        else if(m_sortMember == EventTableHolder.SORT_QUANTITY)
            {
            return getColumnName(2);
            }
        else if(m_sortMember == EventTableHolder.SORT_UNITS)
            {
            return getColumnName(3);
            }
        else if(m_sortMember == EventTableHolder.SORT_COST_PER_UNIT)
            {
            return getColumnName(4);
            }
        else if(m_sortMember == EventTableHolder.SORT_COST)
            {
            return getColumnName(5);
            }
            
        // This falls back to the feed type header if m_sortMember holds none of the six constants.
        return getColumnName(1);
        }
    
    /**
     * is the column sortable?
     */
    public boolean isColumnSortable(String colName)
        {
        // all columns sortable
        return true;
        }
        
    /**
     * returns true if the table is currently sorting
     */
    public boolean isSorting()
        {
        // Only direction 0 counts as not sorting; directions 1 and 2 both do.
        if(m_sortDirection != 0)
            return true;
        else
            return false;
        }
    
    /**
     * insert object
     */
    public void insertObject(final Object object) { return; }
    
    /**
     * delete rows from the vector
     */
    public void deleteRows(final int[] rows) { return; }
    
    /**
     * update object
     */
    public void updateObject(final Object object) { return; }
    
    /**
     * get the new items
     */
    public Vector getNewItems() { return null; }
    
    /**
     * get the deleted items
     */
    public Vector getDeletedItems() { return null; }
    
    /**
     * get the updated items
     */
    public Vector getUpdatedItems() { return null; }
    
    /**
     * get all items
     */
    public Vector getAllItems()
        {
        // Returns the events, not their holders, in the current display order. The Vector is new,
        // so adding to it or removing from it leaves the table's rows unchanged.
        final Vector vec = new Vector(m_sortedData.size() + 1);
        
        for(int i=0; i<m_sortedData.size(); ++i)
            {
            vec.add(((EventTableHolder)m_sortedData.get(i)).value);
            }
            
        return vec;
        }
        
    /**
     * get the object at the row number
     */
    public Object getObjectAt(final int row)
        {
        // Same lookup as getValueAt, for callers that only have a row index.
        return ((EventTableHolder)m_sortedData.elementAt(row)).value;
        }
        
    /**
     * fire a data change event
     */
    protected void fireTableChangeEvent()
        {
        // An event built from just the source tells listeners that any row may have changed, not a
        // specific range.
        TableModelEvent event = new TableModelEvent(this);
        
        for(int i=0; i<m_tableChangeListeners.size(); ++i)
            {
            final TableModelListener listener = (TableModelListener)m_tableChangeListeners.elementAt(i);
            // Listeners run synchronously, in the order they were added.
            listener.tableChanged(event);
            }
        }
        
    /**
     * resort the existing data
     */
    protected void resort()
        {
        // Direction 1 rebuilds the vector by reinserting every holder, so each row is placed by
        // its current key. This matters after m_sortMember has changed.
        if(m_sortDirection == 1)
            {
            final SortedVector newSort = new SortedVector();
            newSort.addSortedElements(m_sortedData);
            m_sortedData = newSort;
            }
        else if(m_sortDirection == 2)
            {
            // Direction 2 first builds the same sorted order as direction 1.
            SortedVector newSort = new SortedVector();
            newSort.addSortedElements(m_sortedData);
            m_sortedData = newSort;
            
            // build a new vector and add elements in reverse order
            newSort = new SortedVector();
            final int count = m_sortedData.size();
            for(int i=0; i<count; ++i)
                {
                // Plain add skips sorted insertion, so the reversed order survives; for example,
                // keys A, B, C become C, B, A.
                newSort.add(m_sortedData.elementAt(count - i - 1));
                }
            
            m_sortedData = newSort;
            newSort = null;
            }
        
        // The event fires for every direction, including 0, where the rows did not move.
        fireTableChangeEvent();
        }
        
    /**
     * get the selected rows
     */
    protected Vector getSelectedRows()
        {
        // These indexes are used directly on m_sortedData, which assumes the table shows the
        // model's rows in model order.
        final int[] selRows = m_table.getSelectedRows();
        
        final Vector vec = new Vector(5,3);
        
        // The null check makes a missing selection array give an empty list.
        for(int i=0; selRows!=null && i<selRows.length; ++i)
            {
            vec.addElement(m_sortedData.elementAt(selRows[i]));
            }
        
        return vec;
        }
    
    /**
     * reselect the items
     */
    protected void reselectRows(final Vector objs)
        {
        // Each saved holder is located in the new order by identity (==), not by equals.
        final int[] rows = new int[objs.size()];
        for(int i=0; i<objs.size(); ++i)
            {
            for(int j=0; j<m_sortedData.size(); ++j)
                {
                if(objs.elementAt(i) == m_sortedData.elementAt(j))
                    {
                    rows[i] = j;
                    }
                }
            }
        
        // An empty list clears the selection. Otherwise the first row replaces any current
        // selection and each later row is added singly; for example, holders now at rows 4 and 1
        // leave exactly rows 4 and 1 selected.
        if(rows.length != 0)
            {
            ListSelectionModel lsm = m_table.getSelectionModel();
            
            for(int i=0; i<rows.length; ++i)
                {
                if(i==0)
                    lsm.setSelectionInterval(rows[i], rows[i]);
                else
                    lsm.addSelectionInterval(rows[i], rows[i]);
                }
            }
        else
            m_table.clearSelection();
        }
        
    /**
     * an inner class representing an element of the data
     */
    public class EventTableHolder
        {
        // constants
        public static final int SORT_DATE =                 0;
        /**
         * The sort constants equal the column indexes 0 to 5, the same order that setSortingColumn
         * and getSortingColumn walk through.
         */
        public static final int SORT_FEED_TYPE =            1;
        public static final int SORT_QUANTITY =             2;
        public static final int SORT_UNITS =                3;
        public static final int SORT_COST_PER_UNIT =        4;
        public static final int SORT_COST =                 5;
        
        /**
         * The wrapped event. getValueAt, getObjectAt and getAllItems return this rather than the
         * holder.
         */
        public FeedApplicationEvent value = null;
        
        public EventTableHolder(final Object value)
            {
            // The cast makes any object that is not a FeedApplicationEvent fail here with
            // ClassCastException.
            this.value = (FeedApplicationEvent)value;
            }
        
        /**
         * Builds the key from the outer model's m_sortMember, so every holder's key changes as
         * soon as that field changes. The column value and the event's unique id are joined by a
         * NUL character, so rows with equal column values still get distinct keys, ordered by id
         * after the value.
         */
        public String toString()
            {
            RanchManagerApplication.getApplicationFrame().getCurrentYear();
            if (m_sortMember == SORT_DATE)
                {
                final Date date = value.getEventDate();
                return date.toString() + "\0" + value.getUniqueId();
                }
            else if (m_sortMember == SORT_FEED_TYPE)
                {
                return value.getFeedType() + "\0" + value.getUniqueId();
                }
            else if (m_sortMember == SORT_QUANTITY)
                {
                final NumberFormat numberFormat = DecimalFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(3);
                // Padding to at least 8 integer digits gives numbers a common width, so string
                // comparison follows numeric order. With comma grouping, 25 becomes 00,000,025 and
                // 150 becomes 00,000,150, which compare correctly, while the unpadded strings 25
                // and 150 would not. At most 3 fraction digits are kept.
                numberFormat.setMinimumIntegerDigits(8);
                return numberFormat.format(value.getQuantity()) + "\0" + value.getUniqueId();
                }
            else if (m_sortMember == SORT_UNITS)
                {
                return value.getFeedUnits() + "\0" + value.getUniqueId();
                }
            else if (m_sortMember == SORT_COST_PER_UNIT)
                {
                try
                    {
                    double costPerUnit;
                    
                    // Cost is stored as text and parsed here. A value that does not parse lands in
                    // the catch, and the key falls back to the unique id alone.
                    final double cost = Double.parseDouble(value.getCost());
                    // The per-unit cost is derived rather than stored; for example, a cost of 120
                    // over a quantity of 40 keys as 3.
                    costPerUnit = cost / value.getQuantity();
                    
                    final NumberFormat numberFormat = DecimalFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(3);
                    numberFormat.setMinimumIntegerDigits(8);
                    return numberFormat.format(costPerUnit) + "\0" + value.getUniqueId();
                    }
                catch(Throwable exc)
                    {
                    // number format error, just ignore
                    return "" + value.getUniqueId();
                    }
                }
            else if (m_sortMember == SORT_COST)
                {
                try
                    {
                    // Same parsing and fallback as the cost-per-unit branch, but keyed on the
                    // total cost.
                    final double cost = Double.parseDouble(value.getCost());
                    
                    final NumberFormat numberFormat = DecimalFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(3);
                    numberFormat.setMinimumIntegerDigits(8);
                    return numberFormat.format(cost) + "\0" + value.getUniqueId();
                    }
                catch(Throwable exc)
                    {
                    // number format error, just ignore
                    return "" + value.getUniqueId();
                    }
                }
    
            // A sort member matching none of the branches gives every row the same empty key.
            return "";
            }
        }

    /**
     * Returns the context-help ID for a column, and null for any index beyond 0 to 5.
     */
    public String getHelpID(int col)
        {
        switch(col)
            {
            case 0:
                return "location.editor.feedHistory.csh.table.date";
            case 1:
                return "location.editor.feedHistory.csh.table.feedType";
            case 2:
                return "location.editor.feedHistory.csh.table.quantity";
            case 3:
                return "location.editor.feedHistory.csh.table.units";
            case 4:
                return "location.editor.feedHistory.csh.table.costPerUnit";
            case 5:
                return "location.editor.feedHistory.csh.table.cost";
            }
        return null;
        }
    
    /**
     * The width argument is ignored. The feed type and units columns get -1, and all other
     * columns, including unknown indexes, get -2.
     */
    public int getColumnWidth(int col, int width)
        {
        switch(col)
            {
            case 0:
                return -2;
            case 1:
                return -1;
            case 2:
                return -2;
            case 3:
                return -1;
            case 4:
                return -2;
            case 5:
                return -2;
            }
        return -2;
        }

    // PRIVATE DATA
    
    private Vector m_tableChangeListeners = null;
    private JTable m_table = null;
    
    /**
     * This stays null until populateInitialData first runs, which the constructor guarantees
     * before any row accessor is used.
     */
    private SortedVector m_sortedData = null;
    /**
     * Starts at 2, so populateInitialData reverses the rows on the first fill.
     */
    private int m_sortDirection = 2;
    /**
     * Read by every EventTableHolder's toString to choose its key.
     */
    private int m_sortMember = EventTableHolder.SORT_DATE;
    
    /**
     * No totals are offered, and both totals getters return null.
     */
    public boolean hasTotalsSupport(){ return false; }
    public Hashtable getTableTotals(){ return null; } 
    public Hashtable getSelectedTotals(){ return null; } 
    
    
    } // class FeedHistoryTableModel
