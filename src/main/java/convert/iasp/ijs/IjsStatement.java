/*
 * Emits Java source text for JavaScript control statements: if/else, loops, for-in, switch,
 * break/continue, return, try/catch and throw. Each piece goes out through
 * ijsConvert.ijsObjOper.WriteCodes, and IncSpace/DecSpace track the indentation. Conditions are
 * wrapped in JsDataOpt.toBoolean. A switch is lowered to a while(true) block of if statements
 * guarded by _condN flags, which needs this call order: Write_Switch, then Write_SwitchExp for
 * each label before each Write_Case or Write_Default, then Write_Switch_End1 or Write_Switch_End2.
 * EachIndex, switchStack, SwitchVec and condStack are shared state that carries over from call to
 * call.
 */
package convert.iasp.ijs;

import java.util.Stack;
import java.util.Vector;

public class IjsStatement {

	private IjsConvert ijsConvert;
	/**
	 * Only incremented, after each for-in is emitted, so every ArrTempN/__iN pair written through
	 * this instance gets a distinct suffix, even when loops are nested.
	 */
	private int EachIndex; // For/in  临时变量区分标识
	//Switch
    private boolean switchBegin;//判断是否是Switch的第一个Case
    /**
     * The top value is the current switch discriminant and is read by every case comparison;
     * nested switches push on top of the outer one.
     */
    private ValueStack switchStack;    
    /**
     * Case label expressions gathered since the last Write_Case; several labels collected before
     * one Write_Case are OR-ed into one test.
     */
    private Vector SwitchVec;//用于存放case语句的表达式

	private final static String LineSp=System.getProperty("line.separator");
	/**
	 * Integers whose top is the index of the current switch's _cond flag; a nested switch pushes
	 * top+1, so the inner flag is _cond1 while the outer keeps _cond0.
	 */
	private Stack condStack=new Stack();//记录_cond 序列

	/**
	 * Read only by getCountStr and changed only by setCount.
	 */
	int count=0;//用于生成_jsloop标识
	public IjsStatement(IjsConvert conv) {
		super();
		ijsConvert = conv;

		EachIndex = 0;
		switchBegin=false;
		switchStack=new ValueStack();
		SwitchVec=new Vector();
	}
	/*
	if(condition)
	{
	.......
	}
    */

	void Write_IF(Value v) {
		StringBuffer tempStr= new StringBuffer();
		// The closing brace is not written here; Write_Bracket_End later does DecSpace and then
		// writes "}".
		tempStr.append("if(").append("JsDataOpt.toBoolean(")
			.append(ijsConvert.ijsObjOper.getRealValue(v))
			.append(")){");
        ijsConvert.ijsObjOper.WriteCodes(tempStr.toString());
		ijsConvert.ijsObjOper.IncSpace();
	}

	/*
	}
    else
	{
	........
	}
   */
	void Write_ELSE() {

		// DecSpace runs before the "}else{" line so that it lines up with the matching if, and
		// IncSpace then indents the else body.
		ijsConvert.ijsObjOper.DecSpace();
		ijsConvert.ijsObjOper.WriteCodes("}else{");
		ijsConvert.ijsObjOper.IncSpace();
	}

	/*
	For(i=0;i<j;i++){
	}
   */
	void Write_FOR(Value v1, Value v2, Value v3) {
		StringBuffer objCodes = new StringBuffer();
		String tempStr1 = "";
		String tempStr2 = "";
		String tempStr3 = "";
		// A missing part leaves an empty slot; with all three null the result is "for(;;){".
		tempStr1 = (v1 == null) ? ";" : v1.str.concat(";");
		tempStr2 = (v2 == null) ? ";" : "JsDataOpt.toBoolean(".concat(v2.str)
			.concat(");");
		tempStr3 = (v3 == null) ? "" : v3.str;
		objCodes.append("for(").append(tempStr1).append(tempStr2).append(
				tempStr3).append("){");
		ijsConvert.ijsObjOper.WriteCodes(objCodes.toString());
		ijsConvert.ijsObjOper.IncSpace();
	}

