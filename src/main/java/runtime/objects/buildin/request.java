/*
 * Adapts one servlet request to the script runtime as a request object whose client certificates,
 * cookies, form, query string and server variables are keyed collections, plus a body byte count
 * and a raw body reader. The constructor reads the content length and fills server variables and
 * cookies at once, while form and query string stay empty until fillform and fillquerystring are
 * called; reinit rebinds the same instance to another request and clears its collections. Script
 * access arrives through getProp, invokeM, the getters taking a HalcType index and getItem; the
 * indexed paths end in the typed lookup methods, which answer a missing entry with an empty value
 * object rather than null. Query-string and form text is percent-decoded by decodeUnit with the
 * charset held in requestencoding, which both fill methods set from
 * response.getCurrentJavaCodePage before decoding anything.
 */
package runtime.objects.buildin;

import Dispatcher.DispatcherServlet;

import halc.com.RequestInterface;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import servlet.http.AspServletResponse;
import servlet.http.HttpServletConfig;

import util.HalcHashtable;
import util.HalcVector;
import util.HcString;
import util.cookie.CookieShare;

public class request implements HalcWrap, HalcCollection, RequestInterface
{  
	/**
	 * Each collection field below is created in the constructor, cleared by reinit, or replaced
	 * outright by its setter; the setters taking a HalcType cast its obj to collection, so any
	 * other object there throws ClassCastException.
	 */
	private collection clientCertificates;
	private collection cookies;
	private collection form;
	/**
	 * Raw, undecoded query string as last read by fillquerystring or stored by setQueryString;
	 * setQueryString changes only this field and rebuilds neither query collection.
	 */
	private String querystring = null;
	/**
	 * Keyed by decoded name but holding the raw value text, which querystring(...) decodes again
	 * on each read.
	 */
	private collection queryString;
	/**
	 * Holds decoded names with decoded values, built by splititem, and is the collection handed
	 * out for the QueryString property.
	 */
	private collection qscollection;
	private collection serverVariables;
	/**
	 * Request body length from getContentLength, with the servlet's -1 for an unknown length
	 * stored as 0; fillform only runs, and BinaryRead only reads, when it is above zero.
	 */
	private int totalbytes = 0;
	private HttpServletRequest req;
	private HttpServletResponse res;
	/**
	 * Set only through setResponse; cookies(Object) dereferences it whenever the dispatcher's
	 * stored config is not an HttpServletConfig, so setResponse must run before such a lookup.
	 */
	private response Response;
	/**
	 * Charset name passed to decodeUnit by splititem, changeEncode and the fill methods; it starts
	 * as ISO-8859-1 and is overwritten by fillform and fillquerystring before they decode.
	 */
	private String		requestencoding="ISO-8859-1";
	/**
	 * Replaced by a new server built on the current request each time getPathTranslated runs.
	 */
	public server svr = null;
	public void setResponse(response r)
	{
		this.Response = r;
	}
	/**
	 * The content length is read before anything else, and server variables are filled before
	 * cookies; a failure while reading cookies leaves the cookie collection as far as it got, and
	 * construction still completes.
	 */
	public request(HttpServletRequest request, HttpServletResponse response)
	{
		this.req = request;
		res = response;
		totalbytes = req.getContentLength();
		// Treating the unknown length -1 as 0 lets BinaryRead clamp a request to 0 bytes instead
		// of allocating an array of length -1.
		if(totalbytes == -1)	totalbytes = 0;
		clientCertificates = new collection();
		fillclientcertificate();
		cookies = new collection();
		form = new collection();
		queryString = new collection();
		qscollection = new collection();
		serverVariables = new collection();
		fillservervar();
		clientCertificates.setTypeName("IRequestDictionary");
		queryString.setTypeName("IRequestDictionary");
		qscollection.setTypeName("IRequestDictionary");
		serverVariables.setTypeName("IRequestDictionary");
		form.setTypeName("IRequestDictionary");
		cookies.setTypeName("IRequestDictionary");
		try
		{
			this.fillcookie();
		}
		catch (Exception err) {}
	}

	/**
	 * Keeps each collection object but empties it with reinit; a field left null by a setter
	 * raises NullPointerException, which is caught and answered with a fresh collection. Only
	 * server variables are refilled here; form and query string stay empty until their fill
	 * methods run again, and cookies until a cookie read or fillcookie reloads them.
	 */
	void reinit(HttpServletRequest request,
							 HttpServletResponse response)
	{
		this.req = request;
		res = response;
		totalbytes = req.getContentLength();
		if(totalbytes == -1)	totalbytes = 0;
		try
		{
			clientCertificates.reinit();
		}
		catch (NullPointerException err)
		{
			clientCertificates = new collection();
		}
		try
		{
			cookies.reinit();
		}
		catch (NullPointerException err)
		{
			cookies = new collection();
		}
		try
		{
			form.reinit();
		}
		catch (NullPointerException err)
		{
			form = new collection();
		}
		try
		{
			queryString.reinit();
		}
		catch (NullPointerException err)
		{
			queryString = new collection();
		}
		try
		{
			qscollection.reinit();
		}
		catch (NullPointerException err)
		{
			qscollection = new collection();
		}
		try
		{   
			serverVariables.reinit();
		}
		catch (NullPointerException err)
		{
			serverVariables = new collection();
		}
		fillservervar();
	}

	public String getTypeName()
	{
		return "IRequest";
	}

	/**
	 * Has an empty body, so clientCertificates starts empty and gets entries only through the
	 * clientcertificate setters or setClientCertificate.
	 */
	private void fillclientcertificate()
	{
	}

	public void setClientCertificate(collection value)
	{
		clientCertificates = value;
	}

