/*
 * Exposes a vector of objects to the scripting runtime through the HalcWrap and HalcCollection
 * interfaces. Scripts read Count and Item through getProp or invokeM, index a single element with
 * getItem, and walk every element with newEnum. Each result is packed into a new HalcType with a
 * type code. Count is a plain field that this class never updates: getProp reports the stored
 * number, while newEnum walks Item.size().
 */
package runtime.Vb5objs;

import java.util.Vector;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class MatchesCollection implements HalcWrap, HalcCollection {

    /**
     * Property names returned by getPropNames; getProp and invokeM match them case-insensitively.
     */
    public static String[] propertyarr = {
            "Count",
            "Item"
    };

    /**
     * Reported as the Count property; nothing in this class keeps it equal to Item.size().
     */
    public int Count;

    /**
     * Backing list; indexes are zero-based as in Vector, so Item(0) is the first entry.
     */
    public Vector Item = new Vector();

    public HalcType getItem(HalcType[] index) throws HalcExcep {
        return null;
    }

    public void setItem(HalcType[] index, HalcType Value) throws HalcExcep {
    }

    // Matches(i), the default member: Matches.Item(i)
    public HalcType getItem(HalcType index) throws HalcExcep {
        // Goes through invokeM, so the index is converted by PublicOpt.toInt, and an index outside
        // 0 to size-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
        return invokeM("Item", index);
    }

    public void setItem(HalcType index, HalcType Value) throws HalcExcep {
    }

    /**
     * Builds a one-dimensional array with one type 32 HalcType per element, in vector order; two
     * entries give an array of length 2 whose obj fields are those entries. An empty vector
     * returns right after dim is set, leaving array as constructed.
     */
    public HalcArray newEnum() throws HalcExcep {
        HalcArray narr = new HalcArray();
        int len = Item.size();
        narr.dim = 1;
        if (len < 1)
            return narr;
        narr.array = new HalcType[len];
        for (int i = 0; i < len; i++) {
            narr.array[i] = new HalcType();
            narr.array[i].obj = Item.elementAt(i);
            narr.array[i].type = 32;
        }
        return narr;
    }

    public String[] getPropNames() {
        return propertyarr;
    }

    public String[] getMethodNames() {
        return null;
    }

    public void setProp(String propname, HalcType Value) throws HalcExcep {
        throw new HalcExcep();
    }

    public void setProp(String propname, HalcType arr[]) throws HalcExcep {
    }

    /**
     * Count comes back in the l field with type 3, Item returns the whole vector as obj with type
     * 32, and any other name throws HalcExcep.
     */
    public HalcType getProp(String propname) throws HalcExcep {
        HalcType h = null;
        if (propname.equalsIgnoreCase("Count")) {
            h = new HalcType();
            h.l = Count;
            h.type = 3;
        } else if (propname.equalsIgnoreCase("Item")) {
            h = new HalcType();
            h.type = 32;
            h.obj = Item;
        } else
            throw new HalcExcep();
        return h;
    }

    /**
     * The value is this object's toString() text, tagged as type 9.
     */
    public HalcType getDeftProp() throws HalcExcep {
        HalcType h = new HalcType();
        h.obj = toString();
        h.type = 9;
        return h;
    }

    public void setDeftProp(HalcType Value) throws HalcExcep {
    }

    public Object getObject() {
        return this;
    }

    public void addRef(int i) {
    }

    public boolean hasRef() {
        return false;
    }

    public boolean hasDefProp() {
        return false;
    }

    public void destroy() {
    }

    public String getTypeName() {
        return null;
    }

    /**
     * Same dispatch as getProp, except that Item treats arg as an index and returns that one
     * element rather than the whole vector.
     */
    public HalcType invokeM(String method, HalcType arg) throws HalcExcep {
        HalcType h = null;
        if (method.equalsIgnoreCase("Count")) {
            h = new HalcType();
            h.l = Count;
            h.type = 3;
        } else if (method.equalsIgnoreCase("Item")) {
            h = new HalcType();
            h.type = 32;
            h.obj = Item.elementAt(PublicOpt.toInt(arg));
        } else
            throw new HalcExcep();
        return h;
    }

    public HalcType invokeM(String method, HalcType arg[]) throws HalcExcep {
        return null;
    }

    public HalcType invokeMeth(String method, HalcType arg) throws HalcExcep {
        return null;
    }

    public HalcType invokeMeth(String method, HalcType arg[]) throws HalcExcep {
        return null;
    }

}
