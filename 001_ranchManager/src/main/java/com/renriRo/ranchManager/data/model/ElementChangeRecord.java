package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.utils.SortedVector;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Change record for one attribute of one entity; the record id "0:entity:attribute" makes two
 * changes to the same attribute equal, whatever their device or stamp.
 */
public class ElementChangeRecord implements EntityChangeRecord {
  /** Empty Constructor. */
  public ElementChangeRecord() {
    // The device id and, in the two-argument constructor, the synch index are taken from the data
    // model singleton at construction.
    m_deviceId = RanchManagerDataModel.getInstance().getDeviceId();
  }

  /** attribute based constructor. */
  public ElementChangeRecord(String entityId, String attributeId) {
    m_entityId = entityId;
    m_attributeId = attributeId;
    m_deviceId = RanchManagerDataModel.getInstance().getDeviceId();

    // Stamp with the current synch index, so a sync can pick up changes made since a given index.
    m_synchIndexStamp =
      ((RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails()).getSynchIndex();

  }

  /** gets the recoreID.
    * @return the record id. */
  public String getRecordId() {
    // The leading "0:" matches ECR_TYPE_ELEMENT; the ids are joined without escaping, so a ':'
    // inside an id can make two different pairs produce the same record id.
    return new StringBuilder("0:").append(m_entityId).append(":").append(m_attributeId).toString();
  }

  /** gets the subject. */
  public String getSubjectId() {
    return getRecordId();
  }

  /** get attributeID. */
  public String getAttributeId() { return m_attributeId; }

  /** get entityID. */
  public String getEntityId() { return m_entityId; }

  /** retrieve the record type of this change record object. */
  public int getRecordType() { return EntityChangeRecord.ECR_TYPE_ELEMENT; }

  /** get synch index. */
  public long getSynchIndexStamp() { return m_synchIndexStamp; }

  /** sets the ID of the device. */
  public void setDeviceId(String value) { m_deviceId = value; }

  /** retrieve the Device Id. */
  public String getDeviceId() { return m_deviceId; }

  /** clone a change record object. */
  public EntityChangeRecord cloneChangeRecord() {
    // Calls the empty constructor, which reads the current device id, then overwrites it; the
    // exclusion table is not copied, so the clone starts with none excluded.
    ElementChangeRecord newRecord = new ElementChangeRecord();
    newRecord.m_attributeId = m_attributeId;
    newRecord.m_entityId = m_entityId;
    newRecord.m_synchIndexStamp = m_synchIndexStamp;
    newRecord.m_deviceId = m_deviceId;
    return newRecord;
  }

  /** Determines equality of Element Change record. */
  public boolean equals(Object obj) {
    // Casts without a check; any EntityChangeRecord with the same record id is equal. hashCode is
    // not overridden, so equal records can hash differently.
    return (((EntityChangeRecord)obj).getRecordId().equals(getRecordId()));
  }

  /** Determines if Change records are from same subject. */
  public boolean hasSameSubject(EntityChangeRecord targetChangeRecord) {
    return (targetChangeRecord.getSubjectId().equals(getSubjectId()));
  }

  /** Read Object of Element Change Record. */
  public void readObject(DataStream dataInputStream) throws IOException {
    // Field order must match writeObject: entity, attribute, stamp, device, then a count and that
    // many excluded device ids.
    m_entityId = dataInputStream.readUTF();
    m_attributeId = dataInputStream.readUTF();
    m_synchIndexStamp = dataInputStream.readLong();
    m_deviceId = dataInputStream.readUTF();
    int exclusionCount = dataInputStream.readInt();
    // Clear first so excluded devices from an earlier state do not survive the read.
    m_exclusionTable.clear();
    String newDevice;
    for (int i = 0; i < exclusionCount; i++) {
      newDevice = dataInputStream.readUTF();
      m_exclusionTable.put(newDevice, newDevice);
    }
  }

  /** write Object of Element Change Records. */
  public void writeObject(DataStream dataOutputStream) throws IOException {
    dataOutputStream.writeUTF(m_entityId);
    dataOutputStream.writeUTF(m_attributeId);
    dataOutputStream.writeLong(m_synchIndexStamp);
    dataOutputStream.writeUTF(m_deviceId);

    // now write out exclusion table
    dataOutputStream.writeInt(m_exclusionTable.size());
    // Hashtable key order is unspecified, so the excluded devices may be written in any order;
    // reading back puts them in a table again, so order does not matter.
    Enumeration targets = m_exclusionTable.keys();
    while (targets.hasMoreElements())
      dataOutputStream.writeUTF((String) targets.nextElement());
  }

  /** writes Attributes of Element Change Record. */
  public void writeAttributesXML(RMXMLFile theFile) throws IOException
  {
    // The exclusion table is not written to XML; only writeObject keeps it.
    theFile.writeAttrStart();
    theFile.writeAttribute("m_recordId", getRecordId());
    theFile.writeAttribute("m_recordType", getRecordType());
    theFile.writeAttribute("m_synchIndexStamp", m_synchIndexStamp);
    theFile.writeAttribute("m_entityId", m_entityId);
    theFile.writeAttribute("m_attributeId", m_attributeId);
    theFile.writeAttribute("m_deviceId", m_deviceId);
    theFile.writeAttrEnd();
  }

  /** add device to exclude. */
  public void addDeviceToExclude(String deviceId) {
    // The table serves as a set: the key and value are both the device id, and adding a device
    // twice has no extra effect.
    m_exclusionTable.put(deviceId, deviceId);
  }

  /** exclude all devices except the specified one. */
  public void excludeAllDevicesExcept(String deviceId)
  {
    // Only devices in the current synch list are excluded; a device added to that list later is
    // not covered.
    RanchManagerPresentationDetails rmPD = (RanchManagerPresentationDetails) RanchManagerDataModel.getInstance().getPresentationDetails();
    SortedVector sychDevices = rmPD.getSynchDeviceList();

    // exclude every synched device other than the given one
    String currentDeviceId;
    for (int k = 0; k < sychDevices.size(); k++) {
      currentDeviceId = (String)sychDevices.elementAt(k);
      if (!currentDeviceId.equals(deviceId))
        addDeviceToExclude(currentDeviceId);
    }
  }

  /** should exclude the device. */
  public boolean excludeDevice(String deviceId)
  {
    // Returns true only for devices added to the exclusion table.
    if (m_exclusionTable.get(deviceId) != null)
      return true;
    return false;
  }

  /** storage for attributes of element Change Records. */
  protected Hashtable<String, String> m_exclusionTable = new Hashtable<String, String>();
  protected String m_entityId = "-1";
  protected String m_attributeId = "-1";
  protected long m_synchIndexStamp = -1;
  protected String m_deviceId = "";
}
