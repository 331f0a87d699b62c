/*
 * Keeps one set of paired left and right measurements as strings, with three dates, a velvet flag
 * and a harvest type, and derives formatted score totals from them. Index 0 of every two-wide
 * array is the left side and index 1 the right, as the getters and setters show. The same fields
 * travel through a binary DataStream (readObject and writeObject, which must list them in the same
 * order) and through XML attributes (writeXML and readXML, which must build the same keys).
 * Strings are turned into numbers only when a total is asked for, through getDoubleValue, so blank
 * entries count as zero.
 */
package com.renriRo.ranchManager.whiteTailModule.data;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.Serializable;
import java.text.DecimalFormat;

public class WhiteTailMeasurementData
   implements Serializable, RandomIOCapable, XMLSerializable
{
   public WhiteTailMeasurementData()
   {
      super();
      // Every formatted total is rounded to at most three decimals by this formatter, e.g. 1.0 / 3
      // prints as 0.333; the clone gets the same setting because it is built through this
      // constructor.
      m_formatter.setMaximumFractionDigits(3);
   }

   /*------------------------------------------------------------------------*\
    *Methods:
   \*------------------------------------------------------------------------*/
   public void readObject(DataStream file)
      throws java.io.IOException
   {
      // Each date gets a new instance before it is filled, so Date objects handed out earlier by
      // the getters are left untouched by a reload.
      m_measurementDate = new Date();
      m_measurementDate.readObject(file);
      m_isVelvet = file.readBoolean();
      m_harvestType = file.readUTF();
      m_leftDropDate = new Date();
      m_leftDropDate.readObject(file);
      m_rightDropDate = new Date();
      m_rightDropDate.readObject(file);
      // Reads the six two-sided arrays left first: all six left values come before all six right
      // values, matching the block order in writeObject.
      for (int idx = 0; idx < 2; idx++)
      {
         m_mainBeamLength[idx] = file.readUTF();
         m_browTineLength[idx] = file.readUTF();
         m_basalCircumference[idx] = file.readUTF();
         m_c2[idx] = file.readUTF();
         m_c3[idx] = file.readUTF();
         m_c4[idx] = file.readUTF();
      }
      // The two tine tables are interleaved per row: remaining[row][0], then extra[row][0] while
      // row is below 5, then remaining[row][1] and extra[row][1]. That gives 14 remaining plus 10
      // extra strings, and writeObject must keep exactly this order or every later field is
      // misread.
      for (int idy = 0; idy < 7; idy++)
      {
         for (int idx = 0; idx < 2; idx++)
         {
            m_remainingTypicalTineLength[idy][idx] = file.readUTF();
            if (idy < 5)
            {
               m_extraTypicalTineLength[idy][idx] = file.readUTF();
            }
         }
      }
      m_maxWidth = file.readUTF();
      m_insideWidth = file.readUTF();
      m_totalPoints = file.readUTF();
   }

   /**
    * Mirror of readObject; any field added, removed or reordered here must change there in step,
    * since the stream carries no field names.
    */
   public void writeObject(DataStream file)
      throws java.io.IOException
   {
      m_measurementDate.writeObject(file);
      file.writeBoolean(m_isVelvet);
      file.writeUTF(m_harvestType);
      m_leftDropDate.writeObject(file);
      m_rightDropDate.writeObject(file);
      for (int idx = 0; idx < 2; idx++)
      {
         file.writeUTF(m_mainBeamLength[idx]);
         file.writeUTF(m_browTineLength[idx]);
         file.writeUTF(m_basalCircumference[idx]);
         file.writeUTF(m_c2[idx]);
         file.writeUTF(m_c3[idx]);
         file.writeUTF(m_c4[idx]);
      }
      for (int idy = 0; idy < 7; idy++)
      {
         for (int idx = 0; idx < 2; idx++)
         {
            file.writeUTF(m_remainingTypicalTineLength[idy][idx]);
            if (idy < 5)
            {
               file.writeUTF(m_extraTypicalTineLength[idy][idx]);
            }
         }
      }
      file.writeUTF(m_maxWidth);
      file.writeUTF(m_insideWidth);
      file.writeUTF(m_totalPoints);
   }

   public void writeXML(RMXMLFile file)
      throws java.io.IOException
   {
      // The element name is also the name readXML(RMXMLFile) looks for with readThrough, so the
      // two must stay identical.
      final String xmlClass = "WhiteTailMeasurementData";
      file.writeStartToken(xmlClass);
      file.writeAttrStart();
      file.writeAttribute("m_measurementDate", m_measurementDate);
      file.writeAttribute("m_isVelvet", m_isVelvet);
      file.writeAttribute("m_harvestType", m_harvestType);
      file.writeAttribute("m_leftDropDate", m_leftDropDate);
      file.writeAttribute("m_rightDropDate", m_rightDropDate);
      file.writeAttribute("m_mainBeamLength[0]", m_mainBeamLength[0]);
      file.writeAttribute("m_mainBeamLength[1]", m_mainBeamLength[1]);
      file.writeAttribute("m_browTineLength[0]", m_browTineLength[0]);
      file.writeAttribute("m_browTineLength[1]", m_browTineLength[1]);
      file.writeAttribute("m_basalCircumference[0]", m_basalCircumference[0]);
      file.writeAttribute("m_basalCircumference[1]", m_basalCircumference[1]);
      file.writeAttribute("m_c2[0]", m_c2[0]);
      file.writeAttribute("m_c2[1]", m_c2[1]);
      file.writeAttribute("m_c3[0]", m_c3[0]);
      file.writeAttribute("m_c3[1]", m_c3[1]);
      file.writeAttribute("m_c4[0]", m_c4[0]);
      file.writeAttribute("m_c4[1]", m_c4[1]);
      file.writeAttribute("m_maxWidth", m_maxWidth);
      file.writeAttribute("m_insideWidth", m_insideWidth);
      file.writeAttribute("m_totalPoints", m_totalPoints);
      int x;
      // Each tine cell becomes its own attribute whose key repeats the array name around each
      // index, e.g. row 3, column 1 is keyed
      // m_remainingTypicalTineLength_y3m_remainingTypicalTineLength_x1; readXML rebuilds keys the
      // same way.
      for (int y = 0; y < 7; y++)
      {
         for (x = 0; x < 2; x++)
         {
            file.writeAttribute(
               "m_remainingTypicalTineLength_y" + y + 
               "m_remainingTypicalTineLength_x" + x, 
               m_remainingTypicalTineLength[y][x]
               );
         }
      }
      // Only five rows here, matching the 5x2 extra table.
      for (int y = 0; y < 5; y++)
      {
         for (x = 0; x < 2; x++)
         {
            file.writeAttribute(
                  "m_extraTypicalTineLength_y" + y + 
                  "m_extraTypicalTineLength_x" + x, 
                  m_extraTypicalTineLength[y][x]
                  );
         }
      }
      file.writeAttrEnd();
      file.writeEndToken(xmlClass);
   }

   public void readXML(RMXMLFile file)
      throws java.io.IOException
   {
      // Pulls the text of this element and hands it to the string parser, so both XML entry points
      // share one set of attribute keys.
      readXML(file.readThrough("WhiteTailMeasurementData"));
   }

   public void readXML(String data)
   {
      // The Date fields are passed in as existing instances rather than assigned from a return
      // value, unlike the string and boolean fields below.
      RMXMLFile.getAttribute(data, "m_measurementDate", m_measurementDate);
      m_isVelvet = RMXMLFile.getBooleanAttribute(data, "m_isVelvet");
      m_harvestType = RMXMLFile.getStringAttribute(data, "m_harvestType");
      RMXMLFile.getAttribute(data, "m_leftDropDate", m_leftDropDate);
      RMXMLFile.getAttribute(data, "m_rightDropDate", m_rightDropDate);
      m_mainBeamLength[0] = RMXMLFile.getStringAttribute(data, "m_mainBeamLength[0]");
      m_mainBeamLength[1] = RMXMLFile.getStringAttribute(data, "m_mainBeamLength[1]");
      m_browTineLength[0] = RMXMLFile.getStringAttribute(data, "m_browTineLength[0]");
      m_browTineLength[1] = RMXMLFile.getStringAttribute(data, "m_browTineLength[1]");

      m_basalCircumference[0] = RMXMLFile.getStringAttribute(data, "m_basalCircumference[0]");
      m_basalCircumference[1] = RMXMLFile.getStringAttribute(data, "m_basalCircumference[1]");
      m_c2[0] = RMXMLFile.getStringAttribute(data, "m_c2[0]");
      m_c2[1] = RMXMLFile.getStringAttribute(data, "m_c2[1]");
      m_c3[0] = RMXMLFile.getStringAttribute(data, "m_c3[0]");
      m_c3[1] = RMXMLFile.getStringAttribute(data, "m_c3[1]");
      m_c4[0] = RMXMLFile.getStringAttribute(data, "m_c4[0]");
      m_c4[1] = RMXMLFile.getStringAttribute(data, "m_c4[1]");
      m_maxWidth = RMXMLFile.getStringAttribute(data, "m_maxWidth");
      m_insideWidth = RMXMLFile.getStringAttribute(data, "m_insideWidth");
      m_totalPoints = RMXMLFile.getStringAttribute(data, "m_totalPoints");
      // Keys must be built exactly as in writeXML, e.g. row 0, column 0 is
      // m_remainingTypicalTineLength_y0m_remainingTypicalTineLength_x0.
      for (int y = 0; y < 7; y++)
      {
         for (int x = 0; x < 2; x++)
         {
            m_remainingTypicalTineLength[y][x] = RMXMLFile.getStringAttribute(data, "m_remainingTypicalTineLength_y" + y +
                  "m_remainingTypicalTineLength_x" + x);
         }
      }
      for (int y = 0; y < 5; y++)
      {
         for (int x = 0; x < 2; x++)
         {
            m_extraTypicalTineLength[y][x] = RMXMLFile.getStringAttribute(data, "m_extraTypicalTineLength_y" + y +
                  "m_extraTypicalTineLength_x" + x);
         }
      }
   }/*** readXML(String data) ***/

   /**
    * Always returns false without reading from the file.
    */
   public boolean processChangesXML(
         RMXMLFile file, String incomingDevice, String incomingObjectId)
      throws java.io.IOException
   {
      return false;
   }

   /**
    * Always returns false without writing to the file.
    */
   public boolean writeChangesXML(
         RMXMLFile file, long synchStamp, String targetDevice)
      throws java.io.IOException
   {
      return false;
   }

   /**
    * Returns a new instance copying every serialized field: dates through cloneDate so the copy
    * gets its own Date objects, strings by reference, and both tine tables cell by cell with the
    * same row limits as the stream methods.
    */
   public WhiteTailMeasurementData cloneMeasurementDate()
   {
      WhiteTailMeasurementData clone = new WhiteTailMeasurementData();
      clone.m_measurementDate = m_measurementDate.cloneDate();
      clone.m_isVelvet = m_isVelvet;
      clone.m_harvestType = m_harvestType;
      clone.m_leftDropDate = m_leftDropDate.cloneDate();
      clone.m_rightDropDate = m_rightDropDate.cloneDate();
      for (int idx = 0; idx < 2; idx++)
      {
         clone.m_mainBeamLength[idx] = m_mainBeamLength[idx];
         clone.m_browTineLength[idx] = m_browTineLength[idx];
         clone.m_basalCircumference[idx] = m_basalCircumference[idx];
         clone.m_c2[idx] = m_c2[idx];
         clone.m_c3[idx] = m_c3[idx];
         clone.m_c4[idx] = m_c4[idx];
      }
      for (int idy = 0; idy < 7; idy++)
      {
         for (int idx = 0; idx < 2; idx++)
         {
            clone.m_remainingTypicalTineLength[idy][idx] = m_remainingTypicalTineLength[idy][idx];
            if (idy < 5)
            {
               clone.m_extraTypicalTineLength[idy][idx] = m_extraTypicalTineLength[idy][idx];
            }
         }
      }
      clone.m_maxWidth = m_maxWidth;
      clone.m_insideWidth = m_insideWidth;
      clone.m_totalPoints = m_totalPoints;
      return clone;
   }

   public Date getMeasurementDate()
   {
      return m_measurementDate;
   }

   public void setMeasurementDate(Date value)
   {
      m_measurementDate = value;
   }

   public boolean isVelvet()
   {
      return m_isVelvet;
   }

   public void setVelvet(boolean value)
   {
      m_isVelvet = value;
   }

   public String getHarvestType()
   {
      return m_harvestType;
   }

   public void setHarvestType(String value)
   {
      m_harvestType = value;
   }

   public Date getLeftDropDate()
   {
      return m_leftDropDate;
   }

   public void setLeftDropDate(Date value)
   {
      m_leftDropDate = value;
   }

   public Date getRightDropDate()
   {
      return m_rightDropDate;
   }

   public void setRightDropDate(Date value)
   {
      m_rightDropDate = value;
   }

   public String getLeftMainBeamLength()
   {
      return m_mainBeamLength[0];
   }

   public void setLeftMainBeamLength(String value)
   {
      m_mainBeamLength[0] = value;
   }

   public String getRightMainBeamLength()
   {
      return m_mainBeamLength[1];
   }

   public void setRightMainBeamLength(String value)
   {
      m_mainBeamLength[1] = value;
   }

   public String getLeftBrowTineLength()
   {
      return m_browTineLength[0];
   }

   public void setLeftBrowTineLength(String value)
   {
      m_browTineLength[0] = value;
   }

   public String getRightBrowTineLength()
   {
      return m_browTineLength[1];
   }

   public void setRightBrowTineLength(String value)
   {
      m_browTineLength[1] = value;
   }

   /**
    * idx selects a row of the 7x2 table, so it must be 0 to 6; other values throw
    * ArrayIndexOutOfBoundsException.
    */
   public String getLeftRemainingTypicalTineLength(int idx)
   {
      return m_remainingTypicalTineLength[idx][0];
   }

   public void setLeftRemainingTypicalTineLength(int idx, String value)
   {
      m_remainingTypicalTineLength[idx][0] = value;
   }

   public String getRightRemainingTypicalTineLength(int idx)
   {
      return m_remainingTypicalTineLength[idx][1];
   }

   public void setRightRemainingTypicalTineLength(int idx, String value)
   {
      m_remainingTypicalTineLength[idx][1] = value;
   }

   public String getLeftBasalCircumference()
   {
      return m_basalCircumference[0];
   }

   public void setLeftBasalCircumference(String value)
   {
      m_basalCircumference[0] = value;
   }

   public String getRightBasalCircumference()
   {
      return m_basalCircumference[1];
   }

   public void setRightBasalCircumference(String value)
   {
      m_basalCircumference[1] = value;
   }

   public String getLeftC2()
   {
      return m_c2[0];
   }

   public void setLeftC2(String value)
   {
      m_c2[0] = value;
   }

   public String getRightC2()
   {
      return m_c2[1];
   }

   public void setRightC2(String value)
   {
      m_c2[1] = value;
   }

   public String getLeftC3()
   {
      return m_c3[0];
   }

   public void setLeftC3(String value)
   {
      m_c3[0] = value;
   }

   public String getRightC3()
   {
      return m_c3[1];
   }

   public void setRightC3(String value)
   {
      m_c3[1] = value;
   }

   public String getLeftC4()
   {
      return m_c4[0];
   }

   public void setLeftC4(String value)
   {
      m_c4[0] = value;
   }

   public String getRightC4()
   {
      return m_c4[1];
   }

   public void setRightC4(String value)
   {
      m_c4[1] = value;
   }

   public String getMaxWidth()
   {
      return m_maxWidth;
   }

   public void setMaxWidth(String value)
   {
      m_maxWidth = value;
   }

   public String getInsideWidth()
   {
      return m_insideWidth;
   }

   public void setInsideWidth(String value)
   {
      m_insideWidth = value;
   }

   public String getTotalPoints()
   {
      return m_totalPoints;
   }

   public void setTotalPoints(String value)
   {
      m_totalPoints = value;
   }

   /**
    * idx must be 0 to 4, the row count of the extra table.
    */
   public String getLeftExtraTypicalTineLength(int idx)
   {
      return m_extraTypicalTineLength[idx][0];
   }

   public void setLeftExtraTypicalTineLength(int idx, String value)
   {
      m_extraTypicalTineLength[idx][0] = value;
   }

   public String getRightExtraTypicalTineLength(int idx)
   {
      return m_extraTypicalTineLength[idx][1];
   }

   public void setRightExtraTypicalTineLength(int idx, String value)
   {
      m_extraTypicalTineLength[idx][1] = value;
   }

   public String getNotes()
   {
      return m_notes;
   }

   public void setNotes(String value)
   {
      m_notes = value;
   }

   /**
    * The public String totals each format the matching protected double computation below, so
    * changing a computation changes both forms.
    */
   public String getTotalTypicalLeft()
   {
      return m_formatter.format(getTotalTypicalLeftValue());
   }

   public String getTotalTypicalRight()
   {
      return m_formatter.format(getTotalTypicalRightValue());
   }

   public String getTypicalTotal()
   {
      return m_formatter.format(getTypicalTotalValue());
   }

   public String getTotalExtraTypicalLeft()
   {
      return m_formatter.format(getTotalExtraTypicalLeftValue());
   }

   public String getTotalExtraTypicalRight()
   {
      return m_formatter.format(getTotalExtraTypicalRightValue());
   }

   public String getExtraTypicalTotal()
   {
      return m_formatter.format(getExtraTypicalTotalValue());
   }

   public String getGrandTotal()
   {
      return m_formatter.format(getGrandTotalValue());
   }

   public String getVelvetEffect()
   {
      return m_formatter.format(getVelvetEffectValue());
   }

   public String getNetTotalScore()
   {
      return m_formatter.format(getNetTotalScoreValue());
   }

   public String getApproximateBCScore()
   {
      return m_formatter.format(getApproximateBCScoreValue());
   }

   public String getPercentExtraTypical()
   {
      return m_formatter.format(getPercentExtraTypicalValue());
   }

   /**
    * Sums the eleven left-side typical entries: main beam, brow tine, the seven remaining tines,
    * basal circumference and c2, c3, c4. Extra tines are kept out of this sum. For example main
    * beam "20", brow "5" and all else blank gives 25.0.
    */
   protected double getTotalTypicalLeftValue()
   {
      double value = 0;
      value += getDoubleValue(m_mainBeamLength[0]);
      value += getDoubleValue(m_browTineLength[0]);
      for (int idx = 0; idx < 7; idx++)
      {
         value += getDoubleValue(m_remainingTypicalTineLength[idx][0]);
      }
      value += getDoubleValue(m_basalCircumference[0]);
      value += getDoubleValue(m_c2[0]);
      value += getDoubleValue(m_c3[0]);
      value += getDoubleValue(m_c4[0]);
      return value;
   }

   /**
    * Same eleven entries as the left total, read from column 1.
    */
   protected double getTotalTypicalRightValue()
   {
      double value = 0;
      value += getDoubleValue(m_mainBeamLength[1]);
      value += getDoubleValue(m_browTineLength[1]);
      for (int idx = 0; idx < 7; idx++)
      {
         value += getDoubleValue(m_remainingTypicalTineLength[idx][1]);
      }
      value += getDoubleValue(m_basalCircumference[1]);
      value += getDoubleValue(m_c2[1]);
      value += getDoubleValue(m_c3[1]);
      value += getDoubleValue(m_c4[1]);
      return value;
   }

   protected double getTypicalTotalValue()
   {
      return getTotalTypicalLeftValue() + getTotalTypicalRightValue();
   }

   /**
    * Sums column 0 of the five extra rows; e.g. "2.5" and "1" with the rest blank give 3.5.
    */
   protected double getTotalExtraTypicalLeftValue()
   {
      double value = 0;
      for (int idx = 0; idx < 5; idx++)
      {
         value +=  getDoubleValue(m_extraTypicalTineLength[idx][0]);
      }
      return value;
   }

   protected double getTotalExtraTypicalRightValue()
   {
      double value = 0;
      for (int idx = 0; idx < 5; idx++)
      {
         value +=  getDoubleValue(m_extraTypicalTineLength[idx][1]);
      }
      return value;
   }

   protected double getExtraTypicalTotalValue()
   {
      return getTotalExtraTypicalLeftValue() + getTotalExtraTypicalRightValue();
   }

   /**
    * Typical plus extra, both sides; the velvet, net and percent figures below all build on this
    * value.
    */
   protected double getGrandTotalValue()
   {
      return getTypicalTotalValue() + getExtraTypicalTotalValue();
   }

   /**
    * A velvet record gives up two percent of the grand total: a grand total of 300 yields 6.0 here
    * and a net of 294.0; otherwise the effect is 0.
    */
   protected double getVelvetEffectValue()
   {
      return m_isVelvet ? getGrandTotalValue() * .02 : 0;
   }

   protected double getNetTotalScoreValue()
   {
      return getGrandTotalValue() - getVelvetEffectValue();
   }

   /**
    * Gives 0 unless both the inside width and the net total are nonzero; otherwise net divided by
    * 2.54 plus the inside width, e.g. net 254 and inside width "20" give 100 + 20 = 120.
    */
   protected double getApproximateBCScoreValue()
   {
      double insideWidth = getDoubleValue(m_insideWidth);
      double netTotal = getNetTotalScoreValue();
      if (insideWidth != 0 && netTotal != 0)
      {
         return netTotal / 2.54 + insideWidth;
      }
      return 0;
   }

   /**
    * Share of the grand total held by extra tines, as a percentage: extra 30 out of 300 gives
    * 10.0. A zero grand total returns 0 instead of dividing by zero.
    */
   public double getPercentExtraTypicalValue()
   {
      double grandTotal = getGrandTotalValue();
      if (grandTotal == 0)
      {
         return 0;
      }
      return getExtraTypicalTotalValue() / grandTotal * 100;
   }

   /**
    * Blank or whitespace-only text counts as 0. Any failure, such as non-numeric text or a null
    * whose trim throws, is caught and yields Double.MIN_VALUE, the smallest positive double, which
    * adds next to nothing to a sum and so vanishes under the three-decimal format.
    */
   protected static double getDoubleValue(String value)
   {
      try
      {
         if (value.trim().equals(""))
         {
            return 0;
         }
         return Double.parseDouble(value);
      }
      catch (Throwable exc)
      {
      }
      return Double.MIN_VALUE;
   }

   /*------------------------------------------------------------------------*\
    *Attributes:
   \*------------------------------------------------------------------------*/
   protected Date m_measurementDate = new Date();
   /**
    * Selects whether getVelvetEffectValue deducts anything; it is stored as a boolean in the
    * stream and as an attribute in XML.
    */
   protected boolean m_isVelvet = false;
   protected String m_harvestType = "";
   protected Date m_leftDropDate = new Date();
   protected Date m_rightDropDate = new Date();
   /**
    * Every two-wide array holds left at index 0 and right at index 1, starting as empty strings so
    * the totals read them as 0.
    */
   protected String[] m_mainBeamLength = {"", ""};
   protected String[] m_browTineLength = {"", ""};
   /**
    * Seven rows by two sides; the stream, XML, clone and total loops all run over exactly seven
    * rows.
    */
   protected String[][] m_remainingTypicalTineLength =
   {
         {"", ""},
         {"", ""},
         {"", ""},
         {"", ""},
         {"", ""},
         {"", ""},
         {"", ""}
   };
   protected String[] m_basalCircumference = {"", ""};
   protected String[] m_c2 = {"", ""};
   protected String[] m_c3 = {"", ""};
   protected String[] m_c4 = {"", ""};
   /**
    * Five rows by two sides; the loops that touch this table stop at row 5, which is why the
    * interleaved stream loops guard with idy < 5.
    */
   protected String[][] m_extraTypicalTineLength =
   {
         {"", ""},
         {"", ""},
         {"", ""},
         {"", ""},
         {"", ""}
   };
   protected String m_maxWidth = "";
   protected String m_insideWidth = "";
   protected String m_totalPoints = "";
   /**
    * Shared by every String total of this instance; its fraction limit is set in the constructor.
    */
   protected DecimalFormat m_formatter = new DecimalFormat();
   protected String m_notes = "";
}
