package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.sheep.ScoreAnimalEvent;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.sheep.eventEditor.ScoreEventEditor;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Asks for the score to give a group of animals: its date (today to start with), the score, the
 * cost and who pays it. The date must be a valid date and not before the given earliest date (the
 * latest birth date of the group). The dialog is modal, so the constructor returns once it is
 * closed; callers then read isCancelled and getScoreInfo.
 */
public class ScoreAnimalDialog extends JDialog
{
	public ScoreAnimalDialog(Date minDate)
	{
		super(RanchManagerApplication.getApplicationFrame(), UIConstants.loadString("S_SCORE_ANIMAL_SHORT_TIP"), true);
		m_minDate = minDate;
		ScoreAnimalEvent score = new ScoreAnimalEvent();
		score.setEventDate(new Date(true));
		m_editor.setEvent(score);
		JButton okButton = new JButton(UIMainConstants.loadString("S_OK"));
		okButton.addActionListener(event -> ok());
		JButton cancelButton = new JButton(UIMainConstants.loadString("S_CANCEL"));
		cancelButton.addActionListener(event -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(m_editor, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
		// Must stay last: the modal setVisible blocks until the dialog is disposed, so any later
		// code would run only after it closed.
		setVisible(true);
	}

	private void ok()
	{
		Date date = m_editor.getDateValue();
		// A null earliest date sets no lower bound, and only validity is checked.
		if (!RanchCalculator.isDateValid(date) || (m_minDate != null && date.isBefore(m_minDate)))
		{
			RanchManagerMessageDialog.displayMessage(this, UIConstants.loadString("S_SCORE_DATE_INVALID"));
			return;
		}
		// m_cancelled is cleared only after a good OK. Cancel and closing the window leave it
		// true.
		m_editor.saveEvent();
		m_cancelled = false;
		dispose();
	}

	public boolean isCancelled()
	{
		return m_cancelled;
	}

	/**
	 * The score event to give each animal a clone of.
	 */
	public ScoreAnimalEvent getScoreInfo()
	{
		// The event holds the editor's values only when OK succeeded, because saveEvent runs only
		// then.
		return (ScoreAnimalEvent)m_editor.getEvent();
	}

	private Date m_minDate;
	private boolean m_cancelled = true;
	ScoreEventEditor m_editor = new ScoreEventEditor();
}
