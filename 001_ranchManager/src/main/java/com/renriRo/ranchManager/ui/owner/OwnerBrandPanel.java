/*
 * Edits one Brand through three inputs: a BrandEditor for the mark, an auto-complete field for
 * where the brand sits, and a name field. setEntity copies the brand into these inputs and
 * saveEntity writes them back, so setEntity must run first; until then the stored entity is null.
 * An edit in any input raises an EditorChangeEvent to the listeners registered here. Brand change
 * listeners are handed straight to the inner editor, and cleanUI undoes the constructor's wiring.
 */
package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.owner.Brand;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.owner.event.BrandChangeEvent;
import com.renriRo.ranchManager.ui.owner.event.BrandChangeListener;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;
import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class OwnerBrandPanel extends TitleBorderPanel implements BrandChangeListener, KeyListener, ActionListener
{
    private BrandEditor m_brandEditor = null;
	private SelectAllTextField m_nameValue = null;
	private AutoCompleteTextField m_brandLocationValue = null;

	/**
	 * Listeners told of any edit; fireEditorChangedEvent notifies them in the order they were
	 * added.
	 */
	private Vector /*EditorChangeListener*/ m_listeners = null;

	private Brand m_entity = null;

    public OwnerBrandPanel()
	{
		super(UIConstants.loadString("S_OWNER_BRAND_TITLE"));
		setLayout(new RanchManagerGridBagLayout());

		m_brandEditor = new BrandEditor();
		m_brandLocationValue = new AutoCompleteTextField(1, new BrandLocationTableModel(), UIConstants.loadString("S_RIGHT_HIP"));
		m_brandLocationValue.addActionListener(this);

		m_nameValue = new SelectAllTextField();
		m_nameValue.addKeyListener(this);

        JLabel brandLocationLabel = new JLabel(UIConstants.loadString("S_BRAND_LOCATION_LABEL"), SwingConstants.LEFT);
        JLabel brandNameLabel = new JLabel(UIConstants.loadString("S_BRAND_NAME_LABEL"), SwingConstants.LEFT);

		// The editor takes row 0 across both columns and all spare space. Rows 1 and 2 put a
		// fixed-width label in column 0 and a field in column 1 that stretches only horizontally.
		// One constraints object is reused, so each add changes only the fields that differ.
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(5, 2, 5, 2);
		add(m_brandEditor, gc);

		gc.gridx = 0;
		gc.gridy = 1;
		gc.gridwidth = 1;
		gc.weighty = 0.0;
		gc.weightx = 0.0;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(0, 2, 5, 2);
		add(brandLocationLabel, gc);

		gc.gridx = 1;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(0, 0, 5, 2);
		add(m_brandLocationValue, gc);

		gc.gridx = 0;
		gc.gridy = 2;
		gc.weightx = 0.0;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(0, 2, 5, 2);
		add(brandNameLabel, gc);

		gc.gridx = 1;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(0, 0, 5, 2);
		add(m_nameValue, gc);

		// The editor's brand changes reach brandChanged, which turns them into editor change
		// events.
		m_brandEditor.addBrandChangeListener(this);

		m_listeners = new Vector();

		CSH.setHelpIDString(this, "owner.main.csh.panel.brand");

    }

	/**
	 * Removes the children, stops listening to all three inputs, lets the editor clean itself up,
	 * then empties both text fields.
	 */
	public void cleanUI()
	{
		removeAll();

		m_brandLocationValue.removeActionListener(this);
		m_nameValue.removeKeyListener(this);

        m_brandEditor.removeBrandChangeListener(this);
		m_brandEditor.cleanUI();

		m_brandLocationValue.clear();
		m_nameValue.clear();

		removeAll();
	}

	public void setEntity(Brand entity)
	{
		m_entity = entity;

		// The stored location code is shown through its display string; a null entity fails here.
		m_brandLocationValue.setText(UIConstants.loadBrandLocationString(m_entity.getLocation()));

		m_brandEditor.setEntity(m_entity.getBrand());
		m_nameValue.setText(m_entity.getName());
	}

	public void saveEntity()
	{
		// Pending edits in the brand editor are committed first, so getBrand returns them and not
		// the value loaded by setEntity.
		m_brandEditor.commitChanges();
		m_entity.setName(m_nameValue.getText());
		m_entity.setBrand(m_brandEditor.getBrand());

		// If no recognised row is selected, the location is set to the fixed code 5 rather than
		// keeping the old value.
		if (m_brandLocationValue.getCurrentlySelectedRow() != null)
			m_entity.setLocation(((EnumItem)m_brandLocationValue.getCurrentlySelectedRow()).enumValue);
		else
			m_entity.setLocation(5);
	}

	/**
	 * Forwarded to the inner editor, so these listeners get its events directly and not through
	 * this panel.
	 */
	public void addBrandChangeListener(BrandChangeListener l)
	{
		m_brandEditor.addBrandChangeListener(l);
	}

    public void removeBrandChangeListener(BrandChangeListener l)
	{
		m_brandEditor.removeBrandChangeListener(l);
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
	 * Each input callback becomes an editor change. A failure in a listener is logged and shown in
	 * an error dialog instead of escaping into Swing's event thread.
	 */
	public void brandChanged(BrandChangeEvent e)
	{
		try
		{
			fireEditorChangedEvent();
		}
		catch (Throwable ex)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, ex, ex.getMessage()));
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			fireEditorChangedEvent();
		}
		catch (Throwable ex)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, ex, ex.getMessage()));
		}
	}

	public void keyPressed(KeyEvent e)
	{}

	public void keyReleased(KeyEvent e)
	{
		// Keys for which RanchCalculator.filterKey returns true raise no change event.
		if (RanchCalculator.filterKey(e))
			return;

		try
		{
			fireEditorChangedEvent();
		}
		catch (Throwable ex)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, ex, ex.getMessage()));
		}
	}

	public void keyTyped(KeyEvent e)
	{}

	protected void fireEditorChangedEvent()
	{
		// All listeners share one event with this panel as source. An exception from a listener
		// ends the loop and lands in the caller's catch block.
		EditorChangeEvent ev = new EditorChangeEvent(this);

		for (int i=0; i<m_listeners.size(); i++)
		{
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
		}
	}

}
