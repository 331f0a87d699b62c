/*
 * Lets the user pick an owner's colour by name from an auto-complete field and shows a tag icon in
 * that colour beside it. setEntity fills both from the owner's stored RGB value, and saveEntity
 * writes the selected value back, so setEntity must run first. Choosing a colour refreshes the
 * icon and notifies the registered editor change listeners.
 */
package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextField;
import com.renriRo.ranchManager.ui.widgets.IconComponent;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;
import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.help.CSH;

public class OwnerColorPanel extends TitleBorderPanel implements ActionListener
{
    private AutoCompleteTextField m_colorValue = null;
	private IconComponent m_iconComponent = null;

    private Vector /*EditorChangeListener*/ m_listeners = null;

	private Owner m_entity = null;

    public OwnerColorPanel()
	{
		super(UIConstants.loadString("S_OWNER_COLOR_TITLE"));
		setLayout(new RanchManagerGridBagLayout());

		// Backed by ColorTableModel, whose row values are the packed RGB integers used both for
		// saving and for drawing the icon.
		m_colorValue = new AutoCompleteTextField(1, new ColorTableModel(), UIConstants.loadString("S_WHITE"));
		m_colorValue.addActionListener(this);

		// Shows a white tag until setEntity supplies the owner's colour.
		m_iconComponent = new IconComponent(new TagIcon(Color.white));

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		gc.weighty = 0.0;
		gc.insets = new Insets(5, 2, 5, 5);
		add(m_colorValue, gc);

		gc.gridx = 1;
		gc.fill = GridBagConstraints.NONE;
		gc.weightx = 0.0;
		gc.insets = new Insets(5, 0, 5, 2);
		add(m_iconComponent, gc);

        // Initial capacity 5, growing by 3 slots when full.
        m_listeners = new Vector(5, 3);

		CSH.setHelpIDString(this, "owner.main.csh.panel.color");

	}

	public void cleanUI()
	{
		removeAll();

		m_colorValue.removeActionListener(this);

		m_colorValue.clear();

		removeAll();
	}

	public void setEntity(Owner entity)
	{
		m_entity = entity;

		// The icon is built from the raw integer with new Color(int), which accepts any int value.
		m_colorValue.setText(UIConstants.loadColorString(m_entity.getColor()));
		m_iconComponent.setIcon(new TagIcon(new Color(m_entity.getColor())));
	}

	public void saveEntity()
	{
		// With no matching row, the owner is saved as white, the same default the field starts
		// with.
		if (m_colorValue.getCurrentlySelectedRow() != null)
			m_entity.setColor(((EnumItem)m_colorValue.getCurrentlySelectedRow()).enumValue);
		else
			m_entity.setColor(Color.white.getRGB());
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Text that matches no entry leaves the icon unchanged but still signals an edit, so
			// listeners see the changed text.
			if (m_colorValue.getCurrentlySelectedRow() == null)
			{
				fireEditorChangedEvent();
				return;
			}

			int value = ((EnumItem)m_colorValue.getCurrentlySelectedRow()).enumValue;
			m_iconComponent.setIcon(new TagIcon(new Color(value)));

			fireEditorChangedEvent();
		}
		catch (Throwable ex)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, ex, ex.getMessage()));
		}
	}

	public void addEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.add(l);
    }

    public void removeEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.remove(l);
    }

	/**
	 * Every listener gets the same event. A listener exception ends the loop and is caught in
	 * actionPerformed.
	 */
	protected void fireEditorChangedEvent()
	{
		EditorChangeEvent ev = new EditorChangeEvent(this);

		for (int i=0; i<m_listeners.size(); i++)
		{
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
		}
	}

}
