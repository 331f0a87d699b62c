package com.renriRo.ranchManager.ui.widgets;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Progress bar wrapper that repaints it directly when the value changes, so updates still show
 * while long work runs on the event thread.
 */
public class ProgressIndicatorPanel extends JPanel implements ChangeListener
{
	
	/**
	 * Minimum gap between throttled repaints, in milliseconds.
	 */
	protected long PAINT_TIME = 250; // pause required between paints in milliseconds

	public ProgressIndicatorPanel()
	{
		super(new RanchManagerGridBagLayout());
		m_progressBar = new JProgressBar();

		Font defaultFont = com.renriRo.ranchManager.ui.equine.UIConstants.loadFont("F_GEORGIA_BOLD");
		defaultFont = defaultFont.deriveFont(Font.PLAIN, 8);
		m_progressBar.setStringPainted(true);
		m_progressBar.setFont(defaultFont);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(2, 2, 2, 2);
		add(m_progressBar, gc);

		m_progressBar.addChangeListener(this);

	}

	public void stateChanged(ChangeEvent event)
	{
		// to make the visual change on the screen we must repaint all of the 
		// components of the progress bar. To reduce performance impact we only 
		// repaint every 2% bar movement

		if(isVisible())
		{
			int max = m_progressBar.getMaximum();
			// Step is 2% of the maximum; for a maximum under 25 it rounds to 0 and every change
			// repaints without the time throttle.
			int step = (int)Math.round(max / 50.0);

			// The && binds before the ||, so the final value (max - 1 or above) is always
			// eligible, subject only to the time throttle.
			if(step != 0 && (m_progressBar.getValue() % step == 0) || m_progressBar.getValue() >= m_progressBar.getMaximum() - 1)
			{
				// don't repaint any faster than once every 250 milliseconds 
				long time = new GregorianCalendar().getTimeInMillis();

				if(time - m_lastPaint > PAINT_TIME)
				{
					m_lastPaint = time;
					m_progressBar.paintAll(m_progressBar.getGraphics());
				}
			}
			else
			{
				if(step == 0)
				{
					// this will happen for very small data loads. we still want to keep up
					m_progressBar.paintAll(m_progressBar.getGraphics());
				}
			}

		}
	}

	public JProgressBar getProgressBar()
	{
		return m_progressBar;
	}

	/**
	 * Repaints right away because a repaint request would not be handled while the event thread is
	 * busy.
	 */
	public void setText(String text )
	{
		m_progressBar.setString(text);

		// if the progress bar is currently shown we will have to repaint 
		// all the components before the new string will be shown
		if(this.isVisible())
		{
			m_progressBar.paintAll(m_progressBar.getGraphics());
		}
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(250, 21);
	}

	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}


	protected JProgressBar m_progressBar = null;
	protected long m_lastPaint = 0;

}
