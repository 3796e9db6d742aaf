/*
 * Splits a regular-expression pattern into tokens, one per yylex call, and hands each token's
 * value to the pattern object through patt.yylval: ch for single characters, strarr for brace,
 * bracket and escape contents. The cursor order, the previous token pretoken and the flags
 * operflag and general carry state from one call to the next. pretoken sends the text after '{',
 * '[' or '\' to brace, bracket or escape reading, and operflag makes the next call return 258
 * without consuming input. The escapes \d, \D, \w and \W are rewritten in src into bracket classes
 * during scanning, so src and srclen change as a scan proceeds.
 */
package runtime.Vb5objs;

public class lex {
    /**
     * Receives each token's value through its yylval field.
     */
    private pattern patt;

    private String src;

    /**
     * Length of src, reset whenever src is rewritten.
     */
    private int srclen;

    /**
     * Index of the next unread character in src.
     */
    private int order;

    /**
     * When true, the next yylex1 call returns 258 without advancing, placing that token between
     * two adjacent pieces of the pattern.
     */
    private boolean operflag = false;

    /**
     * Last token returned by yylex; the values 123 ('{'), 91 ('[') and 92 ('\') switch the next
     * call to brace, bracket or escape reading.
     */
    int pretoken = 0;

    /**
     * Current character and the one after it, reread at the start of every yylex1 call; 0 past the
     * end of src.
     */
    char cha;

    char chb;

    /**
     * Leaves patt and src null, so yylex needs the two-argument constructor.
     */
    public lex() {
        patt = null;
        src = null;
        srclen = 0;
        order = 0;
        operflag = false;
    }

    public lex(pattern patt, String src) {
        this();
        this.patt = patt;
        this.src = src;
        srclen = src.length();
        order = 0;
        operflag = false;

    }

    /**
     * Callers should use this rather than yylex1 directly, so that pretoken is recorded for the
     * next call.
     */
    public int yylex() {
        pretoken = yylex1();
        return pretoken;
    }

