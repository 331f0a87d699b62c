/*
 * Shows a modal dialog over the application frame that edits an RFID wand configuration: port,
 * parity and data bits are typed into autocomplete fields, and parity and data bits are matched by
 * display name against their enum models. The constructor blocks in setVisible until the dialog
 * closes; the caller then reads isCancelled and, if false, getConfigurationInfo. OK writes the
 * fields into the edited configuration, while Cancel leaves it untouched and the cancelled flag at
 * its initial true.
 */
package com.renriRo.ranchManager.ui.rfid;

import com.renriRo.ranchManager.data.rfid.RFIDWandConfiguration;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.LabelledComponentHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The modal dialog that sets the RFID wand's serial port, parity and data bits. It shows when it
 * is made and returns once OK or Cancel closes it.
 */
public class RFIDConfigurationDialog extends JDialog
{
	public RFIDConfigurationDialog(RFIDWandConfiguration configuration)
	{
		super(RanchManagerApplication.getApplicationFrame(), UIConstants.loadString("S_RFID_CONFIGURATION_LABEL"), true);
		// The dialog edits the object cloneRFIDWandConfiguration returns, which
		// getConfigurationInfo hands back; the initial texts below are read from the argument.
		m_configuration = configuration.cloneRFIDWandConfiguration();
		m_portField = new AutoCompleteTextField(10, new CommPortTableModel(), configuration.getCommPort());
		// The parity and data-bits models are field initializers, already built when this body
		// runs; a stored value with no matching item shows as an empty field.
		m_parityField = new AutoCompleteTextField(10, m_parityModel, displayName(m_parityModel, configuration.getParity()));
		m_dataBitsField = new AutoCompleteTextField(10, m_dataBitsModel, displayName(m_dataBitsModel, configuration.getDataBits()));

		JPanel fields = new JPanel(new RanchManagerGridBagLayout());
		Vector pairs = new Vector();
		pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString("S_COMM_PORT_LABEL")), m_portField));
		pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString("S_PARITY_LABEL")), m_parityField));
		pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString("S_DATABITS_LABEL")), m_dataBitsField));
		LabelledComponentHelper.layoutComponent(fields, pairs, 0, 0);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton(UIMainConstants.loadString("S_OK"));
		ok.addActionListener(e -> ok());
		buttons.add(ok);
		JButton cancel = new JButton(UIMainConstants.loadString("S_CANCEL"));
		cancel.addActionListener(e -> dispose());
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(getOwner());
		// A modal dialog's setVisible blocks until it is closed, so construction returns only
		// after OK, Cancel or closing the window.
		setVisible(true);
	}

	/**
	 * True unless OK was pressed: Cancel and closing the window leave the initial value.
	 */
	public boolean isCancelled()
	{
		return m_cancelled;
	}

	public RFIDWandConfiguration getConfigurationInfo()
	{
		return m_configuration;
	}

	/**
	 * Keeps the port as typed and the parity and data bits of the chosen items, then closes.
	 */
	void ok()
	{
		m_configuration.setCommPort(m_portField.getText().trim());
		// Text that matches no item's display name, such as a misspelt one, keeps the current
		// value.
		m_configuration.setParity(enumValue(m_parityModel, m_parityField.getText(), m_configuration.getParity()));
		m_configuration.setDataBits(enumValue(m_dataBitsModel, m_dataBitsField.getText(), m_configuration.getDataBits()));
		m_cancelled = false;
		dispose();
	}

	private static String displayName(EnumTableModel model, int value)
	{
		for (int row = 0; row < model.getRowCount(); row++)
		{
			if (((EnumItem)model.getValueAt(row, 0)).enumValue == value)
				return ((EnumItem)model.getValueAt(row, 0)).displayName;
		}
		return "";
	}

	/**
	 * Compares the trimmed text exactly, case included, with each row's display name in column 0,
	 * and returns the first match's value.
	 */
	private static int enumValue(EnumTableModel model, String displayName, int otherwise)
	{
		for (int row = 0; row < model.getRowCount(); row++)
		{
			if (((EnumItem)model.getValueAt(row, 0)).displayName.equals(displayName.trim()))
				return ((EnumItem)model.getValueAt(row, 0)).enumValue;
		}
		return otherwise;
	}

	private RFIDWandConfiguration m_configuration;
	private boolean m_cancelled = true;
	private EnumTableModel m_parityModel = new ParityTableModel();
	private EnumTableModel m_dataBitsModel = new DataBitsTableModel();
	AutoCompleteTextField m_portField;
	AutoCompleteTextField m_parityField;
	AutoCompleteTextField m_dataBitsField;
}
