/*
 * Event carrying its source and a Date, stored as given and returned by getDate to
 * DaySelectionListener implementations.
 */
package com.renriRo.ranchManager.ui.widgets.event;

import com.renriRo.ranchManager.data.model.Date;

import java.util.EventObject;

public class DaySelectionEvent extends EventObject
{
public DaySelectionEvent(Object source, Date date)
{
    super(source);
    m_date = date;
}

public Date getDate()
{
    return m_date;
}

// globals
protected Date m_date = null;
}
