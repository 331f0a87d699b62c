package com.renriRo.ranchManager.ui.widgets;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * A tool bar button that always shows the same icon and pops up a menu of all its actions when
 * the mouse enters it. Unlike SpringViewRolloverToolBarButton the icon does not follow a selected
 * action, and the list of actions may be empty.
 */
public class SpringActionRolloverToolBarButton extends SpringViewRolloverToolBarButton
{
	public SpringActionRolloverToolBarButton(Icon icon, Vector actions)
	{
		super();
		// An empty list skips setActions, leaving only the icon below.
		if (actions.size() > 0)
		{
			setActions(0, actions);
		}
		// setActions shows the first action's icon; a holder action puts the fixed icon back.
		Action iconHolder = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		};
		iconHolder.putValue(Action.SMALL_ICON, icon);
		// This must come after setActions, which would otherwise leave the first action's icon
		// shown.
		updateSelectedAction(iconHolder);
	}
}
