package com.renriRo.ranchManager.elkModule.data;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;

/*
 *
 * A class to represent all the measurement data
 * taken off of an individual elk antler.
 *
 */
public class ElkMeasurementData implements Serializable, RandomIOCapable, XMLSerializable
{
	/**
	 * Constructor
	 */
	public ElkMeasurementData()
	{
		// Displayed totals keep at most three fractional digits, so a sum such as 12.34567 is
		// shown as 12.346. The formatter uses the default locale, so separators vary with the
		// platform setting.
		m_formatter.setMaximumFractionDigits(3);
	}

	//--------------------------------------------------------------------------------
	// RandomIOCapable

	public void readObject(DataStream file) throws IOException
	{
		// Fields are read in the same order writeObject writes them, with no length or version
		// marker, so adding, removing or reordering a field here must be matched there, and data
		// written before such a change will not read back. Fresh Date objects are created so a
		// read never writes into a Date shared with another object.
		m_measurementDate = new Date();
		m_measurementDate.readObject(file);
		m_isVelvet = file.readBoolean();

		m_harvestType = file.readUTF();

		m_leftDropDate = new Date();
		m_leftDropDate.readObject(file);

		m_rightDropDate = new Date();
		m_rightDropDate.readObject(file);

		// Index 0 is the left antler and index 1 the right one throughout the class; each side
		// writes all nine per-side values before the other side starts.
		for (int side = 0; side < 2; side++)
		{
			m_mainBeamLength[side] = file.readUTF();
			m_browTineLength[side] = file.readUTF();
			m_bezTineLength[side] = file.readUTF();
			m_trezTineLength[side] = file.readUTF();
			m_caudelTineLength[side] = file.readUTF();
			m_basalCircumference[side] = file.readUTF();
			m_c2[side] = file.readUTF();
			m_c3[side] = file.readUTF();
			m_c4[side] = file.readUTF();
		}

		// Accessory caudal tines have seven slots per side and extra typical tines five, so both
		// share one loop of seven and the extra typical read is skipped once tineNo reaches 5. The
		// stream order is therefore interleaved: access[0][L], extra[0][L], access[0][R],
		// extra[0][R], and so on, then access[5..6] alone. writeObject must keep exactly this
		// order and count or every later field is misread.
		for (int tineNo = 0; tineNo < 7; tineNo++)
		{
			for (int side = 0; side < 2; side++)
			{
				m_accessCaudelTineLength[tineNo][side] = file.readUTF();
				if (tineNo < 5)
				{
					m_extraTypicalTineLength[tineNo][side] = file.readUTF();
				}
			}
		}

		// m_notes is not part of the binary stream, the XML form or the clone, so it is lost on
		// any save, load or copy.
		m_maxWidth = file.readUTF();
		m_insideWidth = file.readUTF();
		m_totalPoints = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException
	{
		// Every string written here must be non-null because writeUTF cannot encode null; the
		// setters accept null, so a null from a caller surfaces only at save time. writeUTF also
		// limits each encoded string to 65535 bytes.
		m_measurementDate.writeObject(file);
		file.writeBoolean(m_isVelvet);

		file.writeUTF(m_harvestType);

		m_leftDropDate.writeObject(file);
		m_rightDropDate.writeObject(file);

		for (int side = 0; side < 2; side++)
		{
			file.writeUTF(m_mainBeamLength[side]);
			file.writeUTF(m_browTineLength[side]);
			file.writeUTF(m_bezTineLength[side]);
			file.writeUTF(m_trezTineLength[side]);
			file.writeUTF(m_caudelTineLength[side]);
			file.writeUTF(m_basalCircumference[side]);
			file.writeUTF(m_c2[side]);
			file.writeUTF(m_c3[side]);
			file.writeUTF(m_c4[side]);
		}

		for (int tineNo = 0; tineNo < 7; tineNo++)
		{
			for (int side = 0; side < 2; side++)
			{
				file.writeUTF(m_accessCaudelTineLength[tineNo][side]);
				if (tineNo < 5)
				{
					file.writeUTF(m_extraTypicalTineLength[tineNo][side]);
				}
			}
		}

		file.writeUTF(m_maxWidth);
		file.writeUTF(m_insideWidth);
		file.writeUTF(m_totalPoints);
	}

	//--------------------------------------------------------------------------------
	// XMLSerializable

	@SuppressWarnings("boxing")
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("ElkMeasurementData");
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
		file.writeAttribute("m_bezTineLength[0]", m_bezTineLength[0]);
		file.writeAttribute("m_bezTineLength[1]", m_bezTineLength[1]);
		file.writeAttribute("m_trezTineLength[0]", m_trezTineLength[0]);
		file.writeAttribute("m_trezTineLength[1]", m_trezTineLength[1]);
		file.writeAttribute("m_caudelTineLength[0]", m_caudelTineLength[0]);
		file.writeAttribute("m_caudelTineLength[1]", m_caudelTineLength[1]);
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

		// The two-dimensional arrays are flattened into attribute names that repeat the field
		// name, for example tine 3 on the right side becomes
		// "m_accessCaudelTineLength_y3m_accessCaudelTineLength_x1". readXML builds the same names,
		// so both sides must change together.
		for (int y = 0; y < 7; y++)
		{
			for (int x = 0; x < 2; x++)
			{
				file.writeAttribute("m_accessCaudelTineLength_y" + y + "m_accessCaudelTineLength_x" + x, m_accessCaudelTineLength[y][x]);
			}
		}

		for (int y = 0; y < 5; y++)
		{
			for (int x = 0; x < 2; x++)
			{
				file.writeAttribute("m_extraTypicalTineLength_y" + y + "m_extraTypicalTineLength_x" + x, m_extraTypicalTineLength[y][x]);
			}
		}

		file.writeAttrEnd();
		file.writeEndToken("ElkMeasurementData");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		// readThrough hands the text of the ElkMeasurementData element to the String overload,
		// which pulls each attribute by name.
		readXML(file.readThrough("ElkMeasurementData"));
	}

