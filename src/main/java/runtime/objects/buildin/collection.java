/*
 * Keeps an ordered, script-visible collection whose items can be reached either by 1-based
 * position or by a case-normalised string key. Items live as datapack entries in the vector
 * collect, and hash maps each normalised key to its entry's 0-based position. count mirrors the
 * number of entries, so inserts and removals update all three and shift the stored positions of
 * later keys. Script access arrives through getItem/setItem with HalcType descriptors, getProp and
 * invokeM, which choose positional or keyed access from the descriptor's type and then call the
 * plain Object and int overloads. A replaced wrapped object loses a reference and is destroyed
 * when none remain, and getDeftProp renders the collection as a URL-encoded query string.
 */
package runtime.objects.buildin;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;
import util.HcString;

public class collection implements Serializable,HalcCollection,HalcWrap {
	/**
	 * Entries in insertion order; public position p is element p-1.
	 */
	protected HalcVector collect = null;
	/**
	 * Normalised key to Integer 0-based position in collect; entries without a key have no mapping
	 * here.
	 */
	protected HalcHashtable hash = null;
	/**
	 * The keyed setItem uses this as the hash position of a newly appended entry, so it has to
	 * stay equal to collect.size().
	 */
	protected int count = 0;
	/**
	 * When non-null, getDeftProp returns this text instead of building the query string.
	 */
	protected String queryString=null;
	private String requestencoding="ISO-8859-1";
	public collection() {
		collect = new HalcVector();
		hash = new HalcHashtable();
	}

	String typename="IVariantDictionary";
	public String getTypeName(){
		return typename;
	}
	public String setTypeName(String name){
		this.typename=name;
		return typename;
	}

	/*init halccollection object*/
	void reinit() {
		// Failures while clearing are swallowed so that count is still reset.
		try {
			collect.removeAllElements();
		} catch (Exception ex) {

		}
		try {
			hash.clear();
		} catch (Exception ex) {

		}
		count = 0;
	}

	/*remove all item in HalcCollection*/
	public void RemoveAll() {
		// count is reset even when the clearing is skipped.
		if (count > 0) {
			collect.removeAllElements();
			hash.clear();
		}
		count = 0;
	}
	/*
	 * 将集合中的数据去除，但是保留存储位置
	 * */
	public void EmptyAll() throws HalcExcep{
		// Each slot keeps its position and key but gets a type-0 value; going through setItem lets
		// a replaced wrapped object drop its reference.
		HalcType halcnull=new HalcType();
		halcnull.type=0;
		for(int i=1;i<count+1;i++){
			String itemkey=(String)getItemkey(i);
			// items without a key are addressed by their position
			if(itemkey==null||itemkey.length()==0){
				this.setItem(i,halcnull);
			}
			else{
				this.setItem((String)getItemkey(i),halcnull);
			}
		}
	}
	/*delete the specify item*/
	public void delete(Object value) {
		//delete the value in fact.
		if (collect == null) {
			return;
		}

		// Only the first entry whose item's obj equals value is removed; value must not be null
		// because equals is called on it.
		for (int i = 0; i < count; i++) {
			datapack pak = (datapack) collect.elementAt(i);
			if (value.equals(((HalcType) pak.item).obj)) {
				collect.removeElementAt(i);

				if (pak.key != null && hash.containsKey(((String) pak.key).toLowerCase())) {

					hash.remove(((String) pak.key).toLowerCase());
				}

				count--;
				//refresh the key of the hashtable.

				Enumeration enum1 = hash.keys();
				// Later positions move down by one: with a→0, b→1, c→2, deleting b leaves a→0 and
				// c→1.
				while (enum1.hasMoreElements()) {
					String str = (String) enum1.nextElement();
					Integer ii = (Integer) hash.get(str);
					if (ii.intValue() > i) {

						hash.put(str, new Integer(ii.intValue() - 1));

					}
				}
				return;

			}
		}
	}

	/*the key as the hashtable keeps it*/
	protected String hashKey(String key) {
		// remove and changeKey use this, while setItem and getItem call HcString.tolowcase
		// directly, so all of them store and look up the same form.
		return HcString.tolowcase(key);
	}