	public void setClientCertificate(HalcType type) throws HalcExcep
	{
		clientCertificates = (collection)type.obj;
	}
	public String getRealPath(String realpath)
	{
		return req.getRealPath(realpath);
	}
	public String getRequestURI()
	{
		return this.req.getRequestURI();
	}
	/**
	 * Takes the first non-null of the SCRIPT_NAME request header, the path info and the request
	 * URI; null only when no request is bound.
	 */
	public String getScriptName()
	{
		if(this.req==null) return(null);
		String script_name = this.req.getHeader("SCRIPT_NAME");
		if(script_name==null)
			script_name = this.req.getPathInfo();
		if(script_name==null)
			script_name = this.req.getRequestURI();
		return(script_name);
	}
	/**
	 * Resolves the server host name from the request through InetAddress, which may query DNS, and
	 * returns its textual IP; an unknown host yields null instead of the declared exception.
	 */
	public String getLocalAddr()
	throws UnknownHostException
	{
		try
		{
			if(this.req==null) return(null);
			InetAddress netadd = InetAddress.getByName(this.req.getServerName());
			String local_addr = netadd.getHostAddress();
			if(local_addr==null) return(null);
			else return(local_addr);
		}
		catch(UnknownHostException e)
		{
		  return(null);
		}
	}
	/**
	 * Maps the request URI to a file-system path through a new server object, which also replaces
	 * svr; any failure inside the mapping is swallowed and gives null.
	 */
	public String getPathTranslated()
	{
		String	path = null;
		if(this.req==null) return(path);
		String sn = getRequestURI();
		if(sn==null) return(null);
		try
		{
			svr = new server(this.req);
			path = svr.MapPath(sn);
		}
		catch(Exception e)
		{
		}
		return(path);
	}
	/**
	 * Every collection lookup follows this pattern: a missing entry comes back as an empty
	 * multivalues, not null, so script code can read its value without a null check.
	 */
	public Object clientcertificate(int index) throws HalcExcep
	{
		Object result = clientCertificates.getItem(index);
		if (result == null)
			return new multivalues(null);
		else
			return result;
	}

	public Object clientcertificate(Object key) throws HalcExcep
	{
		Object result = clientCertificates.getItem(key);
		if (result == null)
			return new multivalues(null);
		else
			return result;
	}

	/**
	 * Stores the text as a single-value multivalues, replacing any entry at that position or key.
	 */
	public void clientcertificate(int index, String value) throws HalcExcep
	{
		clientCertificates.setItem(index, new multivalues(value));
	}

	public void clientcertificate(String key, String value) throws HalcExcep
	{
		clientCertificates.setItem(key, new multivalues(value));
	}
//at run time fill a collection to give request back		

	private void  runtimefillcookie() throws HalcExcep
	{
		// Reads cookies afresh on each call: with an AspServletResponse the response's cookie list
		// is used instead of the request's, so cookies set during this request are visible. Each
		// becomes a cookie keyed by name, so a later cookie with the same name replaces an earlier
		// one, and CookieShare sub-items are copied with setItem, whereas fillcookie uses
		// encodeSetItem.
		cookie authcookie = null;
		Cookie[] Requestcookie = null;
		try
		{
			if(!(this.res instanceof AspServletResponse))
				Requestcookie = req.getCookies();
			else
			{
				Requestcookie = ((AspServletResponse)this.res).getCookies();
			}
			if(Requestcookie != null)
			{
				for (int i = 0; i < Requestcookie.length; ++i)
				{
					cookie authcookieshare = new cookie(Requestcookie[i].getName(), Requestcookie[i].getValue(),true);
					if(Requestcookie[i] instanceof CookieShare)
					{
						// CookieShare items are numbered from 1, so the loop runs from 1 through
						// getItemCount inclusive.
						for(int j=1;j<=((CookieShare)Requestcookie[i]).getItemCount();j++)
							authcookieshare.setItem(((CookieShare)Requestcookie[i]).getItemKey(j),((CookieShare)Requestcookie[i]).getItem(j));
						authcookieshare.setExpires(((CookieShare)Requestcookie[i]).getExpires());
					}
					cookies.setItem(authcookieshare.getName(), authcookieshare);
				}
			}
		}
		catch (Exception err)
		{
		}
	}
	// fills the cookie collection from the request with encoded cookie items
	private void fillcookie() throws HalcExcep
    {
		// Runs at construction and from the cookie setters when the collection is empty; it reads
		// the request's own cookies, never the response's, and any failure stops the copy
		// silently.
		cookie authcookie = null;
		Cookie[] Requestcookie = null;
		try
		{
			Requestcookie = req.getCookies();
			if(Requestcookie != null)
			{
				for (int i = 0; i < Requestcookie.length; ++i)
				{
					cookie authcookieshare = new cookie(Requestcookie[i].getName(), Requestcookie[i].getValue(),true);
					if(Requestcookie[i] instanceof CookieShare)
					{
						for(int j=1;j<=((CookieShare)Requestcookie[i]).getItemCount();j++)
							authcookieshare.encodeSetItem(((CookieShare)Requestcookie[i]).getItemKey(j),((CookieShare)Requestcookie[i]).getItem(j));
						authcookieshare.setExpires(((CookieShare)Requestcookie[i]).getExpires());
					}
					cookies.setItem(authcookieshare.getName(), authcookieshare);
				}
			}
	   }
	   catch (Exception err)
	   {
	   }
	}

	/**
	 * Refreshes from the current cookies before indexing, so a cookie's position can shift as
	 * cookies are added to the response; a missing one comes back as a cookie with empty name and
	 * value.
	 */
	public Object cookies(int index) throws HalcExcep
	{
		runtimefillcookie();
		Object result = cookies.getItem(index);
		if (result == null)
			return new cookie("", "");
		else
			return result;
	}

	public Object cookies(Object key) throws HalcExcep
	{
		//cookies(Object key) is an in or out operation.
		//cookies(int index) is a out operation;
		if(!(DispatcherServlet.storeconfig instanceof HttpServletConfig))
		{
			Object obj = null;
			collection coll = null;
			Cookie ck;
			obj=Response.getCookies().obj;
			if(obj!=null) {
				coll=(collection)obj;
				ck=(Cookie)coll.getItem(key);
				if(ck!=null)
					return(new cookie(ck.getName(),ck.getValue()));//return a new cookie.
			}
		}
		runtimefillcookie();
	
		Object result = cookies.getItem(key);
		if (result == null)
			return (new cookie("", ""));
		else
			return result;
	}

    /**
     * Changes the value of an existing cookie only; a missing index is ignored and nothing is
     * added. The collection is loaded from the request first when empty, so the change lands on
     * the request's cookie.
     */
    public void cookies(int whichindex, String value) throws HalcExcep
	{
		 if (cookies.getCount0() == 0)
	     {
			 fillcookie();
		 }
		 Object result = cookies.getItem(whichindex);
		 if (result != null)
		 	((cookie) result).setValue(value);
	}

