/*
 * Renders a label's styled text into an offscreen image and paints that image aligned inside the
 * component. Every constructor and setter stores text, styles or colours and then calls
 * updateView. updateView builds an AttributedString from the TextStyle array, measures it, sets
 * the preferred size and draws into m_bi. paint only copies m_bi, so m_style and m_text must be
 * set before updateView runs. drawLabel instead draws straight onto a caller's Graphics2D using
 * m_font.
 */
package com.renriRo.ranchManager.ui.reports;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.text.AttributedString;

import javax.swing.JComponent;

/**
 * <p>Title: ReportLabel</p>
 * A graphic label that the designer
 * uses to specific the exact look and feel of the text
 * being displayed. This one does not change it self.
 */
public class ReportLabel extends JComponent {
    /**
     * Alignment codes stored in m_orientation; paint treats any value other than LEFT or CENTER as
     * right-aligned.
     */
    public static final int LEFT   = 0;
    public static final int CENTER = 1;
    public static final int RIGHT  = 2;

    /**
     * @param text String The text to display
     * @param style TextStyle[] The Definition of Font, Shape, etc  that the
     *   label uses.
     */
    public ReportLabel(String text, TextStyle[] style) {
        super.setBackground(Color.white);
        super.setForeground(Color.black);
        m_text       = text;
        m_style      = style;
        updateView();
    }

    public ReportLabel(String text) {
        super.setBackground(Color.white);
        super.setForeground(Color.black);
        m_text       = text;
        m_style      = new TextStyle[1];
        // The default style is a single FONT attribute: plain 12-point dialog.
        m_style[0] = new TextStyle(java.awt.font.TextAttribute.FONT,
                                      new Font("dialog", Font.PLAIN, 12));
        updateView();
    }

    public ReportLabel(String text, int orientation) {
        m_orientation = orientation;
        super.setBackground(Color.white);
        super.setForeground(Color.black);
        m_text       = text;
        m_style      = new TextStyle[1];
        m_style[0] = new TextStyle(java.awt.font.TextAttribute.FONT,
                                      new Font("dialog", Font.PLAIN, 12));
        updateView();
    }

    public void setFont(Font font) {
        m_style      = new TextStyle[1];
        // Replaces the whole style array, so a background added earlier by setBackground is
        // dropped.
        m_style[0] = new TextStyle(java.awt.font.TextAttribute.FONT, font);
        updateView();
        m_font = font;
    }

    public void setForeground (Color c) {
        super.setForeground(c);
        // The foreground colour is baked into m_bi, so the image must be redrawn.
        updateView();
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        // The colour fills the image in updateView and is also merged into the styles by
        // TextStyle.withBackground.
        m_style = TextStyle.withBackground(m_style, c);
        updateView();
    }

    /**
     * @param attributedString AttributedString The attributes that make
     *  up the text
     */
    public ReportLabel(AttributedString attributedString) {
        super.setBackground(Color.white);
        super.setForeground(Color.black);
        m_attributedString = attributedString;
        // Text and styles are pulled out of the given string; updateView then replaces
        // m_attributedString with a freshly built one.
        m_text       = TextStyle.getText(attributedString);
        m_style      = TextStyle.getStyles(attributedString);
        updateView();
    }


    /**
     * Updates the view of the label whenever anything of importance is changed
     */
    private void updateView() {
        String measureText;
        measureText = m_text;
        // TextLayout rejects an empty string, so blank text becomes a single space. That change is
        // permanent and getText then returns " ". "Zy" is measured instead so the height spans an
        // ascender and a descender.
        if (m_text.trim().length() == 0) {
             m_text = " ";
             measureText = "Zy";
        }
        m_attributedString = new AttributedString(measureText);
        for (int i = 0; i < m_style.length ; i++) {
          m_attributedString.addAttribute(m_style[i].attribute,
                                         m_style[i].value);
        }

        // This 1x1 image exists only to supply a FontRenderContext for measuring; it is replaced
        // once the size is known.
        m_bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = m_bi.createGraphics();
        TextLayout tl = new TextLayout(m_attributedString.getIterator(), g2d.getFontRenderContext());
        g2d.getFontMetrics().stringWidth(m_text);
        // Height is the visual bounds plus leading plus a 5 px margin, e.g. bounds 12.4 and
        // leading 0.5 give (int)17.9 = 17. When the bounds are empty it falls back to ascent plus
        // descent.
        int preHeight = (int)(tl.getBounds().getHeight() + tl.getLeading() + 5.0); // including descent
        if (preHeight == 0)
          preHeight =  (int)(tl.getAscent() + tl.getDescent() + tl.getLeading() + 5.0f); // including descent
        // Width is the advance plus 0.8 px per character, e.g. an advance of 40.0 with 10
        // characters gives 48.
        Dimension size = new Dimension((int)(tl.getAdvance() + (m_text.length()*.8f)), preHeight);
        this.setPreferredSize(size);
        // Create an image with the correct dimensions
        m_bi = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        g2d = m_bi.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The layout is rebuilt from the real text so the drawn glyphs match m_text rather than
        // the "Zy" sample.
        m_attributedString = new AttributedString(m_text);
        for (int i = 0; i < m_style.length ; i++) {
          m_attributedString.addAttribute(m_style[i].attribute,
                                         m_style[i].value);
        }

        tl = new TextLayout(m_attributedString.getIterator(), g2d.getFontRenderContext());
        g2d.setColor(this.getBackground());
        g2d.fillRect(0,0,size.width, size.height);
        g2d.setColor(this.getForeground());
        // The baseline sits above the descent and leading, so descenders stay inside the image.
        tl.draw(g2d, 0.0f, size.height - tl.getLeading() - tl.getDescent());
    }


