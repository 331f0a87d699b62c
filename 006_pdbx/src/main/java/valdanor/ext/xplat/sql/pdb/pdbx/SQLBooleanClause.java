/*
 * Parses the text of a SQL WHERE or HAVING clause into a binary tree of SQLBooleanClauseTree
 * nodes. compile() checks the leading keyword, then parseExpression starts a recursive descent
 * through parseBooleanExpression and parseBooleanOperand. Each of these pulls tokens from
 * getNextToken, which keeps the scanner state (posParser, curToken, curTokenType) in shared
 * fields. setTreeOperand turns the current token into node data, and as a side effect it collects
 * each distinct column into fieldList and each '?' placeholder into paramList. Any error stops
 * parsing with an SQLParseException raised by throwParseException, which also records the error
 * code and position.
 */
package valdanor.ext.xplat.sql.pdb.pdbx;

import waba.sys.Vm;
import waba.util.IntHashtable;

/**
 * posParser only moves forward and is never reset, so one instance parses its expression once; a
 * second compile() call would start scanning at the end of the text.
 */
final class SQLBooleanClause {
//======================================================================
// Attributes
//======================================================================
protected SQLBooleanClauseTree expressionTree;
protected Object resultSet;
protected IntHashtable names2Index;
protected int[] colTypes;
//======================================================================
// Attributes - Friendly
//======================================================================
protected SQLResultSetField [] fieldList;
/**
 * Number of entries in use in fieldList, which is also the index the next new column gets.
 */
protected int fieldsCount;
/**
 * Maps an identifier's pdbdriverIdentHashCode to its index in fieldList, so that each distinct
 * name is added only once.
 */
protected IntHashtable fieldName2Index;
/**
 * One node per '?' in left-to-right order of appearance; it is sized to MAX_NUM_PARAMS while
 * parsing and trimmed to paramCount by compile().
 */
protected SQLBooleanClauseTree [] paramList;
protected int paramCount;
/**
 * Set to 32 in the constructor; it gives the capacity of the three appliedIndexes arrays.
 */
protected int MAX_NUM_INDEXES_APPLIED;
protected int [] appliedIndexesCols;
protected SQLBooleanClauseTree [] appliedIndexesValueTree;
protected int [] appliedIndexesRelOps;
protected int appliedIndexesCount;
protected int appliedIndexesBooleanOp;
/**
 * Set by compile() from the first token; getNextToken reads it to decide whether a "group" keyword
 * may end the clause.
 */
protected boolean isWhereClause;
protected SQLBooleanClauseTree expressionTreeBak;
//======================================================================
// Attributes - Parser state
//======================================================================
private String expression;
private int lengthExp;
/**
 * Index of the next character to scan in expression; error positions are computed from it.
 */
private int posParser;
private String curToken;
/**
 * Type of curToken as set by the latest getNextToken call; every parse method branches on it.
 */
private int curTokenType;
private int curError;
/**
 * Start of the offending token, or the explicit position given to throwParseException.
 */
public int posError;
/**
 * Code from SQLElement.getDTFunctionCode for the most recent data-type function token; it stays -1
 * until one is seen and is read by setTreeOperand.
 */
public int curDataTypeFunction;
//======================================================================
// Constants - Private
//======================================================================
private static final int TOK_NONE = 0;
private static final int TOK_END = 1;
private static final int TOK_BOOLEAN_OP = 2;
private static final int TOK_RELATIONAL_OP = 3;
private static final int TOK_STRING_LITERAL = 4;
private static final int TOK_OPEN_PARENTHESIS = 5;
private static final int TOK_CLOSE_PARENTHESIS = 6;
private static final int TOK_IDENTIFIER = 7;
private static final int TOK_NEGATE_OP = 8;
private static final int TOK_PATTERN_MATCH_OP = 9;
private static final int TOK_NUMERIC_LITERAL = 10;
private static final int TOK_PARAMETER = 11;
private static final int TOK_DATATYPE_FUNCTION = 12;
/**
 * Initial StringBuffer capacity for a token; longer tokens simply grow the buffer.
 */
private static final int INITIAL_TOKEN_SIZE = 32;
//======================================================================
// Constants - Friendly
//======================================================================
// error codes
protected static final int ERR_NO_ERROR = 0;
protected static final int ERR_MISSING_CLOSE_LITERAL = 1;
protected static final int ERR_INVALID_NUMBER = 2;
protected static final int ERR_INVALID_TOKEN = 3;
protected static final int ERR_INVALID_CHAR = 4;
protected static final int ERR_UNEXPECTED_END = 5;
protected static final int ERR_SYNTATICAL_ERROR = 6;
protected static final int ERR_MISSING_CLOSE_PARENTHESIS = 7;
protected static final int ERR_RELATIONAL_OP_EXPECTED = 8;
protected static final int ERR_IDENT_LITERAL_EXPECTED = 9;
protected static final int ERR_BOOLOP_END_EXPECTED = 10;
protected static final int ERR_PATTERN_MATCH_OP_EXPECTED = 11;
protected static final int ERR_WHERE_HAVING_EXPECTED = 12;
protected static final int ERR_HAVING_FOLLOWED_GROUP_BY = 13;
protected static final int ERR_MAX_NUM_FIELDS_REACHED = 14;
protected static final int ERR_MAX_NUM_PARAMS_REACHED = 15;
protected static final int ERR_INCOMPATIBLE_TYPES = 16;
protected static final int ERR_UNKNOWN_COLUMN = 17;
/**
 * Sizes errorMsgs, so every error code must be below this value and have a message assigned in the
 * static block.
 */
protected static final int TOTAL_ERRORS = 18;
protected static final String [] errorMsgs;
static {
   // Indexed directly by error code; throwParseException looks its message up here.
   errorMsgs = new String [TOTAL_ERRORS];
   errorMsgs[ERR_NO_ERROR] = "No error";
   errorMsgs[ERR_MISSING_CLOSE_LITERAL] = "Missing literal closing character";
   errorMsgs[ERR_INVALID_CHAR] = "Invalid character";
   errorMsgs[ERR_INVALID_NUMBER] = "Invalid number";
   errorMsgs[ERR_INVALID_TOKEN] = "Invalid token";
   errorMsgs[ERR_UNEXPECTED_END] = "Unexpected end of expression";
   errorMsgs[ERR_SYNTATICAL_ERROR] = "Syntatical error";
   errorMsgs[ERR_MISSING_CLOSE_PARENTHESIS] = "Missing closing parenthesis";
   errorMsgs[ERR_RELATIONAL_OP_EXPECTED] = "Relational operator expected";
   errorMsgs[ERR_PATTERN_MATCH_OP_EXPECTED] = "Pattern matching operator expected";
   errorMsgs[ERR_BOOLOP_END_EXPECTED] = "Boolean operator or end of expression expected";
   errorMsgs[ERR_WHERE_HAVING_EXPECTED] = "'WHERE' or 'HAVING' keyword expected";
   errorMsgs[ERR_IDENT_LITERAL_EXPECTED] = "Identifier or literal expected";
   errorMsgs[ERR_INCOMPATIBLE_TYPES] = "Incompatible types";
   errorMsgs[ERR_HAVING_FOLLOWED_GROUP_BY] = "A 'HAVING' clause can not be followed by a 'GROUP BY' clause";
   errorMsgs[ERR_UNKNOWN_COLUMN] = "Unknown column";
   errorMsgs[ERR_MAX_NUM_FIELDS_REACHED] = "Maximum number of different fields referenced in the 'WHERE/HAVING' clause was reached";
   errorMsgs[ERR_MAX_NUM_PARAMS_REACHED] = "Maximum number of paramList in the 'WHERE/HAVING' clause was reached";
}
//======================================================================
// Operator lookup table
//======================================================================
private static IntHashtable ihtOperands; 
static {
   // maps the operator token hash code to its operand type
   ihtOperands = new IntHashtable(20);
   // Keys are hashCode() of the lowercased token, so the words "AND" and "and" both find entry 1
   // once getNextToken has lowercased them; "<>" and "!=" share operand type 5.
   ihtOperands.put("and".hashCode(),1);
   ihtOperands.put("or".hashCode(),2);
   ihtOperands.put("=".hashCode(),4);
   ihtOperands.put("<>".hashCode(),5);
   ihtOperands.put("!=".hashCode(),5);
   ihtOperands.put(">".hashCode(),6);
   ihtOperands.put("<".hashCode(),7);
   ihtOperands.put(">=".hashCode(),8);
   ihtOperands.put("<=".hashCode(),9);
}
//======================================================================
// Constructors
//======================================================================
protected SQLBooleanClause(String exp) {
   // Both lists are sized for the worst case during parsing; compile() later trims them to the
   // counts actually used.
   fieldList = new SQLResultSetField[SQLElement.MAX_NUM_COLUMNS];
   fieldName2Index = new IntHashtable(SQLElement.MAX_NUM_COLUMNS);
   paramList = new SQLBooleanClauseTree[SQLElement.MAX_NUM_PARAMS];
   MAX_NUM_INDEXES_APPLIED = 32;
   appliedIndexesCols = new int[MAX_NUM_INDEXES_APPLIED];
   appliedIndexesValueTree = new SQLBooleanClauseTree[MAX_NUM_INDEXES_APPLIED];
   appliedIndexesRelOps = new int[MAX_NUM_INDEXES_APPLIED];
   curTokenType = TOK_NONE;
   curError = ERR_NO_ERROR;
   curDataTypeFunction = -1;
   expression = exp;
   // exp must be non-null; its length is cached as the scanner's bound.
   lengthExp = exp.length();
}
//======================================================================
// Methods
//======================================================================
public int compile() throws SQLParseException {
   // The first token must be the clause keyword; getNextToken lowercases letters, so "WHERE" also
   // matches.
   curToken = getNextToken();
   // This must be set before parseExpression runs, because getNextToken consults it when it meets
   // "group".
   isWhereClause = curToken.equals("where");
   boolean isHavingClause = curToken.equals("having");
   if (!isWhereClause && !isHavingClause)
      throwParseException(ERR_WHERE_HAVING_EXPECTED);
   // parseExpression consumes tokens until TOK_END, which is either the end of the text or a
   // "group" or "order" keyword.
   expressionTree = parseExpression();
   // Replaces the worst-case arrays with arrays of exactly fieldsCount and paramCount entries, so
   // later code can use their lengths.
   SQLResultSetField [] compactFieldList = new SQLResultSetField[fieldsCount];
   Vm.copyArray(fieldList,0,compactFieldList,0,fieldsCount);
   fieldList = compactFieldList;
   SQLBooleanClauseTree [] compactParamList = new SQLBooleanClauseTree[paramCount];
   Vm.copyArray(paramList,0,compactParamList,0,paramCount);
   paramList = compactParamList;
   // The return value is the position just past the last token read: the end of the text, or just
   // past a terminating "group" or "order" keyword, which lastToken() then returns.
   return posParser;
}
//----------------------------------------------------------------------
public SQLBooleanClauseTree expressionTree() {
   return expressionTree;
}
//----------------------------------------------------------------------
private String getNextToken() throws SQLParseException {
   // Scans one token from posParser, sets curTokenType and returns its text: identifiers and
   // keywords lowercased, string literals without their quotes, and for a data-type function call
   // the lowercased argument instead of the function name.
   char curChar;
   StringBuffer token = new StringBuffer(INITIAL_TOKEN_SIZE);
   // skip delimiters
   while (posParser < lengthExp && SQLElement.charType[expression.charAt(posParser)] == 1)
      ++posParser;
   // Check if there are chars left
   if (posParser >= lengthExp) {
      // At end of input the token is "", so position formulas using curToken.length() subtract
      // nothing.
      curTokenType = TOK_END;
      return "";
   }
   
   // Only ASCII A to Z are lowercased; adding 32 turns 'A' (65) into 'a' (97).
   curChar = expression.charAt(posParser);
   // toLower
   if (curChar >= 'A' && curChar <= 'Z')
      curChar += 32;
   token.append(curChar);
   ++posParser;
   // identifier or keyword
   if ((SQLElement.charType[curChar] & 2) != 0) {
      // An identifier continues over every character whose charType has bit 4 set.
      while (posParser < lengthExp) {
         curChar = expression.charAt(posParser);
         if ((SQLElement.charType[curChar] & 4) == 0) break;
         // toLower
         if (curChar >= 'A' && curChar <= 'Z') 
            curChar += 32;
         token.append(curChar);
         ++posParser;
      }
      String loweredToken = token.toString();
      
      // For a data-type function written name(col), the three recursive calls consume "(", "col"
      // and ")". The token returned is "col", and curDataTypeFunction holds the code for name.
      int dtFunction = SQLElement.getDTFunctionCode(loweredToken);
      if (dtFunction != -1) {
         curToken = getNextToken();
         if (curTokenType != TOK_OPEN_PARENTHESIS) 
            throwParseException(ERR_MISSING_CLOSE_PARENTHESIS);
         curToken = getNextToken();
         String param = curToken;
         curToken = getNextToken();
         if (curTokenType != TOK_CLOSE_PARENTHESIS) 
            throwParseException(ERR_MISSING_CLOSE_PARENTHESIS);
         
         // These are assigned after the recursive getNextToken calls, because those calls
         // overwrite curTokenType.
         curDataTypeFunction = dtFunction;
         curTokenType = TOK_DATATYPE_FUNCTION;
         loweredToken = param.toLowerCase();
      }
      else {
         // Keywords are matched by the hash of the lowercased word, as named in the case comments;
         // any other word, such as "Price" read as "price", becomes TOK_IDENTIFIER.
         switch (loweredToken.hashCode()) {
            case 3555:      // or
            case 96727:     // and
               curTokenType = TOK_BOOLEAN_OP;
               break;
            case 109267:    // not
               curTokenType = TOK_NEGATE_OP;
               break;
            case 3321751:   // like
               curTokenType = TOK_PATTERN_MATCH_OP;
               break;
            // In a WHERE clause "group" ends the boolean expression and leaves the rest to the
            // caller; in a HAVING clause it is an error.
            case 98629247:  // group
               if (!isWhereClause)
                  throwParseException(ERR_HAVING_FOLLOWED_GROUP_BY);
               curTokenType = TOK_END;
               break;
            case 106006350: // order
               curTokenType = TOK_END;
               break;
            default:
               curTokenType = TOK_IDENTIFIER;
         }
      }
      return loweredToken;
   }
   // A number starts with a character whose charType has bit 8 set, or with a sign.
   if ((SQLElement.charType[curChar] & 8) != 0 || curChar == '-' || curChar == '+') {
      // it's a numeric literal
      if (curChar == '-' || curChar == '+') {
         // A '+' sign is dropped and a '-' sign is kept; blanks may sit between the sign and the
         // digits, so "- 5" gives "-5" and "+ 5" gives "5".
         if (curChar == '+') token.setLength(0);
         while (posParser < lengthExp && SQLElement.charType[expression.charAt(posParser)] == 1)
            ++posParser;
         if (posParser >= lengthExp) 
            throwParseException(ERR_INVALID_NUMBER);
         curChar = expression.charAt(posParser);
         // After a sign, the next non-blank character must have bit 0x10 set, otherwise the number
         // is invalid.
         if ((SQLElement.charType[curChar] & 0x10) == 0)
            throwParseException(ERR_INVALID_NUMBER);
         token.append(curChar);
         ++posParser;
      }
      // Collects the run of 0x10-flagged characters without checking its form here;
      // setOperandNumericLiteral decides later whether the text is a valid number.
      while (posParser < lengthExp) {
         curChar = expression.charAt(posParser);
         if ((SQLElement.charType[curChar] & 0x10) == 0) break;
         token.append(curChar);
         ++posParser;
      }
      curTokenType = TOK_NUMERIC_LITERAL;
   }
   else if (curChar == '(')
      curTokenType = TOK_OPEN_PARENTHESIS;
   else if (curChar == ')')
      curTokenType = TOK_CLOSE_PARENTHESIS;
   else if (curChar == '?')
      curTokenType = TOK_PARAMETER;
   else if (curChar == '\'') {
      // The opening quote is removed and the text up to the next quote is kept with its case
      // unchanged; 'Ab c' gives "Ab c", and posParser ends just past the closing quote.
      curTokenType = TOK_STRING_LITERAL;
      token.delete(0,1);
      boolean delimiterFound = false;
      while (posParser < lengthExp) {
         curChar = expression.charAt(posParser);
         ++posParser;
         if (curChar == '\'') {
            delimiterFound = true;
            break;
         }
         token.append(curChar);
      }
      if (!delimiterFound)
         throwParseException(ERR_MISSING_CLOSE_LITERAL,posParser);
   }
   else {
      // Characters of relational operators have a charType of exactly 64; any other unrecognised
      // character is rejected here.
      if (SQLElement.charType[curChar] == 64) 
         curTokenType = TOK_RELATIONAL_OP;
      else
         throwParseException(ERR_INVALID_CHAR,posParser-1);
      // check for 2-char relational operators
      if (posParser < lengthExp) {
         // Looks ahead one character to form the two-character operators; nextChar then moves to
         // the character after the operator, or ' ' at the end of the text.
         char nextChar = expression.charAt(posParser);
         boolean testNextChar = true;
         switch (curChar) {
            case '<':   // <, <=, <>
               if (nextChar == '=' || nextChar == '>') {
                  token.append(nextChar);
                  ++posParser;
                  nextChar = posParser < lengthExp ? expression.charAt(posParser) : ' ';
               }
               break;
            case '!':   // !=
               if (nextChar == '=') {
                  token.append(nextChar);
                  ++posParser;
                  nextChar = posParser < lengthExp ? expression.charAt(posParser) : ' ';
               }
               else
                  throwParseException(ERR_INVALID_TOKEN,posParser);
               break;
            case '>':   // >, >=
               if (nextChar == '=') {
                  token.append(nextChar);
                  ++posParser;
                  nextChar = posParser < lengthExp ? expression.charAt(posParser) : ' ';
               }
               break;
            case '=':
               break;
            default:
               // Other 64-typed characters skip the check on the following character.
               testNextChar = false; // only to skip tests
         }
         // An operator must be followed by a quote, '?', or a character with bit 1, 2 or 8 set.
         // For example, in "a<=>b" the character after "<=" is '>', which only has type 64, so
         // ERR_INVALID_TOKEN is raised.
         if (testNextChar) {
            // the operator must be followed by a literal, parameter, delimiter, identifier or digit
            if (nextChar == '\'' || nextChar == '?' || (SQLElement.charType[nextChar] & 0xb) != 0)
               ;// nop: ok
            else
               throwParseException(ERR_INVALID_TOKEN,posParser-1);
         }
      }
   }
   // For operators and numbers the buffer holds the whole token; for parentheses and '?' it holds
   // that single character.
   return token.toString();
}
//----------------------------------------------------------------------
public boolean isEmpty() {
   return expressionTree == null;
}
//----------------------------------------------------------------------
public String lastToken() {
   return curToken;
}
//----------------------------------------------------------------------
private SQLBooleanClauseTree parseBooleanExpression() throws SQLParseException {
   // Parses operand [boolean-op expression] by right recursion, so AND and OR have no precedence
   // over each other: "a=1 and b=2 or c=3" becomes and(a=1, or(b=2, c=3)). On return, curTokenType
   // is TOK_END or TOK_CLOSE_PARENTHESIS.
   SQLBooleanClauseTree tree, leftTree, rightTree;
   tree = leftTree = rightTree = null;
   switch (curTokenType) {
      case TOK_IDENTIFIER:
      case TOK_NUMERIC_LITERAL:
      case TOK_STRING_LITERAL:
      case TOK_PARAMETER:
      case TOK_DATATYPE_FUNCTION:
         tree = parseBooleanOperand();
         // After a comparison the only valid continuations are a boolean operator, the end of the
         // clause, or ')' closing an enclosing group.
         curToken = getNextToken();
         if (curTokenType != TOK_BOOLEAN_OP && curTokenType != TOK_END && curTokenType != TOK_CLOSE_PARENTHESIS)
            throwParseException(ERR_BOOLOP_END_EXPECTED,posParser-curToken.length());
         if (curTokenType == TOK_BOOLEAN_OP) {
            leftTree = tree;
            // The operator node is filled while curToken still holds the operator text, before
            // advancing past it.
            tree = new SQLBooleanClauseTree(this);
            setTreeOperand(tree);      // so we have the operand type
            tree.setLeftTree(leftTree);
            curToken = getNextToken();
            rightTree = parseBooleanExpression();
            tree.setRightTree(rightTree);
         }
         break;
      case TOK_OPEN_PARENTHESIS:
         curToken = getNextToken();
         // The nested expression returns with the current token on what should be the matching
         // ')'.
         tree = parseBooleanExpression();
         if (curTokenType != TOK_CLOSE_PARENTHESIS)
            throwParseException(ERR_MISSING_CLOSE_PARENTHESIS,posParser-curToken.length());
         curToken = getNextToken();
         if (curTokenType != TOK_BOOLEAN_OP && curTokenType != TOK_END && curTokenType != TOK_CLOSE_PARENTHESIS)
            throwParseException(ERR_BOOLOP_END_EXPECTED,posParser-curToken.length());
         if (curTokenType == TOK_BOOLEAN_OP) {
            leftTree = tree;
            tree = new SQLBooleanClauseTree(this);
            setTreeOperand(tree);      // so we have the operand type
            tree.setLeftTree(leftTree);
            curToken = getNextToken();
            rightTree = parseBooleanExpression();
            tree.setRightTree(rightTree);
         }
         break;
      case TOK_NEGATE_OP:
         // A NOT node has only a right subtree, and it takes the whole rest of the expression:
         // "not a=1 and b=2" becomes not(and(a=1, b=2)).
         tree = new SQLBooleanClauseTree(this);
         setTreeOperand(tree);
         curToken = getNextToken();
         rightTree = parseBooleanExpression();
         tree.setRightTree(rightTree);
         break;
      default:
         // The error position is the start of the current token.
         throwParseException(ERR_SYNTATICAL_ERROR,posParser-curToken.length());
   }
   return tree;
}
//----------------------------------------------------------------------
private SQLBooleanClauseTree parseBooleanOperand() throws SQLParseException {
   // Builds one comparison node with two leaf children: "price >= 10" becomes a node of type 8
   // with an identifier leaf "price" and a numeric leaf "10". Each setTreeOperand call happens
   // before the next getNextToken call, because it reads the current token.
   SQLBooleanClauseTree tree, leftTree, rightTree;
   tree = new SQLBooleanClauseTree(this);
   leftTree = new SQLBooleanClauseTree(this);
   rightTree = new SQLBooleanClauseTree(this);
   switch (curTokenType) {
      case TOK_IDENTIFIER:
      case TOK_NUMERIC_LITERAL:
      case TOK_STRING_LITERAL:
      case TOK_PARAMETER:
      case TOK_DATATYPE_FUNCTION:
         setTreeOperand(leftTree);
         curToken = getNextToken();
         if (curTokenType != TOK_RELATIONAL_OP && 
             curTokenType != TOK_PATTERN_MATCH_OP && 
             curTokenType != TOK_NEGATE_OP)
            throwParseException(ERR_RELATIONAL_OP_EXPECTED,posParser-curToken.length());
         if (curTokenType == TOK_NEGATE_OP) {
            curToken = getNextToken();
            if (curTokenType != TOK_PATTERN_MATCH_OP)
               throwParseException(ERR_PATTERN_MATCH_OP_EXPECTED,posParser-curToken.length());
            // "not like" becomes "not_like", which setTreeOperand maps to type 14, while plain
            // "like" gives 13.
            curToken = "not_" + curToken;
         }
         setTreeOperand(tree);
         curToken = getNextToken();
         // The right side may be an identifier, a literal or a parameter, but not a data-type
         // function.
         if (curTokenType != TOK_IDENTIFIER && 
             curTokenType != TOK_STRING_LITERAL && 
             curTokenType != TOK_NUMERIC_LITERAL &&
             curTokenType != TOK_PARAMETER)
            throwParseException(ERR_IDENT_LITERAL_EXPECTED,posParser-curToken.length());
         setTreeOperand(rightTree);
         break;
      default:
         throwParseException(ERR_SYNTATICAL_ERROR,posParser-curToken.length());
   }
   tree.setLeftTree(leftTree);
   tree.setRightTree(rightTree);
   return tree;
}
//----------------------------------------------------------------------
private SQLBooleanClauseTree parseExpression() throws SQLParseException {
   // Reads the first token after WHERE or HAVING; the check below then requires the parse to reach
   // TOK_END, so in "where a=1)" the stray ')' raises a syntactical error.
   SQLBooleanClauseTree tree = null;
   curToken = getNextToken();
   switch (curTokenType) {
      case TOK_IDENTIFIER:
      case TOK_OPEN_PARENTHESIS:
      case TOK_NEGATE_OP:
      case TOK_NUMERIC_LITERAL:
      case TOK_STRING_LITERAL:
      case TOK_PARAMETER:
      case TOK_DATATYPE_FUNCTION:
         tree = parseBooleanExpression();
         break;
      default:
         throwParseException(ERR_SYNTATICAL_ERROR,posParser-curToken.length());
   }
   if (curTokenType != TOK_END) 
      throwParseException(ERR_SYNTATICAL_ERROR,posParser-curToken.length());
   return tree;
}
//----------------------------------------------------------------------
private void setTreeOperand(SQLBooleanClauseTree tree) throws SQLParseException {
   // Copies the current token into tree according to curTokenType; parentheses and end tokens
   // leave the node unchanged.
   switch (curTokenType) {
      case TOK_IDENTIFIER:
         tree.setOperandIdentifier(curToken);
         break;
      case TOK_DATATYPE_FUNCTION:
         tree.setFunctionIdentifier(curDataTypeFunction,curToken);
         break;
      case TOK_RELATIONAL_OP:
      case TOK_BOOLEAN_OP:
         // A result below zero means the operator text is not in ihtOperands.
         int type = ihtOperands.get(curToken.hashCode());
         if (type < 0)
            throwParseException(ERR_RELATIONAL_OP_EXPECTED,posParser-curToken.length());
         tree.setOperandType(type);
         break;
      case TOK_PATTERN_MATCH_OP:
         type = curToken.equals("like") ? 13 : 14; // like, not like
         tree.setOperandType(type);
         break;
      case TOK_NEGATE_OP:
         tree.setOperandType(3); // negation
         break;
      case TOK_NUMERIC_LITERAL:
         if (!tree.setOperandNumericLiteral(curToken))
            throwParseException(ERR_INVALID_NUMBER,posParser-curToken.length());
         break;
      case TOK_STRING_LITERAL:
         tree.setOperandStringLiteral(curToken);
         break;
      case TOK_PARAMETER:
         // The limit is checked before storing, so paramList never overflows.
         if (paramCount == SQLElement.MAX_NUM_PARAMS) 
            throwParseException(ERR_MAX_NUM_PARAMS_REACHED,posParser-curToken.length());
         tree.setAsOperandParameter();
         // A parameter's index in paramList is its order in the text: the first '?' gets 0.
         paramList[paramCount] = tree;
         ++paramCount;
         break;
   }
}
//----------------------------------------------------------------------
protected void throwParseException(int error) throws SQLParseException {
   // posError points at the start of the current token, while the exception itself carries
   // posParser, which is just past that token.
   curError = error;
   posError = posParser-curToken.length();
   throw new SQLParseException(errorMsgs[curError],posParser);
}
//----------------------------------------------------------------------
protected void throwParseException(int error, int pos) throws SQLParseException {
   // Used when the caller knows the exact position of the fault, for example the offending
   // character.
   curError = error;
   posError = pos;
   throw new SQLParseException(errorMsgs[curError],pos);
}
//----------------------------------------------------------------------
public String toString() {
   // Returns the original clause text with its case preserved, not the lowercased tokens.
   return expression;
}
}
