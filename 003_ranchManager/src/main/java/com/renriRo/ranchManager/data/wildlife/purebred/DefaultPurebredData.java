/*
 * Holds a registration number and an integer percentage, with a dirty flag that each setter raises
 * and each binary read or write clears. The binary form is the UTF number followed by the int
 * percentage, in the same order in both directions. The XML form nests a DefaultPurebredData
 * element inside a PurebredData wrapper whose m_moduleType attribute names this class; reading
 * consumes the wrapper and takes both values from the inner attributes. convertToDefault hands out
 * the object itself, so later changes through the result change it too.
 */
package com.renriRo.ranchManager.data.wildlife.purebred;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

/**
 * The purebred data of an animal whose breed has no purebred module, and the common form the
 * modules convert through: a registration number and a percentage.
 */
public class DefaultPurebredData implements PurebredData
   {
   public static final long VERSION=1;
   public String getRegistrationNumber()
      { return m_registrationNumber; }
   public void setRegistrationNumber(String registrationNumber)
      { m_isDirty=true; m_registrationNumber=registrationNumber; }
   public int getPercentage()
      { return m_percentage; }
   public void setPercentage(int value)
      { m_isDirty=true;  m_percentage=value; }
   public void readObject(DataStream file)  throws java.io.IOException
      {
        // Data just loaded matches the stream, so it starts clean.
        m_isDirty=false;
        m_registrationNumber = file.readUTF();
        m_percentage = file.readInt();
      }
   public void writeObject(DataStream file) throws java.io.IOException
      {
        // The flag is cleared before writing, so the data counts as saved even if a write then
        // throws.
        m_isDirty=false;
        file.writeUTF(m_registrationNumber);
        file.writeInt(m_percentage);
      }
   public void writeXML(RMXMLFile file)
      throws java.io.IOException
      {
        file.writeStartToken("PurebredData");
        file.writeAttrStart();
        // The wrapper's m_moduleType attribute names which PurebredData implementation wrote the
        // inner element.
        file.writeAttribute("m_moduleType","DefaultPurebredData");
        file.writeAttrEnd();

        file.writeStartToken("DefaultPurebredData");
        file.writeAttrStart();
        file.writeAttribute("m_registrationNumber",m_registrationNumber);
        file.writeAttribute("m_percentage",m_percentage);
        file.writeAttrEnd();
        file.writeEndToken("DefaultPurebredData");
        file.writeEndToken("PurebredData");
      }
   public void readXML(RMXMLFile file)
      throws java.io.IOException
      { readXML(file.readThrough("PurebredData")); }
   public void readXML(String data)
      {
        // Both values are looked up by attribute name in the text read through the wrapper; the
        // dirty flag is left unchanged.
        m_registrationNumber = RMXMLFile.getStringAttribute(data,"m_registrationNumber");
        m_percentage = RMXMLFile.getIntAttribute(data,"m_percentage");
      }
   public boolean processChangesXML(RMXMLFile file,String incomingDevice, String incomingObjectId)
      throws java.io.IOException
      {
      // Returns false because no change-based synchronization is done for this data.
      return false;
      }
   public boolean writeChangesXML(RMXMLFile file,long synchStamp,String targetDevice)
      throws java.io.IOException
      {
      return false;
      }
   /**
    * Returns this instance, not a copy, so the caller shares its state.
    */
   public DefaultPurebredData convertToDefault()
      { return this; }
   /**
    * Copies both fields directly and, unlike the setters, leaves the dirty flag as it was.
    */
   public void convertFromDefault(DefaultPurebredData data)
      { m_registrationNumber=data.m_registrationNumber;
        m_percentage = data.m_percentage;
      }
    public PurebredData clonePurebredData()
      {
        // The clone starts with the dirty flag false, whatever this object's flag is.
        DefaultPurebredData clone = new DefaultPurebredData();
        clone.m_registrationNumber=m_registrationNumber;
        clone.m_percentage=m_percentage;
        return clone;
      }
    /**
     * There is no older form of the wildlife purebred data to copy from.
     */
    public void cloneFromOld(PurebredData oldData)
      {
      }
    public boolean isDirty()
      { return m_isDirty; }
   public long getVersion() { return VERSION; }
   /**
    * This is the first version, so there is nothing to convert from.
    */
   public void convertFromPrevious(PurebredData data)
      {
      }

    /**
     * An object that was never set or read writes an empty number and a zero percentage.
     */
    private String m_registrationNumber="";
    private int m_percentage=0;
    private boolean m_isDirty = false;
   }