	/**
	 * Same as the indexed form but by name; an unknown name is ignored.
	 */
	public void cookies(String key, String value) throws HalcExcep
	{
    	if (cookies.getCount0() == 0)
        {
        	fillcookie();
    	}
        Object result = cookies.getItem(key);
    	if (result != null)
        	((cookie) result).setValue(value);
	}

	/**
	 * Returns the shared cookies collection after a refresh, so getProp and getCookies hand out
	 * the live collection rather than a copy.
	 */
	public collection getCook() throws HalcExcep
	{
		runtimefillcookie();
		return cookies;
	}

	public void setCookies(collection value)
	{
		cookies = value;
	}

	public void setCookies(HalcType type) throws HalcExcep
	{
		cookies = (collection)type.obj;
	}

	/**
	 * Fills the form from body parameters only when the request declared a body. The character
	 * encoding is set before getParameterNames because the servlet container decodes parameters
	 * with the encoding in force when it first parses them.
	 */
	public void fillform()
	{
		if (totalbytes > 0)
		{
			// Any failure, such as an unsupported encoding name, ends filling and keeps whatever
			// keys were already stored.
			try
			{
				String key;
				requestencoding = response.getCurrentJavaCodePage();
				req.setCharacterEncoding(requestencoding);
				Enumeration enum_ = req.getParameterNames();
				String[] values = null;
				// Decodes each query-string pair's name with the same charset so it can be
				// compared with the decoded parameter names; a pair without '=' yields its whole
				// text as a name.
				String[] queryNames = req.getQueryString() == null ? new String[0] : req.getQueryString().split("&");
				for (int i = 0; i < queryNames.length; i++)
					queryNames[i] = decodeUnit(queryNames[i].split("=")[0], requestencoding);
				if (enum_ != null)
					while (enum_.hasMoreElements())
					{
						multivalues valuestemp = new multivalues(null);
						key = (String) enum_.nextElement();
						values = req.getParameterValues(key);
						// the container lists the query string's values first; they are not the form's
						int inquery = 0;
						// Counts how often the key occurs in the query string; for example query
						// "a=1" with body "a=2&a=3" gives values [1, 2, 3] and inquery 1, so the
						// form receives [2, 3].
						for (int i = 0; i < queryNames.length; i++)
							if (queryNames[i].equals(key))
								inquery++;
						// A key whose values all came from the query string, such as query "b=1"
						// with no b in the body, is left out of the form.
						if (values != null && inquery >= values.length)
							continue;
						if (values != null)
							values = java.util.Arrays.copyOfRange(values, inquery, values.length);
						if (values != null)
							valuestemp = new multivalues(values);
						form.setRequestEncoding(requestencoding);
						form.setItem(key, valuestemp);
					}
			}
			catch(Exception err)
			{
			}
	    }
	}

	public Object form(int index) throws HalcExcep
	{
		Object result = form.getItem(index);
		if (result == null)
			return new multivalues(null);
		else
			return result;
	}

	public Object form(Object key) throws HalcExcep
	{
		Object result = form.getItem(key);
		if (result == null)
			return new multivalues(null);
		else
			return result;
	}

	/**
	 * Form setters wrap the text as a one-value multivalues and overwrite the entry.
	 */
	public void form(int index, String value) throws HalcExcep
	{
       multivalues values = new multivalues(value);
       form.setItem(index, values);
	}

	public void form(String key, String value) throws HalcExcep
	{
        multivalues values = new multivalues(value);
        form.setItem(key, values);
	}

	public void setForm(collection value)
	{
	    form = value;
	}

	public void setForm(HalcType type) throws HalcExcep
	{
		form = (collection)type.obj;
	}

	//splits a query string like a=1&a=2&b=3 into keys and their value or values
	private HalcHashtable splititem(String str,String part)
	{
		// Pieces are cut at each occurrence of part and the next piece starts one character later,
		// so part is treated as one character long. Each piece splits at its first '='; a piece
		// with no '=' is dropped. A key's first value is stored as a String and later ones turn it
		// into a growing String[], e.g. "a=1&a=2&b" gives a mapped to ["1","2"] and no b.
		int   lastindex=0; 
		int   index=0;
		HalcHashtable  hash = new HalcHashtable();
		HalcVector mylist = new HalcVector(5);
		index=str.indexOf(part,lastindex);
		while(index!=-1)
		{
			mylist.addElement((Object)str.substring(lastindex,index));
			lastindex=index+1;
			index=str.indexOf(part,lastindex);
		}
		mylist.addElement((Object)str.substring(lastindex));
		int SplitLeight=mylist.size();
		for(int j=0;j<SplitLeight;j++) 
		{	
			String temp = (String)mylist.elementAt(j);
			String key = "";
			String value = "";
			int equalindex= temp.indexOf("=");
			if(equalindex!=-1)
			{
				key=temp.substring(0,equalindex);
				String originalkey=key;
				value=temp.substring(equalindex+1);;
				// Keys in the returned hash stay raw, while qscollection receives the decoded key
				// and decoded values; for a repeated key its entry is rewritten each time with the
				// whole array so far.
				if (hash.size()==0||(hash.size()!=0&&!hash.containsKey(key)))
				{
					hash.put(key,value);
					try
					{
						qscollection.setItem(this.decodeUnit(originalkey,requestencoding),new multivalues((String)changeEncode(value)));
					}
					catch(Exception e) {}
				}
				else
				{
					Object singlevalues = hash.get(key);
					if(singlevalues!=null)
					{
						String [] mutivalues;
						if (!(singlevalues instanceof String))
						{
							// Java arrays cannot grow, so the values are copied into an array one
							// longer and the new value goes last.
							int length=((String[])singlevalues).length;
							mutivalues=new String[length+1];
							for(int i=0;i<length;i++)
								mutivalues[i]=((String[])singlevalues)[i];
							mutivalues[length]=value;
							hash.put(key,mutivalues);
						}
						else
						{
							mutivalues=new String[2];
							mutivalues[0]=(String)singlevalues;
							mutivalues[1]=value;
							hash.put(key,mutivalues);
						}
						try
						{
							qscollection.setItem(this.decodeUnit(originalkey,requestencoding),new multivalues((String[])changeEncode(mutivalues)));
						}
						catch(Exception e) {}
					}
				}
			}
		}
		return hash;
	}