	/*
	For(var i=0;i<j,k++){
	}
	*/
	void Write_FORVAR(ValueStack vs, Value v2, Value v3) {
		StringBuffer objCodes = new StringBuffer();
		String tempStr1 = "";
		String tempStr2 = "";
		String tempStr3 = "";
		// varindex counts the declarations pushed onto vs; they come off in reverse, so each pop
		// is prepended. With a pushed then b and varindex 2, i=0 gives "b" and i=1 gives "a,b".
		int j = ijsConvert.ijsObjOper.varindex;
		for (int i = 0; i < j; i++) {
			if(j==1)
				tempStr1 = vs.pop().str;
			else if (i == 0)
				tempStr1 = vs.pop().str.concat(tempStr1);
			else {
				tempStr1 = (vs.pop().str).concat(",").concat(tempStr1);
			}
		}
		tempStr2 = (v2 == null) ? ";" : "JsDataOpt.toBoolean(".concat(
				v2.str).concat(");");
		tempStr3 = (v3 == null) ? "" : v3.str;
		objCodes.append("for(").append(tempStr1).append(";").append(
				tempStr2).append(tempStr3).append("){");
		ijsConvert.ijsObjOper.WriteCodes(objCodes.toString());
		ijsConvert.ijsObjOper.IncSpace();
		// Resets the declaration counter so the next var list starts from zero.
		ijsConvert.ijsObjOper.InitVarindex();

	}

	public void Loop_End() {
	}

	/*
	for(x in y){
	}
	  */
	void Write_For_in(Value v1, Value v2) {
		String temp=v1.str;
		StringBuffer objCodes = new StringBuffer();
		// A loop variable not yet known is entered into the global table with key=1, the flag
		// LObj_Close checks when it emits Jclose calls.
		IjsSymNode variable = ijsConvert.ijsEngine.ijsSymTable.search_exist(temp);
		if(variable==null){
				variable=ijsConvert.ijsEngine.ijsSymTable.enter_symTable(temp,ijsConvert.ijsEngine.ijsSymTable.globalTable);
				variable.key=1;
				variable.isVardef=0;
		}

		// With EachIndex 0 and y as the collection this writes "HalcArray
		// ArrTemp0=((HalcCollection)y.obj).newEnum();" before the loop opens.
		objCodes.append( new StringBuffer()
			.append("HalcArray  ArrTemp").append(EachIndex).toString()
			.concat("=")
			
			);
		objCodes.append("((HalcCollection)").append(v2.str).append(".obj)").append(
				".newEnum();");
		ijsConvert.ijsObjOper.WriteCodes(objCodes.toString());
        
		String nextAssign = new StringBuffer().append(temp.
          concat(" = ").concat("ArrTemp")).append(EachIndex).toString()
          .concat(".getNext();");

    
		String indexVar = new StringBuffer().append("__i").append(EachIndex).toString();

		// Produces "for(int __i0=0;__i0< ArrTemp0.getCount();__i0++){"; the element count is the
		// loop bound, and getNext supplies each element.
		String st = new StringBuffer().append("for(int ".concat(indexVar).concat("=0;").concat(
			indexVar).concat("< ")

			.concat("ArrTemp")).append(EachIndex).toString().concat(
			".getCount();").concat(indexVar).
			concat("++){");
		
		ijsConvert.ijsObjOper.WriteCodes(st);
		ijsConvert.ijsObjOper.IncSpace();
		// Written after IncSpace, so "x = ArrTemp0.getNext();" becomes the first, indented
		// statement of the loop body and runs once per iteration.
		ijsConvert.ijsObjOper.WriteCodes(nextAssign);	
	
		// Bumped only after all names are written, so a for-in inside this body gets
		// ArrTemp1/__i1.
		EachIndex++;
	}

