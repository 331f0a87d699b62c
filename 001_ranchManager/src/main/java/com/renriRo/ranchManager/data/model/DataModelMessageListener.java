package com.renriRo.ranchManager.data.model;

/**============================================================================
 * DataModelMessageListener provides an interface for a data event objects to be notified when
 * an interesting data model message event occurs.
 */
public interface DataModelMessageListener
{
	/**
	 * Takes informational text. Warnings come through dataModelWarningMessageReceived.
	 */
	public void dataModelMessageReceived(String message);
	public void dataModelWarningMessageReceived(String warningMessage);
}
