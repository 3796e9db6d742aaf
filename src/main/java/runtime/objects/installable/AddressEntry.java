/*
 * Wraps the sender of a mail message as a script-visible address entry. The constructor takes the
 * first From address of the message's MimeMessage and reparses it as an InternetAddress. It splits
 * that into address and display name, using the address as the name when none is given. Scripts
 * reach the fields through setProp and getProp, which look names up in a lowercase table, and
 * through the default property, which is the name.
 */
package runtime.objects.installable;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class AddressEntry
    implements HalcWrap
{
    public String getaddress()
    {
        return _Address;
    }

    public void setaddress(String s)
    {
        _Address = s;
    }

    public String getapplication()
    {
        return _Application;
    }

    /**
     * Left empty, as are the setters for class, parent, session and type, so assigning those
     * properties has no effect.
     */
    public void setapplication(String s)
    {
    }

    public int getclass()
    {
        return _Class;
    }

    public void setclass(int i)
    {
    }

    public String getname()
    {
        return _Name;
    }

    public void setname(String s)
    {
        _Name = s;
    }

    public Message getparent()
    {
        return _Parent;
    }

    public void setparent(Message message)
    {
    }

    public Session getsession()
    {
        return _Session;
    }

    public void setsession(Session session)
    {
    }

    public String gettype()
    {
        return _Type;
    }

    /**
     * _Class comes from Session.CdoAddressEntry; parent and session are kept as given and returned
     * unchanged by getProp.
     */
    public AddressEntry(Session s, Message m)
    {
        _Session = s;
        _Parent = m;
        _Application = "Collaboration Data Objects for NTS version 1.2";
        _Class = Session.CdoAddressEntry;
        MimeMessage mimemessage = m.GetHandle();
        Address addr[] = new Address[1];
        InternetAddress ia = null;
        // Any failure, such as a message without a From address or with one that cannot be parsed,
        // leaves ia null, so address and name stay null.
        try
        {
            addr[0] = mimemessage.getFrom()[0];
            ia = new InternetAddress(addr[0].toString());
        }
        catch(Exception e) { }
        if(ia != null)
        {
            _Address = ia.getAddress();
            _Name = ia.getPersonal();
        }
        // When ia is null both fields are null, so this fallback leaves the name null as well.
        if(_Name == null)
            _Name = _Address;
        _Type = "SMTP";
    }

    public void settype(String s)
    {
    }

    public String getTypeName()
    {
        return "AddressEntry";
    }

    private String PropertyName[] = {
        "address", "application", "class", "name", "parent", "session", "type"
    };

    public String[] getPropNames()
    {
        return PropertyName;
    }

    /**
     * Returns null rather than an empty array, so callers must check for null before iterating.
     */
    public String[] getMethodNames()
    {
        return null;
    }

    public void setProp(String name, HalcType value)
        throws HalcExcep
    {
        // The name is lowercased before lookup because PropertyName holds lowercase entries; an
        // unknown name gives -1 and is ignored without error, unlike in getProp.
        name = HcString.tolowcase(name);
        int index = HcString.findstring(PropertyName, name);
        if(index != -1)
            switch(index)
            {
            case 0: // 'Address'
                setaddress(PublicOpt.toString(value));
                break;

            case 3: // 'Name'
                setname(PublicOpt.toString(value));
                break;

            // settype is empty, so this case accepts the value and discards it.
            case 6: // 'Type'
                settype(PublicOpt.toString(value));
                break;
            }
    }

    public void setProp(String name, HalcType param[])
        throws HalcExcep
    {
        throw new HalcExcep(438, "AddressEntry Object", "runtime.resource.ObjRuntmErrRes");
    }

    public HalcType getProp(String name)
        throws HalcExcep
    {
        name = HcString.tolowcase(name);
        int index = HcString.findstring(PropertyName, name);
        HalcType type = new HalcType();
        // Index -1, or any other value not matched here, falls past the switch to the HalcExcep
        // 438 below.
        switch(index)
        {
        case 0: // 'Address'
            type.type = 9;
            type.obj = getaddress();
            return type;

        case 1: // 'Application'
            type.type = 9;
            type.obj = getapplication();
            return type;

        case 2: // 'Class'
            type.type = 3;
            type.l = getclass();
            return type;

        case 3: // 'Name'
            type.type = 9;
            type.obj = getname();
            return type;

        case 4: // 'Parent'
            type.type = 32;
            type.obj = getparent();
            return type;

        case 5: // 'Session'
            type.type = 32;
            type.obj = getsession();
            return type;

        case 6: // 'Type'
            type.type = 9;
            type.obj = gettype();
            return type;
        }
        throw new HalcExcep(438, "AddressEntry Object", "runtime.resource.ObjRuntmErrRes");
    }

    public HalcType invokeM(String methodname, HalcType param)
        throws HalcExcep
    {
        throw new HalcExcep(438, "AddressEntry Object", "runtime.resource.ObjRuntmErrRes");
    }

    public HalcType invokeM(String methodname, HalcType param[])
        throws HalcExcep
    {
        throw new HalcExcep(438, "AddressEntry Object", "runtime.resource.ObjRuntmErrRes");
    }

    /**
     * The default property is the display name, so reading or assigning the object itself works on
     * _Name.
     */
    public HalcType getDeftProp()
        throws HalcExcep
    {
        HalcType type = new HalcType();
        type.type = 9;
        type.obj = _Name;
        return type;
    }

    public void setDeftProp(HalcType value)
        throws HalcExcep
    {
        _Name = PublicOpt.toString(value);
    }

    public boolean hasDefProp()
    {
        return true;
    }

    public Object getObject()
    {
        return this;
    }

    public void addRef(int n)
    {
        iRef += n;
    }

    /**
     * True only while the net count from addRef is positive; a negative sum counts as
     * unreferenced.
     */
    public boolean hasRef()
    {
        return iRef > 0;
    }

    /**
     * Releases nothing; all fields stay set.
     */
    public void destroy()
    {
    }

    /**
     * Returns null for every name; no methods are exposed.
     */
    public HalcType invokeMeth(String name, HalcType param)
        throws HalcExcep
    {
        return null;
    }

    public HalcType invokeMeth(String name, HalcType param[])
        throws HalcExcep
    {
        return null;
    }

    private String _Address;
    private String _Application;
    private int _Class;
    private String _Name;
    private Message _Parent;
    private Session _Session;
    private String _Type;
    int iRef;
}