    public int yylex1() {

        cha = getchar(order);
        chb = getchar(order + 1);
        // 对开头为\B的字串的处理
        if (order == 0 && cha == '\\' && chb == 'B') {
            // While the next two characters form another \B, order skips ahead two, so \B\B\Bx
            // leaves order at 4 on the last \B; cha and chb keep their values, which match that
            // pair.
            char third = getchar(order + 2);
            char fourth = getchar(order + 3);
            while (cha == '\\' && chb == 'B' && cha == third && chb == fourth) {
                order += 2;
                third = getchar(order + 2);
                fourth = getchar(order + 3);
            }
        }

        if (pretoken == '{')
            return brace();
        if (pretoken == '[')
            return bracket();
        if (pretoken == '\\') {
            // cha is the escaped character; order moves past it so back and backnum find it at
            // order - 1.
            order++;
            // No 258 follows an escape that ends the pattern or that comes before ')', a
            // quantifier or '|'.
            if (chb == 0 || chb == ')') {
                operflag = false;
            } else {
                operflag = true;
                if (unit(chb) || chb == '|')
                    operflag = false;
            }
            if (cha == 'x' || Character.isDigit(cha))
                return backnum();
            else
                return back();

        }
        // Returns the pending token without moving order, so the character now in cha is scanned
        // again on the next call.
        if (operflag) {
            int token = 258;
            operflag = false;
            return token;
        }
        if (cha == '{') {
            // general is false when this brace opens a {n}, {n,} or {n,m} quantifier; scanning
            // then falls through, '{' yields 123, and the next call reads the count with brace().
            // A literal brace returns 257 instead.
            if (general = isGeneralChar(order)) {

                if ((chb == '}') || (isOperator(chb)) || (chb == '{' && isGeneralChar(order + 1)))
                    operflag = true;
                if (order < srclen)
                    order++;
                patt.yylval.ch = cha;
                return 257;
            }

        } else if (cha == '}') {
            // The brace that closes a quantifier resets general and falls through to yield 125;
            // any other '}' is a literal 257.
            if (general) {
                if ((chb == '}') || (isOperator(chb)) || (chb == '{' && isGeneralChar(order + 1)))
                    operflag = true;
                if (order < srclen)
                    order++;
                patt.yylval.ch = cha;
                return 257;
            } else
                general = true;
        }

        // Rewrites the escape in place: a\d with order 1 becomes a[0-9], cha becomes '[', and the
        // class is then scanned as '[' followed by bracket().
        if (cha == '\\' && chb == 'd') {
            String s = null;
            String chstr = new String("[0-9]");
            if (order == 0)
                s = chstr;
            else
                s = src.substring(0, order).concat(chstr);
            src = s.concat(src.substring(order + 2));
            cha = src.charAt(order);
            srclen = src.length();
        } else if (cha == '\\' && chb == 'D') {
            String s = null;
            String chstr = new String("[^0-9]");
            if (order == 0)
                s = chstr;
            else
                s = src.substring(0, order).concat(chstr);
            src = s.concat(src.substring(order + 2));
            cha = src.charAt(order);
            srclen = src.length();

        } else if (cha == '\\' && chb == 'w') {
            String s = null;
            String chstr = new String("[A-Za-z0-9_]");
            if (order == 0)
                s = chstr;
            else
                s = src.substring(0, order).concat(chstr);
            src = s.concat(src.substring(order + 2));
            cha = src.charAt(order);
            srclen = src.length();

        } else if (cha == '\\' && chb == 'W') {
            String s = null;
            String chstr = new String("[^A-Za-z0-9_]");
            if (order == 0)
                s = chstr;
            else
                s = src.substring(0, order).concat(chstr);
            src = s.concat(src.substring(order + 2));
            cha = src.charAt(order);
            srclen = src.length();

        }
        // Decides whether a 258 must follow this character. For ab, 'a' and 'b' both pass
        // isOperator, giving 257, 258, 257; for a*b the flag is set on '*' instead, giving 257,
        // 42, 258, 257.
        if (isOperator(cha) && (isOperator(chb) || chb == '}' || (chb == '{' && isGeneralChar(order + 1)))) {
            operflag = true;
        } else if (exam(cha) && (isOperator(chb) || chb == '\\' || chb == '}'
                || (chb == '{' && isGeneralChar(order + 1)))) {
            operflag = true;
        } else if (cha == '\\' && !escape(chb)) {
            operflag = true;
            // An escape that ends the pattern needs no following token.
            if (getchar(order + 2) == 0)
                operflag = false;
        } else if ((isOperator(cha) && chb == '\\')
                || (cha == '\\' && (isOperator(chb) && (!isBorb(chb)) && chb != 's'))) {
            operflag = true;
            // An escaped n or r gets no following 258.
            if (chb == 'n' || chb == 'r')
                operflag = false;
        } else if (cha == '\\' && isBorb(chb)) {
            operflag = true;
            if (getchar(order + 2) == 0)
                operflag = false;
        } else if (cha == ']' && chb == '\\') {
            operflag = true;
        } else if ((cha != '(' && cha != '\\') && chb == '(') {
            // Before '(' or '[' a 258 is queued unless the current character is '^' or '|'.
            if (cha != '^' && cha != '|')
                operflag = true;
        } else if ((cha != '[' && cha != '\\') && chb == '[') {
            if (cha != '^' && cha != '|')
                operflag = true;
        } else if (cha == '.' && !unit(chb)) {
            // A '.' joins the next piece unless a quantifier, ')' or the end of input follows it.
            operflag = true;
            if (chb == 0 || chb == ')')
                operflag = false;
        } else if ((isOperator(cha) || cha == ')' || cha == ']' || cha == '}') && chb == '.') {
            operflag = true;
        } else if (isOperator(cha) && chb == '^') {
            operflag = true;
        } else if (cha == '$' && isOperator(chb)) {
            operflag = true;
        } else {
            operflag = false;
        }

        // Past the end of src cha is 0, which also maps to 257; order never passes srclen, so
        // repeated calls keep reading 0.
        int token = examcha(cha);
        if (order < srclen)
            order++;
        patt.yylval.ch = cha;
        return token;

    }

