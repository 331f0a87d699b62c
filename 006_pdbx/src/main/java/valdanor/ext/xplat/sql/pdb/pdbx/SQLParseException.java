package valdanor.ext.xplat.sql.pdb.pdbx;

/**
 * Raised when a clause cannot be parsed. Unchecked: the parser throws it from methods with no throws
 * clause.
 */
class SQLParseException extends RuntimeException {
//======================================================================
// Attributes - friendly
//======================================================================
protected int position;              // parser position of the error, -1 if unknown
//======================================================================
// Constructors
//======================================================================
SQLParseException(String msg) {
   // The position is -1 when it is unknown.
   this(msg,-1);
}
//----------------------------------------------------------------------
SQLParseException(String msg, int position) {
   super(msg);
   // The message alone does not carry the position, so callers read it from this field.
   this.position = position;
}
}
