/*
 * Tokenizes script source, held as a sequence of blocks in the parser's engine, for a yacc-style
 * parser. yylex pulls raw tokens from getNextWord, turns line breaks into ';' or drops them, and
 * copies the token text, type code and literal value into p.yylval. getNextWord reads the current
 * trimmed block through getc/ungetc and the cursor order, and loads the next block via nextInput
 * when one runs out. It settles context-dependent cases (regex versus division, '@' directives,
 * member names) from preTkn, the last token returned, and rewrites string, regex and numeric
 * literals into Java-style text with quotes, doubled backslashes and L or D suffixes. setFuncBody
 * and getFuncBody work in pairs: the first records where a function body starts, the second
 * rebuilds its text from the blocks up to the current position.
 */
package convert.iasp.ijs;

import java.util.Stack;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.PublicOpt;

import util.HalcHashtable;

class IjsLexer {
	/**
	 * Internal token for a line break; yylex never returns it, turning it into ';' after token 265
	 * and skipping it otherwise.
	 */
	private static final int CRLF = 348;
	private IjsParser p = null;
	/**
	 * Last token yylex returned, never CRLF; getNextWord reads it to choose how to read '/', '@'
	 * names and words after '.'.
	 */
	private int preTkn = 0;
	/**
	 * typeTkn, strTkn and halcVal are per-token outputs set by getNextWord and cleared by yylex
	 * after each copy into yylval.
	 */
	private int typeTkn = 0;
	private String strTkn = "";
	private HalcType halcVal = null;
	private regStream yymVal = null;
	private IjsSource srcBlock = null;
	private int startLine = 0;
	private String fileName = null;
	/**
	 * Index of the next block nextInput hands out, so arrNum - 1 is the block being read.
	 */
	private int arrNum = 0;

	private StringBuffer src = null;	
	private int srcLength = 0;
	/**
	 * Read cursor into src; getc advances it even past srcLength (returning 0 there), so ungetc
	 * can always step back by one.
	 */
	private int order = 0;
	/**
	 * Line within the current block, reset to 1 per block; trim adds the leading newlines it
	 * strips.
	 */
	private int line =1;

	/**
	 * Holds pairs pushed by setFuncBody: start offset first, then block index.
	 */
	private Stack bodyStk = new Stack();

	private HalcHashtable preCompHash = new HalcHashtable();
	/**
	 * When true, literal values reach yylval and saveYymVal records entries.
	 */
	public boolean flag = true;

	public IjsLexer(){
		InitPreCompVar();
	}

	/**
	 * Requires the engine's first block to be non-null, since srcBlock is dereferenced straight
	 * after nextInput.
	 */
	public IjsLexer(IjsParser p){
		this();

		this.p = p;
		this.yymVal = p.ijsEngine.yymVal;
		srcBlock = nextInput();

		startLine = srcBlock.startLine;
		fileName = srcBlock.fileName;
		src = trim(srcBlock.src);
		srcLength = src.length();
	}

	public int yylex() throws HalcExcep {
		int token;

		// A fresh Value per call, so the parser can keep the previous token's yylval.
		p.yylval= new Value();

		token = getNextWord();

		// After token 265 a line break acts as ';'; any other line break is skipped by recursing
		// for the next token.
		if( preTkn == 265 && token == CRLF){
			line++;
			return ';';
		} else if( token == CRLF) {
			line++;
			return yylex();
		}

		preTkn = token;
		p.yylval.type = typeTkn;
		p.yylval.str = strTkn;

		// With flag off, a value is still supplied while the parser is in preComp mode, falling
		// back to an empty HalcType so yylval.val is non-null.
		if( flag && halcVal != null) {
			p.yylval.val = halcVal;

		} else	if( p.preComp) {
			if( halcVal != null)	p.yylval.val = halcVal;
			else	p.yylval.val = new HalcType();
		} 

		// Cleared so a token that sets no value does not inherit the previous one's.
		typeTkn = 0;
		strTkn = ""; 
		halcVal = null;

		return token;
	}

