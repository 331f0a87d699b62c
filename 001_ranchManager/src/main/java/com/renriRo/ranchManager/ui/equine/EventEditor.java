package com.renriRo.ranchManager.ui.equine;

import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LabelledComponentHelper;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits a horse's event: its date and description. The editors of the show, training and
 * treatment events add their own fields and the cost owner. It edits the event it is given in
 * place, and only when OK finds every field right.
 */
public class EventEditor extends JDialog
{
	public EventEditor(Window owner, AnimalEvent event)
	{
		// The dialog is application modal, so setVisible in edit blocks until OK or Cancel
		// disposes it.
		super(owner, event.getEventType(), ModalityType.APPLICATION_MODAL);
		m_event = event;
	}

	/**
	 * Shows the editor until OK or Cancel; true when OK stored the fields in the event.
	 */
	public boolean edit()
	{
		Vector pairs = new Vector();
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_EVENT_DATE_LABEL"), m_dateField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_DESCRIPTION_LABEL"), m_descriptionField));
		// Subclasses add their fields after the date and description, before the layout is built.
		addFields(pairs);
		m_dateField.setDate(m_event.getEventDate());
		m_descriptionField.setText(m_event.getDescription());
		JPanel fields = new JPanel(new RanchManagerGridBagLayout());
		LabelledComponentHelper.layoutComponent(fields, pairs, 0, 0);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton(UIMainConstants.loadString("S_OK"));
		ok.addActionListener(e -> save());
		buttons.add(ok);
		JButton cancel = new JButton(UIMainConstants.loadString("S_CANCEL"));
		cancel.addActionListener(e -> dispose());
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		// m_saved stays false after Cancel or closing the window.
		return m_saved;
	}

	/**
	 * Adds the event's own fields, filled from the event.
	 */
	protected void addFields(Vector pairs)
	{
	}

	/**
	 * Checks the event's own fields and stores them in the event; returns the message of a
	 * wrong field instead, storing nothing.
	 */
	protected String saveFields()
	{
		return null;
	}

	void save()
	{
		Date date = m_dateField.getDate();
		// The checks run in order: a missing date (year 0), then an invalid date, then the
		// subclass's own fields. The first message found is shown.
		String message = date.getYear() == 0 ? UIConstants.loadString("S_EVENT_DATE_REQUIRED")
			: !RanchCalculator.isDateValid(date) ? UIConstants.loadString("S_EVENT_DATE_INVALID") : saveFields();
		if (message != null)
		{
			RanchManagerMessageDialog.displayMessage(this, message);
			return;
		}
		// The date and description are stored only after every check, saveFields included, has
		// passed.
		m_event.setEventDate(date);
		m_event.setDescription(m_descriptionField.getText().trim());
		m_saved = true;
		dispose();
	}

	/**
	 * A box of the owners, with an empty item, showing the cost owner of the event.
	 */
	protected JComboBox costOwnerBox()
	{
		JComboBox box = new JComboBox();
		// An event with no cost owner selects the empty item.
		AnimalEditor.fillEntities(box, "OwnerCategory", m_event.getCostOwner() == null ? "-1" : m_event.getCostOwner().getUniqueId(), null);
		return box;
	}

	protected static JTextField textField(String text)
	{
		JTextField field = new JTextField(12);
		field.setText(text);
		return field;
	}

	protected AnimalEvent m_event;
	DateEntryField m_dateField = new DateEntryField();
	JTextField m_descriptionField = new JTextField(20);
	boolean m_saved = false;
}