	/*remove the specified string item*/
	public void remove(Object key) {
		// An unknown key leaves the collection unchanged.
		key = hashKey((String) key);
		if (hash.containsKey(key)) {
			int i = ((Integer) hash.get(key)).intValue();
			hash.remove(key);
			collect.removeElementAt(i);
			count--;
			//refresh the key of the hashtable.
			Enumeration enum1 = hash.keys();
			while (enum1.hasMoreElements()) {
				String str = (String) enum1.nextElement();
				Integer ii = (Integer) hash.get(str);
				// Example: removing "A" from {a:0, b:1} deletes element 0, and b is remapped to 0.
				if (ii.intValue() > i) {
					hash.put(str, new Integer(ii.intValue() - 1));
				}
			}
		}
	}
	/*remove the specified item*/
	public void remove(int offset) {
		// offset is 1-based; zero or negative offsets are ignored.
		if (offset > 0) {
			collect.removeElementAt(offset - 1);
			Integer index = new Integer(offset - 1);
			// contains checks the mapped positions, so a keyed entry at this position also loses
			// its key mapping.
			if (hash.contains(index)) {

				hash.remove(hash.getKey(index));
			}
			count--;
			Enumeration enum1 = hash.keys();
			while (enum1.hasMoreElements()) {
				String key = (String) enum1.nextElement();
				Integer index1 = (Integer) hash.get(key);

				if (index1.intValue() > offset - 1) {

					hash.put(key, new Integer(index1.intValue() - 1));
				}
			}
		}
	}

	/**
	 * Renames key1 to key2 and keeps the entry's position and item. key1 must be present, because
	 * its position is unboxed.
	 */
	public void changeKey(Object key1, Object key2) {
		if (!collect.isEmpty()) {
			Object index = hash.get(hashKey((String) key1));
			hash.remove(hashKey((String) key1));
			hash.put(hashKey((String) key2), index);
			int i = ((Integer) index).intValue();
			datapack pack0 = (datapack) collect.elementAt(i);
			// The pack is rebuilt with position i+1 and the caller's spelling of key2, while hash
			// holds the normalised form.
			datapack pack1 = new datapack(i + 1, key2, pack0.item);
			collect.setElementAt(pack1, i);
		}
	}
	/*set item with specified key*/
	public void setItem(Object key, Object item) throws HalcExcep{
		String lowkey = HcString.tolowcase((String) key);
		// The first entry goes to hash position count, which is 0 here as long as count tracks
		// collect.
		if (collect.isEmpty()) {
			datapack pack = new datapack(1, key, item);
			collect.addElement(pack);
			hash.put(lowkey, new Integer(count));
			count++;
			return;
		}
		int eSize = collect.size();
		int index = -1;
		if (hash.containsKey(lowkey)) {
			index = ((Integer) hash.get(lowkey)).intValue();
		}
		datapack myelment = null;
		Object tempobj=null;
		// An existing key is replaced in place. If the old value wraps a HalcWrap, it loses one
		// reference and is destroyed once none remain; for any other value the casts fail and the
		// exception is ignored.
		if (index < eSize && index >= 0) {
			//destroy old object
			tempobj=this.getItem(lowkey);
			try {
				((HalcWrap) ((HalcType) tempobj).obj).addRef( -1);
				if (!((HalcWrap) ((HalcType) tempobj).obj).hasRef()) {
					((HalcWrap) ((HalcType) tempobj).obj).destroy();
				}
			} catch (Exception ex) {}
			myelment =new datapack(index+1,key,item);
			collect.setElementAt(myelment, index);
			return;
		}
		// A new key is appended: with 3 entries it becomes position 4, and hash maps it to 3.
		myelment = new datapack(eSize+1,key,item);
		collect.addElement(myelment);
		hash.put(lowkey, new Integer(count));
		count++;
	}
	/*set item with specified index*/
	public void setItem(int index, Object item) throws HalcExcep{
		int eSize = collect.size();
		// index is 1-based; values below 1 are ignored.
		if (index < 1) {

			return;
		}
		if (index > eSize) {
			// Gaps are padded. With 2 entries and index 5, positions 3 and 4 get type-0 packs
			// built without a key, the item lands at position 5, and count grows by 3.
			for (int j = eSize + 1; j < index; j++) {
				HalcType halcnull = new HalcType();
				halcnull.type = 0;
				collect.addElement(new datapack(j, halcnull));
				count++;
			}
			datapack of = new datapack(index, item);
			collect.insertElementAt(of, index - 1);
			count++;
		} else {
			// Same reference handling as the keyed setItem.
			Object tempobj=this.getItem(index);
			try {
				((HalcWrap) ((HalcType) tempobj).obj).addRef( -1);
				if (!((HalcWrap) ((HalcType) tempobj).obj).hasRef()) {
					((HalcWrap) ((HalcType) tempobj).obj).destroy();
				}
			} catch (Exception ex) {}
			
			// Keeping the existing key leaves its hash mapping valid.
			String str = (String) this.getItemkey(index);
			datapack of = new datapack(index, str, item);
			collect.setElementAt(of, index - 1);
		}

	}
	/*get the specified item*/
	public Object getItem(Object key) throws HalcExcep{
		// A missing key or an empty collection gives null rather than an exception.
		if (count < 1) {
			return null;
		}
		key = HcString.tolowcase((String) key);
		Object index1 = hash.get(key);
		if (index1 != null) {
			int i = ((Integer) index1).intValue();
			return ((datapack) collect.elementAt(i)).item;
		} else {
			return null;
		}
	}
	/*get the specified item*/
	public Object getItem(int index) throws HalcExcep {
		if (index >= 1 && index <= collect.size()) {
			return ( ((datapack) collect.elementAt(index - 1)).item);
		}
		return null;
	}
	/*get the specified key of the items*/
	public Object getItemkey(int offset) {
		// Out-of-range offsets give "" instead of failing. In range, the stored key is returned as
		// it is.
		int eSize = collect.size();
		if (offset >= 1 && offset <= eSize) {
			if (collect.isEmpty()) {
				return "";
			}
		} else {
			return "";//when it is not right return "".
		}
		return ( ( (datapack) collect.elementAt(offset - 1)).key);
	}
	/*get the number of item ,index is from 0*/
	public int getCount0() {
		return count;
	}

