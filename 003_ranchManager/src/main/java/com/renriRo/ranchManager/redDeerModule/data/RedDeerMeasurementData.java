package com.renriRo.ranchManager.redDeerModule.data;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * This class implements the measurement data associated with a particular
 * animal.
 */
public class RedDeerMeasurementData implements Serializable,RandomIOCapable,
  XMLSerializable
{
  /**
   * Constructor
   */
  public RedDeerMeasurementData ()
  {
    // Every formatted total is limited to three decimals. For example, 1.23456 is shown as
    // "1.235". The default DecimalFormat follows the platform locale, so grouping and decimal
    // separators can vary, for example "1,234.5".
    m_formatter.setMaximumFractionDigits(3);
  }

  /**
   * Read this object from the file.
   *
   * @param file File to read object from.
   * @throws IOException If an I/O error occurs.
   */
  @Override
  public void readObject (DataStream file) throws IOException
  {
    // Fresh Date objects are created before reading, so a Date handed in earlier through a setter,
    // or returned by a getter, is not overwritten by this read.
    m_measurementDate = new Date();
    m_measurementDate.readObject(file);

    m_isVelvet = file.readBoolean();
    m_harvestType = file.readUTF();
    m_leftDropDate = new Date();
    m_leftDropDate.readObject(file);
    m_rightDropDate = new Date();
    m_rightDropDate.readObject(file);

    // The binary layout is fixed by order alone, with no tags or counts, so every read here must
    // match writeObject step for step. Within each pass, index 0 is the left side and 1 the right,
    // and each pass reads nine strings.
    for(int idx = 0; idx < 2; idx++)
    {
      m_mainBeamLength[idx] = file.readUTF();
      m_browTineLength[idx] = file.readUTF();
      m_bezTineLength[idx] = file.readUTF();
      m_trezTineLength[idx] = file.readUTF();
      m_caudelTineLength[idx] = file.readUTF();
      m_basalCircumference[idx] = file.readUTF();
      m_c2[idx] = file.readUTF();
      m_c3[idx] = file.readUTF();
      m_c4[idx] = file.readUTF();
    }

    // Rows 0 to 4 read the accessory value and then the extra typical value for the same side.
    // Rows 5 and 6 read only the accessory value, because the extra typical array has five rows
    // against seven. That makes 7*2 + 5*2 = 24 strings, and writeObject has to keep this
    // interleaving exactly.
    for(int idy = 0; idy < 7; idy++)
    {
      for(int idx = 0; idx < 2; idx++)
      {
        m_accessCaudelTineLength[idy][idx] = file.readUTF();
        if(idy < 5)
          m_extraTypicalTineLength[idy][idx] = file.readUTF();
      }
    }

    m_maxWidth = file.readUTF();
    m_insideWidth = file.readUTF();
    m_totalPoints = file.readUTF();
  }

  /**
   * Write this object to the file.
   *
   * @param file File to write object to.
   * @throws IOException If an error occurs during writing.
   */
  @Override
  public void writeObject (DataStream file) throws IOException
  {
    m_measurementDate.writeObject(file);
    file.writeBoolean(m_isVelvet);
    file.writeUTF(m_harvestType);
    m_leftDropDate.writeObject(file);
    m_rightDropDate.writeObject(file);

    for(int idx = 0; idx < 2; idx++)
    {
      file.writeUTF(m_mainBeamLength[idx]);
      file.writeUTF(m_browTineLength[idx]);
      file.writeUTF(m_bezTineLength[idx]);
      file.writeUTF(m_trezTineLength[idx]);
      file.writeUTF(m_caudelTineLength[idx]);
      file.writeUTF(m_basalCircumference[idx]);
      file.writeUTF(m_c2[idx]);
      file.writeUTF(m_c3[idx]);
      file.writeUTF(m_c4[idx]);
    }

    // This mirrors the interleaving in readObject: the extra typical value follows the accessory
    // value only for rows below 5. Changing the loop order here without changing readObject would
    // shift every later field on read.
    for(int idy = 0; idy < 7; idy++)
    {
      for(int idx = 0; idx < 2; idx++)
      {
        file.writeUTF(m_accessCaudelTineLength[idy][idx]);
        if(idy < 5)
          file.writeUTF(m_extraTypicalTineLength[idy][idx]);
      }
    }

    file.writeUTF(m_maxWidth);
    file.writeUTF(m_insideWidth);
    file.writeUTF(m_totalPoints);
  }

  /**
   * Write the object in XML data.
   *
   * @param file File to write to.
   * @throws IOException If an error occurs during writing.
   */
  @Override
  public void writeXML (RMXMLFile file) throws IOException
  {
    file.writeStartToken("RedDeerMeasurementData");
    file.writeAttrStart();

    file.writeAttribute("m_measurementDate",m_measurementDate);
    file.writeAttribute("m_isVelvet",m_isVelvet);
    file.writeAttribute("m_harvestType",m_harvestType);
    file.writeAttribute("m_leftDropDate",m_leftDropDate);
    file.writeAttribute("m_rightDropDate",m_rightDropDate);

    file.writeAttribute("m_mainBeamLength[0]",m_mainBeamLength[0]);
    file.writeAttribute("m_mainBeamLength[1]",m_mainBeamLength[1]);
    file.writeAttribute("m_browTineLength[0]",m_browTineLength[0]);
    file.writeAttribute("m_browTineLength[1]",m_browTineLength[1]);
    file.writeAttribute("m_bezTineLength[0]",m_bezTineLength[0]);
    file.writeAttribute("m_bezTineLength[1]",m_bezTineLength[1]);
    file.writeAttribute("m_trezTineLength[0]",m_trezTineLength[0]);
    file.writeAttribute("m_trezTineLength[1]",m_trezTineLength[1]);
    file.writeAttribute("m_caudelTineLength[0]",m_caudelTineLength[0]);
    file.writeAttribute("m_caudelTineLength[1]",m_caudelTineLength[1]);
    file.writeAttribute("m_basalCircumference[0]",m_basalCircumference[0]);
    file.writeAttribute("m_basalCircumference[1]",m_basalCircumference[1]);
    file.writeAttribute("m_c2[0]",m_c2[0]);
    file.writeAttribute("m_c2[1]",m_c2[1]);
    file.writeAttribute("m_c3[0]",m_c3[0]);
    file.writeAttribute("m_c3[1]",m_c3[1]);
    file.writeAttribute("m_c4[0]",m_c4[0]);
    file.writeAttribute("m_c4[1]",m_c4[1]);

    file.writeAttribute("m_maxWidth",m_maxWidth);
    file.writeAttribute("m_insideWidth",m_insideWidth);
    file.writeAttribute("m_totalPoints",m_totalPoints);

    // Attributes are looked up by name, so the XML order can differ from the binary order. The
    // names built here, for example "m_accessCaudelTineLength_y3m_accessCaudelTineLength_x1" for
    // row 3, right side, must match the names readXML builds character for character.
    for(int Cnt3 = 0; Cnt3 < 7;Cnt3++)
    {
      for(int Cnt0 = 0; Cnt0 < 2; Cnt0++)
      {
        file.writeAttribute(
          "m_accessCaudelTineLength_y" + Cnt3 + "m_accessCaudelTineLength_x" +
          Cnt0,m_accessCaudelTineLength[Cnt3][Cnt0]);
      }
    }
    for(int Cnt3 = 0; Cnt3 < 5;Cnt3++)
    {
      for(int Cnt0 = 0; Cnt0 < 2; Cnt0++)
      {
        file.writeAttribute(
          "m_extraTypicalTineLength_y" + Cnt3 + "m_extraTypicalTineLength_x" +
          Cnt0,m_extraTypicalTineLength[Cnt3][Cnt0]);
      }
    }

    file.writeAttrEnd();

    file.writeEndToken("RedDeerMeasurementData");
  }

  /**
   * Read the object from XML file, assuming the reader is in the correct token
   * already.
   *
   * @param file File to read from.
   * @throws IOException If an error occurs.
   */
  @Override
  public void readXML (RMXMLFile file) throws IOException
  {
    // readThrough takes the text of the RedDeerMeasurementData element, and the String overload
    // then pulls each attribute out by name.
    readXML(file.readThrough("RedDeerMeasurementData"));
  }

  /**
   * Read the object from XML file, assuming the reader is in the correct token
   * already.
   *
   * @param data XML Data to read from.
   */
  @Override
  public void readXML (String data)
  {
    // No new Date is created here; the current m_measurementDate, m_leftDropDate and
    // m_rightDropDate instances are passed to getAttribute.
    RMXMLFile.getAttribute(data,"m_measurementDate",m_measurementDate);
    m_isVelvet = RMXMLFile.getBooleanAttribute(data,"m_isVelvet");
    m_harvestType = RMXMLFile.getStringAttribute(data,"m_harvestType");
    RMXMLFile.getAttribute(data,"m_leftDropDate",m_leftDropDate);
    RMXMLFile.getAttribute(data,"m_rightDropDate",m_rightDropDate);

    m_mainBeamLength[0] = RMXMLFile.getStringAttribute(data,"m_mainBeamLength[0]");
    m_mainBeamLength[1] = RMXMLFile.getStringAttribute(data,"m_mainBeamLength[1]");
    m_browTineLength[0] = RMXMLFile.getStringAttribute(data,"m_browTineLength[0]");
    m_browTineLength[1] = RMXMLFile.getStringAttribute(data,"m_browTineLength[1]");
    m_bezTineLength[0] = RMXMLFile.getStringAttribute(data,"m_bezTineLength[0]");
    m_bezTineLength[1] = RMXMLFile.getStringAttribute(data,"m_bezTineLength[1]");
    m_trezTineLength[0] = RMXMLFile.getStringAttribute(data,"m_trezTineLength[0]");
    m_trezTineLength[1] = RMXMLFile.getStringAttribute(data,"m_trezTineLength[1]");
    m_caudelTineLength[0] = RMXMLFile.getStringAttribute(data,"m_caudelTineLength[0]");
    m_caudelTineLength[1] = RMXMLFile.getStringAttribute(data,"m_caudelTineLength[1]");
    m_basalCircumference[0]
      = RMXMLFile.getStringAttribute(data,"m_basalCircumference[0]");
    m_basalCircumference[1]
      = RMXMLFile.getStringAttribute(data,"m_basalCircumference[1]");
    m_c2[0] = RMXMLFile.getStringAttribute(data,"m_c2[0]");
    m_c2[1] = RMXMLFile.getStringAttribute(data,"m_c2[1]");
    m_c3[0] = RMXMLFile.getStringAttribute(data,"m_c3[0]");
    m_c3[1] = RMXMLFile.getStringAttribute(data,"m_c3[1]");
    m_c4[0] = RMXMLFile.getStringAttribute(data,"m_c4[0]");
    m_c4[1] = RMXMLFile.getStringAttribute(data,"m_c4[1]");

    m_maxWidth = RMXMLFile.getStringAttribute(data,"m_maxWidth");
    m_insideWidth = RMXMLFile.getStringAttribute(data,"m_insideWidth");
    m_totalPoints = RMXMLFile.getStringAttribute(data,"m_totalPoints");

    // These keys must stay identical to the ones writeXML produces, or the values read back will
    // not match the ones written.
    for(int Cnt3 = 0; Cnt3 < 7;Cnt3++)
    {
      for(int Cnt0 = 0; Cnt0 < 2; Cnt0++)
      {
        m_accessCaudelTineLength[Cnt3][Cnt0] = RMXMLFile.getStringAttribute(data,
          "m_accessCaudelTineLength_y" + Cnt3 + "m_accessCaudelTineLength_x" +
          Cnt0);
      }
    }

    for(int Cnt3 = 0; Cnt3 < 5;Cnt3++)
    {
      for(int Cnt0 = 0; Cnt0 < 2; Cnt0++)
      {
        m_extraTypicalTineLength[Cnt3][Cnt0] = RMXMLFile.getStringAttribute(data,
          "m_extraTypicalTineLength_y" + Cnt3 + "m_extraTypicalTineLength_x" +
          Cnt0);
      }
    }
  }

  /**
   * Process the object XML data for changes.
   *
   * @param file File to read from.
   * @param incomingDevice Name of the device we are synchronizing
   * with
   * @param incomingObjectId Object Id of this object as it would appear in the
   * incoming machine.
   * @throws IOException If an I/O error occurs.
   * @return Always false; this object does not process changes.
   */
  @Override
  public boolean processChangesXML (RMXMLFile file,String incomingDevice,
    String incomingObjectId) throws IOException
  {
    // Measurement data takes no part in change processing during synchronization and always
    // reports false.
    return false;
  }

  /**
   * Write the object's changes in XML data.
   *
   * @param file File to write to.
   * @param synchStamp Date and Time to set the 'last change' stamp on objects
   * to.
   * @param targetDevice Name of the device we are synchronizing with
   * @throws IOException If an error occurs during writing.
   * @return Always false; this object writes no changes.
   */
  @Override
  public boolean writeChangesXML (RMXMLFile file,long synchStamp,
    String targetDevice) throws IOException
  {
    // Nothing is written here, and the method always returns false.
    return false;
  }


  /**
   * Create a copy of this object. The notes are not copied.
   *
   * @return A newly created copy of this object.
   */
  public RedDeerMeasurementData cloneMeasurementDate ()
  {
    // Strings are immutable, so sharing them between the original and the copy is harmless. The
    // Date fields are cloned so that later edits to a date in the copy do not reach the original.
    // m_notes keeps its default of "" in the copy.
    RedDeerMeasurementData copy = new RedDeerMeasurementData();
    copy.m_measurementDate = m_measurementDate.cloneDate();
    copy.m_isVelvet = m_isVelvet;
    copy.m_harvestType = m_harvestType;
    copy.m_leftDropDate = m_leftDropDate.cloneDate();
    copy.m_rightDropDate = m_rightDropDate.cloneDate();

    // This copies element by element into the copy's own arrays, so the two objects never share an
    // array.
    for(int idx = 0; idx < 2; idx++)
    {
      copy.m_mainBeamLength[idx] = m_mainBeamLength[idx];
      copy.m_browTineLength[idx] = m_browTineLength[idx];
      copy.m_bezTineLength[idx] = m_bezTineLength[idx];
      copy.m_trezTineLength[idx] = m_trezTineLength[idx];
      copy.m_caudelTineLength[idx] = m_caudelTineLength[idx];
      copy.m_basalCircumference[idx] = m_basalCircumference[idx];
      copy.m_c2[idx] = m_c2[idx];
      copy.m_c3[idx] = m_c3[idx];
      copy.m_c4[idx] = m_c4[idx];
    }

    for(int idy = 0; idy < 7; idy++)
    {
      for(int idx = 0; idx < 2; idx++)
      {
        copy.m_accessCaudelTineLength[idy][idx]
          = m_accessCaudelTineLength[idy][idx];

        if(idy < 5)
          copy.m_extraTypicalTineLength[idy][idx] = m_extraTypicalTineLength[idy][idx];
      }
    }

    copy.m_maxWidth = m_maxWidth;
    copy.m_insideWidth = m_insideWidth;
    copy.m_totalPoints = m_totalPoints;

    return copy;
  }

  /**
   * Gets the date the animal was measured.
   *
   * @return Date the animal was measured.
   */
  public Date getMeasurementDate ()
  {
    // This returns the stored Date itself, not a copy, so changes the caller makes to it show up
    // in this object.
    return m_measurementDate;
  }
  
  /**
   * Sets the date the animal was measured.
   *
   * @param value New date the animal was measured.
   */
  public void setMeasurementDate (Date value)
  {
    // This stores the reference as given. readObject, writeObject and writeXML then use it
    // directly.
    m_measurementDate = value;
  }

  /**
   * Gets a boolean that indicates if the animal was velvet when measured.
   *
   * @return true if the animal was velvet when measured.
   */
  public boolean isVelvet ()
  {
    return m_isVelvet;
  }
  
  /**
   * Sets the boolean that indicates if the animal was velvet when measured.
   *
   * @param value New true if the animal was velvet when measured.
   */
  public void setVelvet (boolean value)
  {
    m_isVelvet = value;
  }

  /**
   * Gets a String that indicates how the animal was harvested.
   *
   * @return String that indicates how the animal was harvested.
   */
  public String getHarvestType ()
  {
    return m_harvestType;
  }
  
  /**
   * Sets the String that indicates how the animal was harvested.
   *
   * @param value String that indicates how the animal was harvested.
   */
  public void setHarvestType (String value)
  {
    m_harvestType = value;
  }

  /**
   * Gets the date the left antler dropped.
   *
   * @return Date the left antler dropped.
   */
  public Date getLeftDropDate ()
  {
    return m_leftDropDate;
  }
  
  /**
   * Sets the date the left antler dropped.
   *
   * @param value New date the left antler dropped.
   */
  public void setLeftDropDate (Date value)
  {
    m_leftDropDate = value;
  }

  /**
   * Gets the date the right antler dropped.
   *
   * @return Date the right antler dropped.
   */
  public Date getRightDropDate ()
  {
    return m_rightDropDate;
  }
  
  /**
   * Sets the date the right antler dropped.
   *
   * @param value New date the right antler dropped.
   */
  public void setRightDropDate (Date value)
  {
    m_rightDropDate = value;
  }

  /**
   * Gets the length of the left main beam.
   *
   * @return Length of the left main beam.
   */
  public String getLeftMainBeamLength ()
  {
    return m_mainBeamLength[0];
  }
  
  /**
   * Sets the length of the left main beam.
   *
   * @param value Length of the left main beam.
   */
  public void setLeftMainBeamLength (String value)
  {
    m_mainBeamLength[0] = value;
  }
  
  /**
   * Gets the length of the right main beam.
   *
   * @return Length of the right main beam.
   */
  public String getRightMainBeamLength ()
  {
    return m_mainBeamLength[1];
  }
  
  /**
   * Sets the length of the right main beam.
   *
   * @param value Length of the right main beam.
   */
  public void setRightMainBeamLength (String value)
  {
    m_mainBeamLength[1] = value;
  }
  
  /**
   * Gets the length of the left brow tine.
   *
   * @return Length of the left brow tine.
   */
  public String getLeftBrowTineLength ()
  {
    return m_browTineLength[0];
  }
  
  /**
   * Sets the length of the left brow tine.
   *
   * @param value Length of the left brow tine.
   */
  public void setLeftBrowTineLength (String value)
  {
    m_browTineLength[0] = value;
  }
  
  /**
   * Gets the length of the right brow tine.
   *
   * @return Length of the right brow tine.
   */
  public String getRightBrowTineLength ()
  {
    return m_browTineLength[1];
  }
  
  /**
   * Sets the length of the right brow tine.
   *
   * @param value Length of the right brow tine.
   */
  public void setRightBrowTineLength (String value)
  {
    m_browTineLength[1] = value;
  }
  
  /**
   * Gets the length of the left bez tine.
   *
   * @return Length of the left bez tine.
   */
  public String getLeftBezTineLength ()
  {
    return m_bezTineLength[0];
  }
  
  /**
   * Sets the length of the left bez tine.
   *
   * @param value Length of the left bez tine.
   */
  public void setLeftBezTineLength (String value)
  {
    m_bezTineLength[0] = value;
  }
  
  /**
   * Gets the length of the right bez tine.
   *
   * @return Length of the right bez tine.
   */
  public String getRightBezTineLength ()
  {
    return m_bezTineLength[1];
  }
  
  /**
   * Sets the length of the right bez tine.
   *
   * @param value Length of the right bez tine.
   */
  public void setRightBezTineLength (String value)
  {
    m_bezTineLength[1] = value;
  }
  
  /**
   * Gets the length of the left trez tine.
   *
   * @return Length of the left trez tine.
   */
  public String getLeftTrezTineLength ()
  {
    return m_trezTineLength[0];
  }
  
  /**
   * Sets the length of the left trez tine.
   *
   * @param value Length of the left trez tine.
   */
  public void setLeftTrezTineLength (String value)
  {
    m_trezTineLength[0] = value;
  }
  
  /**
   * Gets the length of the right trez tine.
   *
   * @return Length of the right trez tine.
   */
  public String getRightTrezTineLength ()
  {
    return m_trezTineLength[1];
  }
  
  /**
   * Sets the length of the right trez tine.
   *
   * @param value Length of the right trez tine.
   */
  public void setRightTrezTineLength (String value)
  {
    m_trezTineLength[1] = value;
  }
  
  /**
   * Gets the length of the left caudel tine.
   *
   * @return Length of the left caudel tine.
   */
  public String getLeftCaudelTineLength ()
  {
    return m_caudelTineLength[0];
  }
  
  /**
   * Sets the length of the left caudel tine.
   *
   * @param value Length of the left caudel tine.
   */
  public void setLeftCaudelTineLength (String value)
  {
    m_caudelTineLength[0] = value;
  }
  
  /**
   * Gets the length of the right caudel tine.
   *
   * @return Length of the right caudel tine.
   */
  public String getRightCaudelTineLength ()
  {
    return m_caudelTineLength[1];
  }

  /**
   * Sets the length of the right caudel tine.
   *
   * @param value Length of the right caudel tine.
   */
  public void setRightCaudelTineLength (String value)
  {
    m_caudelTineLength[1] = value;
  }

  /**
   * Gets the length of the left accessory caudel tine.
   *
   * @return Length of the left accessory caudel tine.
   */
  public String getLeftAccessoryCaudelTineLength (int antlerIdx)
  {
    // antlerIdx must be 0 to 6, because m_accessCaudelTineLength has seven rows. Any other value
    // throws ArrayIndexOutOfBoundsException. Column 0 is the left side.
    return m_accessCaudelTineLength[antlerIdx][0];
  }
  
  /**
   * Sets the length of the left accessory caudel tine.
   *
   * @param value Length of the left accessory caudel tine.
   */
  public void setLeftAccessoryCaudelTineLength (int antlerIdx,String value)
  {
    m_accessCaudelTineLength[antlerIdx][0] = value;
  }
  
  /**
   * Gets the length of the right accessory caudel tine.
   *
   * @return Length of the right accessory caudel tine.
   */
  public String getRightAccessoryCaudelTineLength (int antlerIdx)
  {
    // The same 0 to 6 range applies; column 1 is the right side.
    return m_accessCaudelTineLength[antlerIdx][1];
  }

  /**
   * Sets the length of the right accessory caudel tine.
   *
   * @param value Length of the right accessory caudel tine.
   */
  public void setRightAccessoryCaudelTineLength (int antlerIdx,String value)
  {
    m_accessCaudelTineLength[antlerIdx][1] = value;
  }

  /**
   * Gets the circumference of the basal length.
   *
   * @return Circumference of the basal length.
   */
  public String getLeftBasalCircumference ()
  {
    return m_basalCircumference[0];
  }
  
  /**
   * Sets the circumference of the basal length.
   *
   * @param value Circumference of the basal length.
   */
  public void setLeftBasalCircumference (String value)
  {
    m_basalCircumference[0] = value;
  }
  
  /**
   * Gets the circumference of the basal length.
   *
   * @return Circumference of the basal length.
   */
  public String getRightBasalCircumference ()
  {
    return m_basalCircumference[1];
  }
  
  /**
   * Sets the circumference of the basal length.
   *
   * @param value Circumference of the basal length.
   */
  public void setRightBasalCircumference (String value)
  {
    m_basalCircumference[1] = value;
  }
  
  /**
   * Gets the left C2 measurement.
   *
   * @return Left C2 measurement.
   */
  public String getLeftC2 ()
  {
    return m_c2[0];
  }
  
  /**
   * Sets the left C2 measurement.
   *
   * @param value Left C2 measurement.
   */
  public void setLeftC2 (String value)
  {
    m_c2[0] = value;
  }
  
  /**
   * Gets the right C2 measurement.
   *
   * @return Right C2 measurement.
   */
  public String getRightC2 ()
  {
    return m_c2[1];
  }
  
  /**
   * Sets the right C2 measurement.
   *
   * @param value Right C2 measurement.
   */
  public void setRightC2 (String value)
  {
    m_c2[1] = value;
  }
  
  /**
   * Gets the left C3 measurement.
   *
   * @return Left C3 measurement.
   */
  public String getLeftC3 ()
  {
    return m_c3[0];
  }
  
  /**
   * Sets the left C3 measurement.
   *
   * @param value Left C3 measurement.
   */
  public void setLeftC3 (String value)
  {
    m_c3[0] = value;
  }
  
  /**
   * Gets the right C3 measurement.
   *
   * @return Right C3 measurement.
   */
  public String getRightC3 ()
  {
    return m_c3[1];
  }
  
  /**
   * Sets the right C3 measurement.
   *
   * @param value Right C3 measurement.
   */
  public void setRightC3 (String value)
  {
    m_c3[1] = value;
  }
  
  /**
   * Gets the left C4 measurement.
   *
   * @return Left C4 measurement.
   */
  public String getLeftC4 ()
  {
    return m_c4[0];
  }
  
  /**
   * Sets the left C4 measurement.
   *
   * @param value Left C4 measurement.
   */
  public void setLeftC4 (String value)
  {
    m_c4[0] = value;
  }
  
  /**
   * Gets the right C4 measurement.
   *
   * @return Right C4 measurement.
   */
  public String getRightC4 ()
  {
    return m_c4[1];
  }
  
  /**
   * Sets the right C4 measurement.
   *
   * @param value Right C4 measurement.
   */
  public void setRightC4 (String value)
  {
    m_c4[1] = value;
  }
  
  /**
   * Gets the max width of the antlers.
   *
   * @return Max width of the antlers.
   */
  public String getMaxWidth ()
  {
    return m_maxWidth;
  }

  /**
   * Sets the max width of the antlers.
   *
   * @param value Max width of the antlers.
   */
  public void setMaxWidth (String value)
  {
    m_maxWidth = value;
  }

  /**
   * Gets the inside width of the antlers.
   *
   * @return Inside width of the antlers.
   */
  public String getInsideWidth ()
  {
    return m_insideWidth;
  }

  /**
   * Sets the inside width of the antlers.
   *
   * @param value Inside width of the antlers.
   */
  public void setInsideWidth (String value)
  {
    m_insideWidth = value;
  }

  /**
   * Gets the total points of the antlers.
   *
   * @return Total points of the antlers.
   */
  public String getTotalPoints ()
  {
    return m_totalPoints;
  }

  /**
   * Sets the total points of the antlers.
   *
   * @param value Total points of the antlers.
   */
  public void setTotalPoints (String value)
  {
    m_totalPoints = value;
  }

  /**
   * Gets the left extra typical tine length.
   *
   * @return Left extra typical tine length.
   * @param antlerIdx Index of the antler.
   */
  public String getLeftExtraTypicalTineLength (int antlerIdx)
  {
    // antlerIdx must be 0 to 4, because m_extraTypicalTineLength has only five rows, fewer than
    // the accessory caudel array.
    return m_extraTypicalTineLength[antlerIdx][0];
  }

  /**
   * Sets the left extra typical tine length.
   *
   * @param antlerIdx Index of the antler.
   * @param value New left extra typical tine length.
   */
  public void setLeftExtraTypicalTineLength (int antlerIdx,String value)
  {
    m_extraTypicalTineLength[antlerIdx][0] = value;
  }

  /**
   * Gets the right extra typical tine length.
   *
   * @param antlerIdx Index of the antler.
   * @return Right extra typical tine length.
   */
  public String getRightExtraTypicalTineLength (int antlerIdx)
  {
    // The same 0 to 4 range applies; column 1 is the right side.
    return m_extraTypicalTineLength[antlerIdx][1];
  }

  /**
   * Sets the right extra typical tine length.
   *
   * @param antlerIdx Index of the antler.
   * @param value New right extra typical tine length.
   */
  public void setRightExtraTypicalTineLength (int antlerIdx,String value)
  {
    m_extraTypicalTineLength[antlerIdx][1] = value;
  }

  /**
   * Gets the notes about the measurement.
   *
   * @return Notes about the measurement.
   */
  public String getNotes ()
  {
    return m_notes;
  }

  /**
   * Sets the notes about the measurement.
   *
   * @param value New notes about the measurement.
   */
  public void setNotes (String value)
  {
    m_notes = value;
  }

  /**
   * Gets the total typical score for the left side.
   *
   * @return Total typical score for the left side.
   */
  public String getTotalTypicalLeft ()
  {
    // Every formatted getter recomputes from the stored strings on each call; nothing is cached.
    return m_formatter.format(getTotalTypicalLeftValue());
  }

  /**
   * Gets the total typical score for the right side.
   *
   * @return Total typical score for the right side.
   */
  public String getTotalTypicalRight ()
  {
    return m_formatter.format(getTotalTypicalRightValue());
  }

  /**
   * Gets the typical total.
   *
   * @return Typical total.
   */
  public String getTypicalTotal ()
  {
    return m_formatter.format(getTypicalTotalValue());
  }

  /**
   * Gets the total extra typical score left side.
   *
   * @return Total extra typical score left side.
   */
  public String getTotalExtraTypicalLeft ()
  {
    return m_formatter.format(getTotalExtraTypicalLeftValue());
  }

  /**
   * Gets the total extra typical score right side.
   *
   * @return Total extra typical score right side.
   */
  public String getTotalExtraTypicalRight ()
  {
    return m_formatter.format(getTotalExtraTypicalRightValue());
  }

  /**
   * Gets the extra typical total.
   *
   * @return Extra typical total.
   */
  public String getExtraTypicalTotal ()
  {
    return m_formatter.format(getExtraTypicalTotalValue());
  }

  /**
   * Gets the grand total.
   *
   * @return Grand total.
   */
  public String getGrandTotal ()
  {
    return m_formatter.format(getGrandTotalValue());
  }

  /**
   * Gets the velvet effect.
   *
   * @return Velvet effect.
   */
  public String getVelvetEffect ()
  {
    return m_formatter.format(getVelvetEffectValue());
  }

  /**
   * Gets the net total score.
   *
   * @return Net total score.
   */
  public String getNetTotalScore ()
  {
    return m_formatter.format(getNetTotalScoreValue());
  }

  /**
   * Gets the approximate BC score.
   *
   * @return Approximate BC score.
   */
  public String getApproximateBCScore ()
  {
    return m_formatter.format(getApproximateBCScoreValue());
  }

  /**
   * Gets the percent extra typical.
   *
   * @return Percent extra typical.
   */
  public String getPercentExtraTypical ()
  {
    return m_formatter.format(getPercentExtraTypicalValue());
  }

  /**
   * Gets the total typical left value.
   *
   * @return Total typical left value.
   */
  protected double getTotalTypicalLeftValue ()
  {
    // The left side is index 0 of every two-element array. All seven accessory caudel rows count
    // toward the typical total, while the extra typical rows are summed separately.
    double total = 0.0;
    total += getDoubleValue(m_mainBeamLength[0]);
    total += getDoubleValue(m_browTineLength[0]);
    total += getDoubleValue(m_bezTineLength[0]);
    total += getDoubleValue(m_trezTineLength[0]);
    total += getDoubleValue(m_caudelTineLength[0]);
    for(int idx = 0; idx < 7; idx++)
    {
      total += getDoubleValue(m_accessCaudelTineLength[idx][0]);
    }
    total += getDoubleValue(m_basalCircumference[0]);
    total += getDoubleValue(m_c2[0]);
    total += getDoubleValue(m_c3[0]);
    total += getDoubleValue(m_c4[0]);

    return(total);
  }

  /**
   * Gets the total typical right value.
   *
   * @return Total typical right value.
   */
  protected double getTotalTypicalRightValue ()
  {
    // This mirrors the left total, using index 1 throughout.
    double total = 0.0;
    total += getDoubleValue(m_mainBeamLength[1]);
    total += getDoubleValue(m_browTineLength[1]);
    total += getDoubleValue(m_bezTineLength[1]);
    total += getDoubleValue(m_trezTineLength[1]);
    total += getDoubleValue(m_caudelTineLength[1]);
    for(int idx = 0; idx < 7; idx++)
    {
      total += getDoubleValue(m_accessCaudelTineLength[idx][1]);
    }
    total += getDoubleValue(m_basalCircumference[1]);
    total += getDoubleValue(m_c2[1]);
    total += getDoubleValue(m_c3[1]);
    total += getDoubleValue(m_c4[1]);

    return(total);
  }

  /**
   * Gets the typical total value.
   *
   * @return Typical total value.
   */
  protected double getTypicalTotalValue ()
  {
    // The typical total is left plus right. Each side is the sum of its beams, tines and
    // circumferences.
    return(getTotalTypicalLeftValue() + getTotalTypicalRightValue());
  }

  /**
   * Gets the total extra typical left value.
   *
   * @return Total extra typical left value.
   */
  protected double getTotalExtraTypicalLeftValue ()
  {    
    double total = 0.0;
    // Only the five extra typical rows exist, so the bound is 5 here but 7 for the accessory
    // caudel rows.
    for(int idx = 0; idx < 5; idx++)
    {
      total += getDoubleValue(m_extraTypicalTineLength[idx][0]);
    }
    return(total);
  }

  /**
   * Gets the total extra typical right value.
   *
   * @return Total extra typical right value.
   */
  protected double getTotalExtraTypicalRightValue ()
  {    
    double total = 0.0;
    for(int idx = 0; idx < 5; idx++)
    {
      total += getDoubleValue(m_extraTypicalTineLength[idx][1]);
    }
    return(total);
  }

  /**
   * Gets the extra typical total value.
   *
   * @return Extra typical total value.
   */
  protected double getExtraTypicalTotalValue ()
  {    
    return(getTotalExtraTypicalLeftValue() + getTotalExtraTypicalRightValue());
  }

  /**
   * Gets the grand total value.
   *
   * @return Grand total value.
   */
  protected double getGrandTotalValue ()
  {    
    // The grand total is the typical total plus the extra typical total, and the velvet effect is
    // taken from this figure.
    return(getTypicalTotalValue() + getExtraTypicalTotalValue());
  }

  /**
   * Gets the velvet effect.
   *
   * @return Velvet effect.
   */
  protected double getVelvetEffectValue ()
  {
    // Velvet takes off 2% of the grand total. For example, a grand total of 200 gives an effect of
    // 4 and a net score of 196. When not velvet, the effect is 0 and the net equals the grand
    // total.
    return(m_isVelvet ? (getGrandTotalValue() * .02) : 0.0);
  }

  /**
   * Gets the net total score.
   *
   * @return Net total score.
   */
  protected double getNetTotalScoreValue ()
  {
    // The net score is the grand total less the velvet effect, which is zero unless m_isVelvet is
    // set.
    return(getGrandTotalValue() - getVelvetEffectValue());
  }

  /**
   * Gets the approximate BC score.
   *
   * @return Approximate BC score.
   */
  protected double getApproximateBCScoreValue ()
  {
    // The score is inside width plus net total divided by 2.54. For example, an inside width of 50
    // and a net of 196 give 50 + 77.165 = 127.165. If either value is exactly 0.0, for example a
    // blank inside width, the result is 0.0 instead of a partial figure.
    double insideWidth = getDoubleValue(m_insideWidth);
    double netTotal = getNetTotalScoreValue();
    if((insideWidth != 0.0) && (netTotal != 0.0))
      return(insideWidth + (netTotal / 2.54));
    return(0.0);
  }

  /**
   * Gets the percent extra typical value.
   *
   * @return Percent extra typical value.
   */
  public double getPercentExtraTypicalValue ()
  {
    // The guard for a zero grand total avoids a division by zero, which would give NaN. For
    // example, an extra typical total of 20 against a grand total of 200 gives 10.0.
    double total = getGrandTotalValue();
    if(total == 0.0)
      return 0.0;
    return(getExtraTypicalTotalValue() / total * 100.0);
  }

  /**
   * Gets the double value for the given string.
   *
   * @param stringValue String value to evaluate.
   * @return Value of the string as a double.  If the value can not be converted
   * into a double, then Double.MIN_VALUE will be returned.
   */
  protected static double getDoubleValue (String stringValue)
  {
    // Blank or whitespace-only input counts as 0.0, so unfilled fields add nothing to a total.
    // Input that fails to parse, including null (trim() then throws), falls to the catch and
    // yields Double.MIN_VALUE, the smallest positive double rather than a negative number.
    // Double.parseDouble itself ignores leading and trailing whitespace, so " 12.5 " parses as
    // 12.5.
    try
    {
      if(stringValue.trim().equals(""))
        return(0.0);
      return(Double.parseDouble(stringValue));
    }
    catch(Throwable error)
    {
      return(Double.MIN_VALUE);
    }
  }

  /**
   * Measurement date.
   */
  protected Date m_measurementDate = new Date();

  /**
   * Flag that indicates if the animal was velvet when it was measured.
   */
  protected boolean m_isVelvet = false;
  
  /**
   * String that indicates how the animal was harvested.
   */
  protected String m_harvestType = "";

  /**
   * Date the left antler dropped.
   */
  protected Date m_leftDropDate = new Date();

  /**
   * Date the right antler dropped.
   */
  protected Date m_rightDropDate = new Date();

  /**
   * Left and right main beam length.
   */
  protected String[] m_mainBeamLength = {"",""};

  /**
   * Left and right brow tine length.
   */
  protected String[] m_browTineLength = {"",""};

  /**
   * Left and right bez tine length.
   */
  protected String[] m_bezTineLength = {"",""};

  /**
   * Left and right trez tine length.
   */
  protected String[] m_trezTineLength = {"",""};

  /**
   * Left and right caudel tine length.
   */
  protected String[] m_caudelTineLength = {"",""};

  /**
   * Seven points on left and right accessory caudel tine length.
   */
  protected String[][] m_accessCaudelTineLength = {{"",""},
  {"",""},
  {"",""},
  {"",""},
  {"",""},
  {"",""},{"",""}};

  /**
   * Circumference of the basal length for the left and right antlers.
   */
  protected String[] m_basalCircumference = {"",""};

  /**
   * 2nd circumference of the left and right antlers.
   */
  protected String[] m_c2 = {"",""};

  /**
   * 3rd circumference of the left and right antlers.
   */
  protected String[] m_c3 = {"",""};

  /**
   * 4th circumference of the left and right antlers.
   */
  protected String[] m_c4 = {"",""};

  /**
   * 5 points on the extra typical left and right antler.
   */
  protected String[][] m_extraTypicalTineLength = {{"",""},
  {"",""},
  {"",""},
  {"",""},{"",""}};

  /**
   * Max width of antlers.
   */
  protected String m_maxWidth = "";

  /**
   * Inside width of antlers.
   */
  protected String m_insideWidth = "";

  /**
   * Total points of antlers.
   */
  protected String m_totalPoints = "";

  /**
   * Number formatter that we use to output values.
   */
  protected DecimalFormat m_formatter = new DecimalFormat();

  /**
   * Notes about the measurement.
   */
  protected String m_notes = "";
}
