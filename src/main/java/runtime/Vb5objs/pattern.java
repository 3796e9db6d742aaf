package runtime.Vb5objs;

/**
 * Parser of a regular expression: reads the tokens of <code>lex</code> and builds
 * the <code>synob</code> tree that <code>match</code> walks.
 *
 * Tokens: 257 a character (yylval.ch; at the end of the text 257 with ch 0),
 * 258 a concatenation (put in by lex), 259 a text (yylval.strarr) after '{', '['
 * or '\\', and the characters ( ) [ ] { } \ $ * + ? ^ | themselves.
 *
 * Grammar, lowest precedence first:
 *   alt     : cat ('|' cat)*
 *   cat     : prefix [258 cat]                  (right-associative)
 *   prefix  : '^' postfix | postfix
 *   postfix : atom ('*' | '+' | '?' | '$' | '{' 259 '}')*
 *   atom    : 257 | '(' [alt] ')' | '[' 259 ']' | '\\' 259
 */
public class pattern {
	imp_union yylval = new imp_union();

	private synob tree = null;

	private lex lexer = null;

	private int token;

	private boolean error;

	public pattern() {
	}

	// parses the pattern; a syntax error leaves no tree
	public void LoadScript(String src) {
		if (src == null)
			src = "";
		tree = null;
		error = false;
		lexer = new lex(this, src);
		try {
			next();
			synob t = alt();
			if (!error && isEnd())
				tree = t;
		} catch (RuntimeException e) { // lex fails on an unclosed '[' or '{'
		}
		lexer = null;
	}

	public synob getTree() {
		return tree;
	}

	private void next() {
		token = lexer.yylex();
	}

	private boolean isEnd() {
		return token == 257 && yylval.ch == 0;
	}

	private synob alt() {
		synob left = cat();
		while (!error && token == '|') {
			next();
			left = synob.CreateNob(left, '|', cat());
		}
		return left;
	}

	private synob cat() {
		synob left = prefix();
		if (!error && token == 258) {
			next();
			return synob.CreateNob(left, cat());
		}
		return left;
	}

	private synob prefix() {
		if (token == '^') {
			next();
			return synob.CreateNob('^', postfix());
		}
		return postfix();
	}

	private synob postfix() {
		synob node = atom();
		while (!error) {
			if (token == '*' || token == '+' || token == '?' || token == '$') {
				node = synob.CreateNob(node, token);
				next();
			} else if (token == '{') {
				next();
				String[] strarr = text();
				if (expect('}'))
					node = synob.CreateNob(node, '{', strarr);
			} else
				break;
		}
		return node;
	}

	private synob atom() {
		synob node = null;
		switch (token) {
		case 257: // at the end ch is 0: a node that matches the empty string
			node = synob.CreateNob(yylval.ch);
			next();
			break;
		case '(':
			next();
			synob inner = null;
			if (token != ')')
				inner = alt();
			if (expect(')'))
				node = synob.CreateNob('(', inner, 0);
			break;
		case '[': {
			next();
			String[] strarr = text();
			if (expect(']'))
				node = synob.CreateNob('[', strarr);
			break;
		}
		case '\\': {
			next();
			String[] strarr = text();
			node = synob.CreateNob('\\', strarr);
			break;
		}
		default:
			error = true;
		}
		return node;
	}

	// the 259 text after '{', '[' or '\\'
	private String[] text() {
		String[] strarr = null;
		if (token == 259)
			strarr = yylval.strarr;
		else {
			error = true;
			strarr = new String[] { "" };
		}
		next();
		return strarr;
	}

	private boolean expect(int t) {
		if (token != t) {
			error = true;
			return false;
		}
		next();
		return true;
	}
}
