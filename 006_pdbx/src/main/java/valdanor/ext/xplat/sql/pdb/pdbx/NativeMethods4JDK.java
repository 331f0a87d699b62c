package valdanor.ext.xplat.sql.pdb.pdbx;

/**
 * Desktop (JDK) versions of the methods the driver runs natively on the device: the identifier hash
 * and the setters of literal and parameter values of a clause tree node.
 */
class NativeMethods4JDK {
//======================================================================
// Methods - friendly
//======================================================================
static int pdbdriverIdentHashCode(String ident) {
   // identifiers are matched without regard to case
   return ident.toLowerCase().hashCode();
}
//----------------------------------------------------------------------
static boolean sqlbooleanclausetreeSetOperandNumericLiteral(SQLBooleanClauseTree tree, String value) {
   // A number with a '.' is a floating point value, other numbers are integral. Returns false when
   // the text is not a valid number.
   try {
      // The flag is set from the text before parsing, so it keeps its new value even when false is
      // returned.
      tree.isFloatingPointType = value.indexOf('.') >= 0;
      // The casts to Object stop the conditional from promoting the Long to double. "12" stays
      // Long 12 and "12.5" becomes Double 12.5.
      tree.operandValue = tree.isFloatingPointType ? (Object)Double.valueOf(value) : (Object)Long.valueOf(value);
      return true;
   }
   catch (NumberFormatException e) {
      // operandValue keeps its earlier value when the text is not a number.
      return false;
   }
}
//----------------------------------------------------------------------
static void sqlbooleanclausetreeSetOperandStringLiteral(SQLBooleanClauseTree tree, String value) {
   tree.operandValue = value;
}
//----------------------------------------------------------------------
static void sqlbooleanclausetreeSetParamValueDouble(SQLBooleanClauseTree tree, double val) {
   setParamValue(tree,Double.valueOf(val),true);
}
//----------------------------------------------------------------------
static void sqlbooleanclausetreeSetParamValueFloat(SQLBooleanClauseTree tree, float val) {
   // Only float and double values are marked floating point.
   setParamValue(tree,Float.valueOf(val),true);
}
//----------------------------------------------------------------------
static void sqlbooleanclausetreeSetParamValueInt(SQLBooleanClauseTree tree, int val) {
   // int, short, long and String values are all marked not floating point.
   setParamValue(tree,Integer.valueOf(val),false);
}
//----------------------------------------------------------------------
static void sqlbooleanclausetreeSetParamValueLong(SQLBooleanClauseTree tree, long val) {
   setParamValue(tree,Long.valueOf(val),false);
}
//----------------------------------------------------------------------
static void sqlbooleanclausetreeSetParamValueString(SQLBooleanClauseTree tree, String val) {
   setParamValue(tree,val,false);
}
//----------------------------------------------------------------------
static void sqlbooleanclausetreeSetParamValueShort(SQLBooleanClauseTree tree, short val) {
   setParamValue(tree,Short.valueOf(val),false);
}
//----------------------------------------------------------------------
private static void setParamValue(SQLBooleanClauseTree tree, Object val, boolean isFloatingPoint) {
   tree.operandValue = val;
   tree.isFloatingPointType = isFloatingPoint;
   tree.isParamValueDefined = true;
}
}
