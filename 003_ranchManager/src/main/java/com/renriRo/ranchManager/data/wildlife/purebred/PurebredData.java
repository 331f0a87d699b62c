/*
 * Common contract for a breed's purebred data: binary and XML persistence, cloning, a dirty flag,
 * the registration number and percentage, and conversion to and from DefaultPurebredData and from
 * an earlier version identified by getVersion.
 */
package com.renriRo.ranchManager.data.wildlife.purebred;

import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;

public interface PurebredData extends RandomIOCapable, 
                                            XMLSerializable
{
   public PurebredData clonePurebredData();
   public void cloneFromOld(PurebredData oldData);
   public boolean isDirty();

   public String getRegistrationNumber();
   public void setRegistrationNumber(String registrationNumber);
   public int getPercentage();
   public void setPercentage(int value);
   public DefaultPurebredData convertToDefault();
   public void convertFromDefault(DefaultPurebredData data);
   long getVersion();
   void convertFromPrevious(PurebredData data);
}
