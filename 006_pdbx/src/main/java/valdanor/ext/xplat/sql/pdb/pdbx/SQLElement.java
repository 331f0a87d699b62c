package valdanor.ext.xplat.sql.pdb.pdbx;

/**
 * Driver limits, the character classes of the clause tokenizer and the data type functions.
 */
class SQLElement {
//======================================================================
// Constants - friendly
//======================================================================
static final int MAX_NUM_COLUMNS = 128;
/**
 * A clause can hold at most 128 "?" parameters.
 */
static final int MAX_NUM_PARAMS = 128;
// Character class bits: 1 delimiter, 2 identifier start, 4 identifier part, 8 number start,
// 0x10 number part, 64 (exact) relational operator char. Other chars are 0 (invalid).
static final byte[] charType = new byte[0x10000];
// Data type functions, coded by their index here, and the data type each returns (0 chars).
private static final String[] dataTypeFunctionsNames = {"upper", "lower"};
/**
 * Kept parallel to dataTypeFunctionsNames: index i of one matches index i of the other.
 */
static final int[] dataTypeFunctionsTypes = {0, 0};
static {
   // Whitespace only separates tokens.
   charType[' '] = charType['\t'] = charType['\r'] = charType['\n'] = 1;
   for (char c = 'a'; c <= 'z'; c++)
      charType[c] = charType[c - 32] = 2 | 4;
   charType['_'] = 2 | 4;
   // Digits also carry the identifier part bit, so "a1" is one identifier.
   for (char c = '0'; c <= '9'; c++)
      charType[c] = 4 | 8 | 0x10;
   // '.' is a number part but not a number start, so ".5" does not begin a number.
   charType['.'] = 0x10;
   charType['='] = charType['<'] = charType['>'] = charType['!'] = 64;
}
//======================================================================
// Methods - friendly
//======================================================================
static int getDTFunctionCode(String name) {
   // name comes lower-cased. Returns -1 when it is not a data type function.
   for (int i = 0; i < dataTypeFunctionsNames.length; i++)
      if (dataTypeFunctionsNames[i].equals(name))
         return i;
   // The index found here is the function code.
   return -1;
}
}
