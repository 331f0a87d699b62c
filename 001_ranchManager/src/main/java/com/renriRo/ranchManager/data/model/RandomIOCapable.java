/*
 * Contract for types that read and write their own state on a DataStream.
 */
package com.renriRo.ranchManager.data.model;

import java.io.IOException;

public interface RandomIOCapable
{
    public void readObject(DataStream file) throws IOException;
    public void writeObject(DataStream file) throws IOException;
}
