package com.renriRo.ranchManager.whiteTailModule.data;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.data.wildlife.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.data.wildlife.purebred.PurebredData;

import java.io.IOException;
import java.util.Vector;

/**
 * This class is the actual implementation of the PurebredData interface it is
 * an example of how to collect extra data into the Purebred data section of the
 * animal that the WildlifeModule does not handle.
 */

public class WhiteTailWildlifeData implements PurebredData
	{
	/**
	 * This is the version of the PurebredData for the WhiteTailWildlifeData
	 * object.
	 */
	static public final long VERSION = 1L;

/**
	 * This method is used to fetch the array of WhiteTailMeasurementData for
	 * this object.
	 */
	public WhiteTailMeasurementData[] getMeasurementData()
		{
		// The array is a snapshot sized to the current vector, so callers can change it without
		// touching the stored list; an empty vector gives a zero-length array.
		WhiteTailMeasurementData retval[] = new WhiteTailMeasurementData[m_measurementData.size()];
		m_measurementData.copyInto(retval);
		return retval;
		}

	/**
	 * This method is used to fetch the registration number of this object.
	 */
	public String getRegistrationNumber()
		{
		return m_registrationNumber;
		}

	/**
	 * This method is used to set the registration number of this object.
	 */
	public void setRegistrationNumber(String data)
		{
		m_isDirty = true;
		m_registrationNumber = data;
		}

	/**
	 * This method is used to fetch the percentage value of this object.
	 */
	public int getPercentage()
		{
		return m_percentage;
		}

	/**
	 * This method is used to set the percentage value of this object.
	 */
	public void setPercentage(int data)
		{
		m_isDirty = true;
		m_percentage = data;
		}

	/**
	 * This method is used to fetch the value of the property distinguishedDam.
	 */
	public boolean getDistinguishedDam()
		{
		return m_distinguishedDam;
		}

	/**
	 * This method is used to set the value of the property distinguishedDam.
	 */
	public void setDistinguishedDam(boolean data)
		{
		m_isDirty = true;
		m_distinguishedDam = data;
		}

	/**
	 * This method is called to initialize a PurebredData object from an external
	 * file. The PurebredData can have no side effect after this call. When the
	 * data lives in memory past this call it should be a result of the file
	 * data.
	 * 
	 * @param file <code>DataStream</code> object that contains the file to be
	 *          read.
	 * @exception IOException if an error occurs while reading the file.
	 */
	public void readObject(DataStream file) throws IOException
		{
		// Reading from file marks the object clean, since its state now matches the stored data.
		m_isDirty = false;
		// Fields are read in exactly the order writeObject writes them: registration number,
		// percentage, count, then each measurement.
		m_registrationNumber = file.readUTF();
		m_percentage = file.readInt();
		
		// The count read here decides how many measurements follow; it must match the count
		// written by writeObject.
		int size = file.readInt();

		// Any measurements held before the read are dropped so the list reflects only the file
		// contents.
		m_measurementData.removeAllElements();
		for (int idx = 0; idx < size; idx++)
			{
			WhiteTailMeasurementData dData = new WhiteTailMeasurementData();
			dData.readObject(file);
			m_measurementData.add(dData);
			}
		}

	/**
	 * This method is used to have a PurebredData object write itself to a file.
	 * 
	 * @param file <code>DataStream</code> object that will be written to.
	 * @exception IOException if an error occurs while writing to the file.
	 */
	public void writeObject(DataStream file) throws IOException
		{
		// Writing marks the object clean because the stored copy now matches memory.
		m_isDirty = false;
		file.writeUTF(m_registrationNumber);
		file.writeInt(m_percentage);
		// The size is written before the entries so readObject knows how many measurements to read
		// back.
		file.writeInt(m_measurementData.size());
		for (int idx = 0; idx < m_measurementData.size(); idx++)
			{
			WhiteTailMeasurementData dData = (WhiteTailMeasurementData) m_measurementData.get(idx);
			dData.writeObject(file);
			}
		}

	/**
	 * This method is used to have a purebred object write itself as XML to the
	 * provided RMXMLFile object.
	 */
	public void writeXML(RMXMLFile file) throws IOException
		{    
	  // The outer PurebredData token carries the module type, and readXML reads through this same
	  // token.
	  file.writeStartToken("PurebredData");
	  file.writeAttrStart();
	  file.writeAttribute("m_moduleType","WhiteTailWildlifeData");
	  file.writeAttrEnd();

	  file.writeStartToken("WhiteTailWildlifeData");
	  file.writeAttrStart();
	  file.writeAttribute("m_registrationNumber",m_registrationNumber);
	  file.writeAttribute("m_percentage",m_percentage);
		file.writeAttrEnd();

		// The measurement list is written after the attributes, matching the order readXML reads
		// them in.
		file.writeList("m_measurementData",m_measurementData);

	  file.writeEndToken("WhiteTailWildlifeData");
	  file.writeEndToken("PurebredData");
		}     

  /**
   * This method is used to have a purebred object read itself as XML from the
   * provided RMXMLFile object.
   */
  public void readXML(RMXMLFile file) throws IOException
    {
		// Only the text inside the PurebredData token is handed to the string form of readXML.
		readXML(file.readThrough("PurebredData"));
    }     
  /**
   * This method is used to have a purebred object read itself as XML from the
   * provided String object.
   */
  public void readXML(String data)
		{
		// Attributes are read before the list count, following the order writeXML uses.
		RMXMLBuffer buf = new RMXMLBuffer(data);
		String attributes = buf.readAttributes();
		m_registrationNumber = RMXMLBuffer.getStringAttribute(attributes,"m_registrationNumber");
		m_percentage = RMXMLBuffer.getIntAttribute(attributes,"m_percentage");
		
		// Unlike readObject, the existing measurements are not cleared here, so parsed entries are
		// appended to any already held.
		int count = buf.readThroughListCount();
		for (int i=0; i<count; i++)
			{
			WhiteTailMeasurementData mData = new WhiteTailMeasurementData();
			mData.readXML(buf.readThrough("WhiteTailMeasurementData"));
			m_measurementData.add(mData);
			}
		}
	/**
	 * This method is responsible for handling the reading of changes from another
	 * database, this is the module specific version it should handle changes
	 * PurebredData module specific changes. This implementation handles none.
	 * 
	 * @param file <code>RMXMLFile</code> with the changes from the remote
	 *          machine.
	 * @param incomingDevice name of the device sending the changes.
	 * @param incomingObjectId id of the object the changes belong to.
	 * @return boolean success.
	 */
	public boolean processChangesXML(RMXMLFile file, String incomingDevice,
			String incomingObjectId) throws IOException
		{
		// Returning false reports that no module specific changes were processed.
		return false;
		}

	/**
	 * This method is responsible for handling the writing of changes of data
	 * owned by the purebred to another database, this is the module specific
	 * version it should handle changes PurebredData module specific changes.
	 * This implementation writes none.
	 * 
	 * @param file <code>RMXMLFile</code> to write the changes to.
	 * @param synchStamp last time a synch took place.
	 * @param targetDevice name of the device receiving the changes.
	 * @return boolean success.
	 */
	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
		{
		// Returning false reports that no module specific changes were written.
		return false;
		}

	/**
	 * This method is used to write the Purebred data out as the default Purebred
	 * data. No items are carried over.
	 */
	public DefaultPurebredData convertToDefault()
		{
		// A fresh default object is returned, so none of this object's fields carry over.
		DefaultPurebredData dpd = new DefaultPurebredData();
		return dpd;
		}

	/**
	 * This method is used to initialize this WhiteTailWildlifeData from a
	 * DefaultPurebredData object, use this method to convert data in default
	 * purebred data items to own data fields.
	 */
	public void convertFromDefault(DefaultPurebredData dpd)
		{
		// For this example no convertion is performed.
		}

	/**
	 * This method is used to make a clone of a purebred data object.
	 */
	public PurebredData clonePurebredData()
		{
		WhiteTailWildlifeData eData = new WhiteTailWildlifeData();
		// Each measurement is cloned so the copy does not share measurement objects with this
		// instance.
		eData.m_measurementData = new Vector(m_measurementData.size(), 1);
		for (int idx = 0; idx < m_measurementData.size(); idx++)
			eData.m_measurementData.add( ((WhiteTailMeasurementData) m_measurementData.get(idx)).cloneMeasurementDate());
		eData.m_distinguishedDam = m_distinguishedDam;
		eData.m_percentage = m_percentage;
		// The dirty flag is copied too, so a clone of unsaved data still reports itself as dirty.
		eData.m_isDirty = m_isDirty;
		eData.m_registrationNumber = m_registrationNumber;
		return eData;
		}

	public void cloneFromOld(PurebredData old)
		{
		}
		
	/**
	 * This method if used to find out if the purebred data is dirty.
	 */
	public boolean isDirty()
		{
		return m_isDirty;
		}

	/**
	 * This method is used to find out the version of the purebred data.
	 */
	public long getVersion()
		{
		return VERSION;
		}

	/**
	 * This method is used to convert version of PurebredData to another version.
	 * When this method is called it is the responsibility of the purebreddata to
	 * convert from the previous version.
	 */
	public void convertFromPrevious(PurebredData previous)
		{
		// Does nothing this is basic version
		}

	/**
	 * This method is used to add a measurement to the WhiteTailWildlifeData.
	 */
	public void addMeasurement(WhiteTailMeasurementData m)
		{
		// Every change to the list or a field sets the dirty flag so isDirty reports unsaved
		// edits.
		m_measurementData.add(m);
		m_isDirty = true;
		}

	/**
	 * This method is used to remove a measurement from the WhiteTailWildlifeData.
	 */
	public void removeMeasurementData(WhiteTailMeasurementData w)
		{
		// Removal uses the vector's equals lookup and removes only the first match; a missing
		// entry leaves the list unchanged but still marks it dirty.
		m_measurementData.remove(w);
		m_isDirty = true;
		}

	/**
	 * This method is used to replace a WhiteTailMeasurementData measurement with
	 * a new one.
	 */
	public void updateMeasurementData(WhiteTailMeasurementData oldMeasurementData, WhiteTailMeasurementData newMeasurementData)
		{
		// The replacement is appended at the end, not placed where the old entry was.
		m_measurementData.remove(oldMeasurementData);
		m_measurementData.add(newMeasurementData);
		m_isDirty = true;
		}

	private String m_registrationNumber = "";
	private boolean m_distinguishedDam = false;
	private int m_percentage = 0;
	private Vector m_measurementData = new Vector(5, 3);
	private boolean m_isDirty = false;
	}
