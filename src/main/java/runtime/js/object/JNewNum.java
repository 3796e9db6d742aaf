/*
 * Wraps a numeric value as a script object. The value-taking constructors bind this object into
 * the caller's HalcType holder, set a type code and store the number in its l or d field; that
 * holder becomes halstr, which getDeftProp and valueOf return. Property reads search this object's
 * own DynProp first, then the constructor's prototype, then static entries, then the parent
 * prototype. The name listings merge those same sources without duplicates. invokeM runs a
 * resolved property of type code 16 as a JsFunction on this object, while invokeMeth answers
 * constructor, valueOf and toString directly.
 */
package runtime.js.object;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.DataOpt;

import util.HalcHashtable;
import util.HalcVector;

// this is a wrapper class for js primitive type.

public class JNewNum
		implements HalcWrap, HalcCollection{

	/**
	 * This object's own property table; all setItem and setProp writes land here and never in a
	 * prototype.
	 */
	public DynProp dynprop;
	/**
	 * Its prototype is searched after the own properties. The no-arg constructor leaves it null,
	 * which sends getProp to the static-entry branch.
	 */
	private JNumber constructor;
	private JNewObj parentproto;	// for prototype chain.
	/**
	 * Holds the primitive value. The value-taking constructors alias the caller's holder, so
	 * changes made through either reference are seen by both.
	 */
	private HalcType halstr;
    /**
     * Names treated as static: they are filtered out of enumeration and never get a shadowing
     * placeholder in getProp.
     */
    public static String[] props = new String[] {"constructor","toString", "valueOf"};
    /**
     * Appended to every getMethodNames result when not already present.
     */
    public static String[] meths = new String[] {"constructor","toString", "valueOf"};

	/**
	 * Registers constructor, toString and valueOf as static entries with type code 16, the code
	 * that invokeM accepts as callable. The constructor field stays null.
	 */
	public JNewNum(){
        dynprop = new DynProp();
        parentproto = Global.Object.prototype; 
      	halstr = new HalcType();
        
      	HalcType haltmp = new HalcType();
       	haltmp.type = 16;
        haltmp.obj = Global.Number;
        dynprop.setStaticProp("constructor",haltmp);
        
        haltmp = new HalcType();
        haltmp.type = 16;
        haltmp.obj = new JMethObj("toString");
        dynprop.setStaticProp("toString",haltmp);
        
        haltmp = new HalcType();
        haltmp.type = 16;
        haltmp.obj = new JMethObj("valueOf");
        dynprop.setStaticProp("valueOf",haltmp);
        
      	// Only a type code is set here; no numeric value is stored in halstr.
      	halstr.type = 3;
    }
	
	/**
	 * Points the given holder, if non-null, at this object with code 32, but keeps a separate
	 * fresh halstr as the value holder.
	 */
	public JNewNum(HalcType hal_s){
        dynprop = new DynProp();
        if (hal_s != null){
		    hal_s.obj = this;
		    hal_s.type = 32;
        }
        
        parentproto = Global.Object.prototype;
        constructor = Global.Number; 
      	halstr = new HalcType();
      	halstr.type = 3;
    }
	
	public JNewNum(HalcType  halstr_a,boolean num){
		halstr = halstr_a;
		halstr_a.obj = this;
		halstr_a.type = 35;
		// true is stored as l = 1 and false as l = 0, under code 35.
		halstr_a.l = (num == true ? 1:0);
		dynprop = new DynProp();
		parentproto = Global.Object.prototype; 	
       	constructor = Global.Number;
   	}
	
	public JNewNum(HalcType  halstr_a,double num){
		halstr = halstr_a;
		halstr_a.obj = this;
		halstr_a.type = 39;
		halstr_a.d = num;
		dynprop = new DynProp();
		parentproto = Global.Object.prototype; 	
		constructor = Global.Number; 
    }
	
	public JNewNum(HalcType  halstr_a,float num){
		halstr = halstr_a;
		halstr_a.obj = this;
		halstr_a.type = 37;
		// The float is widened into the double field d.
		halstr_a.d = num;
		dynprop = new DynProp();
		parentproto = Global.Object.prototype; 	
       	constructor = Global.Number; 
    }
	
	public JNewNum(HalcType  halstr_a,long num){
		halstr = halstr_a;
		halstr_a.obj = this;
		
		// Values inside the 32-bit int range stay integral. For example, 5L gives l = 5 with code
		// 36, while 3000000000L gives d = 3.0E9 with code 39.
		if ((num >= -2147483648L) && (num <= 2147483647L)){
			halstr_a.l = num;
			halstr_a.type = 36;
		}
		else {
			halstr_a.type = 39;
			halstr_a.d = num;
		}
		dynprop = new DynProp();
		parentproto = Global.Object.prototype; 	
       	constructor = Global.Number; 
    }
	
	public JNewNum(HalcType  halstr_a,int num){
		halstr = halstr_a;
		halstr_a.obj = this;
		//HAL_INT16
		if ((num > -32769) && (num < 32768))
            halstr_a.type = 35;
		else
            halstr_a.type = 36;
    
		halstr_a.l = num;
		dynprop = new DynProp();
		parentproto = Global.Object.prototype; 	
        constructor = Global.Number; 
    }
	
	public JNewNum(HalcType  halstr_a, short num){
		halstr = halstr_a;
		halstr_a.obj = this;
		// A short always fits the 16-bit range, so no check is needed.
		halstr_a.type = 35;
		halstr_a.l = num;
		dynprop = new DynProp();
		parentproto = Global.Object.prototype; 	
        constructor = Global.Number; 
    }
	
	public JNewNum(HalcType  halstr_a, String num){
		halstr = halstr_a;
		halstr_a.obj = this;
		
		// num must be non-null because equals is called on it. The empty string becomes integer 0.
		if (num.equals("")){
			halstr_a.l = 0;
			halstr_a.type = 35;
		}
		else{
			// Unparsable text such as "abc" becomes NaN instead of throwing.
			try {
				halstr_a.d = Double.valueOf(num);
			}
			catch (NumberFormatException e){
				halstr_a.d = Double.NaN;
			}
			
			// Whole-number test: "7" parses to 7.0, which equals (long)7, so l = 7 with code 36.
			// "2.5" differs from 2 and keeps code 39. NaN casts to 0 and NaN == 0 is false, so NaN
			// stays 39.
			if (halstr_a.d == (long)halstr_a.d){
				halstr_a.l = (long)halstr_a.d;
				halstr_a.type = 36;
			}
			else
				halstr_a.type = 39;
		}
		dynprop = new DynProp();
       	parentproto = Global.Object.prototype; 	
       	constructor = Global.Number; 
    }
	
	/**
	 * Converts any runtime value. It switches on DataOpt.getType(arg), not on arg.type. A null arg
	 * yields 0. Codes not listed leave the holder's type and values untouched, apart from obj.
	 */
	public JNewNum(HalcType  halstr_a, HalcType arg){
		halstr = halstr_a;
		halstr_a.obj = this;
		dynprop = new DynProp();
      	parentproto = Global.Object.prototype; 	
       	constructor = Global.Number; 

       	if (arg == null){
			halstr_a.l = 0;
			halstr_a.type = 35;
		}
		else{
			switch (DataOpt.getType(arg)){
			case 0:
				halstr_a.obj = this;
				halstr_a.type = 39;
				halstr_a.d = Double.NaN;
				break;
			case 1:
				halstr_a.obj = this;
				halstr_a.type = 35;
				halstr_a.l = arg.l;
				break;
			case 3:
				halstr_a.obj = this;
				//HAL_INT16
				if ((arg.l > -32769) && (arg.l < 32768)){
					halstr_a.type = 35;
					halstr_a.l = arg.l;
				}
				halstr_a.l = arg.l;
				break;
			case 4:
				halstr_a.obj = this;
				halstr_a.type = 36;
				halstr_a.l = arg.l;
				break;
			case 5:
				halstr_a.obj = this;
				halstr_a.type = 37;
				halstr_a.d = arg.d;
				break;
			case 7:
				halstr_a.obj = this;
				halstr_a.type = 39;
				halstr_a.d = arg.d;
				break;
			case 8:
				halstr_a.obj = this;
				halstr_a.type = 36;
				try{
					halstr_a.l = arg.l;
				}
				catch (Exception e){
                    halstr_a.d = Double.NaN;
                }
				break;
			// String input follows the same rules as the String constructor: empty becomes 0,
			// otherwise parse and apply the whole-number test.
			case 9:
				halstr_a.obj = this;
				String s = arg.obj.toString();
				if (s.equals("")){
					halstr_a.l = 0;
					halstr_a.type = 35;
					break;
				}
            
				try {
					halstr_a.d = Double.valueOf(s);
				}
				catch (NumberFormatException e){
					halstr_a.d = Double.NaN;
				}
            
				if (halstr_a.d == (long)halstr_a.d){
					halstr_a.l = (long)halstr_a.d;
					halstr_a.type = 36;
				}
				else
                    halstr_a.type = 39;
				
				break;
			case 11:
				halstr_a.obj = this;
				halstr_a.type = 35;
				halstr_a.l = 0;
				break;
			// Parsed like the string case, but the result keeps code 39 even for whole numbers.
			// Any exception, not just a number format error, yields NaN.
			case 13:
				halstr_a.obj = this;
				s = arg.obj.toString();
            
				if (s.equals("")){
					halstr_a.l = 0;
                    halstr_a.type = 35;
					break;
				}
            
				try{
					halstr_a.d = Double.valueOf(s);
				}
				catch (Exception e){
                    halstr_a.d = Double.NaN;
                }
            
                halstr_a.type = 39;
				break;
			// The object's text is parsed as a double with code 39. Exceptions other than
			// NumberFormatException propagate.
			case 16:
				halstr_a.obj = this;
				halstr_a.type = 39;
                
				try{
					halstr_a.d = Double.valueOf(arg.obj.toString());
				}
				catch (NumberFormatException e){
					halstr_a.d = Double.NaN;
                }
				break;
			// The object's text goes through the same whole-number test, so "12" gives l = 12 with
			// code 36.
			case 32:
				halstr_a.obj = this;
				try{
					halstr_a.d = Double.valueOf(arg.obj.toString());
				} catch (NumberFormatException e){
					halstr_a.d = Double.NaN;
				}
				
				if (halstr_a.d == (long)halstr_a.d){
					halstr_a.l = (long)halstr_a.d;
					halstr_a.type = 36;
				} else
					halstr_a.type = 39;
				
				break;
			default:
				break;
			} // end of switch.
		}
	}
	
	/**
	 * Only arg[0] is read, so the array must have at least one element. Unlike the single-value
	 * form, this one switches on the raw type field and has no case for code 32; such input falls
	 * to default.
	 */
	public JNewNum(HalcType  halstr_a, HalcType[] arg){
		halstr = halstr_a;
		halstr_a.obj = this;
		dynprop = new DynProp();
      	parentproto = Global.Object.prototype; 	
       	constructor = Global.Number; 

		if (arg[0] == null){
			halstr_a.l = 0;
			halstr_a.type = 35;
		} else {
			switch (arg[0].type){
			case 0:
				halstr_a.obj = this;
				halstr_a.type = 39;
				halstr_a.d = Double.NaN;
				break;
			case 1:
				halstr_a.obj = this;
				halstr_a.type = 35;
				halstr_a.l = arg[0].l;
				break;
			// Values outside the 16-bit range fall back to code 36 here.
			case 3:
				halstr_a.obj = this;
				//HAL_INT16
				if ((arg[0].l > -32769) && (arg[0].l < 32768))
					halstr_a.type = 35;
				else
					halstr_a.type = 36;	
				
				halstr_a.l = arg[0].l;
				break;
			case 4:
				halstr_a.obj = this;
				//HAL_INT16
				if ((arg[0].l > -32769) && (arg[0].l < 32768)){
					halstr_a.type = 36;
					halstr_a.l = arg[0].l;
				}
				else
					if ((arg[0].l < -2147483648L) || (arg[0].l > 2147483647L)){
					halstr_a.type = 39;
					halstr_a.d = arg[0].l;
					}
					else {
					halstr_a.type = 36;
					halstr_a.l = arg[0].l;
					}
				
				break;
			case 5:
				halstr_a.obj = this;
				halstr_a.type = 37;
				halstr_a.d = arg[0].d;
				break;
			case 7:
				halstr_a.obj = this;
				halstr_a.type = 39;
				halstr_a.d = arg[0].d;
				break;
			case 8:
				halstr_a.obj = this;
				halstr_a.type = 36;
				
				try {
					halstr_a.l = arg[0].l;
				} catch (Exception e){
					halstr_a.d = Double.NaN;
				}
				break;
			case 9:
				halstr_a.obj = this;
				String s = arg[0].obj.toString();
			
				if (s.equals("")){
					halstr_a.l = 0;
					halstr_a.type =  35;
					break;
				}
            
				try{
					halstr_a.d = Double.valueOf(s);
				}
				catch (NumberFormatException e){
					halstr_a.d = Double.NaN;
                }
            
				if (halstr_a.d == (long)halstr_a.d){
					halstr_a.l = (long)halstr_a.d;
					halstr_a.type =  36;
				}
				else
					halstr_a.type = 39;

				break;
			case 11:
				halstr_a.obj = this;
				halstr_a.type = 35;
				halstr_a.l = 0;
				break;
			case 13:
				halstr_a.obj = this;
				s = arg[0].obj.toString();
				
				if (s.equals("")){
					halstr_a.l = 0;
					halstr_a.type = 35;
					break;
				}
				
				try{
					halstr_a.d = Double.valueOf(s);
				}
				catch (Exception e){
					halstr_a.d = Double.NaN;
				}
				
				halstr_a.type = 39;
				break;
			case 16:
				halstr_a.obj = this;
				halstr_a.type = 39;
				
				try{
					halstr_a.d = Double.valueOf(arg[0].obj.toString());
				}
				catch (NumberFormatException e){
					halstr_a.d = Double.NaN;
				}
				break;	
			default:
				break;
			} // end of switch.
		}	
   	}
	
	/**
	 * Lookup order: own table, constructor prototype, own static entries, parent prototype. A null
	 * or code-0 result counts as a miss and passes to the next source. Unlike getProp, this path
	 * never writes placeholders.
	 */
	public HalcType getItem(HalcType[] arg)
			throws runtime.exception.HalcExcep{

		HalcType tmp = dynprop.getItem(arg[0]);

		if ((tmp == null) || (tmp.type == 0)){
			if (constructor != null){
				tmp = constructor.prototype.getItem(arg[0]);
			}
		}
				
		if ((tmp == null) || (tmp.type == 0))
			tmp = dynprop.getStaticItem(arg[0]);	
			
		if (((tmp == null) || (tmp.type == 0)) && (parentproto != null))
			tmp = parentproto.getItem(arg[0]);

		return tmp;
	}
	
	public void setItem(HalcType[] ind,HalcType arg) throws runtime.exception.HalcExcep{
		dynprop.setItem(ind[0],arg);
		return;
	}
	
	/**
	 * Converts the index to a name and reuses getProp, so it can record shadowing placeholders.
	 */
	public HalcType getItem(HalcType ind)throws runtime.exception.HalcExcep{
		return getProp(DynProp.toString(ind));
	}
	
	public void setItem(HalcType ind,HalcType arg) throws runtime.exception.HalcExcep{
		dynprop.setItem(ind,arg);
		return;
	}
	
	/**
	 * Builds a one-dimensional array of code-9 name entries from getDynPropNames in reverse order.
	 * For example, names [a, b, c] give [c, b, a].
	 */
	public runtime.datatype.HalcArray newEnum()throws runtime.exception.HalcExcep{
		HalcArray hal_a = new HalcArray();
		HalcVector oarr = getDynPropNames();
		int len = oarr.size();
		hal_a.dim = 1;
		hal_a.sub = new int[1];
		hal_a.sub[0] = len;
		hal_a.array = new HalcType[len];
		
		for (int i = 0;i <= len-1;i++){
			hal_a.array[i] = new HalcType();
			hal_a.array[i].obj = oarr.elementAt(len-i-1);
			hal_a.array[i].type = 9;
		}
		return hal_a;
	}
	
	/**
	 * Merges own, constructor-prototype and parent-prototype names, skipping static names and
	 * duplicates.
	 */
	public HalcVector getDynPropNames(){
		HalcVector proto = null;
		HalcVector parentp = null;
		HalcVector prot = new HalcVector();
		
		HalcVector oarr = dynprop.getProperties();
		
		if (constructor != null)
			proto = constructor.prototype.dynprop.getProperties();
		
		if (parentproto != null)
			parentp = parentproto.dynprop.getProperties();

		if (oarr != null){
			// Own names are collected from last to first.
			for (int y = oarr.size()-1;y >= 0;y--){
				Object str = oarr.elementAt(y);
				
				if (!dynprop.isStaticProp(props,str.toString()))	
					prot.addElement(str);
			}
		}
		// index marks the last own name; parent names are inserted after it, ahead of the
		// constructor-prototype names.
		int index = prot.size() - 1;	// last item index.	
			
		if (proto != null){
			for (int y = 0,x = proto.size()-1;y <= x;y++){
				Object str = proto.elementAt(y);
				if (!prot.contains(str) && !dynprop.isStaticProp(props,str.toString()))
					prot.addElement(str);	
			}		
		}
		
		// Each parent name goes right after the one inserted before it. For example, own [x],
		// prototype [p] and parent [q, r] give [x], then [x, p], then [x, r, p], and finally [x,
		// r, q, p].
		if (parentp != null){	// for prototype chain.
			for (int y = parentp.size()-1;y >= 0;y--){
				Object str = parentp.elementAt(y);
				if (!prot.contains(str) && !dynprop.isStaticProp(props,str.toString())){
					index = index + 1;	
					prot.insertElementAt(str, index);
				}
			}
		}
		return prot;
	}
	
	/**
	 * Order: own names, then the constructor prototype's names from last to first, then the
	 * parent's names, then props. Names already present are skipped at each step.
	 */
	public String[] getPropNames(){
		HalcVector oarr = dynprop.getProperties();
		String[] oarr1 = null;
		String[] oarr2 = null;

		if (constructor != null)
			oarr1 = constructor.prototype.getPropNames();
		
		if (parentproto != null)
			oarr2 = parentproto.getPropNames();

		int len = 0;
		if (oarr1 != null)
			len = oarr1.length;
		
		for (int i = len;i>0;i--) {
			String str = oarr1[i-1];
			if ( ! oarr.contains(str) ) {
				oarr.addElement(str);
			}
		}
		
		len = 0;
		if (oarr2 != null)
			len = oarr2.length;

		for (int i = len;i>0;i--) {
			String str = oarr2[i-1];
			if ( ! oarr.contains(str) ) {
				oarr.addElement(str);
			}
		}

		for (int i = props.length-1;i >= 0;i--) {
			String str = props[i];
			if ( ! oarr.contains(str) )
				oarr.addElement(str);
		}

		String[] tmparr = new String[oarr.size()];
		oarr.copyInto(tmparr);
		return tmparr;		
	}
	
	public String[] getMethodNames(){
		HalcVector oarr = new HalcVector();
		HalcHashtable oarrVal =  dynprop.getPropertiesValue();
		HalcVector propNames = dynprop.getProperties();
		String[] tmparr = null;
		String[] pr3 = null;

		if (propNames != null){
			for (int y=propNames.size()-1;y >= 0;y--){
				Object str = propNames.elementAt(y); 
				// A value is looked up for every listed name, so each name from getProperties
				// needs an entry in getPropertiesValue.
				HalcType val =  (HalcType)(oarrVal.get(str));
				// Only own properties holding type code 16 count as methods.
				if(val.type == 16) {
					oarr.addElement(str);
				}
			}
		}
		int len = 0;
		if (constructor != null)
			tmparr = constructor.prototype.getMethodNames();

		if (parentproto != null)
			pr3 = parentproto.getMethodNames();


		if (tmparr != null)
			len = tmparr.length;
		
		for (int i = len;i > 0;i--) {
			String str = tmparr[i-1]; 
			if ( ! oarr.contains(str) ) {
				oarr.addElement(str);
			}
		}
		len = pr3.length;
		for (int i = len;i > 0;i--) {
			String str = pr3[i-1];
			if ( ! oarr.contains(str) ) {
				oarr.addElement(str);
			}
		}
		
		for (int i = meths.length-1;i >= 0;i--) {
			String str = meths[i];
			if ( ! oarr.contains(str) )
				oarr.addElement(str);
		}

		tmparr = new String[oarr.size()];
		oarr.copyInto(tmparr);
		return tmparr;
	}
	
	public void setProp(String ind,HalcType arg)throws runtime.exception.HalcExcep{
		dynprop.setProp(ind,arg);
		return ;
	}
	
	public void setProp(String ind,HalcType[] arg)throws runtime.exception.HalcExcep{
		// Only the first element of the array is stored.
		dynprop.setProp(ind,arg[0]);
		return ;
	}
	
	/**
	 * Resolves a name through own, constructor-prototype and parent entries. A miss returns a
	 * fresh code-0 holder, never null.
	 */
	public HalcType getProp(String arg)throws runtime.exception.HalcExcep{

		HalcType taddr = dynprop.getProp(arg);
		
		if (taddr != null && taddr.type != 0 )
			return taddr;
		
		if (constructor != null && constructor.prototype != null){

			HalcType constrp = constructor.prototype.dynprop.getProp(arg);
			// A hit on the constructor prototype records a code-0 entry under that name in this
			// object's own table, unless the name is in props. Later own lookups see code 0 and
			// still fall through to the prototype.
			if (constrp != null && constrp.type != 0){
				if (!dynprop.isStaticProp(props,arg)){
					HalcType tmp = new HalcType();
					tmp.type = 0;
					setProp(arg,tmp);
				}
			return constrp;
			}
						
			// The prototype's static entries are tried only after its dynamic entries miss.
			constrp = constructor.prototype.dynprop.getStaticProp(arg);
			if ((constrp != null) && (constrp.type != 0))
				return constrp;
		}
		else {
			// With no constructor, as in the no-arg instance, this object's own static entries
			// take the prototype's place.
			HalcType constrp = dynprop.getStaticProp(arg);
			if ((constrp != null) && (constrp.type != 0))
				return constrp;
		}
				
		if (parentproto != null) {
			HalcType preprop = parentproto.dynprop.getProp(arg);
			if (preprop != null && preprop.type != 0){
				// Parent hits are shadowed only when a constructor exists.
				if (constructor != null && ! dynprop.isStaticProp(props,arg)){
					HalcType tmp = new HalcType();
					tmp.type = 0;
					setProp(arg,tmp);
				}
			return preprop;
			}
		}

		HalcType tmp = new HalcType();
		tmp.type = 0;
		return tmp; 
	}
	
	public HalcType getDeftProp()throws runtime.exception.HalcExcep{
		// The shared holder itself is returned, so callers can change this object's value through
		// it.
		return halstr;
	}
	
	public void setDeftProp(HalcType arg)throws runtime.exception.HalcExcep{
	}
	
	public java.lang.Object getObject(){
		return null;
	}
	
	public void addRef(int s){
	}
	
	public boolean hasRef(){
		return false;
	}
	
	public boolean hasDefProp(){
		return true;
	}
	
	public void destroy(){
	}
	
	public HalcType invokeM(String meth,HalcType hal_s)
			throws runtime.exception.HalcExcep{
		Object obj = null;

		// "delete" is handled before property lookup, so a property named delete is never invoked
		// through this overload.
		if( meth.equals("delete") )
			obj = delete(hal_s);
		else {
			obj = getProp(meth);
			// A missing or code-0 property throws with code 1. A found but non-callable property
			// throws with code 4. A null hal_s selects the no-argument invokeSelf.
			if (obj != null && ((HalcType) obj).type != 0)
				if (((HalcType) obj).obj != null && ((HalcType) obj).type == 16) {

					if (hal_s !=null)
						obj = ( (JsFunction) ((HalcType) obj).obj).invokeSelf(this, hal_s);
					else
						obj = ( (JsFunction) ((HalcType) obj).obj).invokeSelf(this);
				}
				else
					throw new runtime.exception.HalcExcep(4,
						"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
						"runtime.resource.JSRuntmErrRes");
			else
				throw new runtime.exception.HalcExcep(1,
					"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");
		}
		return (runtime.datatype.HalcType)obj;
	}
	
	public HalcType invokeM(String meth,HalcType[] hal)
			throws runtime.exception.HalcExcep{

        Object obj = null;

		// Same resolution and errors as the single-argument form, with no delete handling.
		obj = getProp(meth);
		if (obj != null && ((HalcType) obj).type != 0)
			if (((HalcType) obj).obj != null && ((HalcType) obj).type == 16)
				obj = ((JsFunction) ((HalcType) obj).obj).invokeSelf(this, hal);
			else
				throw new runtime.exception.HalcExcep(4,
						"Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
						"runtime.resource.JSRuntmErrRes");
		else
			throw new runtime.exception.HalcExcep(1,
					"Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
					"runtime.resource.JSRuntmErrRes");

        return (HalcType)obj;
	}
    
	public HalcType invokeMeth(String ind,HalcType hal) throws runtime.exception.HalcExcep {
		HalcType tmp = new HalcType();
		// Falls back to Global.Number when the constructor field is null. Any other unknown name
		// returns a code-0 holder.
		if(ind.equals("constructor")){
			if (hal == null)
				return (constructor != null ? constructor : Global.Number).invokeSelf(this);
			else
				return (constructor != null ? constructor : Global.Number).invokeSelf(this, hal);
		}
		if( ind.equals("valueOf")) return valueOf();
		if( ind.equals("toString")) return ObjtoString();
		tmp.type = 0;
		return tmp;
    }
	
    public HalcType invokeMeth(String ind,HalcType[] vb)throws runtime.exception.HalcExcep{
		HalcType tmp = new HalcType();
		if (ind.equals("constructor")) 
			return (constructor != null ? constructor : Global.Number).invokeSelf(this, vb);	

		if (ind.equals("valueOf")) return valueOf();	
		if (ind.equals("toString")) return ObjtoString();		
		tmp.type = 0;
		return tmp;
    }
	
    
    /**
     * When the name exists on a prototype, deletion writes a code-0 shadow instead of removing
     * anything. The result is always l = 1 with code 1.
     */
    public HalcType delete(HalcType ind)throws runtime.exception.HalcExcep{
     	HalcType tmp = null;
		String index = null;

		try {
			// If the conversion fails, the index stays null and is passed on as is.
			index = DynProp.toString(ind);
		}
		catch (Exception e){}
		
		if (constructor != null && constructor.prototype != null){
			if ((tmp = constructor.prototype.getProp(index)) != null && tmp.type != 0){
				HalcType tmp2 = new HalcType();
				tmp2.type = 0;
				dynprop.setProp(index, tmp2);
			}
		}
		// The parent is consulted only when the constructor branch did not run or returned null. A
		// code-0 result from that branch goes straight to removal.
		if (tmp == null && parentproto != null){
			tmp = parentproto.getProp(index);	
			if (tmp != null && tmp.type != 0){
				HalcType tmp2 = new HalcType();
				tmp2.type = 0;
				dynprop.setProp(index, tmp2);
			}	
		}	
		// The own entry is removed only when no prototype supplied the name.
		if (tmp == null || tmp.type == 0){
			dynprop.delete(index);
		}
		tmp = new HalcType();
		tmp.l = 1L;
		tmp.type = 1;
	   	return tmp;
    }
    
	public String toString(){
		try {
			// Any conversion failure yields the empty string.
			return DynProp.toString(halstr);
		}
		catch (Exception e){}
		return "";
	}
    
	public HalcType valueOf(){
		// Overwrites the shared holder's type code with DataOpt.getType's result, so the caller's
		// holder changes too.
		halstr.type = DataOpt.getType(halstr);
       	return halstr;
    }
	
	private HalcType ObjtoString(){
		HalcType tmp = new HalcType();
		// The text is wrapped in a new code-9 holder, the same code newEnum uses for names.
		tmp.obj = toString();
		tmp.type =  9;	
		return tmp;
	}
    
    public String getTypeName(){
    	return "JScriptTypeInfo";
    }
}