	/*
    for(var x in y){
    }
	*/
	void Write_Forin_Obj(ValueStack valstack,Value arrvalue) {
		
		StringBuffer objCodes = new StringBuffer();

		objCodes.append(new StringBuffer()
			.append("HalcArray  ArrTemp").append(EachIndex).toString()
			.concat("=")
			
			);
		objCodes.append("((HalcCollection)").append(arrvalue.str).append(".obj)").append(
				".newEnum();");
		ijsConvert.ijsObjOper.WriteCodes(objCodes.toString());
        
		String nextAssign = new StringBuffer()
			.append("ArrTemp").append(EachIndex).toString()
          .concat(".getNext()");
		// ObjAssignCode leaves the assignment code on valstack; it is popped and terminated here,
		// so valstack must hold the target variable on entry.
		ijsConvert.ijsObjOper.ObjAssignCode(valstack,new Value(nextAssign));
		nextAssign=valstack.pop().str.concat(";");

		String indexVar = new StringBuffer().append("__i").append(EachIndex).toString();

		String st = new StringBuffer().append("for(int ".concat(indexVar).concat("=0;").concat(
			indexVar).concat("< ")

			.concat("ArrTemp")).append(EachIndex).toString().concat(
			".getCount();").concat(indexVar).
			concat("++){");
		
		ijsConvert.ijsObjOper.WriteCodes(st);
		ijsConvert.ijsObjOper.IncSpace();
		ijsConvert.ijsObjOper.WriteCodes(nextAssign);	
	
		EachIndex++;
		
	}
    

    void Write_SwitchExp(Value v){
       // Must be called for each case label before the Write_Case that consumes it.
       SwitchVec.addElement(v);
    }
    
	void Write_Switch(Value v) {
		
		
        // Drops labels left over from an earlier switch so they are not compared against this
        // discriminant.
        SwitchVec.removeAllElements();//清除原先的case量
        
        switchStack.push(v);
        switchBegin=true;
        
        // The loop lets emitted "break" statements leave the switch; the end methods write
        // "break;" before the closing brace so it runs at most once.
        ijsConvert.ijsObjOper.WriteCodes("while(true){");
        
        ijsConvert.ijsObjOper.IncSpace();
        
	}

