package convert.iasp.ijs;

import java.util.Hashtable;

/** JScript keywords and the terminal codes that IjsParser gives them */
class IjsToken {
	private static final int IDENTIFIER = 317;

	/* in the order of IjsParser's codes 257 (ABSTRACT) .. 313 (WITH) */
	private static final String[] KEYWORDS = { "abstract", "break", "byte", "case", "catch", "char", "class",
			"const", "continue", "debugger", "default", "delete", "do", "double", "else", "enum", "export",
			"extends", "false", "final", "finally", "float", "for", "function", "goto", "if", "implements",
			"import", "in", "instanceof", "int", "interface", "long", "native", "new", "null", "package",
			"private", "protected", "public", "return", "short", "static", "super", "switch", "synchronized",
			"this", "throw", "throws", "transient", "true", "try", "typeof", "var", "void", "while", "with" };

	private static final Hashtable<String, Integer> codes = new Hashtable<String, Integer>();

	static {
		for (int i = 0; i < KEYWORDS.length; i++) {
			codes.put(KEYWORDS[i], Integer.valueOf(257 + i));
		}
	}

	/** the keyword's code, case-sensitive as JScript is, else the identifier code */
	static int findToken(String word) {
		Integer code = codes.get(word);
		return code == null ? IDENTIFIER : code.intValue();
	}
}
