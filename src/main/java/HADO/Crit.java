/*
 * Parses a Find or Filter criteria string by recursive descent and tests rows against the tree it
 * builds. or() reads AND-terms joined by OR, andTerm() reads factors joined by AND, and factor()
 * reads a parenthesised group or one condition, so AND binds tighter than OR and both group to the
 * left. Call parse() on a root built with the recordset and string, then test() for each row;
 * every syntax error throws ADOException 3001.
 */
package HADO;

import ADOInterface.ADOException;

import java.util.regex.Pattern;

/**
 * A criteria string of Find and Filter: "column op value", joined by AND / OR and grouped in
 * parentheses. op is = <> < > <= >= or LIKE (with * or % as wildcard); a value is 'text', #date#,
 * a number or NULL. Text compares without case.
 */
class Crit {
	private RecordsetBase rs;
	private String s;
	/**
	 * Read position in s; a leaf parser starts at its parent's position and hands its end back.
	 */
	private int at;
	// a condition
	private int col = -1;
	private String op;
	private Object value;
	private boolean isNull;
	private Pattern like;
	// or a join of two
	private Crit left, right;
	private boolean and;

	Crit(RecordsetBase rs, String s) {
		this.rs = rs;
		this.s = s;
	}

	private Crit(Crit left, Crit right, boolean and) {
		this.left = left;
		this.right = right;
		this.and = and;
	}

	/**
	 * Text left after the criteria, as in "a = 1 b", is an error.
	 */
	Crit parse() throws ADOException {
		Crit c = or();
		if (skip() < s.length())
			throw bad();
		return c;
	}

	private ADOException bad() {
		return new ADOException(3001, "ADODB.Recordset.Filter");
	}

	private int skip() {
		while (at < s.length() && Character.isWhitespace(s.charAt(at)))
			at++;
		return at;
	}

	/**
	 * Matches w without case; a word starting with a letter also needs a non-letter-or-digit after
	 * it, so "ORDER" is not read as OR.
	 */
	private boolean word(String w) {
		skip();
		if (s.regionMatches(true, at, w, 0, w.length())) {
			int end = at + w.length();
			if (end == s.length() || !Character.isLetterOrDigit(s.charAt(end)) || !Character.isLetter(w.charAt(0))) {
				at = end;
				return true;
			}
		}
		return false;
	}

	private Crit or() throws ADOException {
		Crit c = andTerm();
		while (word("OR"))
			c = new Crit(c, andTerm(), false);
		return c;
	}

	private Crit andTerm() throws ADOException {
		Crit c = factor();
		while (word("AND"))
			c = new Crit(c, factor(), true);
		return c;
	}

	private Crit factor() throws ADOException {
		if (word("(")) {
			Crit c = or();
			if (!word(")"))
				throw bad();
			return c;
		}
		Crit c = new Crit(rs, s);
		c.at = at;
		c.condition();
		at = c.at;
		return c;
	}

	private void condition() throws ADOException {
		skip();
		int start = at;
		String name;
		if (at < s.length() && s.charAt(at) == '[') {
			int end = s.indexOf(']', at);
			if (end < 0)
				throw bad();
			name = s.substring(at + 1, end);
			at = end + 1;
		} else {
			while (at < s.length() && (Character.isLetterOrDigit(s.charAt(at)) || s.charAt(at) == '_'))
				at++;
			name = s.substring(start, at);
		}
		if (name.length() == 0)
			throw bad();
		col = rs.column(name);
		// Two-character operators are tried first, so "<=" is not read as "<" leaving "=" as the
		// value.
		String[] ops = {"<=", ">=", "<>", "=", "<", ">", "LIKE"};
		for (int i = 0; i < ops.length && op == null; i++)
			if (word(ops[i]))
				op = ops[i];
		if (op == null)
			throw bad();
		skip();
		if (at >= s.length())
			throw bad();
		char q = s.charAt(at);
		if (q == '\'' || q == '#') {
			StringBuffer b = new StringBuffer();
			for (at++; ; at++) {
				if (at >= s.length())
					throw bad();
				if (s.charAt(at) == q) {
					// Inside single quotes a doubled quote is one quote: 'it''s' gives it's.
					if (q == '\'' && at + 1 < s.length() && s.charAt(at + 1) == '\'') {
						b.append(q);
						at++;
						continue;
					}
					at++;
					break;
				}
				b.append(s.charAt(at));
			}
			value = b.toString();
			if (q == '#') {
				try {
					value = TypeMap.toTimestamp(value);
				} catch (Exception e) {
					throw bad();
				}
			}
		} else if (word("NULL")) {
			isNull = true;
		} else {
			// An unquoted value runs to whitespace or ')' and must parse as a number, so in "(a =
			// 5)" the 5 ends before the bracket and an unquoted word fails.
			int end = at;
			while (end < s.length() && !Character.isWhitespace(s.charAt(end)) && s.charAt(end) != ')')
				end++;
			try {
				value = Double.valueOf(s.substring(at, end));
			} catch (NumberFormatException e) {
				throw bad();
			}
			at = end;
		}
		// Each * or % becomes .* and every other character is quoted, and matches() needs the
		// whole text: 'ab*' matches "ABC" but not "xab".
		if (op.equals("LIKE")) {
			String p = value == null ? "" : value.toString();
			StringBuffer re = new StringBuffer();
			for (int i = 0; i < p.length(); i++) {
				char c = p.charAt(i);
				if (c == '*' || c == '%')
					re.append(".*");
				else
					re.append(Pattern.quote(String.valueOf(c)));
			}
			like = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		}
	}

	boolean test(RecordsetBase.Row r) {
		if (left != null)
			return and ? left.test(r) && right.test(r) : left.test(r) || right.test(r);
		Object v = r.vals[col];
		// Against NULL only = (cell is null) and <> (cell not null) can be true; LIKE NULL matches
		// no row.
		if (isNull)
			return op.equals("=") ? v == null : op.equals("<>") && v != null;
		if (v == null)
			return false;
		if (like != null)
			return like.matcher(RecordsetBase.text(v)).matches();
		Object w = value;
		// Each row coerces its own copies v and w, leaving value as parsed. A numeric cell reads a
		// text value as a number, else is compared as text; a date cell converts the value or
		// fails the row; a text cell against a number is read as a number, else the number is
		// compared as text: cell "abc" against 5 compares "abc" with "5.0".
		if (v instanceof Number && w instanceof String) {
			try {
				w = Double.valueOf((String) w);
			} catch (NumberFormatException e) {
				v = v.toString();
			}
		} else if (v instanceof java.util.Date && !(w instanceof java.util.Date)) {
			try {
				w = TypeMap.toTimestamp(w);
			} catch (Exception e) {
				return false;
			}
		} else if (!(v instanceof Number) && w instanceof Double) {
			try {
				v = Double.valueOf(v.toString().trim());
			} catch (NumberFormatException e) {
				w = w.toString();
			}
		}
		int c = RecordsetBase.compareValues(v, w);
		if (op.equals("="))
			return c == 0;
		if (op.equals("<>"))
			return c != 0;
		if (op.equals("<"))
			return c < 0;
		if (op.equals(">"))
			return c > 0;
		if (op.equals("<="))
			return c <= 0;
		return c >= 0;
	}
}