    // Each case becomes an if on the accumulated _condN flag inside the while(true) block
    void Write_Case(){
    	// For the first case it declares "boolean _condN = false;" and assigns the first label's
    	// test without OR. Later cases first close the previous case block and then OR their tests
    	// into the same flag. Because the flag stays true, later case bodies also run, which gives
    	// JavaScript fall-through until a break. Labels [1,2] on the first case give
    	// "_cond0=...jsEqual(s,1,tmpvarK));" then "_cond0=_cond0||...jsEqual(s,2,tmpvarK));"
    	// followed by "if(_cond0)" and "{".
    	StringBuffer objCodes=new StringBuffer(""); 
    	String cond="";//用于记录_cond_
        String space = ijsConvert.ijsObjOper.getSpace();
        int i;
        int tmp;
        String tmpstr=new StringBuffer().append("tmpvar").append(ijsConvert.tmpvar.getIndex()).toString();
        int size=SwitchVec.size();
        Value v=null;
        String equal;
        String code;
        
        if(switchBegin==true){
        	if(!condStack.isEmpty()){
        		// Inside an outer switch the new flag index is one above the outer's.
        		tmp=((Integer)condStack.peek()).intValue()+1;
        		cond=new StringBuffer().append("_cond").append(tmp).toString();
        		condStack.push(new Integer(tmp));
        	}else{
        		cond="_cond0";
        		condStack.push(new Integer(0));
        	}
        }else{
        	// Not the first case, so the flag already declared for this switch is reused.
        	tmp=((Integer)condStack.peek()).intValue();
        	cond=new StringBuffer().append("_cond").append(tmp).toString();
        }
        if(switchBegin==true){
        	ijsConvert.ijsObjOper.WriteCodes("boolean "+cond+" = false;");
            for(i=0;i<size;i++){
               v=(Value)SwitchVec.elementAt(i);
               if(size==1){
               
           			equal="JsDataOpt.toBoolean(JsEqual.jsEqual("+switchStack.peek().str
           			+ ","+ v.str+","+tmpstr
           			+ "))";
           			// LineSp and the current indent put the if on its own line within the single
           			// WriteCodes string.
           			code=cond.concat("=").concat(equal).concat(";").concat(LineSp).concat(space)
           			.concat("if(").concat(cond).concat(")");
           			ijsConvert.ijsObjOper.WriteCodes(code);
        		
               }else if(i==0){
           			equal="JsDataOpt.toBoolean(JsEqual.jsEqual("+switchStack.peek().str
           			+ ","+ v.str+","+tmpstr
           			+ "))";
           			code=cond.concat("=").concat(equal).concat(";");
					ijsConvert.ijsObjOper.WriteCodes(code);
        		
               }else if(i==size-1){
        			
        			equal="JsDataOpt.toBoolean(JsEqual.jsEqual("+switchStack.peek().str
        			+ ","+v.str+","+tmpstr
        			+ "))";
                    code=cond.concat("=").concat(cond).concat("||").concat(equal).concat(";").concat(LineSp).concat(space)
        			.concat("if(").concat(cond).concat(")");
        			ijsConvert.ijsObjOper.WriteCodes(code);
        		
               }else{
        			equal="JsDataOpt.toBoolean(JsEqual.jsEqual("+switchStack.peek().str
        			+ ","+ v.str+","+tmpstr
        			+ "))";
        			code=cond.concat("=").concat(cond).concat("||").concat(equal).concat(";");
        			
        			ijsConvert.ijsObjOper.WriteCodes(code);
               }
     
            }
        
          ijsConvert.ijsObjOper.WriteCodes("{");
          switchBegin=false;
        
        }else{
        
    		// Closes the block of the previous case before this case's tests.
    		ijsConvert.ijsObjOper.WriteCodes("}");
            for(i=0;i<size;i++){
                v=(Value)SwitchVec.elementAt(i);
                if(size==1){
               
            			equal="JsDataOpt.toBoolean(JsEqual.jsEqual("+switchStack.peek().str
            			+ ","+ v.str+","+tmpstr
            			+ "))";
                     
            			code=cond.concat("=").concat(cond).concat("||").concat(equal).concat(";").concat(LineSp).concat(space)
            			.concat("if(").concat(cond).concat(")");
            			ijsConvert.ijsObjOper.WriteCodes(code);
           			
                
                 }else if(i==0){
            			equal="JsDataOpt.toBoolean(JsEqual.jsEqual("+switchStack.peek().str
            			+ ","+ v.str+","+tmpstr
            			+ "))";
            			code=cond.concat("=").concat(cond).concat("||").concat(equal).concat(";");
						ijsConvert.ijsObjOper.WriteCodes(code);
            			
                 }else if(i==size-1){
            			
            			equal="JsDataOpt.toBoolean(JsEqual.jsEqual("+switchStack.peek().str
            			+ ","+v.str+","+tmpstr
            			+ "))";
                        code=cond.concat("=").concat(cond).concat("||").concat(equal).concat(";").concat(LineSp).concat(space)
            			.concat("if(").concat(cond).concat(")");
            			ijsConvert.ijsObjOper.WriteCodes(code);
           			
                 }else{
                    equal="JsDataOpt.toBoolean(JsEqual.jsEqual("+switchStack.peek().str
                    + ","+ v.str+","+tmpstr
                    + "))";
                    code=cond.concat("=").concat(cond).concat("||").concat(equal).concat(";");
                    ijsConvert.ijsObjOper.WriteCodes(code);
                 }
                
           	}
            
			objCodes.append(ijsConvert.ijsObjOper.getSpace()).append("{");
			ijsConvert.ijsObjOper.WriteCodes("{");
        }
		
        // Cleared so the next case starts with only its own labels.
        SwitchVec.removeAllElements();
    }
    
    /**
     * Closes the open case block and opens an always-true block. After an earlier case it also
     * sets the flag to true, so cases following default fall through into their bodies.
     */
    void Write_Default(){
    	String space=ijsConvert.ijsObjOper.getSpace();
		String cond="}".concat(LineSp).concat(space).concat("if(true)").concat("{");
		if(!switchBegin)
			cond="}".concat(LineSp).concat(space).concat("_cond").concat(String.valueOf(condStack.peek()))
				.concat(" = true;").concat(LineSp).concat(space).concat("if(true)").concat("{");
		ijsConvert.ijsObjOper.WriteCodes(cond);
    }

	/*
	do{
	}...
    */
	void Write_Do() {
		ijsConvert.ijsObjOper.WriteCodes("do{");
		ijsConvert.ijsObjOper.IncSpace();
	}

	/*
	while(condition){
	}
    */
	void Write_WhileCode(Value v) {
		StringBuffer objCodes = new StringBuffer();
		String tmpstr="while(JsDataOpt.toBoolean(";
		objCodes.append(tmpstr).append(v.str).append(")){");
		ijsConvert.ijsObjOper.WriteCodes(objCodes.toString());
		ijsConvert.ijsObjOper.IncSpace();
	}

