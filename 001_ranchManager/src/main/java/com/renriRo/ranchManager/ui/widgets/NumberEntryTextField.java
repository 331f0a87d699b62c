package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingConstants;

/** 
 * A NumberEntryTextField is subClass of MaximumCharTextField and is used for entering numbers <BR>
 * that may contain a decimal point. <BR>
 */
public class NumberEntryTextField extends MaximumCharTextField implements RMTextField, KeyListener {

  /**
   * Default constructor for the number entry text field 
   *
   */
    public NumberEntryTextField()
    {
        super();
        this.init();
    }

    /**
     * Construct the number entry text field and initialize the text value
     * @param text
     */
    public NumberEntryTextField(String text)
    {
        super(text);
        this.init();
    }

    /**
     * Construct the field with the given number of columns
     * @param columns
     */
    public NumberEntryTextField(int columns)
    {
        super(columns);
        this.init();
    }

    /**
     * Construct the number entry field initializing the text characteristics
     * @param text
     * @param columns
     */
    public NumberEntryTextField(String text, int columns)
    {
        super(text,columns);
        this.init();
        this.setText(text);
    }

    /**
     * Alternate constructor for the number entry field, the text is always centered
     * @param centered
     */
    public NumberEntryTextField(boolean centered)
    {
        // No explicit super call, so the default parent constructor runs and the centered argument
        // is not read; the text is always centered.
        this.init();
        this.setHorizontalAlignment(SwingConstants.CENTER);
    }
    
    public void clear()
    {
        // Only the key listener is removed; selection colours set in init stay in place.
        this.removeKeyListener(this);
    }
    
    public void keyTyped(KeyEvent ev)
    {
        if (ev.getSource() == this) {
           // A '$' is consumed but checking continues, so the later checks still run on the same
           // event.
           if ( ev.getKeyChar() == '$')
           {
               ev.consume();
           }
                
           // Ignorable keys such as control characters return before the digit check so editing
           // keys still work.
           if ( isIgnorableKey(ev.getKeyChar()))
           {
               return;
           }
           
           Character carat = new Character(ev.getKeyChar());
           if  (ev.getKeyChar() == '.'){
               // A second '.' is refused, so a value holds at most one decimal point, e.g. "12.5"
               // accepts no further '.'.
               if (this.getText().indexOf('.') == -1) {
                   // the first decimal point is accepted as typed
                   return;
               }
               else {
                   ev.consume();
               }
           }
           else
           if ((Character.isDigit(ev.getKeyChar()) == false) ){
               ev.consume();
           }
           // Reached for digits and consumed keys, so the parent length limit is applied after
           // filtering.
           super.keyTyped(ev);
         }
    }
    
  
    /**
     * Initialize the field
     *
     */
    protected void init() {
        // The field listens to its own keys; clear removes this listener.
        this.addKeyListener(this);
        this.setSelectionColor(UIConstants.getHighlightColor());
        this.setSelectedTextColor(Color.black);
    }
  
    //data
    private int m_length = 0;
}
