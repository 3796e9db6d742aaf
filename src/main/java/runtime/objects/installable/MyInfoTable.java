/*
 * Keeps named string entries in insertion order and allows several entries with the same name;
 * keys holds each lower-cased name at the same position as its Node in record, so lookups ignore
 * case and tell repeated names apart by occurrence.
 */
package runtime.objects.installable;

import java.util.Vector;

class MyInfoTable {
    private Vector keys = new Vector();
    private Vector record = new Vector();

    protected synchronized void add(Node entry) {
	record.addElement(entry);
	keys.addElement(entry.name.toLowerCase());
    }

    protected synchronized void setElement(String s1, String s2) {
	setElement(s1, s2, 0);
    }

    /**
     * Sets the i-th (0-based) entry named s1, or else appends it: with one existing entry and i =
     * 2, one empty entry is padded in before the new one, which becomes occurrence 2.
     */
    protected synchronized void setElement(String s1, String s2, int i) {
	int j = -1;
	int n = -1;
	for(;;) {
	    if((n = keys.indexOf(s1.toLowerCase(), n + 1)) == -1)
		break;
	    if(++j == i) {
		elementAt(n).value = s2;
		myinfo.setModiFlag(true);
		return;
	    }
	}

	// pad with empty entries up to the requested occurrence
	for(int k = 1; k < i - j; k++) {
	    add(new Node(s1, ""));
	}
	add(new Node(s1, s2));
	myinfo.setModiFlag(true);
    }

    protected synchronized Node get(String s) {
	return (get(s, 0));
    }

    protected synchronized Node get(String s, int i) {
	int j = -1;
	int k = -1;
	for(;;) {
	    if ((k = keys.indexOf(s.toLowerCase(), k + 1)) == -1)
		break;
	    if(++j == i)
		return(elementAt(k));
	}
	// Only a missing first occurrence is created on demand, and creating it marks myinfo modified.
	if(i == 0) {
	    Node node = new Node(s, "");
	    add(node);
	    myinfo.setModiFlag(true);
	    return(node);
	}
	else {
	    return(null);
	}
    }

    protected boolean containsKey(String s) {
	return(keys.contains(s.toLowerCase()));
    }

    protected Node elementAt(int i) {
	if(i < 0 || i >= record.size())
	    return(null);
	return((Node) record.elementAt(i));
    }

    protected int size() {
	return(record.size());
    }
}