	public void readXML(String data)
	{
		// Dates are filled in place into the existing Date objects instead of being replaced,
		// unlike the string fields, which are reassigned from the returned values.
		RMXMLFile.getAttribute(data, "m_measurementDate", m_measurementDate);
		m_isVelvet = RMXMLFile.getBooleanAttribute(data, "m_isVelvet");
		m_harvestType = RMXMLFile.getStringAttribute(data, "m_harvestType");
		RMXMLFile.getAttribute(data, "m_leftDropDate", m_leftDropDate);
		RMXMLFile.getAttribute(data, "m_rightDropDate", m_rightDropDate);
		m_mainBeamLength[0] = RMXMLFile.getStringAttribute(data, "m_mainBeamLength[0]");
		m_mainBeamLength[1] = RMXMLFile.getStringAttribute(data, "m_mainBeamLength[1]");
		m_browTineLength[0] = RMXMLFile.getStringAttribute(data, "m_browTineLength[0]");
		m_browTineLength[1] = RMXMLFile.getStringAttribute(data, "m_browTineLength[1]");
		m_bezTineLength[0] = RMXMLFile.getStringAttribute(data, "m_bezTineLength[0]");
		m_bezTineLength[1] = RMXMLFile.getStringAttribute(data, "m_bezTineLength[1]");
		m_trezTineLength[0] = RMXMLFile.getStringAttribute(data, "m_trezTineLength[0]");
		m_trezTineLength[1] = RMXMLFile.getStringAttribute(data, "m_trezTineLength[1]");
		m_caudelTineLength[0] = RMXMLFile.getStringAttribute(data, "m_caudelTineLength[0]");
		m_caudelTineLength[1] = RMXMLFile.getStringAttribute(data, "m_caudelTineLength[1]");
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

		for (int y = 0; y < 7; y++)
		{
			for (int x = 0; x < 2; x++)
			{
				m_accessCaudelTineLength[y][x] = RMXMLFile.getStringAttribute(data, "m_accessCaudelTineLength_y" + y + "m_accessCaudelTineLength_x" + x);
			}
		}

		for (int y = 0; y < 5; y++)
		{
			for (int x = 0; x < 2; x++)
			{
				m_extraTypicalTineLength[y][x] = RMXMLFile.getStringAttribute(data, "m_extraTypicalTineLength_y" + y + "m_extraTypicalTineLength_x" + x);
			}
		}
	}

