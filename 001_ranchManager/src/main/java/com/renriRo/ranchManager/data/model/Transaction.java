package com.renriRo.ranchManager.data.model;

import java.util.Stack;

/**
 * Transaction: This class contains information about one or more changes made
 * to the data model that can be undone in a group, giving atomicity to the
 * operation.
 */
public class Transaction {
   // Various data fields in the transaction
   // This stack contains the units of work that have been performed.
   protected Stack      m_workStack          = new Stack();

   // This value represents the name of the transaction that is stored.
   protected String     m_name               = "";

   /**
    * push: This function pushes a UnitOfWork onto the end of this transaction.
    * @param work 'UnitOfWork': This value represents the unit of work the user has
    * just finished.
    */
   public void push(UnitOfWork work) {
      // Work is stored last in, first out, so pop hands units back in the reverse order they were
      // pushed.
      m_workStack.push(work);
   }

   /**
    * pop: This function pops the last UnitOfWork off of the end of this transaction.
    * @return 'UnitOfWork': This value represents the unit of work that has been
    * pulled off of the transaction.
    */
   public UnitOfWork pop() {
      // Stack.pop throws EmptyStackException when nothing is left; check isEmpty first.
      return (UnitOfWork) m_workStack.pop();
   }

   /**
    * isEmpty: This function indicates if there are any more units of work left in the trans.
    * @return 'boolean': This value represents if the transaction is empty.
    */
   public boolean isEmpty() {
      return m_workStack.empty();
   }

   /**
    * setName: This function sets the name of this transaction.
    * @param value 'String': This value represents the name of the transaction.
    */
   public void setName(String value) {
      m_name = value;
   }

   /**
    * getName: This function gets the name of this transaction.
    * @return 'String': This value represents the name of the transaction.
    */
   public String getName() {
      return m_name;
   }
}
