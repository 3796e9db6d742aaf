/*
 * Exposes the set of available drives as a scripting collection built on the collection base
 * class, whose collect vector holds the elements. Scripts read Count through getProp and reach
 * Item through invokeM: one argument reads an element via getItem, and two arguments store one via
 * setItem. newEnum copies the elements into a zero-based HalcArray for enumeration, and destroy
 * empties the collection.
 */
package runtime.objects.installable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;

/**
 * <br>名称：Drives类</br>
 * <br>描述：（可用驱动器集合）</br>
 */
public class JDrives extends collection implements HalcWrap {

	/**
	 * Empty; Item is handled by name inside invokeM instead of being listed here.
	 */
	static String[] Methods = new String[0];

	/**
	 * Count is served by getProp, and Item only by invokeM; getProp answers Item with error 438.
	 */
	String[] Props = { "Count", "Item" };

	public String getTypeName() {
		return "Drives";
	}

	public String[] getPropNames() {
		return Props;
	}

	public String[] getMethodNames() {
		return Methods;
	}

	public void RemoveAll() {
		collect.removeAllElements();
	}

	/**
	 * 返回枚举集合
	 * 
	 * @return HalcArray
	 * @throws HalcExcep
	 */
	public HalcArray newEnum() throws HalcExcep {
		// getItem is 1-based, so index i fills slot i-1: with 3 drives, getItem(1..3) fill
		// result[0..2] and bounds[0] becomes 2.
		int count = collect.size();
		HalcType[] result = new HalcType[count];
		// An empty collection returns a default HalcArray rather than one built with an upper
		// bound of -1.
		if (count < 1) {
			return new HalcArray();
		}
		for (int i = 1; i <= count; i++) {
			result[i - 1] = (HalcType) getItem(i);
		}
		int[] bounds = new int[1];
		bounds[0] = count - 1;
		return new HalcArray(1, result, bounds);
	}

	/**
	 * Returns the placeholder "[Object]", although hasDefProp reports false.
	 */
	public HalcType getDeftProp() throws HalcExcep {
		HalcType data = new HalcType();
		data.type = 9;
		data.obj = "[Object]";
		return data;
	}

	public void setDeftProp(HalcType p) throws HalcExcep {
		throw new HalcExcep(65535, "Drives Object",
				"runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
		return false;
	}

	public HalcType getProp(String name) throws HalcExcep {
		HalcType data = new HalcType();
		if (name.equalsIgnoreCase("Count")) {
			data.type = 3;
			data.l = getCount0();
		} else {
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}

		return data;
	}

	public void setProp(String name, HalcType p) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType[] p) throws HalcExcep {
		throw new HalcExcep(438, "Runtime error",
				"runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeM(String name, HalcType p) throws HalcExcep {
		HalcType data = new HalcType();
		if (name.equalsIgnoreCase("Item")) {
			return getItem(p);
		} else {
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}

	}

	public HalcType invokeM(String name, HalcType[] p) throws HalcExcep {
		HalcType data = new HalcType();
		// 判断属性名及参数
		if (name.equalsIgnoreCase("Item") && p.length == 2) {
			setItem(p[0], p[1]);
			data.type = 0;
			return data;
		} else {
			throw new HalcExcep(438, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		}
	}

	public Object getObject() {
		return null;
	}

	/**
	 * Same counting as in JDrive: hasRef is true for any nonzero total.
	 */
	int refCount = 0;

	public void addRef(int i) {
		refCount += i;
	}

	public boolean hasRef() {
		if (refCount == 0)
			return false;
		else
			return true;
	}

	public void destroy() {
		// Clears every element from collect; refCount is left as it is.
		RemoveAll();
		return;
	}

}
