package com.renriRo.ranchManager.data.model;

import java.io.IOException;

/**
* EventEntry_v1 class.
* used to store generic event entry details.
*/
public abstract class EventEntry_v1 implements RandomIOCapable
{
  /** Get the Subject. */
  public String getSubject() { return m_subject; }

  /** Set the Subject. */
  public void setSubject(String subject) {
    // Unlike EventEntry, setters mark dirty even if the value is unchanged.
    m_subject = subject; m_isDirty=true;
  }

  /** Get the Text. */
  public String getText() { return m_text; }

  /** Set the Text. */
  public void setText(String text) {
    m_text = text; m_isDirty=true;
  }

  /** Get the Date. */
  public Date getDate() { return m_date; }

  /** Set the Date. */
  public void setDate(Date date) {
    m_date = date; m_isDirty=true;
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
    m_subject = dataInputStream.readUTF();
    m_text = dataInputStream.readUTF();
    m_date.readObject(dataInputStream);
    m_hidden = dataInputStream.readBoolean();
    m_isDirty=false;
  }

  /** writes the object to a stream. */
  public void writeObject(DataStream dataOutputStream)
  throws IOException {
    dataOutputStream.writeUTF(m_subject);
    dataOutputStream.writeUTF(m_text);
    m_date.writeObject(dataOutputStream);
    dataOutputStream.writeBoolean(m_hidden);

    m_isDirty=false;
  }

  /** determines dirty state. */
  public boolean isDirty() { return m_isDirty; }

  /** clone a entry. */
  public abstract EventEntry_v1 cloneEntry();

  protected String m_subject = "";
  protected String m_text = "";
  protected boolean m_hidden = false;
  protected Date m_date = new Date();
  protected boolean m_isDirty = false;
}
