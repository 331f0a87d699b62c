/*
 * Builds the shaded total row printed under a report table: a horizontal rule on top, a white
 * filler on the left, then a vertical rule, a localized total label and the total value, closed by
 * a second horizontal rule. The constructor picks the font size from the application frame's print
 * settings, and initializeUI must be called before any child components exist.
 */
package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.ReportSeparator;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DefaultTableFooter extends TableFooter {

    private static final Color         FOOTER_COLOR     = new Color(192,255,192); // Light green.
    /**
     * Static and not final, so each constructor call replaces it and the latest footer's setting
     * applies to every footer laid out afterwards.
     */
    private static       Font          FOOTER_FONT      = new Font("Georgia", Font.BOLD, 11);

    public DefaultTableFooter(String total) {
        m_total = total;
        // High-resolution printing without large fonts gives 8-point text; every other combination
        // gives 11-point.
        if (RanchManagerApplication.getApplicationFrame().useHighResPrinting() && !RanchManagerApplication.getApplicationFrame().useLargeFonts())
            FOOTER_FONT      = new Font("Georgia", Font.BOLD, 8);
        else
            FOOTER_FONT      = new Font("Georgia", Font.BOLD, 11);
    }


    /**
     * This method copies the footer.
     * @return
     */
    public TableFooter copyFooter() {
        // Only the total text is carried over, so the copy needs its own initializeUI call.
        return new DefaultTableFooter(m_total);
    }


    /**
     * @see com.renriRo.ranchManager.ui.reports.TableFooter#getFooterLength()
     */
    public int getFooterLength() {
        // A fixed height, not measured from the laid-out components.
        return 21;
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.TableFooter#initializeUI()
     */
    public void initializeUI() {
        setLayout(new RanchManagerGridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        
        setBackground(FOOTER_COLOR);
        setOpaque(true);
        JLabel totalLabel = new JLabel(UIMainConstants.loadString("S_TOTAL_LABEL"), SwingConstants.RIGHT);
        totalLabel.setFont(FOOTER_FONT);
        JLabel totalValue = new JLabel(m_total, SwingConstants.CENTER);
        totalValue.setFont(FOOTER_FONT);

        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.BOTH;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 5;
        add(new ReportSeparator(SwingConstants.HORIZONTAL), gc);

        gc.gridy = 1;
        gc.gridwidth = 1;
        // Spanning rows 1 and 2 with weightx 1.0, the filler takes the spare width and pushes the
        // total block to the right.
        gc.gridheight = 2;
        JPanel filler = new JPanel();
        filler.setBackground(Color.white);
        add(filler, gc);
        
        gc.gridx = 1;
        gc.gridy = 1;
        gc.weightx = .0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        // Leaves a 5-pixel gap to the right of the separator, label and value.
        gc.insets = new Insets(0, 0, 0, 5);
        add(new ReportSeparator(SwingConstants.VERTICAL), gc);
        gc.gridx++;
        add(totalLabel, gc);
        gc.gridx++;
        add(totalValue, gc);

        gc.gridy = 2;
        gc.gridx = 1;
        gc.weightx = .0;
        // Spans past the last used column (3), so the bottom rule runs from column 1 to the right
        // edge.
        gc.gridwidth = 10;
        gc.insets = new Insets(0, 0, 0, 0);
        add(new ReportSeparator(SwingConstants.HORIZONTAL), gc);
    }

    protected String m_total = null;
}
