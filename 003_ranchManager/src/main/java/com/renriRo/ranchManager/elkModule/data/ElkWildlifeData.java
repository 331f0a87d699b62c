package com.renriRo.ranchManager.elkModule.data;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.data.wildlife.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.data.wildlife.purebred.PurebredData;

import java.io.IOException;
import java.util.Vector;

/**
 * Elk wildlife data is a PurebredData for Elk.  It is used to register a
 * purebred as a elk.
 */
public class ElkWildlifeData implements PurebredData {

    /**
     * Any change to the binary or XML layout needs a new value here.
     */
    public static final long VERSION = 1;
	//data
    private String m_registrationNumber = "";
    private boolean m_distinguishedDam = false;
    private int m_percentage = 0;
    /**
     * Starts with room for 5 measurements and grows by 3, so the sixth makes the capacity 8.
     */
    private Vector m_measurementData = new Vector(5, 3);

	/**
	 * Set by every setter and measurement change, cleared by readObject and writeObject, untouched
	 * by readXML.
	 */
	private boolean m_isDirty = false;    // is dirty flag is set when the underlying data is changed.

	/**
	 * Returns all the measurements associated with this animal.
	 */
    public ElkMeasurementData[] getMeasurementData() {
        // Returns a new array on each call, so callers can reorder it without touching the stored
        // list; the elements themselves are shared.
        ElkMeasurementData[] holder = new ElkMeasurementData[m_measurementData.size()];
        // The array is sized to the current count, so it is filled exactly.
        m_measurementData.copyInto(holder);
        return holder;
    }

	/**
	 * Returns the registration number for the animal.
	 */
	public String getRegistrationNumber() {
		return m_registrationNumber;
    }
    
	/**
	 * Sets the registration number for the animal.
	 */
	public void setRegistrationNumber(String number) {
		m_isDirty = true;
		m_registrationNumber = number;
   	}

	/**
	 * Returns the percentage of purebred-ness of the animal.
	 */
	public int getPercentage() {
		return m_percentage;
    }

	/**
	 * Sets the percentage of the purebred-ness of the animal.
	 */
	public void setPercentage(int percent) {
		m_isDirty = true;
		m_percentage = percent;
	}

	/**
	 * Returns true if the animal came from a distinguished dam.
	 */
	public boolean getDistinguishedDam() {
		return m_distinguishedDam;
    }

	/**
	 * Sets if the animal came from a distinguished dam.
	 */
	public void setDistinguishedDam(boolean isDistinguishedDam) {
        m_isDirty = true;
        m_distinguishedDam = isDistinguishedDam;
    }

	/**
	 * Instructs the object to perform the read from the underlying data stream.
	 * @param fis Underlying stream to read from.
	 */
	public void readObject(DataStream fis) throws IOException {
		// Data just read matches the stream, so the object starts clean.
		m_isDirty = false;
		// The first two fields come in the same order as in DefaultPurebredData.
		m_registrationNumber = fis.readUTF();
		m_percentage = fis.readInt();
		// The binary layout is registration number, percentage, measurement count, then each
		// measurement; it must stay in step with writeObject, and the distinguished dam flag is
		// not part of it.
		int size = fis.readInt();
		// Clears old measurements so a re-read replaces the list rather than appending to it.
		m_measurementData.removeAllElements();
		// A count of zero or less reads no measurements and leaves the list empty.
		for (int i = 0; i < size; i++) {
			ElkMeasurementData data = new ElkMeasurementData();
			data.readObject(fis);
			m_measurementData.add(data);
		}
	}

	/**
	 * Causes the object to write its data to the given stream.
	 * @param fos Stream to write to.
	 */
	public void writeObject(DataStream fos) throws IOException {
		// Writing counts as saving, so the dirty flag is cleared before the fields go out.
		m_isDirty = false;
		fos.writeUTF(m_registrationNumber);
		fos.writeInt(m_percentage);
		fos.writeInt(m_measurementData.size());
		// Measurements go out in list order, and readObject reads them back in that order.
		for (int i = 0; i < m_measurementData.size(); i++) {
			((ElkMeasurementData)m_measurementData.get(i)).writeObject(fos);
		}
	}

	/**
	 * Writes the class information in XML format for synchronization.
	 * @param fos XML Stream to write to.
	 */
	public void writeXML(RMXMLFile fos) throws IOException {
		fos.writeStartToken("PurebredData");
		fos.writeAttrStart();
		// The module type and element names spelled here are what readers of the sync file look
		// for; changing their spelling breaks matching with existing files.
		fos.writeAttribute("m_moduleType", "ElkWildlifeData");
		fos.writeAttrEnd();
		fos.writeStartToken("ElkWildlifeData");
		fos.writeAttrStart();
		// The distinguished dam flag is not written to XML either.
		fos.writeAttribute("m_registrationNumber", m_registrationNumber);
		fos.writeAttribute("m_percentage", m_percentage);
		fos.writeAttrEnd();
		// readXML reads this list back with readThroughListCount.
		fos.writeList("m_measurementData", m_measurementData);
		fos.writeEndToken("ElkWildlifeData");
		fos.writeEndToken("PurebredData");
	}

