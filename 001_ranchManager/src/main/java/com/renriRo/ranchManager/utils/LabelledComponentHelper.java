/*
 * Pairs a label with a component and lays out a Vector of such pairs in a GridBag grid, two pairs
 * per row. Labels keep their size, while components take the extra width and fill horizontally.
 */
package com.renriRo.ranchManager.utils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabelledComponentHelper 
{
public LabelledComponentHelper(JLabel labelVal, JComponent componentVal)
{
    label = labelVal;
    component = componentVal;
}

public JLabel label = null;
public JComponent component = null;

/**
 * Starting at columnStart 0 and rowStart 0, pair 0 goes to columns 0 and 1 of row 0, pair 1 to
 * columns 2 and 3, and pair 2 wraps to columns 0 and 1 of row 1. Every element must be a
 * LabelledComponentHelper. The two constraints objects are reused and changed after each add,
 * which works when the panel uses a GridBagLayout, since it copies constraints when a component is
 * added.
 */
public static void layoutComponent(JPanel panel, Vector labelledComponents, int columnStart, int rowStart)
{
    GridBagConstraints labelGC  = new GridBagConstraints();
    labelGC.gridx = columnStart;
    labelGC.gridy = rowStart;
    labelGC.weightx = 0.0;
    labelGC.weighty = 0.0;
    labelGC.anchor = GridBagConstraints.WEST;
    labelGC.insets = new Insets(2, 2, 2, 2);

    GridBagConstraints componentGC = new GridBagConstraints();
    componentGC.gridx = columnStart + 1;
    componentGC.gridy = rowStart;
    componentGC.weightx = 1.0;
    componentGC.weighty = 0.0;
    componentGC.fill = GridBagConstraints.HORIZONTAL;
    componentGC.anchor = GridBagConstraints.WEST;
    componentGC.insets = new Insets(2, 2, 2, 2);

    for (int idx = 0; idx < labelledComponents.size(); ++idx)
    {
        LabelledComponentHelper currentHolder = (LabelledComponentHelper)labelledComponents.get(idx);
        panel.add(currentHolder.label, labelGC);
        panel.add(currentHolder.component, componentGC);

        // two components per row
        if (((idx + 1) % 2) == 0)
        {
            labelGC.gridx = columnStart;
            labelGC.gridy++;
            componentGC.gridx = columnStart + 1;
            componentGC.gridy++;
        }
        else
        {
            labelGC.gridx += 2;
            componentGC.gridx += 2;
        }
    }
}

}
