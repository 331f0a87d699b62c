package com.renriRo.ranchManager.data.model;

import java.io.IOException;
import java.util.Vector;

/**
 * A label layout (for example the pedigree label): an ordered list of format values (entity
 * fields and fixed text) and the animal whose attributes the field values show.
 */
public class LabelFormat implements RandomIOCapable
{
  /** construct an empty label format. */
  public LabelFormat() {
  }

  /** appends a value to the end of the layout. */
  public void appendValue(FormatValue value) {
    m_values.add(value);
  }

  /** gets the values in layout order. */
  public Vector<FormatValue> getValues() {
    // This is the stored vector itself, so a caller that changes it changes the layout.
    return m_values;
  }

  /** gets the animal the field values are taken from; null when none is set. */
  public AnimalType getEntity() {
    return m_entity;
  }

  /** sets the animal the field values are taken from. */
  public void setEntity(AnimalType entity) {
    m_entity = entity;
  }

  /**
   * Layout: value count, then for each value its FormatValue type tag and its own fields. The
   * entity is not stored. A new-line value (type 2) has no class yet, so it is reported as an
   * IOException like any unknown tag.
   */
  public void readObject(DataStream file) throws IOException {
    // A fresh vector replaces the old one, so reading into a used format drops its earlier values
    // instead of appending to them.
    m_values = new Vector<FormatValue>();
    int count = file.readInt();
    for (int idx = 0; idx < count; idx++) {
      FormatValue value;
      int type = file.readInt();
      if (type == FormatValue.TYPE_FIELD_VALUE) {
        value = new FieldFormatValue(this);
      } else if (type == FormatValue.TYPE_TEXT_VALUE) {
        value = new TextFormatValue();
      } else {
        // Values read before the unknown tag are already in m_values when this throws.
        throw new IOException("Unknown label format value type " + type);
      }
      value.readObject(file);
      m_values.add(value);
    }
  }

  public void writeObject(DataStream file) throws IOException {
    file.writeInt(m_values.size());
    for (FormatValue value : m_values) {
      // readObject picks the class from this tag, so getValueType must return a tag it knows.
      file.writeInt(value.getValueType());
      value.writeObject(file);
    }
  }

  /** Local storage. */
  protected Vector<FormatValue> m_values = new Vector<FormatValue>();
  /**
   * Neither written nor read, so it keeps its earlier value across readObject.
   */
  protected AnimalType m_entity = null;
}
