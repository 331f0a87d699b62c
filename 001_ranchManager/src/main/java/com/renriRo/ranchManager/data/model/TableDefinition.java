package com.renriRo.ranchManager.data.model;

import java.io.IOException;
import java.io.Serializable;

/**
 * TableDefinition: This class contains information concerning a table.
 */
public class TableDefinition implements Serializable, RandomIOCapable {
   // Various fields in the table definition
   // This ID uniquely identifies this table.
   private String                   m_tableID           = "";
   // This value indicates which section of the model this table belongs to.
   private String                   m_dataCategoryID    = "";
   // This value is the text the progress form will display during report
   // generation.
   private String                   m_progressText      = "";
   // This value is the index of the default column to sort by during print.
   private int                      m_sortColumn        = 0;
   // This value is the default column sort direction during print.
   private int                      m_sortDirection     = 0;
   // This array holds the information for each column in the table.
   private TableColumnInfo[]        m_columnInfo        = new TableColumnInfo[0];

   /*
      Stores state of object.  This flag is non-persistent.
   */
   private boolean                  m_isDirty           = false;
   /*
      Indicates whether this table definition has been initialized.
   */
   private boolean                  m_initialized       = false;

   /**
    * Checks if the table definition has been initialized yet.
    * @return If the table definition is initialized.
    */
   public boolean isInitialized() {
      return m_initialized;
   }

   /**
    * Sets if the table definition has been initialized.
    * @param isInitialized If the table definition has been initialized.
    */
   public void setInitialized(boolean isInitialized) {
      // Setting the initialized flag leaves the dirty flag untouched, and the flag is neither
      // persisted nor cloned.
      m_initialized = isInitialized;
   }

