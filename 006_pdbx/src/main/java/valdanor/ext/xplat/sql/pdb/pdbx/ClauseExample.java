package valdanor.ext.xplat.sql.pdb.pdbx;

/**
 * Parses a WHERE clause and prints its tree, the columns it names and its parameters, before and
 * after a value is bound to the parameter.
 */
public class ClauseExample {
//======================================================================
// Constants - private
//======================================================================
// operator text by node operand type (1 and, 2 or, 3 not, 4 to 9 relational, 13/14 like, not like)
private static final String[] OPERATORS = {null, "and", "or", "not", "=", "<>", ">", "<", ">=", "<=", null, null, null, "like", "not like"};
//======================================================================
// Methods
//======================================================================
public static void main(String[] args) {
   // The clause has exactly one "?", so paramList has one entry and paramList[0] below exists.
   SQLBooleanClause clause = new SQLBooleanClause("where age > ? and name like 'Re%' or not weight <= 12.5");
   clause.compile();
   System.out.println("clause:     " + clause);
   System.out.println("tree:       " + toText(clause.expressionTree()));
   StringBuffer columns = new StringBuffer();
   for (int i = 0; i < clause.fieldList.length; i++)
      columns.append(i == 0 ? "" : ", ").append(clause.fieldList[i].tableColName);
   System.out.println("columns:    " + columns);
   System.out.println("parameters: " + clause.paramList.length);
   // Binding changes only the parameter leaf, so the second tree differs from the first only in
   // "?{30}".
   clause.paramList[0].setParamValue(30);
   System.out.println("bound:      " + toText(clause.expressionTree()));
}
//----------------------------------------------------------------------
static String toText(SQLBooleanClauseTree tree) {
   // A leaf gives its column, literal or parameter (with its value once bound). An operator node
   // gives its operands around the operator text, in parentheses.
   if (tree.operandType == 12)
      return tree.operandName;
   if (tree.isParameter)
      return tree.isParamValueDefined ? "?{" + tree.operandValue + "}" : "?";
   // Strings are quoted and numbers printed as they are; 12.5 has a '.', so it holds a Double.
   if (tree.operandType == 0)
      return tree.operandValue instanceof String ? "'" + tree.operandValue + "'" : String.valueOf(tree.operandValue);
   // Types 10 to 12 have no operator text, and 12 is handled above.
   String op = OPERATORS[tree.operandType];
   // A unary node such as not has no left tree, so it prints "(not (weight <= 12.5))".
   return "(" + (tree.leftTree == null ? "" : toText(tree.leftTree) + " ") + op + " " + toText(tree.rightTree) + ")";
}
}