	/*as the interface of HalcObject*/
	public HalcType getItem(HalcType desc) throws HalcExcep{
		HalcType ret=new HalcType();

		// The descriptor type picks the addressing: 32 takes the key or position from the wrapped
		// object's default property, 9 uses obj as a key, and anything else becomes a position
		// through PublicOpt.toInt. A stored HalcType is returned itself, a bare HalcWrap is
		// wrapped as type 32, and a miss gives type 0.
		byte dType = PublicOpt.getTrueType(desc);
		if (dType == 32) {
			HalcType tt = ((HalcWrap) desc.obj).getDeftProp();
			if (tt != null) {
				if (PublicOpt.getTrueType(tt) != 9) {
					Object obj = this.getItem(PublicOpt.toInt(tt));
					if (obj != null && obj instanceof HalcType) {
						return (HalcType) obj;
					} else if (obj instanceof HalcWrap) {
						ret.type = 32;
						ret.obj = obj;
						return ret;
					} else {
						ret.type = 0;
						ret.obj = null;
						return ret;
					}
				} else {
					Object obj = this.getItem(tt.obj);
					if (obj != null && obj instanceof HalcType) {
						return (HalcType) obj;
					} else if (obj instanceof HalcWrap) {
						ret.type = 32;
						ret.obj = obj;
						return ret;
					} else {
						ret.type = 0;
						ret.obj = null;
						return ret;
					}
				}
			} else {
				// A type-32 descriptor without a default property yields null, not a type-0 value.
				return null;
			}
		} else if (dType == 9) {
			Object obj = this.getItem(desc.obj);
			if (obj != null && obj instanceof HalcType) {
				return (HalcType) obj;
			} else if (obj instanceof HalcWrap) {
				ret.type = 32;
				ret.obj = obj;
				return ret;
			} else {
				ret.type = 0;
				ret.obj = null;
				return ret;
			}

		} else {
			Object obj = this.getItem(PublicOpt.toInt(desc));
			if (obj != null && obj instanceof HalcType) {
				return (HalcType) obj;
			}
			else if (obj instanceof HalcWrap) {
				ret.type = 32;
				ret.obj = obj;
				return ret;
			}
			 else {
				ret.type = 0;
				ret.obj = null;
				return ret;
			}
		}
	}

