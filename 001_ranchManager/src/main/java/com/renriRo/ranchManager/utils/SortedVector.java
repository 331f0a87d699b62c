package com.renriRo.ranchManager.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Modified Vector class that keeps its objects sorted on insertion.
 * Objects are ordered by a case-insensitive comparison of their
 * toString() values.
 *
 *
 */
public class SortedVector extends Vector {
   public static final int SORT_ASCENDING = 0;
   public static final int SORT_DESCENDING = 1;
   /**
    * Default constructor, sorts ascending.
    */
   public SortedVector() {

      super();
   }
   /**
    * Constructor specifying method to search.
    *
    * @param newSearchDirection the method of searching for the list, either SORT_ASCENDING or SORT_DESCENDING
    */
   public SortedVector(int newSearchDirection) {

      super();
      m_searchDirection = newSearchDirection;
   }
   /**
    * Add an new object into the sorted list.
    *
    * @param o the new Object to add to the list.
    * @return int - always 0.
    */
   public int addSortedElement(Object o) {

      // The list stays sorted by toString() without case; equal keys go before existing equal ones
      // in ascending order.
      if (size() == 0) {
         insertElementAt(o, 0);
      } else if (m_searchDirection == SORT_ASCENDING) {
         insertAscending(o, 0, (size() - 1));
      } else {
         insertDescending(o, 0, (size() - 1));
      }

      return 0;
   }
   /**
    * Puts all elements in the Vector passed into the list maintaining
    * sorted properties.
    *
    * @param v the vector of elements to put into the list.
    */
   public void addSortedElements(Vector v) {

      int size = -1;
      if (v != null) {
         size = v.size();
      } else {
         return;
      }

      for (int index = 0; index < size; index++) {
         addSortedElement(v.elementAt(index));
      }
   }
   /**
    * Puts all elements in the Collection passed into the list maintaining
    * sorted properties.
    *
    * @param c the collection of elements to put into the list.
    */
   public void addSortedElements(Collection c) {

      Iterator iter = c.iterator();
      while(iter.hasNext()) {
         addSortedElement(iter.next());
      }
   }
   /**
    * Note that if the end - start equals 1, call insertAscending on each of
    * the individual elements to avoid infinite loop scenarios...
    *
    * Inserts and sorts the element in the specified sub list.
    */
   private void insertAscending(Object o, int start, int end) {
      // A range of one element ends the search: the object goes either before or after that
      // element.
      if (((end - start) + 1) == 1) { // final resting place...
         if (o.toString().compareToIgnoreCase(elementAt(start).toString()) <= 0) {
            insertElementAt(o, start);
         } else {
            insertElementAt(o, (start + 1));
         }
      }
      else if (end - start == 1) {
         if (o.toString().compareToIgnoreCase(elementAt(start).toString()) <= 0) {
            insertAscending(o, start, start);
         } else {
            insertAscending(o, end, end);
         }
      } else {
         // Smaller than the first element of the range means it belongs at the front, with no need
         // to split further.
         if (o.toString().compareToIgnoreCase(elementAt(start).toString()) <= 0) {
            insertElementAt(o, start);
         } else {
            // Middle is rounded up, so for start 0 and end 4 it is 2; both halves keep the middle
            // element, which the two-element case above stops from looping.
            int middle = start + (((end - start) + 1) / 2);
            if (o.toString().compareToIgnoreCase(elementAt(middle).toString()) < 0) {
               insertAscending(o, start, middle);
            } else {
               insertAscending(o, middle, end);
            }
         }
      }
   }
   /**
    * Note that if the end - start equals 1, call insertDescending on each of
    * the individual elements to avoid infinite loop scenarios...
    *
    * Inserts and sorts the element in the specified sub list.
    */
   private void insertDescending(Object o, int start, int end) {
      if (((end - start) + 1) == 1) { // final resting place...
         // Mirror of the ascending search with the comparisons reversed, so larger keys go toward
         // the front.
         if (o.toString().compareToIgnoreCase(elementAt(start).toString()) >= 0) {
            insertElementAt(o, start);
         } else {
            insertElementAt(o, (start + 1));
         }
      }
      else if (end - start == 1) {
         if (o.toString().compareToIgnoreCase(elementAt(start).toString()) >= 0) {
            insertDescending(o, start, start);
         } else {
            insertDescending(o, end, end);
         }
      } else {
         if (o.toString().compareToIgnoreCase(elementAt(start).toString()) >= 0) {
            insertElementAt(o, start);
         } else {
            int middle = start + (((end - start) + 1) / 2);
            if (o.toString().compareToIgnoreCase(elementAt(middle).toString()) > 0) {
               insertDescending(o, start, middle);
            } else {
               insertDescending(o, middle, end);
            }
         }
      }
   }
   protected int m_searchDirection = SORT_ASCENDING;
}