	/**
	 * Instructs the class to undertake a full XML read for synchronization.
	 * @param fis XML stream to read from.
	 */
	public void readXML(RMXMLFile fis) throws IOException {
		// Consumes everything up to the closing PurebredData token and hands the text to the
		// buffer parser.
		String buffer = fis.readThrough("PurebredData");

		//Get the real object.
		readXML(buffer);
	}

	/**
	 * Instructs the class to undertake a full XML read for synchronization.
	 * @param buffer Contains the XML data.
	 */
	public void readXML(String buffer) {
		// Only registration number, percentage and measurements are restored; the dirty flag is
		// left as it was.
		RMXMLBuffer fis = new RMXMLBuffer(buffer);
		String attBuffer = fis.readAttributes();
		m_registrationNumber = RMXMLBuffer.getStringAttribute(attBuffer, "m_registrationNumber");
		m_percentage = RMXMLBuffer.getIntAttribute(attBuffer, "m_percentage");

		// Unlike readObject, this does not clear the list first, so reading twice into one object
		// keeps the earlier measurements as well.
		int count = fis.readThroughListCount();
		for (int i = 0; i < count; i++) {
			ElkMeasurementData data = new ElkMeasurementData();
			// Each measurement gets only the text up to its own closing token.
			data.readXML(fis.readThrough("ElkMeasurementData"));
			m_measurementData.add(data);
		}
	}

	/**
	 * Processes any changes since last synchronization.
	 * @param fis XMLStream to read changes from
	 * @param deviceName Name of the device originating the changes.
	 * @param remoteID ID of the object originating the changes.
	 * @return Always false.
	 */
	public boolean processChangesXML(RMXMLFile fis, String deviceName, String remoteID) throws IOException {
		// Nothing is read from the file, and false reports that no changes were taken in.
		return false;
	}

	/**
	 * Writes the changes since the specified date to the file.
	 * @param fos XMLStream to write to
	 * @param lastChangeDate Date we should do changes from
	 * @param deviceName Name of the device to write to.
	 * @return Always false.
	 */
	public boolean writeChangesXML(RMXMLFile fos, long lastChangeDate, String deviceName) throws IOException {
		// Nothing is written to the file.
		return false;
	}

    /**
     * Converts the wildlifeData to the purebred default.
     * @return the converted data.
     */
    public DefaultPurebredData convertToDefault() {
        // Returns an empty default; none of this object's fields are carried over.
        DefaultPurebredData rawData = new DefaultPurebredData();
        return rawData;
    }

    /**
     * Converts from the raw report into the specific wildlife type for this animal.
     * @param data The raw data.
     */
    public void convertFromDefault(DefaultPurebredData data) {
        //No import possible from the default data.
        return;
    }

	/**
	 * Makes a clone of this ElkWildlifeData.
	 */
    public PurebredData clonePurebredData() {
        ElkWildlifeData data = new ElkWildlifeData();
        // Each measurement is cloned, so edits to the copy's measurements do not reach this
        // object; the registration string is shared, which is harmless as strings are immutable.
        data.m_measurementData = new Vector(m_measurementData.size(),1);
        for (int i = 0; i < m_measurementData.size(); i++) {
            data.m_measurementData.add(((ElkMeasurementData)m_measurementData.get(i)).cloneMeasurementDate());
        }
        data.m_distinguishedDam = m_distinguishedDam;
        data.m_percentage = m_percentage;
        // Unlike the DefaultPurebredData copy, this copy keeps the dirty flag.
        data.m_isDirty = m_isDirty;
        data.m_registrationNumber = m_registrationNumber;
        return data;
    }

	/**
	 * Takes the generic purebredData and makes a copy into this class.
	 * @param oldData The old data.
	 */
    public void cloneFromOld(PurebredData oldData) {
        // Nothing is copied from the older data.
        return;
    }

	/**
	 * Identifies if the underlying data has been changed.
	 */
	public boolean isDirty() {
		return m_isDirty;
	}

	/**
	 * Returns the version number
	 */
	public long getVersion() {
		return VERSION;
	}

    /**
     * Converts from the previous version, possibly a different object.
     * @param oldData The previous version, possibly a totally different object.
     */
    public void convertFromPrevious(PurebredData oldData) {
    }

	/**
	 * Adds a new measurement to the underlying data.
     * @param data ElkMeasurementData to add.
	 */
    public void addMeasurement(ElkMeasurementData data) {
        // The object itself is stored, not a copy, so later edits to it change this data without
        // setting the flag.
        m_measurementData.add(data);
        m_isDirty = true;
    }

	/**
	 * Removes specific measurement data.
	 * @param data ElkMeasurementData to remove.
	 */
    public void removeMeasurementData(ElkMeasurementData data) {
        // Removal uses equals on the measurement; the flag is set even when nothing matched.
        m_measurementData.remove(data);
        m_isDirty = true;
    }

	/**
	 * Replaces measurement data with new data.    
	 * @param oldData ElkMeasurementData to remove.
     * @param newData ElkMeasurementData to add.
	*/
    public void updateMeasurementData(ElkMeasurementData oldData, ElkMeasurementData newData) {
        // The replacement goes to the end of the list, not into the old position.
        m_measurementData.remove(oldData);
        m_measurementData.add(newData);
		m_isDirty = true;
    }
}
