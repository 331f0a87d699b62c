/*
 * Keeps the sire as its unique id, "-1" for none, and resolves it to an animal on each getSire
 * call. The id is written after the shared event fields in the binary stream, and as the m_sireId
 * attribute in XML.
 */
package com.renriRo.ranchManager.data.canine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.canine.UIConstants;

import java.io.IOException;

/**
 * The dam was artificially inseminated with the semen of a sire; due dates follow from its date.
 */
public class AIAnimalEvent extends AnimalEvent
{
	public AIAnimalEvent()
	{
	}

	public String getEventType()
	{
		return UIConstants.loadString("S_EVENT_TYPE_AI");
	}

	public String getEditorClassName()
	{
		return "com.renriRo.ranchManager.ui.canine.eventEditor.AnimalEventEditor";
	}

	public String getAdditionalPrintData()
	{
		CanineAnimal sire = getSire();
		return sire == null ? "" : UIConstants.loadString("S_SIRE_LABEL") + " " + sire.getDisplayName();
	}

	/**
	 * The sire, or null when none is set.
	 */
	public CanineAnimal getSire()
	{
		return CanineAnimal.load(m_sireId);
	}

	public String getSireId()
	{
		return m_sireId;
	}

	public void setSire(String sireId)
	{
		m_sireId = sireId;
	}

	public void incrementReferencedEntities()
	{
		// A sire's reference count is raised only when the id loads an animal;
		// decrementReferencedEntities mirrors this.
		if (getSire() != null)
			getSire().incrementCount();
	}

	public void decrementReferencedEntities()
	{
		if (getSire() != null)
			getSire().decrementCount();
	}

	public boolean removeReferences(String categoryId, String oldId, String newId)
	{
		// Only an exact id match in the dog category is rewritten. For example, with oldId "12"
		// and m_sireId "12", the sire becomes newId.
		if (categoryId.equals("CanineAnimalCategory") && m_sireId.equals(oldId))
		{
			m_sireId = newId;
			return true;
		}
		return false;
	}

	public AnimalEvent cloneAnimalEvent()
	{
		AIAnimalEvent clone = new AIAnimalEvent();
		clone.m_sireId = m_sireId;
		// copyData then fills in the shared fields, including the unique id, so the clone keeps
		// the same identity.
		copyData(clone);
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		super.readObject(file);
		// The read order must match writeObject: the shared fields first, then the sire id.
		m_sireId = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException
	{
		super.writeObject(file);
		file.writeUTF(m_sireId);
	}

	protected void writeOwnXML(RMXMLFile file) throws IOException
	{
		file.writeAttribute("m_sireId", m_sireId);
	}

	protected void readOwnXML(String data)
	{
		m_sireId = RMXMLFile.getIDAttribute(data, "m_sireId");
	}

	private String m_sireId = "-1";
}
