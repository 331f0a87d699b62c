/*
 * Contract for a synchronization change record tied to an entity and attribute and stamped with a
 * sync index and a device id. Records can exclude target devices and can serialize to streams and
 * XML attributes.
 */
package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;

public interface EntityChangeRecord extends RandomIOCapable
{
  public  String getDeviceId();
  public  void setDeviceId(String deviceId);

  public  String getRecordId();
  public  String getEntityId();
  public  String getAttributeId();

  public  long getSynchIndexStamp();
  public  int getRecordType();
  public  void addDeviceToExclude(String deviceId);
  public  boolean excludeDevice(String deviceId);
  public  void excludeAllDevicesExcept(String deviceId);

  public  String getSubjectId();
  public  boolean hasSameSubject(EntityChangeRecord targetEntityChangeRecord);

  public  void writeAttributesXML(RMXMLFile theFile) throws IOException;

  public EntityChangeRecord cloneChangeRecord();

  /**
   * getRecordType returns one of these to tell element records from list records.
   */
  public  static final int ECR_TYPE_ELEMENT = 0x00;
  public  static final int ECR_TYPE_LIST = 0x01;
}
