/*
 * Checks the block structure of VBScript-style source while it is parsed and turns parse failures
 * into numbered errors. push records a block kind (Do, ForNext, Function or Sub) and pop removes
 * the most recent one. That stack of open blocks is what the Exit checks, MatchSyntaxErr and
 * ReportExpectErr consult. Declared names go on a second stack in lowercase so redefinitions are
 * caught. Each error goes to engine.stop with a message that VbsScriptExcep builds from a message
 * number and the lexer's current line and file name.
 */
package convert.iasp.vbs;

import java.util.Stack;
import java.util.Vector;

public class ctrlFlow {
   
  /**
   * Block-kind codes that push stores on stmtList and that the Exit checks, MatchSyntaxErr and
   * ReportExpectErr search for.
   */
  public static final int Do       = 1;
  public static final int ForNext  = 2;
  public static final int Function = 3;
  public static final int Sub      = 4;
  
  /**
   * Stack of open block kinds as boxed Integers, searched with contains, so a code anywhere in the
   * stack counts and not only the top one.
   */
  private Stack stmtList=null;
  /**
   * Stack of declared names in lowercase; pushName rejects a name already present anywhere on it.
   */
  private Stack VarList=null;
  private VbsEngine engine=null;
  private VbsLexer lexObj=null;
  private VbsLoader vbsload=null;
  /**
   * Both stacks start empty; engine receives the errors, lexObj supplies line and file, and
   * vbsload supplies the recent token keys that ReportExpectErr reads.
   */
  public ctrlFlow(VbsEngine engine , VbsLexer lexObj,VbsLoader vbsload) {
  
     stmtList=new Stack();
     VarList=new Stack();
     this.engine=engine;
     this.lexObj=lexObj;
     this.vbsload=vbsload;
    
 }
 
 
 /**
  * Picks an error message from the set of tokens the parser expected, and for some sets from the
  * first two entries of vbsload.tokenKeyVec (k0 and k1), then reports it. Returns true when a
  * message was reported and false when no rule matched. The size of expectTokens chooses the
  * branch. expectTokens must hold at least one element and tokenKeyVec at least two, because both
  * are read before any test.
  */
 public boolean ReportExpectErr(Vector expectTokens,int tokenKey){
 
   int i,s;
   int lineNumber=lexObj.getLinenumber();
   String file=lexObj.getFilename();
   int k0,k1;
   // a line feed or end of input belongs to the previous line
   if(tokenKey==10||tokenKey==0) lineNumber--;
   
   s=expectTokens.size();
   i= ((Integer)expectTokens.elementAt(0)).intValue();
   k0 = ((Integer) vbsload.tokenKeyVec.elementAt(0)).intValue();
   k1 = ((Integer) vbsload.tokenKeyVec.elementAt(1)).intValue();
   
   switch(s){
   
    case 1:
              // a single expected token selects the message directly
              switch (i) {
                case 61:
	                engine.stop(VbsScriptExcep.getMessage(6,lineNumber,file));
	                return true;
                case VbsLoader.CASE:
	                engine.stop(VbsScriptExcep.getMessage(16,lineNumber,file));
	                return true;
                case VbsLoader.FUNCTION:
	                engine.stop(VbsScriptExcep.getMessage(10,lineNumber,file));
	                return true;
                case VbsLoader.IF:
	                engine.stop(VbsScriptExcep.getMessage(7,lineNumber,file));
	                return true;
                case VbsLoader.IN:
	                engine.stop(VbsScriptExcep.getMessage(38,lineNumber,file));
	                return true;
                case VbsLoader.LOOP:
	                engine.stop(VbsScriptExcep.getMessage(14,lineNumber,file));
	                return true;
                case VbsLoader.NEXT:
	                engine.stop(VbsScriptExcep.getMessage(15,lineNumber,file));
	                return true;
                case VbsLoader.SELECT:
	                engine.stop(VbsScriptExcep.getMessage(17,lineNumber,file));
	                return true;
                case VbsLoader.SUB:
	                engine.stop(VbsScriptExcep.getMessage(11,lineNumber,file));
	                return true;
                case VbsLoader.THEN:
	                engine.stop(VbsScriptExcep.getMessage(12,lineNumber,file));
	                return true;
                case VbsLoader.TO:
	                engine.stop(VbsScriptExcep.getMessage(8,lineNumber,file));
	                return true;
                case VbsLoader.WEND:
	                engine.stop(VbsScriptExcep.getMessage(13,lineNumber,file));
	                return true;
                case VbsLoader.ID:
	                engine.stop(VbsScriptExcep.getMessage(5,lineNumber,file));
	                return true;
                case VbsLoader.END:
	                engine.stop(VbsScriptExcep.getMessage(9,lineNumber,file));
	                return true;
	        }
	  // Any other single expected token is left unreported and returned as false.
	  return false;    
	    
	case 2:
	  // With two expected tokens each pair is tested in order and the first matching pair wins;
	  // for example, expecting UNTIL and WHILE reports message 22.
	  if(expectTokens.contains(new Integer(VbsLoader.EACH))&&expectTokens.contains(new Integer(VbsLoader.ID))){
   	      engine.stop(VbsScriptExcep.getMessage(5,lineNumber,file));
      	  return true;
	    }
	else if(expectTokens.contains(new Integer(VbsLoader.UNTIL))&&expectTokens.contains(new Integer(VbsLoader.WHILE))){
	    engine.stop(VbsScriptExcep.getMessage(22,lineNumber,file));
	          return true;
	}
	else if(expectTokens.contains(new Integer(41))&&expectTokens.contains(new Integer(44))){
	    // expected ')' or ','
	   	 engine.stop(VbsScriptExcep.getMessage(3,lineNumber,file));
	     return true;
	}
	else if(expectTokens.contains(new Integer(10))&&expectTokens.contains(new Integer(58))){
	   // For the pair 10 and 58, k1 refines the message: 91 gives 4, ELSE gives 34, and any other
	   // key except SUB or FUNCTION gives 20, while SUB or FUNCTION gives 2.
	   if(k1!=VbsLoader.SUB&&k1!=VbsLoader.FUNCTION){
	      if(k1==91){
	         engine.stop(VbsScriptExcep.getMessage(4,lineNumber,file));
	         return true;
	      }
	      if(k1==VbsLoader.ELSE){
	         engine.stop(VbsScriptExcep.getMessage(34,lineNumber,file));
	         return true;
	      }
	      engine.stop(VbsScriptExcep.getMessage(20,lineNumber,file));
	      return true;
	   }
	   engine.stop(VbsScriptExcep.getMessage(2,lineNumber,file));
	   return true;
	}
	// A two-token set that matches none of the pairs is not reported.
	return false;
	     
	case 4: 
	
	if(expectTokens.contains(new Integer(VbsLoader.WHILE))&&expectTokens.contains(new Integer(VbsLoader.UNTIL))){
   	    engine.stop(VbsScriptExcep.getMessage(23,lineNumber,file));
      	return true;
	    }
	else if(expectTokens.contains(new Integer(VbsLoader.DO))&&expectTokens.contains(new Integer(VbsLoader.FOR))&&
	        expectTokens.contains(new Integer(VbsLoader.SUB))&&expectTokens.contains(new Integer(VbsLoader.FUNCTION))){
		                
	    // Sub is tested before Function, so if both kinds are open the Sub message 11 wins over
	    // the Function message 10; with neither open, 31 is reported.
	    if(stmtList.contains(new Integer(Sub))){
		    engine.stop(VbsScriptExcep.getMessage(11,lineNumber,file));
		    return true;
		}
	    else if(stmtList.contains(new Integer(Function))){
		    engine.stop(VbsScriptExcep.getMessage(10,lineNumber,file));
		    return true;
		    }
	    else{
			    engine.stop(VbsScriptExcep.getMessage(31,lineNumber,file));
		        return true;  
			}	 
		            
	}
        // An unmatched four-token set breaks out to the k1/k0 test after the switch, as does any
        // 17-token set.
        break;   
        case 17:
        break; 
	// A 21-token set reports 12 only when THEN is expected and k0 is ELSEIF; otherwise it falls
	// into the 22-token case and reports 19.
	case 21:
	    if(expectTokens.contains(new Integer(VbsLoader.THEN))&&k0==VbsLoader.ELSEIF){
		     engine.stop(VbsScriptExcep.getMessage(12,lineNumber,file));
		     return true; 
	    }
	    // falls through
         case 22:
           engine.stop(VbsScriptExcep.getMessage(19,lineNumber,file));
           return true; 
         // Every other size uses this test; unlike size 2, the 10/58 pair here does not look at 91
         // or ELSE.
         default:
           if(expectTokens.contains(new Integer(VbsLoader.ELSE))&&expectTokens.contains(new Integer(VbsLoader.ELSEIF))){
              engine.stop(VbsScriptExcep.getMessage(9,lineNumber,file));
              return true;
           }
           if(expectTokens.contains(new Integer(10))&&expectTokens.contains(new Integer(58))){
              if(k1!=VbsLoader.SUB&&k1!=VbsLoader.FUNCTION){
                 engine.stop(VbsScriptExcep.getMessage(20,lineNumber,file));
                 return true;
              }
              engine.stop(VbsScriptExcep.getMessage(2,lineNumber,file));
              return true;
           }
           return false;
    }
   
   // Reached only from sizes 4 and 17: a k1 of 40 with k0 SUB or FUNCTION gives 5, with k0 DIM
   // gives 21, and anything else returns false.
   if(k1==40){
        if(k0==VbsLoader.SUB||k0==VbsLoader.FUNCTION){
	    engine.stop(VbsScriptExcep.getMessage(5,lineNumber,file));
	    return true; 
        }
        if(k0==VbsLoader.DIM){
	    engine.stop(VbsScriptExcep.getMessage(21,lineNumber,file));
		return true; 
        }
   }
return false;
} 

/**
 * Reports a closing keyword with no matching opening: LOOP gives 30, NEXT gives 39, and WEND and
 * END both give 19; any other token returns false without reporting.
 */
public boolean  MatchSyntax(int tokenKey){    
    int lineNumber=lexObj.getLinenumber();
    String file=lexObj.getFilename();
    if(tokenKey==10||tokenKey==0) lineNumber--;
    switch(tokenKey){
         case VbsLoader.LOOP:
            	 engine.stop(VbsScriptExcep.getMessage(30,lineNumber,file));
  	         return true;
         case VbsLoader.NEXT:
            	 engine.stop(VbsScriptExcep.getMessage(39,lineNumber,file));
  	         return true;
         case VbsLoader.WEND:
         case VbsLoader.END:
            	 engine.stop(VbsScriptExcep.getMessage(19,lineNumber,file));
  	         return true;
         }
         return false;  
}

/**
 * Each push must be matched by a pop, since Stack.pop on an empty stack throws
 * EmptyStackException.
 */
public void push(int type){stmtList.push(new Integer(type));} 

public void pop(){stmtList.pop();} 

/**
 * Lowercasing makes the duplicate test case-insensitive, so "Total" and "TOTAL" clash; a duplicate
 * reports 32 and is not pushed a second time.
 */
public void pushName(String name){
    String t=name.toLowerCase();
    if(VarList.contains(t)){
           // name already declared
           engine.stop(VbsScriptExcep.getMessage(32,
              lexObj.getLinenumber(),
              lexObj.getFilename()));   
	   return;
    }
     VarList.push(t);
} 

/**
 * Does nothing on an empty stack instead of throwing.
 */
public void popName(){ if(!VarList.isEmpty()) VarList.pop(); } 



/**
 * Passes when a Function is open at any depth, so an Exit Function inside a nested Do is accepted;
 * otherwise reports 31.
 */
public void MatchExitFunction(){
    if(!stmtList.contains(new Integer(Function))){
         engine.stop(VbsScriptExcep.getMessage(31,
	 					                       lexObj.getLinenumber(),
	                                           lexObj.getFilename()));
	 }
}
/**
 * Same test for an open Sub at any depth, reporting 31 when none is found.
 */
public void MatchExitSub(){
      if( !stmtList.contains(new Integer(Sub))){
            engine.stop(VbsScriptExcep.getMessage(31,
	 					                       lexObj.getLinenumber(),
	                                           lexObj.getFilename()));
	}

	     
}
/**
 * Same test for an open Do at any depth.
 */
public void MatchExitDo(){
      if(!stmtList.contains(new Integer(Do))){
           engine.stop(VbsScriptExcep.getMessage(31,
	 					                       lexObj.getLinenumber(),
	                                           lexObj.getFilename()));
	}
}

/**
 * Same test for an open ForNext at any depth.
 */
public void MatchExitFor(){
     if(!stmtList.contains(new Integer(ForNext))){
           engine.stop(VbsScriptExcep.getMessage(31,
	 					                       lexObj.getLinenumber(),
	                                           lexObj.getFilename()));
	    } 
} 

/**
 * Reports 0 while any Do, For, Sub or Function is still on the stack.
 */
public void MatchSyntaxErr(){ 
     if(!stmtList.isEmpty() && (stmtList.contains(new Integer(Do)) ||
                                stmtList.contains(new Integer(ForNext)) ||
                                stmtList.contains(new Integer(Sub))||
                                stmtList.contains(new Integer(Function)) ) ){
                      engine.stop(VbsScriptExcep.getMessage(0,
	 								                         lexObj.getLinenumber(),
	                                                     lexObj.getFilename()));
              
	 }
}
/**
 * Accepts only s equal to "error" ignoring case; anything else reports 0, and a null s throws
 * NullPointerException.
 */
public void MatchOnErr(String s){
      if(!s.equalsIgnoreCase("error")) {
                      engine.stop(VbsScriptExcep.getMessage(0,
	 								                         lexObj.getLinenumber(),
	                                                     lexObj.getFilename()));
               
           }

}

/**
 * Accepts s only when Integer.parseInt succeeds, so text, decimals, blanks, null and values
 * outside the int range all report 21.
 */
public void dimErr(String s){
  try{
     Integer.parseInt(s);
  }catch(Exception e){
      engine.stop(VbsScriptExcep.getMessage(21,lexObj.getLinenumber(),lexObj.getFilename()));
  }
}

/**
 * Drops both stacks; any later call that reads them throws NullPointerException, so this must
 * follow every other call on this object.
 */
public void Empty(){
       stmtList=null;
       VarList=null;
} 

}
