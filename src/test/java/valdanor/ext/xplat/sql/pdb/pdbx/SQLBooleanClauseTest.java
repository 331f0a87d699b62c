/*
 * Each test builds a SQLBooleanClause from text and compiles it before reading its expression
 * tree, column list or parameter list. ClauseExample.toText renders the tree with every node in
 * parentheses. Bad input surfaces as a SQLParseException carrying a message and position.
 */
package valdanor.ext.xplat.sql.pdb.pdbx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** The pdbx WHERE/HAVING clause parser: tree, columns, parameters, binding and parse errors. */
class SQLBooleanClauseTest {
	private static final String CLAUSE = "where age > ? and name like 'Re%' or not weight <= 12.5";

	/**
	 * The length check keeps a leading space off the first column name.
	 */
	private static String columns(SQLBooleanClause clause) {
		StringBuilder text = new StringBuilder();
		for (SQLResultSetField field : clause.fieldList)
			text.append(text.length() == 0 ? "" : " ").append(field.tableColName);
		return text.toString();
	}

	@Test
	void parsesTreeColumnsAndParameter() {
		SQLBooleanClause clause = new SQLBooleanClause(CLAUSE);
		clause.compile();
		assertEquals("((age > ?) and ((name like 'Re%') or (not (weight <= 12.5))))",
				ClauseExample.toText(clause.expressionTree()));
		assertEquals("age name weight", columns(clause));
		assertEquals(1, clause.paramList.length);
		// Going right four times walks from the and node to or, then to not, then to the
		// comparison, then to its literal, which parsed as a Double.
		assertEquals(Double.valueOf(12.5), clause.expressionTree().rightTree.rightTree.rightTree.rightTree.operandValue);
	}

	@Test
	void bindsValueToParameter() {
		SQLBooleanClause clause = new SQLBooleanClause(CLAUSE);
		clause.compile();
		// The bound value shows in the rendered text as ?{30}.
		clause.paramList[0].setParamValue(30);
		assertEquals("((age > ?{30}) and ((name like 'Re%') or (not (weight <= 12.5))))",
				ClauseExample.toText(clause.expressionTree()));
	}

	@Test
	void unclosedQuoteRaisesParseException() {
		String text = "where name = 'Re";
		SQLParseException e = assertThrows(SQLParseException.class, () -> new SQLBooleanClause(text).compile());
		assertEquals("Missing literal closing character", e.getMessage());
		// Here the position is 16, the end of input, where the closing quote was sought.
		assertEquals(text.length(), e.position);
	}

	@Test
	void repeatedColumnMissingOperandAndNonAsciiChar() {
		SQLBooleanClause clause = new SQLBooleanClause("where a=1 and b=2 and b=3");
		clause.compile();
		// b occurs twice in the clause but is listed once.
		assertEquals("a b", columns(clause));
		assertEquals("Identifier or literal expected",
				assertThrows(SQLParseException.class, () -> new SQLBooleanClause("where a = and b=1").compile()).getMessage());
		assertEquals("Invalid character",
				assertThrows(SQLParseException.class, () -> new SQLBooleanClause("where \u00e9=1").compile()).getMessage());
	}
}