	/**
	 * Decodes in two modes: ordinary bytes, from plain characters, %XX escapes and '+' as a space,
	 * gather in buf as chars 0 to 255 and are decoded with encoding, while each %uXXXX escape adds
	 * its high then low byte and such runs are decoded through the UnicodeBig charset. Whenever
	 * the mode switches, buf is flushed first so each run meets its own charset; with ISO-8859-1,
	 * "a%41%u4E2D" yields "aA" followed by U+4E2D. Null input, or an unsupported encoding, gives
	 * null.
	 */
	private static String decodeUnit (String str,String encoding)
	{
		try
		{
			StringBuffer result = new StringBuffer ();
			StringBuffer buf = new StringBuffer ();
			boolean	is_y = false;
			if(str==null) return(null);
			for(int i=0; i<str.length (); i++)
			{
				char ch = str.charAt (i);
				switch (ch)
				{
					case '+':
						if (is_y)
						{
							result = result.append(translateBuffer(buf,"UnicodeBig"));
							is_y = false;
							buf = new StringBuffer();
						}
						buf.append(' ');
						break;
					case '%':
						try
						{
							if (str.charAt (i + 1) == 'u')
							{
								if (!is_y)
								{
									result = result.append(translateBuffer(buf,encoding));
									is_y = true;
									buf = new StringBuffer ();
								}
								buf.append(
								(char) Integer.parseInt (str.substring (i + 2, i + 4),
								16));
								buf.append(
								(char) Integer.parseInt (str.substring (i + 4, i + 6),
								16));
								// Skips 'u' and four hex digits; with the loop's own increment the
								// scan resumes after the six-character escape.
								i += 5;
							}
							else
							{
								if (is_y)
								{
									result = result.append(translateBuffer(buf,"UnicodeBig"));
									is_y = false;
									buf = new StringBuffer();
								}
								buf.append(
								(char) Integer.parseInt (str.substring (i + 1, i + 3),
								16));
								// Skips the two hex digits of a %XX escape.
								i += 2;
							}
						}
						catch (RuntimeException e)
						{
							// A '%' without valid hex digits after it, including one at the end of
							// the string, is kept as a literal '%' in the ordinary-byte run; the
							// RuntimeException catch covers both a bad digit and a short string.
							if (is_y)
							{
								result = result.append(translateBuffer(buf,"UnicodeBig"));
								is_y = false;
								buf = new StringBuffer();
							}
							buf.append(ch);
						}
						break;
					default:
						if (is_y)
						{
							result = result.append(translateBuffer(buf,"UnicodeBig"));
							is_y = false;
							buf = new StringBuffer();
						}
						buf.append(ch);
						break;
				}
			}
			// Flushes the final run with the charset of the mode it was left in.
			if(is_y)	result = result.append(translateBuffer(buf,"UnicodeBig"));
			else result = result.append(translateBuffer(buf,encoding));
			return result.toString ();
		}
		catch(UnsupportedEncodingException e)
		{
			return(null);
		}
	}
	/**
	 * Same scanner without a caller-chosen charset: each run is turned into bytes with UnicodeBig
	 * or ISO-8859-1 and rebuilt with the platform default charset. Only
	 * StringIndexOutOfBoundsException is caught, so a truncated escape flushes buf without keeping
	 * the '%', and a non-hex digit propagates NumberFormatException to the caller.
	 */
	private static String decodeUnit (String str)
	{
		try
		{
			StringBuffer result = new StringBuffer ();
			StringBuffer buf = new StringBuffer ();
			boolean	is_y = false;
			if(str==null) return(null);
			for(int i=0; i<str.length (); i++)
			{
				char ch = str.charAt (i);
				switch (ch)
				{
					case '+':
						if (is_y)
						{
							result = result.append(new String(buf.toString().getBytes("UnicodeBig")));
							is_y = false;
							buf = new StringBuffer();
						}
						buf.append(' ');
						break;
					case '%':
						try
						{
							if (str.charAt (i + 1) == 'u')
							{
								if (!is_y)
								{
									result = result.append(new String(buf.toString().getBytes("ISO-8859-1")));
									is_y = true;
									buf = new StringBuffer ();
								}
								buf.append(
								(char) Integer.parseInt (str.substring (i + 2, i + 4),
								16));
								buf.append(
								(char) Integer.parseInt (str.substring (i + 4, i + 6),
								16));
								i += 5;
							}
							else
							{
								if (is_y)
								{
									result = result.append(new String(buf.toString().getBytes("UnicodeBig")));
									is_y = false;
									buf = new StringBuffer();
								}
								buf.append(
								(char) Integer.parseInt (str.substring (i + 1, i + 3),
								16));
								i += 2;
							}
						}
						catch (StringIndexOutOfBoundsException e)
						{
							if(is_y)	result = result.append(new String(buf.toString().getBytes("UnicodeBig")));
							else
							{
								result = result.append(new String(buf.toString().getBytes("ISO-8859-1")));
							}
						}
						break;
					default:
						if (is_y)
						{
							result = result.append(new String(buf.toString().getBytes("UnicodeBig")));
							is_y = false;
							buf = new StringBuffer();
						}
						buf.append(ch);
						break;
				}
			}
			if(is_y)	result = result.append(new String(buf.toString().getBytes("UnicodeBig")));
			else
			{
				result = result.append(new String(buf.toString().getBytes("ISO-8859-1")));
			}
			return result.toString ();
		}
		catch (UnsupportedEncodingException e)
		{
			return (null);
		}
	}

	/**
	 * Each char of buf holds one byte value 0 to 255, and ISO-8859-1 maps such chars back to the
	 * same bytes one to one, so the collected bytes can then be decoded with the wanted charset.
	 */
	private static String translateBuffer (StringBuffer buf, String encoding)
		throws UnsupportedEncodingException
	{
		byte arr[] = buf.toString().getBytes ("ISO-8859-1");
		return (new String (arr, encoding));
	}
	
	/**
	 * Returns the value of one hexadecimal digit in either letter case, and 0 for any other
	 * character.
	 */
	private int hexit (char c)
	{
		if (c >= '0' && c <= '9')
			return c - '0';
		if (c >= 'a' && c <= 'f')
			return c - 'a' + 10;
		if (c >= 'A' && c <= 'F')
			return c - 'A' + 10;
		return 0;
	}