	private int getNextWord() throws HalcExcep {
		int token = 0;
		int start = 0;
		int i = 0;
		int count = 0;
		char prev = 0;
		char ch = 0;
		char quo = 0;

		// Loops past empty blocks; returning 0 with strTkn null marks the end of all input.
		while(order >= srcLength || src.toString().compareTo("") == 0){
			srcBlock = nextInput();
			if(srcBlock == null){
				strTkn = null;
				return 0;
			}
			startLine = srcBlock.startLine;
			fileName = srcBlock.fileName;
			order = 0;
			line = 1;
			src = trim(srcBlock.src);
			srcLength = src.length();
		}

		// Only spaces and tabs are skipped; CR and LF come back as CRLF tokens.
		ch = skipspace( getc() );
		switch(ch) {
		  // String literal: escapes are kept as written and the result is always wrapped in double
		  // quotes, with typeTkn 2 and token 316.
		  case '"':
		  case '\'':
			quo = ch;
			start = order -1;
			StringBuffer sbuf = new StringBuffer("");
			while(true) {
				ch = getc();

				// The backslash itself was appended on the previous pass, so these cases append
				// only the letter, leaving "\n" as two characters.
				if(prev == '\\') {
					switch(ch) {
					  case 'b':
						sbuf.append('b'); break;
					  case 'f':
						sbuf.append('f'); break;
					  case 'n':
						sbuf.append('n'); break;
					  case 'r':
						sbuf.append('r'); break;
					  case 't':
						sbuf.append('t'); break;
					  case '"':
						sbuf.append('"'); break;
					  case '\'':
						sbuf.append('\''); break;
					  case 'x':
					  case 'u':
						int len = 1;
						if(ch == 'u')	len = 3;
						for( i =0; i<=len; i++) {
							ch = getc();
							if(!isHexNum(ch)) {
								p.ijsEngine.reportError( 2002 );
								return 0;	
							}
						}
						sbuf.append( (char)Long.parseLong( src.toString().substring( order-len -1, order),16) );
						break;
					  // A doubled backslash stays doubled; prev is reset so the second one does
					  // not escape the next character.
					  case '\\':
						sbuf.append('\\');
						prev = 0;
						continue;
					  default:
						// Up to three octal digits are consumed, then the character after them is
						// pushed back; for "\101", i ends at 3.
						if(isOctNum(ch)) {
							i = 0;
							while(i < 3 && isOctNum(ch)) {
								ch = getc();
								i++;
							}
							// the digits stay after the backslash: Java reads the same octal escape
							sbuf.append( src.toString().substring( order -i-1, order -1) );
							ungetc();
							prev = 0;
							continue;
						} else {
							// Any other escaped character loses its backslash: "\q" becomes "q".
							sbuf.setLength(sbuf.length() -1);
							sbuf.append(ch);
						}
					}
				} else {
					if(ch == quo) {
						typeTkn = 2;
						String s = sbuf.toString();
						strTkn = new StringBuffer().append("\"").append(s).append("\"").toString();
						return 316;
					} else if (ch == '\n' || ch == 0) {
						p.ijsEngine.reportError( 5005 );			/*unexpexcted 'end of line'*/
						return 0;
					}

				    // Since output is always double-quoted, a quote of the other kind gets a
				    // backslash: 'say "hi"' becomes "say \"hi\"".
				    if(ch == '"' || ch == '\'')	sbuf.append('\\');

				    sbuf.append(ch);
				}
				prev = ch;
			}

		  default:
			// The label lets a comment followed directly by '/' re-enter the switch with ch
			// already '/'; other cases leave through a return.
			regDepart:
			 do {
			  switch(ch){
				case '/':
					if((ch = getc()) == '/'){
						do{
							ch = getc();
						}while(ch != '\r' && ch != '\n' && ch != 0);

						// A line comment that reaches the end of a block loads the next block
						// here, or ends input.
						if(ch == 0 && order >= srcLength){
							srcBlock = nextInput();
							if(srcBlock == null){
								strTkn = null;
								return 0;
							}

							startLine = srcBlock.startLine;
							fileName = srcBlock.fileName;
							order = 0;
							line = 1;
							src = trim(srcBlock.src);
							srcLength = src.length();
						}
	
						if(ch == '\r'){
							if((ch = getc()) != '\n') ungetc();
							line++;
						}
						else if(ch == '\n') line++;

						ch = skipspace( getc() );
						if(ch == '/'){
							continue regDepart;
						} else{
							ungetc();
							return getNextWord();
						}
					}
					else if (ch == '*') {
						i = 0; count = 0;

						int comment = 1;
						prev = getc();
						ch = getc();

						if(prev == '\r' || prev == '\n') line++;

						while(true) {
							// Reaching the end of the block inside a comment ends it; the
							// recursion loads the next block.
							if(ch == 0 && order >= srcLength) return getNextWord();
							if(prev == '*' && ch == '/') comment--;

							if(comment == 0) {		// end of comment
								ch = skipspace( getc() );
								if(ch == '/'){
									continue regDepart; 
								}
								else {
									ungetc();
									return getNextWord();
								}
							}

							prev = ch;
							ch = getc();
							if(ch == '\r'){
								if(getc() != '\n') ungetc();
								line++;
							}
							else if(ch == '\n') line++;
						}
					}
					else if(ch == '=' && preTkn != '(' && preTkn != '=') {
						strTkn = "/=";
						return 330;
					}

					// regular expression literal
					if(preTkn < 0x100 && preTkn != ')' && preTkn != ']') {
						sbuf = new StringBuffer("");
						int status = 1;
						String reg = null;
						String flags = null;
						start = order -2;

						prev = ch; 
						sbuf.append(ch);
						// Backslashes are doubled for output as Java text; an escaped '/' does not
						// end the literal.
						if(ch == '\\')	sbuf.append(ch); 
						ch = getc();

						while(status == 1) {
							if(prev == '\\' && ch == '/') {
								ch = getc(); sbuf.append(ch);
							}

							while( ch != '/' && ch != '\n' && ch != '\r' && ch != 0) {
								prev = ch;
								sbuf.append( ch );
								if(ch == '\\')	sbuf.append( ch );
								ch = getc();

								if( prev == '\\' && ch == '/' ) ch = getc();
							}
						
							// After the closing '/', only i and g flags are read, in either order;
							// order-- pushes back the lookahead so the next token starts there.
							if(ch == '/') {
								reg = sbuf.toString();
								ch = getc();
								if(ch == 'i') {
									ch = getc();
									if(ch == 'g') {
										while( isRegLetter( (ch = getc()) ));
										ch = skipRegSpace(ch);
										flags = "ig";
										order--; status++;
										continue;
									}
									else if(ch == '\n' || ch == ';') {
										flags = "i";
										order--; status++;
										continue;
									}
									else {
										while( isRegLetter(ch) ) ch = getc(); 
										ch = skipRegSpace(ch);
										flags = "i";
										order--; status++;
										continue;
									}
								}
								else if(ch == 'g') {
									ch = getc();
									if(ch == 'i') {
										while( isRegLetter( (ch = getc()) ));
										ch = skipRegSpace(ch);
										flags = "gi";
										order--; status++;
										continue;
									}
									else if(ch == '\n' || ch == ';') {
										flags = "g";
										order--; status++;
										continue;
									}
									else {
										while( isRegLetter(ch) ) ch = getc(); 
										ch = skipRegSpace(ch);
										flags = "g";
										order--; status++;
										continue;
									}
								}
								order--; status++;
								continue;
							}
							else if( ch == 0) {
								p.ijsEngine.reportError( 2009);
							}

							flags =null;		
							order -- ; status ++;
						}
						// Regex literals share token 316 with strings but carry typeTkn 3; /ab/g
						// gives strTkn "/ab/g".
						typeTkn = 3;
						strTkn = new StringBuffer().append("/").append(reg).append("/").toString();
						if(flags != null) strTkn =  new StringBuffer().append(strTkn).append(flags).toString();
						return 316;
					}
				
					else{
						ungetc();
						strTkn = "/";
						return '/';
					}

				case '*':
					if((ch = getc()) == '='){
						strTkn = "*=";
						return 329;
					} else{
						ungetc();
						strTkn = "*";
						return '*';
					}

				case '{':
				case '}':
				case '?':
				case '~':
				case ':':
				case '(':
				case ')':
				case '[':
				case ']':
				case ',':
				case ';':
					strTkn = new Character(ch).toString();
					return (int)(ch);

				// Each operator takes its longest form, e.g. "<<=" rather than "<<" then "="; each
				// branch pushes back the character it did not use.
				case '<':
					if((ch = getc()) == '='){
						strTkn = "<=";
						return 321;
					} else if(ch == '<'){
						if((ch = getc()) == '='){
							strTkn = "<<=";
							return 335;
						} else{
							ungetc();
							strTkn = "<<";
							return 324;
						}
					} else{
						ungetc();
						strTkn = "<";
						return '<';
					}

				case '>':
					if((ch = getc()) == '='){
						strTkn = ">=";
						return 322;
					} else if(ch == '>'){
						if((ch = getc()) == '='){
							strTkn = ">>=";
							return 336;
						} else if(ch == '>'){
							if((ch = getc()) == '='){
								strTkn = ">>>=";
								return 337;
							} else{
								ungetc();
								strTkn = ">>>";
								return 326;
							}
						} else{
							ungetc();
							strTkn = ">>";
							return 325;
						}
					} else{
						ungetc();
						strTkn = ">";
						return '>';
					}

				case '!':
					if((ch = getc()) == '='){
						if((ch = getc()) == '='){
							strTkn = "!==";
							return 341;
						} else{
							ungetc();
							strTkn = "!=";
							return 323;
						}
					} else{
						ungetc();
						strTkn = "!";
						return '!';
					}

				case '|':
					if((ch = getc()) == '='){
						strTkn = "|=";
						return 332;
					} else if(ch == '|'){
						strTkn = "||";
						return 338;
					} else{
						ungetc();
						strTkn = "|";
						return '|';
					}

				case '&':
					if((ch = getc()) == '='){
						strTkn = "&=";
						return 331;
					} else if(ch == '&'){
						strTkn = "&&";
						return 339;
					} else{
						ungetc();
						strTkn = "&";
						return '&';
					}

				case '^':
					if((ch = getc()) == '='){
						strTkn = "^=";
						return 333;
					} else{
						ungetc();
						strTkn = "^";
						return '^';
					}

				case '+':
					if((ch = getc()) == '='){
						strTkn = "+=";
						return 327;
					} else if(ch == '+'){
						strTkn = "++";
						return 318;
					} else{
						ungetc();
						strTkn = "+";
						return '+';
					}

				case '-':
					if((ch = getc()) == '='){
						strTkn = "-=";
						return 328;
					} else if(ch == '-'){
						strTkn = "--";
						return 319;
					} else{
						ungetc();
						strTkn = "-";
						return '-';
					}
	
				case '=':
					if((ch = getc()) == '='){
						if((ch = getc()) == '='){
							strTkn = "===";
							return 340;
						} else{
							ungetc();
							strTkn = "==";
							return 320;
						}
					} else {
						ungetc();
						strTkn = "=";
						return '=';
					}

				case '%':
					if((ch = getc()) == '='){
						strTkn = "%=";
						return 334;
					} else{
						ungetc();
						strTkn = "%";
						return '%';
					}

				// '@' begins a conditional-compilation word: five directive names map to tokens
				// 343 to 347, any other name is looked up in preCompHash.
				case '@':
					start = order;
					ch = getc();
					if( isLetter(ch) ){
						while(isLetter(ch) || isNumber(ch)){
							ch = getc();
						}
					} else if( isNumber(ch) ) {
						while(isNumber(ch)) ch = getc();
					} else {
						strTkn = "@";
						return (int)('@');
					}

					HalcType type;
					// --order pushes back the character that ended the name.
					String s = src.toString().substring(start,--order);
					if( s.compareTo("if") == 0){
						strTkn = "@if";
						return 343;
					} else if( s.compareTo("else") == 0){
						strTkn = "@else";
						return 345;
					} else if( s.compareTo("elif") == 0){
						strTkn = "@elif";
						return 344;
					}else if(s.compareTo("set") == 0){
						strTkn = "@set";
						return 347;
					} else if(s.compareTo("end") == 0){
						strTkn = "@end";
						return 346;
					} else {
						typeTkn = 1;
						strTkn = new StringBuffer().append("@").append(s.trim()).toString();
						type = (HalcType)preCompHash.get(strTkn);
						// An unknown name is only allowed right after "@set" (token 347), where it
						// comes back as token 317 with an empty value; "@cc_on" elsewhere is
						// skipped.
						if(type == null) {
							if(preTkn != 347 && strTkn.compareTo("@cc_on") == 0) {
								return getNextWord();
							}
							if(preTkn != 347) {
								p.ijsEngine.reportError( 2016 );
								return 0;
							}
							halcVal = new HalcType();
							return 317;
						} else {
							// The stored value is copied field by field, so changes to halcVal do
							// not reach the table entry.
							halcVal = new HalcType();
							halcVal.type = type.type;
							halcVal.l = type.l;
							halcVal.d = type.d;			
							halcVal.obj = type.obj;
							strTkn = PublicOpt.toString( type );
							if(strTkn.equals("True")) strTkn = "true";
							if(strTkn.equals("False")) strTkn = "false";
							return 315;
						}
					}

				// A number starting with '.', such as ".5e3", is always a double (type 7, "D"
				// suffix); an exponent may carry one sign.
				case '.':
					start = order -1;
					ch = getc();
					if( isNumber(ch)) {
						while( isNumber(ch) || ch == 'e' || ch == 'E') {
							if(ch == 'E' || ch == 'e') {
								ch = getc();
								if(ch != '+' && ch != '-') ungetc();
							}
							ch = getc();
						}
						
						typeTkn = 1;
						strTkn = src.toString().substring( start, --order).trim();
						halcVal = new HalcType();
						halcVal.type = 7;
						try {
							halcVal.d = new Double(strTkn).doubleValue();
						} catch( Exception e) {
							p.ijsEngine.reportError(2002);	
							return 0;
						}
						strTkn = new StringBuffer().append(strTkn).append("D").toString();
						return 315;
					}
					else {
						ungetc();
						strTkn = ".";
						return (int)('.');
					}

				// CR, LF and CRLF each give a single CRLF token.
				case 0xd:				//for 'CR (\r\n)'of end lines
					if((ch = getc()) == 0xa)	return CRLF;
					ungetc();		return CRLF;
				case 0xa:				//for 'LF (\n)'of end lines
					return CRLF;

				case '`':
				case '#':
					p.ijsEngine.reportError(1014);			/*Only Preprocessor*/
					return 0;

				default:
					start = order -1;
					if( isLetter(ch) ) {
						while(isLetter(ch) || isNumber(ch)){
							ch = getc();
						}
					} else if( isNumber(ch) ) {
						// Leading '0': "0x" gives a hex long with "L", e.g. "0x1F" gives 31; other
						// extra zeros are skipped by moving start.
						if(ch == '0') {
							ch = getc();
							if( ch == 'X' || ch == 'x'){
								ch = getc();
								if( isHexNum(ch)) {
									while( isHexNum(ch) ) ch = getc();
									if( isLetter(ch) || ch == '.') {
										p.ijsEngine.reportError( 2002 );
										return 0;
									}

									typeTkn = 1;
									strTkn = src.toString().substring( start, --order).trim();
									halcVal = new HalcType();
									halcVal.type = 4;
									halcVal.l = Long.parseLong( (strTkn.substring(2)),16);
									strTkn = new StringBuffer().append(strTkn).append("L").toString();
									return 315;
								} else {
									p.ijsEngine.reportError(2002);
									return 0;
								}
							}

							else if( ch != '.') {
								while( ch == '0' ) {ch = getc(); start++;}
								// Octal digits give a long parsed base 8 and keep the zero: "017"
								// gives 15 and strTkn "017L". A following 8 or 9 makes it decimal:
								// "019" becomes 19.
								if( isOctNum(ch) ) {
									while( isOctNum(ch) ) ch = getc();
									if( isNumber(ch) ) { start++; }
									else if( isLetter(ch) || ch == '.'){
										p.ijsEngine.reportError(2002);
										return 0;
									}
									else {
										typeTkn = 1;
										strTkn = src.toString().substring( start, --order).trim();
										halcVal = new HalcType();
										halcVal.type = 4;
										halcVal.l = Long.parseLong( strTkn, 8);
										strTkn = new StringBuffer().append(strTkn).append("L").toString();
										return 315;
									}
								} else if( isLetter(ch) ){
									p.ijsEngine.reportError( 2005 );
									return 0;
								} else if( isNumber(ch) ) { start++; ch =getc(); }
							}
						}


						// Decimal part: digits, '.', and e/E with an optional sign; ".." stops
						// before the first dot.
						while( isNumber(ch) || ch == '.' || ch =='E' || ch == 'e'){
							if(ch == 'E' || ch == 'e') {
								ch = getc();
								if(ch != '+' && ch != '-') ungetc();

							}
							if(ch == '.'){
								ch = getc();
								if(ch == '.'){
									ungetc();
									break;
								} else {
									ungetc();
								}
							}
							if(ch == '0') {
								ch = getc();
								if( ch == 'x' || ch =='X'){
									p.ijsEngine.reportError(2002);
									return 0;
								} else {
									ungetc();
								}
							}
							ch = getc();
						}

						while(ch ==' ' || ch =='\t') ch = getc();
						if(  isLetter(ch) || isNumber(ch) ){
							p.ijsEngine.reportError(2002);
							return 0;
						}

						if(ch == '(') {
							p.ijsEngine.reportError(5002);			/*expected ;*/
							return 0;
						}

						typeTkn = 1;
						s = null;
						strTkn = src.toString().substring( start, --order).trim();
						halcVal = new HalcType();
						try {
							int p_pos = strTkn.indexOf('.');
							int e_pos = strTkn.indexOf("e");
							int E_pos = strTkn.indexOf("E");

							// A '.' not followed by a digit gets a '0' inserted, so "5.e3" parses
							// as "5.0e3".
							if( p_pos != -1 && !isNumber( strTkn.charAt(p_pos +1)) ) {
								StringBuffer tmp = new StringBuffer(strTkn);
								tmp.insert( p_pos +1, '0');
								strTkn = tmp.toString();
								e_pos++; E_pos++;
							}

							double dVal = new Double(strTkn).doubleValue();
							
							// Integer text becomes a long (type 4, "L") unless above
							// Integer.MAX_VALUE, e.g. 3000000000 becomes "3000000000D"; decimals
							// equal to zero become "0L".
							if( p_pos == -1 && e_pos == -1 && E_pos == -1) {
								if( dVal > Integer.MAX_VALUE) {
									halcVal.type = 7;
									halcVal.d = dVal;
									strTkn = new StringBuffer().append(strTkn).append("D").toString();
								}
								else {
									halcVal.type = 4;
									halcVal.l = (long)dVal;
									strTkn = new StringBuffer().append(strTkn).append("L").toString();
								}
							}
							else if( dVal == 0 ){
								halcVal.type = 4;
								halcVal.l = ( (long)0);
								strTkn = "0L";
							}
							else {
								halcVal.type = 7;
								halcVal.d = dVal;
								strTkn = new StringBuffer().append(strTkn).append("D").toString();
							}

						} catch(Exception e) {
							p.ijsEngine.reportError(2002);
							return 0;
						}
						return 315;		
					}
					s = null;
					strTkn = src.toString().substring( start, --order).trim();
					// A word right after '.' is a member name, token 342, and is not matched
					// against keywords.
					if( preTkn == '.' )	return 342;		
					token = IjsToken.findToken(strTkn);

					// Tokens 275 and 307 also carry a type 1 value, 0 and 1 respectively.
					switch(token) {
					  case 292:
						typeTkn = 2;
						break;
					  case 317:
						typeTkn = 4;
						break;
					  case 275:
						typeTkn = 1;
						halcVal = new HalcType();
						halcVal.type = 1;
						halcVal.l = 0;
						break;
					  case 307: 
						typeTkn = 1;
						halcVal = new HalcType();
						halcVal.type = 1;
						halcVal.l = 1;
						break;
					}
					return token;
			  } }while(ch != 0);
		}
		return 0;
	}

