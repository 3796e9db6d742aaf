/*
 * Holds a tree of named text values loaded once from properties/MyInfo.xml and shared by every
 * instance. The static block reads the file into one string and builds Node trees with the
 * recursive getNode, using the static pos, finished and MyInfo as the scan state. A top-level XML
 * wrapper is skipped in favour of its children. Each myinfo wraps a value and a MyInfoTable level.
 * Property reads and item lookups return new myinfo objects for child nodes, and writes store
 * strings in the shared tables. destroy writes the whole table back to the file only when
 * setModiFlag reports a pending change.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import servlet.http.util.SysInfo;

public class myinfo implements Serializable, HalcWrap, HalcCollection
{
	/**
	 * Shared file path, read at class load and rewritten by writeFile.
	 */
	private static String filename = SysInfo.getHomePath() + java.io.File.separator + "properties" + java.io.File.separator + "MyInfo.xml";
	private static String MyInfo = "";
	private static int pos = 0;
	private static boolean finished = false;
	private static boolean hasModi = false;
	/**
	 * Root table shared by all instances; the default constructor wraps it, so top-level edits
	 * from any instance land in the same data.
	 */
	private static MyInfoTable info = new MyInfoTable();
	/**
	 * Runs once per class load. Any read or parse exception leaves info with whatever nodes were
	 * added before it.
	 */
	static
	{
		File f = new File(filename);
		try
		{
			if (f.exists() && f.isFile())
			{
				BufferedReader reader = new BufferedReader(new FileReader(f));
				try
				{
					String tmp;
					// Lines are joined with no separator, so a tag split over two lines is
					// rejoined as one string.
					while ((tmp = reader.readLine()) != null)
						MyInfo += tmp;
				}
				finally
				{
					reader.close();
				}
				Node n;
				// Top-level nodes are added directly except one named XML, whose children are
				// added in its place. Nested XML children of that wrapper are dropped.
				while ((n = getNode()) != null)
					if (!n.name.equalsIgnoreCase("XML"))
						info.add(n);
					else
					{
						if (n.hasSubNode())
								for (int i = 0; i < n.subnode.size(); i++)
									if (!n.subnode.elementAt(i).name.equalsIgnoreCase("XML"))
										info.add(n.subnode.elementAt(i));
					}
				// The text is released after parsing; getNode depends on it and must not run again
				// afterwards.
				MyInfo = null;
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Returns the next opening tag as a Node with the text up to the next '<' as its value,
	 * recursing for children until the next tag starts with '/'. The closing tag's name is never
	 * checked. For example, with "<a>x<b>y</></>" the method returns a with value x, and a holds
	 * child b with value y. After the call pos is 14, the end of the string.
	 */
	private static Node getNode()
	{
		while (!finished)
		{
			if (pos >= MyInfo.length())
				finished = true;
			else if (MyInfo.charAt(pos++) == '<' && MyInfo.charAt(pos) != '/')
			{
				int i = pos - 1;
				int j = MyInfo.indexOf('>', pos);

				if (j == -1)
					finished = true;
				else
				{
					String s = MyInfo.substring(i + 1, j);
					pos = MyInfo.indexOf('<', j);

					if (pos == -1)
						pos = MyInfo.length();
					else
					{
						String t = MyInfo.substring(j + 1, pos);
						Node n = new Node(s, t);
						// A following tag that does not start with '/' is a child; a null child
						// aborts this whole node.
						while (pos + 1 < MyInfo.length() && MyInfo.charAt(pos + 1) != '/')
						{
							Node p = getNode();

							if (p == null)
								return null;
							n.addNode(p);
						}
						// Skips past the closing tag. If indexOf finds no '>', it returns -1 and
						// pos becomes 0, which marks the end of parsing.
						pos = MyInfo.indexOf('>', pos) + 1;
						if (pos == 0)
						{
							pos = MyInfo.length();
							finished = true;
						}
						return n;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the shared root table with an empty value, so the default property of the top object
	 * is "".
	 */
	public myinfo()
	{
		this("", info);
	}

	public String getTypeName()
		{ return "IMyInfoCtl"; }

	private String val = "";
	private MyInfoTable Personal;

	private myinfo(String val, MyInfoTable t)
	{
		this.val = val;
		Personal = t;
	}

	public String[] getPropNames()
	{
		String[] prop;

		prop = new String[0];
		return prop;
	}

	public String[] getMethodNames()
	{
		String[] meth;

		meth = new String[0];
		return meth;
	}

	/**
	 * Values of true type 1 are stored as "0" when l is zero and "-1" otherwise; everything else
	 * is stored as its string form.
	 */
	public synchronized void setProp(String name, HalcType obj) throws HalcExcep
	{
		//set myinfo.name

		String val = "";

		if (PublicOpt.getTrueType(obj) == 1)
		{
			if (obj.l == 0)
			{
				val = "0";
			}
			else
			{
				val = "-1";
			}
		}
		else
		{
			val = PublicOpt.toString(obj);
		}
		Personal.setElement(name, val);
	}

	//set myinfo("name", index) etc

	public synchronized void setProp(String name, HalcType[] type) throws HalcExcep
	{
		// Needs exactly two arguments. A first argument of true type 9 names a child of the node
		// called name, and setItem stores the second argument there. Any other first argument is
		// used as a non-negative index for setElement on the node called name.
		if (type.length != 2)
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		else if (PublicOpt.getTrueType(type[0]) == 9)
			((myinfo)(getProp(name).obj)).setItem(type[0], type[1]);
		else//default interface
		{
			int index = PublicOpt.toInt(type[0]);

			if (index < 0)
				throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");

			String val;
			if (PublicOpt.getTrueType(type[1]) == 1)
			{
				if (type[1].l == 0)
					val = "0";
				else
					val = "-1";
			}
			else
				val = PublicOpt.toString(type[1]);
			Personal.setElement(name, val, index);
		}
	}

	/**
	 * Each read wraps the found node's value and child table in a new myinfo, so writes through
	 * the result reach the shared tree.
	 */
	public synchronized HalcType getProp(String name) throws HalcExcep
	{
		HalcType t = new HalcType();
		t.type = 32;
		Node n = Personal.get(name);
		if (n == null)
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		t.obj = new myinfo(n.value, n.subnode);
		return t;
	}

	/**
	 * setModiFlag(false) both tests and clears the pending-change flag, so the file is written
	 * only when a change is pending. If writing fails, the flag is set again so a later call
	 * retries.
	 */
	private static synchronized void writeFile()
	{
		if (setModiFlag(false))
			try
			{
				BufferedWriter fw = new BufferedWriter(new FileWriter(filename));
				try
				{
					String tmp = "<XML>\n";
					for (int i = 0; i < info.size(); i++)
						tmp += getRow(info.elementAt(i));
					fw.write(tmp + "</XML>");
					fw.flush();
				}
				finally
				{
					fw.close();
				}
			}
			catch (Exception e)
			{
				setModiFlag(true);
			}
	}

	/**
	 * Writes each node as "<name>value", its children, then a bare "</>", the form getNode reads
	 * back. Values are written unescaped.
	 */
	private static String getRow(Node n)
	{
		if (n == null)
			return "";

		String line = "<" + n.name + ">" + n.value;

		if (n.hasSubNode())
			for (int i = 0; i < n.subnode.size(); i++)
				line += getRow(n.subnode.elementAt(i));
		line += "</>\n";
		return line;
	}

	/**
	 * A first argument of true type 9 is forwarded to getItem on the named child. Any other
	 * argument is an index passed to Personal.get with the name.
	 */
	public synchronized HalcType invokeM(String name, HalcType type) throws HalcExcep
	{
		if (PublicOpt.getTrueType(type) == 9)
			return ((myinfo)getProp(name).obj).getItem(type);

		int index = PublicOpt.toInt(type);
		Node n = Personal.get(name, index);
		if (n == null)
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");

		HalcType t = new HalcType();
		t.type = 32;
		t.obj = new myinfo(n.value, n.subnode);
		return t;
	}

	public HalcType invokeM(String s, HalcType[] p) throws HalcExcep
	{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}
	
	public HalcType invokeMeth(String s, HalcType p) throws HalcExcep
	{ throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes"); }

	public HalcType invokeMeth(String s, HalcType[] p) throws HalcExcep
	{ throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes"); }

	public HalcType getDeftProp() throws HalcExcep
	{
		HalcType t = new HalcType();
		t.type = 9;
		t.obj = val;
		return t;
	}

	public void setDeftProp(HalcType s) throws HalcExcep
	{
		throw new HalcExcep(65535, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp()
	{
		return true;
	}

	int refCount = 0;

	public void addRef(int i)
	{
		refCount += i;
	}

	public boolean hasRef()
	{
		return refCount != 0;
	}

	/**
	 * Saves pending changes to the file; nothing here depends on the reference count.
	 */
	public void destroy()
	{
		writeFile();
	}

	public Object getObject()
	{ return this; }

	//collection items
	public synchronized HalcType getItem(HalcType key) throws HalcExcep
	{
		// A key of true type 9 finds a node by name; any other key is converted to an int and used
		// as a position in this level's table.
		HalcType t = new HalcType();
		t.type = 32;
		Node n = null;

		if (PublicOpt.getTrueType(key) == 9)
			n = Personal.get(PublicOpt.toString(key));
		else
			n = Personal.elementAt(PublicOpt.toInt(key));
		if (n == null)
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		t.obj = new myinfo(n.value, n.subnode);
		return t;
	}

	/**
	 * The dimension array holds the upper bound, not the count: 3 entries give {2}, and an empty
	 * table gives {-1}.
	 */
	public synchronized HalcArray newEnum() throws HalcExcep
	{
		int size = Personal.size();
		HalcType[] types = new HalcType[size];

		for (int i = 0; i < size; i++)
		{
			Node n = Personal.elementAt(i);
			types[i] = new HalcType();
			types[i].type = 32;
			types[i].obj = new myinfo(n.value, n.subnode);
		}
		int[] d = { size - 1 };
		return new HalcArray(1, types, d);
	}

	/**
	 * Values are converted the same way as in setProp. Named keys go through setElement. Numeric
	 * keys must lie from 0 to size minus 1 and set the node value directly, then mark the data as
	 * modified.
	 */
	public synchronized void setItem(HalcType key, HalcType value) throws HalcExcep
	{
		String val;
		if (PublicOpt.getTrueType(value) == 1)
		{
			if (value.l == 0)
			{
				val = "0";
			}
			else
			{
				val = "-1";
			}
		}
		else
		{
			val = PublicOpt.toString(value);
		}

		if (PublicOpt.getTrueType(key) == 9)
		{
			Personal.setElement(PublicOpt.toString(key), val);
			return ;
		}

		int index = PublicOpt.toInt(key);
		if (index < 0 || index >= Personal.size())
			throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		Personal.elementAt(index).value = val;
		setModiFlag(true);
	}

	public HalcType getItem( HalcType[] s ) throws HalcExcep
	{ throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes"); }

	public void setItem(HalcType[] s, HalcType p) throws HalcExcep
	{ throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes"); }

	// clearing a set flag reports true, so the caller knows there is something to save
	protected static synchronized boolean setModiFlag(boolean modi)
	{
		// Setting always returns false; clearing returns true only if the flag was set. For
		// example, after a setItem, the first writeFile call gets true and a second call gets
		// false.
		if (modi || !hasModi)
		{
			hasModi = modi;
			return false;
		}
		else
		{
			hasModi = false;
			return true;
		}
	}
}
