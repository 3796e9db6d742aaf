/*
 * Wraps a flat HalcType slot array as a possibly multi-dimensional script array and serves it
 * through the HalcCollection and HalcWrap interfaces. Callers read and write items by a flat index
 * or by an index tuple, which ArrayOpt.getIndex maps to a slot. They can walk the slots with
 * getNext, or call named methods that hand bounds queries to Hvsmisc. Stores go through copy, so
 * nested arrays are cloned and wrapped objects gain a reference. The iRef count and destroy let a
 * holding HalcType release the whole structure.
 */
package runtime.datatype;

import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.js.object.JNewArr;
import runtime.util.ArrayOpt;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.func.Hvsmisc;

public class HalcArray implements Cloneable, HalcCollection, HalcWrap {

	public HalcArray() {
	}



	@Override
	public String getTypeName() {
		return null;
	}

	/** dimension of the array */
	public int dim;

	/** all items of the array */
	public HalcType[] array;

	/** upper bound of each dimension */
	public int[] sub;

	public boolean isVariant = true;

	/**
	 * Shared cursor for getNext, so all enumerations of one instance advance the same position.
	 */
	private int index = 0;

	/**
	 * Single placeholder returned for every empty slot by both getItem overloads, so all such
	 * callers receive the same instance.
	 */
	private HalcType emptySlot = new HalcType();

	public boolean isReDim = false;

	public void setReDim(boolean isReDim){
		this.isReDim = isReDim;
	}


	/**
	 * constructor for HalcArray
	 * 
	 * @param dim
	 *            dimension of the array
	 * @param array
	 *            all items of the array
	 * @param sub
	 *            upper bound of each dimension
	 */
	public HalcArray( int dim, HalcType[] array, int[] sub) {
		this.dim = dim;
		if ( array == null)
			this.array = new HalcType[0];
		else
			this.array = array;
		if ( sub == null)
			this.sub = new int[0];
		else
			this.sub = sub;
	}

	/**
	 * get the element type of the array
	 * 
	 * @return a byte indicating the type of the first element
	 */
	public byte getElementType() {
		// Only slot 0 is examined; an empty slot 0 is filled with a new value first, so the call
		// can change the array. An empty array throws on array[0], and the catch returns 0.
		try {
			if ( array == null)
				return 0;
			if ( array[ 0] == null)
				array[ 0] = new HalcType();
			return PublicOpt.getTrueType( array[ 0]);
		} catch ( Exception e) {
			return 0;
		}
	}

	/**
	 * implement for Cloneable
	 */
	@Override
	public Object clone() {
		try {
			HalcArray _return = ( HalcArray) super.clone();
			_return.array = array.clone();
			int length = 1;
			for ( int i = 0; i < dim; i++) {
				length *= sub[ i] + 1;
			}
			for ( int i = 0; i < length; i++) {
				if ( array[ i] != null)
					_return.array[ i] = array[ i].Clone();
			}
			_return.sub = sub.clone();
			_return.dim = dim;
			return _return;
		} catch ( CloneNotSupportedException e) {
			return null;
		}
	}

	public int getCount() {
		return array.length;
	}

	public HalcType getNext() {
		// Returns slots in flat order and hands out a fresh value for an empty slot, so null only
		// ever means the end has been passed.
		try {
			HalcType v = array[ index++];
			if ( v != null)
				return v;
			return DataOpt.newHalcType();
		} catch ( Exception e) {
			// past the last element: restart enumeration
			index = 0;
			return null;
		}
	}

	/**
	 * get all property names
	 * 
	 * @return names of all properties
	 */
	@Override
	public String[] getPropNames() {
		return null;
	}

	/**
	 * get all method names
	 * 
	 * @return names of all methods
	 */
	@Override
	public String[] getMethodNames() {
		return null;
	}

	@Override
	public void setProp(String name, HalcType value) throws HalcExcep {

	}

