package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.utils.EnumItem;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Entry for a day-month-year date, laid out like 05-Mar-2004: a two digit day, a month picked by
 * short name and a four digit year. Fields left blank read back as 0, so an empty year gives a
 * date whose year is 0.
 */
public class DateEntryField extends JPanel
{
	public DateEntryField()
	{
		setLayout(new RanchManagerGridBagLayout());
		setOpaque(false);

		// Digits only, at most 2 for the day and 4 for the year.
		m_dayField = new MaximumCharTextField(2, true);
		// New entries are not allowed, so an unknown month name falls back to the last valid one.
		m_monthField = new AutoCompleteTextField(4, new MonthTableModel());
		m_yearField = new MaximumCharTextField(4, true);
		m_dayField.setHorizontalAlignment(JTextField.CENTER);
		m_monthField.setHorizontalAlignment(JTextField.CENTER);
		m_yearField.setHorizontalAlignment(JTextField.CENTER);

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		// The dash labels get weight 0, so only the three fields share extra width.
		gc.weightx = 1.0;
		add(m_dayField, gc);
		gc.weightx = 0.0;
		add(new JLabel("-"), gc);
		gc.weightx = 1.0;
		add(m_monthField, gc);
		gc.weightx = 0.0;
		add(new JLabel("-"), gc);
		gc.weightx = 1.0;
		add(m_yearField, gc);
	}

	/**
	 * Shows the date; a null date or one with year 0 (unknown) empties the fields.
	 */
	public void setDate(Date date)
	{
		// Year 0 stands for an unknown date.
		if (date == null || date.getYear() == 0)
		{
			m_dayField.setText("");
			m_monthField.setText("");
			m_yearField.setText("");
			return;
		}
		// No zero padding: day 5 shows as "5".
		m_dayField.setText("" + date.getDay());
		m_monthField.setText(UIConstants.getMonthFromNumber((short)date.getMonth()));
		m_yearField.setText("" + date.getYear());
	}

	/**
	 * Returns a new Date built from the fields; it is not checked for being a real date.
	 */
	public Date getDate()
	{
		Date date = new Date();
		date.setDay(toInt(m_dayField.getText()));
		// The month model's entries are EnumItems; text matching no month gives month 0.
		EnumItem month = (EnumItem)m_monthField.getCurrentlySelectedRow();
		date.setMonth(month == null ? 0 : month.enumValue);
		date.setYear(toInt(m_yearField.getText()));
		return date;
	}

	/**
	 * Puts the focus in the day field.
	 */
	public void requestFocus()
	{
		m_dayField.requestFocus();
	}

	private static int toInt(String text)
	{
		try
		{
			// Blank or non-numeric text gives 0, e.g. "" and "ab" both read as 0.
			return Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	private MaximumCharTextField m_dayField = null;
	private AutoCompleteTextField m_monthField = null;
	private MaximumCharTextField m_yearField = null;
}
