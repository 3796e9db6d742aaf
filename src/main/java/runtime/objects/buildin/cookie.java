/*
 * Adapts a servlet Cookie into the scripting runtime as an object with properties, a default value
 * and a collection of subkeys. The constructor picks one of two modes: if
 * DispatcherServlet.storeconfig is an HttpServletConfig, subkeys live in subkey; otherwise they
 * live in hash, parsed from a "k=v&k=v" value. The superclass keeps the URL-encoded name and
 * value, while Value keeps the plain text. Subkey writes either rebuild Value from hash or clear
 * it in servlet mode, where getDeftProp rebuilds the string on demand. Static helpers do the
 * encoding and the "%XX" and "%uXXXX" decoding used throughout.
 */
package runtime.objects.buildin;

import Dispatcher.DispatcherServlet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import servlet.http.HttpServletConfig;


import util.HcString;
import util.cookie.CookieShare;

public class cookie extends Cookie
implements HalcWrap,HalcCollection,CookieShare
{
	/**
	 * Subkey store for servlet mode; only one of subkey and hash is consulted, chosen by
	 * ourServletIF.
	 */
	private collection subkey=new collection();
	/**
	 * Subkey store for the other mode, kept in step with Value by each setItem variant.
	 */
	private OtherServletCollection hash=new OtherServletCollection(5);
	/**
	 * Plain, unencoded value shadowing the encoded one held by the superclass; getValue returns
	 * this.
	 */
	private String Value;
	private boolean ourServletIF=false;
	private boolean noname=false;//the cookie of an absent name; Servlet 3.x refuses an empty name
	public cookie(String s1,String s2)
	{
		// Name and value reach the superclass encoded by encode, so '.' also becomes %2E; an empty
		// name is replaced by the placeholder "noname" and the flag set next lets getName report
		// "".
		super(s1.length()==0?"noname":encode(s1),encode(s2));
		noname=s1.length()==0;
		Value=s2;
		if(DispatcherServlet.storeconfig instanceof HttpServletConfig)ourServletIF=true;
		// In servlet mode, or when the value has no '=', nothing is parsed and the cookie has no
		// subkeys.
		if(ourServletIF||Value.indexOf("=")==-1)//servlet模式或无子键
			return;
		StringTokenizer stringtokenizer=new StringTokenizer(Value,"&");
		while(stringtokenizer.hasMoreTokens())//若非Servlet域，则从cookie字符串获取子键
		try
		{
			String s4=stringtokenizer.nextToken();
			int ind=s4.indexOf("=");
			// Only tokens with a non-empty key are stored: "a=1&=x&b" yields just a→1, since "=x"
			// has '=' at 0 and "b" has none; a failing token is skipped without stopping the loop.
			if(ind>0)
			{
				String key=s4.substring(0,ind);
				String item=s4.substring(ind+1);
				hash.setItem(key,item);
			}
		}
		catch(Exception e){}
	}
	public cookie(String s1,String s2,boolean fromRequest)
	{
		super(s1,s2);//接收来自Cookie的原值，不用编码
		// A non-hex digit after '%' makes decodeUnit throw NumberFormatException, and the raw
		// request value is kept instead.
		try{Value=decodeUnit(s2);}catch(NumberFormatException e){Value=s2;}
		if(DispatcherServlet.storeconfig instanceof HttpServletConfig)ourServletIF=true;
		if(ourServletIF||Value.indexOf("=")==-1)
			return;
		StringTokenizer stringtokenizer=new StringTokenizer(Value,"&");
		while(stringtokenizer.hasMoreTokens())
		try
		{
			String s4=stringtokenizer.nextToken();
			int ind=s4.indexOf("=");
			if(ind>0)
			{
				String key=s4.substring(0,ind);
				String item=s4.substring(ind+1);
				hash.setItem(key,item);
			}
		}
		catch(Exception e){}
	}
	/**
	 * Positions start at 1, as newEnum and KeyAndValueGroup pass them; the stored key is decoded
	 * before returning.
	 */
	public String getItemKey(int i)
	{
		if(ourServletIF)return decodeUnit((String)subkey.getItemkey(i));
		else return decodeUnit((String)hash.getItemkey(i));
	}
	public int getItemCount()
	{
		if(ourServletIF)return subkey.getCount0();
		else return hash.getCount0();
	}
	public void setValue(String s2)
	{
		Value=s2;
		super.setValue(encode(s2));
		// A new value discards every subkey of the active store so the two never disagree.
		if(ourServletIF)subkey=new collection();
		else hash=new OtherServletCollection(5);
	}
	public String getValue(){return Value;}
	public String getName(){return noname?"":decodeUnit(super.getName());}
	public void setItem(int i,String s)throws HalcExcep
	{
		if(!ourServletIF)//hash模式
		{
			hash.setItem(i,encode(s));
			// Rebuilds Value as key=value pairs joined by '&' in the order AllKeys enumerates,
			// then drops the trailing '&'.
			String newv="";
			Enumeration e=hash.AllKeys();
			String key,value;
			while(e.hasMoreElements())//组合value
			{
				key=(String)e.nextElement();
				value=hash.getItem(key)+"";
				newv+=key+"="+value+"&";
			}
			if(newv.endsWith("&"))newv=newv.substring(0,newv.length()-1);
			Value=newv;
			return;
		}
		subkey.setItem(i,encode(s));//servlet模式
		Value="";//取消非编码value
	}
	public String getItem(int i)
	{ try{
		if(ourServletIF)return decodeUnit((String)subkey.getItem(i));
		else return decodeUnit((String)hash.getItem(i));}
		catch(Exception e){}
		return null;
	}
	public void setItem(String k,String s)
	{ try{
		if(!ourServletIF)//hash模式
		{
			// Key and value are stored encoded; getItem(String) encodes its argument the same way,
			// so the lookup matches.
			hash.setItem(encode(k),encode(s));
			String newv="";
			Enumeration e=hash.AllKeys();
			String key,value;
			while(e.hasMoreElements())//组合
			{
				key=(String)e.nextElement();
				value=hash.getItem(key)+"";
				newv+=key+"="+value+"&";
			}//如index=&apo=ddr&kkk=c
			if(newv.endsWith("&"))newv=newv.substring(0,newv.length()-1);
			Value=newv;
			return;
		}
		subkey.setItem(encode(k),encode(s));
		Value="";
	}catch(Exception e){}
	}
	public void encodeSetItem(String k,String s)//直接方式，不编码
	{ try{
		if(!ourServletIF)//hash模式
		{
			// Stores k and s as given, matching encodeGetItem and the keys parsed in the
			// constructor.
			hash.setItem(k,s);
			String newv="";
			Enumeration e=hash.AllKeys();
			String key,value;
			while(e.hasMoreElements())//组合value
			{
				key=(String)e.nextElement();
				value=hash.getItem(key)+"";
				newv+=key+"="+value+"&";
			}
			if(newv.endsWith("&"))newv=newv.substring(0,newv.length()-1);
			Value=newv;
			return;
		}
		subkey.setItem(k,s);
		Value="";
	}catch(Exception e){}
	}
	public String getItem(String k)//在cookie内部操作时必须使用decodeUnit
	{ try{
		// Any failure, including a missing key, ends in the catch and returns null.
		if(ourServletIF)return decodeUnit((String)subkey.getItem(encode(k)));
		else return decodeUnit((String)hash.getItem(encode(k)));}
		catch(Exception e){}
		return null;
	}
	public String encodeGetItem(String k)//直接方式，键不编码
	{ try{
		if(ourServletIF)return decodeUnit((String)subkey.getItem(k));
		else return decodeUnit((String)hash.getItem(k));}
		catch(Exception e){}
		return null;
	}
	public void setDefault(Object a)
	{
		// A store of the mode's own collection type replaces the subkeys wholesale; any other
		// argument is cast to String, becomes Value and empties the subkeys, being decoded first
		// only in servlet mode.
		if(ourServletIF)
		{
			if(a instanceof collection){subkey=(collection)a;}
			else
			{
				subkey=new collection();
				Value=decodeUnit((String)a);
			}
		}
		else
		{
			if(a instanceof OtherServletCollection){hash=(OtherServletCollection)a;}
			else
			{
				hash=new OtherServletCollection(5);
				Value=(String)a;
			}
		}
	}
	public Object getDefault()
	{
		// The subkey store is the default while it holds keys; otherwise the plain Value is.
		if(HasKeys())
		{
			if(ourServletIF)return subkey;
			else return hash;
		}
		else return Value;
	}
	public boolean hasDefProp(){return true;}
	public void setExpires(int n)
	{
		// In servlet mode n is passed through unchanged as the max age in seconds.
		if(ourServletIF)super.setMaxAge(n);
		else
		{
			// Subtracts 25568 from n, converts the rest from days to milliseconds, takes away the
			// current time and divides by 1000 for seconds; a result in the past is clamped to 0.
			long l=((n-25568)*1000L*3600*24-System.currentTimeMillis())/1000;
			if(l<0)l=0;//立即删除
			super.setMaxAge((int)l);
		}
	}
	public int getExpires()
	{
		return super.getMaxAge();
	}
	public boolean HasKeys()
	{
		if(ourServletIF)
		{
			if(subkey==null||subkey.getCount0()==0)return false;//subkey被关闭
			else return true;
		}
		if(hash==null||hash.getCount0()==0)return false;
		return true;
	}
	public String KeyAndValueGroup()//key=value&key=value
	{
		if(!ourServletIF)return Value;
		String ret="",middle="";
		if(subkey!=null)
		{
		// Keys in subkey are already encoded and are used raw; each value is decoded by
		// encodeGetItem and encoded again for output.
		for(int i=1;i<=subkey.getCount0();i++)
		{
			String ss=(String)subkey.getItemkey(i);
			ret+=middle+ss+"="+encode(encodeGetItem(ss));
			middle="&";
		}return ret;}
		return ret;
	}
	/**
	 * The switch cases in setProp and getProp index this array, so its order must not change;
	 * getPropNames exposes only a subset.
	 */
	private String [] propArray={"Count","Domain","Expires","HasKeys","Path","Secure","Value"};
	public String[] getPropNames()
	{
		return new String[]{
			"Domain","Expires","Path","Secure","Value"
		};
	}
	public String[] getMethodNames()
	{
		return new String[]{
		"HasKeys"
		};
	}
	public String getTypeName(){return "Empty";}
	public void setProp(String name,HalcType ht)throws HalcExcep
	{
		int ind=HcString.findstring(propArray,name);
		if(ind!=-1)
		{
			// Only indexes 1, 2, 4, 5 and 6 are writable; Count and HasKeys fall through and are
			// ignored.
			switch(ind){
				case 1:setDomain(PublicOpt.toString(ht));break;
				case 2:int n=PublicOpt.toInt(ht);if(n<0)throw new HalcExcep(
				65537,"Cookie Object","runtime.resource.ObjRuntmErrRes");
				setExpires(n);break;
				case 4:setPath(PublicOpt.toString(ht));break;
				// Any nonzero numeric value turns Secure on.
				case 5:setSecure(PublicOpt.toDouble(ht)==0?false:true);break;
				case 6:setValue(PublicOpt.toString(ht));break;
			}
		}
		else
		{
			try
			{
				// A numeric name addresses a subkey by position; a parse failure or any error
				// there retries with the name as a key.
				setItem(Integer.parseInt(name),PublicOpt.toString(ht));
			}
			catch(Exception e)
			{
				setItem(name,PublicOpt.toString(ht));
			}
		}
	}
	public void setProp(String s,HalcType [] ht)throws HalcExcep
	{
	}
	public HalcType getProp(String name)throws HalcExcep
	{
		int ind=HcString.findstring(propArray,name);
		HalcType ht=new HalcType();
		if(ind!=-1)
		{
			switch(ind){
				case 0:ht.type=3;
					// Count is read from whichever store the mode uses.
					if(ourServletIF)ht.l=subkey.getCount0();else ht.l=hash.getCount0();
					break;
				case 1:ht.type=9;ht.obj=getDomain();break;
				case 2:ht.type=8;
					// Expires is rebuilt from the max age with a different formula in each mode.
					if(ourServletIF)ht.l=(getExpires()-25569)*86400000L;
					else ht.l=System.currentTimeMillis()+getExpires()*1000L-86400000L;
					break;
				// Booleans are reported as -1 for true and 0 for false.
				case 3:ht.type=1;ht.l=(HasKeys()?-1:0);break;
				case 4:ht.type=9;ht.obj=getPath();break;
				case 5:ht.type=1;ht.l=(getSecure()?-1:0);break;
				case 6:ht.type=9;ht.obj=getValue();break;
			}
		}
		else
		{
			try
			{
				ht.obj=getItem(Integer.parseInt(name));
			}
			catch(Exception e)
			{
				ht.obj=getItem(name);
			}
			ht.type=9;
		}
		return ht;
	}
	public HalcType invokeM(String name,HalcType ht)throws HalcExcep
	{
		HalcType htRet=new HalcType();
		if(name.equalsIgnoreCase("getItem"))
		{
			htRet.type=9;
			byte b=PublicOpt.getTrueType(ht);
			// A type-32 argument holds a HalcWrap; its default property becomes the key and the
			// call repeats, and a null default raises error 438.
			if(b==32)
			{
				HalcType htd=((HalcWrap)ht.obj).getDeftProp();
				if(htd==null)throw new HalcExcep(438,null,null);
				else htRet=invokeM(name,htd);
			}
			else if(b!=9)
				htRet.obj=getItem(PublicOpt.toInt(ht));
			else htRet.obj=getItem(PublicOpt.toString(ht));
			return htRet;
		}
		else throw new HalcExcep(438,"Cookie Object","runtime.resource.ObjRuntmErrRes");
	}
	public HalcType invokeM(String name,HalcType[] ht)throws HalcExcep
	{
		HalcType htRet=new HalcType();
		// ht[0] is read before the name is checked, and setItem needs ht[1] as the value.
		byte b=PublicOpt.getTrueType(ht[0]);
		if(name.equalsIgnoreCase("setItem"))
		{
			if(b==32)
			{
				HalcType htd=((HalcWrap)ht[0].obj).getDeftProp();
				// The unwrapped key is written back into the caller's array before the recursive
				// call.
				ht[0]=htd;
				if(htd==null)throw new HalcExcep(438,null,null);
				else htRet=invokeM(name,ht);
			}
			else if(b!=9)setItem(PublicOpt.toInt(ht[0]),PublicOpt.toString(ht[1]));
			else setItem(PublicOpt.toString(ht[0]),PublicOpt.toString(ht[1]));
		}
		else throw new HalcExcep(438,"Cookie Object","runtime.resource.ObjRuntmErrRes");
		return htRet;
	}
	public HalcType getDeftProp()throws HalcExcep
	{
		HalcType rt=new HalcType();
		rt.type=9;
		// In servlet mode setItem empties Value, so the default string is rebuilt from the
		// still-encoded subkeys, with the final '&' removed.
		if(ourServletIF&&Value.equals("")&&HasKeys())//不是用getItem=等方式组成的子键
		{
			StringBuffer sb=new StringBuffer();
			String key=null;HalcType ht;
			HalcArray ha=subkey.newEnum();
			for(int i=0;i<ha.getCount();i++)
			{
				ht=ha.getNext();
				key=(String)ht.obj;
				sb.append(key);
				sb.append("=");
				sb.append(subkey.getItem(key));//subkey不可能有非String类型
				sb.append("&");
			}
			rt.obj=sb.toString();
			if(((String)rt.obj).endsWith("&"))
				rt.obj=((String)rt.obj).substring(0,((String)rt.obj).length()-1);
			return rt;
		}
		rt.obj=Value;return rt;
	}
	public void setDeftProp(HalcType ht)throws HalcExcep{}
	public Object getObject(){return this;}
	public void addRef(int i){}
	public boolean hasRef(){return false;}//不借助于GC
	public void destroy(){}
	public HalcType getItem(HalcType key)throws HalcExcep
	{
		HalcType ret=new HalcType();
		ret.type=9;
		byte b=PublicOpt.getTrueType(key);
		if(b==32)
		{
			HalcType ht=((HalcWrap)key.obj).getDeftProp();
			if(ht==null)throw new HalcExcep(438,null,null);
			else ret=getItem(ht);
		}
		else if(b!=9)
			ret.obj=getItem(PublicOpt.toInt(key));
		else ret.obj=getItem(PublicOpt.toString(key));
		// A missing subkey comes back as type 0 rather than a null String.
		if(ret.obj==null)ret.type=0;//Servlet与hash不同
		return ret;
	}
	public void setItem(HalcType key,HalcType newvalue)throws HalcExcep
	{		
		byte b=PublicOpt.getTrueType(key);
		if(b==32)
		{
			HalcType ret=((HalcWrap)key.obj).getDeftProp();
			if(ret==null)throw new HalcExcep(438,null,null);
			else setItem(ret,newvalue);
		}
		else if(b!=9)
			setItem(PublicOpt.toInt(key),PublicOpt.toString(newvalue));
		else setItem(PublicOpt.toString(key),PublicOpt.toString(newvalue));
	}
	public HalcArray newEnum()throws HalcExcep
	{
		int count;
		if(ourServletIF)
		{
			count=subkey.getCount0();
			if(count<1)return new HalcArray();
			HalcType[]halcs=new HalcType[count];
			for(int i=0;i<count;i++)
			{
				halcs[i]=new HalcType();
				halcs[i].type=9;
				// Enumerated keys are decoded, while the stores keep them encoded.
				halcs[i].obj=decodeUnit((String)subkey.getItemkey(i+1));
			}
			return new HalcArray(1,halcs,new int[]{count-1});
		}
		count=hash.getCount0();
		if(count<1)return new HalcArray();
		HalcType[]halcs=new HalcType[count];
		for(int i=0;i<count;i++)
		{
			halcs[i]=new HalcType();
			halcs[i].type=9;
			halcs[i].obj=decodeUnit((String)hash.getItemkey(i+1));
		}
			return new HalcArray(1,halcs,new int[]{count-1});
	}
	public HalcType getItem(HalcType[]keys)throws HalcExcep{return new HalcType();}
	public void setItem(HalcType[]keys,HalcType newvalue)throws HalcExcep
	{}
	public HalcType invokeMeth(String s,HalcType ht)throws HalcExcep{return null;}
	public HalcType invokeMeth(String s,HalcType[]ht)throws HalcExcep{return null;}
	/**
	 * Decodes '+' as a space, "%XX" as one byte and "%uXXXX" as two bytes, collecting bytes in
	 * pushbuffer; byte runs are decoded with charset and %u runs with UnicodeBig, and safebuffd
	 * records which kind the buffer holds.
	 */
	public static final String decodeUnit(String s1,String charset)
	{
		try
		{
			StringBuffer buffer=new StringBuffer();

			boolean safebuffd=false;
			StringBuffer pushbuffer=new StringBuffer();
			if(s1==null)return null;
			for(int i=0;i<s1.length();i++)
			{
				char c=s1.charAt(i);
				switch(c)
				{
				case '+':
				{
					if(safebuffd)
					{
						// Switching from a %u run to another kind flushes the pending pairs first
						// so the two encodings never mix in one buffer.
						buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
						safebuffd=false;
						pushbuffer=new StringBuffer();
					}
					pushbuffer.append(' ');break;
				}
				case '%':
				{
					try
					{
						if(s1.charAt(i+1)=='u')
						{
							if(!safebuffd){
								buffer.append(translateBuffer(pushbuffer,charset));
								pushbuffer=new StringBuffer();safebuffd=true;
							}
							// Each %u escape adds the high and low byte as two chars: "%u4E2D"
							// adds 0x4E and 0x2D, which UnicodeBig later joins into U+4E2D.
							pushbuffer.append((char)Integer.parseInt(s1.substring(i+2,i+4),16));
							pushbuffer.append((char)Integer.parseInt(s1.substring(i+4,i+6),16));
							i+=5;
						}
						else
						{
							if(safebuffd)
							{
								buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
								safebuffd=false;
								pushbuffer=new StringBuffer();
							}
							// One char per escaped byte, so "%C3%A9" with charset UTF-8 gives
							// 0xC3, 0xA9 and decodes to é.
							pushbuffer.append((char)Integer.parseInt(s1.substring(i+1,i+3),16));
							i+=2;
						}
					}
					catch(StringIndexOutOfBoundsException e){
						if(safebuffd)
						{
							buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
						}
						else{
							buffer.append(translateBuffer(pushbuffer,charset));
						}
					}
					break;
				}
				default:{
					if(safebuffd)
					{
						buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
						safebuffd=false;
						pushbuffer=new StringBuffer();
					}
					pushbuffer.append(c);break;
				}
				}
			}
			if(safebuffd)buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
			else buffer.append(translateBuffer(pushbuffer,charset));
			return buffer.toString();
		}catch(UnsupportedEncodingException ex){return null;}
	}
	/**
	 * Same decoding as the two-argument form, but ordinary byte runs are decoded with the platform
	 * default charset through new String(byte[]).
	 */
	public static final String decodeUnit(String s1)
	{
		try
		{
			StringBuffer buffer=new StringBuffer();

			boolean safebuffd=false;
			StringBuffer pushbuffer=new StringBuffer();
			if(s1==null)return null;
			for(int i=0;i<s1.length();i++)
			{
				char c=s1.charAt(i);
				switch(c)
				{
				case '+':
				{
					if(safebuffd)
					{
						buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
						safebuffd=false;
						pushbuffer=new StringBuffer();
					}
					pushbuffer.append(' ');break;
				}
				case '%':
				{
					try
					{
						if(s1.charAt(i+1)=='u')
						{
							if(!safebuffd){
								buffer.append(new String(pushbuffer.toString().getBytes("ISO-8859-1")));
								pushbuffer=new StringBuffer();safebuffd=true;
								
							}
							pushbuffer.append((char)Integer.parseInt(s1.substring(i+2,i+4),16));
							pushbuffer.append((char)Integer.parseInt(s1.substring(i+4,i+6),16));
							i+=5;
						}
						else
						{
							if(safebuffd)
							{
								buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
								safebuffd=false;
								pushbuffer=new StringBuffer();
							}
							pushbuffer.append((char)Integer.parseInt(s1.substring(i+1,i+3),16));
							i+=2;
						}
					}
					catch(StringIndexOutOfBoundsException e){
						if(safebuffd)
						{
							buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
						}
						else{
							buffer.append(new String(pushbuffer.toString().getBytes("ISO-8859-1")));
						}
						// A truncated escape flushes what came before and keeps the '%' as a
						// literal: "5%4" fails on substring, flushes "5", pushes '%', then appends
						// '4' to give "5%4".
						safebuffd=false;
						pushbuffer=new StringBuffer();
						pushbuffer.append(c);
					}
					break;
				}
				default:{
					if(safebuffd)
					{
						buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
						safebuffd=false;
						pushbuffer=new StringBuffer();
					}
					pushbuffer.append(c);break;
				}
				}
			}
			// Whatever remains is flushed with the encoding of its run.
			if(safebuffd)
			buffer.append(translateBuffer(pushbuffer,"UnicodeBig"));
			else
			buffer.append(new String(pushbuffer.toString().getBytes("ISO-8859-1")));
			
			return buffer.toString();
		}catch(UnsupportedEncodingException ex){return null;}
	}
	private static String translateBuffer(StringBuffer buffer,String charset)throws UnsupportedEncodingException
	{
		// Every char is expected to be at most 0xFF, so ISO-8859-1 turns each into exactly one
		// byte before charset decodes them.
		return new String(buffer.toString().getBytes("ISO-8859-1"),charset);
	}
	private int hexit(char c)
	{
	if (c >= '0' && c <= '9')return c-'0';
        if (c >= 'a' && c <= 'f')return c-'a'+10;
        if (c >= 'A' && c <= 'F')return c-'A'+10;
        return 0;
	}
	public static String encode(String s)
	{
		// URLEncoder leaves '.' alone, so it is escaped afterwards: "a.b c" becomes "a%2Eb+c".
		return replace(URLEncoder.encode(s),".","%2E");
	}
	public static String encode(String s,String mime,boolean plus)
	{
		try{
	if(s==null)return null;
	StringBuffer sb=new StringBuffer();
	for(int j=0;j<s.length();j++)
	{	byte[]b=null;
		char ch=s.charAt(j);
		// Letters, digits and -_.!*'() pass through unchanged.
		if((ch>='A'&&ch<='Z')||(ch>='a'&&ch<='z')||(ch>='0'&&ch<='9')
		||((ch=='-'||ch=='_'||ch=='.'||ch=='!'||ch=='*'||ch=='\''||ch=='('||ch==')')))
			sb.append(ch);
		else if(ch==' ')
		{
			if(plus)sb.append('+');else sb.append("%20");
		}
		else
		{
			String s1=new Character(ch).toString();
			if(mime!=null)
			{
				// Other characters are turned into bytes with the charset named by mime.
				b=s1.getBytes(mime);
			}
			for(int i=0;i<b.length;i++)
			{
				// Bytes are widened to 0–255; ASCII letters stay literal and the rest become
				// two-digit uppercase hex, so é in UTF-8 gives "%C3%A9".
				int r=b[i];if(r<0)r+=256;
				
				if(r>=65&&r<=90||r>=97&&r<=122)
					sb.append((char)r);
				else{
				String s2=Integer.toHexString(r);
				if(s2.length()==1)s2='0'+s2;
				sb.append('%');sb.append(s2.toUpperCase());//大写
				}
			}
		}
	}
	return sb.toString();
	}catch(UnsupportedEncodingException e){return null;}
	}
	public static String replace(String source,String a,String b)
	{
		StringBuffer buffer=new StringBuffer();
		// Replaces non-overlapping matches from left to right: replace("a.b.", ".", "%2E") gives
		// "a%2Eb%2E".
		int m=-1,k=0,a1=a.length(),d=source.length();
		m=source.indexOf(a);
		while(m!=-1)
		{
			buffer.append(source.substring(k,m));
			buffer.append(b);
			k=m+a1;
			// A match ending at the last character stops the scan, and the tail check below then
			// adds nothing.
			if(k>=d)break;
			m=source.indexOf(a,k);
		}
		if(k<d)
			buffer.append(source.substring(k));
		return buffer.toString();
	}
}