	@Override
	public void setProp(String name, HalcType params[]) throws HalcExcep {

	}

	/**
	 * Names are matched case-sensitively. Unknown names, and getItem, yield a V_NONINIT value
	 * rather than an error. tmp2 presents this array as a V_ARR value, and tmp1 is an empty second
	 * argument for LBOUND and UBOUND.
	 */
	@Override
	public HalcType getProp(String name) throws HalcExcep {
		try {
			HalcType retVal = null;
			HalcType tmp1 = new HalcType();
			HalcType tmp2 = new HalcType();
			tmp2.obj = this;
			tmp2.type = DataConst.V_ARR;

			if ( name.compareTo( "dimensions") == 0) {
				retVal = new HalcType();
				retVal.type = DataConst.V_INT;
				retVal.l = dim;
			} else if ( name.compareTo( "lbound") == 0) {
				retVal = Hvsmisc.LBOUND( tmp2, tmp1);
			} else if ( name.compareTo( "ubound") == 0) {
				retVal = Hvsmisc.UBOUND( tmp2, tmp1);
			} else if ( name.compareTo( "toArray") == 0) {
				HalcType obj = new HalcType();
				HalcType array1[] = new HalcType[ array.length];
				array1 = array.clone();
				// array.clone copies references only, so the elements handed to JNewArr are the
				// same instances this array holds.
				new JNewArr( obj, array1);
				return obj;
			} else if ( name.compareTo( "getItem") == 0) {
			}
			if ( retVal == null) {
				retVal = new HalcType();
				retVal.type = DataConst.V_NONINIT;
			}
			return retVal;
		} catch ( Throwable exception) {
			throw exception;
		}
	}

	/**
	 * all elements of this Array
	 * 
	 * @return an empty string
	 */
	@Override
	public String toString() {
		return "";
	}

	/**
	 * call a method of this object
	 * 
	 * @param name
	 *            name of the method
	 * @param pvar
	 *            input parameters and return values
	 * @throws HalcExcep
	 *             if we don't know this method
	 * @return return value of the method
	 */
	@Override
	public HalcType invokeM( String name, HalcType pvar) throws HalcExcep {
		// Dispatches by exact name. A null name or an unrecognised name raises error 440. When
		// pvar is present, it is passed as an extra argument to ubound and lbound.
		try {
			HalcType retVal = new HalcType();

			if ( name == null) {
				throw new HalcExcep( 440, null, null);
			}
			HalcType tmp1 = new HalcType();
			tmp1.obj = this;
			tmp1.type = DataConst.V_VAR + DataConst.V_ARR;
			HalcType obj = new HalcType();
			if ( name.equals( "ubound")) {
				if ( pvar == null) {
					return Hvsmisc.UBOUND( tmp1, retVal);
				}
				return Hvsmisc.UBOUND( tmp1, pvar, retVal);
			} else if ( name.equals( "lbound")) {
				if ( pvar == null) {
					return Hvsmisc.LBOUND( tmp1, retVal);
				}
				return Hvsmisc.LBOUND( tmp1, pvar, retVal);
			} else if ( name.equals( "toArray")) {

				HalcType array1[] = new HalcType[ array.length];
				array1 = array.clone();
				new JNewArr( obj, array1);
				return obj;
			} else if ( name.equals( "getItem")) {
				return getItem( pvar);

			} else if ( name.equals( "dimensions")) {
				obj.l = dim;
				obj.type = DataConst.V_INT;
				return obj;
			}

			throw new HalcExcep( 440, null, null);
		} catch ( Throwable exception) {
			throw exception;
		}
	}

	/**
	 * Treats the argument as a flat index and ignores dimensions. An empty slot yields emptySlot. Any
	 * failure, such as an index outside 0 to array.length - 1, becomes error 9.
	 */
	public HalcType getItem( HalcType halcType) throws HalcExcep {
		try {
			HalcType retVal = null;

			int ipos = PublicOpt.toInt( halcType);
			retVal = array[ ipos];
			if ( retVal != null)
				return retVal;
			return emptySlot;
		} catch ( Exception e) {
			throw new HalcExcep( 9, null, null);
		}
	}