	/**
	 * A String is decoded directly; any other value is treated as a String[] and decoded element
	 * by element into a clone, so the stored array keeps its raw text and each read decodes the
	 * original again. A value of another type throws ClassCastException.
	 */
	private Object changeEncode(Object value)
	{
		try
		{
			String[] values = null;
			if (!(value instanceof java.lang.String))
			{
				values = ((String[])value).clone();
				String str;
				for (int i = 0; i < values.length; i++)
				{
					str=values[i];
					str=decodeUnit(str,requestencoding);
					values[i] = str;
				}
				return values;
			}
			else
				return decodeUnit((String)value,requestencoding);
		}
		finally
		{
		}
	}

	/**
	 * Must run before query-string lookups return anything, since the constructor leaves both
	 * query collections empty. requestencoding is set first because splititem and decodeUnit read
	 * it; qscollection gets decoded pairs from splititem, and queryString gets decoded names with
	 * the raw values from the returned hash.
	 */
	public void fillquerystring()
	{
		try
		{
			String key=null;
			requestencoding = response.getCurrentJavaCodePage();
			req.setCharacterEncoding(requestencoding);
			querystring = req.getQueryString();
			if (querystring != null && querystring.trim().length() > 0)
			{
				qscollection.queryString=querystring;
				HalcHashtable hash=splititem(querystring,"&");
				Enumeration keylist=hash.keys();
				// When no piece contained '=', as for a query of just "abc", the whole decoded
				// query becomes a key whose value is the plain empty string rather than a
				// multivalues.
				if(!keylist.hasMoreElements())
				{
					qscollection.setItem(this.decodeUnit(querystring,requestencoding),"");
				}  
				while(keylist.hasMoreElements())
				{
					key=(String)keylist.nextElement();
					// Each hash value is a String or a String[] depending on how often the key
					// occurred, and is passed to multivalues as it stands.
					queryString.setItem(this.decodeUnit(key,requestencoding),new multivalues(hash.get(key)));
				}
			}
	    }
	    catch(Exception err)
	    {
	    }
	}

	/**
	 * Decodes the stored raw value with the current requestencoding on every read and returns a
	 * new multivalues, so a later change of requestencoding affects later reads.
	 */
	public Object querystring(int index) throws HalcExcep
	{
		Object value = queryString.getItem(index);
		if (value == null)
			return new multivalues(null);
		else
		{
			value=changeEncode(((multivalues)value).getobjvalue());
			return new multivalues((String[])value);
		}
	}

	public Object querystring(Object key) throws HalcExcep
	{
		Object value = queryString.getItem(key);
		if (value == null)
			return new multivalues(null);
		else
		{
			value=changeEncode(((multivalues)value).getobjvalue());
			return new multivalues((String[])value);
		}
	}

	/**
	 * Stores raw text that querystring(...) decodes when read.
	 */
	public void querystring(int whichindex, String value) throws HalcExcep
	{
		queryString.setItem(whichindex,new multivalues(value));
	}

	public void querystring(String key, String value) throws HalcExcep
	{
		queryString.setItem(key,new multivalues(value));
	}

	public void setQueryString(String value)
	{
		querystring = value;
	}

	public void setQueryString(HalcType type) throws HalcExcep
	{
		querystring =(PublicOpt.toString(type));
	}

