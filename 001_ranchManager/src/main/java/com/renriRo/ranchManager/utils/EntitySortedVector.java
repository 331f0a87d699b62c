package com.renriRo.ranchManager.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/*******************************************************************************
 * Inherits from the base SortedVector but orders the entries by their
 * EntityItem sort string.
 ******************************************************************************/
public class EntitySortedVector extends SortedVector
{
/**
 * Inserts obj before the first entry whose sort string compares greater, ignoring case. Returns
 * the insertion index, or -1 when an entry with an equal sort string already exists. Only
 * EntityItem objects can be added; anything else fails the cast.
 */
public int addSortedElement(Object obj)
{
    if (elementCount == 0)
    {
        addElement(obj);
        return(0);
    }
    
    // we have items in the vector - find the spot to place the new object
    int i = 0;
    String iTestString;
    for (i = 0; i < elementCount; i++)
    {
        iTestString = ((EntityItem)elementAt(i)).sortString();
        if (((EntityItem)obj).sortString().compareToIgnoreCase(iTestString) < 0)
        {
            add(i, obj);
            return(i);
        }
        else if (((EntityItem)obj).sortString().equalsIgnoreCase(iTestString))
        {
            // already exists
            return(-1);
        }
    }

    // Always true once the loop finishes without returning, so this branch appends obj at the end.
    if (i == elementCount)
    {
        addElement(obj);
        return(elementCount - 1);
    }
    
    return(-1);
}


public void addSortedElements(Vector container) 
{
	if (container != null)
	{
		int containerSize = container.size();
	    for (int idx = 0; idx < containerSize; idx++) 
	    {
	        addSortedElement(container.elementAt(idx));
	    }
	}
}


/**
 * Unlike the Vector overload, a null collection throws here.
 */
public void addSortedElements(Collection container) 
{
    for (Iterator it = container.iterator(); it.hasNext();)
    {
        addSortedElement(it.next());
    }
}

}
