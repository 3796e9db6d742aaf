/*
 * Exposes the name/value table of an App to scripts as a dictionary-style collection reporting the
 * type name IVariantDictionary. All storage is delegated to the App given to the constructor; this
 * class only turns script keys into name or index lookups. getItem and setItem with HalcType keys
 * sort keys by type code: 32 uses the wrapped object's default property, 9 looks up by name, and
 * anything else is converted to an int index. invokeM and getProp route script member names to
 * these. A missing item comes back as a type-0 value with null obj rather than null, and most
 * failures inside App are swallowed.
 */
package runtime.objects.buildin;

import admin.App;

import java.util.Enumeration;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

public class appCollection extends collection
{

    /**
     * The backing store, set once by the constructor. Every delegate call dereferences it without
     * a null check, so it must be non-null.
     */
    private App app = null;

    public appCollection(App sa)
    {
        app = sa;
    }

    /**
     * Reported by getTypeName and replaceable through setTypeName, which returns the value it
     * stored.
     */
    String typename = "IVariantDictionary";

    public String getTypeName()
    {
        return typename;
    }

    public String setTypeName(String wz)
    {
        typename = wz;

        return wz;
    }

    void reinit()
    {
    }

    public void RemoveAll()
    {
        app.empty_Table();
    }

    public void EmptyAll() throws HalcExcep
    {
        // Clears the whole App table through the same call as RemoveAll.
        app.empty_Table();
    }

    public void delete(Object key)
    {
    }

    public void remove(Object key)
    {

        try
        {
            // A non-String key throws ClassCastException, which is caught here along with any
            // delVal failure, so the remove silently does nothing.
            app.delVal((String) key);
        }
        catch (Exception e)
        {
        }
    }

    public void remove(int index)
    {

        try
        {
            app.delVal(index);
        }
        catch (Exception e)
        {
        }
    }

    public void changeKey(Object key, Object newkey)
    {
    }

    public void setItem(Object key, Object it) throws HalcExcep
    {

        // This cast sits outside the try, so a non-String key propagates ClassCastException to the
        // caller instead of becoming error 450.
        String kk = (String) key;

        try
        {
            app.addVal(kk, it);
        }
        catch (Exception e)
        {
            // Only failures from addVal reach here: a HalcExcep keeps its own code, and anything
            // else is reported as error 450.
            if (e instanceof HalcExcep)
                throw (HalcExcep) e;
            throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
        }
    }

    public void setItem(int key, Object it) throws HalcExcep
    {
        // The value is cast to HalcType, so any other type throws ClassCastException to the
        // caller.
        app.setItem(key, (HalcType) it);
    }

