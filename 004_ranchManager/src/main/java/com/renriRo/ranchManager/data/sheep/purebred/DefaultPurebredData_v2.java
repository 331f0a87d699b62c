/*
 * Holds the version 2 purebred record: the four scalar fields and a 9 by 2 trait grid, stored in a
 * fixed binary order by readObject and writeObject. DefaultPurebredData.convertFromPrevious reads
 * it through its getters to build a version 3 record. Its XML methods do nothing and the change
 * methods return false. convertToDefault and clonePurebredData return null and convertFromDefault
 * changes nothing, so only cloneFromOld fills it from another object.
 */
package com.renriRo.ranchManager.data.sheep.purebred;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.sheep.PurebredData_v3;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

public class DefaultPurebredData_v2 implements PurebredData
   {
   public static final long VERSION=2;
   public String getRegistrationNumber()
      { return m_registrationNumber; }
   public void setRegistrationNumber(String registrationNumber)
      { m_isDirty=true; m_registrationNumber=registrationNumber; }
   public int getPercentage()
      { return m_percentage; }
   public void setPercentage(int value) 
      { m_isDirty=true;  m_percentage=value; }
   public boolean isBloodTyped()
      { return m_isBloodTyped; }
   public void setBloodTyped(boolean value)
      { m_isDirty=true; m_isBloodTyped=value; }
   public String getTraitValue(int y, int x)
      { return m_traits[y][x]; }
   public void setTraitValue(int y, int x, String value)
      { m_isDirty=true; m_traits[y][x]=value; }
   public boolean getDistinguishedDam()
      { return m_distinguishedDam; }
   public void setDistinguishedDam(boolean value)
      { m_isDirty=true; m_distinguishedDam=value; }
   /**
    * Copies each row into a new array, so DefaultPurebredData.convertFromPrevious can keep the
    * returned rows without sharing them with this object.
    */
   public String[][] getTraits()
      { String[][] results = new String[m_traits.length][];
        for (int idx1=0; idx1<m_traits.length; idx1++)
           { results[idx1] = new String[m_traits[idx1].length];
             for (int idx2=0; idx2<m_traits[idx1].length; idx2++)
                results[idx1][idx2] = m_traits[idx1][idx2];
           }
        return results;
      }
   /**
    * Keeps the array itself without setting the dirty flag. readObject and writeObject need at
    * least 9 rows of 2.
    */
   public void setTraits(String[][] value)
      { m_traits=value; }
   public void readObject(DataStream file)  throws java.io.IOException
      {
        m_isDirty=false;
        // The order must mirror writeObject: a UTF string, a boolean, an int, a boolean, then 18
        // trait strings row by row.
        m_registrationNumber = file.readUTF();
        m_distinguishedDam = file.readBoolean();
        m_percentage = file.readInt();
        m_isBloodTyped = file.readBoolean();
        for (int y=0; y<9; y++)
           for (int x=0; x<2; x++)
              m_traits[y][x] = file.readUTF();
      }
    public void writeObject(DataStream file) throws java.io.IOException
      {
        // Cleared because once the call returns, the stream holds these values.
        m_isDirty=false;
        file.writeUTF(m_registrationNumber);
        file.writeBoolean(m_distinguishedDam);
        file.writeInt(m_percentage);
        file.writeBoolean(m_isBloodTyped);
        for (int y=0; y<9; y++)
           for (int x=0; x<2; x++)
              file.writeUTF(m_traits[y][x]);
      }
   /**
    * Writes nothing, and the readXML overloads below likewise leave every field as it is.
    */
   public void writeXML(RMXMLFile file)
      throws java.io.IOException
      {
      }
   public void readXML(RMXMLFile file)
      throws java.io.IOException
      {
      }
   public void readXML(String data)
   {
   }

   public boolean processChangesXML(RMXMLFile file,String incomingDevice, String incomingObjectId)
   throws java.io.IOException
   {
      return false;
   }
   public boolean writeChangesXML(RMXMLFile file,long synchStamp,String targetDevice)
   throws java.io.IOException
   {
      return false;
   }
   /**
    * Returns null, and convertFromDefault below changes nothing.
    */
   public DefaultPurebredData convertToDefault()
      { return null; }
   public void convertFromDefault(DefaultPurebredData data)
      {}
    public PurebredData clonePurebredData()
      {
        // Returns null rather than a copy.
        return null;
      }
    public void cloneFromOld(PurebredData oldData)
      {
        // Throws ClassCastException unless oldData is a PurebredData_v3.
        PurebredData_v3 v3=(PurebredData_v3)oldData;
        m_registrationNumber=v3.getRegistrationNumber();
        m_distinguishedDam=v3.getDistinguishedDam();
        m_isBloodTyped=v3.isBloodTyped();
        m_percentage=v3.getPercentage();
        m_traits=v3.getTraits();
      }
    public boolean isDirty()
      { return m_isDirty; }
   public long getVersion() { return VERSION; }
   public void convertFromPrevious(PurebredData data)
      {  }
      
    private String m_registrationNumber="";
    private boolean m_distinguishedDam=false;
    private int m_percentage=0;
    private boolean m_isBloodTyped=false;
    /**
     * Starts as 9 rows of two empty strings.
     */
    private String[][] m_traits = {{"",""},{"",""},{"",""},{"",""},{"",""},
                       {"",""},{"",""},{"",""},{"",""}};
    private boolean m_isDirty = false;
   }
