package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.model.event.TransactionEvent;
import com.renriRo.ranchManager.data.model.event.TransactionListener;
import com.renriRo.ranchManager.utils.LogService;

import java.util.Vector;

/**
 * TransactionManager: This class represents the transaction support for the
 * data model.  It also keeps track of the redo and undo operations that the user
 * has performed.
 */
public class TransactionManager {
   // Constants
   /**
    * We only allow for 5 undo/redo operations.
    */
   public static final int          STACK_MAX_SIZE          = 5;

   // Various data fields in the transaction manager.
   /**
    * This transaction represents the current transaction that a series of data
    * operations will be encoded into. If the current transaction if null, then
    * the next one created will be instantiated only on change.  When committed,
    * this reference will be set to null.
    */
   protected static Transaction  m_currentTransaction       = null;

   /**
    * This vector contains the stack of transactions that the user may undo.
    */
   protected static Vector       m_undoStack                = new Vector(STACK_MAX_SIZE, 1);

   /**
    * This vector contains the stack of transactions that the user may redo.
    */
   protected static Vector       m_redoStack                = new Vector(STACK_MAX_SIZE, 1);

   /**
    * This vector contains the array of listeners that are listening to changes
    * made to the model.
    */
   protected static Vector       m_listeners                = new Vector(5, 3);

   /**
    * addTransactionEventListener: This function adds a transaction listener.
    * @param listener 'TransactionListener': This value represents the listener to add.
    */
   public static void addTransactionEventListener(TransactionListener listener) {
      // Listeners are kept in a Vector, so the same listener added twice is notified twice.
      m_listeners.add(listener);
   }

   /**
    * removeTransactionEventListener: This function removes a transaction listener.
    * @param listener 'TransactionListener': This value represents the listener to remove.
    */
   public static void removeTransactionEventListener(TransactionListener listener) {
      // Removes only the first matching entry, so a listener added twice stays registered once.
      m_listeners.remove(listener);
   }

   /**
    * resetTransaction: This function resets the current transaction, forcing the
    * DataModel class to instantiate a new transaction if any additional datum are
    * added or deleted.  Warning: use this function sparingly.
    */
   public static void resetTransaction() {
      // Drops pending work without adding it to the undo stack, so those changes can no longer be
      // undone.
      m_currentTransaction = null;
   }

   /**
    * commitTransaction: This function commits the changes made to the data model
    * into the current transaction (if any) and adds it to the list of transactions
    * that can be undone.  This function will do nothing if there are no
    * outstanding transactions.
    * @param name 'String': This value represents the name of the transaction.
    */
   public static void commitTransaction(String name) {
      // Case: no transaction to work with
      if (m_currentTransaction == null) {
         return;
      }

      m_currentTransaction.setName(name);
      // The newest transaction goes on the end; the history is capped at STACK_MAX_SIZE.
      m_undoStack.add(m_currentTransaction);
      // A newly committed change makes the redo history obsolete.
      m_redoStack.removeAllElements();

      // Case: too many transactions to be saved
      while (m_undoStack.size() > STACK_MAX_SIZE) {
         // Trims the oldest entries from the front, so a sixth commit discards the first one.
         m_undoStack.remove(0);
      }

      // Inform listeners
      fireTransactionCommitedEvent(m_currentTransaction.getName());

      // Clear references to the transaction
      m_currentTransaction = null;
   }

   /**
    * getNextUndoTransactionName: This function gets the name of the transaction
    * that will be undone.
    * @return 'String': This value represents the name of the transaction.
    */
   public static String getNextUndoTransactionName() {
      if (m_undoStack.size() > 0) {
         // The last element is the top of the stack; returns null when there is nothing to undo.
         return ((Transaction) m_undoStack.get(m_undoStack.size() - 1)).getName();
      }
      return null;
   }

   /**
    * getNextRedoTransactionName: This function gets the name of the transaction
    * that will be redone.
    * @return 'String': This value represents the name of the transaction.
    */
   public static String getNextRedoTransactionName() {
      if (m_redoStack.size() > 0) {
         // Same as the undo name: top of the redo stack, or null when it is empty.
         return ((Transaction) m_redoStack.get(m_redoStack.size() - 1)).getName();
      }
      return null;
   }

   /**
    * clearStacks: This function clears the undo and redo stacks.
    */
   public static final void clearStacks() {
      // Also drops the pending transaction, so a full reset leaves no history and no pending work.
      m_currentTransaction = null;
      m_redoStack.removeAllElements();
      m_undoStack.removeAllElements();
   }

