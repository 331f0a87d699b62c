/*
 * Callback interface that receives a DaySelectionEvent when a day selection changes.
 */
package com.renriRo.ranchManager.ui.widgets.event;

import java.util.EventListener;

public interface DaySelectionListener extends EventListener
{
void daySelectionChanged(DaySelectionEvent event);
}
