/*
 * Holds one animal's purebred record in its current, version 3 form: a registration number, a
 * distinguished-dam flag, an int percentage code, a blood-typed flag and a 17 by 2 grid of trait
 * strings. The same fields move three ways: in a fixed binary order through readObject and
 * writeObject, as two nested XML elements through writeXML and readXML, and from older records
 * through convertFromPrevious (version 2) and cloneFromOld (PurebredData_v3). Every setter except
 * setTraits raises a dirty flag, and the binary read and write clear it.
 */
package com.renriRo.ranchManager.data.sheep.purebred;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.sheep.PurebredData_v3;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

public class DefaultPurebredData implements PurebredData
   {
   /**
    * getVersion reports this number, while the version 1 and version 2 classes report 1 and 2.
    */
   public static final long VERSION=3;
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
    * Builds a new array for each row and copies the strings into it, so a caller that edits the
    * result cannot change this record's grid.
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
    * Keeps the caller's array itself and leaves the dirty flag alone. The stream and XML methods
    * index rows 0 to 16 and columns 0 to 1, so the array needs at least that shape.
    */
   public void setTraits(String[][] value)
      { m_traits=value; }
   public void readObject(DataStream file)  throws java.io.IOException
      {
        // Cleared first because the fields about to be loaded are exactly what the stream holds.
        m_isDirty=false;
        // The read order must mirror writeObject: a UTF string, a boolean, an int, a boolean, then
        // 34 trait strings read row by row (y0x0, y0x1, y1x0 and so on to y16x1).
        m_registrationNumber = file.readUTF();
        m_distinguishedDam = file.readBoolean();
        m_percentage = file.readInt();
        m_isBloodTyped = file.readBoolean();
        for (int y=0; y<17; y++)
           for (int x=0; x<2; x++)
              m_traits[y][x] = file.readUTF();
      }
    public void writeObject(DataStream file) throws java.io.IOException
      {
        // Cleared because once the call returns, the stream holds the current values.
        m_isDirty=false;
        file.writeUTF(m_registrationNumber);
        file.writeBoolean(m_distinguishedDam);
        file.writeInt(m_percentage);
        file.writeBoolean(m_isBloodTyped);
        for (int y=0; y<17; y++)
           for (int x=0; x<2; x++)
              file.writeUTF(m_traits[y][x]);
      }
   public void writeXML(RMXMLFile file)
      throws java.io.IOException
      {
        // An outer PurebredData element names this class in its m_moduleType attribute, and the
        // values go in an inner DefaultPurebredData element.
        file.writeStartToken("PurebredData");
        file.writeAttrStart();
        file.writeAttribute("m_moduleType","DefaultPurebredData");
        file.writeAttrEnd();
        
        file.writeStartToken("DefaultPurebredData");
        file.writeAttrStart();
        file.writeAttribute("m_registrationNumber",m_registrationNumber);
        file.writeAttribute("m_distinguishedDam",m_distinguishedDam);
        file.writeAttribute("m_percentage",m_percentage);
        file.writeAttribute("m_isBloodTyped",m_isBloodTyped);
        // Each trait cell becomes an attribute named from its indexes, so row 3 column 1 is
        // written as y3x1.
        for (int y=0; y<17; y++)
           for (int x=0; x<2; x++)
              file.writeAttribute("y"+y+"x"+x,m_traits[y][x]);
        file.writeAttrEnd();
        file.writeEndToken("DefaultPurebredData");
        file.writeEndToken("PurebredData");
      }
   /**
    * Hands the text that readThrough returns for the PurebredData element to the string overload
    * below.
    */
   public void readXML(RMXMLFile file)
      throws java.io.IOException
      { readXML(file.readThrough("PurebredData")); }
   public void readXML(String data)
      {
        // Each value is looked up by the attribute name that writeXML gave it, and the dirty flag
        // is left as it was.
        m_registrationNumber = RMXMLFile.getStringAttribute(data,"m_registrationNumber");
        m_distinguishedDam = RMXMLFile.getBooleanAttribute(data,"m_distinguishedDam");
        m_percentage = RMXMLFile.getIntAttribute(data,"m_percentage");
        m_isBloodTyped = RMXMLFile.getBooleanAttribute(data,"m_isBloodTyped");
        for (int y=0; y<17; y++)
           for (int x=0; x<2; x++)
              m_traits[y][x] = RMXMLFile.getStringAttribute(data,"y"+y+"x"+x);
      }
   public boolean processChangesXML(RMXMLFile file,String incomingDevice, String incomingObjectId)
      throws java.io.IOException
      {
      // Reports that no change was applied, and nothing is read from file.
      return false;
      }
   public boolean writeChangesXML(RMXMLFile file,long synchStamp,String targetDevice)
      throws java.io.IOException
      {
      // Reports that nothing was written, and file is left as it is.
      return false;
      }
   /**
    * Returns this object itself, so a change made through the result changes this record.
    */
   public DefaultPurebredData convertToDefault()
      { return this; }
   public void convertFromDefault(DefaultPurebredData data)
      { m_registrationNumber=data.m_registrationNumber;
        m_distinguishedDam=data.m_distinguishedDam;
        m_isBloodTyped=data.m_isBloodTyped;
        m_percentage = data.m_percentage;
        m_traits=data.m_traits;
      }
    /**
     * The copy gets its own copy of m_traits; setTraitValue on one leaves the other as it is.
     */
    public PurebredData clonePurebredData()
      {
        DefaultPurebredData clone = new DefaultPurebredData();
        clone.m_registrationNumber=m_registrationNumber;
        clone.m_distinguishedDam=m_distinguishedDam;
        clone.m_isBloodTyped=m_isBloodTyped;
        clone.m_percentage=m_percentage;
        clone.m_traits=getTraits();
        return clone;
      }
    public void cloneFromOld(PurebredData oldData)
      {
        // Throws ClassCastException unless oldData is a PurebredData_v3, and the grid is whatever
        // that object's getTraits returns.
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
   /**
    * Throws ClassCastException unless data is a DefaultPurebredData_v2; its 9 trait rows become
    * the first rows of the 17.
    */
   public void convertFromPrevious(PurebredData data)
      {DefaultPurebredData_v2 old = (DefaultPurebredData_v2 )data; 
       m_registrationNumber = old.getRegistrationNumber(); 
       m_distinguishedDam=old.getDistinguishedDam();
       m_isBloodTyped=old.isBloodTyped();
       m_percentage=old.getPercentage();
       String[][] traits = old.getTraits();
       // Rows from 9 up keep their current contents, which are empty strings on a new object. Each
       // copied row comes from old.getTraits, which builds fresh row arrays.
       for (int y=0; y<traits.length; y++) m_traits[y]=traits[y];
      }
      
    private String m_registrationNumber="";
    private boolean m_distinguishedDam=false;
    private int m_percentage=0;
    private boolean m_isBloodTyped=false;
    /**
     * Starts as 17 rows of two empty strings.
     */
    private String[][] m_traits = {{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},
                                  {"",""},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""}};
    private String m_index="";
    /**
     * Every setter except setTraits sets this flag, and readObject and writeObject clear it.
     * readXML and the convert and clone methods leave it as it is.
     */
    private boolean m_isDirty = false;
   }