   /**
    * getTableID: This function returns the value of the TableID property..
    * @return 'String': This value represents the value of the TableID property.
    */
   public String getTableID() {
      return m_tableID;
   }
   /**
    * setTableID: This function sets the value of the TableID property..
    * @param value 'String': This value represents the value of the TableID property.
    */
   public void setTableID(String value) {
      m_isDirty = true;
      m_tableID = value;
   }
   /**
    * getDataCategoryID: This function returns the value of the DataCategoryID property..
    * @return 'String': This value represents the value of the DataCategoryID property.
    */
   public String getDataCategoryID() {
      return m_dataCategoryID;
   }
   /**
    * setDataCategoryID: This function sets the value of the DataCategoryID property..
    * @param value 'String': This value represents the value of the DataCategoryID property.
    */
   public void setDataCategoryID(String value) {
      m_isDirty = true;
      m_dataCategoryID = value;
   }
   /**
    * getProgressText: This function returns the value of the ProgressText property..
    * @return 'String': This value represents the value of the ProgressText property.
    */
   public String getProgressText() {
      return m_progressText;
   }
   /**
    * setProgressText: This function sets the value of the ProgressText property..
    * @param value 'String': This value represents the value of the ProgressText property.
    */
   public void setProgressText(String value) {
      m_isDirty = true;
      m_progressText = value;
   }
   /**
    * getSortColumn: This function returns the value of the SortColumn property..
    * @return 'int': This value represents the value of the SortColumn property.
    */
   public int getSortColumn() {
      return m_sortColumn;
   }
   /**
    * setSortColumn: This function sets the value of the SortColumn property..
    * @param value 'int': This value represents the value of the SortColumn property.
    */
   public void setSortColumn(int value) {
      m_isDirty = true;
      m_sortColumn = value;
   }
   /**
    * getSortDirection: This function returns the value of the SortDirection property..
    * @return 'int': This value represents the value of the SortDirection property.
    */
   public int getSortDirection() {
      return m_sortDirection;
   }
   /**
    * setSortDirection: This function sets the value of the SortDirection property..
    * @param value 'int': This value represents the value of the SortDirection property.
    */
   public void setSortDirection(int value) {
      m_isDirty = true;
      m_sortDirection = value;
   }
   /**
    * getColumnInfo: This function retrieves the column information for this table.
    * @return 'TableColumnInfo[]': This value contains all of the columns in this table.
    */
   public TableColumnInfo[] getColumnInfo() {
      // The live array is returned, so changing its elements changes this definition without
      // setting the dirty flag.
      return m_columnInfo;
   }
   /**
    * setColumnInfo: This function replaces the list of columns in this table.
    * @param value 'TableColumnInfo[]': This value contains the new list of columns.
    */
   public void setColumnInfo(TableColumnInfo[] value) {
      m_isDirty = true;
      // The given array is stored as is, not copied; a null here makes writeObject and
      // cloneTableDefinition throw.
      m_columnInfo = value;
   }
   /**
    * readObject: This function reads in the object from a stream.
    * @param file DataStream: This object contains the current stream being read.
    * @throws IOException: This exception will occur if anything goes wrong while
    * reading the file.
    */
   public void readObject(DataStream file) throws IOException {
      m_isDirty = false;
      // The header fields come first, then a column count, then each column in array order;
      // writeObject emits the same layout.
      m_tableID = file.readUTF();
      m_dataCategoryID = file.readUTF();
      m_progressText = file.readUTF();
      m_sortColumn = file.readInt();
      m_sortDirection = file.readInt();
      // The count read here sizes the array directly, so a count of zero gives an empty array and
      // a negative count throws NegativeArraySizeException.
      int length = file.readInt();
      m_columnInfo = new TableColumnInfo[length];
      for (int idx = 0; idx < length; idx++) {
         // Each column is read through its own readObject, so the column layout is nested inside
         // this record with no separator.
         m_columnInfo[idx] = new TableColumnInfo();
         m_columnInfo[idx].readObject(file);
      }
   }
   /**
    * writeObject: This function writes out the object to a stream.
    * @param file DataStream: This object contains the current stream being written.
    * @throws IOException: This exception will occur if anything goes wrong while
    * writing the file.
    */
   public void writeObject(DataStream file) throws IOException {
      m_isDirty = false;
      file.writeUTF(m_tableID);
      file.writeUTF(m_dataCategoryID);
      file.writeUTF(m_progressText);
      file.writeInt(m_sortColumn);
      file.writeInt(m_sortDirection);
      // The array length is written ahead of the columns so readObject knows how many to read
      // back; a null entry in the array throws here.
      file.writeInt(m_columnInfo.length);
      for (int idx = 0; idx < m_columnInfo.length; idx++) {
         m_columnInfo[idx].writeObject(file);
      }
   }
   /**
    * cloneTableDefinition: This function clones the given TableDefinition.
    * @return 'TableDefinition': This value represents the clone.
    */
   public TableDefinition cloneTableDefinition() {
      TableDefinition clone = new TableDefinition();
      clone.m_tableID = m_tableID;
      clone.m_dataCategoryID = m_dataCategoryID;
      clone.m_progressText = m_progressText;
      clone.m_sortColumn = m_sortColumn;
      clone.m_sortDirection = m_sortDirection;
      // The clone gets a new array with a cloned copy of each column, so later edits to the
      // clone's columns leave this definition unchanged.
      clone.m_columnInfo = new TableColumnInfo[m_columnInfo.length];
      for (int idx = 0; idx < m_columnInfo.length; idx++) {
         clone.m_columnInfo[idx] = m_columnInfo[idx].cloneTableColumnInfo();
      }
      return clone;
   }
   /**
    * isDirty: This function reports if the TableDefinition has been modified.
    * @return 'boolean': This value indicates if TableDefinition has changed since
    * the last readObject or writeObject.
    */
   public boolean isDirty() {
      return m_isDirty;
   }
   /**
    * equals: This function compares this object with another.  Table
    * definitions compare as equal when their table IDs match.
    * @param object 'Object': This value represents the other object to
    * compare with this one.
    * @return 'boolean': True if the other object is a table definition with the same table ID.
    */
   public boolean equals(Object object) {
      // Definitions match by table ID, the same value hashCode uses.
      if (this == object) {
         return true;
      }
      if (!(object instanceof TableDefinition)) {
         return false;
      }
      return m_tableID.equals(((TableDefinition) object).m_tableID);
   }
   /**
    * hashCode: This functions generates a hascode representing this object.
    * @return 'int': This value represents the hash code.
    */
   public int hashCode() {
      // The hash comes from the table ID, matching the comparison in equals.
      return m_tableID.hashCode();
   }
   /**
    * toString: This function returns the string representation of the object.
    * @return 'String': This value represents the object as a string.
    */
   public String toString() {
      return m_tableID;
   }
}
