package util;

import java.util.Enumeration;
import java.util.Hashtable;

public class HalcHashtable extends Hashtable<Object, Object> {
	/** the first key that maps to a value equal to value, else null */
	public synchronized Object getKey(Object value) {
		for (Enumeration<Object> e = keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			if (get(key).equals(value)) return key;
		}
		return null;
	}
}
