/*
 * Turns VBScript source into tokens for the loader's parser. getc reads the engine's
 * scriptCommands one SourceElement at a time, adds a newline to each and tracks the line number
 * and file name. yylex is the entry point: it returns token codes, puts each token's text in
 * load.yylval.Name and adds each token to lineContainer. When a line ends, that line's tokens go
 * to currentContainer, so setCurrentContainer must be called before lexing. Errors go to
 * engine.stop with text built by VbsScriptExcep.
 */
package convert.iasp.vbs;

import java.util.Vector;

public class VbsLexer {

    /**
     * Tokens of the line being scanned; it is replaced by a fresh LineToken each time a line is
     * handed to currentContainer.
     */
    public LineToken lineContainer = null;
    public Vector currentContainer = null;
    /**
     * Parameter names of the method being parsed; addVariable rejects a variable that reuses one
     * of them.
     */
    public Vector methodParam = null;

    /**
     * Index of the next scriptCommands element that getc will load.
     */
    int srcIndex = 0;
    VbsEngine engine = null;
    VbsLoader load = null;
    StringBuffer currentSrc = null;
    /**
     * Position in currentSrc of the next character to read; lookahead is undone by decrementing
     * it.
     */
    int charindex = 0;
    int LineNumber = 1;
    String fileName;
    /**
     * Current character, where 0 marks end of input; it starts as a blank so the loop in yylex1
     * runs at least once.
     */
    char Char;
    /**
     * Last token returned by yylex; yylex1 uses it to treat a word after '.' as an identifier and
     * to reject REM after THEN or EXPLICIT.
     */
    int pretoken;
    public VarConstList varNames = new VarConstList();

    /**
     * The lexer shares the engine's variable table, so names added through varNames land in the
     * engine.
     */
    public VbsLexer(VbsEngine engine,VbsLoader load){
            this.engine = engine;
            this.varNames = engine.varNames;
            this.load = load;
            lineContainer = new LineToken();
            Char = ' ';
    }
    public int getLinenumber(){
            return LineNumber;
    }
    public String getFilename(){
        return fileName;
    }

    public String get_yytext (){
            return " ";
    }
    /**
     * Declares a name and reports error 33 ("Name redefined") if it matches a method parameter or
     * if the chosen table's addElement returns false. Inside a class body but outside a function
     * or sub, the name goes to the last class in engine.classList; otherwise it goes to the shared
     * table.
     */
    public void addVariable(String name,String type,boolean isFlag,int number){
                if(methodParam != null)
                    if(methodParam.contains(name))
                        engine.stop(VbsScriptExcep.getMessage(33, LineNumber, fileName));

                boolean flag = true;
                //对于类中变量，添加到类表中
                if(engine.InClassType && !load.IsIn_FuncSub){
                        Vb5ClassType classType = (Vb5ClassType)engine.classList.lastElement();
                        flag = classType.varNames.addElement(name,type,isFlag,number);
                }
                else
                        flag = varNames.addElement(name,type,isFlag,number);

                if(!flag){
                    // When the current character is a newline, the line end has already been
                    // scanned, so the line number is stepped back to report the declaring line.
                    if(Char == '\n')
                        LineNumber --;
                     engine.stop(VbsScriptExcep.getMessage(33,LineNumber,fileName));
                }
    }
    public void setCurrentContainer(Vector ct){
            currentContainer = ct;
    }
    void getc (){
            // When the buffer is used up, the next element is loaded; a missing or null element
            // ends input by setting Char to 0.
            if(currentSrc == null || charindex >= currentSrc.length()){
                if(srcIndex>=engine.scriptCommands.length||engine.scriptCommands[srcIndex]==null){
                        Char = 0;
                        return;
                }
                SourceElement ele = engine.scriptCommands[srcIndex];
                currentSrc = new StringBuffer(ele.src.toString());
                // The added newline makes every element end a line, so the last statement is
                // flushed as a line.
                currentSrc.append("\n");
                // A start line of -1 makes the new element continue the current line: the
                // decrement undoes the increment made when the previous element's added newline
                // was scanned.
                if(ele.startline==-1)
                        LineNumber--;
                else
                        LineNumber = ele.startline;
                fileName = ele.fileName;
                charindex=0;
                srcIndex++;
            }
            Char = currentSrc.charAt(charindex++);
    }
    /**
     * Stops on CR or LF so yylex1 can see line ends; nothing is skipped if Char is not already
     * whitespace.
     */
    void skip_whitespace (){
            while(Character.isWhitespace(Char))
            {
                if(Char == '\n'||Char == '\r')
                    return;
                getc();
            }
    }
    /**
     * Only ASCII letters count; other letters fall through to single-character tokens.
     */
    boolean IsLetter (char c){
        if((c<'a'||c>'z') && (c<'A'||c>'Z'))
            return false;
        return true;
    }
    boolean IsNumber (char c){
        if(c<'0'||c>'9')
            return false;
        return true;
    }
    boolean IsSpecchar (char c){
        if(c=='_')
            return true;
        return false;
    }
    /**
     * Tells whether the '.' just read begins a With-block member. charindex-1 holds the dot, so
     * charindex-2 is the character before it. A dot at the start of the buffer, or after a blank,
     * ':' or line break, counts as a With member: " .Name" gives true, "obj.Name" gives false.
     */
    boolean IsWithPoint (){
        if(charindex==1)
            return true;
        char c =  currentSrc.charAt(charindex-2);
        if((c!=' ') && (c!=':') &&(c!='\n') && (c!='\t')&&(c!='\r'))
             return false;
        return true;
    }

