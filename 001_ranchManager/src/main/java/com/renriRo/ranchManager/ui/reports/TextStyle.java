package com.renriRo.ranchManager.ui.reports;

import java.text.AttributedCharacterIterator;

/**
 * One text attribute and its value, such as TextAttribute.FONT and a Font, applied to the whole
 * text of a ReportLabel or FineLabel.
 */
public class TextStyle {

    public TextStyle(AttributedCharacterIterator.Attribute attribute, Object value) {
        this.attribute = attribute;
        this.value = value;
    }

    public AttributedCharacterIterator.Attribute attribute;
    public Object value;
}
