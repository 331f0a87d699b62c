package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;

import java.io.IOException;

/**
 * Label value taken from an entity attribute chosen by field id; the sample text "<name>" stands
 * in for it when no entity is shown.
 */
public class FieldFormatValue extends FormatValue
{
  /** construct field format value given by parent. */
  public FieldFormatValue(LabelFormat parent) {

    m_parent = parent;
  }

  /** construct field format value with table column and parent. */
  public FieldFormatValue(LabelFormat parent, TableColumnInfo tableColumnInfo) {
    this(parent, tableColumnInfo.getColumnID(), tableColumnInfo.getColumnName());
  }

  /** construct field format value with field id and name. */
  public FieldFormatValue(LabelFormat parent, int fieldID, String fieldName) {
    m_parent = parent;

    m_fieldID = fieldID;
    // For a field named Weight the sample is "<Weight>".
    m_sampleTextValue = new StringBuilder().append("<").append(fieldName).append(">").toString();
  }

  /** clones field format value. */
  public FormatValue cloneValue(LabelFormat parent) {
    // The copy is linked to the new parent, not to this one's.
    FieldFormatValue clonedValue = new FieldFormatValue(parent);
    clonedValue.m_fieldID = m_fieldID;
    clonedValue.m_sampleTextValue = m_sampleTextValue;
    return clonedValue;
  }

  /** returns field format value type. */
  public int getValueType() {
    return FormatValue.TYPE_FIELD_VALUE;
  }

  /** returns formatted value. */
  public String getFormattedValue() {
    try {
      // Reads the attribute for the year currently chosen in the application frame.
      return m_parent.getEntity().getAttributeText(m_fieldID, RanchManagerApplication.getApplicationFrame().getCurrentYear());
    } catch (Throwable exc) {
      // on error, always return blank string
      return "";
    }
  }

  /** returns field format sample value. */
  public String getSampleValue() {
    return m_sampleTextValue;
  }

  /** read object from the specified data input stream. */
  public void readObject(DataStream dataInputStream)
	throws IOException
	{
    // The parent is not stored; a value read here keeps the parent given to its constructor.
    m_sampleTextValue = dataInputStream.readUTF();
    m_fieldID = dataInputStream.readInt();
	}

  /** write object to the specified data output stream. */
  public void writeObject(DataStream dataOutputStream)
	throws IOException
	{
    dataOutputStream.writeUTF(m_sampleTextValue);
    dataOutputStream.writeInt(m_fieldID);
	}

  /** Local storage. */
  protected String m_sampleTextValue = "";
  protected int m_fieldID;
  protected LabelFormat m_parent = null;
}
