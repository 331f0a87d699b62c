package com.renriRo.ranchManager.ui.reports;

import javax.swing.JPanel;

/**
 * The row printed under a table, such as its total. A report copies the footer for each page the
 * table runs onto.
 */
public abstract class TableFooter extends JPanel {

    /**
     * Returns a new footer with the same content.
     */
    public abstract TableFooter copyFooter();

    /**
     * Returns the height the footer takes on the page.
     */
    public abstract int getFooterLength();

    /**
     * Builds the footer's components.
     */
    public abstract void initializeUI();
}
