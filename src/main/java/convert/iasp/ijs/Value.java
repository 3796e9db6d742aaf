/*
 * Holds a generated expression string with a type weight drawn from the power-of-two constants and
 * a boolean flag; Clone copies the type, the string and the flag but leaves val null.
 */
package convert.iasp.ijs;

import runtime.datatype.HalcType;

public class Value{

	//权值
	public final static int ORIGIN_CONST = 1;
	public final static int OBJECT_CONST= 2;
	public final static int COMMON_VAR =4 ;
	public final static int COMMON_EXP =8 ;
	public final static int BRACKET_STMT= 16;

	int type;
	String str;
	HalcType val;
	public Value(){}

	public Value(String val){
		str=val;
	}

	public Value(String val,int t){
		str=val;
		type=t;
	}

	boolean bool=false;

	public Value Clone(){
		Value valNode=new Value();
		valNode.type=this.type;
		valNode.str=this.str;
		valNode.bool=this.bool;
		return valNode;
	}
}
