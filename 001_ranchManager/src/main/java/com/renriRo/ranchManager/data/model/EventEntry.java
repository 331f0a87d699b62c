package com.renriRo.ranchManager.data.model;

import java.io.IOException;

/**
* EventEntry class.
* used to store generic event entry details.
*/
public abstract class EventEntry implements RandomIOCapable, XMLSerializable
{
  /** Set Unique Id. */
  public void setUniqueId(String anId) {
    m_uniqueId = anId;
    m_isDirty=true;
  }

  /** Get the UniqueId. */
  public String getUniqueId() { return m_uniqueId; }

  /** Get the Subject. */
  public String getSubject() { return m_subject; }

  /** Set the Subject. */
  public void setSubject(String subject) {
    // Only a real change marks the entry dirty; a null subject throws NullPointerException here.
    if (!m_subject.equals(subject)) {
      m_subject = subject; m_isDirty=true;
    }
  }

  /** Get the Text. */
  public String getText() { return m_text; }

  /** Set the Text. */
  public void setText(String text) {
    if (!m_text.equals(text)) {
      m_text = text; m_isDirty=true;
    }
  }

  /** Get the Date. */
  public Date getDate() { return m_date; }

  /** Set the Date. */
  public void setDate(Date date) {
    // Uses Date.equals, so a null argument throws NullPointerException.
    if (!m_date.equals(date)) {
      m_date = date; m_isDirty=true;
    }
  }

  /** Get the Hidden flag. */
  public boolean isHidden() { return m_hidden; }

  /** Set the Hidden flag. */
  public void setHidden(boolean hidden) {
    m_hidden = hidden; m_isDirty=true;
  }

  /** Read object of Event Entry. */
  public void readObject(DataStream dataInputStream)
  throws IOException {
    // Field order must match writeObject; the Date fields are read in place into the existing
    // m_date.
    m_uniqueId = dataInputStream.readUTF();
    m_subject = dataInputStream.readUTF();
    m_text = dataInputStream.readUTF();
    m_date.readObject(dataInputStream);
    m_hidden = dataInputStream.readBoolean();
    m_isDirty=false;
  }

  /** writes the object to a stream. */
  public void writeObject(DataStream dataOutputStream)
  throws IOException {
    // An entry still carrying the "-1" placeholder takes a new id from the SCAT_NOTES counter the
    // first time it is written, so writing changes the id.
    if (m_uniqueId.equals("-1"))
      m_uniqueId = new StringBuilder().append(RanchManagerDataModel.getInstance().getNextSubCategoryId("SCAT_NOTES")).toString();
    dataOutputStream.writeUTF(m_uniqueId);
    dataOutputStream.writeUTF(m_subject);
    dataOutputStream.writeUTF(m_text);
    m_date.writeObject(dataOutputStream);
    dataOutputStream.writeBoolean(m_hidden);

    m_isDirty=false;
  }

  /** determines dirty state. */
  public boolean isDirty() { return m_isDirty; }

  /** clone a entry. */
  public abstract EventEntry cloneEntry();

  protected String m_subject = "";
  protected String m_text = "";
  protected boolean m_hidden = false;
  protected Date m_date = new Date();
  protected String m_uniqueId = "-1";
  protected boolean m_isDirty = false;
}
