package com.renriRo.ranchManager.data.model;

import java.io.IOException;
import java.io.Serializable;

/**
 * TableColumnInfo: This class contains information concerning a field within a table.
 */
public class TableColumnInfo implements Serializable, RandomIOCapable {
   // Constants
   // This type is used for string fields.
   public static final int     COLUMN_TYPE_STRING        = 0;
   // This type is used for numeric fields.
   public static final int     COLUMN_TYPE_NUMERIC       = 1;
   // This type is used for decimal fields.
   public static final int     COLUMN_TYPE_DECIMAL       = 2;
   // This type is used for currency fields.
   public static final int     COLUMN_TYPE_CURRENCY      = 3;
   // This type is used for Boolean fields.
   public static final int     COLUMN_TYPE_BOOLEAN       = 4;
   // This type is used for Date fields.
   public static final int     COLUMN_TYPE_DATE          = 5;
   // This type is used for Notes fields.
   public static final int     COLUMN_TYPE_NOTES         = 6;
   // This type is used for Gender fields.
   public static final int     COLUMN_TYPE_GENDER        = 7;
   // This type is used for Owner fields.
   public static final int     COLUMN_TYPE_OWNER         = 8;
   // This type is used for Entity ID fields.
   public static final int     COLUMN_TYPE_ENTITY        = 9;
   // This type is used for Beef Tag ID fields.
   public static final int     COLUMN_TYPE_BEEF_ANIMAL   = 10;
   // This type is used for Equine Tag ID fields.
   public static final int     COLUMN_TYPE_EQUINE_ANIMAL = 11;
   // This type is used for Goat Tag ID fields.
   public static final int     COLUMN_TYPE_GOAT_ANIMAL   = 12;
   // This type is used for Sheep Tag ID fields.
   public static final int     COLUMN_TYPE_SHEEP_ANIMAL  = 13;
   // This type is used for Wildlife ID fields.
   public static final int     COLUMN_TYPE_WILDLIFE_ANIMAL  = 14;
   // This type is used for Canine ID fields.
   public static final int     COLUMN_TYPE_CANINE_ANIMAL  = 15;
   // This type is used for Camelid ID fields.
   public static final int     COLUMN_TYPE_CAMELID_ANIMAL  = 16;
   // Various fields in the table column
   // This ID uniquely identifies this column within the table.
   private int                 m_columnID          = -1;
   // This name is displayed to the user when reports are printed.
   private String              m_columnName        = "";
   // This value represents the type of value represented in this column.
   private int                 m_columnType        = -1;
   // This value represents the length of the value stored in this column.
   private int                 m_fieldLength       = 1;
   // This value represents what basic size this column should be.
   private int                 m_columnSize        = 0;
   // This value represents the minimum size this column should be.
   private int                 m_minimumSize       = 0;
   // This value represents the suggested size this column when printed.
   private int                 m_printSize         = 0;
   // This value indicates if this column will be used by a filler to expand report size.
   private boolean             m_isFillColumn      = false;
   // This value identifies the root help file name for this column.
   private String              m_helpID            = "";
   /*
      Stores state of object.  This flag is non-persistent.
   */
   private boolean             m_isDirty           = false;
   /**
    * Gets the column ID.
    * @return Returns the columnID.
    */
   public int getColumnID() {
      return m_columnID;
   }
   /**
    * Sets the column ID.
    * @param value The columnID to set.
    */
   public void setColumnID(int value) {
      // Every setter marks the object dirty before storing, even when the new value equals the old
      // one.
      m_isDirty = true;
      m_columnID = value;
   }
   /**
    * Gets the column name.
    * @return Returns the columnName.
    */
   public String getColumnName() {
      return m_columnName;
   }
   /**
    * Sets the column name.
    * @param value The columnName to set.
    */
   public void setColumnName(String value) {
      m_isDirty = true;
      m_columnName = value;
   }
   /**
    * Gets the column size.
    * @return Returns the columnSize.
    */
   public int getColumnSize() {
      return m_columnSize;
   }
   /**
    * Sets the column size.
    * @param value The columnSize to set.
    */
   public void setColumnSize(int value) {
      m_isDirty = true;
      m_columnSize = value;
   }
   /**
    * Gets the column type.
    * @return Returns the columnType.
    */
   public int getColumnType() {
      return m_columnType;
   }
   /**
    * Sets the column type.
    * @param value The columnType to set.
    */
   public void setColumnType(int value) {
      m_isDirty = true;
      m_columnType = value;
   }
   /**
    * Gets the field length.
    * @return Returns the fieldLength.
    */
   public int getFieldLength() {
      return m_fieldLength;
   }
   /**
    * Sets the field length.
    * @param value The fieldLength to set.
    */
   public void setFieldLength(int value) {
      m_isDirty = true;
      m_fieldLength = value;
   }
   /**
    * Gets the fillColumn.
    * @return Returns the fillColumn.
    */
   public boolean isFillColumn() {
      return m_isFillColumn;
   }
   /**
    * Sets the fillColumn.
    * @param value The fillColumn to set.
    */
   public void setFillColumn(boolean value) {
      m_isDirty = true;
      m_isFillColumn = value;
   }
   /**
    * Gets the minimum size.
    * @return Returns the minimumSize.
    */
   public int getMinimumSize() {
      return m_minimumSize;
   }
   /**
    * Sets the minimum size.
    * @param value The minimumSize to set.
    */
   public void setMinimumSize(int value) {
      m_isDirty = true;
      m_minimumSize = value;
   }
   /**
    * Gets the print size.
    * @return Returns the printSize.
    */
   public int getPrintSize() {
      return m_printSize;
   }
   /**
    * Sets the print size.
    * @param value The printSize to set.
    */
   public void setPrintSize(int value) {
      m_isDirty = true;
      m_printSize = value;
   }
   /**
    * Gets the helpID.
    * @return Returns the helpID.
    */
   public String getHelpID() {
      return m_helpID;
   }
   /**
    * Sets the helpID.
    * @param value The helpID to set.
    */
   public void setHelpID(String value) {
      m_isDirty = true;
      m_helpID = value;
   }
   /**
    * readObject: This function reads in the object from a stream.
    * @param file DataStream: This object contains the current stream being read.
    * @throws IOException: This exception will occur if anything goes wrong while
    * reading the file.
    */
   public void readObject(DataStream file) throws IOException {
      // The dirty flag is cleared first, so an object just loaded from a stream reports no unsaved
      // changes.
      m_isDirty = false;
      // Fields are read in exactly the order writeObject writes them; reordering either method
      // without the other corrupts every stored column after the change.
      m_columnID = file.readInt();
      m_columnName = file.readUTF();
      m_columnSize = file.readInt();
      m_columnType = file.readInt();
      m_fieldLength = file.readInt();
      m_isFillColumn = file.readBoolean();
      m_minimumSize = file.readInt();
      m_printSize = file.readInt();
      m_helpID = file.readUTF();
   }
   /**
    * writeObject: This function writes out the object to a stream.
    * @param file DataStream: This object contains the current stream being written.
    * @throws IOException: This exception will occur if anything goes wrong while
    * writing the file.
    */
   public void writeObject(DataStream file) throws IOException {
      // Writing also clears the dirty flag, so isDirty means changed since the last read or write,
      // whichever came last.
      m_isDirty = false;
      file.writeInt(m_columnID);
      // writeUTF stores a length prefix ahead of the text, so the column name and help ID are
      // capped at 65535 encoded bytes and a null value cannot be written.
      file.writeUTF(m_columnName);
      file.writeInt(m_columnSize);
      file.writeInt(m_columnType);
      file.writeInt(m_fieldLength);
      file.writeBoolean(m_isFillColumn);
      file.writeInt(m_minimumSize);
      file.writeInt(m_printSize);
      file.writeUTF(m_helpID);
   }
   /**
    * cloneTableColumnInfo: This function clones the given TableColumnInfo.
    * @return 'TableColumnInfo': This value represents the clone.
    */
   public TableColumnInfo cloneTableColumnInfo() {
      // The copy is built field by field, so the clone starts with its dirty flag false whatever
      // the state of this object.
      TableColumnInfo clone = new TableColumnInfo();
      clone.m_columnID = m_columnID;
      // Strings are immutable, so sharing the same name and help ID references between the
      // original and the clone is enough.
      clone.m_columnName = m_columnName;
      clone.m_columnSize = m_columnSize;
      clone.m_columnType = m_columnType;
      clone.m_fieldLength = m_fieldLength;
      clone.m_isFillColumn = m_isFillColumn;
      clone.m_minimumSize = m_minimumSize;
      clone.m_printSize = m_printSize;
      clone.m_helpID = m_helpID;
      return clone;
   }
   /**
    * isDirty: This function reports if the TableColumnInfo has been modified.
    * @return 'boolean': This value indicates if TableColumnInfo has changed since
    * the last readObject or writeObject.
    */
   public boolean isDirty() {
      return m_isDirty;
   }
   /**
    * equals: This function compares this object with another by column ID.
    * @param object 'Object': This value represents the other object to
    * compare with this one.
    * @return 'boolean': This value indicates if the two objects are equal.
    */
   public boolean equals(Object object) {
      if (!(object instanceof TableColumnInfo)) {
         return false;
      }
      // Equality uses only the column ID, so two columns with the same ID but different names
      // compare equal.
      if (((TableColumnInfo) object).getColumnID() == m_columnID) {
         return true;
      }
      return false;
   }
   /**
    * hashCode: This functions generates a hascode representing this object.
    * @return 'int': This value represents the hash code.
    */
   public int hashCode() {
      // The hash comes from the column ID, the same field equals compares.
      return m_columnID;
   }
   /**
    * toString: This function returns the string representation of the object.
    * @return 'String': This value represents the object as a string.
    */
   public String toString() {
      // The name is returned as is, so a column whose name is null yields null here.
      return m_columnName;
   }
}