	private IjsSource nextInput() {
		IjsSource next = null;

		// A null entry ends the input: arrNum does not move past it, so every later call returns
		// null too.
		if( arrNum < p.ijsEngine.srcBufCmds.length) {
			if( p.ijsEngine.srcBufCmds[arrNum] != null) 
				next = p.ijsEngine.srcBufCmds[arrNum++];
		}

		return next;
	}

	private StringBuffer trim( StringBuffer sb) {
		String txt = sb.toString();
		int len = txt.length();
		int st = 0;
		int off = 0;
		int count = len;
		char[] val = new char[ count ];
		txt.getChars( 0, count, val, 0);

		// Every '\n' in the stripped leading whitespace is added to line, keeping line numbers in
		// step with the untrimmed text.
		while(st < (off + count) && val[st + off] <= ' ') {
			if(val[st+off] == '\n') line++;
			st++;
		}
		while(st < (off + count) && val[(off+count-1)] <= ' ') count--;

		// Returns sb itself when nothing was stripped; "\n x \n" gives "x" and adds 1 to line.
		return ( (st > 0) || (count < len) ) ?  new StringBuffer( txt.substring(st,count) ) : sb ;
	}

	private char getc(){
		char ch = 0;
	
		if(order < srcLength )
			ch = src.charAt(order);

		order++;
		return ch;
	}