	/**
	 * Change synchronization is not supported for this class; both change methods always report
	 * false and touch nothing.
	 */
	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		return false;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return false;
	}

	//--------------------------------------------------------------------------------

	/**
	 * A method to clone this measurement data.
	 *
	 * @return A cloned data set - this object is a deep clone.
	 */
	public ElkMeasurementData cloneMeasurementDate()
	{
		// The new object starts with fresh arrays from its field initializers, so copying elements
		// gives it its own arrays, and Strings can be shared because they are immutable. Dates are
		// copied with cloneDate so changing a date on the clone does not change this object.
		ElkMeasurementData clone = new ElkMeasurementData();

		clone.m_measurementDate = m_measurementDate.cloneDate();
		clone.m_isVelvet = m_isVelvet;
		clone.m_harvestType = m_harvestType;
		clone.m_leftDropDate = m_leftDropDate.cloneDate();
		clone.m_rightDropDate = m_rightDropDate.cloneDate();

		for (int side = 0; side < 2; side++)
		{
			clone.m_mainBeamLength[side] = m_mainBeamLength[side];
			clone.m_browTineLength[side] = m_browTineLength[side];
			clone.m_bezTineLength[side] = m_bezTineLength[side];
			clone.m_trezTineLength[side] = m_trezTineLength[side];
			clone.m_caudelTineLength[side] = m_caudelTineLength[side];
			clone.m_basalCircumference[side] = m_basalCircumference[side];
			clone.m_c2[side] = m_c2[side];
			clone.m_c3[side] = m_c3[side];
			clone.m_c4[side] = m_c4[side];
		}

		// The same seven-and-five loop as in readObject copies both tine tables.
		for (int tineNo = 0; tineNo < 7; tineNo++)
		{
			for (int side = 0; side < 2; side++)
			{
				clone.m_accessCaudelTineLength[tineNo][side] = m_accessCaudelTineLength[tineNo][side];
				if (tineNo < 5)
				{
					clone.m_extraTypicalTineLength[tineNo][side] = m_extraTypicalTineLength[tineNo][side];
				}
			}
		}

		clone.m_maxWidth = m_maxWidth;
		clone.m_insideWidth = m_insideWidth;
		clone.m_totalPoints = m_totalPoints;

		return clone;
	}

	//--------------------------------------------------------------------------------

	/**
	 * Method to get the measurement date.
	 *
	 * @return Returns the measurementDate.
	 */
	public Date getMeasurementDate()
	{
		return m_measurementDate;
	}

	/**
	 * @param measurementDate The measurementDate to set.
	 */
	public void setMeasurementDate(Date measurementDate)
	{
		// The given Date is stored by reference, so later changes by the caller show up here, and
		// a null will fail in writeObject, writeXML and cloning.
		m_measurementDate = measurementDate;
	}

	/**
	 * @return Returns the isVelvet.
	 */
	public boolean isVelvet()
	{
		return m_isVelvet;
	}

	/**
	 * @param isVelvet The isVelvet to set.
	 */
	public void setVelvet(boolean isVelvet)
	{
		m_isVelvet = isVelvet;
	}

	/**
	 * Method to get the harvest type of this antler.
	 *
	 * @return m_harvestType The harvestType of this antler.
	 */
	public String getHarvestType()
	{
		return m_harvestType;
	}

	/**
	 * Method to set the harvest type for this antler.
	 *
	 * @param harvestType The harvest type for this antler.
	 */
	public void setHarvestType(String harvestType)
	{
		m_harvestType = harvestType;
	}

	/**
	 * Method to get the Date the left antler dropped off.
	 *
	 * @return The Date of the left antler drop.
	 */
	public Date getLeftDropDate()
	{
		return m_leftDropDate;
	}

	/**
	 * Method to set the Date of the left antler drop.
	 *
	 * @param leftDropDate The Date of the left antler drop.
	 */
	public void setLeftDropDate(Date leftDropDate)
	{
		m_leftDropDate = leftDropDate;
	}

	/**
	 * Method to get the Date the right antler dropped off.
	 *
	 * @return The Date of the right antler drop.
	 */
	public Date getRightDropDate()
	{
		return m_rightDropDate;
	}

	/**
	 * Method to set the Date of the right antler drop.
	 *
	 * @param rightDropDate The Date of the right antler drop.
	 */
	public void setRightDropDate(Date rightDropDate)
	{
		m_rightDropDate = rightDropDate;
	}

	/**
	 * Method to get the left main beam length.
	 *
	 * @return The left main beam length.
	 */
	public String getLeftMainBeamLength()
	{
		return m_mainBeamLength[0];
	}

	/**
	 * Method to set the left main beam length.
	 *
	 * @param mainBeamLength The left main beam length to set.
	 */
	public void setLeftMainBeamLength(String mainBeamLength)
	{
		m_mainBeamLength[0] = mainBeamLength;
	}

	/**
	 * Method to get the right main beam length.
	 *
	 * @return The right main beam length.
	 */
	public String getRightMainBeamLength()
	{
		return m_mainBeamLength[1];
	}

	/**
	 * Method to set the right main beam length.
	 *
	 * @param mainBeamLength The right main beam length to set.
	 */
	public void setRightMainBeamLength(String mainBeamLength)
	{
		m_mainBeamLength[1] = mainBeamLength;
	}

	/**
	 * Method to get the left brow tine length.
	 *
	 * @return The left brow tine length.
	 */
	public String getLeftBrowTineLength()
	{
		return m_browTineLength[0];
	}

	/**
	 * Method to set the left brow tine length.
	 *
	 * @param browTineLength The left brow tine length to set.
	 */
	public void setLeftBrowTineLength(String browTineLength)
	{
		m_browTineLength[0] = browTineLength;
	}

	/**
	 * Method to get the right brow tine length.
	 *
	 * @return The right brow tine length.
	 */
	public String getRightBrowTineLength()
	{
		return m_browTineLength[1];
	}

	/**
	 * Method to set the right brow tine length.
	 *
	 * @param browTineLength The right brow tine length to set.
	 */
	public void setRightBrowTineLength(String browTineLength)
	{
		m_browTineLength[1] = browTineLength;
	}

	/**
	 * Method to get the left G2 tine length.
	 *
	 * @return The left G2 tine length.
	 */
	public String getLeftBezTineLength()
	{
		return m_bezTineLength[0];
	}

	/**
	 * Method to set the left G2 tine length.
	 *
	 * @param bezTineLength The left G2 tine length to set.
	 */
	public void setLeftBezTineLength(String bezTineLength)
	{
		m_bezTineLength[0] = bezTineLength;
	}

	/**
	 * Method to get the right G2 tine length.
	 *
	 * @return The right G2 tine length.
	 */
	public String getRightBezTineLength()
	{
		return m_bezTineLength[1];
	}

	/**
	 * Method to set the right G2 tine length.
	 *
	 * @param bezTineLength The right G2 tine length to set.
	 */
	public void setRightBezTineLength(String bezTineLength)
	{
		m_bezTineLength[1] = bezTineLength;
	}

	/**
	 * Method to get the left G3 tine length.
	 *
	 * @return The left G3 tine length.
	 */
	public String getLeftTrezTineLength()
	{
		return m_trezTineLength[0];
	}

	/**
	 * Method to set the left G3 tine length.
	 *
	 * @param trezTineLength The left G3 tine length to set.
	 */
	public void setLeftTrezTineLength(String trezTineLength)
	{
		m_trezTineLength[0] = trezTineLength;
	}

	/**
	 * Method to get the right G3 tine length.
	 *
	 * @return The right G3 tine length.
	 */
	public String getRightTrezTineLength()
	{
		return m_trezTineLength[1];
	}

	/**
	 * Method to set the right G3 tine length.
	 *
	 * @param trezTineLength The right G3 tine length to set.
	 */
	public void setRightTrezTineLength(String trezTineLength)
	{
		m_trezTineLength[1] = trezTineLength;
	}

	/**
	 * Method to get the left caudal tine length.
	 *
	 * @return The left caudal tine length.
	 */
	public String getLeftCaudelTineLength()
	{
		return m_caudelTineLength[0];
	}

	/**
	 * Method to set the left caudal tine length.
	 *
	 * @param caudelTineLength The left caudal tine length to set.
	 */
	public void setLeftCaudelTineLength(String caudelTineLength)
	{
		m_caudelTineLength[0] = caudelTineLength;
	}

	/**
	 * Method to get the right caudal tine length.
	 *
	 * @return The right caudal tine length.
	 */
	public String getRightCaudelTineLength()
	{
		return m_caudelTineLength[1];
	}

	/**
	 * Method to set the right caudal tine length.
	 *
	 * @param caudelTineLength The right caudal tine length to set.
	 */
	public void setRightCaudelTineLength(String caudelTineLength)
	{
		m_caudelTineLength[1] = caudelTineLength;
	}

	/**
	 * Method to get the left accessory caudal tine length.
	 *
	 * @param tineNo The tine to get.
	 * @return The left accessory caudal tine length.
	 */
	public String getLeftAccessoryCaudelTineLength(int tineNo)
	{
		// tineNo must be 0 to 6 here and 0 to 4 for the extra typical getters and setters; any
		// other value throws ArrayIndexOutOfBoundsException.
		return m_accessCaudelTineLength[tineNo][0];
	}

	/**
	 * Method to set the left accessory caudal tine length.
	 *
	 * @param string The length of the tine.
	 * @param tineNo The tine to set.
	 */
	public void setLeftAccessoryCaudelTineLength(int tineNo, String string)
	{
		m_accessCaudelTineLength[tineNo][0] = string;
	}

	/**
	 * Method to get the right accessory caudal tine length.
	 *
	 * @param tineNo The tine to get.
	 * @return The right accessory caudal tine length.
	 */
	public String getRightAccessoryCaudelTineLength(int tineNo)
	{
		return m_accessCaudelTineLength[tineNo][1];
	}

	/**
	 * Method to set the right accessory caudal tine length.
	 *
	 * @param string The length of the tine.
	 * @param tineNo The tine to set.
	 */
	public void setRightAccessoryCaudelTineLength(int tineNo, String string)
	{
		m_accessCaudelTineLength[tineNo][1] = string;
	}

	/**
	 * Method to get the left Basal Circumference.
	 *
	 * @return The left Basal Circumference.
	 */
	public String getLeftBasalCircumference()
	{
		return m_basalCircumference[0];
	}

	/**
	 * Method to set the left Basal Circumference.
	 *
	 * @param basalCircumference The left Basal Circumference to set.
	 */
	public void setLeftBasalCircumference(String basalCircumference)
	{
		m_basalCircumference[0] = basalCircumference;
	}

	/**
	 * Method to get the right Basal Circumference.
	 *
	 * @return The right Basal Circumference.
	 */
	public String getRightBasalCircumference()
	{
		return m_basalCircumference[1];
	}

	/**
	 * Method to set the right Basal Circumference.
	 *
	 * @param basalCircumference The right Basal Circumference to set.
	 */
	public void setRightBasalCircumference(String basalCircumference)
	{
		m_basalCircumference[1] = basalCircumference;
	}

	/**
	 * Method to get the left C2 Circumference.
	 *
	 * @return The left C2 Circumference.
	 */
	public String getLeftC2()
	{
		return m_c2[0];
	}

	/**
	 * Method to set the left C2 Circumference.
	 *
	 * @param c2 The left C2 Circumference to set.
	 */
	public void setLeftC2(String c2)
	{
		m_c2[0] = c2;
	}

	/**
	 * Method to get the right C2 Circumference.
	 *
	 * @return The right C2 Circumference.
	 */
	public String getRightC2()
	{
		return m_c2[1];
	}

	/**
	 * Method to set the right C2 Circumference.
	 *
	 * @param c2 The right C2 Circumference to set.
	 */
	public void setRightC2(String c2)
	{
		m_c2[1] = c2;
	}

	/**
	 * Method to get the left C3 Circumference.
	 *
	 * @return The left C3 Circumference.
	 */
	public String getLeftC3()
	{
		return m_c3[0];
	}

	/**
	 * Method to set the left C3 Circumference.
	 *
	 * @param c3 The left C3 Circumference to set.
	 */
	public void setLeftC3(String c3)
	{
		m_c3[0] = c3;
	}

	/**
	 * Method to get the right C3 Circumference.
	 *
	 * @return The right C3 Circumference.
	 */
	public String getRightC3()
	{
		return m_c3[1];
	}

	/**
	 * Method to set the right C3 Circumference.
	 *
	 * @param c3 The right C3 Circumference to set.
	 */
	public void setRightC3(String c3)
	{
		m_c3[1] = c3;
	}

	/**
	 * Method to get the left C4 Circumference.
	 *
	 * @return The left C4 Circumference.
	 */
	public String getLeftC4()
	{
		return m_c4[0];
	}

	/**
	 * Method to set the left C4 Circumference.
	 *
	 * @param c4 The left C4 Circumference to set.
	 */
	public void setLeftC4(String c4)
	{
		m_c4[0] = c4;
	}

	/**
	 * Method to get the right C4 Circumference.
	 *
	 * @return The right C4 Circumference.
	 */
	public String getRightC4()
	{
		return m_c4[1];
	}

	/**
	 * Method to set the right C4 Circumference.
	 *
	 * @param c4 The right C4 Circumference to set.
	 */
	public void setRightC4(String c4)
	{
		m_c4[1] = c4;
	}

	/**
	 * Method to get the maximum greatest spread between left and right antler.
	 *
	 * @return The maximum greatest spread between left and right antler.
	 */
	public String getMaxWidth()
	{
		return m_maxWidth;
	}

	/**
	 * Method to set the maximum greatest spread between left and right antler.
	 *
	 * @param string The value to set.
	 */
	public void setMaxWidth(String string)
	{
		m_maxWidth = string;
	}

	/**
	 * Method to get the greatest spread between left and right antler inside the mainbeam.
	 *
	 * @return The greatest spread between left and right antler inside the mainbeam.
	 */
	public String getInsideWidth()
	{
		return m_insideWidth;
	}

	/**
	 * Method to set the greatest spread between left and right antler inside the mainbeam.
	 *
	 * @param string The value to set.
	 */
	public void setInsideWidth(String string)
	{
		m_insideWidth = string;
	}

	/**
	 * Method to get the total number of points on the antler.
	 *
	 * @return The total number of points on the antler.
	 */
	public String getTotalPoints()
	{
		return m_totalPoints;
	}

	/**
	 * Method to set the total number of points on the antler.
	 *
	 * @param string The value to set.
	 */
	public void setTotalPoints(String string)
	{
		m_totalPoints = string;
	}

	/**
	 * Method to get an extra typical tine length.
	 *
	 * @param tineNo The tine to get.
	 * @return The extra typical tine length.
	 */
	public String getLeftExtraTypicalTineLength(int tineNo)
	{
		// Extra typical tines only have slots 0 to 4, unlike the seven accessory caudal slots.
		return m_extraTypicalTineLength[tineNo][0];
	}

	/**
	 * Method to set an extra typical tine length.
	 *
	 * @param string The length of the tine.
	 * @param tineNo The tine to set.
	 */
	public void setLeftExtraTypicalTineLength(int tineNo, String string)
	{
		m_extraTypicalTineLength[tineNo][0] = string;
	}

	/**
	 * Method to get an extra typical tine length.
	 *
	 * @param tineNo The tine to get.
	 * @return The extra typical tine length.
	 */
	public String getRightExtraTypicalTineLength(int tineNo)
	{
		return m_extraTypicalTineLength[tineNo][1];
	}

	/**
	 * Method to set an extra typical tine length.
	 *
	 * @param string The length of the tine.
	 * @param tineNo The tine to set.
	 */
	public void setRightExtraTypicalTineLength(int tineNo, String string)
	{
		m_extraTypicalTineLength[tineNo][1] = string;
	}

	/**
	 * Method to get the notes for this tine.
	 *
	 * @return The notes.
	 */
	public String getNotes()
	{
		return m_notes;
	}

	/**
	 * Method to set the notes for this tine.
	 *
	 * @param string The notes.
	 */
	public void setNotes(String string)
	{
		m_notes = string;
	}

	//--------------------------------------------------------------------------------
	// Calculated methods

	/**
	 * Method to calculate the total typical length on the left antler.
	 *
	 * @return The total typical length on the left antler.
	 */
	public String getTotalTypicalLeft()
	{
		// Each text getter formats the matching numeric getter, so the text and numeric results
		// always come from the same calculation.
		return m_formatter.format(getTotalTypicalLeftValue());
	}

	/**
	 * Method to calculate the total typical length on the right antler.
	 *
	 * @return The total typical length on the right antler.
	 */
	public String getTotalTypicalRight()
	{
		return m_formatter.format(getTotalTypicalRightValue());
	}

	/**
	 * Method to calculate the total typical length on both antlers.
	 *
	 * @return The total typical length on both antlers.
	 */
	public String getTypicalTotal()
	{
		return m_formatter.format(getTypicalTotalValue());
	}

	/**
	 * Method to calculate the total extra typical length on the left antler.
	 *
	 * @return The total extra typical length on the left antler.
	 */
	public String getTotalExtraTypicalLeft()
	{
		return m_formatter.format(getTotalExtraTypicalLeftValue());
	}

	/**
	 * Method to calculate the total extra typical length on the right antler.
	 *
	 * @return The total extra typical length on the right antler.
	 */
	public String getTotalExtraTypicalRight()
	{
		return m_formatter.format(getTotalExtraTypicalRightValue());
	}

	/**
	 * Method to calculate the total extra typical length across both antlers.
	 *
	 * @return The total extra typical length across both antlers.
	 */
	public String getExtraTypicalTotal()
	{
		return m_formatter.format(getExtraTypicalTotalValue());
	}

	/**
	 * Method to calculate the grand total (typical + extra typical) for both antlers.
	 *
	 * @return The grand total (typical + extra typical) for both antlers.
	 */
	public String getGrandTotal()
	{
		return m_formatter.format(getGrandTotalValue());
	}

	/**
	 * Method to calculate the velvet effect if this antler still has velvet.
	 *
	 * @return The velvet effect if this antler still has velvet.
	 */
	public String getVelvetEffect()
	{
		return m_formatter.format(getVelvetEffectValue());
	}

	/**
	 * Method to calculate the net total score for this antler.
	 *
	 * @return The net total score for this antler.
	 */
	public String getNetTotalScore()
	{
		return m_formatter.format(getNetTotalScoreValue());
	}

	/**
	 * Method to calculate the approximate BC score for this antler.
	 *
	 * @return The approximate BC score for this antler.
	 */
	public String getApproximateBCScore()
	{
		return m_formatter.format(getApproximateBCScoreValue());
	}

	/**
	 * Method to calculate the percent extra typical for this antler.
	 *
	 * @return The percent extra typical for this antler.
	 */
	public String getPercentExtraTypical()
	{
		return m_formatter.format(getPercentExtraTypicalValue());
	}

	//--------------------------------------------------------------------------------

	/**
	 * Method to calculate the total typical length on the left antler.
	 *
	 * @return The total typical length on the left antler.
	 */
	protected double getTotalTypicalLeftValue()
	{
		double value = 0d;

		value += getDoubleValue(m_mainBeamLength[0]);
		value += getDoubleValue(m_browTineLength[0]);
		value += getDoubleValue(m_bezTineLength[0]);
		value += getDoubleValue(m_trezTineLength[0]);
		value += getDoubleValue(m_caudelTineLength[0]);
		// All seven accessory caudal tine slots count toward the typical total, and empty slots
		// add 0. The basal and C2 to C4 circumferences are summed in the same total as the
		// lengths.
		for (int idx = 0; idx < 7; idx++)
		{
			value += getDoubleValue(m_accessCaudelTineLength[idx][0]);
		}
		value += getDoubleValue(m_basalCircumference[0]);
		value += getDoubleValue(m_c2[0]);
		value += getDoubleValue(m_c3[0]);
		value += getDoubleValue(m_c4[0]);

		return value;
	}

	/**
	 * Method to calculate the total typical length on the right antler.
	 *
	 * @return The total typical length on the right antler.
	 */
	protected double getTotalTypicalRightValue()
	{
		double value = 0d;

		value += getDoubleValue(m_mainBeamLength[1]);
		value += getDoubleValue(m_browTineLength[1]);
		value += getDoubleValue(m_bezTineLength[1]);
		value += getDoubleValue(m_trezTineLength[1]);
		value += getDoubleValue(m_caudelTineLength[1]);
		for (int idx = 0; idx < 7; idx++)
		{
			value += getDoubleValue(m_accessCaudelTineLength[idx][1]);
		}
		value += getDoubleValue(m_basalCircumference[1]);
		value += getDoubleValue(m_c2[1]);
		value += getDoubleValue(m_c3[1]);
		value += getDoubleValue(m_c4[1]);

		return value;
	}

	/**
	 * Method to calculate the total typical length on both antlers.
	 *
	 * @return The total typical length on both antlers.
	 */
	protected double getTypicalTotalValue()
	{
		// The left and right totals are summed each time they are needed, so every call reparses
		// the strings and is never cached.
		return getTotalTypicalLeftValue() + getTotalTypicalRightValue();
	}

	/**
	 * Method to calculate the total extra typical length on the left antler.
	 *
	 * @return The total extra typical length on the left antler.
	 */
	protected double getTotalExtraTypicalLeftValue()
	{
		double value = 0d;

		// Only the five extra typical slots per side are summed here, matching the array's five
		// rows.
		for (int idx = 0; idx < 5; idx++)
		{
			value += getDoubleValue(m_extraTypicalTineLength[idx][0]);
		}

		return value;
	}

	/**
	 * Method to calculate the total extra typical length on the right antler.
	 *
	 * @return The total extra typical length on the right antler.
	 */
	protected double getTotalExtraTypicalRightValue()
	{
		double value = 0d;

		for (int idx = 0; idx < 5; idx++)
		{
			value += getDoubleValue(m_extraTypicalTineLength[idx][1]);
		}

		return value;
	}

	/**
	 * Method to calculate the total extra typical length across both antlers.
	 *
	 * @return The total extra typical length across both antlers.
	 */
	protected double getExtraTypicalTotalValue()
	{
		return getTotalExtraTypicalLeftValue() + getTotalExtraTypicalRightValue();
	}

	/**
	 * Method to calculate the grand total (typical + extra typical) for both antlers.
	 *
	 * @return The grand total (typical + extra typical) for both antlers.
	 */
	protected double getGrandTotalValue()
	{
		return getTypicalTotalValue() + getExtraTypicalTotalValue();
	}

	/**
	 * Method to calculate the velvet effect if this antler still has velvet.
	 *
	 * @return The velvet effect if this antler still has velvet.
	 */
	protected double getVelvetEffectValue()
	{
		// The velvet deduction is two percent of the grand total; for a grand total of 300 with
		// velvet it is 6, giving a net total of 294.
		return m_isVelvet ? getGrandTotalValue() * .02d : 0d;
	}

	/**
	 * Method to calculate the net total score for this antler.
	 *
	 * @return The net total score for this antler.
	 */
	protected double getNetTotalScoreValue()
	{
		return getGrandTotalValue() - getVelvetEffectValue();
	}

	/**
	 * Method to calculate the approximate BC score for this antler.
	 *
	 * @return The approximate BC score for this antler.
	 */
	protected double getApproximateBCScoreValue()
	{
		double insideWidth = getDoubleValue(m_insideWidth);
		double netTotal = getNetTotalScoreValue();

		// A missing inside width or a zero net total makes the whole score 0 instead of a partial
		// value. Otherwise the net total is divided by 2.54 and the inside width is added
		// unchanged, for example an inside width of 40 and a net total of 254 give 40 + 100 = 140.
		if (insideWidth == 0d || netTotal == 0d)
		{
			return 0d;
		}
		else
		{
			return insideWidth + (netTotal / 2.54d);
		}
	}

	/**
	 * Method to calculate the percent extra typical for this antler.
	 *
	 * @return The percent extra typical for this antler.
	 */
	public double getPercentExtraTypicalValue()
	{
		double grandTotal = getGrandTotalValue();
		// Zero is returned when nothing is entered, which avoids a division by zero; with 30 extra
		// typical out of a grand total of 300 the result is 10.
		if (grandTotal == 0d)
		{
			return 0d;
		}
		return (getExtraTypicalTotalValue() / grandTotal) * 100d;
	}

	//--------------------------------------------------------------------------------
	// Utility methods

	/**
	 * Method to get the double value from a string.
	 *
	 * @param value The value string.
	 * @return The value as a double, zero if the string is empty, or Double.MIN_VALUE if it can't be converted.
	 */
	protected static double getDoubleValue(String value)
	{
		try
		{
			// The trim is only used for the emptiness test; parseDouble receives the untrimmed
			// string, and Java's parser itself ignores leading and trailing whitespace, so " 12.5
			// " still parses as 12.5.
			if (value.trim().equals(""))
			{
				return 0d;
			}
			// Empty or whitespace-only input gives 0 and any unparsable text gives
			// Double.MIN_VALUE, the smallest positive double rather than a negative number, so a
			// bad entry adds an almost invisible amount to every total instead of throwing. A null
			// string also lands in the catch because trim() throws, and so yields Double.MIN_VALUE
			// as well.
			return Double.parseDouble(value);
		}
		catch (Throwable exc)
		{
			return Double.MIN_VALUE;
		}
	}

	//--------------------------------------------------------------------------------

	/**
	 * The date these measurements were taken.
	 */
	protected Date m_measurementDate = new Date();

	/**
	 * Does this antler have velvet on it.
	 */
	protected boolean m_isVelvet = false;

	/**
	 * The type of harvest.
	 */
	protected String m_harvestType = "";

	/**
	 * The date the left antler dropped.
	 */
	protected Date m_leftDropDate = new Date();

	/**
	 * The date the right antler dropped.
	 */
	protected Date m_rightDropDate = new Date();

	/**
	 * The main beam length (LEFT and RIGHT).
	 */
	protected String[] m_mainBeamLength = { "", "" };

	/**
	 * The brow tine length (LEFT and RIGHT).
	 */
	protected String[] m_browTineLength = { "", "" };

	/**
	 * The G2 tine length (LEFT and RIGHT).
	 */
	protected String[] m_bezTineLength = { "", "" };

	/**
	 * The G3 tine length (LEFT and RIGHT).
	 */
	protected String[] m_trezTineLength = { "", "" };

	/**
	 * The caudel tine length (LEFT and RIGHT).
	 */
	protected String[] m_caudelTineLength = { "", "" };

	/**
	 * The accessory caudel tine length (LEFT and RIGHT).
	 */
	protected String[][] m_accessCaudelTineLength = { { "", "" }, { "", "" }, { "", "" }, { "", "" }, { "", "" }, { "", "" }, { "", "" } };

	/**
	 * The basal circumference (LEFT and RIGHT).
	 */
	protected String[] m_basalCircumference = { "", "" };

	/**
	 * The C2 length (LEFT and RIGHT).
	 */
	protected String[] m_c2 = { "", "" };

	/**
	 * The C3 length (LEFT and RIGHT).
	 */
	protected String[] m_c3 = { "", "" };

	/**
	 * The C4 length (LEFT and RIGHT).
	 */
	protected String[] m_c4 = { "", "" };

	/**
	 * The extra typical tine length (LEFT and RIGHT).
	 */
	protected String[][] m_extraTypicalTineLength = { { "", "" }, { "", "" }, { "", "" }, { "", "" }, { "", "" } };

	/**
	 * The maximum greatest spread between left and right antler.
	 */
	protected String m_maxWidth = "";

	/**
	 * The greatest spread between left and right antler inside the mainbeam.
	 */
	protected String m_insideWidth = "";

	/**
	 * The total number of points on the antler.
	 */
	protected String m_totalPoints = "";

	/**
	 * A formatter to measurement values.
	 */
	protected DecimalFormat m_formatter = new DecimalFormat();

	/**
	 * Field m_notes Notes on this harvest
	 */
	protected String m_notes = "";
}