	/**
	 * Unlike the flat overload, this one lets exceptions from index conversion or from the slot
	 * lookup propagate unchanged.
	 */
	@Override
	public HalcType getItem( HalcType[] aHalcTypes) throws HalcExcep {
		HalcType retVal = null;
		int len = aHalcTypes.length;
		int aIndices[] = new int[ len];
		for ( int i = 0; i < len; i++) {
			aIndices[ i] = PublicOpt.toInt( aHalcTypes[ i]);
		}
		int index = ArrayOpt.getIndex( this, aIndices);
		retVal = array[ index];
		if ( retVal == null)
			return emptySlot;
		else
			return retVal;

	}

	@Override
	public void setItem( HalcType index, HalcType value) throws HalcExcep {
		try {
			int ipos = PublicOpt.toInt( index);
			array[ ipos] = copy( value);
		} catch ( Exception e) {
			throw new HalcExcep( 9, null, null);
		}
	}

	/**
	 * Copies a value, cloning arrays and adding a reference to objects.
	 * 
	 * @pre value is not null
	 */
	HalcType copy( HalcType value){
		HalcType tmp = new HalcType();
		tmp.type = value.type;
		tmp.l = value.l;
		tmp.d = value.d;
		byte type = PublicOpt.getTrueType( value);
		if ( type == DataConst.V_ARR){// is array
			tmp.obj = ( ( HalcArray) value.obj).clone();
		}else{
			tmp.obj = value.obj;
		}


		try {
			if ( type == DataConst.V_OBJ){
				( ( HalcWrap)tmp.obj).addRef( 1);
			}
		} catch ( Exception e) {
		}

		return tmp;

	}

	@Override
	public void setItem( HalcType[] aHalcTypes, HalcType value) throws HalcExcep {
		int aIndices[] = new int[ aHalcTypes.length];
		for ( int i = 0; i < aHalcTypes.length; i++) {
			aIndices[ i] = PublicOpt.toInt( aHalcTypes[ i]);
		}
		try {
			int index = ArrayOpt.getIndex( this, aIndices);
			array[ index] = copy( value);
		} catch ( Exception e) {
			throw new HalcExcep( 9, null, null);
		}
	}

	@Override
	public HalcType invokeM( String name, HalcType params[]) throws HalcExcep {
		HalcType retVal = new HalcType();

		if ( name.compareTo( "getItem") == 0) {
			retVal = getItem( params);
		}
		return retVal;
	}

	@Override
	public HalcType getDeftProp() throws HalcExcep {
		return null;
	}

	@Override
	public void setDeftProp( HalcType value) throws HalcExcep {

	}

	@Override
	public Object getObject() {
		return this;
	}

	@Override
	public HalcArray newEnum() throws HalcExcep {
		return this;
	}

	/**
	 * Reference count changed by addRef. hasRef reports any non-zero count, including a negative
	 * one.
	 */
	int iRef = 0;

	@Override
	public void addRef( int cnt) {
		iRef = iRef + cnt;
	}

	@Override
	public boolean hasRef() {
		return this.iRef == 0 ? false : true;
	}

	@Override
	public boolean hasDefProp() {
		return false;
	}

	/**
	 * Closes each non-null slot, which drops one reference on each wrapped object and can destroy
	 * nested arrays in turn; the slot entries themselves stay in place.
	 */
	@Override
	public void destroy() {
		for ( int i = 0; i < array.length; i++) {
			if ( array[ i] != null)
				array[ i].close();
		}
	}

	@Override
	public HalcType invokeMeth( String name, HalcType pvar) throws HalcExcep {
		return null;
	}

	@Override
	public HalcType invokeMeth( String name, HalcType params[]) throws HalcExcep {
		return null;
	}
}