	private void ungetc(){
		char ch = 0;
		if(order < srcLength)
			ch = src.charAt(order);
		order--;
	}
 
	private char skipspace( char ch ){
		while( ch == ' ' || ch == '\t' ) {
			ch = getc();
		}
		return  ch;
	}

	private char skipRegSpace( char ch) {
		while( ch == ' ' || ch == '\r' || ch == '\t' )
			ch = getc();

		return ch;
	}

	private boolean isLetter( char c){
		return ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_' || c == '$');
	}

	private boolean isRegLetter( char c) {
		return ( (c == 'g' || c == 'i') );
	}

	private boolean isNumber( char c){
		return (c >= '0' && c <= '9') ;
	}

	private boolean isOctNum( char c){
		return c >= '0' && c <= '7';
	}

	private boolean isHexNum( char c) {
		return ( c >= '0' && c <= '9' ) || ( c >= 'a' && c <= 'f' ) || ( c >= 'A' && c <= 'F' ) ;
	}

	/**
	 * getLineNo counts startLine + line, while getFileLine reports one less.
	 */
	public int getLineNo(){ return (line + startLine);}

	public String getFileName(){ return  fileName;}

	public String getFileLine(){ return  new StringBuffer().append(fileName).append(", line ").append( (line + startLine - 1)).toString();}

