package com.renriRo.ranchManager.ui.main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel a data category shows in the main window. It shows one page at a time in its centre
 * and gives the frame the tool bar items of that page. Subclasses supply the editor and the views.
 */
public abstract class CategoryPanel extends JPanel
{
    /**
     * A panel with a BorderLayout, whose centre holds the current page.
     */
    public CategoryPanel()
    {
        this( new BorderLayout() );
    }


    public CategoryPanel( LayoutManager layoutManager )
    {
        super( layoutManager );
    }


    /**
     * Shows the category's editor.
     */
    public abstract void showEditor();

    /**
     * Shows the editor, remembering the view to return to.
     */
    public abstract void showEditor( ViewIdentifier returnPath );

    /**
     * Shows the view the identifier names.
     */
    public abstract void showView( ViewIdentifier returnPath );

    /**
     * Returns the view the identifier names, or null when the category has none.
     */
    public abstract JComponent getView( ViewIdentifier viewID );

    /**
     * Drops listeners and components before the panel is thrown away.
     */
    public abstract void cleanUI();


    /**
     * Saves (or, when forceSave is false, may cancel) the edits pending in the panel; false stops
     * the navigation that asked. A panel without an editor has nothing pending.
     */
    public boolean saveOrCancel( boolean forceSave )
    {
        // Defaults to true, so a panel without pending edits never blocks navigation.
        return true;
    }


    /**
     * Returns the tool bar items (JComponents) the frame adds after its own buttons.
     */
    public Vector getToolBar()
    {
        // Created on first use. initToolBar runs only once, when the vector is still null.
        if ( m_toolBar == null ) initToolBar();
        return m_toolBar;
    }


    /**
     * Returns the actions that switch between the category's views; none by default.
     */
    public Vector getSubNavActions()
    {
        return new Vector( 0 );
    }


    /**
     * Replaces the page's tool bar items with the given ones (null clears them) and has the frame
     * rebuild its tool bar.
     */
    public void setToolBarButtons( Vector buttons )
    {
        // getToolBar makes sure the vector exists, so m_toolBar is not null on the next line.
        getToolBar().removeAllElements();
        if ( buttons != null ) m_toolBar.addAll( buttons );

        RanchManagerFrame frame = RanchManagerApplication.getApplicationFrame();
        // There may be no frame yet, for example while the application is starting; then only the
        // vector changes.
        if ( frame != null )
        {
            frame.resetToolBar();
            frame.validate();
            frame.repaint();
        }
    }


    /**
     * Shows the component in the centre of the panel in place of the current page.
     */
    public void switchToPage( JComponent component )
    {
        if ( getLayout() instanceof BorderLayout )
        {
            Component current = ( (BorderLayout)getLayout() ).getLayoutComponent( BorderLayout.CENTER );
            // The old page is removed so it does not stay a hidden child of the panel. With any
            // layout other than BorderLayout, the component is only added.
            if ( current != null ) remove( current );
        }
        add( component, BorderLayout.CENTER );
        // Needed after the children change, or the new page is not laid out.
        revalidate();
        repaint();
    }


    /**
     * Creates the tool bar vector; subclasses add their fixed items. Does nothing once created.
     */
    protected void initToolBar()
    {
        // Starts with room for 5 items and grows by 3. Overrides should call this first, or
        // getToolBar can return null.
        if ( m_toolBar == null ) m_toolBar = new Vector( 5, 3 );
    }


    private Vector m_toolBar = null;
}