    /**
     * CR followed by LF or CR counts as one line end and consumes the second character; a lone CR
     * is unread and is not a line end.
     */
    private boolean IsEnterRN(char c) {
        //取R再读取n
        if (c == '\r') {
            getc();
            if (Char == '\n' || Char == '\r') {
                return true;
            }else{
                charindex--;
            }
        }else if(c == '\n'){
            return true;
        }
        return false;
    }

    /**
     * Reads a string literal after its opening quote and returns it in Java escape form, quotes
     * included. A doubled quote becomes \" and a backslash is doubled, so "a""b" yields "a\"b".
     * The character read after the closing quote is unread. A newline before the closing quote
     * reports error 27 and returns an empty buffer.
     */
    StringBuffer special_char (){
        StringBuffer str = new StringBuffer("\"");
        boolean flag = true;
        while(flag)
        {
            getc();
            if(Char == '\"'){
                getc();
                if(Char == '\"'){
                    str.append("\\").append("\"");
                    continue;
                }else{
                    str.append("\"");
                    charindex --;
                    flag = false;
                    continue;
                }
            }else if(Char == '\\'){
                str.append('\\').append('\\');
                continue;
            }
            else if(Char == '\n'){
                engine.stop(VbsScriptExcep.getMessage(27,LineNumber,fileName));
                return new StringBuffer();
            }
            str.append(Char);
        }
        return str;
    }
    /**
     * Collects the characters between '#' delimiters; the closing '#' is consumed, not unread, and
     * the caller adds both delimiters back.
     */
    StringBuffer dealDateTime(){
        StringBuffer datetime = new StringBuffer();
        getc();
        while(Char !='#' && Char != 0){
            datetime.append(Char);
            getc();
        }
       return datetime;
    }
    /**
     * Scans a numeric literal and returns NUMBER with its normalized text. With Point set, the
     * caller has rewound to the dot and the integer part becomes "0", so ".5" gives "0.5". An
     * optional fraction is read, then an optional exponent whose sign goes to exp_oper and whose
     * digits go to t.
     */
    int dealNumber(boolean Point){
        StringBuffer s = new StringBuffer("");
        StringBuffer t = new StringBuffer("");
        boolean flag = false;
        if(!Point){
            while(IsNumber(Char)){
                    s.append(Char);
                    getc();
            }
        }else{
            s = new StringBuffer("0");
            getc();
        }
        if(Char == '.'){
            flag = true;
            s.append(Char);
            getc();
            if(IsNumber(Char))
            {
                while(IsNumber(Char))
                {
                     s.append(Char);
                     getc();
                }
            }
        }
        boolean exp_oper = false;
        if(Char == 'e' || Char == 'E'){
            getc();
            if(Char == '-'){
                exp_oper = true;
                getc();
            }
            else if(Char == '+'){
                getc();
            }
            if(IsNumber(Char)){
                while(IsNumber(Char)){
                    t.append(Char);
                    getc();
                }
            }
        }
        //错误检查
        double temp = Double.valueOf(s.toString()).doubleValue();
        // A zero mantissa with exponent digits has its exponent reset to "0", since no exponent
        // can overflow zero.
        if(temp == 0){
            if(t.toString().trim().length() != 0)
             t  = new StringBuffer("0");
        }
        else{
             // exponent counts the mantissa's power of ten: for "12345" the loop divides down to
             // 0.12345 and counts 4. The check below adds that to a positive written exponent and
             // reports error 25 above 308. A negative exponent skips this check.
             int exponent = 0;
             if(Double.isInfinite(temp))
                 engine.stop(VbsScriptExcep.getMessage(25,LineNumber,fileName));
             else if(10.0 <= temp){
                 while((temp/=10.0) >= 1.0){
                    exponent++;
                 }
             }
             else if(temp < 0.1){
                 while((temp*=10.0) < 0.1){
                     exponent--;
                 }
             }
             double expdig = 0.0d;
             if(t.toString().length()!= 0){
                 try{
                      expdig = Double.valueOf(t.toString()).doubleValue();
                 }
                 catch(Exception ex){
                        engine.stop(VbsScriptExcep.getMessage(44,LineNumber,fileName));
                 }
             }
                 if(!exp_oper && (308.0 < (expdig + exponent)))
                           engine.stop(VbsScriptExcep.getMessage(25,LineNumber,fileName));
        }
        StringBuffer name = s;
        if(flag){
                // A trailing dot gets a zero, so "5." becomes "5.0".
                if(s.toString().endsWith(".")) s.append("0");
                if(t.length()!= 0){
                   if(exp_oper)
                       name.append("e-").append(t);
                   else
                       name.append("e").append(t);
                }
        }
        else if(t.length()!= 0){
            if(exp_oper)
                name.append("e-").append(t);
            else
                name.append("e").append(t);
        }
        else {
            // An integer without exponent that is above the int range gets an "L" suffix, for
            // example "3000000000L". One too large for a long throws and gets "D" instead.
            try{
                if(Long.parseLong(s.toString()) > 2147483647L)
                     name = name.append("L");
            }catch(NumberFormatException nfe){
                name = name.append("D");
            }
        }
         // Unreads the character that ended the number so the next getc returns it.
         charindex--;
         String temp1 = name.toString();
         // Strips leading zeros but keeps "0" itself and a "0." prefix, so "007" becomes "7" and
         // "0.5" stays as it is.
         while(true){
             if(temp1.startsWith("0")){
                 if(temp1.startsWith("0."))
                       break;
                 if(temp1.length() == 1)
                       break;
                 temp1 = temp1.substring(1);
             }
             else
                 break;
         }
         load.yylval.Name = temp1;
         lineContainer.addElement(new Token(VbsLoader.NUMBER,temp1));
         return VbsLoader.NUMBER;
    }

