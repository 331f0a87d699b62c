package com.renriRo.ranchManager.ui.reports;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

import javax.swing.RepaintManager;

/**
 * This class is meant to hold a hierarchical structure of components and
 * draw or print them.
 */
public class ComponentRenderer {

    /**
     * Constructor.
     * @param component
     */
    public ComponentRenderer(Component component) {
        m_component = component;
        if (!(m_component instanceof Container))
            return;
        
        Container container = (Container)m_component;
        Component[] components = container.getComponents();
        for (int idx = 0; idx < components.length; idx++) {
            m_children.add(new ComponentRenderer(components[idx]));
        }
    }
    
    /**
     * Prints the component and then its children, using the tree built in the constructor.
     */
    public void paint(Graphics2D graphics) {
        
        // Each child is printed relative to its parent's location. The translate here is undone at
        // the end so sibling positions stay correct.
        Point location = m_component.getLocation();
        
        // A ReportPage is not translated, yet the reverse translate still runs for it, which
        // shifts the graphics origin by the page's negative location.
        if (!(m_component instanceof ReportPage))
            graphics.translate(location.x, location.y);

        // Double buffering is turned off around printAll and then turned back on unconditionally,
        // whatever setting was in place before.
        disableDoubleBuffering(m_component);
        m_component.printAll(graphics);
        enableDoubleBuffering(m_component);
        
        if (m_children.size() > 0) {
            for (int idx = 0; idx < m_children.size(); idx++)
                ((ComponentRenderer)m_children.get(idx)).paint(graphics);
        }
        // This restores the origin for the next sibling.
        graphics.translate(location.x * -1, location.y * -1);
    }
    
    /**
     * Turn off double buffering.
     */
    public static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    public static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }


    /** Component I am associated with.*/
    protected Component m_component = null;
    
    /** Collection of children.*/
    protected Vector m_children = new Vector(5, 3);
}
