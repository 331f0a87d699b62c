package com.renriRo.ranchManager.data.model;

import java.io.Serializable;

/*
** Interface: Entity
**
** Description: Base interface for Entity (similar to Identifiable)
*/
public interface Entity extends Serializable, ReferenceCounted, RandomIOCapable
{
  /**
   * Key used to tell one entity from another.
   */
  public  String getUniqueId();
  public  Entity cloneEntity();
  public  String getDisplayName();
}
