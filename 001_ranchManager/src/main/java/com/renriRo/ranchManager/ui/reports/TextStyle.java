package com.renriRo.ranchManager.ui.reports;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.Map;

/**
 * One text attribute and its value, such as TextAttribute.FONT and a Font, applied to the whole
 * text of a ReportLabel or FineLabel.
 */
public class TextStyle {

    public TextStyle(AttributedCharacterIterator.Attribute attribute, Object value) {
        this.attribute = attribute;
        this.value = value;
    }

    /**
     * The characters of the attributed string.
     */
    public static String getText(AttributedString attributedString) {
        StringBuilder text = new StringBuilder();
        AttributedCharacterIterator it = attributedString.getIterator();
        // An empty string gives DONE at once, so the result is "".
        for (char c = it.first(); c != CharacterIterator.DONE; c = it.next()) {
            text.append(c);
        }
        return text.toString();
    }

    /**
     * The styles of the attributed string's first character, which a label applies to its whole
     * text; a string without any gets the plain 12 point dialog font of the labels' other
     * constructors.
     */
    public static TextStyle[] getStyles(AttributedString attributedString) {
        Map attributes = attributedString.getIterator().getAttributes();
        // At least one slot so the default font fits when the string has no attributes. Any
        // attribute overwrites slot 0: with two attributes the array has 2 entries and the default
        // font is gone.
        TextStyle[] styles = new TextStyle[Math.max(attributes.size(), 1)];
        styles[0] = new TextStyle(TextAttribute.FONT, new Font("dialog", Font.PLAIN, 12));
        int idx = 0;
        for (Object key : attributes.keySet()) {
            styles[idx++] = new TextStyle((AttributedCharacterIterator.Attribute)key, attributes.get(key));
        }
        return styles;
    }

    /**
     * A copy of the styles whose BACKGROUND style, if there is one, has the new colour; the
     * styles passed in may be shared, so they are not changed.
     */
    public static TextStyle[] withBackground(TextStyle[] styles, Color background) {
        // A shallow copy: unchanged entries are the same TextStyle objects, and only the replaced
        // BACKGROUND entry is new.
        TextStyle[] result = styles.clone();
        for (int idx = 0; idx < result.length; idx++)
            if (TextAttribute.BACKGROUND.equals(result[idx].attribute))
                result[idx] = new TextStyle(TextAttribute.BACKGROUND, background);
        return result;
    }

    public AttributedCharacterIterator.Attribute attribute;
    public Object value;
}
