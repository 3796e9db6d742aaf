/*
 * Wraps a collection as a "Folders" object for the scripting runtime, keyed by path. Add turns a
 * path string into a new JFolder stored under that same path. Item reads an entry, or writes one
 * when given two arguments. Unsupported names and every property write raise error 438, getObject
 * exposes nothing, and destroy empties the collection.
 */
package runtime.objects.installable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.util.PublicOpt;

import util.HcString;

public class JFolders extends collection implements HalcWrap
{
	static String[] Methods = {"Add", "Item"};
	String[] Props = {"Count", "Item"};

	public String getTypeName()
	{
		return "Folders";
	}




	public String[] getPropNames()
	{
		return Props;
	}

	public String[] getMethodNames()
	{
		return Methods;
	}


	/**
	 * Uses the same 1-based copy as JFiles: items 1..max land in slots 0..max-1, and an empty
	 * collection gives a default HalcArray.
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


	/**
	 * Builds the folder object from the path and stores it through setItem with the path string as
	 * its key. Adding the same path twice is handled by whatever setItem does with an existing
	 * key.
	 */
	public void AddFolders(String strPath) throws HalcExcep
	{
		JFolder folder = new JFolder (strPath);
		HalcType key;
		HalcType value;

		key = new HalcType();
		key.type = 9;
		key.obj = strPath;
		value = new HalcType();
		value.type = 32;
		value.obj = folder;
		setItem(strPath, folder);
	}

	public void RemoveAll()
	{
		collect.removeAllElements();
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
		throw new HalcExcep(65535, "Folders Object", "runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp()
	{
		return true;
	}


	public HalcType getProp(String name) throws HalcExcep
	{
		HalcType type = new HalcType();
		if (name.equalsIgnoreCase("Count"))
		{
			type.type = 3;
			type.l = getCount0();
			return type;
		}
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType wparam) throws HalcExcep
	{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType wparam[]) throws HalcExcep
	{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}


	/**
	 * The switch index follows the order of Methods, so case 0 is Add and case 1 is Item;
	 * reordering that array changes which branch runs. Add converts its argument to a path string
	 * and returns an empty value of type 0.
	 */
	public HalcType invokeM(String name, HalcType arg) throws HalcExcep
	{
		HalcType val2 = new HalcType();
		switch (HcString.findstring (Methods, name))
		{
			case 0:
				AddFolders(PublicOpt.toString(arg));
				val2.type = 0;
				break;
			case 1:
				val2 = getItem(arg);
				break;
			default:
				throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		return val2;
	}


	/**
	 * Accepts only Item with exactly two arguments, key then value; every other name or count
	 * throws 438.
	 */
	public HalcType invokeM(String name, HalcType arg[]) throws HalcExcep
	{
		HalcType retV = new HalcType();
		if (name.equalsIgnoreCase("Item") && arg.length == 2)
		{
			setItem(arg[0], arg[1]);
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
		return null;
	}


	/**
	 * Adjusted by addRef, which can take negative amounts; hasRef reports true for any nonzero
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