	/**
	 * DecSpace comes first so "}while(...);" aligns with its do.
	 */
	void Write_DoWhileCode(Value v) {
		StringBuffer objCodes = new StringBuffer();

		ijsConvert.ijsObjOper.DecSpace();
		objCodes.append("}while(").append("JsDataOpt.toBoolean(").append(v.str)
			.append("));");
		ijsConvert.ijsObjOper.WriteCodes(objCodes.toString());
	}

	void Write_Break() {
		// The if(true) wrapper stops javac from rejecting statements after the break as
		// unreachable; the same pattern is used for continue and return.
		ijsConvert.ijsObjOper.WriteCodes("if(true) break;");
	}

	void Write_Break(String label) {
		String tmpstr="  ";
        // Yields "if(true) break   label;", with the label taken as given.
        String sst="if(true) break "+tmpstr+label+";";
		ijsConvert.ijsObjOper.WriteCodes(sst);
	}

	void Write_Label(String id){
		ijsConvert.ijsObjOper.WriteCodes(id.concat(":"));
	}

	void Write_Brack() {
		ijsConvert.ijsObjOper.WriteCodes("}");
	}

	void Write_continue() {
		ijsConvert.ijsObjOper.WriteCodes("if(true) continue;");
	}



	void Write_continue(String label) {
		String tmpstr="  ";
        String sst="if(true) continue"+tmpstr+label+";";
		ijsConvert.ijsObjOper.WriteCodes(sst);
	}

	/**
	 * When inside a function, locals are closed through LObj_Close before the jump; outside one
	 * only the return of _ReturnTmp is written.
	 */
	void Write_Return() {
		IjsSymNode funcNode = ijsConvert.ijsObjOper.getFuncNode();
		if(funcNode!=null)
			ijsConvert.ijsObjOper.WriteCodes(LObj_Close(ijsConvert.ijsObjOper.getSpace(),funcNode));	
		ijsConvert.ijsObjOper.WriteCodes("if(true) ".
						concat(" return _ReturnTmp ; ").concat(LineSp));

    }

	void Write_Return(Value v) {
		String tmpstr1,tmpstr3=null;
		ijsConvert.ijsObjOper.getRealValue(v);
			// The value is stored into _ReturnTmp before the locals are closed, so it is computed
			// while they are still open.
			tmpstr1="jsAssign.jsAssign(_ReturnTmp,".concat(v.str).concat(");");
			ijsConvert.ijsObjOper.WriteCodes(tmpstr1);

		IjsSymNode funcNode = ijsConvert.ijsObjOper.getFuncNode();
		if(funcNode!=null)
		
			ijsConvert.ijsObjOper.WriteCodes(LObj_Close(ijsConvert.ijsObjOper.getSpace(),funcNode));	
		
        tmpstr3="if(true)  ".concat("return  _ReturnTmp;");
		ijsConvert.ijsObjOper.WriteCodes(tmpstr3);
	}

	void Write_Bracket_Start() {
		ijsConvert.ijsObjOper.WriteCodes("{");
	}

	/**
	 * Unlike Write_Bracket_End1, this lowers the indentation before closing.
	 */
	void Write_Bracket_End() {
		ijsConvert.ijsObjOper.DecSpace();
		ijsConvert.ijsObjOper.WriteCodes("}");
	}

	void Write_Bracket_End1() {
		ijsConvert.ijsObjOper.WriteCodes("}");
    }

	void Pop_RecycleStk() {
		Loop_End();
	}

	/**
	 * Pops only the discriminant and writes break plus the while brace; condStack is left
	 * untouched.
	 */
	void Write_Switch_End1() {
    switchStack.pop();//将此次的Switch表达式的值清除

    ijsConvert.ijsObjOper.WriteCodes("break;");
		ijsConvert.ijsObjOper.DecSpace();
	    ijsConvert.ijsObjOper.WriteCodes("}");
	}