   /**
    * getCurrentTransaction: This function gets the current transaction or creates
    * a new empty one.
    */
   public static Transaction getCurrentTransaction() {
      if (m_currentTransaction == null) {
         // Created lazily, so the next data change starts a new transaction and one with no
         // changes is never made.
         m_currentTransaction = new Transaction();
      }
      return m_currentTransaction;
   }

   /**
    * redoTransaction: This function redoes the last undone transaction, removing
    * it from the redo stack and committing the changes to the undo stack.
    */
   public static boolean redoTransaction() {
      // Case: no redo transactions
      if (m_redoStack.size() == 0) {
         // An empty redo stack counts as success, with no event fired.
         return true;
      }

      // Reset any pending transactions
      m_currentTransaction = null;

      // Pop the transaction off
      Transaction rollBackTransaction =
         (Transaction) m_redoStack.get(m_redoStack.size() - 1);
      // Removed before replay, so a failed redo cannot run the same transaction again.
      m_redoStack.remove(m_redoStack.size() - 1);

      // Iterate through all of the work units and perform the given operations
      // reverse to how the item were added
      UnitOfWork unit;
      try {
         // Replaying the units creates a new current transaction, which is committed to the undo
         // stack afterwards.
         while (!rollBackTransaction.isEmpty()) {
            unit = rollBackTransaction.pop();
            switch (unit.operation) {
               case 0:
                  RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                     updateEntity(unit.sourceEntity);
                  break;
               case 1:
                  RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                     addEntity(unit.targetEntity);
                  break;
               case 2:
                  RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                     deleteEntity(unit.targetEntity);
                  break;
            }
         }

         // Commit the changes, keeping the remaining redo entries
         Vector pendingRedo = new Vector(m_redoStack);
         commitTransaction(rollBackTransaction.getName());
         m_redoStack.addAll(pendingRedo);

         return true;
      } catch (Throwable exc) {
         LogService.error(TransactionManager.class, exc,
            "Failed to redo a transaction.");

         // Case: we are in the midle of an operation
         // We must undo all the work we've done so far
         if (m_currentTransaction != null) {
            // Orphan the current transaction
            commitTransaction(rollBackTransaction.getName());

            // Grab all the work in the undo stack
            rollBackTransaction = (Transaction) m_undoStack.get(m_undoStack.size() - 1);
            m_undoStack.remove(m_undoStack.size() - 1);

            // Roll back any work we've and clear remaining operations
            try {
               while (!rollBackTransaction.isEmpty()) {
                  unit = rollBackTransaction.pop();
                  switch (unit.operation) {
                     case 0:
                        RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                           updateEntity(unit.sourceEntity);
                        break;
                     case 1:
                        RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                           addEntity(unit.targetEntity);
                        break;
                     case 2:
                        RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                           deleteEntity(unit.targetEntity);
                        break;
                  }
               }
            } catch (Throwable exc1) {
               LogService.error(TransactionManager.class, exc1,
               "Failed to undo a undo operation.");
            }

            // Reset the transaction information
            m_currentTransaction = null;
            // After a failure both histories are cleared, since their entries can no longer be
            // trusted to match the model.
            m_undoStack.removeAllElements();
            m_redoStack.removeAllElements();

            // Notify listeners of failure
            fireTransactionFailure();

            return false;
         }
      }
      // Notify listeners of failure
      fireTransactionFailure();
      return false;
   }