    boolean IsHex (char Char){
            if(IsNumber(Char))
                return true;
            if((Char>='a' &&Char<='f')||(Char>='A'&&Char<='F'))
                return true;
            return false;
    }
    /**
     * Handles '&'. "&H" followed by a hex digit is read as hex, "&O" followed by a digit as octal,
     * and '&' followed by a digit as octal too. Otherwise the lookahead is unread (two characters
     * after H or O) and '&' is returned as an operator. The digits become a decimal string, so
     * "&HFF" gives "255" and "&17" gives "15". Values above the int range get "L".
     */
    int HexOcx (){
        // deal number begin with '&'
        boolean hex = true;
        getc();
        if(Char == 'H' || Char == 'h'){
            getc();
            if(!IsHex(Char)){
                charindex -= 2;
                lineContainer.addElement(new Token('&',null));
                return '&';
            }
        }
        else if(Char == 'O'|| Char == 'o'){
            getc();
            if(!IsNumber(Char)){
                charindex -= 2;
                lineContainer.addElement(new Token('&',null));
                return '&';
            }
            hex = false;
        }
        else{
             if(!IsNumber(Char)){
                charindex--;
                lineContainer.addElement(new Token('&',null));
                return '&';
             }
             hex = false;
        }
        StringBuffer hs = new StringBuffer();
        if(IsHex(Char)){
            while(IsHex(Char)){
                   hs.append(Char);
                   getc();
            }
            charindex--;
        }
        StringBuffer name = new StringBuffer();
        try{
            if(hex)
                name.append(Long.parseLong(hs.toString(),16));
            else
                name.append(Long.parseLong(hs.toString(),8));
        }catch(NumberFormatException nfe){
        }
        if(Long.parseLong(name.toString()) > 2147483647)
                name.append("L");

        load.yylval.Name = name.toString();
	lineContainer.addElement(new Token(VbsLoader.NUMBER,name.toString()));
	return VbsLoader.NUMBER;
    }