	public void setItem(HalcType desc, HalcType val) throws HalcExcep{
		// The shallow copy means the caller's holder is not the one stored. A wrapped HalcWrap
		// gains a reference for the collection, and the exception from any other value is ignored.
		HalcType tval=copy(val);
		try{
			((HalcWrap)tval.obj).addRef(1);
		}
		catch(Exception ex){
			
		}
		byte typeval=PublicOpt.getTrueType(tval);
		byte typedes=PublicOpt.getTrueType(desc);
		//copy the value when it is a HalcArray object.
		if(typeval==13&&tval.obj!=null){
			HalcType val1=new HalcType();
			val1.type=tval.type;
			if(tval.obj instanceof HalcArray){
				val1.obj=((HalcArray)tval.obj).clone();
			}
			else{
				val1.obj=tval.obj;
			}
			tval=val1;
		}
		
		// Dispatch mirrors getItem(HalcType). A type-32 descriptor without a default property
		// stores nothing.
		if(typedes==32){
			HalcType tt=((HalcWrap)desc.obj).getDeftProp();
			if(tt!=null){
				if(PublicOpt.getTrueType(tt)!=9)
				this.setItem(PublicOpt.toInt(tt),tval);
				else{
					this.setItem(tt.obj,tval);
				}
			}
			return ;
		}
		else if(typedes==9){
			this.setItem(desc.obj,tval);
		}
		else{
			this.setItem(PublicOpt.toInt(desc),tval);
		}
	}

	public HalcType getItemCount() {
		HalcType ret=new HalcType();
		ret.type=4;
		ret.l=count;
		return ret;
	}

	public HalcArray newEnum() throws HalcExcep{
		int eSize = collect.size();
		String strg = "";

		// Lists each entry's key as type 9 in a one-dimensional array with upper bound eSize-1. An
		// entry with no key gives its 1-based position as type 4 instead, so keys "x", "", "y"
		// give "x", 2, "y".
		HalcType[] datas = new HalcType[eSize];
		int[] ranges = new int[1];
		ranges[0] = eSize - 1;
		// An empty collection gives a default HalcArray.
		if (eSize < 1) {
			return new HalcArray();
		} else {
			for (int i = 0; eSize > i; i++) {
				HalcType t = new HalcType();
				t.type = 9;

				strg = (String) ((datapack) collect.elementAt(i)).key;
				if (strg == null || strg.length() == 0) {
					t.type = 4;
					strg = Integer.toString(i + 1);
					t.l = i + 1;

				}
				t.obj = strg;
				datas[i] = t;
			}
			return new HalcArray(1, datas, ranges);
		}
	}

	public String[] getPropNames() {
		return null;
	}

	public String[] getMethodNames() {
		return null;
	}

	public void setProp(String name, HalcType value) throws HalcExcep{
		//nothing to do.
	}

	/**
	 * Only the indexed "item" form acts: args[0] addresses the slot and args[1] is the value, so
	 * args needs at least two elements.
	 */
	public void setProp(String name, HalcType[] args) throws HalcExcep{
		if (name.equalsIgnoreCase("item")) {
			setItem(args[0], args[1]);
		}
	}

	/**
	 * Reading removeall clears the collection as a side effect, Item gives the query string, and
	 * unknown names give null.
	 */
	public HalcType getProp(String name) throws HalcExcep{
		HalcType ret=new HalcType();
		if(name.equalsIgnoreCase("count")){
			ret.type=4;
			ret.l=count;
			return ret;
		}
		else if(name.equalsIgnoreCase("removeall")){
			this.RemoveAll();
			ret.type=0;
			return ret;
		}
		else if(name.equalsIgnoreCase("Item")){
			return this.getDeftProp();
		}
		return null;
	}
	public HalcType invokeMeth(String name,HalcType value)throws HalcExcep{
		return null;
	}
	public HalcType invokeM(String name,HalcType value)throws HalcExcep{
		// Handles item, key, RemoveAll and remove, matched case-insensitively. Exceptions raised
		// inside the try become error 450.
		HalcType ret=new HalcType();
		ret.type=0;
		boolean t=true;
		try{
			if(name.equalsIgnoreCase("item")){
				return this.getItem(value);
			}
			else if(name.equalsIgnoreCase("key")){
				// With a position, key returns that entry's key, or "" when out of range. With a
				// string, it echoes the name when the stored item is not type 0, so a slot cleared
				// by EmptyAll answers "".
				if(PublicOpt.getTrueType(value)!=9){
					ret.obj=(String)this.getItemkey(PublicOpt.toInt(value));
					ret.type=9;
					return ret;
				}
				else{
					if(getItem(value).type!=0){
						return value;
					}
					else{
						ret.obj="";
						ret.type=9;
					}
					return ret;
				}
			}
			else{
				t=false;
			}
			
			if(name.equalsIgnoreCase("RemoveAll")){
				this.RemoveAll();
				return ret;
			}
			else{
				t=false;
			}
			// remove takes either a position or a key and returns a type-0 value.
			if(name.equalsIgnoreCase("remove")){
				if(PublicOpt.getTrueType(value)!=9){
					this.remove(PublicOpt.toInt(value));
					return ret;
				}
				else{
					this.remove(value.obj);
				}
				return ret;
			}
			else{
				t=false;
			}
			//Exception in the hashtable object.
		}catch(Exception ex){
			throw new HalcExcep(450,"Runtime error",
                "runtime.resource.ObjRuntmErrRes");
		}
		// Every matching branch returns earlier, so reaching here means the name was not
		// recognised.
		if(t==false){
			throw new HalcExcep(438,"Runtime error",
                "runtime.resource.ObjRuntmErrRes");
		}
		return ret;
	}
	
