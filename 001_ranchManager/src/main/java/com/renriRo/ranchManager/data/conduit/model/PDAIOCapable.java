package com.renriRo.ranchManager.data.conduit.model;

/**
 * Used by the Serializable interface but constructs persistent streams rather than direct objects.
 */
public interface PDAIOCapable {

	/**
	 * Read the object from the data stream.
	 */
	public boolean readObjectPDA(waba.io.DataStream dataStream);


	/**
	 * Writes the object to the data stream.
	 */
	public boolean writeObjectPDA(waba.io.DataStream dataStream);

}
