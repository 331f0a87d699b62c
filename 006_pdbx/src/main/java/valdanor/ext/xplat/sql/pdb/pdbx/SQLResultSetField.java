package valdanor.ext.xplat.sql.pdb.pdbx;

/**
 * A column referenced by a clause: its table column name and alias with their identifier hash codes.
 * A data type function over a column is a virtual field whose parameter is the column itself.
 */
class SQLResultSetField {
//======================================================================
// Attributes - friendly
//======================================================================
protected String alias;
protected String tableColName;
protected int aliasHashCode;
protected int tableColHashCode;
protected int dataType;
protected int sqlFunction;
protected boolean isDataTypeFunction;
protected boolean isVirtual;
/**
 * This is set on a virtual field: for upper(name) it holds the field of name.
 */
protected SQLResultSetField parameter;
}
