package com.renriRo.ranchManager.data.rfid;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;

/**
 * Serial port settings of the RFID wand: the comm port name, the data bits (5 to 8) and the
 * parity (0 none, 1 odd, 2 even, 3 mark, 4 space, as in the parity choices of ui.rfid). It is
 * stored inside the presentation details of a project.
 */
public class RFIDWandConfiguration implements RandomIOCapable
{
    public RFIDWandConfiguration()
    {
    }

    public String getCommPort()                 { return m_commPort;        }
    public void setCommPort(String value)       { m_commPort = value;       }

    public int getDataBits()                    { return m_dataBits;        }
    /**
     * No range check: values outside 5 to 8 are stored as given.
     */
    public void setDataBits(int value)          { m_dataBits = value;       }

    public int getParity()                      { return m_parity;          }
    public void setParity(int value)            { m_parity = value;         }

    /**
     * Returns an independent copy, so edits to it do not change this configuration.
     */
    public RFIDWandConfiguration cloneRFIDWandConfiguration()
    {
        // Every field is a String or an int, so copying them makes the clone independent.
        RFIDWandConfiguration clone = new RFIDWandConfiguration();
        clone.m_commPort = m_commPort;
        clone.m_dataBits = m_dataBits;
        clone.m_parity = m_parity;
        return(clone);
    }

    /**
     * Layout: comm port, data bits, parity.
     */
    public void readObject(DataStream file) throws IOException
    {
        // The order must match writeObject exactly.
        m_commPort = file.readUTF();
        m_dataBits = file.readInt();
        m_parity = file.readInt();
    }

    public void writeObject(DataStream file) throws IOException
    {
        file.writeUTF(m_commPort);
        file.writeInt(m_dataBits);
        file.writeInt(m_parity);
    }

    private String m_commPort = "";
    /**
     * By default 8 data bits and parity 0 (none); the comm port starts empty.
     */
    private int m_dataBits = 8;
    private int m_parity = 0;
}