	public HalcType invokeM(String name,HalcType[] value)throws HalcExcep{
		
		return null;
	}


	public HalcType getDeftProp() throws HalcExcep{
		HalcType t=new HalcType();
		t.type=9;
		if(this.queryString!=null){
			t.obj=this.queryString;
			return t;
		}
		// build the querystring of the collection;
		// name=%40&type=%40

		   int ccount=0;
		    boolean onevalue=true;

		     StringBuffer buffer=new StringBuffer();
		     String tempkey="";
		     String tempval="";
		     Object temp=null;
		     // Each keyed entry adds key=value& with both parts encoded by cookie.encode in
		     // requestencoding, and an entry without a key adds only its encoded value. Every key
		     // object must be non-null because toString is called on it.
		     for(int i=0;i<this.count;i++){
		      datapack pack=(datapack)collect.elementAt(i);
		tempkey=cookie.encode(pack.key.toString(),requestencoding,true);
		tempval=cookie.encode(pack.item.toString(),requestencoding,true);

		      if(tempkey==null||tempkey.trim().length()==0){
		       buffer.append(tempval);
		       buffer.append("&");
		       continue;
		      }
		      onevalue=true;

		// If the encoded value contains ", ", each token becomes its own pair: key k with value
		// "a, b" gives k=a&k=b&. StringTokenizer treats ',' and ' ' as separate delimiters.
		if (tempval.indexOf(", ")!=-1) {
		    StringTokenizer strt = new StringTokenizer(tempval, ", ");
		    StringBuffer tbuf = new StringBuffer();
		    while (strt.hasMoreTokens()) {
			tbuf.append(tempkey);
			tbuf.append("=");
			tbuf.append(strt.nextToken());
			tbuf.append("&");
			
		    }
		    onevalue = false;
			buffer.append(tbuf.toString());
		}
		if(onevalue){
			buffer.append(tempkey);
			buffer.append("=");
			buffer.append(tempval);
			buffer.append("&");
		}
		     }

		     // The trailing & is dropped, so "k=a&k=b&" becomes "k=a&k=b"; an empty collection
		     // gives "".
		     if(buffer.length()>0){
		      //delete the '&'.
				t.obj=buffer.toString().substring(0,buffer.length()-1);
		     }
		     else{
				t.obj=buffer.toString();
		    }
         return t;
	}

	/**
	 * Assigning to the default property always raises error 450.
	 */
	public void setDeftProp(HalcType item1) throws HalcExcep{
		throw new HalcExcep(450,"Runtime error",
                "runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
		return true;
	}

  	/**
  	 * Lowered by a containing collection's setItem when this object is replaced there; destroy is
  	 * called once the count reaches zero.
  	 */
  	int refCount = 0;

	public void addRef(int i) {
		this.refCount += i;
	}

	public boolean hasRef() {
		// Any nonzero count, including a negative one, counts as referenced.
		if (this.refCount == 0) {
			return false;
		} else {
			return true;
		}
	}
	public void destroy(){
	}
  	public Object getObject() {
    		return this;
 	}

	/**
	 * Shallow copy: obj is shared, and only the HalcType holder is new.
	 */
	private HalcType copy(HalcType t){
		HalcType t1=new HalcType();
		t1.type=t.type;
		t1.d=t.d;
		t1.l=t.l;
		t1.obj=t.obj;
		return t1;
	}
    /*HalcCollection*/
     public HalcType getItem(HalcType[] desc) throws HalcExcep{
		// Multi-argument access returns a new default HalcType, and the setter below ignores its
		// arguments.
		return new HalcType();
     }
     public void setItem(HalcType[] desc, HalcType type) throws HalcExcep{

     }
     public HalcType invokeMeth(String name, HalcType[] args) throws HalcExcep{

    	    return null;
     }
     /**
      * Affects only later getDeftProp calls; the default is ISO-8859-1.
      */
     public void setRequestEncoding(String encoding){
    	this.requestencoding=encoding;
     }
}
