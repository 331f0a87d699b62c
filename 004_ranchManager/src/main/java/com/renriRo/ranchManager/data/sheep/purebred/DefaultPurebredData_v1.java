/*
 * Holds the version 1 purebred record: the same four scalar fields as the later versions, plus a 9
 * by 2 trait grid and a 9 by 6 m_progency grid. Only the binary form carries data: readObject and
 * writeObject share one fixed order, while the XML methods do nothing and the change methods
 * return false. The record can be filled from a DefaultPurebredData or from a PurebredData_v3, but
 * convertToDefault returns null, so it never yields a current record itself.
 */
package com.renriRo.ranchManager.data.sheep.purebred;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.sheep.PurebredData_v3;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

public class DefaultPurebredData_v1 implements PurebredData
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
   public boolean isBloodTyped()
      { return m_isBloodTyped; }
   public void setBloodTyped(boolean value)
      { m_isDirty=true; m_isBloodTyped=value; }
   public String getTraitValue(int y, int x)
      { return m_traits[y][x]; }
   public void setTraitValue(int y, int x, String value)
      { m_isDirty=true; m_traits[y][x]=value; }
   public String getProgencyValue(int y, int x)
      { return m_progency[y][x]; }
   public void setProgencyValue(int y, int x, String value)
      { m_isDirty=true; m_progency[y][x]=value; }
   public boolean getDistinguishedDam()
      { return m_distinguishedDam; }
   public void setDistinguishedDam(boolean value)
      { m_isDirty=true; m_distinguishedDam=value; }
   /**
    * Copies each row into a new array, so the caller cannot change the stored grid.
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
    * Keeps the given array itself without setting the dirty flag. The stream methods need at least
    * 9 rows of 2.
    */
   public void setTraits(String[][] value)
     { m_traits=value; }
   /**
    * Uses the same row-by-row copy as getTraits, here for the 9 by 6 m_progency grid.
    */
   public String[][] getProgency()
     { String[][] results = new String[m_progency.length][];
       for (int idx1=0; idx1<m_progency.length; idx1++)
         { results[idx1] = new String[m_progency[idx1].length];
           for (int idx2=0; idx2<m_progency[idx1].length; idx2++)
             results[idx1][idx2] = m_progency[idx1][idx2];
         }
       return results;
     }
   /**
    * Kept as given. The stream methods need at least 9 rows of 6.
    */
   public void setProgency(String[][] value)
     { m_progency=value; }
   public void readObject(DataStream file) throws java.io.IOException
      {
        // Cleared first because the fields are about to match the stream.
        m_isDirty=false;
        // The order must mirror writeObject: a UTF string, a boolean, an int, a boolean, 18 trait
        // strings row by row, then 54 m_progency strings row by row.
        m_registrationNumber = file.readUTF();
        m_distinguishedDam = file.readBoolean();
        m_percentage = file.readInt();
        m_isBloodTyped = file.readBoolean();
        for (int y=0; y<9; y++)
           for (int x=0; x<2; x++)
              m_traits[y][x] = file.readUTF();
        for (int y=0; y<9; y++)
           for (int x=0; x<6; x++)
              m_progency[y][x] = file.readUTF();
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
        for (int y=0; y<9; y++)
           for (int x=0; x<6; x++)
              file.writeUTF(m_progency[y][x]);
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
    * Returns null, so callers get no current record from this version.
    */
   public DefaultPurebredData convertToDefault()
      { return null; }
   public void convertFromDefault(DefaultPurebredData data)
      { m_registrationNumber = data.getRegistrationNumber();
        m_distinguishedDam = data.getDistinguishedDam();
        m_isBloodTyped = data.isBloodTyped();
        m_percentage = data.getPercentage();
        m_traits = data.getTraits();
      }
    /**
     * The copy gets its own copies of both arrays.
     */
    public PurebredData clonePurebredData()
    {
       DefaultPurebredData_v1 clone = new DefaultPurebredData_v1();
       clone.m_registrationNumber=m_registrationNumber;
       clone.m_distinguishedDam=m_distinguishedDam;
       clone.m_isBloodTyped=m_isBloodTyped;
       clone.m_percentage=m_percentage;
       clone.m_traits=getTraits();
       clone.m_progency=getProgency();
       return clone;
    }
    public void cloneFromOld(PurebredData oldData)
    {
      // Throws ClassCastException unless oldData is a PurebredData_v3, and both grids are whatever
      // that object's getters return.
      PurebredData_v3 v3=(PurebredData_v3)oldData;
      m_registrationNumber=v3.getRegistrationNumber();
      m_distinguishedDam=v3.getDistinguishedDam();
      m_isBloodTyped=v3.isBloodTyped();
      m_percentage=v3.getPercentage();
      m_traits=v3.getTraits();
      m_progency=v3.getProgency();
    }
    public boolean isDirty()
       { return m_isDirty; }
    public long getVersion() { return VERSION; }
   /**
    * Leaves every field unchanged.
    */
   public void convertFromPrevious(PurebredData data)
      { }
    private String m_registrationNumber="";
    private boolean m_distinguishedDam=false;
    private int m_percentage=0;
    private boolean m_isBloodTyped=false;
    /**
     * Starts as 9 rows of two empty strings.
     */
    private String[][] m_traits = {{"",""},{"",""},{"",""},{"",""},{"",""},
                             {"",""},{"",""},{"",""},{"",""}};
    /**
     * Starts as 9 rows of six empty strings, and the stream order puts it after all the traits.
     */
    private String[][] m_progency={{"","","","","",""},{"","","","","",""},{"","","","","",""},
                             {"","","","","",""},{"","","","","",""},{"","","","","",""},
                             {"","","","","",""},{"","","","","",""},{"","","","","",""}};
    /**
     * Setters other than setTraits and setProgency raise this flag, and readObject and writeObject
     * clear it.
     */
    private boolean m_isDirty = false;
   }
