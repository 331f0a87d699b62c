package com.renriRo.ranchManager.data.model;

/******************************************************************************************************************
 * interface - Implemented by entity types that keep a reference count.
 ******************************************************************************************************************/
public interface ReferenceCounted
{
    /**
     * getCount reports the current count after all increments and decrements applied so far.
     */
    public void incrementCount();
    public void decrementCount();
    public int getCount();
}
