package com.renriRo.ranchManager.data.canine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.canine.UIConstants;

import java.io.IOException;

/**
 * The dam gave birth: recorded on the dam, on the pup's birth date.
 */
public class AnimalCalvedEvent extends AnimalEvent
{
	public AnimalCalvedEvent()
	{
	}

	public String getEventType()
	{
		return UIConstants.loadString("S_EVENT_TYPE_CALVED");
	}

	public String getEditorClassName()
	{
		return "com.renriRo.ranchManager.ui.canine.eventEditor.AnimalEventEditor";
	}

	/**
	 * @return the pup's name, printed after the description
	 */
	public String getAdditionalPrintData()
	{
		CanineAnimal calf = getCalf();
		return calf == null ? "" : UIConstants.loadString("S_CALF") + ": " + calf.getDisplayName();
	}

	/**
	 * The pup's birth date when the pup is known; the stored date follows it.
	 */
	public Date getEventDate()
	{
		try
		{
			CanineAnimal calf = getCalf();
			if (calf != null)
			{
				// Reading the date also stores the pup's birth date, so the next save writes the
				// current birth date. If loading the pup fails, the stored date is kept.
				super.setEventDate(calf.getBirthDate());
				return calf.getBirthDate();
			}
		}
		catch (Throwable exc)
		{
			// the stored date stands
		}
		return super.getEventDate();
	}

	/**
	 * The pup, or null when it is not known.
	 */
	public CanineAnimal getCalf()
	{
		// "-1" skips the category lookup entirely.
		if (m_calfId.equals("-1"))
			return null;
		return (CanineAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").loadEntity(m_calfId);
	}

	/**
	 * Set the pup's unique id.
	 */
	public void setCalf(String value)
	{
		m_calfId = value;
	}

	public boolean removeReferences(String categoryId, String oldId, String newId)
	{
		// Only canine animal references are rewritten. Returning true tells the caller the event
		// changed.
		if (categoryId.equals("CanineAnimalCategory") && m_calfId.equals(oldId))
		{
			m_calfId = newId;
			return true;
		}
		return false;
	}

	public AnimalEvent cloneAnimalEvent()
	{
		AnimalCalvedEvent clone = new AnimalCalvedEvent();
		// The clone keeps the pup id and, through copyData, the unique id.
		clone.m_calfId = m_calfId;
		copyData(clone);
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		super.readObject(file);
		// The pup id follows the shared fields, in the order writeObject uses.
		m_calfId = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException
	{
		super.writeObject(file);
		file.writeUTF(m_calfId);
	}

	protected void writeOwnXML(RMXMLFile file) throws IOException
	{
		// The attribute name must match readOwnXML, or existing XML loses its pup.
		file.writeAttribute("m_calfId", m_calfId);
	}

	protected void readOwnXML(String data)
	{
		m_calfId = RMXMLFile.getIDAttribute(data, "m_calfId");
	}

	/** The unique id of the pup, or "-1" if there is none. */
	public String m_calfId = "-1";
}