	/**
	 * Closes the open case block, drops both the discriminant and this switch's flag index, then
	 * ends the while(true) with break.
	 */
	void Write_Switch_End2() {
   switchStack.pop();
   condStack.pop();
	 ijsConvert.ijsObjOper.WriteCodes("}");

   ijsConvert.ijsObjOper.getSpace();

   ijsConvert.ijsObjOper.WriteCodes("break;");
	 ijsConvert.ijsObjOper.DecSpace();
	 ijsConvert.ijsObjOper.WriteCodes("}");
    }


    void Write_Try(){
      	ijsConvert.ijsObjOper.WriteCodes("try{");
    }

   /**
    * An unknown catch variable is registered globally with key=1. The output is "}catch(HalcExcep
    * _tmpvarN){" followed by "e = _tmpvarN.getErrorObj();", so the brace here also closes the try
    * block.
    */
   void Write_Catch(Value v){
   IjsSymNode variable;
   String tmpstr=v.str;
   if(ijsConvert.ijsEngine.ijsSymTable.search_exist(tmpstr)==null){
	//this varaible is a new defined varible.
	 variable=ijsConvert.ijsEngine.ijsSymTable.globalTable;
	 variable=ijsConvert.ijsEngine.ijsSymTable.enter_symTable(tmpstr,variable);
	 variable.key=1;
	 variable.isVardef=0;
	}
   tmpstr = new StringBuffer().append("_tmpvar").append(ijsConvert.tmpvar.getIndex()).
             toString();
   StringBuffer objStr=new StringBuffer("}catch(");
   objStr.append("HalcExcep ").append(tmpstr).append("){");
   ijsConvert.ijsObjOper.WriteCodes(objStr.toString());
   objStr=new StringBuffer();
   tmpstr=v.str.concat(" = ")
   			.concat(tmpstr)
   			.concat(".getErrorObj();");
   objStr.append(tmpstr);
   ijsConvert.ijsObjOper.WriteCodes(objStr.toString());

  }

  void  Write_Throw(Value v){
  StringBuffer objStr;
  // The thrown value is wrapped as the second HalcExcep constructor argument; a matching catch
  // recovers it with getErrorObj.
  String trueValue=ijsConvert.ijsObjOper.getTrueValue(v);
  objStr=new StringBuffer();
  objStr.append("throw new HalcExcep")
  .append("(0,").append(trueValue).append(") ;");
  ijsConvert.ijsObjOper.WriteCodes(objStr.toString());

  }

   void Write_Catch_End(){
   StringBuffer objStr=new StringBuffer("}");
   ijsConvert.ijsObjOper.WriteCodes(objStr.toString());
   }

   private String getCountStr(){
    	 // The result carries a leading space, e.g. " __jsloop0" when count is 0.
    	 return " __jsloop".concat(String.valueOf(count));
   }

   private void setCount(int count){
    	 // Adds to count rather than replacing it.
    	 this.count+=count;
   }

    /**
     * Builds one multi-line string of "name.Jclose();" calls for the function's variables with
     * key==1, using realName for Java keywords. The first entry has no indent prefix, later ones
     * are prefixed with space_, and every entry except the last ends with LineSp. A null variable
     * list yields "".
     */
    public String LObj_Close(String space_,IjsSymNode curFunction)	{
      Vector variables=ijsConvert.ijsEngine.ijsSymTable.search_the_symTable(curFunction);
      space_.substring(0,space_.length()-2);
      int  i=0, vec_length=0;
      StringBuffer s= new StringBuffer();
      IjsSymNode objnode=null;
		if(variables==null)
			return "";
		else
			vec_length=variables.size();
		for(i=0;i<vec_length;i++){
			objnode=(IjsSymNode)variables.elementAt(i);
			if(objnode.key==1){
				String local = objnode.getRealName();
				if(i==0)
				{
					s.append(local).append(".Jclose();").append(LineSp);
				}else
					if(i==vec_length-1)
					{
							s.append(space_).append(local).append(".Jclose();");
				}else
				{

						s.append(space_).append(local)
						.append(".Jclose();").append(LineSp);
				}
			}
		}
        return s.toString();
     }

	
	/**
	 * Drops the switch state; after this, any switch method would throw NullPointerException.
	 */
	public void Empty(){
		switchStack=null;
		SwitchVec=null;
		condStack=null;
	}	
}