   /**
    * undoTransaction: This function undoes the previous transaction, removing
    * it from the undo stack and committing the changes to the redo stack.
    */
   public static boolean undoTransaction() {
      // Case: no undo transactions
      if (m_undoStack.size() == 0) {
         // Nothing to undo is treated as success.
         return true;
      }

      // Reset any pending transactions
      m_currentTransaction = null;

      // Pop the transaction off
      Transaction rollBackTransaction =
         (Transaction) m_undoStack.get(m_undoStack.size() - 1);
      // Removed first so the failure path cannot replay it again.
      m_undoStack.remove(m_undoStack.size() - 1);

      // Iterate through all of the work units and perform the given operations
      UnitOfWork unit;
      try {
         // Replaying the stored units in pop order reverses the original change, and the data
         // model records new work that then becomes the redo entry.
         while (!rollBackTransaction.isEmpty()) {
            unit = rollBackTransaction.pop();
            switch (unit.operation) {
               case 0:
                  RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                     updateEntity(unit.sourceEntity);
                  break;
               case 1:
                  RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                     addEntity(unit.targetEntity);
                  break;
               case 2:
                  RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                     deleteEntity(unit.targetEntity);
                  break;
            }
         }

         // Commit the work for redo
         commitForRedo(rollBackTransaction.getName());

         // Only a completed undo reaches the redo stack, through commitForRedo.
         return true;
      } catch (Throwable exc) {
         LogService.error(TransactionManager.class, exc,
         "Failed to redo a transaction.");

         // Case: we are in the midle of an undo operation
         // We must undo all the work we've done so far
         if (m_currentTransaction != null) {
            // Orphan the current transaction
            commitTransaction(rollBackTransaction.getName());

            // Grab all the work in the undo stack
            rollBackTransaction = (Transaction) m_undoStack.get(m_undoStack.size() - 1);
            m_undoStack.remove(m_undoStack.size() - 1);

            // Roll back any work we've and clear remaining operations
            try {
               while (!rollBackTransaction.isEmpty()) {
                  unit = rollBackTransaction.pop();
                  switch (unit.operation) {
                     case 0:
                        RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                           updateEntity(unit.sourceEntity);
                        break;
                     case 1:
                        RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                           addEntity(unit.targetEntity);
                        break;
                     case 2:
                        RanchManagerDataModel.getInstance().retrieveDataCategory(unit.dataCategory).
                           deleteEntity(unit.targetEntity);
                        break;
                  }
               }
            } catch (Throwable exc1) {
               LogService.error(TransactionManager.class, exc1,
               "Failed to undo a undo operation.");
            }

            // Reset the transaction information
            m_currentTransaction = null;
            m_undoStack.removeAllElements();
            m_redoStack.removeAllElements();

            // Notify listeners of failure
            fireTransactionFailure();

            return false;
         }
      }
      // Notify listeners of failure
      fireTransactionFailure();
      return false;
   }

   /**
    * commitForRedo: This function commits the changes made to the data model
    * into the current transaction and adds it to the list of transactions
    * that can be redone.
    * @param name 'String': This value represents the name of the transaction.
    */
   protected static void commitForRedo(String name) {
      // Assumes the replay created a current transaction; if the undone transaction held no units
      // this throws NullPointerException.
      m_currentTransaction.setName(name);
      m_redoStack.add(m_currentTransaction);

      // Case: too many transactions to be saved
      while (m_redoStack.size() > STACK_MAX_SIZE) {
         // Capped at STACK_MAX_SIZE, oldest first out, just like the undo stack.
         m_redoStack.remove(0);
      }

      // Inform listeners
      fireTransactionRolledBackEvent(m_currentTransaction.getName());

      // Clear references to the transaction
      m_currentTransaction = null;
   }

   /**
    * fireTransactionCommitedEvent: This function fires a TransactionEvent to all
    * registered listeners.
    * @param eventName 'String': This value represents the name to be used in
    * the transaction event.
    */
   protected static void fireTransactionCommitedEvent(String eventName) {
      TransactionEvent event = new TransactionEvent(TransactionManager.class, eventName);
      // Listeners run in the order they were registered, on the caller's thread; a listener that
      // throws stops the ones after it.
      for (int idx = 0; idx < m_listeners.size(); idx++) {
         ((TransactionListener) m_listeners.get(idx)).transactionCommitted(event);
      }
   }

   /**
    * fireTransactionRolledBackEvent: This function fires a TransactionEvent to all
    * registered listeners.
    * @param eventName 'String': This value represents the name to be used in
    * the transaction event.
    */
   protected static void fireTransactionRolledBackEvent(String eventName) {
      TransactionEvent event = new TransactionEvent(TransactionManager.class, eventName);
      for (int idx = 0; idx < m_listeners.size(); idx++) {
         ((TransactionListener) m_listeners.get(idx)).transactionRolledBack(event);
      }
   }

   /**
    * fireTransactionFailure: This function fires a TransactionEvent to all
    * registered listeners.
    */
   protected static void fireTransactionFailure() {
      // The failure event always carries the name "failure", not the name of a transaction.
      TransactionEvent event = new TransactionEvent(TransactionManager.class, "failure");
      for (int idx = 0; idx < m_listeners.size(); idx++) {
         ((TransactionListener) m_listeners.get(idx)).transactionFailed(event);
      }
   }
}
