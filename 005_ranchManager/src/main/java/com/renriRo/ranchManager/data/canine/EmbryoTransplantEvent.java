/*
 * Records an embryo transplant on a dog, holding the sire and the donor dam only as id strings and
 * loading each dog from its id on every request. The ids are stored after the base event's data:
 * the binary form writes the base fields first and then sire and dam as UTF strings, and the XML
 * form adds them as two attributes. The reference methods keep the referenced dogs' counts and the
 * stored ids in step with the event.
 */
package com.renriRo.ranchManager.data.canine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.canine.UIConstants;

import java.io.IOException;

/**
 * The dog received an embryo of a sire and a donor dam; due dates follow from its date.
 */
public class EmbryoTransplantEvent extends AnimalEvent
{
	public EmbryoTransplantEvent()
	{
	}

	public String getEventType()
	{
		return UIConstants.loadString("S_EVENT_TYPE_EMBRYO_TRANSPLANT");
	}

	public String getEditorClassName()
	{
		return "com.renriRo.ranchManager.ui.canine.eventEditor.AnimalEventEditor";
	}

	public String getAdditionalPrintData()
	{
		CanineAnimal sire = getSire();
		CanineAnimal dam = getDam();
		// Each part is left out when its dog does not load, so an event with neither dog set
		// prints an empty string; the sire part ends with a space so that it is separated from the
		// dam part.
		return (sire == null ? "" : UIConstants.loadString("S_SIRE_LABEL") + " " + sire.getDisplayName() + " ")
			+ (dam == null ? "" : UIConstants.loadString("S_DAM_LABEL") + " " + dam.getDisplayName());
	}

	/**
	 * The sire, or null when none is set.
	 */
	public CanineAnimal getSire()
	{
		return CanineAnimal.load(m_sireId);
	}

	/**
	 * The donor dam, or null when none is set.
	 */
	public CanineAnimal getDam()
	{
		return CanineAnimal.load(m_damId);
	}

	public String getSireId()
	{
		return m_sireId;
	}

	public String getDamId()
	{
		return m_damId;
	}

	public void setSire(String sireId)
	{
		m_sireId = sireId;
	}

	public void setDam(String damId)
	{
		m_damId = damId;
	}

	public void incrementReferencedEntities()
	{
		// Each dog is loaded again for each use rather than held, and a dog that does not load is
		// skipped, so an unset id changes no count.
		if (getSire() != null)
			getSire().incrementCount();
		if (getDam() != null)
			getDam().incrementCount();
	}

	public void decrementReferencedEntities()
	{
		// This undoes incrementReferencedEntities dog for dog, so the counts stay balanced only if
		// the two are called in pairs.
		if (getSire() != null)
			getSire().decrementCount();
		if (getDam() != null)
			getDam().decrementCount();
	}

	public boolean removeReferences(String categoryId, String oldId, String newId)
	{
		boolean changed = false;
		// Only ids from the dogs category are replaced, and sire and dam are checked separately,
		// so when both equal oldId both move to newId and the result is true.
		if (categoryId.equals("CanineAnimalCategory") && m_sireId.equals(oldId))
		{
			m_sireId = newId;
			changed = true;
		}
		if (categoryId.equals("CanineAnimalCategory") && m_damId.equals(oldId))
		{
			m_damId = newId;
			changed = true;
		}
		return changed;
	}

	public AnimalEvent cloneAnimalEvent()
	{
		EmbryoTransplantEvent clone = new EmbryoTransplantEvent();
		clone.m_sireId = m_sireId;
		clone.m_damId = m_damId;
		copyData(clone);
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		// The base fields come first, then sire, then dam, the same order writeObject uses, so the
		// two methods must change together.
		super.readObject(file);
		m_sireId = file.readUTF();
		m_damId = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException
	{
		super.writeObject(file);
		file.writeUTF(m_sireId);
		file.writeUTF(m_damId);
	}

	protected void writeOwnXML(RMXMLFile file) throws IOException
	{
		file.writeAttribute("m_sireId", m_sireId);
		file.writeAttribute("m_damId", m_damId);
	}

	protected void readOwnXML(String data)
	{
		m_sireId = RMXMLFile.getIDAttribute(data, "m_sireId");
		m_damId = RMXMLFile.getIDAttribute(data, "m_damId");
	}

	/**
	 * "-1" stands for no dog and is the value written until a dog is set.
	 */
	private String m_sireId = "-1";
	private String m_damId = "-1";
}
