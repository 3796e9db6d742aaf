/*
 * A script-callable object that steps through an ordered list of URLs and matching descriptions
 * read from a list file, relative to the script serving the current request. Every lookup first
 * calls CompareFile, which maps the given name to a path and reloads ListFile only when that path
 * differs, ignoring case, from the last one. URLlist, Deslist and size are therefore cached state
 * shared across calls. The navigation methods copy the URL list, prefix bare file names with the
 * current script's directory, and search that copy for the script name to find the current
 * position. invokeM dispatches script calls by name to these methods and wraps each result in a
 * HalcType.
 */
package runtime.objects.installable;

import java.io.Serializable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

import util.HalcVector;
import util.HcString;
import util.Misc;

/**
 * receive URL and description , according to URLlist file.
 */
public class ListLink  implements Serializable, HalcWrap  {

    /**
     * The list file currently loaded; it is replaced only when CompareFile sees a different mapped
     * path.
     */
    private  ListFile listfile;
    /**
     * Per-call working copy of URLlist in which bare names are made directory-relative; it is used
     * only for locating curStr, never returned.
     */
    private  HalcVector tempV;
    /**
     * The description methods index Deslist with positions found in URLlist, so the two are read
     * as parallel lists of equal order.
     */
    private HalcVector URLlist;
    private HalcVector Deslist ;
    /**
     * Script name of the request being served, refreshed at the start of each navigation method.
     */
    private  String curStr ;
    /**
     * Mapped path of the loaded file; it is null until the first load, and equalsIgnoreCase(null)
     * is false, so the first CompareFile call always loads.
     */
    private String tempname ;
    private int size = 0;
    server sv = null ;
    /**
     * Positions in this array are the case numbers in the single-argument invokeM switch, so
     * reordering entries changes which method a name calls.
     */
    private  String methodnames[] =
    {
        "getListcount",
        "getListIndex",
        "getNextDescription",
        "getNextURL",
        "getPreviousDescription",
        "getPreviousURL"
    };

    public String getTypeName()
    {
        return "INextLink";
    }

    /**
     * The lists stay null here, so every method that reads them goes through CompareFile first.
     */
    public ListLink(server sv)
    {
        this.sv = sv;
        this.curStr = Misc.getRealScriptName(this.sv.getRequest());
        this.URLlist = null;
        this.Deslist = null;
        this.tempV = null;
    }

    /**
     * A name containing a colon is kept as an already complete path, for example "C:\lists\a.txt".
     * Any other name, such as "links.txt", is resolved through the server's MapPath.
     */
    private String map(String str) throws HalcExcep
    {
        String tName ;
        String tName_copy = str.trim();
        try
        {
            if (tName_copy.indexOf(":") != -1)
            {
                tName = tName_copy;
            }
            else
            {
                tName = sv.MapPath(tName_copy);
            }
        }
        catch (HalcExcep e)
        {
            throw e;
        }

        tName = tName.trim();
        return tName;
    }

    /**
     * Reloads URLlist, Deslist and size together so they always describe the same file; repeated
     * calls with the same path reuse the cache.
     */
    private void CompareFile(String name) throws HalcExcep
    {
        String tName_copy = map(name);
        if (!tName_copy.equalsIgnoreCase(this.tempname))
        {
            this.tempname = tName_copy;
            listfile = new ListFile(this.tempname);
            this.URLlist = listfile.getURLlist();
            this.Deslist = listfile.getDeslist();
            this.size = URLlist.size();
        }
    }

    public int getListCount(String name) throws HalcExcep
    {
        CompareFile(name);
        return this.size ;
    }

    public String getNextURL(String name) throws HalcExcep
    {
        // Read again per call so the position reflects the current request rather than the request
        // seen at construction.
        this.curStr = Misc.getRealScriptName(sv.getRequest());
        CompareFile(name);
        // Cloned so that rewriting entries below leaves the cached URLlist unchanged.
        this.tempV = (HalcVector) URLlist.clone();
        for (int i = 0; i < this.size; i++)
        {
            String s = (String) URLlist.elementAt(i);
            // entries without a path are resolved against the current script's directory
            if (s.indexOf("/") == -1)
            {
                // Example: with curStr "/docs/page2.asp", the entry "page3.asp" becomes
                // "/docs/page3.asp". If curStr has no slash, lastIndexOf gives -1 and the prefix
                // is empty, so the name stays as it is.
                s = this.curStr.substring
                    (0, this.curStr.lastIndexOf("/") + 1)
                    + s ;
                tempV.setElementAt(s, i);
            }
        }
        // The list wraps: if the script is not found or is the last entry, the first entry is
        // returned. With three entries and a match at index 2, index 0 is returned. Results come
        // from URLlist, so the stored form is returned without the directory prefix.
        int i = this.tempV.indexOf(this.curStr);
        if (i == -1 || i == (URLlist.size() - 1))
            return (String) URLlist.firstElement();
        else
            return (String) URLlist.elementAt(i + 1);
    }