    /**
     * Skips a comment by moving to the line's newline, so the next getc reads it and the line ends
     * normally.
     */
    void REMstmt(){
        charindex = currentSrc.toString().indexOf('\n',charindex);
    }

    /**
     * yylex1 returns -1 after consuming a comment, so it is called again until a real token or end
     * of input comes back.
     */
    public int yylex (){
            int temp = yylex1();
            while(temp == -1){
                temp = yylex1();
            }
            pretoken = temp;
            return temp;
    }
    public int yylex1 (){
            while(Char !=0){
                    getc();
                    skip_whitespace();
                    // A line end that closes a line with tokens adds a '\n' token, stamps the line
                    // number and file, and hands the line to currentContainer. A blank line only
                    // advances the line number.
                    if(IsEnterRN(Char)){
                           if(lineContainer.size()>0){
                                 lineContainer.addElement(new Token('\n',null));
                                 lineContainer.lineNumber = LineNumber;
                                 lineContainer.fileName = fileName;
                                 currentContainer.addElement(lineContainer);
                                 lineContainer = new LineToken();
                                 LineNumber ++;
                                 return '\n';
                           }
                           else{
                                 LineNumber ++;
                                 continue;
                           }
                    }
                   // A fresh LoadUnion per token keeps one token's value from carrying over to the
                   // next.
                   load.yylval = new LoadUnion();
                   if (IsLetter(Char)){
                               String name = new String("");
                               // An identifier is a letter followed by letters, digits or
                               // underscores; the character that ends it is unread.
                               while(IsLetter(Char) || IsNumber(Char)||IsSpecchar(Char))
                               {
                                     name = name+Char;
                                     getc();
                               }
                               charindex--;
                               int ret ;
                               //************************************************************************
                               //例如" where obj.first ",".first"是作为成员出现
                               if(pretoken == '.'){
                            	   ret = VbsLoader.ID;
                               }else{
                                   ret = VbsLoader.TokenKey(name);
                               }
                               //***********************************************************************
                               if(ret != VbsLoader.REM){ //REM
                                   load.yylval.Name = name;
                                   // Names longer than 255 characters report error 24 and end
                                   // scanning with 0.
                                   if(name.length()>255){
                                       engine.stop(VbsScriptExcep.getMessage(24,LineNumber,fileName));
                                       return 0;
                                   }
                                   lineContainer.addElement(new Token(ret,name));
                                   return ret;
                               }else {
                            	   // REM right after THEN reports error 34 ("Must be first
                            	   // statement on the line") and after EXPLICIT error 0. Anywhere
                            	   // else the rest of the line is a comment.
                            	   if(pretoken == VbsLoader.THEN){
                                       	engine.stop(VbsScriptExcep.getMessage(34, LineNumber, fileName));
                 	                    return 0;
                    	        	}
                            	   else if(pretoken == VbsLoader.EXPLICIT){
                                       	engine.stop(VbsScriptExcep.getMessage(0, LineNumber, fileName));
                 	                    return 0;
                            	   }
                            	   else{
	                            		REMstmt();
	                                    return -1;
                            	   }
                                }
                    }
                   else if(IsNumber(Char))
                               return dealNumber(false);
                   else if(Char == '\"')
                 {
                       StringBuffer str = special_char();
                       lineContainer.addElement(new Token(VbsLoader.STRING,str.toString()));
                       load.yylval.Name = str.toString();
                       return VbsLoader.STRING;
                 }
                 else if(Char == '&')
                         return HexOcx();
                 else if(Char == '>'){
                    getc();
                    if(Char == '='){
                        lineContainer.addElement(new Token(VbsLoader.GE,""));
                        return VbsLoader.GE;
                    }
                    else{
                        charindex--;
                        lineContainer.addElement(new Token('>',""));
                        return '>';
                    }
                 }
                 else if(Char == '='){
                        getc();
                        if(Char == '>'){
                            lineContainer.addElement(new Token(VbsLoader.GE,""));
                            return VbsLoader.GE;
                        }
                        else if(Char == '<'){
                           lineContainer.addElement(new Token(VbsLoader.LE,""));
                           return VbsLoader.LE;
                        }
                        else{
                            charindex--;
                            lineContainer.addElement(new Token('=',""));
                            return '=';
                        }
                   }
                 else if(Char == '<')
                 {
                       getc();
                       if(Char == '>'){
                               lineContainer.addElement(new Token(VbsLoader.NE,""));
                               return VbsLoader.NE;
                       }
                       else if(Char == '='){
                               lineContainer.addElement(new Token(VbsLoader.LE,""));
                               return VbsLoader.LE;
                       }
                       else
                       {
                               charindex --;
                               lineContainer.addElement(new Token('<',""));
                               return '<';
                       }
                 }
                 else if(Char == '\'')
                 {
                         REMstmt();
                         return -1;
                 }
                 else if(Char == '#')
                 {
                       StringBuffer dt = dealDateTime();
                       dt.append("#");
                       dt.insert(0,'#');
                       load.yylval.Name = dt.toString();
                       lineContainer.addElement(new Token(VbsLoader.DATE,dt.toString()));
                       return VbsLoader.DATE;
                 }
                 else if(Char == '.')
                  {
                       getc();
                       if(IsNumber(Char)){
                               charindex -= 2;
                               return dealNumber(true);
                       }
                       charindex--;
                       if(!IsWithPoint())
                       {
                               Char = '.';
                               lineContainer.addElement(new Token(Char,""));
                               return Char;
                       }
                       else{
                               lineContainer.addElement(new Token(VbsLoader.WITHDOT,""));
                               return VbsLoader.WITHDOT;
                       }
                 }
                else if (Char == '_'){ // line continuation: only whitespace may follow "_"
                       // The part of the line after "_" must be blank. The current line is then
                       // handed over with IS_ set and without a '\n' token, and scanning resumes
                       // after the newline, so the statement continues on the next LineToken.
                       int index = currentSrc.toString().indexOf('\n',charindex);
                       if(currentSrc.toString().substring(charindex,index).trim().length() == 0){
                             lineContainer.lineNumber = LineNumber;
                             lineContainer.fileName= fileName;
                             lineContainer.IS_ = true;
                             currentContainer.addElement(lineContainer);
                             lineContainer = new LineToken();
                             LineNumber++;
                             charindex = index+1;
                             continue;
                        }
                        else{
                             engine.stop(VbsScriptExcep.getMessage(26,LineNumber,fileName));
                             return 0;
                        }
                 }
                 else if(Char =='/'){ // "//" starts a comment
                                getc();
                                if(Char =='/'){
                                        REMstmt();
                                        return -1;
                                }
                                else{
                                        // A single '/' restores Char and unreads the lookahead,
                                        // then falls through to become a '/' token.
                                        Char = '/';
                                        charindex--;
                                }
                 }
		// Any other character, including the 0 that getc sets at end of input, becomes a
		// single-character token whose code is the character itself.
		lineContainer.addElement(new Token(Char,""));
		return Char;
            }
            // At end of input, a pending line with more than one token is closed and handed over
            // as if a newline had been read.
            if(lineContainer.size()>1){//when no '\n'
                lineContainer.addElement(new Token('\n',null));
                lineContainer.lineNumber = LineNumber;
                lineContainer.fileName= fileName;
                currentContainer.addElement(lineContainer);
            }
            return 0;
    }

    /**
     * Drops the references held after lexing, including the shared variable table; the containers
     * must be set again before the lexer adds any more tokens.
     */
    public void Empty(){
            lineContainer = null;
            currentContainer = null;
            currentSrc = null;
            fileName = null;
            varNames = null;
    }

}
