/*
 * Validation failure that carries an integer reason code along with its message, and the only
 * constructor always sets that code.
 */
package com.renriRo.ranchManager.data.model;

public class EntityValidationException extends Exception {
  public EntityValidationException(int reasonCode, String message) {
    super(message);
    m_reasonCode = reasonCode;
  }

  public int getReasonCode() {
    return m_reasonCode;
  }

  //.. member variables
  private int m_reasonCode = 0;

  //.. constants
  public final static int ERROR_NAME_ALREADY_EXISTS = 117;
}
