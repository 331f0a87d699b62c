package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;

/** A named entity for the tests' sample category. */
public class SampleEntity implements ParentEntity
{
	public SampleEntity() {}

	public SampleEntity(String id, String name) { m_id = id; m_name = name; }

	public String getUniqueId() { return m_id; }
	public String getDisplayName() { return m_name; }
	public String getUniqueDisplayName() { return m_name; }
	public Entity cloneEntity() { return new SampleEntity(m_id, m_name); }
	public void incrementCount() { m_count++; }
	public void decrementCount() { m_count--; }
	public int getCount() { return m_count; }
	public void readObject(DataStream file) throws IOException { m_id = file.readUTF(); m_name = file.readUTF(); }
	public void writeObject(DataStream file) throws IOException { file.writeUTF(m_id); file.writeUTF(m_name); }
	public Object getAttributeValue(int attributeID, int relativeDate) { return m_name; }
	public EntityTypeManager getEntityTypeManager() { return m_typeManager; }
	public void setEntityTypeManager(EntityTypeManager typeManager) { m_typeManager = typeManager; }
	public boolean isDirty() { return false; }
	public long getTimeStamp() { return 0; }
	public void validateEntityInternal() {}
	public void convertFromPrevious(ParentEntity previousVersion) {}
	public void incrementReferencedEntities() {}
	public void decrementReferencedEntities() {}
	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month) {}
	public void pushDisplayNameChangeRecord() {}
	public void clearChangeHistory() {}
	public int getChangeCount(long synchTimeStamp, String targetDevice) { return 0; }
	public boolean removeReferences(String categoryID, String oldKey, String newKey) { return false; }
	public void writeXML(RMXMLFile file) {}
	public void readXML(RMXMLFile file) {}
	public void readXML(String data) {}
	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) { return false; }
	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) { return false; }

	private String m_id;
	private String m_name;
	private int m_count = 0;
	private transient EntityTypeManager m_typeManager;
}