	/**
	 * The source depends on the response type: with an AspServletResponse every request header is
	 * copied under its own name, an absent value as ""; otherwise a fixed set of lower-case names
	 * is computed from the servlet request. Any exception stops filling at that point and keeps
	 * what was stored.
	 */
	private void fillservervar()
	{
		try
		{
			Enumeration key = req.getHeaderNames();
			String temp_key = "";
			String temp_value = "";
			if (key != null && this.res instanceof AspServletResponse) // the native engine passes its variables as headers; a client's headers are HTTP_ variables
			{
				while (key.hasMoreElements())
				{
					temp_key = (String) key.nextElement();
					temp_value = req.getHeader(temp_key);
					if (temp_value != null)
						serverVariables.setItem(temp_key,new multivalues(temp_value));
					else
						serverVariables.setItem(temp_key,new multivalues(""));
				}
			}
			if (!(this.res instanceof AspServletResponse))
			{
				temp_value = null;
				int contentlength = req.getContentLength();
				// A negative content length, meaning unknown, is reported as "0".
				if (contentlength < 0) contentlength = 0;
				serverVariables.setItem("content_length",new multivalues(contentlength+""));
				temp_value = req.getContentType();
				serverVariables.setItem("content_type",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getMethod();
				serverVariables.setItem("request_method",new multivalues((temp_value==null)?"":temp_value));
				temp_value = getScriptName(); 
				serverVariables.setItem("script_name",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getRemoteUser();
				serverVariables.setItem("remote_user",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getServerName();
				serverVariables.setItem("server_name",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getQueryString();
				serverVariables.setItem("query_string",new multivalues((temp_value==null)?"":temp_value));
				// path_info uses getScriptName just as script_name does, so both carry the same
				// text.
				temp_value = getScriptName();
				serverVariables.setItem("path_info",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getAuthType();
				serverVariables.setItem("auth_type",new multivalues((temp_value==null)?"":temp_value));
				temp_value = "" + req.getServerPort();
				serverVariables.setItem("server_port",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getRemoteHost();
				serverVariables.setItem("remote_host",new multivalues((temp_value==null)?"":temp_value));
				// server_addr and local_addr each call getLocalAddr, and real_path and
				// path_translated each call getPathTranslated, so one fill may resolve the host
				// name twice and build two server objects.
				temp_value = getLocalAddr();
				serverVariables.setItem("server_addr",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getProtocol();
				serverVariables.setItem("server_protocol",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getRemoteAddr();
				serverVariables.setItem("remote_addr",new multivalues((temp_value==null)?"":temp_value));
				temp_value = req.getRequestURI();
				serverVariables.setItem("url",new multivalues((temp_value==null)?"":temp_value));
				temp_value = getPathTranslated();
				serverVariables.setItem("real_path",new multivalues((temp_value==null)?"":temp_value));
				temp_value = getPathTranslated();
				serverVariables.setItem("path_translated",new multivalues((temp_value==null)?"":temp_value));
				temp_value = getLocalAddr();
				serverVariables.setItem("local_addr", new multivalues((temp_value==null)?"":temp_value));
			}
      	}
      	catch (Exception err)
      	{
		}
	}

	/**
	 * An index beyond the current count triggers a refill first; when it is still beyond, the
	 * lookup yields an empty multivalues.
	 */
	public Object servervariables(int index) throws HalcExcep
	{
		if (index > serverVariables.getCount0())
			this.fillservervar();
		Object result = serverVariables.getItem(index);
		if (result == null)
			return new multivalues(null);
		else
			return result;
	}

	/**
	 * HTTP_URL is served from the URL entry. A missing or empty entry whose name starts with HTTP_
	 * in any case is read from the header named by the rest with underscores turned into hyphens,
	 * e.g. HTTP_USER_AGENT reads header USER-AGENT, and a non-empty result is cached. A missing
	 * CONTENT_LENGTH reads as "0"; anything else missing gives an empty multivalues.
	 */
	public Object servervariables(String key) throws HalcExcep
	{
		String temp_key;
		String temp_value;
		if(key.equalsIgnoreCase("HTTP_URL")) key = "URL";
		Object result = serverVariables.getItem(key);
		if(result == null || ((multivalues)result).getValue().length() == 0)
		{
			temp_key = new String(key);
			temp_value = key.toUpperCase().startsWith("HTTP_") ? req.getHeader(key.substring(5).replace('_', '-')) : null;
			if(temp_value != null && temp_value.length() != 0 )
			{
				serverVariables.setItem(temp_key,new multivalues(temp_value));
				return new multivalues(temp_value);
			}
			else
			{
				if(key.equalsIgnoreCase("CONTENT_LENGTH"))
					return new multivalues("0");	
				else
					return new multivalues(null);
			}
		}
		else return result;
	}

	public void servervariables(int whichindex, String value) throws HalcExcep
	{
		serverVariables.setItem(whichindex,new multivalues(value));
	}

	public void servervariables(String key, String value) throws HalcExcep
	{
		serverVariables.setItem(key,new multivalues(value));
	}

	public void setServerVariables(collection value)
	{
		serverVariables = value;
	}

	public void setServerVariables(HalcType type) throws HalcExcep
	{
		serverVariables = (collection)type.obj;
	}

	public void setTotalBytes(int value)
	{
		totalbytes = value;
	}

	public void setTotalBytes(HalcType type) throws HalcExcep
	{
		totalbytes = PublicOpt.toInt(type);
	}

	/**
	 * Packs each char below 0xFF into one byte and any other into two bytes low-first, then pairs
	 * the bytes back into chars low-first. arrbyte is sized at twice arr.length, so intdoublebyte
	 * equals arr.length, mode is 0 and unfilled tail bytes are zeros; for example ['A','B'] gives
	 * bytes 41 42 00 00 and the chars 0x4241 and 0x0000.
	 */
	private char [] SingleCharString (char [] arr)
	{
		byte [] arrbyte = new byte [arr.length * 2];
		int i, j = 0;
		int doublelen= 0;
		for (i = 0; i<arr.length; i++)
		{
			if (arr [i]<0xFF)
				arrbyte [j++] = (byte) arr [i];
			else
			{
				doublelen ++;
				arrbyte [j++] = (byte) (arr [i] & 0xFF);
				arrbyte [j++] = (byte) ((arr [i] >> 8) & 0xFF);
			}
		}
		int intdoublebyte = arrbyte.length / 2;//统计多字节长度
		int mode = arrbyte.length % 2;
		char [] result = new char [intdoublebyte + mode];
		int m = 0;
		for (i = 0; i<intdoublebyte; i++)
		{
			result [i] = (char)(arrbyte [m++] | (arrbyte [m++] << 8));
		}
		if(mode==1) result[intdoublebyte+mode-1] = (char)(arrbyte[m]);
		return result;
	}

	/**
	 * Reads up to length body bytes, capped at totalbytes. A read may return fewer bytes than
	 * asked, so the loop continues until length bytes arrive or the stream ends, and bytes not
	 * reached stay zero. On an exception the result is a zero-filled array rather than the bytes
	 * read so far, and a negative length throws NegativeArraySizeException.
	 */
	public byte[] BinaryRead(int length)
	{
		if (length > totalbytes) length = totalbytes;
		byte[] returnbytearray = new byte[length];
		if (totalbytes == 0) return returnbytearray;
		int i = 0;
		byte[] byteBuffer = new byte[length];
		try
		{
			InputStream formdata = req.getInputStream();
			int a = -1;
			while (i < length)
			{
				a = formdata.read(byteBuffer, i, length - i);
				if (a == -1) break;
				i = i + a;
			}
		}
		catch (Exception err)
		{
			return returnbytearray;
		}

		int a1 = 0, b1 = 0, c1 = 0;
		int mode = length % 2;
		int modelength = length % 2 == 1 ? length - 1 : length;
		char[] arr2 = new char[modelength / 2 + mode];
		while (a1 < modelength)
		{
			arr2[c1] = (char) ((byteBuffer[a1++] & 0xFF) | (byteBuffer[a1++] << 8));
			c1++;
		}
		if (mode == 1) arr2[c1] = (char) (byteBuffer[length - 1] << 8);

		//本身就不是字符串。直接传
		return byteBuffer;
	}

	/**
	 * Searches query string, form, cookies, client certificates and server variables in that order
	 * and returns the first non-empty hit, so a key in both query and form yields the query value.
	 * A cookie counts as missing when its name is empty, which is how cookies(key) reports a miss;
	 * the last step returns whatever servervariables gives, possibly an empty multivalues.
	 */
	public Object getItem(String key) throws HalcExcep
	{
		Object value = null;
		value = querystring(key);
        if(((multivalues)value).getValue() == null || ((multivalues)value).getValue().length() == 0)
        {
            value = form(key);
		    if(((multivalues)value).getValue() == null || ((multivalues)value).getValue().length() == 0)
		    {
			    value = cookies(key);
    			if(value == null || ((cookie)value).getName().length() == 0)
      			{
   					value = clientcertificate(key);
   					if(((multivalues)value).getValue() == null || ((multivalues)value).getValue().length() ==0)
      						value = servervariables(key);
				}
	   		}
		}
		return value;
	}

	/**
	 * The order must match the case numbers in getProp, which maps a name to its position here;
	 * getPropNames returns this same array.
	 */
	private String [] propArray =
			{
			"ClientCertificate", "Cookies", "Form", "QueryString",
						"ServerVariables", "TotalBytes"
			};
			/**
			 * Properties are read-only to scripts: both setProp forms throw error 438 whatever the
			 * name.
			 */
			public void setProp(String prop, HalcType value) throws HalcExcep
			{
				throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
			}
			public void setProp(String prop, HalcType[] subscripts) throws HalcExcep
			{
				throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
			}
			/**
			 * These getters wrap the live collection, not a copy, under type tag 32; getCookies
			 * refreshes the cookies first through getCook.
			 */
			public HalcType getClientCertificate()
			{
				HalcType result = new HalcType();
				result.type = 32;
				result.obj = clientCertificates;
				return (result);
			}
			public HalcType getCookies() throws HalcExcep
			{
				HalcType result = new HalcType();
				result.type = 32;
				result.obj = this.getCook();
				return result;
			}
			public HalcType getForm()
			{
				HalcType result = new HalcType();
				result.type = 32;
				result.obj = form;
				return result;
			}
			public HalcType getQueryString()
			{
				HalcType result = new HalcType();
				result.type = 32;
				result.obj = qscollection;
				return result;
			}
			public HalcType getServerVariables()
			{
				HalcType result = new HalcType();
				result.type = 32;
				result.obj = serverVariables;
				return result;
			}
			/**
			 * TotalBytes is returned as a number in field l with tag 3, unlike the collections.
			 */
			public HalcType getTotalBytes()
			{
				HalcType result = new HalcType();
				result.type = 3;
				result.l = totalbytes;
				return result;
			}
			//Method
			public HalcType BinaryRead(HalcType value) throws HalcExcep
			{
				// Wraps the byte array from BinaryRead in a HalcType with tag 14.
				HalcType result = new HalcType();
				result.type = 14;
				byte[] str = BinaryRead(PublicOpt.toInt(value));
				result.d = 0.658282;
				result.obj = str;
				return result;
			}

			/**
			 * Index dispatch shared by these getters and invokeM: a tag-32 index is an object
			 * whose default property supplies the real index, and the call repeats with it; tag 9
			 * looks up by string key; any other tag is converted to an integer position. An object
			 * whose default property is null raises 438.
			 */
			public HalcType getClientCertificate(HalcType index) throws HalcExcep
			{
				HalcType result = new HalcType();
				result.type = 32;
				byte t = PublicOpt.getTrueType(index);
				if (t == 32)
				{
					HalcType idx = ((HalcWrap)index.obj).getDeftProp();
					if (idx == null)
						throw new HalcExcep(438, null, null);
					else
						result = this.getClientCertificate(idx);
				}
				else if (t != 9)
					result.obj=clientcertificate(PublicOpt.toInt(index));
				else
					result.obj=clientcertificate(PublicOpt.toString(index));
				return result;
			}

			public HalcType getCookies(HalcType index) throws HalcExcep
			{
				HalcType result = new HalcType();
				result.type = 32;
				byte t = PublicOpt.getTrueType(index);

				if (t == 32)
				{
					HalcType idx = ((HalcWrap)index.obj).getDeftProp();
					if (idx == null)
						throw new HalcExcep(438, null, null);
					else
						result = this.getCookies(idx);
				}
				else if (t != 9)
					result.obj=cookies(PublicOpt.toInt(index));
				else
					result.obj=cookies(PublicOpt.toString(index));
				return result;
			}

			public HalcType getForm(HalcType index) throws HalcExcep
			{
				HalcType result = new HalcType();
				result.type = 32;
				byte t = PublicOpt.getTrueType(index);
				if (t == 32)
				{
					HalcType idx = ((HalcWrap)index.obj).getDeftProp();
					if (idx == null)
						throw new HalcExcep(438, null, null);
					else
						result = this.getForm(idx);
				}
				else if (t != 9)
					result.obj=form(PublicOpt.toInt(index));
				else
					result.obj=form(PublicOpt.toString(index));
				return result;
			}
			public HalcType getQueryString(HalcType index) throws HalcExcep
			{
				HalcType result = new HalcType();
				result.type = 32;
				byte t = PublicOpt.getTrueType(index);

				if (t == 32)
				{
					HalcType idx = ((HalcWrap)index.obj).getDeftProp();
					if (idx == null)
						throw new HalcExcep(438, null, null);
					else
						result = this.getQueryString(idx);
				}
				else if (t != 9)
					result.obj=querystring(PublicOpt.toInt(index));
				else
					result.obj=querystring(PublicOpt.toString(index));
				return result;
			}
			public HalcType getServerVariables(HalcType index) throws HalcExcep
			{
				HalcType result = new HalcType();
				result.type = 32;
				byte t = PublicOpt.getTrueType(index);

				if (t == 32)
				{
					HalcType idx = ((HalcWrap)index.obj).getDeftProp();
					if (idx == null)
						throw new HalcExcep(438, null, null);
					else
						result = this.getServerVariables(idx);
				}
				else if (t != 9)
					result.obj=servervariables(PublicOpt.toInt(index));
				else
					result.obj=servervariables(PublicOpt.toString(index));
				return result;
			}

			/**
			 * The name is looked up in propArray with HcString.findstring; a name not found raises
			 * 438, and the position selects the case. Cookies goes through getCook and so is
			 * refreshed; the others hand back the stored collection or count.
			 */
			public HalcType getProp(String name) throws HalcExcep
			{
				int m = 0;
				m = HcString.findstring(propArray, name);
				HalcType type = new HalcType();
				if (m == -1)
				{
					throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
				}
				switch (m)
				{
					case 0://ClientCertificate
					type.type = 32;
					type.obj = clientCertificates;
					break;
					case 1://Cookies
					type.type = 32;
					type.obj = this.getCook();
					break;
					case 2://Form
					type.type = 32;
					type.obj = form;
					break;
					case 3://QueryString
					type.type = 32;
					type.obj = qscollection;
					break;
					case 4://ServerVariables
					type.type = 32;
					type.obj = serverVariables;
					break;
					case 5://TotalBytes
					type.type = 3;
					type.l = totalbytes;
					break;
				}
				return type;
			}	

	/**
	 * Name matching ignores case. For a tag-32 argument the method calls itself with the same name
	 * and the object's default property, so the same branch runs on the unwrapped index. An
	 * unknown name raises 438; getMethodNames lists only BinaryRead, though the five collection
	 * names are accepted here as well.
	 */
	public HalcType invokeM(String name, HalcType p1) throws HalcExcep
	{
		HalcType result = new HalcType();
		if (name.equalsIgnoreCase("BinaryRead"))
		{
			result.type = 14;
			byte[] str = BinaryRead(PublicOpt.toInt(p1));
			result.d = 0.658282;
			result.obj = str;
		}
		else if (name.equalsIgnoreCase("clientcertificate"))
		{
			result.type = 32;
			byte t = PublicOpt.getTrueType(p1);
			if (t == 32)
			{
				HalcType idx = ((HalcWrap)p1.obj).getDeftProp();
				if (idx == null)
					throw new HalcExcep(438, null, null);
				else
					result = this.invokeM(name, idx);
			}
			else if (t != 9)
				result.obj=clientcertificate(PublicOpt.toInt(p1));
			else
				result.obj=clientcertificate(PublicOpt.toString(p1));
		}
		else if (name.equalsIgnoreCase("cookies"))
		{
			result.type = 32;
			byte t = PublicOpt.getTrueType(p1);

			if (t == 32)
			{
				HalcType idx = ((HalcWrap)p1.obj).getDeftProp();
				if (idx == null)
					throw new HalcExcep(438, null, null);
				else
					result = this.invokeM(name, idx);
			}
			else if (t != 9)
				result.obj=cookies(PublicOpt.toInt(p1));
			else
				result.obj=cookies(PublicOpt.toString(p1));
		}
		else if (name.equalsIgnoreCase("form"))
		{
			result.type = 32;
			byte t = PublicOpt.getTrueType(p1);
			if (t == 32)
			{
				HalcType idx = ((HalcWrap)p1.obj).getDeftProp();
				if (idx == null)
					throw new HalcExcep(438, null, null);
				else
					result = this.invokeM(name, idx);
			}
			else if (t != 9)
				result.obj=form(PublicOpt.toInt(p1));
			else
				result.obj=form(PublicOpt.toString(p1));
		}
		else if (name.equalsIgnoreCase("querystring"))
		{
			result.type = 32;
			byte t = PublicOpt.getTrueType(p1);

			if (t == 32)
			{
				HalcType idx = ((HalcWrap)p1.obj).getDeftProp();
				if (idx == null)
					throw new HalcExcep(438, null, null);
				else
					result = this.invokeM(name, idx);
			}
			else if (t != 9)
				result.obj=querystring(PublicOpt.toInt(p1));
			else
				result.obj=querystring(PublicOpt.toString(p1));
		}
		else if (name.equalsIgnoreCase("servervariables"))
		{
			result.type = 32;
			byte t = PublicOpt.getTrueType(p1);

			if (t == 32)
			{
				HalcType idx = ((HalcWrap)p1.obj).getDeftProp();
				if (idx == null)
					throw new HalcExcep(438, null, null);
				else
					result = this.invokeM(name, idx);
			}
			else if (t != 9)
				result.obj=servervariables(PublicOpt.toInt(p1));
			else
				result.obj=servervariables(PublicOpt.toString(p1));
		}
		else
			throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
		return result;
	}

	/**
	 * Calls with several arguments raise 438 for any name.
	 */
	public HalcType invokeM(String name, HalcType[] params) throws HalcExcep
	{
		throw new HalcExcep(438, "Request Object", "runtime.resource.ObjRuntmErrRes");
	}

	public Object getObject()
	{
		return this;
	}

	public String[] getPropNames()
	{
		return propArray;
	}

	public String [] getMethodNames ()
	{
		return new String [] {"BinaryRead"};
	}

	/**
	 * The request has no default property: reading or writing it raises 65535, and hasDefProp
	 * reports false.
	 */
	public HalcType getDeftProp() throws HalcExcep
	{
		throw new HalcExcep (65535,
							 "Request object",
							 "runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp (HalcType type) throws HalcExcep
	{
		throw new HalcExcep (65535,
							 "Request object",
							 "runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp()
	{
		return false;
	}

	/**
	 * Reference counting is a no-op: addRef ignores its argument and hasRef reports false.
	 */
	public void addRef (int val)
	{}

	public boolean hasRef()
	{
		return false;
	}

	public void destroy()
	{}

	/**
	 * The index is turned into a string, so even a numeric index is searched as a key through the
	 * five-collection chain of getItem(String); the result is wrapped with tag 32.
	 */
	public HalcType getItem (HalcType hidx) throws HalcExcep
	{
		HalcType _r = new HalcType();
		_r.type = 32;
		_r.obj = this.getItem (PublicOpt.toString (hidx));
		return _r;
	}

	/**
	 * Assigning through an item index raises 438, so the request cannot be written this way.
	 */
	public void setItem (HalcType hidx, HalcType hval)
		throws HalcExcep
	{
		throw new HalcExcep (438,
								 "Request Object",
								 "runtime.resource.ObjRuntmErrRes");
	}

	/**
	 * No enumerator is offered; callers get null.
	 */
	public HalcArray newEnum() throws HalcExcep
	{
		return null;
	}
	
	/**
	 * Exposes the currently bound servlet request, which reinit replaces.
	 */
	public HttpServletRequest getRequest()
	{
		return this.req;
	}

	/**
	 * Multi-index item access returns an empty HalcType, and the matching setter ignores its
	 * arguments.
	 */
	public HalcType getItem(HalcType[] p) throws HalcExcep
	{
		return new HalcType();
	}

	public void setItem(HalcType[] p, HalcType v) throws HalcExcep
	{
	}	

	/**
	 * Returns null for any name and parameter; method calls are handled by invokeM.
	 */
	public HalcType invokeMeth(String name, HalcType param)	throws HalcExcep
	{
		return null;
	}

	public HalcType invokeMeth(String name, HalcType[] params) throws HalcExcep
	{
		return null;
	}
}