    public Object getItem(Object key) throws HalcExcep
    {

        try
        {
            // Any lookup failure, including a non-String key, becomes null, which the HalcType
            // overload treats as a missing item.
            return app.getItem((String) key);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public Object getItem(int key) throws HalcExcep
    {

        try
        {
            return app.getItem(key);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public Object getItemkey(int k)
    {
        return app.getItemKey(k);
    }

    public int getCount0()
    {
        return app.getCount();
    }


    public HalcType getItem(HalcType key) throws HalcExcep
    {
        HalcType re = new HalcType();

        // 32: 对象，按其默认属性查找
        if (PublicOpt.getTrueType(key) == 32)
        {
            // The key object's default property becomes the real key, and its own type then picks
            // index or name lookup. A null default property makes the method return null rather
            // than the empty value.
            HalcType tmp = ((HalcWrap) key.obj).getDeftProp();

            if (tmp != null)
            {

                if (PublicOpt.getTrueType(tmp) != 9)
                {
                    Object obj = getItem(PublicOpt.toInt(tmp));

                    if (obj != null)
                    {
                        return (HalcType) obj;
                    }

                    // A missing item yields an empty value (type 0, null obj), so scripts read
                    // nothing instead of receiving null.
                    re.type = 0;
                    re.obj = null;

                    return re;
                }
                else
                {
                    Object obj = getItem(PublicOpt.toString(tmp));

                    if (obj != null)
                    {
                        return (HalcType) obj;
                    }

                    re.type = 0;
                    re.obj = null;

                    return re;
                }
            }
            else
                return null;
        }

        // 9: 字符串键
        if (PublicOpt.getTrueType(key) == 9)
        {

            Object obj = null;

            try
            {
                // Goes straight to app.getItem with its own catch, so a failed lookup also ends in
                // the empty value below.
                obj = app.getItem(PublicOpt.toString(key));
            }
            catch (Exception e)
            {

            }

            if (obj != null)
            {
                return (HalcType) obj;
            }

            re.type = 0;
            re.obj = null;

            return re;
        }

        // Any other key type is converted by PublicOpt.toInt and used as an index into the App
        // table.
        Object obj = getItem(PublicOpt.toInt(key));

        if ((obj != null) && (obj instanceof HalcType))
        {
            return (HalcType) obj;
        }

        // A raw HalcWrap stored at that index is wrapped as a type-32 value, so the caller always
        // receives a HalcType.
        if (obj instanceof HalcWrap)
        {
            re.type = 32;
            re.obj = obj;

            return re;
        }

        re.type = 0;
        re.obj = null;

        return re;
    }

    public void setItem(HalcType key, HalcType it) throws HalcExcep
    {

        // The stored value is a field-by-field copy, so later changes to the caller's type, d, l
        // or obj fields do not alter the entry, although obj still references the same object. A
        // wrapped object has its reference count raised by one because the table now holds it.
        HalcType copy = copy(it);

        if (PublicOpt.getTrueType(copy) == 32)
            ((HalcWrap) copy.obj).addRef(1);

        if (PublicOpt.getTrueType(key) == 32)
        {
            // 如果是默认属性，往前查找
            HalcType tmp = ((HalcWrap) key.obj).getDeftProp();

            // Object keys resolve through their default property as in getItem; with no default
            // property, nothing is stored.
            if (tmp != null)
            {
                if (PublicOpt.getTrueType(tmp) != 9)
                    setItem(PublicOpt.toInt(tmp), copy);
                else
                    setItem(PublicOpt.toString(tmp), copy);
            }

        }
        else if (PublicOpt.getTrueType(key) == 9)
            setItem(PublicOpt.toString(key), copy);
        else
            setItem(PublicOpt.toInt(key), copy);
    }

    public HalcType getItemCount()
    {
        // The count is returned as type 3 with the value in field l, the same shape that getProp
        // "count" produces.
        long count = (long) app.getCount();
        HalcType ht = new HalcType();

        ht.l = count;
        ht.type = 3;

        return ht;
    }

    public HalcArray newEnum() throws HalcExcep
    {
        int count = app.getVector().size();

        // An empty table yields a default HalcArray rather than a one-dimensional array with upper
        // bound -1.
        if (count < 1)
        {
            return new HalcArray();
        }

        HalcType[] ht = new HalcType[count];
        Enumeration enum1 = app.getVector().elements();
        String nullstr = "";
        int p = 0;

        while (enum1.hasMoreElements())
        {
            HalcType d = new HalcType();
            d.type = 9;
            String e = (String) enum1.nextElement();

            // 无名键以序号代替
            if (e == null || e.length() == 0)
            {
                d.type = 4;
                e = Integer.toString(p + 1);
                d.l = p + 1;
            }

            d.obj = e;
            ht[p] = d;
            p++;
        }

        // One dimension whose bound is count - 1; for example, three keys give bound 2.
        int[] ar = new int[1];
        ar[0] = count - 1;

        return new HalcArray(1, ht, ar);
    }

    public String[] getPropNames()
    {
        return null;
    }

    public String[] getMethodNames()
    {
        return null;
    }

    public void setProp(String s, HalcType key) throws HalcExcep
    {
    }

    public void setProp(String s, HalcType[] keys) throws HalcExcep
    {
        // "item" takes keys[0] as the key and keys[1] as the value, so the array needs at least
        // two elements. Other names are ignored.
        if (s.equalsIgnoreCase("item"))
        {
            setItem(keys[0], keys[1]);
        }
    }

    public HalcType getProp(String s) throws HalcExcep
    {
        HalcType ht = new HalcType();

        if (s.equalsIgnoreCase("count"))
        {
            ht.type = 3;
            ht.l = app.getCount();

            return ht;
        }

        if (s.equalsIgnoreCase("removeall"))
        {
            RemoveAll();

            ht.type = 0;

            return ht;
        }

        // Reading "Item" as a property delegates to getDeftProp, which returns null in this class.
        if (s.equalsIgnoreCase("Item"))
            return getDeftProp();

        return null;

    }

    public HalcType invokeM(String s, HalcType key) throws HalcExcep
    {
        HalcType ht = new HalcType();
        ht.type = 0;

        if (s.equalsIgnoreCase("item"))
        {
            return getItem(key);
        }

        if (s.equalsIgnoreCase("key"))
        {

            // With a non-string argument, "key" returns the key name stored at that index.
            if (PublicOpt.getTrueType(key) != 9)
            {
                String ee = (String) getItemkey(PublicOpt.toInt(key));

                ht.obj = ee;
                ht.type = 9;

                return ht;
            }

            // With a string argument, "key" echoes the argument if an item exists under that name,
            // and returns an empty string otherwise.
            if (getItem(key).type == 0)
            {
                ht.obj = "";
                ht.type = 9;

                return ht;
            }

            return key;
        }

        if (s.equalsIgnoreCase("RemoveAll"))
        {
            RemoveAll();

            return ht;
        }

        if (s.equalsIgnoreCase("remove"))
        {

            // The argument's type picks removal by index or by name; both overloads swallow
            // failures.
            if (PublicOpt.getTrueType(key) != 9)
            {
                remove(PublicOpt.toInt(key));

                return ht;
            }

            remove(PublicOpt.toString(key));

            return ht;
        }

        // Any member name not matched above raises error 450.
        throw new HalcExcep(450, "Runtime error", "halc.resource.ObjRuntmErrRes");
    }

    public HalcType invokeM(String s, HalcType[] keys) throws HalcExcep
    {
        return null;
    }

    public HalcType getDeftProp() throws HalcExcep
    {
        return null;
    }

    public void setDeftProp(HalcType obj) throws HalcExcep
    {
        throw new HalcExcep(450, "Runtime error", "halc.resource.ObjRuntmErrRes");
    }

    public boolean hasDefProp()
    {
        return true;
    }

    public boolean hasRef()
    {
        return false;
    }

    public void destroy()
    {
    }

    public Object getObject()
    {
        return this;
    }

    /**
     * Shallow copy: the four value fields are copied, and obj is shared with the original rather
     * than duplicated.
     */
    private HalcType copy(HalcType v)
    {
        HalcType re = new HalcType();

        re.type = v.type;
        re.d = v.d;
        re.l = v.l;
        re.obj = v.obj;

        return re;
    }
}
