/*
 * Callback interface that receives a MonthSelectionEvent when a month selection changes.
 */
package com.renriRo.ranchManager.ui.widgets.event;

import java.util.EventListener;

public interface MonthSelectionListener extends EventListener
{
void monthSelectionChanged(MonthSelectionEvent event);
}
