package com.renriRo.ranchManager.data.model;

import java.io.IOException;

/**
 * TextFormatValue: This class holds a scalar of static text.  When formatted,
 * this value will put all of the text in the Label argument.
 */
public class TextFormatValue extends FormatValue {
   // Various data fields in the text value
   // This value represents the text to output.
   protected String        m_textValue;

   /**
    * TextFormatValue: This constructor creates a new TextFormatValue.
    */
   public TextFormatValue() {
      super();
      m_textValue = "";
   }

   /**
    * TextFormatValue: This constructor creates a new TextFormatValue with the
    * given text.
    */
   public TextFormatValue(String textValue) {
      super();
      m_textValue = textValue;
   }

   /**
    * cloneValue: This function creates a new FormatValue that is identical to
    * this FormatValue.
    * @param parent 'LabelFormat': This value represents the LabelFormat that
    * will contain the new value.
    * @return 'FormatValue': This value represents the clone of value and it's
    * children.
    */
   public FormatValue cloneValue(LabelFormat parent) {
      // The parent argument is not used; the clone keeps only the text.
      TextFormatValue clone = new TextFormatValue(m_textValue);
      return clone;
   }

   /**
    * getValueType: This function returns the type of this value.
    * @return 'int': This value represents the type (text).
    */
   public int getValueType() {
      // The constant 1 is this value's type code; other FormatValue kinds must not return it.
      return 1;
   }

   /**
    * getFormattedValue: This function gets the value that will be displayed
    * when this format value is being displayed.
    * @return 'String': This value is the value.
    */
   public String getFormattedValue() {
      return m_textValue;
   }

   /**
    * getSampleValue: This function retrieves a sample value when this FormatValue
    * is used to format a label.  Blank text is shown in quotes.
    * @return 'String': This value represents the sample value.
    */
   public String getSampleValue() {
      // Empty or whitespace-only text is wrapped in quotes so the sample stays visible; "  " gives
      // "\"  \"".
      if (m_textValue.trim().equals("")) {
         return "\"" + m_textValue + "\"";
      }
      return m_textValue;
   }

   /**
    * readObject: This function reads in the object from a stream.
    * @param file DataStream: This object contains the current stream being read.
    * @throws IOException: This exception will occur if anything goes wrong while
    * reading the file.
    */
   public void readObject(DataStream file) throws IOException {
      // Only the text is stored, written with writeUTF and read back with readUTF, in the same
      // order.
      m_textValue = file.readUTF();
   }

   /**
    * writeObject: This function writes out the object to a stream.
    * @param file DataStream: This object contains the current stream being written.
    * @throws IOException: This exception will occur if anything goes wrong while
    * writing the file.
    */
   public void writeObject(DataStream file) throws IOException {
      file.writeUTF(m_textValue);
   }
}
