/*
 * Event carrying its source and the selected year as text; YearSelector fills it with its field's
 * untrimmed text.
 */
package com.renriRo.ranchManager.ui.widgets.event;

import java.util.EventObject;

public class YearSelectionEvent extends EventObject
{
public YearSelectionEvent(Object source, String year)
{
    super(source);
    m_year = year;
}
public String getYear()
{
    return m_year;
}

// globals
protected String m_year = null;
}
