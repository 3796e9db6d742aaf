/*
 * Keeps keys and values in two parallel Vectors, where index n of each belongs to the same entry.
 * An entry is reached by its key or by a 1-based position, and every method locks the instance.
 */
package runtime.objects.buildin;

import java.util.Enumeration;
import java.util.Vector;

import runtime.exception.HalcExcep;

/***
 * 按键或从1开始的序号存取值的集合
 */
class OtherServletCollection {
	Vector values;
	Vector keys;

	public OtherServletCollection() {
		values = new Vector();
		keys = new Vector();

	}

	public OtherServletCollection(int i) {
		values = new Vector(i);
		keys = new Vector(i);

	}

	public synchronized void setItem(Object choose, Object value) {

		// An existing key keeps its position and only its value is replaced, so keys stay unique.
		if (keys.contains(choose)) {
			int in = keys.indexOf(choose);
			values.setElementAt(value, in);
		} else {
			keys.addElement(choose);
			values.addElement(value);
		}

	}

	/**
	 * A position outside 1..count changes nothing, so a position can never add an entry.
	 */
	public synchronized void setItem(int choose, Object value) {
		if (choose < 1 || choose > keys.size()) {

		} else {

			values.setElementAt(value, choose - 1);
		}

	}

	public synchronized Object getItem(Object choose) {

		if (keys.contains(choose)) {
			int in = keys.indexOf(choose);
			return (String) values.elementAt(in);
		} else {
			return "";
		}

	}

	public synchronized Object getItem(int choose) throws HalcExcep {
		// With three entries, position 1 reads index 0 and position 4 throws.
		if (choose < 1 || choose > keys.size()) {
			throw new HalcExcep(65534, "Runtime error",
					"runtime.resource.ObjRuntmErrRes");
		} else {
			return values.elementAt(choose - 1);
		}

	}

	public synchronized Enumeration AllKeys() {

		return keys.elements();
	}

	public synchronized int getCount0() {
		return keys.size();
	}

	public synchronized Object getItemkey(int i) {
		if (i < 1 || i > keys.size()) {
			return "";
		}else{
			return keys.elementAt(i-1);
			}
		
	}
}
