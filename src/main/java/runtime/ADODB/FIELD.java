package runtime.ADODB;

import ADOInterface.ADOException;
import ADOInterface.ADOField;

import java.util.Calendar;
import java.util.Date;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class FIELD implements HalcWrap
{
	private ADOField field;
	private byte trueType = 0;
	
	public FIELD()throws HalcExcep
	{
		throwExcep(new ADOException(177 ,"object.buildin.server"));
	}
	
	public FIELD(ADOField o)
	{
		field = o;
		gettype();
	}
	
	//properties
	//get ActualSize
    public int getActualSize()throws ADOException
    {
    	int sv = 0;
    	try{
    		sv= field.getActualSize();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set ActualSize
    public void setActualSize(int iv)throws ADOException
    {//read-only
    	throw new ADOException(3219 ,"ADODB.FIELD");
	}
	
	//get Attributes
    public int getAttributes()throws ADOException
    {
    	int sv = 0;
    	try{
    		sv= field.getAttributes();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set Attributes
    public void setAttributes(int iv)throws ADOException
    {
    	field.setAttributes(iv);
	}
	
	//get DefinedSize
    public int getDefinedSize()throws ADOException
    {
    	int sv = 0;
    	try{
    		sv= field.getDefinedSize();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set DefinedSize
    public void setDefinedSize(int iv)throws ADOException
    {
    	field.setDefinedSize(iv);
	}
	
    //get Name
    public String getName()throws ADOException
    {
    	String sv = null;
    	try{
    		sv= field.getName();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
	//set Name
    public void setName(String iv)throws ADOException
    {
    	field.setName(iv);
	}
	
    //get NumericScale
    public int getNumericScale()throws ADOException
    {
    	int sv = 0;
    	try{
    		sv= field.getNumericScale();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set NumericScale
    public void setNumericScale(int iv)throws ADOException
    {
    	field.setNumericScale(iv);
	}
	
    //get OriginalValue
    public Object getOriginalValue()throws ADOException
    {
    	Object sv = null;
    	try{
    		sv= field.getOriginalValue();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set OriginalValue
	public void setOriginalValue(String iv)throws ADOException
	{
		throw new ADOException(3218 ,"ADODB.FIELD");
	}
	
    //get Precision
    public int getPrecision()throws ADOException
    {
    	int sv = 0;
    	try{
    		sv= field.getPrecision();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set Precision
    public void setPrecision(int iv)throws ADOException
    {
    	field.setPrecision(iv);
	}
	
    //get Type
    public int getType()
    {
    	try{
    		return field.getType();
    	}catch(Exception e)
    	{
    	}
    	return 1;
    }
    //set Type
    public void setType(int iv)throws ADOException
    {
    	field.setType(iv);
    	gettype();
	}
	
    //get UnderlyingValue
    public Object getUnderlyingValue()throws ADOException
    {
    	Object sv = null;
    	try{
    		sv= field.getUnderlyingValue();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }
    //set UnderlyingValue
	public void setUnderlyingValue(String iv)throws ADOException
	{
		throw new ADOException(3251 ,"ADODB.FIELD");
	}
	
    //get Value
    public Object getValue()throws ADOException
    {
    	Object sv = null;
    	try{
    		sv= field.getValue();
    	}catch(ADOException e)
    	{
    		throw e;
    	}
    	return sv;
    }

	//set Value, numeric fields are checked before the value is stored
    public void setValue(Object iv)throws ADOException
    {
	    if(iv!=null)
	    try{
	    	switch(trueType)
	    	{
	    	case 3:
	    		iv = new Long(Math.round(Double.valueOf(iv.toString()).doubleValue())).toString();
	    		Integer.parseInt(iv.toString());
	    		break;
	    	case 4:
	    		iv = new Long(Math.round(Double.valueOf(iv.toString()).doubleValue())).toString();
	    		Long.parseLong(iv.toString());
	    		break;
	    	case 5:
	    		Float.valueOf(iv.toString()).floatValue();
	    		break;
	    	case 6:
	    	case 7:
	    		Double.valueOf(iv.toString()).doubleValue();
	    		break;
	    	}
	    }catch(NumberFormatException exc)
	    {//type mismatch
	    	throw new ADOException(13,null);
	    }
    	field.setValue(iv);
	}

	public void setProperties(PROPERTIES v)throws ADOException
	{
		throw new ADOException(3219 ,"ADODB.FIELD");
	}
	
	public void AppendChunk(Object ChunkBin)throws ADOException
	{
		field.AppendChunk(ChunkBin);
	}
	
	public Object GetChunk(int iv)throws ADOException
	{
		return field.GetChunk(iv);
	}
	
	public String getdbName()throws ADOException
	{
		return field.getdbName();
	}
	
	public String getSchemaName()throws ADOException
	{
		return field.getSchemaName();
	}
	
	public String getTableName()throws ADOException
	{
		return field.getTableName();
	}
	
	public PROPERTY Properties(int o)throws ADOException
	{
		return getProperties(this).Item(o);
	}
	
	public PROPERTY Properties(String o)throws ADOException
	{
		return getProperties(this).Item(o);
	}
	
	/**
	 * <p>
	 * get Properties interface
	 * </p>
	 * @param o FIELD
	 * @return PROPERTIES
	 */
	public PROPERTIES getProperties(FIELD o)throws ADOException
	{
		String data[] = new String[20];
		data[0] = getdbName();
		data[1] = getName();
		data[2] = getSchemaName();
		data[3] = getTableName();
		return new PROPERTIES(this,true,data);
	}
	
    public HalcType invokeMeth(String M,HalcType vbarg)throws HalcExcep
    {
    	return null;
	}
	
    public HalcType invokeMeth(String M,HalcType[] vbarg)throws HalcExcep
    {
    	return null;
	}
	
	private String sprop[] = {
		"ActualSize",
		"Attributes",
		"DefinedSize",
		"Name",
		"NumericScale",
		"OriginalValue",
		"Precision",
		"Type",
		"UnderlyingValue",
		"Value",
		"Properties"
	};
	
	private String smethod[] = {
		"AppendChunk",
		"GetChunk",
		"Properties"
	};
	
	public String[] getPropNames()
	{
		return new String[]{
			"ActualSize",
			"Attributes",
			"DefinedSize",
			"Name",
			"NumericScale",
			"OriginalValue",
			"Precision",
			"Type",
			"UnderlyingValue",
			"Value"
		};
	}
	
	public String[] getMethodNames()
	{
		return new String[]{
			"AppendChunk",
			"GetChunk"
		};
	}
	
	
	/**
     * Opt: com interface
     * set prop
     * @param name is prop name
     * @param v is HalcType
     * @exception HalcExcep
     * @return void
     */
	public void setProp(String name,HalcType v)throws HalcExcep
	{
		try{
			int id = -1;
			for(int i=0;i<sprop.length;i++)
		    	if(name.equalsIgnoreCase(sprop[i]))
		    	{
		    		id = i;
		    		break;
		    	}
			switch(id)
			{
				case 0:setActualSize(PublicOpt.toInt(v));return;//"ActualSize"
				case 1:setAttributes(PublicOpt.toInt(v));return;//"Attributes"
				case 2:setDefinedSize(PublicOpt.toInt(v));return;//"DefinedSize"
				case 3:setName(PublicOpt.toString(v));return;//"Name"
				case 4:setNumericScale(PublicOpt.toInt(v));return;//"NumericScale"
				case 5:setOriginalValue(PublicOpt.toString(v));return;//"OriginalValue"
				case 6:setPrecision(PublicOpt.toInt(v));return;//"Precision"
				case 7:setType(PublicOpt.toInt(v));return;//"Type"
				case 8:setUnderlyingValue(PublicOpt.toString(v));return;//"UnderlyingValue"
				case 9://"Value"
					setDeftProp(v);
					return;
				case 10:setProperties((PROPERTIES)v.obj);return;//"Properties"
				default:
					throw new ADOException(-2146827850,"ADODB.Field."+name);
			}
		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
	}
	
	/**
     * Opt: com interface
     * set prop(method), not supported
     * @param name is prop name
     * @param v is HalcType[]
     * @return void
     */
	public void setProp(String name,HalcType v[])
	{
	}
	
	
	/**
     * Opt: com interface
     * get prop(method)
     * @param name is prop name
     * @return HalcType
     * @exception HalcExcep
     */
	public HalcType getProp(String name)throws HalcExcep
	{
		try{
			int id = -1;
			for(int i=0;i<sprop.length;i++)
		    	if(name.equalsIgnoreCase(sprop[i]))
		    	{
		    		id = i;
		    		break;
		    	}
			switch(id)
			{
				case 0:return DataOpt.newHalcType(getActualSize());//"ActualSize"
				case 1:return DataOpt.newHalcType(getAttributes());//"Attributes"
				case 2:return DataOpt.newHalcType(getDefinedSize());//"DefinedSize"
				case 3:return DataOpt.newHalcType(getName());//"Name"
				case 4:return DataOpt.newHalcType(getNumericScale());//"NumericScale"
				case 5:return gethalValue(getOriginalValue());//"OriginalValue"
				case 6:return DataOpt.newHalcType(getPrecision());//"Precision"
				case 7:return DataOpt.newHalcType(getType());//"Type"
				case 8:return gethalValue(getUnderlyingValue());//"UnderlyingValue"
				case 9:return gethalValue(getValue());//"Value"
				case 10://"Properties"
					return DataOpt.newHalcType(getProperties(this));
				default:
					throw new ADOException(-2146827850,"ADODB.Field."+name);
			}
		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
		return null;
	}
	
	
	/**
     * Opt: com interface
     * invokeM
     * @param name is method name
     * @param arg is the argument
     * @return HalcType
     * @exception HalcExcep
     */
	public HalcType invokeM(String name,HalcType arg)throws HalcExcep
	{
		try{
			int id = -1;
			byte type = 0;
			if(arg!=null)type = PublicOpt.getTrueType(arg);
			for(int i=0;i<smethod.length;i++)
		    	if(name.equalsIgnoreCase(smethod[i]))
		    	{
		    		id = i;
		    		break;
		    	}
			switch(id)
			{
				//"AppendChunk", "GetChunk", "Properties"
				case 0://"AppendChunk"
					if(type==13)
					{
						AppendChunk(PublicOpt.toByteArray(arg));
						return null;
					}else
					{
						if(type==9)
						{
							AppendChunk(PublicOpt.toString(arg));
							return null;
						}else{
							throw new ADOException(3001,"ADODB.Field."+name);
						}
					}
				case 1:
					return gethalValue(GetChunk(PublicOpt.toInt(arg)));
				case 2:
					if(type==9)
						return DataOpt.newHalcType(Properties(PublicOpt.toString(arg)));
					else
						return DataOpt.newHalcType(Properties(PublicOpt.toInt(arg)));
				default:
					throw new ADOException(-2146827850,"ADODB.Field."+name);
			}
		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
		return null;
	}
	
	
	/**
     * Opt: com interface
     * invokeM
     * @param name is method name
     * @param v is all arg list
     * @return HalcType
     */
	public HalcType invokeM(String name,HalcType v[])
	{
		return null;
	}
	
	/**
     * Opt: com interface
     * hasDefProp()
     * @return boolean
     */
	public boolean hasDefProp(){return true;}
	
	/**
     * Opt: com interface
     * get def prop
     * @return HalcType
     * @exception HalcExcep
     */
	public HalcType getDeftProp()throws HalcExcep
   {
   		try{
   			return gethalValue(getValue());
   		}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
		return null;
   }
   
   	/**
     * Opt: com interface
     * set def prop
     * @param arg HalcType
     * @exception HalcExcep
     * @return void
     */
	public void setDeftProp(HalcType arg)throws HalcExcep
    {
    	try{
    		gettype();
	    	boolean isDate=false;
	    	if(trueType==8)isDate=true;
	    	byte type = PublicOpt.getTrueType(arg);
	    	if(type==11||type==0)
	    	{
	    		setValue(null);
	    		return;
	    	}else if(isDate&&(type==1||type==2||type==3||type==4||type==5||type==6||type==7))
	    	{
	    		setValue(new Double(PublicOpt.toDouble(arg)));
	    	}else if(type==8&&(trueType==1||trueType==2||trueType==3||trueType==4||trueType==5||trueType==6||trueType==7))
	    	{
	    		setValue(new Double(PublicOpt.toDouble(arg)));
	    	}else{
		    	String s1 = PublicOpt.toString(arg);
		    	//non-string booleans are stored as 0 / -1
	    		if(type!=9)
		    	if(s1.equalsIgnoreCase("false"))
		    	{
		    		s1= "0";
		    	}else if(s1.equalsIgnoreCase("true"))
		    	{
		    		s1= "-1";
		    	}
		    	setValue(s1);
	    	}
    	}catch(ADOException exc)
		{//throws new exception
			throwExcep(exc);
		}
    }
    
    /**
     * Opt: com interface
     * add ref cont
     * @param i check the var ref
     * @return void
     */
	public void addRef(int i){}

	/**
     * Opt: com interface
     * hasRef()
     * @return boolean
     */
    public boolean hasRef()
    {
    	return true;
	}
	
	/**
     * Opt: com interface
     */
	public void destroy()
	{
	}
	
	public String getTypeName()
	{
		return "Field";
	}
	
	/**
     * Opt: com interface
     * get Object
     * @return Object
     */
	public Object getObject()
	{
		return this;
	}
	
	private void print(String is)
	{
	}
	
	// halc converter
	public static Calendar calendar = Calendar.getInstance();
	/**
	 * Opt: com interface
	 * get halval as ole type
	 * @param obj value read from the field
	 * @return HalcType 
	 */
	private HalcType gethalValue(Object obj)throws ADOException
	{
		HalcType ht = new HalcType();
		ht.type = 0;
		if(obj==null&&field.isNullable()==0)
		{
			ht.obj = "";
			return ht;
		}else if(obj==null)
		{
			ht.type = 11;
			return ht;
		}
		
		if(trueType==9)
		{
			ht.obj = obj.toString();
		}else if(trueType==6||trueType==5||trueType==7)
		{
			try{
				ht.d = Double.valueOf(obj.toString()).doubleValue();
			}catch(Exception e)
			{
				ht.type = 11;
				return ht;
			}
		}else if(trueType==3||trueType==4||trueType==1)
		{
			try{
				ht.l = Long.valueOf(obj.toString()).longValue();
			}catch(Exception e)
			{
				ht.type = 11;
				return ht;
			}
		}else if(trueType==8)
		{
			synchronized(calendar)
			{
				calendar.setTime((Date)obj);
				int timezoneOffset = calendar.get (Calendar.ZONE_OFFSET) +
							calendar.get (Calendar.DST_OFFSET); 
				ht.l = ((Date)obj).getTime()+timezoneOffset;
			}
		}else{
			ht.obj = obj;
		}
		ht.type = trueType;
		return ht;
	}
	
	// maps an ADO field type to the runtime type code
	public static byte gettype(int type)
	{
		int i = 0;
		switch(type)
		{
			//string types
			case -10:
			case -9:
			case -8:
			case 8:
			case 72:
			case 129:
			case 130:
			case 200:
			case 201:
			case 202:
			case 203:
				i = 9;
				break;
			case 0://NULL
				i = 0;
				break;
			case 2:
			case 16:
			case 17:
			case 18:
			case 19:
			case 21:
				i = 3;
				break;
			case 3:
				i = 4;
				break;
			case 4:
				i = 5;
				break;
			case 5:
			case 20:
				i = 7;
				break;
			case 6:
				i = 6;
				break;
			//date types
			case 7:
			case 133:
			case 134:
			case 135:
				i = 8;
				break;
			case 11:
				i = 1;
				break;
			//binary types
			case 128:
			case 204:
			case 205:
				i = 14;
				break;
			default:
				i = 7;
				break;
		}
		return (byte)i;
	}
	
	private void gettype()
	{
		trueType = gettype(getType());
	}
	
	private void throwExcep(ADOException e)throws HalcExcep
	{
		HalcExcep exc = new HalcExcep(e.getErrorCode(),e.getSource(),null);
		exc.setMessage(e.getMessage());
		throw exc;
	}
	

}
