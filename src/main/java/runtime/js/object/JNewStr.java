/*
 * Implements the script-level String object for the runtime: each instance wraps one Java string
 * and answers the string methods, each returning a new HalcType tagged with a numeric type code.
 * The constructors turn a value into text and store the new object into the caller's HalcType
 * result slot. Property reads go through getProp or getItem, which search the own DynProp table,
 * then the constructor's prototype (itself a JNewStr), then static entries, and finally
 * parentproto. Calls arrive either through invokeMeth, which maps a name to a built-in by binary
 * search over a sorted name table, or through invokeM, which calls whatever function value the
 * property lookup finds.
 */
package runtime.js.object;

import java.util.Vector;

import runtime.Vb5objs.vElement;
import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

/**
 * Serves both interfaces: HalcWrap callers read its default property and invoke its methods by
 * name, and HalcCollection callers index it through getItem and setItem.
 */
public class JNewStr implements HalcWrap, HalcCollection 
{
	/**
	 * Holds the own properties assigned at run time. On the instance built by the no-argument
	 * constructor it also holds the static method entries that setconprop registers.
	 */
	public DynProp dynprop;
	/**
	 * The wrapped text, which every string method reads and only the constructors write. The empty
	 * default is what length and the methods see when a constructor leaves it unset.
	 */
	private String string="";
	private JString constructor;   //this is the string object true constructor
	/**
	 * Last link in every lookup chain. getProp dereferences it without a null check, so each
	 * constructor sets it to Global.Object.prototype.
	 */
	private JNewObj parentproto;
		
	/**
	 * Leaves the constructor field null and fills dynprop's static table through setconprop
	 * instead. getProp on this instance therefore takes its else branch and finds the built-in
	 * method entries among dynprop's own static properties.
	 */
	public JNewStr()
	{
		dynprop=new DynProp();
		parentproto=Global.Object.prototype;
		setconprop(dynprop,Global.String);
	}

