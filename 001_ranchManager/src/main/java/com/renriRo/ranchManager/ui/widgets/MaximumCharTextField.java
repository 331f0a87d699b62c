package com.renriRo.ranchManager.ui.widgets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A SelectAllTextField that can refuse typing beyond a maximum number of characters and, if
 * asked, anything but digits. Only the max-char constructors switch the check on; subclasses that
 * filter keys themselves call keyTyped here for the length check.
 */
public class MaximumCharTextField extends SelectAllTextField implements KeyListener
{
    public MaximumCharTextField()
    {
        // No key listener is added, so nothing is limited.
        super();
    }

    public MaximumCharTextField(String text)
    {
        super(text);
    }

    /**
     * @param columns the number of columns in the field; no length limit.
     */
    public MaximumCharTextField(int columns)
    {
        super(columns);
    }

    /**
     * @param maxChar     the most characters the field accepts, also its width in columns.
     * @param numbersOnly true to accept digits only.
     */
    public MaximumCharTextField(int maxChar, boolean numbersOnly)
    {
        super(maxChar);
        // The limit doubles as the width in columns.
        m_maxChar = maxChar;
        m_numbersOnly = numbersOnly;
        addKeyListener(this);
    }

    /**
     * @param text    the initial text.
     * @param maxChar the most characters the field accepts, also its width in columns.
     */
    public MaximumCharTextField(String text, int maxChar)
    {
        // Digits and other characters are both accepted here.
        super(text, maxChar);
        m_maxChar = maxChar;
        addKeyListener(this);
    }

    /**
     * @param maxChar the most characters the field accepts.
     * @param columns the number of columns in the field.
     */
    public MaximumCharTextField(int maxChar, int columns)
    {
        // The limit and the width are set apart here.
        super(columns);
        m_maxChar = maxChar;
        addKeyListener(this);
    }

    /**
     * Consumes a typed character that is not a digit in a numbers-only field, or that would make
     * the text longer than the maximum. Typing over a selection replaces it, so the selected
     * characters do not count.
     */
    public void keyTyped(KeyEvent ev)
    {
        char key = ev.getKeyChar();
        // Control keys pass before the digit check, so backspace still works in a numbers-only
        // field.
        if (isIgnorableKey(key))
        {
            return;
        }
        if (m_numbersOnly && !Character.isDigit(key))
        {
            ev.consume();
            return;
        }
        // Typing over a selection replaces it: with limit 2, "12" and one character selected gives
        // 1, so the key is accepted.
        int length = getText().length() - (getSelectionEnd() - getSelectionStart());
        // A limit of 0 means no limit. Only typed characters are checked; setText is not limited.
        if (m_maxChar > 0 && length >= m_maxChar)
        {
            ev.consume();
        }
    }

    public void keyPressed(KeyEvent ev)
    {
    }

    public void keyReleased(KeyEvent ev)
    {
    }

    /**
     * Editing and control keys such as backspace, delete, enter and tab are never refused.
     */
    protected boolean isIgnorableKey(char key)
    {
        // CHAR_UNDEFINED covers keys that produce no character.
        return key == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(key);
    }

    /**
     * Stops the length check and the select-all on focus.
     */
    public void clear()
    {
        // Without the listener neither the length limit nor the digit check applies any more.
        removeKeyListener(this);
        super.clear();
    }

    private int m_maxChar = 0;
    private boolean m_numbersOnly = false;
}
