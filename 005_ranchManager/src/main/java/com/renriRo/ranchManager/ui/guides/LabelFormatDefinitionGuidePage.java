/*
 * Builds a label format in a guide page from an ordered list of format values: a field for an
 * attribute chosen in the left list, or a literal text typed in. The list model is the working
 * copy; each button edits it and then redraws the read-only sample, which joins the values' sample
 * texts. The constructor and Reset both reload the list from a given format, and getLabelFormat
 * turns the list into a new format when the guide is done.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.data.model.FieldFormatValue;
import com.renriRo.ranchManager.data.model.FormatValue;
import com.renriRo.ranchManager.data.model.LabelFormat;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.data.model.TextFormatValue;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Builds a label format: the attributes on the left are added as fields, the text typed in as
 * text; the format's values are listed in order with a sample of the label under them.
 */
public class LabelFormatDefinitionGuidePage extends GuidePage {
	/**
	 * @param current the format to start from
	 * @param reset the format Reset goes back to
	 * @param attributes the TableColumnInfo of the attributes a field may show
	 */
	public LabelFormatDefinitionGuidePage(GuideBook guideBook, LabelFormat current, LabelFormat reset, SortedVector attributes) {
		super(guideBook, UIConstants.loadString("S_LABEL_FORMAT_PAGE_TITLE"), UIConstants.loadString("S_LABEL_FORMAT_PAGE_DESCRIPTION"));
		m_reset = reset;
		m_attributes.setListData(attributes);
		// setValues reads fields set by their initializers, which run before this body, so
		// m_model, m_labelFormat and m_sample already exist.
		setValues(current);
		JButton addField = button("S_ADD_FIELD_LABEL");
		addField.addActionListener(event -> {
			// With no attribute selected the click does nothing; the new field value takes the
			// working format as its parent.
			if (m_attributes.getSelectedValue() != null)
				add(new FieldFormatValue(m_labelFormat, (TableColumnInfo)m_attributes.getSelectedValue()));
		});
		JButton addText = button("S_ADD_TEXT_LABEL");
		// The text is added exactly as typed, untrimmed.
		addText.addActionListener(event -> add(new TextFormatValue(m_textField.getText())));
		JButton remove = button("S_REMOVE_LABEL");
		remove.addActionListener(event -> {
			if (m_values.getSelectedIndex() >= 0)
				m_model.remove(m_values.getSelectedIndex());
			// The sample is redrawn even when nothing was selected and removed.
			showSample();
		});
		JButton resetButton = button("S_RESET_LABEL");
		// Reset discards all current values and reloads the list from the format given as reset.
		resetButton.addActionListener(event -> setValues(m_reset));

		JPanel left = new JPanel(new BorderLayout());
		left.add(new JScrollPane(m_attributes), BorderLayout.CENTER);
		JPanel leftButtons = new JPanel(new GridLayout(0, 1));
		leftButtons.add(addField);
		leftButtons.add(m_textField);
		leftButtons.add(addText);
		left.add(leftButtons, BorderLayout.SOUTH);
		JPanel right = new JPanel(new BorderLayout());
		right.add(new JScrollPane(m_values), BorderLayout.CENTER);
		JPanel rightButtons = new JPanel();
		rightButtons.add(remove);
		rightButtons.add(resetButton);
		right.add(rightButtons, BorderLayout.SOUTH);
		JPanel lists = new JPanel(new GridLayout(1, 2, 5, 0));
		lists.add(left);
		lists.add(right);
		m_contentPanel.setLayout(new BorderLayout());
		m_contentPanel.add(lists, BorderLayout.CENTER);
		m_contentPanel.add(m_sample, BorderLayout.SOUTH);
		m_sample.setEditable(false);
	}

	/**
	 * A new format of the values as listed.
	 */
	public LabelFormat getLabelFormat() {
		LabelFormat format = new LabelFormat();
		// Each value is passed through cloneValue with the new format as parent and appended in
		// list order.
		for (Object value : m_model.toArray())
			format.appendValue(((FormatValue)value).cloneValue(format));
		return format;
	}

	public boolean isComplete(MessageHolder messageHolder) {
		return true;
	}

	public void pageSelected() {
		m_visited = true;
	}

	public boolean pageMustBeVisited() {
		// The guide requires this page to be selected at least once, and pageSelected records
		// that.
		return true;
	}

	public boolean wasPageVisited() {
		return m_visited;
	}

	private static JButton button(String key) {
		return new JButton(UIConstants.loadString(key));
	}

	private void setValues(LabelFormat format) {
		m_model.clear();
		for (FormatValue value : format.getValues())
			m_model.addElement(value.cloneValue(m_labelFormat));
		showSample();
	}

	private void add(FormatValue value) {
		m_model.addElement(value);
		showSample();
	}

	private void showSample() {
		// For example, a field value followed by a text value gives the field's sample text
		// immediately followed by the typed text, with no separator added here.
		StringBuffer sample = new StringBuffer();
		for (Object value : m_model.toArray())
			sample.append(((FormatValue)value).getSampleValue());
		m_sample.setText(sample.toString());
	}

	private LabelFormat m_reset;
	/** The parent of the values while they are edited. */
	private LabelFormat m_labelFormat = new LabelFormat();
	private DefaultListModel m_model = new DefaultListModel();
	private JList m_values = new JList(m_model);
	private JList m_attributes = new JList();
	private JTextField m_textField = new JTextField();
	private JTextField m_sample = new JTextField();
	private boolean m_visited = false;
}