    public String getPreviousURL(String name) throws HalcExcep
    {
        this.curStr = Misc.getRealScriptName(sv.getRequest());
        CompareFile(name);
        this.tempV = (HalcVector) URLlist.clone();
        for (int i = 0; i < this.size; i++)
        {
            String s = (String) URLlist.elementAt(i);
            if (s.indexOf("/") == -1)
            {
                s = this.curStr.substring
                    (0, this.curStr.lastIndexOf("/") + 1)
                + s ;
                tempV.setElementAt(s, i);
            }
        }
        String ans = null ;
        // Not found gives the first entry, while a match at index 0 wraps to the last entry. A
        // match at index 2 returns index 1.
        int i = this.tempV.indexOf(this.curStr);
        if (i == -1)
            return (String) URLlist.firstElement();
        else if (i == 0)
            ans = (String) URLlist.lastElement();
        else
            ans = (String) URLlist.elementAt(i - 1);
        return ans;
    }

    public String getNextDescription(String name) throws HalcExcep
    {
        this.curStr = Misc.getRealScriptName(sv.getRequest());
        CompareFile(name);
        this.tempV = (HalcVector) URLlist.clone();
        for (int i = 0; i < this.size; i++)
        {
            String s = (String) URLlist.elementAt(i);
            // entries without a path are resolved against the current script's directory
            if (s.indexOf("/") == -1)
            {
                s = this.curStr.substring(
                    0, this.curStr.lastIndexOf("/") + 1) + s ;
                tempV.setElementAt(s, i);
            }
        }
        int i = this.tempV.indexOf(this.curStr);

        // Uses the position found among URLs to pick the description, with the same wrap-around as
        // getNextURL.
        if (i == -1 || i == (URLlist.size() - 1))
            return (String) Deslist.firstElement();
        else
            return (String) Deslist.elementAt(i + 1);
    }

    public String getPreviousDescription(String name) throws HalcExcep
    {
        this.curStr = Misc.getRealScriptName(sv.getRequest());
        CompareFile(name);
        this.tempV = (HalcVector) URLlist.clone();
        for (int i = 0; i < this.size; i++)
        {
            String s = (String) URLlist.elementAt(i);
            if (s.indexOf("/") == -1)
            {
                s = this.curStr.substring
                    (0, this.curStr.lastIndexOf("/") + 1) + s ;
                tempV.setElementAt(s, i);
            }
        }
        String ans = null ;
        int i = this.tempV.indexOf(this.curStr);
        // Same choice as getPreviousURL, but read from Deslist: not found gives the first
        // description, and index 0 gives the last.
        if (i == -1)
            return (String) Deslist.firstElement();
        else if (i == 0)
            ans = (String) Deslist.lastElement();
        else
            ans = (String) Deslist.elementAt(i - 1);
        return ans;
    }

