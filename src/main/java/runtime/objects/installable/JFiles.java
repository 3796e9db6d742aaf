/*
 * Exposes a collection to the scripting runtime as a "Files" object: getProp, setProp and invokeM
 * route name-based calls to the inherited collection and reject everything but Count and Item.
 * Enumeration copies the items into a new array, a reference counter tracks holders, and destroy
 * empties the collection.
 */
package runtime.objects.installable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;

public class JFiles extends collection implements HalcWrap
{

	static String[] Methods = {"Item"};
	String[] Props = {"Count", "Item"};

	public String getTypeName()
	{
		return "Files";
	}



	public String[] getPropNames()
	{
		return Props;
	}

	public String[] getMethodNames()
	{
		return Methods;
	}


	public void RemoveAll()
	{
		if (collect != null)
			collect.removeAllElements();
	}


	/**
	 * Fetches items by 1-based index 1..max into array slots 0..max-1 and passes max-1 as the
	 * upper bound, so three items give a bound of 2. An empty collection instead returns a default
	 * HalcArray.
	 */
	public HalcArray newEnum() throws HalcExcep
	{
		HalcType[] hct;
		int max = collect.size();

		hct = new HalcType[max];
		if (max < 1)
			return new HalcArray();
		for (int i = 1; i <= max; i++)
			hct[i - 1] = (HalcType) getItem(i);
		return new HalcArray(1, hct, new int[]{max - 1});
	}


	public HalcType getDeftProp() throws HalcExcep
	{
		HalcType type = new HalcType();
		type.type = 9;
		type.obj = "[Object]";
		return type;
	}

	public void setDeftProp(HalcType wparam) throws HalcExcep
	{
		throw new HalcExcep(65535, "Files Object", "runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp()
	{
		return true;
	}



	/**
	 * Only Count can be read; it comes back under type code 3 with the count in l. Item and every
	 * other name throw error 438.
	 */
	public HalcType getProp(String name) throws HalcExcep
	{
		HalcType type = new HalcType();

		if (name.equalsIgnoreCase("Count"))
		{
			int count = getCount0();
			type.type = 3;
			type.l = count;
			return type;
		}
		type.type = 0;
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}


	public void setProp(String name, HalcType wparam) throws HalcExcep
	{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType[] wparam) throws HalcExcep
	{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}


	public HalcType invokeM(String name, HalcType arg) throws HalcExcep
	{
		if (name.equalsIgnoreCase("Item"))
			return getItem(arg);
		else
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}



	/**
	 * Item with exactly two arguments stores the second under the first. Any other argument count
	 * does nothing and returns an empty value of type 0.
	 */
	public HalcType invokeM(String name, HalcType arg[]) throws HalcExcep
	{
		HalcType retV = new HalcType();


		if (name.equalsIgnoreCase("Item"))
		{
			if (arg.length == 2)
			{
				setItem(arg[0], arg[1]);
			}
			retV.type = 0;
		}
		else
		{
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		return retV;
	}

	public Object getObject()
	{
		return this;
	}


	/**
	 * Changed by addRef, which can also add negative amounts. hasRef is true for any nonzero
	 * value.
	 */
	int refCount = 0;

	public void addRef(int jj)
	{
		refCount += jj;
	}

	public boolean hasRef()
	{
		if (refCount == 0)
			return false;
		else
			return true;
	}


	public void destroy()
	{
		RemoveAll();
	}

}