	public void setFuncBody(){ 
		// The start offset steps back from the cursor by the current token's text length, so the
		// body text begins at that token.
		bodyStk.push( new Integer(order - p.yylval.str.length()) );
		bodyStk.push( new Integer( arrNum -1));
	}

	public String getFuncBody(){
		String txt = "" ;
		// Popped in reverse of the push order: block index first, then offset.
		int startNum = ( (Integer)bodyStk.pop() ).intValue();
		int startPos = ( (Integer)bodyStk.pop() ).intValue();

		int endNum = arrNum -1;
		int nowPos = order;
		int nowLine = line;

		for(int i = startNum; i <= endNum; i++) {
			if(i < p.ijsEngine.srcBufCmds.length) {
				if(p.ijsEngine.srcBufCmds[i] != null) {
					if(startNum == endNum) {
						// Blocks are re-trimmed so offsets match the cursor, measured in trimmed
						// text; trim also bumps line, so line is restored below.
						txt = trim( p.ijsEngine.srcBufCmds[i].src ).toString().substring( startPos, nowPos);
					} else
					if(i == startNum) {
						txt = new StringBuffer().append(txt).append( trim( p.ijsEngine.srcBufCmds[i].src).toString().substring( startPos) ).toString();
					} else
					if(i == endNum) {
						txt = new StringBuffer().append(txt).append( trim( p.ijsEngine.srcBufCmds[i].src).toString().substring( 0, nowPos) ).toString();
					} else
						txt = new StringBuffer().append(txt).append( trim( p.ijsEngine.srcBufCmds[i].src).toString() ).toString();
				}
			}
		} 

		line = nowLine;

		// Drops the last character when the trimmed text ends with '}'.
		if( txt.trim().endsWith("}") ) txt = txt.substring( 0, txt.length() -1);
	
		{		
			/*remove return(CR),NewLine(LF)*/
			char[] chars = txt.toCharArray();
			char[] collapsed = new char[ chars.length ];
			// This local p hides the parser field for the rest of the block.
			int p = 0;
			for(int i = 0; i < chars.length; i++) {
				if(chars [i] != '\r' && chars[i] != '\n') {
					collapsed[p++] = chars[i];
				} else {
					while( i < chars.length && (chars[i] == ' ' || chars[i] == '\t' || chars[i] == '\r' || chars[i] == '\n') ) i++;
					i--;
					collapsed[p++] = ' ';
				}
			}

			txt = new String(collapsed).trim();

		}

		return txt;
	}

	public void saveYymVal(int id){
		// Entries go to the engine's shared yymVal, tagged with the current file and line.
		if( flag ) {
			yymVal.addYym( id, getFileLine() );
		}
	}

	public void saveYymVal(int id, Value value) {
		if( flag ) {
			yymVal.addYym(id, getFileLine());
			yymVal.addVal(value);
		}
	}

	public void setPreCompVal( String key, HalcType val) { preCompHash.put(key, val); }

	private void InitPreCompVar() {
		// All eight names share this one value instance (type 1, l 0); the '@' branch copies it
		// rather than returning it.
		HalcType flg = new HalcType();
			flg.type = 1;
			flg.l = 0;

		preCompHash.put("@_win32", flg);
		preCompHash.put("@_win16", flg);
		preCompHash.put("@_mac", flg);
		preCompHash.put("@_alpha", flg);
		preCompHash.put("@_x86", flg);
		preCompHash.put("@_mc680x0", flg);
		preCompHash.put("@_PowerPC", flg);
		preCompHash.put("@_jscript", flg);
	}

	/**
	 * Call only once lexing is done, since the '@' branch reads preCompHash.
	 */
	public void Empty() {
		bodyStk.removeAllElements();
		preCompHash = null;
	}
}