    /**
     * n is 1-based. Any n outside 1..size falls back to 1, so with three entries both n=0 and n=5
     * return the first URL.
     */
    public String getNthURL(String name, int n) throws HalcExcep
    {
        CompareFile(name);
        // Check if integer is within the range of the list.
        if (n < 1 || n > URLlist.size())
            n = 1;

        String comp = null;
        try
        {
            if (n >= 1 || n <= URLlist.size())
            {
                comp = (String) URLlist.elementAt(n - 1);
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            comp = null;
        }
        return comp;
    }

    public String getNthDescription(String name, int n) throws HalcExcep
    {
        // Range is checked against URLlist's size because the descriptions are indexed in parallel
        // with the URLs.
        CompareFile(name);
        // Check if integer is within the range of the list.
        if (n < 1 || n > URLlist.size())
            n = 1;

        String comp = null;
        try
        {
            if (n >= 1 || n <= URLlist.size())
            {
                comp = (String) Deslist.elementAt(n - 1);
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            comp = null;
        }
        return comp;
    }

    public int getListIndex(String name) throws HalcExcep
    {
        this.curStr = Misc.getRealScriptName(sv.getRequest());
        CompareFile(name);
        this.tempV = (HalcVector) URLlist.clone();
        for (int i = 0; i < this.size; i++)
        {
            String s = (String) URLlist.elementAt(i);
            // Unlike the other navigation methods, this one prefixes only when curStr itself
            // contains a slash.
            if (s.indexOf("/") == -1 && this.curStr.indexOf("/") != -1)
            {
                s = this.curStr.substring(0, this.curStr.lastIndexOf("/") + 1) + s ;
                tempV.setElementAt(s, i);
            }
        }
        // Returns a 1-based position, or 0 when the script is absent. A match at index 2 yields 3.
        int i = this.tempV.indexOf(this.curStr);
        if (i == -1) return 0;
        else return i + 1;
    }

    /**
     * No properties are exposed; each property setter and getter raises error 438.
     */
    public void setProp(String
        name, HalcType
        rc) throws HalcExcep
    {
        throw new HalcExcep(
            438, "Runtime error",
            "runtime.resource.ObjRuntmErrRes");
    }
    public void setProp(String
        name, HalcType[]
        args) throws HalcExcep
    {
        throw new HalcExcep(
            438, "Runtime error",
            "runtime.resource.ObjRuntmErrRes");
    }
    public HalcType getProp(String
        name) throws HalcExcep
    {
        throw new HalcExcep(
            438, "Runtime error",
            "runtime.resource.ObjRuntmErrRes");
    }

    /**
     * Integer results go in obj.l with type 4, and string results go in obj.obj with type 9. An
     * unknown name raises 438. HalcExcep passes through unchanged, while any other exception
     * becomes error 450.
     */
    public HalcType invokeM(String
        name, HalcType
        arg) throws HalcExcep
    {
        try
        {
            HalcType obj = new HalcType();
            int s = HcString.findstring(methodnames, name);
            if (s != -1)
                switch (s)
                {
                    case 0:
                        obj.type = 4;
                        obj.l = getListCount(PublicOpt.toString(arg));
                        break;
                    case 1:
                        obj.type = 4;
                        obj.l = getListIndex(PublicOpt.toString(arg));
                        break;
                    case 2:
                        obj.type = 9;
                        obj.obj = getNextDescription(PublicOpt.toString(arg));
                        break;
                    case 3:
                        obj.type = 9;
                        obj.obj = getNextURL(PublicOpt.toString(arg));
                        break;
                    case 4:
                        obj.type = 9;
                        obj.obj = getPreviousDescription(PublicOpt.toString(arg));
                        break;
                    case 5:
                        obj.type = 9;
                        obj.obj = getPreviousURL(PublicOpt.toString(arg));
                        break;
                }
            else
                throw new HalcExcep(
                    438, "Runtime error",
                    "runtime.resource.ObjRuntmErrRes");
            return obj;
        }
        catch (HalcExcep e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new HalcExcep(
                450, "Runtime error",
                "runtime.resource.ObjRuntmErrRes");
        }
    }

    /**
     * args[0] is the list file name and args[1] the 1-based index, with names matched ignoring
     * case. Fewer than two arguments throws inside the try and surfaces as error 450.
     */
    public HalcType invokeM(String
        name, HalcType[]
        args) throws HalcExcep
    {
        try
        {
            HalcType comp = new HalcType();
            if (name.equalsIgnoreCase("getNthURL"))
            {
                comp.type = 9;
                comp.obj = getNthURL(PublicOpt.toString(args[0]),
                    PublicOpt.toInt(args[1]));
            }
            else
            {
                if (name.equalsIgnoreCase("getNthDescription"))
                {
                    comp.type = 9;
                    comp.obj = getNthDescription(PublicOpt.toString(args[0]),
                        PublicOpt.toInt(args[1]));
                }
                else
                    throw new HalcExcep(
                        438, "Runtime error",
                        "runtime.resource.ObjRuntmErrRes");
            }
            return comp;
        }
        catch (HalcExcep e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new HalcExcep(
                450, "Runtime error",
                "runtime.resource.ObjRuntmErrRes");
        }
    }

    /**
     * Default property, held as a string and returned as type 9; it is unrelated to the list data.
     */
    String deft = "";
    public HalcType getDeftProp() throws HalcExcep
    {
        HalcType rc = new HalcType();
        rc.obj = this.deft;
        rc.type = 9;
        return rc;
    }

    public void setDeftProp(HalcType o) throws HalcExcep
    {
        this.deft = PublicOpt.toString(o);
    }

    public boolean hasDefProp()
    {
        return true;
    }

    /**
     * addRef adds id as given, so callers can pass a negative value to release. hasRef is true
     * whenever the sum is non-zero.
     */
    int refcount = 0;
    public void addRef(int id)
    {
        refcount += id;
    }

    public boolean hasRef()
    {
        if (refcount == 0) return false;
        else return true;
    }

    public void destroy()
    {
    }

    public Object getObject()
    {
        return this;
    }

    public HalcType invokeMeth
        (String
        name, HalcType
        arg) throws HalcExcep
    {
        return null;
    }

    public HalcType invokeMeth
        (String
        name, HalcType[]
        args) throws HalcExcep
    {
        return null;
    }

    public String[] getPropNames()
    {
        return null;
    }

    /**
     * Returns the dispatch array itself. getNthURL and getNthDescription are reached through the
     * two-argument invokeM and are not listed here.
     */
    public String[] getMethodNames()
    {
        return methodnames;
    }
}
