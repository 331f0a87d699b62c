/*
 * Callback interface that receives a YearSelectionEvent when YearSelector announces a year change.
 */
package com.renriRo.ranchManager.ui.widgets.event;

import java.util.EventListener;

public interface YearSelectionListener extends EventListener
{
void yearSelectionChanged(YearSelectionEvent event);
}
