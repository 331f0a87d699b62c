package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field that selects all of its text whenever it gains focus, so typing replaces the current
 * value.
 */
public class SelectAllTextField extends JTextField implements RMTextField, FocusListener
{

    /**
     * Construct a new SelectAllTextField with no text.
     */
    public SelectAllTextField()
    {
        super();
        addFocusListener(this);
        // All constructors apply the same selection colours so selected text looks the same
        // whichever constructor is used.
        setSelectionColor(new Color(0, 200, 255));
        setSelectedTextColor(Color.black);
    }

    /**
     * Construct a SelectAllTextField with the passed in text.
     *
     * @param text the initial text for the field.
     */
    public SelectAllTextField(String text)
    {
        super(text);
        addFocusListener(this);
        setSelectionColor(new Color(0, 200, 255));
        setSelectedTextColor(Color.black);
    }

    /**
     * Constructor specifying number of columns.
     *
     * @param columns the number of columns in the field (number of chars to present at a time).
     */
    public SelectAllTextField(int columns)
    {
        super(columns);
        addFocusListener(this);
        setSelectionColor(new Color(0, 200, 255));
        setSelectedTextColor(Color.black);
    }

    /**
     * Constructor specifying the text and the number of columns.
     *
     * @param text    the initial text to display
     * @param columns the number of columns in the field.
     */
    public SelectAllTextField(String text,
                              int columns)
    {
        super(text, columns);
        addFocusListener(this);
        setSelectionColor(new Color(0, 200, 255));
        setSelectedTextColor(Color.black);
    }

    /**
     * Constructor with a document to use, an initial text, and the number of columns.
     *
     * @param doc     the document for this field.
     * @param text    the text for this field.
     * @param columns the number of columns for this field.
     */
    public SelectAllTextField(Document doc,
                              String text,
                              int columns)
    {
        super(doc, text, columns);
        addFocusListener(this);
        setSelectionColor(new Color(0, 200, 255));
        setSelectedTextColor(Color.black);
    }

    // from interface FocusListener
    /**
     * When the focus is gained, this field will select all of its text.
     *
     * @see FocusListener#focusGained(FocusEvent)
     */
    public void focusGained(FocusEvent e)
    {
        // Select-all on every focus gain, whether the focus came from the keyboard or a mouse
        // click.
        selectAll();
    }

    /**
     * Does nothing.
     *
     * @see FocusListener#focusLost(FocusEvent)
     */
    public void focusLost(FocusEvent e)
    {
    }

    // from interface RMTextField
    /**
     * @see RMTextField#clear()
     */
    public void clear()
    {
        // Only stops the select-on-focus behaviour; it does not remove the text or reset the
        // colours.
        removeFocusListener(this);
    }
}
