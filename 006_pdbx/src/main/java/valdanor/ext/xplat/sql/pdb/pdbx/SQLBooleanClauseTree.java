/*
 * One node of the tree built by SQLBooleanClause. Inner nodes store an operator code in
 * operandType and link their children through setLeftTree and setRightTree, which also set each
 * child's parent back-pointer. Leaves hold a column name, a literal or a '?' parameter. The
 * identifier setters also register the column in the owning clause's fieldList and
 * fieldName2Index, so that list holds one entry per distinct name. Literal and parameter values
 * are stored by delegating to NativeMethods4JDK.
 */
package valdanor.ext.xplat.sql.pdb.pdbx;

import waba.sys.Settings;

final class SQLBooleanClauseTree {
//=======================================================================
// Attributes - friendly
//=======================================================================
protected SQLBooleanClauseTree leftTree;
protected SQLBooleanClauseTree rightTree;
protected SQLBooleanClauseTree parent;
protected SQLBooleanClause booleanClause;
protected int operandType;
protected Object operandValue;
protected String operandName;
protected int nameHashCode;
protected int valueType;             // -1 if no information
protected boolean isFloatingPointType;
protected int colIndex;
protected boolean isParameter;
protected boolean isParamValueDefined;
protected int patternMatchType;
protected Object strToMatch;
protected String operandValueHolder;
protected int posPercent;
//======================================================================
// Constants - Friendly
//======================================================================
static final int PAT_MATCH_UNDEFINED = 0;
static final int PAT_MATCH_STARTS_WITH = 1;
static final int PAT_MATCH_ENDS_WITH = 2;
static final int PAT_MATCH_CONTAINS = 3;
static final int PAT_MATCH_ANYTHING = 4;
static final int PAT_MATCH_MIDDLE = 5;
static final int PAT_MATCH_EQUAL = 6;
static final char PAT_MATCH_CHAR_ZERO_MORE = '%';
//======================================================================
// Constructors
//======================================================================
protected SQLBooleanClauseTree(SQLBooleanClause booleanClause) {
   valueType = -1;
   // On a device both value holders start as 40-byte buffers; elsewhere they start as null.
   operandValue = Settings.onDevice ? new byte[40] : null;
   strToMatch = Settings.onDevice ? new byte[40] : null;
   this.booleanClause = booleanClause;
}
//======================================================================
// Methods - friendly
//======================================================================
protected void setAsOperandParameter() {
   isParameter = true;
}
//----------------------------------------------------------------------
protected boolean setFunctionIdentifier(int dtFunction, String parameter) {
   // The node's operand is the function's column argument, while the function itself is described
   // by a virtual field added to the clause's fieldList.
   operandType = 12; // identifier
   operandName = parameter;
   nameHashCode = NativeMethods4JDK.pdbdriverIdentHashCode(operandName);
   // set the field list
   if (booleanClause.fieldName2Index.get(nameHashCode) < 0) {
      if (booleanClause.fieldsCount == SQLElement.MAX_NUM_COLUMNS)
         throw new SQLParseException(SQLBooleanClause.errorMsgs[SQLBooleanClause.ERR_MAX_NUM_FIELDS_REACHED]);
      int index = booleanClause.fieldsCount;
      booleanClause.fieldName2Index.put(nameHashCode,index);
      SQLResultSetField field = new SQLResultSetField();
      field.alias = field.tableColName = operandName;
      field.tableColHashCode = field.aliasHashCode = nameHashCode;
      // The field's data type is the entry of dataTypeFunctionsTypes at index dtFunction.
      field.dataType = SQLElement.dataTypeFunctionsTypes[dtFunction];
      field.isDataTypeFunction = true;
      field.sqlFunction = dtFunction;
      field.isVirtual = true;
      // fill the parameter
      SQLResultSetField paramField = new SQLResultSetField();
      field.parameter = paramField;
      paramField.tableColName = parameter.toLowerCase();
      paramField.alias = paramField.tableColName;
      paramField.tableColHashCode = NativeMethods4JDK.pdbdriverIdentHashCode(paramField.tableColName);
      paramField.aliasHashCode = paramField.tableColHashCode; 
      booleanClause.fieldList[index] = field;
      booleanClause.fieldsCount++;
   }   
   return true;
}
//----------------------------------------------------------------------
protected void setLeftTree(SQLBooleanClauseTree tree) throws SQLParseException {
   leftTree = tree;
   // tree must be non-null; the back-pointer lets a child reach its parent node.
   leftTree.parent = this;
}
//----------------------------------------------------------------------
protected boolean setOperandIdentifier(String name) {
   operandType = 12; // identifier
   operandName = name;
   nameHashCode = NativeMethods4JDK.pdbdriverIdentHashCode(operandName);
   // set the field list
   if (booleanClause.fieldName2Index.get(nameHashCode) < 0) {
      if (booleanClause.fieldsCount == SQLElement.MAX_NUM_COLUMNS)
         throw new SQLParseException(SQLBooleanClause.errorMsgs[SQLBooleanClause.ERR_MAX_NUM_FIELDS_REACHED]);
      int index = booleanClause.fieldsCount;
      booleanClause.fieldName2Index.put(nameHashCode,index);
      SQLResultSetField field = new SQLResultSetField();
      field.alias = field.tableColName = operandName;
      field.tableColHashCode = field.aliasHashCode = nameHashCode;
      booleanClause.fieldList[index] = field;
      booleanClause.fieldsCount++;
   }   
   return true;
}
//----------------------------------------------------------------------
protected boolean setOperandNumericLiteral(String value) {
   // Returns whatever the native setter reports; on false, setTreeOperand raises
   // ERR_INVALID_NUMBER.
   return NativeMethods4JDK.sqlbooleanclausetreeSetOperandNumericLiteral(this, value);
}
//----------------------------------------------------------------------
protected void setOperandStringLiteral(String value) {
   NativeMethods4JDK.sqlbooleanclausetreeSetOperandStringLiteral(this, value);
}
//----------------------------------------------------------------------
protected void setOperandType(int operandType) {
   this.operandType = operandType;
}
//----------------------------------------------------------------------
public void setParamValue(double val) {
   // The setParamValue overloads each hand the value to the native setter for that Java type; they
   // are meant for nodes marked by setAsOperandParameter, which setTreeOperand also places in the
   // clause's paramList.
   NativeMethods4JDK.sqlbooleanclausetreeSetParamValueDouble(this, val);
}
//----------------------------------------------------------------------
public void setParamValue(float val) {
   NativeMethods4JDK.sqlbooleanclausetreeSetParamValueFloat(this, val);
}
//----------------------------------------------------------------------
public void setParamValue(int val) {
   NativeMethods4JDK.sqlbooleanclausetreeSetParamValueInt(this, val);
}
//----------------------------------------------------------------------
public void setParamValue(long val) {
   NativeMethods4JDK.sqlbooleanclausetreeSetParamValueLong(this, val);
}
//----------------------------------------------------------------------
public void setParamValue(String val) {
   NativeMethods4JDK.sqlbooleanclausetreeSetParamValueString(this, val);
}
//----------------------------------------------------------------------
public void setParamValue(short val) {
   NativeMethods4JDK.sqlbooleanclausetreeSetParamValueShort(this, val);
}
//----------------------------------------------------------------------
protected void setRightTree(SQLBooleanClauseTree tree) throws SQLParseException {
   rightTree = tree;
   rightTree.parent = this;
}
//======================================================================
}
