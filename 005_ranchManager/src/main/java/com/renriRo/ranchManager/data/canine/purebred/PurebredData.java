package com.renriRo.ranchManager.data.canine.purebred;

import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;

/**
 * The purebred record of a dog, kept by the purebred module its breed selects. In XML it is a
 * PurebredData element naming its class in m_moduleType, around the module's own element.
 */
public interface PurebredData extends RandomIOCapable, XMLSerializable
{
	/**
	 * Returns a record holding the same data.
	 */
	public PurebredData clonePurebredData();

	/**
	 * Every module keeps a registration number, whatever else it stores.
	 */
	public String getRegistrationNumber();

	public void setRegistrationNumber(String registrationNumber);
}
