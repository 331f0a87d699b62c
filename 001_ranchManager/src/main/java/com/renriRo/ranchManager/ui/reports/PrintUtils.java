package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Builds the multi-column layout pages and the line-wrapping helpers used when laying out report
 * text for printing.
 */
public class PrintUtils {
    public static Vector createColumnLines(Vector reportSegments) {
        int pageNo = 1;
        Vector m_pages = new Vector(5, 3);
        // The loop ends only because each ColumnPage constructor removes the segments it places
        // from reportSegments; a page that consumes nothing would loop forever.
        while (reportSegments.size() > 0) {
            ColumnPage currentPage =
                    new ColumnPage(reportSegments, FOUR_COLUMN_SIZE);
            // Preferred, minimum and maximum are pinned to the same size so layouts cannot stretch
            // or shrink a page away from its print dimensions.
            currentPage.setPreferredSize(currentPage.getPageSize());
            currentPage.setMinimumSize(currentPage.getPageSize());
            currentPage.setMaximumSize(currentPage.getPageSize());
            currentPage.initializeUI();
            m_pages.add(currentPage);
            pageNo = pageNo + 1;
        }

        return m_pages;
    }

    /**
     * Parse out the lines for the given text
     *
     * @param text The text to parse into lines
     * @param font The font to parse the text with - Required for width calculations
     * @param lineWidth The desired line width
     *
     * @return A vector of JTextArea objets where each text area in the vector is
     * a line.
     */
    public static Vector parseLines(String text, Font font, int lineWidth) {
        // Empty text yields an empty vector, not a single blank line.
        if (text.length() == 0) {
            return new Vector(1, 1);
        }

        int lastWhiteSpace = 0;
        int lastLineBreak = 0;
        Vector results = new Vector(3, 2);

        // Get a graphics instance for proper rendering settings.
        Graphics2D g2 =
                (Graphics2D) RanchManagerApplication.getApplicationFrame().getGraphics();
        FontRenderContext frc = g2.getFontRenderContext();
        JLabel measureLabel = new JLabel("", SwingConstants.LEFT);

        measureLabel.setFont(font);

        boolean done = false;
        int idx = 0;

        while (!done) {
            boolean isNewLine = false;

            while (idx < text.length()) {
                idx++;

                // Measured widths are inflated by 13% so a line is only accepted when it clearly
                // fits; a 100 pt measurement counts as 113 against lineWidth.
                double vadj = 1.13; // Width adjustment factor for the measured text.
                // The measured span excludes the character at idx - 1, so the test checks the text
                // before the candidate character.
                Rectangle2D bounds =
                        font.getStringBounds(text.substring(lastLineBreak, idx - 1), frc);


                // Make sure the adjustment indicates that we DO fit. Just to be safe.
                if (Math.ceil(bounds.getWidth() * vadj) < lineWidth) {
                    if (text.charAt(idx - 1) == '\n') {
                        isNewLine = true;

                        break;
                    } else if (Character.isWhitespace(text.charAt(idx - 1))) {
                        // Records the position just past the whitespace, so a break there leaves
                        // the space at the end of the current line.
                        lastWhiteSpace = idx;
                    }
                } else {
                    break;
                }
            }

            /**
             * We've reached the end of the page for this line. If we have whitespace
             * available, then snap it to the last known break. Otherwise, split the
             * word, bummer.
             */
            int newLineBreak = (idx - 1);

            // Breaking at whitespace is only possible if a space was seen on this line; otherwise
            // the word is split at the overflow point.
            if ((lastWhiteSpace != lastLineBreak) && !isNewLine) {
                newLineBreak = lastWhiteSpace;
            }

            // Once the scan reaches the end of the text, the remainder is taken whole even if it
            // overflows.
            if (idx >= text.length()) {
                // We've reached the end, so we have to take it all...
                done = true;
            }

            // Build the actual line now.
            JTextArea lineLabel = null;

            if (!done) {
                lineLabel = new JTextArea(text.substring(lastLineBreak,
                        newLineBreak));
            } else {
                lineLabel = new JTextArea(text.substring(lastLineBreak));
            }

            lineLabel.setEditable(false);
            lineLabel.setOpaque(false);

            lineLabel.setFont(font);
            results.add(lineLabel);

            // Update all the break positions to the actual position.
            lastLineBreak = newLineBreak;
            lastWhiteSpace = lastLineBreak;
            // Scanning resumes one past the break; if the break did not advance, a line width too
            // small for one character could repeat forever.
            idx = newLineBreak + 1;

            // After a newline the newline itself is skipped so it does not start the next line.
            if (isNewLine) {
                lastLineBreak = idx;
                lastWhiteSpace = lastLineBreak;
            }
        }

        return results;
    }

    /**
     * Parse out the label lines for the given text
     *
     * @param text The text to parse into lines
     * @param font The font to parse the text with - Required for width calculations
     * @param lineWidth The desired line width
     *
     * @return A vector of JLabel objets where each label in the vector is
     * a line.
     */
    public static Vector parseLineLabels(String text, Font font, int lineWidth) {
        if (text.length() == 0) {
            return new Vector(1, 1);
        }

        int lastWhiteSpace = 0;
        int lastLineBreak = 0;
        Vector results = new Vector(3, 2);

        // Get a graphics instance for proper rendering settings.
        Graphics2D g2 =
                (Graphics2D) RanchManagerApplication.getApplicationFrame().getGraphics();
        FontRenderContext frc = g2.getFontRenderContext();
        JLabel measureLabel = new JLabel("", SwingConstants.LEFT);

        measureLabel.setFont(font);

        boolean done = false;
        int idx = 0;

        while (!done) {
            boolean isNewLine = false;

            while (idx < text.length()) {
                idx++;

                double vadj = 1.13; // Width adjustment factor for the measured text.
                Rectangle2D bounds =
                        font.getStringBounds(text.substring(lastLineBreak, idx - 1), frc);


                // Make sure the adjustment indicates that we DO fit. Just to be safe.
                if (Math.ceil(bounds.getWidth() * vadj) < lineWidth) {
                    if (text.charAt(idx - 1) == '\n') {
                        isNewLine = true;

                        break;
                    } else if (Character.isWhitespace(text.charAt(idx - 1))) {
                        lastWhiteSpace = idx;
                    }
                } else {
                    break;
                }
            }

            /**
             * We've reached the end of the page for this line. If we have whitespace
             * available, then snap it to the last known break. Otherwise, split the
             * word, bummer.
             */
            int newLineBreak = (idx - 1);

            if ((lastWhiteSpace != lastLineBreak) && !isNewLine) {
                newLineBreak = lastWhiteSpace;
            }

            if (idx >= text.length()) {
                // We've reached the end, so we have to take it all...
                done = true;
            }

            // Build the actual line now.
            JLabel lineLabel = null;

            if (!done) {
                lineLabel = new JLabel(text.substring(lastLineBreak, newLineBreak),
                        SwingConstants.LEFT);
            } else {
                lineLabel = new JLabel(text.substring(lastLineBreak),
                        SwingConstants.LEFT);
            }

            lineLabel.setFont(font);

            results.add(lineLabel);

            // Update all the break positions to the actual position.
            lastLineBreak = newLineBreak;
            lastWhiteSpace = lastLineBreak;
            idx = newLineBreak + 1;

            if (isNewLine) {
                lastLineBreak = idx;
                lastWhiteSpace = lastLineBreak;
            }
        }

        return results;
    }

    /**
     * Page size used for four-column layouts, in points: 175 wide by 504 high.
     */
    public static final Dimension FOUR_COLUMN_SIZE = new Dimension(175,
            504);
}
