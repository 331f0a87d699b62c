/*
 * Swing panel for picking a year: a four-column number field between left and right arrow buttons,
 * optionally followed by a blue label showing the letter RanchCalculator gives for that year.
 * Enter, loss of focus and the arrows each compare the trimmed field text with the last accepted
 * text in m_oldYearValue. When it differs, they refresh the letter, call fireYearChangedEvent,
 * then record the new text. With system events on, that method first asks the application frame to
 * save or cancel the model and restores the old year on cancel. All size getters and setters share
 * one Dimension.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionEvent;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionListener;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class YearSelector extends JPanel implements ActionListener, FocusListener
{
    /**
     * Both flags are kept for later: showLetterYearValue only decides whether the letter label is
     * added to the panel, and fireSystemEvents decides whether a change prompts to save the model
     * and triggers garbage collection.
     */
    public YearSelector(boolean showLetterYearValue, boolean fireSystemEvents)
    {
        m_showLetterYear = showLetterYearValue;
        m_fireSystemEvent = fireSystemEvents;

        // layout the components
        setLayout(new RanchManagerGridBagLayout());

        // The field starts at the current calendar year, and that text becomes the baseline in
        // m_oldYearValue, so no event fires until the user moves away from it.
        GregorianCalendar now = new GregorianCalendar();
        m_yearValue = new NumberEntryTextField(4);
        m_yearValue.setText("" + now.get(Calendar.YEAR));
        m_oldYearValue = m_yearValue.getText();
        m_yearValue.addActionListener(this);
        m_yearValue.addFocusListener(this);
        m_yearValue.setToolTipText(UIConstants.loadString("S_SELECT_YEAR_TIP"));
        m_yearValue.setHorizontalAlignment(SwingConstants.CENTER);
        
        // The letter label is created and kept current even when it is not added, because every
        // change path writes to it.
        m_letterYearValue = new JLabel("(" + RanchCalculator.getEquineLetterForYear(now.get(Calendar.YEAR)) + ")");
        m_letterYearValue.setForeground(Color.blue);

        RolloverToolBarButton leftArrow = new RolloverToolBarButton(new LeftArrowAction()); 
        RolloverToolBarButton rightArrow = new RolloverToolBarButton(new RightArrowAction()); 
        
        // Grid columns are 0 for the left arrow, 1 and 2 for the year field (the only one with
        // weight, so it takes extra width), 3 for the right arrow and 4 for the optional letter
        // label.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(0, 2, 0, 2);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.WEST;
        add(leftArrow, gc);

        gc.gridx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 2;
        gc.gridwidth = 2;
        gc.insets = new Insets(0, 0, 0, 2);
        add(m_yearValue, gc);

        gc.gridx = 3;
        gc.gridwidth = 1;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        add(rightArrow, gc);

        gc.gridx = 4;
        gc.insets = new Insets(0, 0, 2, 0);
        if (m_showLetterYear)
        {
            add(m_letterYearValue, gc);
        }
        // Initial capacity 5, growing by 3; duplicates are not filtered, so a listener added twice
        // is notified twice.
        m_listeners = new Vector(5, 3);
    }


    public YearSelector()
    {
        this(true, true);
    }


    public void addYearSelectionListener(YearSelectionListener lsnr)
    {
        m_listeners.add(lsnr);
    }


    public void removeYearSelectionListener(YearSelectionListener lsnr)
    {
        // Vector.remove drops only the first matching entry.
        m_listeners.remove(lsnr);
    }


    /**
     * Returns the year as an int and repairs the field on the way: blank text becomes the current
     * year, and a parsed value below 1000, e.g. "99" or "0", is reset to the current year. The
     * repair neither updates m_oldYearValue nor the letter nor fires an event. Text that is not a
     * number makes Integer.parseInt throw NumberFormatException to the caller.
     */
    public int getYear()
    {
        GregorianCalendar now = new GregorianCalendar();
        if (m_yearValue.getText().trim().equals(""))
        {
            m_yearValue.setText("" + now.get(Calendar.YEAR));
        }
        
        int year = Integer.parseInt(m_yearValue.getText());
        if (year < 1000)
        {
            m_yearValue.setText("" + now.get(Calendar.YEAR));
            year = now.get(Calendar.YEAR);
        }
        
        return(year);
    }


    /**
     * Runs on Enter in the year field. The letter is refreshed and listeners notified only when
     * the trimmed text differs from the last accepted value; a non-numeric entry throws in
     * parseInt and ends in the error dialog with no event fired.
     */
    public void actionPerformed(ActionEvent event)
    {
        try
        {
            if (!m_yearValue.getText().trim().equals(m_oldYearValue))
            {
                int year = Integer.parseInt(m_yearValue.getText().trim());
                m_letterYearValue.setText("(" + RanchCalculator.getEquineLetterForYear(year) + ")");

                // notify the listeners of the change
                fireYearChangedEvent();
                // Recorded only after firing: if the user cancelled, fireYearChangedEvent has
                // already restored the old text, so this stores the unchanged baseline again.
                m_oldYearValue = m_yearValue.getText().trim();
            }
        }
        catch (java.lang.Throwable exc)
        {
            RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
        }
    }


    /**
     * Nothing happens when focus arrives; changes are picked up on Enter or focus loss.
     */
    public void focusGained(FocusEvent event) {}


    public void focusLost(FocusEvent event)
    {
        try
        {
            // sanity check
            if (m_firingEvent)
            {
                return;
            }

            if (!m_yearValue.getText().trim().equals(m_oldYearValue))
            {
                int year = Integer.parseInt(m_yearValue.getText().trim());
                m_letterYearValue.setText("(" + RanchCalculator.getEquineLetterForYear(year) + ")");

                // notify the listeners of the change
                fireYearChangedEvent();
                m_oldYearValue = m_yearValue.getText().trim();
            }
        }
        catch (java.lang.Throwable exc)
        {
            RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
        }
    }


    /**
     * All three size getters return the same m_size, default 125 by 25, so any one setter changes
     * preferred, minimum and maximum together.
     */
    public Dimension getPreferredSize()
    {
        return(m_size);
    }


    public Dimension getMinimumSize()
    {
        return(m_size);
    }


    public Dimension getMaximumSize()
    {
        return(m_size);
    }


    public void setPreferredSize(Dimension size)
    {
        m_size = size;
    }


    public void setMinimumSize(Dimension size)
    {
        m_size = size;
    }


    public void setMaximumSize(Dimension size)
    {
        m_size = size;
    }


    /**
     * Only stores the value the getters report; the JPanel setSize is not called, so this call
     * alone does not change the panel's bounds.
     */
    public void setSize(Dimension size)
    {
        m_size = size;
    }


    public void setSize(int width, int height)
    {
        m_size  = new Dimension(width, height);
    }


    public Dimension getSize()
    {
        return(m_size);
    }


    /**
     * Shows the wait cursor and sets m_firingEvent for the whole call. It builds one
     * YearSelectionEvent with the untrimmed field text and hands it to each listener in the order
     * they were added. Every exit clears the flag and the wait cursor. An exception from a
     * listener stops the loop, skipping the later listeners, and is reported through the error
     * dialog.
     */
    public void fireYearChangedEvent()
    {
        try
        {
            RanchManagerApplication.getApplicationFrame().enableWaitCursor();
            m_firingEvent = true;
    
            // if this is a system event, check the current model status and prompt to save
            if (m_fireSystemEvent)
            {
                // A false return means cancel: the field and letter go back to m_oldYearValue and
                // no listener is notified.
                if (!RanchManagerApplication.getApplicationFrame().modelSaveOrCancel())
                {
                    // user canceled operation, just get out
                    m_firingEvent = false;
                    RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                    m_yearValue.setText(m_oldYearValue);
                    m_letterYearValue.setText("(" + RanchCalculator.getEquineLetterForYear(Integer.parseInt(m_oldYearValue)) + ")");
                    return;
                }
            }
    
            // fire the event
            YearSelectionEvent event = new YearSelectionEvent(this, m_yearValue.getText());
            for (int idx = 0; idx < m_listeners.size(); ++idx)
            {
                ((YearSelectionListener)m_listeners.elementAt(idx)).yearSelectionChanged(event);
            }
            m_firingEvent = false;
            
            // only clean up if system event
            if (m_fireSystemEvent)
            {
                System.gc();
            }
            
            RanchManagerApplication.getApplicationFrame().disableWaitCursor();
        }
        catch (java.lang.Throwable exc)
        {
            m_firingEvent = false;
            RanchManagerApplication.getApplicationFrame().disableWaitCursor();
            RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
        }
    }


    /*******************************************************************************
     * Class to decrement the currently selected year number and notify any listeners
     * of the change
     ******************************************************************************/
    protected class LeftArrowAction extends AbstractAction
    {
        public LeftArrowAction()
        {
            super("", UIConstants.loadImage("I_LEFT_GREEN_ARROW"));
            putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_DECREMENT_YEAR_TIP"));
        }


        /**
         * Reads the field, subtracts one and writes it back, e.g. "2024" becomes "2023", then
         * updates the letter and fires because the text now differs from the baseline. Text typed
         * but not yet accepted is used as the starting point; non-numeric text leaves the field
         * unchanged and shows the error dialog.
         */
        public void actionPerformed(ActionEvent event)
        {
            try
            {
                int year = Integer.parseInt(m_yearValue.getText().trim()) - 1;

                m_yearValue.setText("" + year);
                m_letterYearValue.setText("(" + RanchCalculator.getEquineLetterForYear(year) + ")");
                if (!m_yearValue.getText().trim().equals(m_oldYearValue))
                {
                    // notify the listeners of the change
                    fireYearChangedEvent();
                    m_oldYearValue = m_yearValue.getText().trim();
                }
            }
            catch (java.lang.Throwable exc)
            {
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
    }


    /*******************************************************************************
     * Class to increment the currently selected year number and notify any listeners
     * of the change
     ******************************************************************************/
    protected class RightArrowAction extends AbstractAction
    {
        public RightArrowAction()
        {
            super("", UIConstants.loadImage("I_RIGHT_GREEN_ARROW"));
            putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_INCREMENT_YEAR_TIP"));
        }


        /**
         * Same flow as the decrement action but adding one, e.g. "2024" becomes "2025".
         */
        public void actionPerformed(ActionEvent event)
        {
            try
            {
                int year = Integer.parseInt(m_yearValue.getText().trim()) + 1;

                m_yearValue.setText("" + year);
                m_letterYearValue.setText("(" + RanchCalculator.getEquineLetterForYear(year) + ")");
                if (!m_yearValue.getText().trim().equals(m_oldYearValue))
                {
                    // notify the listeners of the change
                    fireYearChangedEvent();
                    m_oldYearValue = m_yearValue.getText().trim();
                }
            }
            catch (java.lang.Throwable exc)
            {
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
            }
        }
    }


    // globals
    protected NumberEntryTextField m_yearValue = null;
    protected JLabel m_letterYearValue = null;
    /**
     * Last year text accepted and announced; every change path compares the trimmed field text
     * against it.
     */
    protected String m_oldYearValue = "";
    protected Vector m_listeners = null;
    protected Dimension m_size = new Dimension(125, 25);
    /**
     * True while fireYearChangedEvent is notifying listeners; focusLost checks it to avoid
     * re-entering.
     */
    protected boolean m_firingEvent = false;
    protected boolean m_fireSystemEvent = true;
    protected boolean m_showLetterYear = true;
}
