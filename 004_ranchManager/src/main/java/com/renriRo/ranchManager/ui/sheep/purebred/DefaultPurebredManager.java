/*
 * Pairs DefaultPurebredEditorPage with DefaultPurebredData, so the page's cast to that record type
 * holds for records this module creates.
 */
package com.renriRo.ranchManager.ui.sheep.purebred;

import com.renriRo.ranchManager.data.sheep.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.data.sheep.purebred.PurebredData;

/**
 * The default sheep purebred module, keeping DefaultPurebredData records.
 */
public class DefaultPurebredManager implements PurebredManager
{
	public PurebredEditorPage createEditorPage()
	{
		return new DefaultPurebredEditorPage();
	}

	public PurebredData createPurebredData()
	{
		return new DefaultPurebredData();
	}
}