    /**
     * Repeats updateView's measuring and preferred-size steps against the caller's render context.
     * It then draws m_text in black with m_font, with y taken as the bottom edge; m_bi is left
     * untouched.
     */
    protected void drawLabel(Graphics2D g2d, float x, float y) {
        String measureText;
        measureText = m_text;
        if (m_text.trim().length() == 0) {
             m_text = " ";
             measureText = "Zy";
        }
        m_attributedString = new AttributedString(measureText);
        for (int i = 0; i < m_style.length ; i++) {
          m_attributedString.addAttribute(m_style[i].attribute,
                                         m_style[i].value);
        }

        TextLayout tl = new TextLayout(m_attributedString.getIterator(), g2d.getFontRenderContext());
        g2d.getFontMetrics().stringWidth(m_text);
        int preHeight = (int)(tl.getBounds().getHeight() + tl.getLeading() + 5.0); // including descent
        if (preHeight == 0)
          preHeight =  (int)(tl.getAscent() + tl.getDescent() + tl.getLeading() + 5.0f); // including descent
        Dimension size = new Dimension((int)(tl.getAdvance() + (m_text.length()*.8f)), preHeight);
        this.setPreferredSize(size);

        m_attributedString = new AttributedString(m_text);
        for (int i = 0; i < m_style.length ; i++) {
          m_attributedString.addAttribute(m_style[i].attribute,
                                         m_style[i].value);
        }

        tl = new TextLayout(m_attributedString.getIterator(), g2d.getFontRenderContext());

        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setColor(Color.black);
        g2d.setFont(m_font);
        g2d.drawString(m_text, x,y - tl.getLeading() - tl.getDescent());
    }

    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        AffineTransform identityTransform = new AffineTransform();
        // An identity transform draws the image at its natural pixel size.
        AffineTransformOp opIdentity = new AffineTransformOp(identityTransform, AffineTransformOp.TYPE_BILINEAR);

        g2d.setColor(this.getBackground());
        g2d.fillRect(0,0,this.getSize().width, this.getSize().height);
        int locx = 0;
        int locy = 0;
        if (m_orientation == LEFT) {
            // Integer centring: a component height of 30 with an image height of 17 gives locy 6.
            // A smaller component gives a negative offset, which clips the image.
            locy = (this.getSize().height - m_bi.getHeight())/2;
        }
        else if (m_orientation == CENTER) {
            locx = (this.getSize().width - m_bi.getWidth()) /2;
            locy = (this.getSize().height - m_bi.getHeight())/2;
        }
        else {  // right
            // Right alignment puts the image's right edge on the component's right edge.
            locx = this.getSize().width - m_bi.getWidth();
            locy = (this.getSize().height - m_bi.getHeight())/2;
        }
        // The image updateView() drew, in the label's styles and foreground, is drawn unscaled.
        g2d.drawImage(m_bi, opIdentity, locx, locy);
    }

    /**
     * Gets the text.
     * @return String
     */
    public String getText() {
        return m_text;
    }

    /**
     * Resets the text component nd updates the display.
     * @param value String
     */
    public void setText(String value) {
        // The new text is measured and drawn into m_bi straight away.
        m_text = value;
        updateView();
    }
    // Data
    private String m_text =  "";
    private AttributedString m_attributedString = null;
    private BufferedImage m_bi = null;
    /**
     * Each entry is an attribute/value pair applied across the whole string.
     */
    private TextStyle[] m_style = null;
    private int m_orientation = LEFT;
    /**
     * Only setFont assigns this; drawLabel is the only reader.
     */
    private Font m_font = null;
}
