package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * Shared form of the events that carry a cost (sale, AI, embryo transplant, treatment, pregnancy
 * check, show, shearing, scoring, weighing): a few text values named by the subclass, the cost
 * (user text, e.g. "$12") and the id of the owner who pays it ("-1" for none). The subclass names
 * its values with their XML attribute names; the type label of the editor field of "m_salePrice"
 * is the resource S_SALE_PRICE_LABEL.
 */
public abstract class CostAnimalEvent
	extends AnimalEvent
{
	/**
	 * The number of names fixes how many UTF strings readObject reads, so changing a subclass's
	 * list changes its stored form.
	 */
	protected CostAnimalEvent(String[] valueNames_)
	{
		m_valueNames = valueNames_;
		m_values = new String[valueNames_.length];
		// Filled with "" so equals in setValue and writeUTF find text in every slot.
		java.util.Arrays.fill(m_values, "");
	}

	public String[] getValueNames()
	{
		return (m_valueNames);
	}

	public String getValue(int index_)
	{
		return (m_values[index_]);
	}

	public void setValue(int index_, String value_)
	{
		// Writing the same text again leaves the event clean.
		if(m_values[index_].equals(value_))
		{
			return;
		}
		m_isDirty = true;
		m_values[index_] = value_;
	}

	/**
	 * The cost as the user wrote it; each subclass gives it under its own name (getSaleCost...),
	 * which AnimalEvent.getCost dispatches to.
	 */
	public void setCost(String value_)
	{
		if(m_cost.equals(value_))
		{
			return;
		}
		m_isDirty = true;
		m_cost = value_;
	}

	/**
	 * @return the owner who pays the cost, or null when none is set
	 */
	public Owner getCostOwner()
	{
		// "-1" means no owner, and then nothing is loaded.
		if(m_costOwner.equals("-1"))
		{
			return (null);
		}
		return ((Owner)RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").loadEntity(m_costOwner));
	}

	public void setCostOwner(String ownerId_)
	{
		if(m_costOwner.equals(ownerId_))
		{
			return;
		}
		m_isDirty = true;
		m_costOwner = ownerId_;
	}

	public String getEventClassName()
	{
		return (getClass().getName());
	}

	public String getAdditionalPrintData()
	{
		return ("");
	}

	public void decrementReferencedEntities()
	{
	}

	public void incrementReferencedEntities()
	{
	}

	/**
	 * Copies this event's values, cost and owner and the base fields into the new event.
	 */
	protected AnimalEvent copyTo(CostAnimalEvent event_)
	{
		// Values are cloned, so editing the copy leaves this event unchanged. event_ keeps the
		// value names from its own constructor, so it should be of the same class as this event.
		event_.m_values = m_values.clone();
		event_.m_cost = m_cost;
		event_.m_costOwner = m_costOwner;
		copyData(event_);
		return (event_);
	}

	public void readObject(DataStream file_)
		throws IOException
	{
		super.readObject(file_);
		// The order must match writeObject: the values, then the cost and its owner.
		for(int idx = 0; idx < m_values.length; idx++)
		{
			m_values[idx] = file_.readUTF();
		}
		m_cost = file_.readUTF();
		m_costOwner = file_.readUTF();
	}

	public void writeObject(DataStream file_)
		throws IOException
	{
		// Same order as readObject: base fields, values, cost, owner.
		super.writeObject(file_);
		for(int idx = 0; idx < m_values.length; idx++)
		{
			file_.writeUTF(m_values[idx]);
		}
		file_.writeUTF(m_cost);
		file_.writeUTF(m_costOwner);
	}

	/**
	 * Written like the other events: an AnimalEvent element naming the class, holding an element
	 * of the class's own name with the attributes.
	 */
	public void writeXML(RMXMLFile file_)
		throws IOException
	{
		// The tag is the simple class name. SheepAnimal.readXML creates the event from
		// m_eventClassType in package data.sheep, so the tag must name a class there.
		String tag = getClass().getSimpleName();
		file_.writeStartToken("AnimalEvent");
		file_.writeAttrStart();
		file_.writeAttribute("m_eventClassType", tag);
		file_.writeAttrEnd();
		file_.writeStartToken(tag);
		file_.writeAttrStart();
		file_.writeAttribute("m_uniqueId", m_uniqueId);
		file_.writeAttribute("m_eventDate", m_eventDate);
		file_.writeAttribute("m_description", m_description);
		file_.writeAttribute("m_correlationId", m_correlationId);
		for(int idx = 0; idx < m_values.length; idx++)
		{
			// Each value is written under its own name, and readXML reads it back by the same
			// name.
			file_.writeAttribute(m_valueNames[idx], m_values[idx]);
		}
		file_.writeAttribute("m_cost", m_cost);
		file_.writeAttribute("m_costOwner", m_costOwner);
		file_.writeAttrEnd();
		file_.writeEndToken(tag);
		file_.writeEndToken("AnimalEvent");
	}

	public void readXML(RMXMLFile file_)
		throws IOException
	{
		readXML(file_.readThrough("AnimalEvent"));
	}

	public void readXML(String data_)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data_, "m_uniqueId");
		RMXMLFile.getAttribute(data_, "m_eventDate", m_eventDate);
		m_description = RMXMLFile.getStringAttribute(data_, "m_description");
		m_correlationId = RMXMLFile.getIDAttribute(data_, "m_correlationId");
		for(int idx = 0; idx < m_values.length; idx++)
		{
			m_values[idx] = RMXMLFile.getStringAttribute(data_, m_valueNames[idx]);
		}
		m_cost = RMXMLFile.getStringAttribute(data_, "m_cost");
		m_costOwner = RMXMLFile.getIDAttribute(data_, "m_costOwner");
	}

	/**
	 * A removed owner that pays the cost is replaced.
	 */
	public boolean removeReferences(String category_, String originalId_, String replacementId_)
		throws EntityValidationException
	{
		// Only the paying owner is a reference. Other categories leave the event unchanged and
		// return false.
		if(category_.equals("OwnerCategory") && m_costOwner.equals(originalId_))
		{
			setCostOwner(replacementId_);
			return (true);
		}
		return (false);
	}

	public String createSearchString()
	{
		StringBuffer buffer = new StringBuffer();
		// Each field is "Label=value" ended by '\0'. The type runs straight into the date label,
		// and the description ends the string with no separator.
		buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
		for(int idx = 0; idx < m_values.length; idx++)
		{
			buffer.append(UIConstants.loadString(getLabelKey(m_valueNames[idx])) + "=").append(m_values[idx]).append('\0');
		}
		buffer.append(UIConstants.loadString("S_COST_LABEL") + "=").append(m_cost).append('\0');
		buffer.append(getDescription());
		return (buffer.toString());
	}

	/**
	 * The resource key of a value's label: "m_salePrice" gives "S_SALE_PRICE_LABEL".
	 */
	public static String getLabelKey(String valueName_)
	{
		// Drops "m_", puts an underscore before each capital, then upper-cases: "m_fleeceWeight"
		// gives "fleece_Weight", then S_FLEECE_WEIGHT_LABEL.
		return ("S_" + valueName_.substring(2).replaceAll("([A-Z])", "_$1").toUpperCase() + "_LABEL");
	}

	protected String[] m_valueNames;
	protected String[] m_values;
	protected String m_cost = "";
	/**
	 * "-1" means nobody pays.
	 */
	protected String m_costOwner = "-1";
}
