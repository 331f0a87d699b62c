package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.ScoreAnimalEvent;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
* Modal dialog asking for a score: its date, which may not come before the given date, the
* score and a description. The constructor returns once OK or Cancel closed it.
*/
public class ScoreAnimalDialog extends JDialog {

	/**
	* @param minDate - the earliest date the score may have (the latest birth date of the animals
	*					scored); null or year 0 for none.
	*/
	public ScoreAnimalDialog(Date minDate) {
		// The true argument makes the dialog modal. setVisible at the end of this constructor
		// blocks until OK or Cancel disposes the dialog.
		super(RanchManagerApplication.getApplicationFrame(), UIConstants.loadString("S_SCORE_ANIMAL_SHORT_TIP"), true);
		m_minDate = minDate;
		m_dateValue.setDate(new Date(true));
		JPanel fields = new JPanel(new GridLayout(3, 2, 5, 2));
		fields.add(new JLabel(UIConstants.loadString("S_EVENT_DATE_LABEL")));
		fields.add(m_dateValue);
		fields.add(new JLabel(UIConstants.loadString("S_SCORE_LABEL")));
		fields.add(m_scoreValue);
		fields.add(new JLabel(UIConstants.loadString("S_DESCRIPTION_LABEL")));
		fields.add(m_descriptionValue);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton(UIMainConstants.loadString("S_OK"));
		ok.addActionListener(e -> ok());
		buttons.add(ok);
		JButton cancel = new JButton(UIMainConstants.loadString("S_CANCEL"));
		cancel.addActionListener(e -> dispose());
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in a field runs ok(), with the same checks as clicking OK.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(getOwner());
		// Must stay the last step. On a modal dialog this call returns only after the dialog is
		// closed, so anything placed after it would run too late.
		setVisible(true);
		}

	/**
	* Takes the score and closes, or says what is wrong and stays open.
	*/
	void ok() {
		Date date = m_dateValue.getDate();
		String message = null;
		// The checks run in order and only the first failing one is reported. A year of 0 or less
		// is refused along with dates RanchCalculator rejects.
		if (date.getYear() <= 0 || !RanchCalculator.isDateValid(date)) {
			message = UIConstants.loadString("E_SCORE_DATE_INVALID");
			}
		else if (m_minDate != null && m_minDate.getYear() != 0 && date.isBefore(m_minDate)) {
			message = UIConstants.loadString("E_SCORE_DATE_TOO_EARLY");
			}
		else if (m_scoreValue.getText().trim().equals("")) {
			message = UIConstants.loadString("E_SCORE_REQUIRED");
			}
		if (message != null) {
			RanchManagerMessageDialog.displayMessage(this, message);
			return;
			}
		// m_score stays null until every check passes, and isCancelled depends on that.
		m_score = new ScoreAnimalEvent();
		m_score.setEventDate(date.cloneDate());
		// The score is stored trimmed and the description exactly as typed.
		m_score.setScore(m_scoreValue.getText().trim());
		m_score.setDescription(m_descriptionValue.getText());
		dispose();
		}

	/**
	* True unless OK closed the dialog.
	*/
	public boolean isCancelled() {
		return m_score == null;
		}

	/**
	* The score event made by OK, or null.
	*/
	public ScoreAnimalEvent getScoreInfo() {
		return m_score;
		}

	private Date m_minDate;
	private ScoreAnimalEvent m_score = null;
	DateEntryField m_dateValue = new DateEntryField();
	JTextField m_scoreValue = new JTextField(10);
	JTextField m_descriptionValue = new JTextField(20);
	}