	/* Constructors for HalcType object*/
	public JNewStr(HalcType res)
	{
		// Unlike the other constructors, this one accepts a null res and then only creates the
		// object. A non-null res receives this object with type 32 instead of 41, and the text
		// stays empty.
		dynprop=new DynProp();
		if(res!=null)
		{
			res.obj=this;
			res.type=32;
		}
		constructor=Global.String;
		parentproto=Global.Object.prototype;
	}
	/**
	 * Every typed constructor from here on stores this object into res with type 41, so res must
	 * not be null. String.valueOf gives "true" or "false" here.
	 */
	public JNewStr(HalcType res,boolean b)
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		string=String.valueOf(b);
	}
    
	public JNewStr(HalcType res,int i)
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		string=String.valueOf(i);
	}
	public JNewStr(HalcType res,short b)
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		string=String.valueOf(b);
	}
	public JNewStr(HalcType res,long l)              
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		string=String.valueOf(l);
	}
	public JNewStr(HalcType res,double d)
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		// Whole numbers print without a fraction: 3.0 gives "3" and 2.5 stays "2.5". NaN casts to
		// 0 and fails the test, so it prints "NaN". Infinity casts to the largest long, which is
		// unequal, so it prints "Infinity".
		if(d==(long)d)string=String.valueOf((long)d);
		else string=String.valueOf(d);
	}
	public JNewStr(HalcType res,float f)
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		// Same rule as the double form: 4.0f gives "4", while a fractional float keeps Float's own
		// formatting.
		if(f==(long)f)string=String.valueOf((long)f);
		else string=String.valueOf(f);
	}
	public JNewStr(HalcType res,String s)              
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		string=s;
	}
	public JNewStr(HalcType res,HalcType type)
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		// With no source value the text is empty. Otherwise the kind reported by DataOpt.getType
		// picks the text, and kind 11 also switches res to type 11, so the caller sees a null
		// rather than a string object.
		if(type!=null)
		{
			byte t=DataOpt.getType(type);
			if(t==0)this.string="undefined";
		
			else
			{
				try
				{
					if(t==11)
					{
						res.type=11;
						this.string="null";
					}
					else if(t==0)
					{
						this.string="undefined";
					}
					else if(t==16)this.string=type.obj.toString();
					else
					{
						// Kind 16 uses the held object's own toString; every other kind goes
						// through DynProp.toString. An exception thrown during conversion is
						// swallowed and leaves the text at its empty default.
						String myTemp=DynProp.toString(type);
						this.string=myTemp;
					}
				}
				catch(Exception e)
				{
				}
			}
		}
		else this.string="";
	}
	public JNewStr(HalcType res,final HalcType[] type)
	{
		dynprop=new DynProp();
		constructor=Global.String;
		parentproto=Global.Object.prototype;
		res.obj=this;
		res.type=41;
		try
		{
			// Only the first argument counts. An empty or null array throws inside the try, and
			// the catch sets the text to "null". A kind-11 argument marks res as type 11 and
			// leaves the text empty.
			byte t=DataOpt.getType(type[0]);
			if(t==11){res.type=11;}
			else
			{string=DynProp.toString(type[0]);}
		}
		catch(Exception e)
		{
			string="null";
		}
	}
	public void setItem(HalcType index,HalcType value)throws HalcExcep
	{
		// Writes go straight to the own property table and built-in names are not intercepted
		// here, so an assigned value sits in dynprop, where getProp finds it before any prototype.
		dynprop.setItem(index,value);
	}
	
	public void setItem(final HalcType[] index,HalcType value)throws HalcExcep   
	{
		// Only the first index element is used as the key.
		dynprop.setItem(index[0],value);
	}

	public HalcType getItem(HalcType index)throws HalcExcep
	{
		// Routes through getProp, so "length" and the prototype fall-back behave here exactly as
		// for a named property access.
		String in=DynProp.toString(index); 
		return getProp(in);
	}
	
	/**
	 * The array form searches in a fixed order, and each step runs only when the previous one gave
	 * null or type 0: own items, the constructor's prototype, own static items, then parentproto.
	 * Unlike getProp, it neither computes length nor records prototype hits as own entries.
	 */
	public HalcType getItem(final HalcType[] index)throws HalcExcep     
	{	
		//search itself first
		HalcType res=dynprop.getItem(index[0]);
		
		//search the real constructor
		if((res==null||res.type==0)&&constructor!=null)
		{
			// The prototype is itself a JNewStr, so this call repeats the whole chain on it,
			// including its own parentproto.
			JNewStr proto=constructor.prototype;
			res=proto.getItem(index[0]);
		}
		
		//search its own static items
		if((res==null||res.type==0))
		{
			res=dynprop.getStaticItem(index[0]);
		}
		
		//search the fake constructor
		if((res==null||res.type==0)&&parentproto!=null)
		{
			res=parentproto.getItem(index[0]);
		}
		
		return res;
	}
	
	public HalcArray newEnum()throws HalcExcep 
	{
		// Builds a one-dimensional array whose single bound is the number of enumerable names.
		// Each element is a type 9 entry holding one name.
		HalcArray res=new HalcArray();
		HalcVector v=getDynPropNames();
		int s=v.size();
		res.dim=1;
		res.sub=new int[1];
		res.sub[0]=s;
		res.array=new HalcType[s];
		for(int i=0;i<=s-1;i++)
		{
			res.array[i]=new HalcType();
			// Fills from the end of the name list, so names [q, p] become the array [p, q].
			res.array[i].obj=v.elementAt(s-i-1);
			res.array[i].type=9;
		}
		return res;
	}
	
	//collects the enumerable names; every name listed in propNames is left out
	public HalcVector getDynPropNames()
	{
		HalcVector vlist=dynprop.getProperties();
		HalcVector vstatic=null;
		HalcVector vfparent=null;
		HalcVector v=new HalcVector();
		if(constructor!=null)
			vstatic=constructor.prototype.dynprop.getProperties();
		if(parentproto!=null)
			vfparent=parentproto.dynprop.getProperties();
		if(vlist!=null)
		{
			// Own names are copied last to first, so the own block comes out reversed. s2 below
			// then marks the index of its last entry.
			for(int i=vlist.size()-1;i>=0;i--)
			{
				Object o=vlist.elementAt(i);
				if(!DynProp.isStaticProp(propNames,o.toString())) v.addElement(o);
			}	
		}
		int s2=v.size()-1;
		if(vstatic!=null)
		{
			// Prototype names are appended in their own order after the own block, skipping any
			// already present or built in.
			int s=vstatic.size()-1;
			for(int i=0;i<=s;i++)
			{
				Object o=vstatic.elementAt(i);
				if((!v.contains(o))&&(!DynProp.isStaticProp(propNames,o.toString()))) 
				v.addElement(o);
			}
		}
		if(vfparent!=null)
		{
			// Parent names are read last to first, and each is inserted right after the previous
			// insertion, so they land between the own block and the prototype block. Example: own
			// [a,b], prototype [p,q] and parent [x,y] give [b,a,y,x,p,q], and newEnum then yields
			// [q,p,x,y,a,b].
			for(int i=vfparent.size()-1;i>=0;i--)
			{
				Object o=vfparent.elementAt(i);
				if((!v.contains(o))&&(!DynProp.isStaticProp(propNames,o.toString()))) 
				v.insertElementAt(o,++s2);
			}
		}
		return v;
	}
	
	public String[] getPropNames()
	{
		// Starts from the vector that dynprop.getProperties returns and appends to it. The names
		// then run in this order: own names, the constructor prototype's names, parent names and
		// finally propNames. Each appended list is walked from its end, and duplicates are
		// skipped.
		HalcVector v=dynprop.getProperties();
		String[] theirnames1=null,theirnames2=null;
		String[] mynames=null;
		int i=0,s;
		//get the static constructor names
		if(constructor!=null) theirnames1=constructor.prototype.getPropNames();
		//then the parent prototype names
		if(parentproto!=null) theirnames2=parentproto.getPropNames();
		s=(theirnames1==null)?0:theirnames1.length;
		for(i=s;i>0;i--) if(!v.contains(theirnames1[i-1])) v.addElement(theirnames1[i-1]);
		s=(theirnames2==null)?0:theirnames2.length;
		for(i=s;i>0;i--) if(!v.contains(theirnames2[i-1]))v.addElement(theirnames2[i-1]);
		// propNames are added last, so built-in names such as length appear even when no table
		// holds them.
		for(i=propNames.length-1;i>=0;i--)if(!v.contains(propNames[i]))v.addElement(propNames[i]);
		mynames=new String[v.size()];
		v.copyInto(mynames);
		return mynames;
	}
	
	public String[] getMethodNames()
	{
		HalcVector res=new HalcVector();
		Object t;
		HalcHashtable h2=dynprop.getPropertiesValue();
		HalcVector v=dynprop.getProperties();
		String theirnames1[]=null,theirnames2[]=null;
		String mynames[]=null;
		int i=-1,s;
		// Own names count as methods only when their stored value has type 16, the code setconprop
		// gives method entries and invokeM requires before calling. Each listed name must have a
		// value in the table, or the cast reads through null.
		if(v!=null)
		{	
			s=v.size()-1;
		//get all methods by first def prop
			for(i=s;i>=0;i--)
			{
				t=v.elementAt(i);
				if(((HalcType)h2.get(t)).type==16)
				{
					res.addElement(t);
				}
			}
		}
		//get the static constructor names
		if(constructor!=null)theirnames1=constructor.prototype.getMethodNames();
		if(parentproto!=null) theirnames2=parentproto.getMethodNames();
		s=(theirnames1==null)?-1:(theirnames1.length-1);
		for(i=s;i>=0;i--) if(!res.contains(theirnames1[i])) res.addElement(theirnames1[i]);
		s=(theirnames2==null)?-1:(theirnames2.length-1);
		for(i=s;i>=0;i--) if(!res.contains(theirnames2[i]))res.addElement(theirnames2[i]);
		// Built-in method names are added last, in reverse table order, after the prototype and
		// parent method names, skipping duplicates.
		for(i=methNames.length-1;i>=0;i--)if(!res.contains(methNames[i]))res.addElement(methNames[i]);
		mynames=new String[res.size()];
		res.copyInto(mynames);
		return mynames;
	}
	
	public void setProp(String name,HalcType value)throws HalcExcep
	{	
		dynprop.setProp(name,value);
	}

	public void setProp(String name,final HalcType[] index)throws HalcExcep
	{	
		return;
	}

	/**
	 * Never returns null: a miss everywhere yields a fresh type 0 value. Search order: the
	 * computed length, own entries, then the constructor prototype's entries and its static
	 * entries (or, with no constructor, own static entries), and finally parentproto.
	 */
	public HalcType getProp(String name)throws HalcExcep
	{	
		//length is computed from the wrapped string
		if(name.equals("length"))
		{
		  HalcType length=new HalcType();
		  length.type=3;
		  // Counts UTF-16 code units as String.length does, so "abc" gives 3.
		  length.l=string.length();
		  return length;
		}
		
		//search itself first
		HalcType res=dynprop.getProp(name);
		
		// An own entry of type 0 counts as absent, so the undefined entries written below do not
		// hide the prototype value on the next lookup.
		if((res!=null)&&(res.type!=0))return res;
		if(constructor!=null)
		{
			HalcType protores=constructor.prototype.dynprop.getProp(name);
			if((protores!=null)&&(protores.type!=0))
			{
				//record the name as an own property with an undefined value
				if(!DynProp.isStaticProp(propNames,name))
				{
					// Names in propNames are never recorded this way, so only names added to the
					// prototype at run time gain an own entry.
					HalcType vbarreturns=new HalcType();
					vbarreturns.type=0;
					this.setProp(name,vbarreturns);
				}
				return protores;
			}
			// Static entries of the prototype come after its ordinary entries, so a run-time
			// property on the prototype wins over a built-in method of the same name.
			protores=constructor.prototype.dynprop.getStaticProp(name);
			if(protores!=null&&protores.type!=0)return protores;
		}
		else
		{
			HalcType protores=dynprop.getStaticProp(name);
			if(protores!=null&&protores.type!=0)return protores;
		}
		
		// All constructors set parentproto, and it is dereferenced here unconditionally. The own
		// entry below is written only when a constructor exists, so the instance from the
		// no-argument constructor never receives one.
		HalcType protores=parentproto.dynprop.getProp(name);
		if((protores!=null)&&(protores.type!=0))
		{
			//record the name as an own property with an undefined value
			if(constructor!=null&&!DynProp.isStaticProp(propNames,name))
			{
				HalcType vbarreturns=new HalcType();
				vbarreturns.type=0;
				this.setProp(name,vbarreturns);
			}
			return protores;
		}
		HalcType vreturns=new HalcType();
		vreturns.type=0;
		return vreturns;
	}

	public void setDeftProp(final HalcType type)throws HalcExcep
	{
		return;
	}
	
	public HalcType getDeftProp()throws HalcExcep
	{
		// The default value is the wrapped text as a type 9 value. hasDefProp reports that it
		// exists, and setDeftProp leaves it unchanged.
		HalcType res=new HalcType();
		res.type=9;
		res.obj=this.string;
		return res;
	}
	public HalcType invokeMeth(String name,HalcType param)throws HalcExcep
	{
		HalcType result=null;
		// The id is the index into methNames, and the case labels below must follow that table's
		// order: "slice" sits at index 18 and lands on case 18. Adding a name to the table shifts
		// every later id and needs matching case changes. An unknown name gives -1, matches no
		// case, and yields a type 0 result.
		int meth=getMethodId(methNames,name);
		// A non-null param selects the one-argument overloads; methods that take no argument
		// ignore it.
		if(param!=null)
		{
			switch(meth)
			{
				case  0: return this.anchor(param);
				case  1: return this.big();
				case  2: return this.blink();
				case  3: return this.bold();
				case  4: return this.charAt(param);
				case  5: return this.charCodeAt(param);
				case  6: return this.concat(param);
				// Forwards to the constructor with this object as receiver, which needs a non-null
				// constructor field. Only the no-argument constructor leaves that field null.
				case  7: return this.constructor.invokeSelf(this,param);
				case  8: return this.fixed();
				case  9: return this.fontcolor(param);
				case 10: return this.fontsize(param);
				case 11: return this.indexOf(param);
				case 12: return this.italics();
				case 13: return this.lastIndexOf(param);
				case 14: return this.link(param);
				case 15: return this.match(param);
				case 16: return this.replace(param);
				case 17: return this.search(param);
				case 18: return this.slice(param);
				case 19: return this.small();
				case 20: return this.split(param);
				case 21: return this.strike();
				case 22: return this.sub();
				case 23: return this.substr(param);
				case 24: return this.substring(param);
				case 25: return this.sup();
				case 26: return this.toLowerCase();
				case 27: return this.HalctoString();
				case 28: return this.toUpperCase();
				case 29: return this.valueOf();
			}
		}
		else
		{		
			switch(meth)
			{
				case  0: return this.anchor();
				case  1: return this.big();
				case  2: return this.blink();
				case  3: return this.bold();
				case  4: return this.charAt();
				case  5: return this.charCodeAt();
				case  6: return this.concat();
				case  7: return this.constructor.invokeSelf(this);
				case  8: return this.fixed();
				case  9: return this.fontcolor();
				case 10: return this.fontsize();
				case 11: return this.indexOf();
				case 12: return this.italics();
				case 13: return this.lastIndexOf();
				case 14: return this.link();
				case 15: return this.match();
				case 16: return this.replace();
				case 17: return this.search();
				case 18: return this.slice();
				case 19: return this.small();
				case 20: return this.split();
				case 21: return this.strike();
				case 22: return this.sub();
				case 23: return this.substr();
				case 24: return this.substring();
				case 25: return this.sup();
				case 26: return this.toLowerCase();
				case 27: return this.HalctoString();
				case 28: return this.toUpperCase();
				case 29: return this.valueOf();
			}
		}
		if(result==null)
		{
			result=new HalcType();
			result.type=0;
		}
		return result;
	}
	public HalcType invokeMeth(String name,final HalcType[] param)throws HalcExcep
	{
		HalcType result=null;
		// A null array dispatches nothing and returns type 0. The two-argument methods read
		// param[0] and param[1] directly, so they need at least two elements. anchor, link and
		// split fall back to their no-argument form on an empty array, and concat joins every
		// element.
		if(param!=null)
		{
			switch(getMethodId(methNames,name))
			{
				case  0: return param.length>0?this.anchor(param[0]):this.anchor();
				case  1: return this.big();
				case  2: return this.blink();
				case  3: return this.bold();
				case  4: return this.charAt(param[0]);
				case  5: return this.charCodeAt(param[0]);
				case  6: return this.concat(param.length,param);
				case  7: return this.constructor.invokeSelf(this,param);
				case  8: return this.fixed();
				case  9: return this.fontcolor(param[0]);
				case 10: return this.fontsize(param[0]);
				case 11: return this.indexOf(param[0],param[1]);
				case 12: return this.italics();
				case 13: return this.lastIndexOf(param[0],param[1]);
				case 14: return param.length>0?this.link(param[0]):this.link();
				case 15: return this.match(param[0]);
				case 16: return this.replace(param[0],param[1]);
				case 17: return this.search(param[0]);
				case 18: return this.slice(param[0],param[1]);
				case 19: return this.small();
				case 20: return param.length>0?this.split(param[0]):this.split();
				case 21: return this.strike();
				case 22: return this.sub();
				case 23: return this.substr(param[0],param[1]);
				case 24: return this.substring(param[0],param[1]);
				case 25: return this.sup();
				case 26: return this.toLowerCase();
				case 27: return this.HalctoString();
				case 28: return this.toUpperCase();
				case 29: return this.valueOf();
			}
		}
		if(result==null)
		{
			result=new HalcType();
			result.type=0;
		}	
		return result;
	}

	public HalcType invokeM(String func,HalcType param)throws HalcExcep
	{
		// "delete" is intercepted before lookup. The lookup uses getProp, so a function reached
		// through any link of the chain is called with this object as receiver. HalcExcep code 1
		// is thrown when nothing is found or the value is type 0, and code 4 when the value is not
		// type 16 or holds no object.
		if(func.equals("delete")) return delete(param);
		HalcType value=this.getProp(func);
		if(value==null||value.type==0) throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
		else if(value.obj==null||value.type!=16) throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		else
		{
			HalcType result;
			if(param!=null) result=((JsFunction)value.obj).invokeSelf(this,param);
		    else result=((JsFunction)value.obj).invokeSelf(this);
			// A null from the callee becomes a type 0 value, so this form always returns a value.
			if(result==null)
			{
				result=new HalcType();
				result.type=0;
			}
			return result;
		}
	}
	
	public HalcType invokeM(String func,final HalcType[] param)throws HalcExcep
	{
		//invoke the function: look up the handler by name, then call it
		HalcType result=new HalcType();
		result.type=0;
		// Same lookup and the same two errors as the single-argument form, but the callee's result
		// is returned as it comes.
		HalcType value=this.getProp(func);
		if(value==null||value.type==0) throw new HalcExcep(1,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'","runtime.resource.JSRuntmErrRes");
		else if(value.obj==null||value.type!=16) throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'","runtime.resource.JSRuntmErrRes");
		else return ((JsFunction)value.obj).invokeSelf(this,param);
	}
	
	public HalcType delete(HalcType param)throws HalcExcep
	{
		String pro=null;
		// The name comes from DynProp.toString; a conversion failure leaves it null.
		try{pro=DynProp.toString(param);	}catch(Exception e){} 
		HalcType constchild=null;
		// getProp on a JNewStr never returns null. When the constructor's prototype exists, its
		// answer, which already covers that prototype's own parentproto, decides the case, and the
		// parentproto check below runs only for instances without one.
		if(constructor!=null&&constructor.prototype!=null) constchild=constructor.prototype.getProp(pro);
		if(constchild==null&&parentproto!=null) constchild=parentproto.getProp(pro);
		// A name still visible through a prototype is replaced by a type 0 own entry rather than
		// removed; any other name is removed from dynprop. The result is always type 1 with l set
		// to 1.
		if(constchild!=null&&constchild.type!=0)
		{
			HalcType vbarreturns=new HalcType();
			vbarreturns.type=0;
			this.dynprop.setProp(pro,vbarreturns);
		}
		else 
		{
			this.dynprop.delete(pro);
		}
		HalcType res=new HalcType();
		res.l=1;
		res.type=1;
		return res;
	}

	/**
	 * Reports the same fixed type name for every instance.
	 */
	public String getTypeName()
	{
		return "JScriptTypeInfo";
	}
	/**
	 * The HTML wrapper methods each return a new type 9 string and leave the wrapped text
	 * unchanged. Without an argument, the NAME attribute here is left blank.
	 */
	public HalcType anchor()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=String.valueOf("<A NAME= >").concat(string).concat("</A>");
		return result;
	}
	/**
	 * The argument text goes into the tag without quotes, so the example yields "<A NAME= Top>This
	 * is the Top of the Document</A>".
	 */
	public HalcType anchor(HalcType param)//eg:"This is the Top of the Document".anchor("Top");
	{
		HalcType result=new HalcType();
		String value=null;
		result.type=9;
		try{value=DynProp.toString(param);}catch(Exception e){} 
		result.obj=String.valueOf("<A NAME= ").concat(value).concat(">").concat(string).concat("</A>");
		return result;
	}
	public HalcType big()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=String.valueOf("<BIG>").concat(string).concat("</BIG>");
		return result;
	}
	public HalcType blink()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=String.valueOf("<BLINK>").concat(string).concat("</BLINK>");
		return result;
	}
	public HalcType bold()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=String.valueOf("<B>").concat(string).concat("</B>");
		return result;
	}
	/**
	 * With no argument, position 0 is read: the result is the first character, or "" for an empty
	 * string.
	 */
	public HalcType charAt()
	{
		HalcType result=new HalcType();
		result.type=9;
		if(string!=null){
			if(string.equals("")){result.obj="";}
			else{result.obj=String.valueOf(string.charAt(0));}
		}else{
			result.obj="";
		}

		return result;
	}

	public HalcType charAt(final HalcType p)
	{
		HalcType result=new HalcType();
		result.type=9;
		int pos=-1;
		byte protype=PublicOpt.getTrueType(p);
		if(string!=null)
		{
			// Positions are truncated toward zero. Kinds 7 and 5 use the double field, and text of
			// kind 9 or 13 is parsed as a double. Kind 8 returns "" at once, and anything else
			// goes through PublicOpt.toInt. Parse failures read as 0, so "abc" with "1.9" gives
			// position 1 and "b".
			if(protype==7||protype==5){pos=(int)p.d;}
			else if(protype==9){try{pos=Double.valueOf(p.obj.toString()).intValue();}catch(NumberFormatException e){pos=0;}}      
			else if(protype==8){result.obj="";	return result;}
			else if(protype==13){String s=p.obj.toString();try{pos=Double.valueOf(s).intValue();}catch(NumberFormatException e){pos=0;}}
			else{try{pos=PublicOpt.toInt(p);}catch(Exception e){pos=0;}}
			
			// Out-of-range positions give "" instead of throwing: "abc" at 3 or at -1 gives "".
			if(pos<0||pos>=string.length())
			{
				result.obj="";
				return result;
			}
			else result.obj=String.valueOf(string.charAt(pos));
		}
		else result.obj="";
		return result;
	}

	private HalcType charCodeAt()
	{
		HalcType result=new HalcType();
		result.type=3;
		if(string!=null&&!string.equals(""))
		{
			char c=string.charAt(0);
			// Character.hashCode equals the char's numeric value, so 'A' yields 65 as a type 3
			// integer. An empty string yields NaN as type 7.
			result.l=(new Character(c)).hashCode();
		}
		else
		{
			result.type=7;
			result.d=Double.NaN;
		}
		return result;
	}

	private HalcType charCodeAt(final HalcType p)
	{
		HalcType result=new HalcType();
		result.type=3;
		long pos=-1;
		byte protype=PublicOpt.getTrueType(p);
		if(string!=null)
		{
			// Position conversion follows charAt, except that kinds 0, 11, 16 and 32 read position
			// 0. Kind 8 or a toInt failure gives NaN rather than a default.
			if(protype==7||protype==5){pos=(int)p.d;}
			else if(protype==9){try{pos=Double.valueOf(p.obj.toString()).intValue();}catch(NumberFormatException e){pos=0;}}         
			else if(protype==8){result.type=7;result.d=Double.NaN; return result;}
			else if(protype==0||protype==11||protype==16||protype==32){pos=0;}
			else if(protype==13){String s=p.obj.toString();try{pos=Double.valueOf(s).intValue();}catch(NumberFormatException e){pos=0;}}
			else{try{pos=PublicOpt.toInt(p);}catch(Exception e){result.type=7;result.d=Double.NaN;return result;}}
			
			// Any out-of-range position yields NaN, so "abc" at 5 gives NaN while "abc" at 1 gives
			// 98.
			if(pos>=string.length()||pos<0)
			{
				result.type=7;
				result.d=Double.NaN;
				return result;  
			} 
			else 
			{
				if(string.equals("")){result.type=7;result.d=Double.NaN;return result;}
				else
				{
					char c=(String.valueOf(string.charAt((int)pos))).charAt(0);
					result.l=(new Character(c)).hashCode();
				}
			}
		}
		else
		{
			result.type=7;
			result.d=Double.NaN;
		}
		return result;
	}

	private HalcType concat()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=string;
		return result;
	}

	private HalcType concat(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=9;
		// Appends the DynProp.toString text of the argument to a new string; the wrapped text
		// itself stays the same.
		result.obj=string.concat(DynProp.toString(param));
		return result;
	}

	private HalcType concat(int num,final HalcType param[])
	{
		HalcType result=new HalcType();
		result.type=9;
		String joined=string;
		// Joins the first num elements in order, so "a" with "b" and "c" gives "abc". invokeMeth
		// passes the array's length as num.
		for (int i=0;i<num;i++)
		{
			joined=joined.concat(DynProp.toString(param[i]));
		}
		result.obj=joined;
		return result;
	}

	private HalcType fixed()
	{
		HalcType result=new HalcType();
		result.type=9;
		if(string==null) result.obj="<TT></TT>";
		else result.obj=String.valueOf("<TT>").concat(string).concat("</TT>");
		return result;
	}
	
	private HalcType fontcolor()
	{
		HalcType result=new HalcType();
		result.type=9;
		// Without an argument, the color attribute is a fixed default value, the same one an
		// undefined argument gets below.
		result.obj=String.valueOf("<FONT COLOR =").concat("&H0000FF00&").concat(">").concat(string).concat("</FONT>");
		return result;
	}
	
	private HalcType fontcolor(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=9;
		String pro=null;byte protype=PublicOpt.getTrueType(param);
		if(protype!=17)
		{
			// The attribute text is chosen by kind. Doubles print via String.valueOf, so 2.0 gives
			// "2.0". Integer kinds 3, 4 and 8 are narrowed to int. Kind 1 prints true or false,
			// kind 11 gives "black" and kind 16 "blue". Other kinds use the held object's
			// toString.
			if(protype==7||protype==5){pro=String.valueOf(param.d);}
			else if(protype==0){pro="&H0000FF00&";}
			else if(protype==3 || protype==4){pro=Integer.toString((int)param.l);}
			else if(protype==1){ pro=param.l!=0?"true":"false";}
			else if(protype==11){pro="black";}
			else if(protype==16){pro="blue";}
			else if(protype==8){pro=Integer.toString((int)param.l);}
			else pro=param.obj.toString();
		}
		result.obj=String.valueOf("<FONT COLOR= ").concat(pro).concat(">").concat(string).concat("</FONT>");
		return result;
	}
	
	private HalcType fontsize()
	{
		HalcType result=new HalcType();
		result.type=9;
		// Size 3 is the value used when no argument is given.
		result.obj=String.valueOf("<FONT SIZE= 3>").concat(string).concat("</FONT>");
		return result;
	}
	
	private HalcType fontsize(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=9;
		long pro=-1;
		byte type=PublicOpt.getTrueType(param);
		// Numbers map as follows: NaN to 3, anything that truncates to -1 to 2, below -1 to 1, and
		// otherwise the truncated value. So 4.7 gives 4, -1.5 gives 2 and -2.3 gives 1.
		if(type==7||type==5)
		{
			String dstring=String.valueOf(param.d);
			if(dstring.equals("NaN")) pro=3;
			else
			{
				int inter=(Double.valueOf(dstring)).intValue();
				if(inter==-1){pro=2;}
				else if(inter<-1) pro=1;
				else pro=(int)param.d;
			}			
		}
		else if(type==3||type==4)
		{
			// Integers follow the same rule: -1 gives 2, -5 gives 1, and 6 stays 6.
			if(param.l==-1) pro=2;
			else if(param.l<-1) pro=1;
			else pro=(int)param.l;
		}
		else if(type==9)
		{
			String input=param.obj.toString();
			// Text is parsed by strToint, and integral results are used as they are, so "7px"
			// gives 7 and "-5" gives -5. Fractional negatives give 0 when at most -1 and 3
			// otherwise. NaN or any other result kind gives 3.
			HalcType iv=strToint(input);
			byte iv_type=PublicOpt.getTrueType(iv);
			if(iv_type==3||iv_type==4) pro=iv.l;
		    else if(iv_type==7||iv_type==5)
		    {
			  if(String.valueOf(iv.d).equals("NaN")) pro=3;
			  else if(iv.d<0){if(iv.d<=-1) pro=0;else pro=3;}
			  else pro=(int)iv.d;
		    }
		    else pro=3;
		}
		else if(type==13)
		{
			// Arrays use only their first element. An empty array, or a first element that is null
			// or type 1, gives 3. A type 9 element is parsed as above, and anything else goes
			// through PublicOpt.toInt, with 3 on failure.
			if(((JNewArr)param.obj).size==0) pro=3;				
			else if(((JNewArr)param.obj).elements[0]==null) pro=3;      
			else if(((JNewArr)param.obj).elements[0].type==1) pro=3;
			else if(((JNewArr)param.obj).elements[0].type==9)
			{
				String input=((JNewArr)param.obj).elements[0].obj.toString();
				HalcType iv=strToint(input);
			    byte iv_type=PublicOpt.getTrueType(iv);
			    if(iv_type==3||iv_type==4) pro=iv.l;
		        else if(iv_type==7||iv_type==5)
		        {
			      if(String.valueOf(iv.d).equals("NaN")) pro=3;
			      else if(iv.d<0){if(iv.d<=-1) pro=0;else pro=3;}
			      else pro=(int)iv.d;
		        }
		        else pro=3;
			}			 
			else
			{
			  try{
				  pro=PublicOpt.toInt(((JNewArr)param.obj).elements[0]);}
			  catch(Exception e){pro=3;}
			 }
		}
		else if(type==11) pro=3;
		else pro=3;
		// The chosen value is narrowed to int and printed without a fraction, for example "<FONT
		// SIZE= 4>hi</FONT>".
		String pr=Integer.toString((int)pro);
		result.obj=String.valueOf("<FONT SIZE= ").concat(pr).concat(">").concat(string).concat("</FONT>");
		return result;
	}
	
	private HalcType indexOf()
	{
		// With nothing to look for, the result is -1.
		HalcType result=new HalcType();
		result.type=3;
		result.l=-1;
		return result;
	}

	private HalcType indexOf(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=3;
		String protype=null;
		int index;
		if(string==null){result.l=-1;return result;}
		   byte protype_p=PublicOpt.getTrueType(param);
		// Undefined and null arguments (kinds 0 and 11) give -1 without searching. Any other value
		// is searched for as its DynProp.toString text.
		if(protype_p==0||protype_p==11){result.l=-1;return result;}
		else {protype = DynProp.toString(param);}
		int prot = protype.length();

		if (prot > string.length()||prot<0) {result.l=-1;}
		// The result is String.indexOf itself: "banana" with "an" gives 1, and an empty search
		// text gives 0.
		result.l=string.indexOf(protype);
		return result;
	}

	private HalcType indexOf(final HalcType param0,final HalcType param1)
	{
		HalcType result=new HalcType();
		result.type=3;
		String protype=null;
		int index=-1,pos=0;

		if(string==null){result.l=-1;return result;}
		{protype = DynProp.toString(param0);}
		int prot = protype.length();
		byte protype_p=PublicOpt.getTrueType(param1);
		// Start conversion: doubles truncate, and text parses as a double, with 0 on failure. Kind
		// 8 returns -1 at once, and kinds 0, 11, 16 and 32 start at 0.
		if (protype_p==7||protype_p==5){pos=(int)param1.d;}
		else if(protype_p==9){
			try{pos=Double.valueOf(param1.obj.toString()).intValue();}catch(NumberFormatException e){pos=0;}
		}
		else if(protype_p==8){result.l=-1;return result;}
		else if(protype_p==0||protype_p==11||protype_p==16||protype_p==32){pos=0;}
		else if(protype_p==13){String s=param1.obj.toString();try{pos=Double.valueOf(s).intValue();}catch(NumberFormatException e){pos=0;}}
		else{try{pos=PublicOpt.toInt(param1);}catch(Exception e){pos=0;}}

		// A search text longer than the string, or a start past its end, gives -1. A negative
		// start is raised to 0, so "banana" with "a" from -4 gives 1, and from 2 gives 3.
		if ((prot>(string.length()))||prot<0||pos>(string.length())){ result.l=-1;return result;}
		if(pos<0)pos=0;
		index=string.indexOf(protype,pos);
		result.l=index;
		return result;
	}

	private HalcType italics()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=new StringBuffer().append("<I>").append(string).append("</I>").toString();
		return result;
	}
	
	private HalcType lastIndexOf()
	{
		// With nothing to look for, the result is -1.
		HalcType result=new HalcType();
		result.type=3;
		result.l=-1;
		return result;
	}
	
	private HalcType lastIndexOf(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=3;
		String protype=null;
		int index;
		if(string==null){result.l=-1;return result;}
		byte protype_p=PublicOpt.getTrueType(param);
		if(protype_p==0||protype_p==11){result.l=-1;return result;}
		else{protype = DynProp.toString(param);}
		int prot = protype.length();
		// When both the string and the search text are blank after trimming, the result is one
		// less than String.lastIndexOf, so an empty string searched for "" gives -1. Otherwise it
		// is String.lastIndexOf itself, so "banana" with "an" gives 3.
		if (prot <= string.length() && prot >= 0)
		{
			if((string.trim().equals("")) && (protype.trim().equals("")))
			{
			  result.l=string.lastIndexOf(protype)-1;
			}
			else if(protype.trim().equals(""))
			{
			   result.l=string.lastIndexOf(protype);
			}
		    else
			  result.l=string.lastIndexOf(protype);
		}
		else { result.l=-1;	return result; }     //when the length about to search is beyond the scale
		return result;
	}

	private HalcType lastIndexOf(final HalcType param0,final HalcType param1)
	{
		HalcType result=new HalcType();
		result.type=3;
		String protype=null;
		int pos=0;

		if(string==null){result.l=-1;return result;}
		else {protype = DynProp.toString(param0);}
		int prot = protype.length();

		byte protype_p=PublicOpt.getTrueType(param1);
		// End position conversion: doubles truncate. Blank text and kind 11 give -1 at once. Kinds
		// 0, 8, 16 and 32, and parse failures, search from the end of the string.
		if (protype_p==7||protype_p==5){pos=(int)param1.d;}
		else if(protype_p==9)
		{
		  String s=param1.obj.toString();
		  if(s.trim().equals("")){result.l=-1;return result;}
		  else
		  {
		  try{pos=Double.valueOf(s).intValue();}
		  catch(NumberFormatException e){pos=string.length();}
		  }
		}
		else if(protype_p==11){result.l=-1;return result;}
		else if(protype_p==0||protype_p==8||protype_p==16||protype_p==32){pos=string.length();}
		else if(protype_p==13){String s=param1.obj.toString();try{pos=Double.valueOf(s).intValue();}catch(NumberFormatException e){pos=string.length();}}
		else{try{pos=PublicOpt.toInt(param1);}catch(Exception e){pos=string.length();}}

		if ((prot > string.length()) || prot < 0 || pos < 0)
		{
		  result.l=-1;
		}
		// A position past the end is clamped to the length before searching: "banana" with "a"
		// from 99 gives 5, and from 4 gives 3.
		if (pos > string.length())	{pos = string.length(); }     //when the index about to search is beyond the scale
		if((string.trim().equals("")) && (protype.trim().equals("")))
		{
			result.l=string.lastIndexOf(protype,pos)-1;
		}
		else if(protype.trim().equals(""))
	   	{
			result.l=string.lastIndexOf(protype,pos);
		}
		else
			result.l=string.lastIndexOf(protype,pos);

		return result;


	}

	private HalcType link()
	{
		HalcType result=new HalcType();
		result.type=9;
		// Without an argument, the HREF reads undefined.
		result.obj=String.valueOf("<A HREF= undefined>").concat(string).concat("</A>");
		return result;
	}

	private HalcType link(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=9;
		String href="";
		byte protype=PublicOpt.getTrueType(param);
		// The argument text is chosen by kind much as in fontcolor, except that integers keep
		// their full long value and null prints "null". The text is inserted unquoted.
		if(protype==7||protype==5){href=String.valueOf(param.d);}
		else if(protype==3||protype==4){href=String.valueOf(param.l);}
		else if(protype==1){href=param.l==0?"false":"true";}
		else if(protype==11){href="null";}
		else{href=param.obj.toString();}
		result.obj=String.valueOf("<A HREF= ").concat(href).concat(">").concat(string).concat("</A>");
		return result;
	}

	private HalcType match()
	{
		// With no pattern, the result is type 11 with the text "null" as its object.
		HalcType result=new HalcType();
		result.type=11;
		result.obj="null";
		return result;
	}

	public HalcType match(final HalcType param) throws HalcExcep
	{
		HalcType result=new HalcType();
		result.type=11;
		if(string==null) return result;
		HalcType in=new HalcType();
		in.type=9;
		in.obj=string;
		JRegular tmpreg=null;
		// A JRegular argument is used directly; any other value becomes a pattern built from its
		// DynProp.toString text.
		if(param.obj!=null&&param.obj instanceof JRegular) tmpreg=(JRegular)param.obj;
		else
		{
			tmpreg=new JRegular(new HalcType(),DynProp.toString(param));
		}
		// After a successful test, each entry in the pattern's strV becomes one type 9 element of
		// a new array, returned with type 45. A failed test returns the initial type 11 result
		// with no object.
		if(tmpreg.test(in))
		{
			int s=tmpreg.strV.size();
			JNewArr res=new JNewArr();
			res.elements=new HalcType[s];
			for(int i=0;i<s;i++)
			{
				res.elements[i]=new HalcType();
				res.elements[i].type=9;
				res.elements[i].obj=((vElement)tmpreg.strV.elementAt(i)).val;
			}
			res.size=s;
			result.type=45;
			result.obj=res;
		}
		return result;
	}

	private HalcType replace()
	{
		HalcType result=new HalcType();
		result.type=9;
		// With no arguments, the text comes back unchanged.
		result.obj=string;
		return result;
	}

	private HalcType replace(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=9;

		if(string!=null)
		{
		   String target="";  
		   try{target=DynProp.toString(param);}catch(Exception e){}
		   // With a single argument, the first occurrence is replaced by the word "undefined":
		   // "abc" with "b" gives "aundefinedc". Text with no occurrence comes back unchanged.
		   if(string.indexOf(target)==-1) result.obj=string ;
		   else
		   {
			   int location=string.indexOf(target);
			   if(location>0)result.obj = string.substring(0,location)+"undefined"+string.substring(location+target.length());
			   else result.obj = "undefined"+string.substring(location+target.length());

		   }


		}
		else result.obj="";
		return result;
	} 

	public HalcType replace(final HalcType param0,final HalcType param1) throws HalcExcep
	{

		String newstr="";
		// The replacement text comes from the second argument; a conversion failure leaves it
		// empty.
		try{newstr=DynProp.toString(param1);}catch(Exception e){}
		HalcType result=new HalcType();
		result.type=9;
		if(string!=null)
		{
		  // A pattern is recognized by the runtime class name of the first argument's object.
		  if(param0.obj!=null&&param0.obj.getClass().getName().trim().compareTo("runtime.js.object.JRegular")==0)
			  {try{
				  
				  // This block runs under handlers that pass HalcExcep through and turn any other
				  // exception into HalcExcep code 0 with an internal-error message.
				  JRegular tmpreg=(JRegular)param0.obj;
				  HalcType in=new HalcType();
				  in.type=9;
				  in.obj=string;
				  String h;
				  if(tmpreg.test(in))
				  {
					  // Each strV entry gives one match span, from firstid to lastid. tmprep holds
					  // one vector of captured group texts per match, in the same order.
					  int s=tmpreg.strV.size();
					  int end=-1,group_end=-1;
					  Vector tmprep=tmpreg.mat.rep;
					  String ret="";
					  //every match starts again from the original replacement text
					  String estr=newstr;
					  int count;
					  for(int i=0;i<s;i++)
					  {
						  newstr=estr;
						  int group_start=((vElement)tmpreg.strV.elementAt(i)).firstid;
						  group_end=((vElement)tmpreg.strV.elementAt(i)).lastid;
						  //substitute the captured groups for $1..$9
						  if(!tmprep.isEmpty())
						  {
							  Vector bb=(Vector)tmprep.elementAt(i);
							  count=bb.size();
							  // Substitution replaces $1 to $9 in ascending order, and only as
							  // many as there are captured groups; a match with more than nine
							  // groups still maps only nine. Because "$1" goes first, "$10"
							  // becomes group one followed by "0".
							  if(newstr.indexOf('$')!=-1)
							  {
							  switch(count){
							  case 1:
								  	newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
								  	break;
							  case 2:
								  	newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
								  	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
								    break;
							  case 3:
							  	  	newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
							  	  	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
							  	  	newstr=replaceStr(newstr,"$3",(String)bb.elementAt(2));
							  	  	break;
							  case 4:
								    newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
							    	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
							    	newstr=replaceStr(newstr,"$3",(String)bb.elementAt(2));
							    	newstr=replaceStr(newstr,"$4",(String)bb.elementAt(3));
						    	    break;
							  case 5:
								    newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
							    	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
							    	newstr=replaceStr(newstr,"$3",(String)bb.elementAt(2));
							    	newstr=replaceStr(newstr,"$4",(String)bb.elementAt(3));
							    	newstr=replaceStr(newstr,"$5",(String)bb.elementAt(4));
							    	break;
							  case 6:
								    newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
							    	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
							    	newstr=replaceStr(newstr,"$3",(String)bb.elementAt(2));
							    	newstr=replaceStr(newstr,"$4",(String)bb.elementAt(3));
							    	newstr=replaceStr(newstr,"$5",(String)bb.elementAt(4));
							    	newstr=replaceStr(newstr,"$6",(String)bb.elementAt(5));
							    	break;
							  case 7:
								    newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
							    	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
							    	newstr=replaceStr(newstr,"$3",(String)bb.elementAt(2));
							    	newstr=replaceStr(newstr,"$4",(String)bb.elementAt(3));
							    	newstr=replaceStr(newstr,"$5",(String)bb.elementAt(4));
							    	newstr=replaceStr(newstr,"$6",(String)bb.elementAt(5));
							    	newstr=replaceStr(newstr,"$7",(String)bb.elementAt(6));
							    	break;
							  case 8:
								    newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
							    	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
							    	newstr=replaceStr(newstr,"$3",(String)bb.elementAt(2));
							    	newstr=replaceStr(newstr,"$4",(String)bb.elementAt(3));
							    	newstr=replaceStr(newstr,"$5",(String)bb.elementAt(4));
							    	newstr=replaceStr(newstr,"$6",(String)bb.elementAt(5));
							    	newstr=replaceStr(newstr,"$7",(String)bb.elementAt(6));
							    	newstr=replaceStr(newstr,"$8",(String)bb.elementAt(7));
							    	break;
							  case 9:
								    newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
							    	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
							    	newstr=replaceStr(newstr,"$3",(String)bb.elementAt(2));
							    	newstr=replaceStr(newstr,"$4",(String)bb.elementAt(3));
							    	newstr=replaceStr(newstr,"$5",(String)bb.elementAt(4));
							    	newstr=replaceStr(newstr,"$6",(String)bb.elementAt(5));
							    	newstr=replaceStr(newstr,"$7",(String)bb.elementAt(6));
							    	newstr=replaceStr(newstr,"$8",(String)bb.elementAt(7));
							    	newstr=replaceStr(newstr,"$9",(String)bb.elementAt(8));
							    	break;
							  default:
								    newstr=replaceStr(newstr,"$1",(String)bb.elementAt(0));
							    	newstr=replaceStr(newstr,"$2",(String)bb.elementAt(1));
							    	newstr=replaceStr(newstr,"$3",(String)bb.elementAt(2));
							    	newstr=replaceStr(newstr,"$4",(String)bb.elementAt(3));
							    	newstr=replaceStr(newstr,"$5",(String)bb.elementAt(4));
							    	newstr=replaceStr(newstr,"$6",(String)bb.elementAt(5));
							    	newstr=replaceStr(newstr,"$7",(String)bb.elementAt(6));
							    	newstr=replaceStr(newstr,"$8",(String)bb.elementAt(7));
							    	newstr=replaceStr(newstr,"$9",(String)bb.elementAt(8));
							    	break;
							  }
							  }
						  }
						  // The output grows by the text before each match plus that match's
						  // replacement. For "a1b2" with matches at 1..2 and 3..4 and replacement
						  // "#", the pieces are "a#" and "b#", and the empty tail after the last
						  // match gives "a#b#".
						  if(i==0) ret=ret+string.substring(0,group_start)+newstr;
						  else ret=ret+string.substring(end,group_start)+newstr;
						  end=group_end;
					  }
					  h=ret+string.substring(group_end);
				  }
				  else h=string;
				  result.obj=h;
				  return result;
			  }catch(HalcExcep e){throw e;}
			  catch(Exception e){throw new HalcExcep(0,"Internal error");}
		   }
		   String target="";
		   try{target=DynProp.toString(param0);}catch(Exception e){}
		   // Plain-text patterns replace only the first occurrence: "aXbX" with "X" and "-" gives
		   // "a-bX".
		   int location=string.indexOf(target);
		   if (location == -1){result.obj= string ;		}        
			else{ result.obj=string.substring(0,location)+newstr+string.substring(location+target.length());}
		 }
		 else result.obj=""; 
		 return result;
	}

	private HalcType search()
	{
		// With no pattern, the result is type 11, as in match().
		HalcType result=new HalcType();
		result.type=11;
		result.obj="null";
		return result;
	}
    public HalcType search(HalcType param)throws HalcExcep
	{
    	HalcType result=new HalcType();
		result.type=3;
		if(string==null) {result.l=-1;return result;}
		HalcType in=new HalcType();
		in.type=9;
		in.obj=string;
		JRegular tmpreg=null;
		if(param.obj!=null&&param.obj instanceof JRegular)tmpreg=(JRegular)param.obj;
		else
		{
			tmpreg=new JRegular(new HalcType(),DynProp.toString(param));
		}
		// The result is the start index of the first entry in strV, or -1 when the test fails.
		if(tmpreg.test(in)) result.l=((vElement)tmpreg.strV.elementAt(0)).firstid;
		else result.l=-1;
		return result;
	}

	private HalcType slice()
	{
		HalcType result=new HalcType();
		// With no arguments, the whole text is returned.
		result.obj=string;
		result.type=9;
		return result;
	}

	private HalcType slice(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=9;
		int start=0;
		byte p_type=PublicOpt.getTrueType(param);
		// Start conversion: doubles and parsed text truncate toward zero, with 0 on failure. Null
		// and undefined start at 0, kind 8 returns "", and other kinds use the integer field.
		if (p_type==7||p_type==5){ start = (int) param.d;}
		else if(p_type==9)
		{
			String s=param.obj.toString();
			try{start=(int)Double.valueOf(s).doubleValue();}
			catch(NumberFormatException e){start=0;}
		 }
		else if(p_type==13){ String s=param.obj.toString();
			try{start=Double.valueOf(s).intValue();}
			catch(NumberFormatException e){start=0;}
		}
		else if(p_type==11||p_type==0){start=0;}
		else if(p_type==8){result.type=9;result.obj="";return result;}
		else {start=(int)param.l;}

		int length=string.length();

		// A negative start counts back from the end and stops at 0, so "hello" from -3 gives
		// "llo", from -9 the whole text, and from 7 "".
		if (start < 0){start = start + length;if (start < 0){start = 0;}}
		if (start <= length)
		{
			result.obj= string.substring(start,length);
		}
		else
		{
			result.obj = "";
		}
		return result;
	}

	private HalcType slice(final HalcType param0,final HalcType param1)
	{
		HalcType result=new HalcType();
		result.type=9;
		int start=0,end=0;
		byte p0_type=PublicOpt.getTrueType(param0);
		byte p1_type=PublicOpt.getTrueType(param1);
		if (p0_type==7||p0_type==5){ start = (int)param0.d;}
		else if(p0_type==9)
		{
			String s=param0.obj.toString();
			try{start=(int)Double.valueOf(s).doubleValue();}
			catch(NumberFormatException e){start=0;}
		}
		else if(p0_type==13)
		{
			String s=param0.obj.toString();
			try{start=Double.valueOf(s).intValue();}
			catch (NumberFormatException e) {start=0;}
		}
		else if(p0_type==11||p0_type==0){start=0;}
		else if(p0_type==8){result.type=9;result.obj="";return result;}
		else {start=(int)param0.l;}
		
		// The end converts like the start, except that kind 8 means the full length.
		if (p1_type==7||p1_type==5){ end = (int)param1.d;}
		else if(p1_type==9)
		{
			String s=param1.obj.toString();
			try{end=(int)Double.valueOf(s).doubleValue();}
			catch(NumberFormatException e){end=0;}
		}
		else if(p1_type==13)
		{
			String s=param1.obj.toString();
			try{end=Double.valueOf(s).intValue();}
			catch (NumberFormatException e) {end=0;}
		}
		else if(p1_type==11||p1_type==0){end=0;}
		else if(p1_type==8){end=string.length();}
		else {end=(int)param1.l;}

		int length=string.length();

		// Negative bounds count from the end, and an end past the length is clamped. "hello" from
		// 1 to -1 gives "ell", and from 3 to 1 gives "".
		if (start < 0){start=start+length;if(start<0){start=0;}}
		if (end < 0) { end = end + length ;if (end < 0){end = 0;}}
		else if(end>length){end=length;}

		// An end of 0, a start at or beyond the length, or a start not before the end gives "".
		if(end!=0&&start<length&&start<end)
		{
			result.obj = string.substring(start,end);
	    }
		else
		{
			result.obj= "";
		}
		return result;
	}
	
	private HalcType small()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=String.valueOf("<SMALL>").concat(string).concat("</SMALL>");
		return result;
	}
	
	private HalcType split()
	{
		HalcType result=new HalcType();
		result.type=9;
		// With no argument, the text itself is returned as a type 9 string, not as an array.
		result.obj=string;
		return result;
	}
	
	private HalcType split(final HalcType param) throws HalcExcep  
	{
		byte ptype=PublicOpt.getTrueType(param);
		HalcType result=new HalcType();
		result.type=9;
		String delimiter="";
		int strLength,location,delLength;
		try{delimiter=DynProp.toString(param);
		//a regular expression delimiter comes as /pattern/; keep only the pattern
		if(delimiter.startsWith("/")&& ptype==32)
		{
			// For example "/,/" becomes ",". A conversion failure keeps the empty delimiter.
			delimiter=delimiter.substring(1,delimiter.length()-1);
		}

		}catch(Exception e){}

		// Each branch below produces its array by passing result to the JNewArr constructor, and
		// result is what the caller receives.
		strLength=this.string.length();
		HalcVector v=new HalcVector();
		// An empty delimiter splits into single characters, so "abc" gives ["a","b","c"], while an
		// empty string gives one empty element.
		if(delimiter.equals(""))
		{
			if(!this.string.equals(""))
			{
				HalcType[] r=new HalcType[strLength];
				for(int i=0;i<strLength;i++){ r[i]=new HalcType();r[i].obj=String.valueOf(this.string.charAt(i));r[i].type=9;}
				JNewArr res=new JNewArr(result,r);
			}
			else
			{
				HalcType[] r=new HalcType[1];r[0]=new HalcType();r[0].obj="";r[0].type=9;
				JNewArr res=new JNewArr(result,r);
			}
			return result;
		}
		String tempString=this.string;
		location=this.string.indexOf(delimiter);
		
		delLength=delimiter.length();
		int index =0; 
		// Each pass cuts the piece before the next delimiter and drops both from the remainder.
		// "a,b,,c" with "," gives ["a","b","","c"], and "a," gives ["a",""].
		while (location != -1)
		{
			String value= tempString.substring(index,location);
			v.addElement(value);
			tempString=tempString.substring(value.length()+delLength);
			location=tempString.indexOf(delimiter);
			index=0;
		}
		v.addElement(tempString.substring(index)); 
		
		int s=v.size()-1;
		HalcType[] r=new HalcType[s+1];
		// Pieces are copied into type 9 elements at the same positions they hold in the vector.
		for(int i=s;i>=0;i--)
		{
			r[i]=new HalcType();
			r[i].obj=v.elementAt(i);
			r[i].type=9;
		}
		JNewArr res=new JNewArr(result,r);
		return result;
	}

	private HalcType strike()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=String.valueOf("<STRIKE>").concat(string).concat("</STRIKE>");
		return result;
	}
	
	private HalcType sub()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=String.valueOf("<SUB>").concat(string).concat("</SUB>");
		return result;
	}
	
	private HalcType substr()
	{
		HalcType result=new HalcType();
		result.type=9;
		// With no arguments, the whole text is returned.
		result.obj=string;
		return result;
	}
	
	private HalcType substr(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=9;
		int start=-1;
		if(string==null){result.type=9;result.obj="";return result;}
		byte p_type=PublicOpt.getTrueType(param);
		// Start conversion: blank text returns the whole string, and kind 8 returns "". Kinds 0,
		// 11, 16 and 32 start at 0, and other text parses as a double, with 0 on failure.
		if (p_type==7||p_type==5){ start = (int)param.d;}  
		else if(p_type==9)
		{
		 String s=param.obj.toString();
		 if(s.trim().equals("")){result.obj=string;return result;}
		 else
		 {
		   try{start=(int)Double.valueOf(s).doubleValue();}
		   catch(NumberFormatException e){start=0;}
		 }
		}
		else if(p_type==8){result.type=9;result.obj="";return result;}
		else if(p_type==0||p_type==11||p_type==16||p_type==32)
		{start=0;}
		else if(p_type==13)
		{
		   String s=param.obj.toString();
		   try{start=Double.valueOf(s).intValue();}
		   catch(NumberFormatException e){start=0;}
		}
		else {start=(int)param.l;}

		int length=string.length();
		// Negative starts do not count from the end here: "hello" from -2 gives the whole text,
		// from 1 "ello", and from 5 "".
		if(start+1>length)result.obj="";
		else if(start<0){result.obj=string.substring(0);}
		else{result.obj = string.substring(start); }
		return result;
	}
	private HalcType substr(final HalcType param0,final HalcType param1)
	{
		HalcType result=new HalcType();
		result.type=9;
		int start=-1,length=-1;
		if(string==null){result.type=9;result.obj="";return result;}
		byte p0_type=PublicOpt.getTrueType(param0);byte p1_type=PublicOpt.getTrueType(param1);
		if (p0_type==7||p0_type==5){ start = (int)param0.d;}  
		else if(p0_type==9)
		{
		 String s=param0.obj.toString();
		 if(s.trim().equals("")) start=0;
		 else
		 {
		 try{start=(int)Double.valueOf(s).doubleValue();}
		 catch(NumberFormatException e){start=0;}
		 }
		}
		else if(p0_type==8){result.type=9;result.obj="";return result;}
		else if(p0_type==0||p0_type==11||p0_type==16||p0_type==32)
		{start=0;}
		else if(p0_type==13)
		{
		 String s=param0.obj.toString();
		 try{start=Double.valueOf(s).intValue();}
		 catch(NumberFormatException e){start=0;}
		}
		else {start=(int)param0.l;}

		// The length converts like the start, except that blank text and kinds 0, 11, 16 and 32
		// mean 0, and kind 8 means the full length.
		if (p1_type==7||p1_type==5){ length = (int)param1.d;}
		else if(p1_type==9)
		{
		  String s=param1.obj.toString();
		  if(s.trim().equals("")) length=0;
		  else
		  {
		try{length=(int)Double.valueOf(s).doubleValue();}
		catch(NumberFormatException e){length=0;}
		}
		}
		else if(p1_type==8){length=string.length();}
		else if(p1_type==0||p1_type==11||p1_type==16||p1_type==32){length=0;}
		else if(p1_type==13)
		{
		  String s=param1.obj.toString();
		  try{length=Double.valueOf(s).intValue();}
		  catch(NumberFormatException e){length=0;}
		}
		else{length=(int)param1.l;}

		int bb=string.length();
		// A negative start becomes 0. A start past the end, or a length of 0 or less, gives "",
		// and a length running past the end is cut there. "hello" from 1 for 3 gives "ell", and
		// from 3 for 10 gives "lo".
		if (start < 0) {start=0;}
		if (start+1 > bb) {result.obj="";return result;}//beyond the scale
		if (length <= 0) {result.obj="";return result;}
		else{
			if(length>=bb-start)
			{
				result.obj=string.substring(start);
			}
			else
			{
				result.obj = string.substring(start,start+length);
			}
		}
		return result;
	}


	private HalcType substring()
	{
		HalcType result=new HalcType();
		result.type=9;
		// With no arguments, the whole text is returned.
		result.obj=string;
		return result;
	}

	private HalcType substring(final HalcType param)
	{
		HalcType result=new HalcType();
		result.type=9;
		int start=-1;
		if(string==null){result.type=9;result.obj="";return result;}
		byte p0_type=PublicOpt.getTrueType(param);
		// Kind 8 reads the integer field, and blank text returns the whole string. Kinds 0, 11, 16
		// and 32 start at 0.
		if (p0_type==7||p0_type==5){ start = (int)param.d;}  
		else if(p0_type==9)
		{
			String s=param.obj.toString();
			if(s.trim().equals("")) {result.obj=string;return result;}
			else
			{
				try{start=(int)Double.valueOf(s).doubleValue();}
				catch(NumberFormatException e){start=0;}
			}
		}
		else if(p0_type==8){start=(int)param.l;}
		else if(p0_type==0||p0_type==11||p0_type==16||p0_type==32){start=0;}
		else if(p0_type==13)
		{
			String s=param.obj.toString();
			try{start=Double.valueOf(s).intValue();}
			catch(NumberFormatException e){start=0;}
		}
		else {start=(int)param.l;}
		int b=string.length();
		// A start past the end gives "", and a negative start becomes 0. A start equal to the
		// length also gives "", while "hello" from 2 gives "llo".
		if (start > b){result.obj="";return result;}
		else if(start<0){start=0;}
		result.obj= string.substring(start);
		return result;  
	}

	private HalcType substring(final HalcType param0,final HalcType param1)
	{                 
		HalcType result=new HalcType();
		result.type=9;
		int start=-1,end=-1;
		if(string==null){result.type=9;result.obj="";return result;}
		byte p0_type=PublicOpt.getTrueType(param0);byte p1_type=PublicOpt.getTrueType(param1);

		if (p0_type==7||p0_type==5){ start = (int)param0.d;}  
		else if(p0_type==9)
		{
			String s=param0.obj.toString();
			if(s.trim().equals("")) start=0;
			else
			{
				try{start=(int)Double.valueOf(s).doubleValue();}
				catch(NumberFormatException e){start=0;}
			}
		}
		else if(p0_type==8){start=(int)param0.l;}
		else if(p0_type==0||p0_type==11||p0_type==16||p0_type==32)
		{start=0;}
		else if(p0_type==13)
		{
			String s=param0.obj.toString();
			try{start=Double.valueOf(s).intValue();}
			catch(NumberFormatException e){start=0;}
		}
		else {start=(int)param0.l;}

		if (p1_type==7||p1_type==5){ end = (int)param1.d;}  
		else if(p1_type==9)
		{
		 String s=param1.obj.toString();
		 if(s.trim().equals("")) end=0;
		 else
		 {
		   try{end=(int)Double.valueOf(s).doubleValue();}
		   catch(NumberFormatException e) {end=0;}
		 }
		}
		else if(p1_type==8){end=(int)param1.l;}
		else if(p1_type==0||p1_type==11||p1_type==16||p1_type==32){end=0;}
		else if(p1_type==13)
		{
		 String s=param1.obj.toString();
		 try{end=Double.valueOf(s).intValue();}
		 catch(NumberFormatException e) {end=0;}
		}
		else {end=(int)param1.l;}

		int length=string.length();
		// The smaller bound always serves as the start, so "hello" from 4 to 1 gives "ell", like 1
		// to 4. After that, a negative start becomes 0, and a negative end collapses onto the
		// start, which gives "".
		if(start>end) {int s=start;start=end;end=s;}
		if (start < 0){start=0;}
		if(end<0 ) { end = start;}	
		if(start>length)
		{
			result.obj="";
    		return result;
		}
		else if(start==end) {result.obj="";return result;}
		else {if(end>=length) end=length;
  		  result.obj= string.substring(start,end);
		}
	  return result;
	}
	
	private HalcType sup()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=String.valueOf("<SUP>").concat(string).concat("</SUP>");
		return result;
	}
	
	private HalcType toLowerCase()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=ConverToLowerCase(string);
		return result;
	}
	
	private HalcType toUpperCase()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=ConverToUpperCase(string);
		return result;
	}

	/**
	 * Works char by char with Character.toLowerCase, so the length never changes. It finds the
	 * last character that changes and returns the same String object if none does. Otherwise only
	 * indices up to that one are converted, so "ABc" finds index 1 and yields "abc".
	 */
	private String ConverToLowerCase(String op1)
	{
		int bb=op1.length();
		int begin=-1;
		for (int i=bb-1;i>=0;i--)
		{
		  char c=op1.charAt(i);
		  if(Character.toLowerCase(c)!=c){begin=i;break;}
		}
		if(begin==-1){return op1;}
		char[] array=new char[bb];
	    op1.getChars(0,bb,array, 0);          

		for(int i=begin;i>=0;i--)
		{
			char c=array[i];
			if(Character.toLowerCase(c)!=c)
			array[i]=Character.toLowerCase(c);
		}
		return new String(array);
	}

	
	/**
	 * Uses the same first scan as ConverToLowerCase, but once a change is found every character is
	 * converted: "abC" yields "ABC", and "ABC" returns the input itself.
	 */
	private String ConverToUpperCase(String op2)
	{
		int bb=op2.length();
		int begin=-1;
		for(int i=bb-1;i>=0;i--)
		{
		  char c=op2.charAt(i);
		  if(Character.toUpperCase(c)!=c){begin=i;break;}
		}
		if(begin==-1){return op2;}
		char[] array=new char[bb];
	    	op2.getChars(0,bb,array, 0);
		for(int i=bb-1;i>=0;i--)
		{
			char c=array[i];
			if(Character.toUpperCase(c)!=c)
				array[i]=Character.toUpperCase(c);
		 }
		 return new String(array);
	}

	private HalcType HalctoString()
    {
		// toString, valueOf and this method all return the wrapped text as it stands, the last two
		// as a type 9 value.
		HalcType result=new HalcType();
		result.type=9;
		result.obj=string;
		return result;
	}
	
	public String toString()
	{
		return string;
	}
	
	private HalcType valueOf()
	{
		HalcType result=new HalcType();
		result.type=9;
		result.obj=toString(); 
		return result;
	}

    /**
     * Replaces each occurrence of from, left to right, without looking inside text already
     * inserted, so replaceStr("$1-$1","$1","x") gives "x-x". The callers pass "$1" to "$9" as
     * from.
     */
    private String replaceStr(String host,String from,String to)
	{
		int hl = host.length();
		int fl = from.length();
		String hout="";
		int index = host.indexOf(from);
		while (index != -1)
		{
			hout=hout.concat(host.substring(0,index)+to);
			host=host.substring(index+fl);
			index = host.indexOf(from);
		}
		host=hout+host; 
		return host;
	}

	/**
	 * isNumP accepts digits and the decimal point, and isNum only digits; strToint uses both while
	 * scanning.
	 */
	static boolean isNumP(char c)
	{
		return ((c>='0'&&c<='9')||(c=='.'));
	}

	static boolean isNum(char c)
	{
		return (c>='0'&&c<='9');
	}

	/**
	 * Reads the leading number of input as a double: an optional sign, digits with at most one
	 * decimal point, and an optional exponent. Integral results come back as type 4 with l set,
	 * others as type 7, and empty or non-numeric input as NaN.
	 */
	private HalcType strToint(String input)
	{
		HalcType result=new HalcType();
		result.type=7;

		if (input.length()==0)
		{
			result.type=7;
			result.d=Double.NaN;
			return result;
		}
		char c=input.charAt(0);
		// The sign is stripped and the rest trimmed; the sign is reapplied at the end from c.
		if(c=='+'||c=='-') input=input.substring(1).trim();
		int j,l=input.length();
		int digit=0;
		// j stops at the first character that is neither a digit nor a point, or at a second
		// point, so "1.2.3" stops at index 3 and reads 1.2.
		for (j=0;j<l;j++)
		{
			if(!isNumP(input.charAt(j))) break;
			else if(input.charAt(j)=='.') digit++;
			if(digit==2) break;
		}
		//exponent part
		if(j<l&&(input.charAt(j)=='e'))
		{
			boolean power_positive=false;
			boolean n_zero=false;
			int nume_st=-1;
			char t;                              //check the next character of e       
			// Exponent forms: "2e3" gives 2000 as type 4, "2e-3" gives 0.002 as type 7, and "2e05"
			// gives 200000. A sign not followed by a non-zero digit, or an e with nothing numeric
			// after it, leaves nume_st at -1.
			j++;
			t=(j<l)?input.charAt(j):' ';
			if(t=='-'||t=='+')
			{
				if(t=='+') power_positive=true;
				j++;
				if(j>=l||!(isNum(input.charAt(j)))) {j--;}
				else
				{
				 if(input.charAt(j)!='0')
				{
					nume_st=j-2;
					j++;
					while(j<l&&isNum(input.charAt(j))){j++;}
				}
				else
				{
					j--;
				}					
				}	
			}
			else if (j<l&&isNum(input.charAt(j)))
				{
				   nume_st=j-1;
				   power_positive=true;
				   n_zero=true;
				    j++;
				    while(j<l&&isNum(input.charAt(j))){j++;}
				}		
		 if(nume_st==-1)
		 {
			 // Without a usable exponent, the mantissa before the e is used, so "3e-x" and "5e"
			 // read 3 and 5.
			 int tmp=j-1;
			 if(tmp==0)
			 {
				result.type=7;
				result.d=Double.NaN;				 
			 }
			 else
			 {
				String re=input.substring(0,tmp);
	            if((re.lastIndexOf('.'))==(tmp-1)) re=re.substring(0,tmp-1); //drop a trailing decimal point
	            double d=Double.valueOf(re);
                if(c=='-') {d=-d;result.d=d;}
                else result.d=d;
                if(result.d==(long)result.d)
                { 
    				result.l=(long)result.d;
    				result.type=4;
                }
			 }			
			return result;
		 }
		double re;
		if(n_zero)
		{
			// nume_st holds the index of the e in both cases, so the exponent digits start one
			// past it, or two past it when a sign follows. The mantissa is the text before it.
			re=Double.valueOf(input.substring(nume_st+1,j)).doubleValue();
		}
		else
		{
			re=Double.valueOf(input.substring(nume_st+2,j)).doubleValue();
	    }
		double res=Double.valueOf(input.substring(0,nume_st));
		long num=100;
		// The exponent is applied by multiplying or dividing by 10 raised to it, held in a long.
		num=(long)Math.pow((double)10,(double)(Double.valueOf(String.valueOf(re)).intValue()));
		if(power_positive) res*=num;
		else res/=num;
		if(c=='-') result.d=-res;
		else result.d=res;
		if (result.d==(long)result.d)
		{ 
			result.l=(long)result.d;
			result.type=4;
		}
		return result;
	}

		// With no exponent and no digits the result is NaN. Otherwise a trailing point is dropped,
		// so "7." gives 7 as type 4, "12.5px" gives 12.5 as type 7, and "-3abc" gives -3.
		if(j==0)
		{
			result.type=7;
			result.d=Double.NaN;
			return result;
		}
		String re=input.substring(0,j);
		   if((re.lastIndexOf('.'))==(j-1)) re=re.substring(0,j-1); //drop a trailing decimal point
		   double d=Double.valueOf(re);
		   if(c=='-') {d=-d;result.d=d;}
		   else result.d=d;
		   if(result.d==(long)result.d)
		   { 
			  result.l=(long)result.d;
			  result.type=4;	
		   }
	 return result;
	}

	
	//binary search over a sorted name table
	private int getMethodId(String[] meths,String meth_name)
	{       
	  // Binary search by String.compareTo, so meths must be sorted ascending in that order.
	  // Returns the found index or -1; "slice" is found at index 18 of methNames.
	  int begin=0,end=meths.length-1,mid,mem;
	  mid=(begin+end)/2;
	  while(begin<=end)
	  {
		  String mem_name=meths[mid];
		  mem=meth_name.compareTo(mem_name);
		  if(mem>0) begin=mid+1;
		  else if(mem<0) end=mid-1;
		  else return mid;
		  mid= (begin+end)/2;
	  }
	  return -1;
	}
	
	
	//String methods names, in order of unicode!! CONSTANT!
	private static String[] methNames={"anchor","big","blink","bold","charAt","charCodeAt","concat","constructor",
	 "fixed","fontcolor","fontsize","indexOf","italics","lastIndexOf","link","match","replace","search","slice",
	 "small","split","strike","sub","substr","substring","sup","toLowerCase","toString","toUpperCase","valueOf"};
	 
	 //built-in member names, including length, in order of unicode
	 private static String[] propNames={"anchor","big","blink","bold","charAt","charCodeAt","concat","constructor",
	 "fixed","fontcolor","fontsize","indexOf","italics","lastIndexOf","length", "link",
	 "match","replace","search","slice","small","split","strike","sub","substr","substring","sup","toLowerCase",
	 "toString","toUpperCase","valueOf" };
	

	//register the String methods as static properties
	private void setconprop(DynProp con,JString constructor)
	{
		// Each name in methNames gets a type 16 static entry holding a JMethObj for that name.
		// "constructor" instead holds the constructor argument itself. getProp consults these
		// static entries only after ordinary ones.
		HalcType anchorMeth=new HalcType();anchorMeth.type=16;
		anchorMeth.obj=new JMethObj("anchor");
		con.setStaticProp("anchor",anchorMeth);
		

		HalcType bigMeth=new HalcType();bigMeth.type=16;
		bigMeth.obj=new JMethObj("big");
		con.setStaticProp("big",bigMeth);

		HalcType blinkMeth=new HalcType();blinkMeth.type=16;
		blinkMeth.obj=new JMethObj("blink");
		con.setStaticProp("blink",blinkMeth);

	
		HalcType boldMeth=new HalcType();boldMeth.type=16;
		boldMeth.obj=new JMethObj("bold");
		con.setStaticProp("bold",boldMeth);

		HalcType charAtMeth=new HalcType();charAtMeth.type=16;
		charAtMeth.obj=new JMethObj("charAt");
		con.setStaticProp("charAt",charAtMeth);

		HalcType charCodeAtMeth=new HalcType();charCodeAtMeth.type=16;
		charCodeAtMeth.obj=new JMethObj("charCodeAt");
		con.setStaticProp("charCodeAt",charCodeAtMeth);

		HalcType concatMeth=new HalcType();concatMeth.type=16;
		concatMeth.obj=new JMethObj("concat");
		con.setStaticProp("concat",concatMeth);

		HalcType constructorProp=new HalcType();constructorProp.type=16;
		constructorProp.obj=constructor;
		con.setStaticProp("constructor",constructorProp);

		HalcType fixedMeth=new HalcType();fixedMeth.type=16;
		fixedMeth.obj=new JMethObj("fixed");
		con.setStaticProp("fixed",fixedMeth);

		HalcType fontcolorMeth=new HalcType();fontcolorMeth.type=16;
		fontcolorMeth.obj=new JMethObj("fontcolor");
		con.setStaticProp("fontcolor",fontcolorMeth);

		HalcType fontsizeMeth=new HalcType();fontsizeMeth.type=16;
		fontsizeMeth.obj=new JMethObj("fontsize");
		con.setStaticProp("fontsize",fontsizeMeth);

		HalcType indexOfMeth=new HalcType();indexOfMeth.type=16;
		indexOfMeth.obj=new JMethObj("indexOf");
		con.setStaticProp("indexOf",indexOfMeth);

		HalcType italicsMeth=new HalcType();italicsMeth.type=16;
		italicsMeth.obj=new JMethObj("italics");
		con.setStaticProp("italics",italicsMeth);

		HalcType lastIndexOfMeth=new HalcType();lastIndexOfMeth.type=16;
		lastIndexOfMeth.obj=new JMethObj("lastIndexOf");
		con.setStaticProp("lastIndexOf",lastIndexOfMeth);

		HalcType linkMeth=new HalcType();linkMeth.type=16;
		linkMeth.obj=new JMethObj("link");
		con.setStaticProp("link",linkMeth);

		HalcType matchMeth=new HalcType();matchMeth.type=16;
		matchMeth.obj=new JMethObj("match");
		con.setStaticProp("match",matchMeth);

		HalcType replaceMeth=new HalcType();replaceMeth.type=16;
		replaceMeth.obj=new JMethObj("replace");
		con.setStaticProp("replace",replaceMeth);

		HalcType searchMeth=new HalcType();searchMeth.type=16;
		searchMeth.obj=new JMethObj("search");
		con.setStaticProp("search",searchMeth);

		HalcType sliceMeth=new HalcType();sliceMeth.type=16;
		sliceMeth.obj=new JMethObj("slice");
		con.setStaticProp("slice",sliceMeth);

		HalcType smallMeth=new HalcType();smallMeth.type=16;
		smallMeth.obj=new JMethObj("small");
		con.setStaticProp("small",smallMeth);

		HalcType splitMeth=new HalcType();splitMeth.type=16;
		splitMeth.obj=new JMethObj("split");
		con.setStaticProp("split",splitMeth);

		HalcType strikeMeth=new HalcType();strikeMeth.type=16;
		strikeMeth.obj=new JMethObj("strike");
		con.setStaticProp("strike",strikeMeth);

		HalcType subMeth=new HalcType();subMeth.type=16;
		subMeth.obj=new JMethObj("sub");
		con.setStaticProp("sub",subMeth);

		HalcType substrMeth=new HalcType();substrMeth.type=16;
		substrMeth.obj=new JMethObj("substr");
		con.setStaticProp("substr",substrMeth);

		HalcType substringMeth=new HalcType();substringMeth.type=16;
		substringMeth.obj=new JMethObj("substring");
		con.setStaticProp("substring",substringMeth);

		HalcType supMeth=new HalcType();supMeth.type=16;
		supMeth.obj=new JMethObj("sup");
		con.setStaticProp("sup",supMeth);

		HalcType toLowerCaseMeth=new HalcType();toLowerCaseMeth.type=16;
		toLowerCaseMeth.obj=new JMethObj("toLowerCase");
		con.setStaticProp("toLowerCase",toLowerCaseMeth);

		HalcType toStringMeth=new HalcType();toStringMeth.type=16;
		toStringMeth.obj=new JMethObj("toString");
		con.setStaticProp("toString",toStringMeth);

		HalcType toUpperCaseMeth=new HalcType();toUpperCaseMeth.type=16;
		toUpperCaseMeth.obj=new JMethObj("toUpperCase");
		con.setStaticProp("toUpperCase",toUpperCaseMeth);

		HalcType valueOfMeth=new HalcType();valueOfMeth.type=16;
		valueOfMeth.obj=new JMethObj("valueOf");
		con.setStaticProp("valueOf",valueOfMeth);
	}
	/**
	 * Exposes no underlying Java object. addRef records nothing, and hasRef always reports false.
	 */
	public Object getObject(){
		return null;
	}
	public void addRef(int i){

	}
	public boolean hasRef(){
		return false;
	}
	/**
	 * Reports that getDeftProp supplies a default value, namely the wrapped text.
	 */
	public boolean hasDefProp(){
		return true;
	}
	public void destroy(){}
}