    /**
     * Stays false from a quantifier's '{' until its closing '}' is scanned.
     */
    private boolean general = true;

    /**
     * Returns false only when the '{' at order is the last '{' before the next '}' and the text
     * between them is an integer, or two parts split by one comma where the first is an integer
     * and the second is an integer or blank. {3}, {2,} and {2,5} give false; {a}, {,5} and {} give
     * true.
     */
    private boolean isGeneralChar(int order) {
        int i = src.indexOf('}', order);
        if (i != -1) {
            int j = src.lastIndexOf('{', i);
            if (order == j && i - j > 1) {

                String r = src.substring(order + 1, i);
                int k = r.indexOf(',');
                if (k == -1) {
                    try {
                        Integer.parseInt(r);
                        return false;
                    } catch (NumberFormatException n) {
                    }
                } else if (r.indexOf(',', k + 1) == -1) {
                    try {
                        Integer.parseInt(r.substring(0, k));
                        if (!r.substring(k + 1).trim().equals(""))
                            Integer.parseInt(r.substring(k + 1));
                        return false;
                    } catch (NumberFormatException e) {
                    }

                }
            }
        }
        return true;
    }

    /**
     * Takes the text from order up to the next '}' and advances order by its trimmed length. The
     * text is split after its comma, so 2,5 gives "2," and "5", while 3 and 3, stay whole. A
     * missing '}' makes indexOf return -1 and substring throw.
     */
    private int brace() {
        String chstr = null;
        int i = order;
        int ri = src.indexOf('}', i);
        chstr = src.substring(i, ri).trim();
        order += chstr.length();
        int j = chstr.indexOf(',');
        if (j == -1) {
            patt.yylval.strarr = new String[1];
            patt.yylval.strarr[0] = chstr;
        } else if (j == (chstr.length() - 1)) {
            patt.yylval.strarr = new String[1];
            patt.yylval.strarr[0] = chstr;
        } else {
            patt.yylval.strarr = new String[2];
            patt.yylval.strarr[0] = chstr.substring(0, j + 1);
            patt.yylval.strarr[1] = chstr.substring(j + 1);
        }
        return 259;

    }

    /**
     * Works like brace for '[' classes but never splits: in a[0-9] it yields the single string
     * 0-9.
     */
    private int bracket() {
        String chstr = null;
        int i = order;
        int ri = src.indexOf(']', i);
        chstr = src.substring(i, ri).trim();
        order += chstr.length();
        patt.yylval.strarr = new String[1];
        patt.yylval.strarr[0] = chstr;
        return 259;

    }

    /**
     * Wraps the escaped character, just skipped and now at order - 1, as a one-element strarr.
     */
    private int back() {
        String r = null;
        r = src.substring(order - 1, order).trim();
        patt.yylval.strarr = new String[1];
        patt.yylval.strarr[0] = r;
        return 259;

    } // \x-\377 和\0-\9自动识别

    /**
     * Collects a numeric escape starting at the escaped character: up to three digits, or x plus
     * up to two hex digits. \1234 yields 123 with order stopping on 4, \x41 yields x41, and a lone
     * trailing digit or x is taken by itself.
     */
    private int backnum() {
        String r = null;
        int i = order - 1;
        int j = i;
        int m = 0;
        char k = src.charAt(i);
        if (i == (srclen - 1)) {
            i++;
        } else if (Character.isDigit(k)) {
            i++;
            m++;
            k = src.charAt(i);
            while (m < 3 && Character.isDigit(k)) {
                i++;
                m++;
                if (i < srclen)
                    k = src.charAt(i);
                else
                    break;
            }
        } else if (k == 'x') {
            i++;
            m++;
            k = src.charAt(i);
            while (m < 3 && (Character.isDigit(k) || isHexLetter(k))) {
                i++;
                m++;
                if (i < srclen)
                    k = src.charAt(i);
                else
                    break;

            }
        }
        order = i;
        // At the end of src, cha is cleared and no 258 is queued.
        if (order >= srclen) {
            cha = 0;
            operflag = false;
        }
        r = src.substring(j, i).trim();
        int n = r.length();
        patt.yylval.strarr = new String[n];
        patt.yylval.strarr[0] = r;

        return 259;

    }

