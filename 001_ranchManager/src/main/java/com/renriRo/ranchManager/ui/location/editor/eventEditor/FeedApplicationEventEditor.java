/*
 * Shows a modal dialog on a feed application and writes the edited values back into that same
 * event object only when OK passes its checks. The constructor fills five labelled rows from the
 * event, shows the dialog and returns once the dialog is disposed. getEvent then gives the event
 * after a successful OK, or null after Cancel or closing. Cost is not edited directly: the dialog
 * shows cost divided by quantity as a cost per unit and stores quantity times that figure.
 */
package com.renriRo.ranchManager.ui.location.editor.eventEditor;

import com.renriRo.ranchManager.data.location.FeedApplicationEvent;
import com.renriRo.ranchManager.data.location.FencedLocationEvent;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.location.editor.fencedLocation.FeedUnitsTableModel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextField;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The editor FeedApplicationEvent names: a modal dialog for the date, feed type, quantity, units
 * and cost per unit of a feed application. The event's cost is the quantity times the cost per
 * unit. The constructor returns when the dialog is closed; getEvent then gives the edited event,
 * or null when it was cancelled.
 */
public class FeedApplicationEventEditor extends JDialog
{
	public FeedApplicationEventEditor(FencedLocationEvent event)
	{
		super(RanchManagerApplication.getApplicationFrame(), UIConstants.loadString("S_FEED_APPLICATION_TITLE"), true);
		// The cast needs a FeedApplicationEvent; any other event type fails here with a
		// ClassCastException before the dialog appears.
		m_edited = (FeedApplicationEvent)event;
		JPanel panel = new JPanel(new RanchManagerGridBagLayout());
		// The field objects already exist, since field initializers run before this body; rows 0
		// to 4 are laid out in this order.
		addRow(panel, "S_DATE_LABEL", m_dateValue, 0);
		addRow(panel, "S_FEED_TYPE_LABEL", m_feedTypeValue, 1);
		addRow(panel, "S_QUANTITY_LABEL", m_quantityValue, 2);
		addRow(panel, "S_UNITS_LABEL", m_unitsValue, 3);
		addRow(panel, "S_COST_PER_UNIT_LABEL", m_costPerUnitValue, 4);
		// The date is copied, so typing in the field leaves the event's own date alone until OK
		// stores a fresh copy.
		m_dateValue.setDate(m_edited.getEventDate().cloneDate());
		m_feedTypeValue.setText(m_edited.getFeedType());
		// With a zero quantity, both quantity and cost per unit stay empty, which also avoids
		// dividing by zero.
		if (m_edited.getQuantity() != 0)
		{
			m_quantityValue.setText("" + m_edited.getQuantity());
			try
			{
				// Cost per unit is the stored cost over the quantity; for example, cost "30" and
				// quantity 12 give 2.5. A cost that does not parse leaves the field empty.
				m_costPerUnitValue.setText("" + Double.parseDouble(m_edited.getCost()) / m_edited.getQuantity());
			}
			catch (NumberFormatException exc)
			{
				// no cost yet
			}
		}
		m_unitsValue.setText(m_edited.getFeedUnits());

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new JButton(new OkAction()));
		buttons.add(new JButton(new CancelAction()));
		GridBagConstraints gc = new GridBagConstraints();
		// The buttons sit under the five rows, across both columns, at the right.
		gc.gridy = 5;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.EAST;
		panel.add(buttons, gc);
		getContentPane().add(panel);
		pack();
		setLocationRelativeTo(getOwner());
		// Because the dialog is modal, this call blocks until OK or Cancel disposes it.
		setVisible(true);
	}

	private void addRow(JPanel panel, String labelKey, JComponent field, int row)
	{
		// The label goes in the first column and the field in column 1, where it takes any spare
		// width.
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = row;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 5, 2, 5);
		JLabel label = new JLabel(UIConstants.loadString(labelKey));
		label.setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
		panel.add(label, gc);
		gc.gridx = 1;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(field, gc);
	}

	/**
	 * The edited event, or null when the dialog was cancelled.
	 */
	public FencedLocationEvent getEvent()
	{
		return m_event;
	}

	class OkAction extends AbstractAction
	{
		OkAction()
		{
			super(UIMainConstants.loadString("S_OK"));
		}

		public void actionPerformed(ActionEvent e)
		{
			// A date that fails the check, or whose year is zero or less, is refused and the
			// dialog stays open.
			if (!RanchCalculator.isDateValid(m_dateValue.getDate()) || m_dateValue.getDate().getYear() <= 0)
			{
				RanchManagerMessageDialog.displayMessage(FeedApplicationEventEditor.this, UIConstants.loadString("E_DATE_INVALID"));
				return;
			}
			if (m_feedTypeValue.getText().trim().equals(""))
			{
				RanchManagerMessageDialog.displayMessage(FeedApplicationEventEditor.this, UIConstants.loadString("E_FEED_TYPE_REQUIRED"));
				return;
			}
			// Both numbers must parse before any field is written, so a failure leaves the event
			// untouched.
			double quantity;
			double costPerUnit;
			try
			{
				quantity = Double.parseDouble(m_quantityValue.getText().trim());
				costPerUnit = Double.parseDouble(m_costPerUnitValue.getText().trim());
			}
			catch (NumberFormatException exc)
			{
				RanchManagerMessageDialog.displayMessage(FeedApplicationEventEditor.this, UIConstants.loadString("E_NUMBER_INVALID"));
				return;
			}
			m_edited.setEventDate(m_dateValue.getDate().cloneDate());
			m_edited.setFeedType(m_feedTypeValue.getText().trim());
			m_edited.setQuantity(quantity);
			m_edited.setFeedUnits(m_unitsValue.getText().trim());
			// Cost is rebuilt from the two numbers; for example, 12 times 2.5 stores "30.0".
			m_edited.setCost("" + quantity * costPerUnit);
			// Setting m_event is what makes getEvent report success.
			m_event = m_edited;
			dispose();
		}
	}

	class CancelAction extends AbstractAction
	{
		CancelAction()
		{
			super(UIMainConstants.loadString("S_CANCEL"));
		}

		public void actionPerformed(ActionEvent e)
		{
			// m_event stays null, so getEvent reports the cancel.
			dispose();
		}
	}

	public DateEntryField m_dateValue = new DateEntryField();
	public SelectAllTextField m_feedTypeValue = new SelectAllTextField(15);
	public SelectAllTextField m_quantityValue = new SelectAllTextField(8);
	public AutoCompleteTextField m_unitsValue = new AutoCompleteTextField(10, new FeedUnitsTableModel());
	public SelectAllTextField m_costPerUnitValue = new SelectAllTextField(8);
	private FeedApplicationEvent m_edited = null;
	private FencedLocationEvent m_event = null;
}