    /**
     * Any position at or beyond srclen reads as 0, which the checks treat as end of input.
     */
    private char getchar(int order) {
        char c = 0;
        if (order < srclen)
            c = src.charAt(order);
        return c;

    }

    /**
     * Each special character maps to its own code ('(' is 40, '|' is 124), which is what
     * comparisons such as pretoken == '{' depend on.
     */
    private int examcha(char ch) {
        int i = 0;
        switch (ch) {
        case '(':
            i = 40;
            break;
        case ')':
            i = 41;
            break;
        case '[':
            i = 91;
            break;
        case ']':
            i = 93;
            break;
        case '{':
            i = 123;
            break;
        case '}':
            i = 125;
            break;
        case '\\':
            i = 92;
            break;
        case '$':
            i = 36;
            break;
        case '*':
            i = 42;
            break;
        case '+':
            i = 43;
            break;
        case '?':
            i = 63;
            break;
        case '^':
            i = 94;
            break;
        case '|':
            i = 124;
            break;
        default:
            i = 257;

        }
        return i;

    }

    /**
     * True for characters that can end an operand: the quantifiers *, ? and +, and the closers },
     * ) and ].
     */
    private boolean exam(char ch) {
        if (ch != '*' && ch != '?' && ch != '+' && ch != '}' && ch != ')' && ch != ']')
            return false;
        else
            return true;

    }

    /**
     * True for characters that start a quantifier.
     */
    private boolean unit(char ch) {
        if (ch != '*' && ch != '?' && ch != '+' && ch != '{')
            return false;
        else
            return true;
    }

    private boolean isBorb(char ch) {
        if (ch != 'b' && ch != 'B')
            return false;
        else
            return true;

    }

    /**
     * True for the listed escape letters and punctuation; after a backslash, any other character
     * gets a following 258 in yylex1 unless the escape ends the pattern.
     */
    private boolean escape(char ch) {
        if (ch != 'b' && ch != 'B' && ch != 'd' && ch != 'f' && ch != 'n' && ch != 'r' && ch != 's' && ch != 't'
                && ch != 'v' && ch != 'W') {
            if (ch != '*' && ch != '?' && ch != '+' && ch != '.' && ch != '$' && ch != '^' && ch != '-' && ch != '@' && ch != '('
                    && ch != ')' && ch != '[' && ch != ']' && ch != '{' && ch != '}' && ch != '\'' && ch != '|'
                    && ch != '`' && ch != '~' && ch != '!' && ch != '#' && ch != '%' && ch != '&' && ch != '='
                    && ch != ':' && ch != ';' && ch != '<' && ch != '>' && ch != '/' && ch != ',')
                return false;
            else
                return true;
        } else
            return true;

    }

    /**
     * True for ordinary characters: anything other than 0 and | * + ? $ ( ) { } [ ] ^ \.
     */
    private boolean isOperator(char ch) {
        if (ch != '|' && ch != '*' && ch != '+' && ch != '?' && ch != '$' && ch != '(' && ch != ')' && ch != '{' && ch != '}'
                && ch != '[' && ch != ']' && ch != '^' && ch != '\\' && ch != 0)
            return true;
        else
            return false;

    }

    /**
     * Hex letters A to F in either case; digits are checked separately by the caller.
     */
    private boolean isHexLetter(char k) {
        if (k != 'A' && k != 'B' && k != 'C' && k != 'D' && k != 'E' && k != 'F'
                && k != 'a' && k != 'b' && k != 'c' && k != 'd' && k != 'e' && k != 'f')
            return false;
        else
            return true;

    }

}
