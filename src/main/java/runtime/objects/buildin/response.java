/*
 * Serves as a script runtime's response object on top of a servlet response. Text from Write and
 * WriteBlock, and bytes from BinaryWrite, are written to the servlet output stream, or kept in a
 * vector while buffering is on and emitted by Flush; text is encoded with a per-thread code page.
 * Cookies are built lazily from the request's cookies, kept in a collection and handed to the
 * container once, before the first output, flush, end or redirect. Once output has gone out,
 * callwrite makes later status, header, buffer and cookie changes fail. Scripts reach members by
 * name through getProp, setProp and invokeM. Instances are reused: freeUnused drops the request
 * references, and reinit must supply the next request before any other call.
 */
package runtime.objects.buildin;

import convert.iasp.host.MapCodePage;

import halc.com.ResponseInterface;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import servlet.http.AspServletResponse;
import servlet.http.util.SysInfo;

import util.HcString;
import util.cookie.CookieShare;

public class response implements HalcWrap,ResponseInterface,Serializable{
	/**
	 * Cookies the page has read or set, looked up by name or by index; filled lazily by the
	 * cookies methods and emptied or replaced in reinit.
	 */
	private collection ck;
	/**
	 * When true, Write and BinaryWrite append to bufferarea instead of writing to the stream;
	 * getBuf reports it as "TRUE" or "FALSE".
	 */
	private boolean buffer;
	private boolean cachecontrol;
	private String charset;
	private String contenttype;
	private int expires;
	private double expiresabsolute;
	private boolean isclientconnected;
	private String pics;
	private String status;
	private HttpServletResponse res;

	/**
	 * Holds Strings and byte arrays in write order; Strings are encoded only when Flushed writes
	 * them, using the code page current at that moment.
	 */
	private Vector bufferarea = null;
	private int count = 0;
	public ServletOutputStream toClient = null;
	/**
	 * Static page blocks chosen by index in WriteBlock; setHtmls must run before any WriteBlock
	 * call.
	 */
	public String[] Htmls;
	/**
	 * Once true, Write(String) returns at once; set by End, Normal_End and failed writes or
	 * flushes, cleared by reinit and at the start of each WriteBlock.
	 */
	public boolean isEnd = false;
	/**
	 * Set only after sendCookies has run and bytes reached the stream; while true, cookie, buffer,
	 * status and header changes throw HalcExcep 65529.
	 */
	private boolean callwrite = false;
	private session ses = null;
	HttpServletRequest hsr = null;
	/**
	 * Static, so one mapper is shared by all instances and threads and is replaced each time a
	 * code page is mapped.
	 */
	private static MapCodePage map =null;
	/**
	 * Last value given to Buffer; when false, Clear and Flush throw HalcExcep 65530.
	 */
	private boolean bufferSet=true;
	/**
	 * Lets sendCookies run once per request; reset by reinit.
	 */
	private boolean cookiesSent=false;

	// Windows code page per request thread
	private static Hashtable codePages = new Hashtable(10);
	/**
	 * getTypeName.
	 * @return String
	 *
	 */

	public String getTypeName(){
		return "IResponse";
	}

	/**
	 * setHtmls.
	 * @param htmls String[]
	 *
	 */
	public void setHtmls(String[] htmls)
	{
		this.Htmls = htmls ;
	}
	/**
	 * getHtmls
	 * @return String[]
	 *
	 */
	public String[] getHtmls()
	{
		return Htmls;
	}
	/**
	 * WriteBlock
	 * @param obj String
	 *
	 */
	public void WriteBlock(String obj)
	{
		// obj is parsed as a decimal index into Htmls, so "3" writes Htmls[3]. A non-number, an
		// index out of range or an unset Htmls is printed and sets isEnd, which silences later
		// Write calls.
		try {
		  this.isEnd=false;
		  Write(Htmls[Integer.parseInt(obj)]);
		} catch(Exception e) {
			e.printStackTrace(System.out);
			this.isEnd=true;
		}
	}


	/**
	 * Unlike the String form, failures propagate to the caller and isEnd stays false.
	 */
	public void WriteBlock(int i)throws Exception
	{
		 this.isEnd=false;
		 Write(Htmls[i]);
	}
	/**
	 * response
	 * @param hsr HttpServletRequest
	 * @param res HttpServletResponse
	 * @param toClient ServletOutputStream
	 *
	 */
	public response(HttpServletRequest hsr,HttpServletResponse res, ServletOutputStream toClient){
		// Starts unbuffered with text/html and "200 OK". The caller supplies the output stream, so
		// it need not be the response's own.
		this.buffer = false;
		this.cachecontrol = false;
		this.contenttype = "text/html";
		this.status = "200 OK";
		this.res = res;
		this.hsr = hsr;
		ck = new collection();
		this.isEnd=false ;
		this.toClient = toClient;
	}

	public response(HttpServletRequest hsr,HttpServletResponse res){
		this.buffer = false;
		this.cachecontrol = false;
		this.contenttype = "text/html";
		this.status = "200 OK";
		this.res = res;
		this.hsr = hsr;
		ck = new collection();
		this.isEnd=false ;
		try{
			// An IOException here leaves toClient null.
			toClient = ((ServletResponse)this.res).getOutputStream();
		}catch(IOException ex){
		}
	}

	/**
	 * setSession
	 * @param ses session
	 *
	 */
	public void setSession(session ses){
		this.ses = ses;
	}

	/**
	 * freeUnused
	 */
	public void freeUnused(){
		// After this, res and toClient are null, so the object can't write until reinit supplies a
		// new response; charset and status go back to their defaults only here, since reinit
		// leaves them as they are.
		charset = null;
		contenttype = null;
		pics = null;
		status = "200 OK";
		bufferarea = null;
		res = null;
		ck = null;
		toClient = null;
	}
	/**
	 * reinit
	 * @param hsr HttpServletRequest
	 * @param res HttpServletResponse
	 *
	 */
	public void reinit(HttpServletRequest hsr,HttpServletResponse res){
		// Resets the per-request flags so a reused instance starts like a new one.
		this.buffer = false;
		this.cachecontrol = false;
		this.contenttype = "text/html";
		this.expires = 0;
		this.expiresabsolute = 0;
		this.isclientconnected = false;
		this.count=0;
		this.isEnd=false ;
		this.callwrite = false;
		this.cookiesSent = false;
		this.res = res;
		this.hsr = hsr;
		try{
		  // After freeUnused, ck is null and ck.reinit() throws, so a fresh collection is created
		  // instead.
		  ck.reinit();
		}catch(NullPointerException ex){
		  ck = new collection();
		}

		try{
		  toClient = ((ServletResponse)this.res).getOutputStream();
		}catch(IOException ex){
		  toClient = null;
		}
	}

	/**
	 * Index lookup only reads the collection; unlike the name form it never creates a cookie.
	 */
	public Object cookies(int i) throws HalcExcep{
		return ck.getItem(i);
	}

	/**
	 *
	 * @param name String
	 * @throws HalcExcep
	 * @return Object
	 */
	public Object cookies(String name) throws HalcExcep{
		javax.servlet.http.Cookie ckie;
		// Returns the cached cookie for name, or builds one. A request cookie whose name equals
		// the encoded name, ignoring case, is copied with its value and, for a CookieShare, its
		// keyed items and expiry; otherwise an empty cookie is made. Either way it is cached in
		// ck, so later lookups return the same object.
		Object obj = ck.getItem(name);
		if(obj == null){
			Cookie[] incookies=null;
			String ok,ck_path = null;
			// The cookie path is the first URI segment: "/app/page.asp" gives indexOf 4 and path
			// "/app"; "/page.asp" or a null URI gives "/".
			String reqUrl=hsr.getRequestURI();
			int tt = -1 ;
		  if(reqUrl != null && reqUrl.startsWith("/"))
			  tt = reqUrl.indexOf("/", 1);
			if(tt != -1)
			  ck_path = reqUrl.substring(0,tt);
			else
			  ck_path = "/";
			incookies = hsr.getCookies();
			if(incookies != null){
				for(int i = 0 ;i < incookies.length ;i++){
					ok = incookies[i].getName();
					if(ok.equalsIgnoreCase(cookie.encode(name))){
						ckie = new cookie(incookies[i].getName(),incookies[i].getValue(),true);
						if(incookies[i] instanceof CookieShare) {
							// CookieShare items are numbered from 1 through getItemCount.
							for(int j = 1; j <= ((CookieShare) incookies[i]).getItemCount(); j++) {
								((cookie) ckie).encodeSetItem(((CookieShare) incookies[i]).getItemKey(j), ((CookieShare) incookies[i]).getItem(j));
							}
							((cookie) ckie).setExpires(((CookieShare) incookies[i]).getExpires());
						}
						ckie.setPath(ck_path);
						ck.setItem(name, ckie);
						return ckie;
					}
				}
			}
			obj = new cookie(name, "");
			((Cookie)obj).setPath(ck_path);
			ck.setItem(name, obj);
		}
		return obj;
	}


	/**
	 * cookies (index)
	 * @param i int
	 * @param obj String
	 * @throws HalcExcep
	 */
	public void cookies(int i,String obj) throws HalcExcep{
		// Once callwrite is set the cookies have already been handed to the container, so a new
		// value could no longer reach the client.
		if( this.callwrite )
			throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		Object ck_obj = ck.getItem(i);
		// An unknown index is ignored and nothing is created.
		if(ck_obj != null)
			((cookie)ck_obj).setValue(obj);
	}

	/**
	 * cookies(name)
	 * @param name String
	 * @param obj String
	 * @throws HalcExcep
	 */
	public void cookies(String name,String obj) throws HalcExcep{
		if( this.callwrite )
			throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		// Unlike the getter, a matching request cookie only lends its expiry; the new cookie takes
		// the given value, not the request's value or keyed items.
		Object ck_obj = ck.getItem(name);
		if(ck_obj != null)
			((cookie)ck_obj).setValue(obj);
		else{
			Cookie[] incookies=null;
			String ok,ck_path= null;
			String reqUrl=hsr.getRequestURI();
			int tt = -1 ;
		  if(reqUrl != null && reqUrl.startsWith("/"))
			  tt = reqUrl.indexOf("/", 1);
			if(tt != -1)
			  ck_path = reqUrl.substring(0,tt);
			else
			  ck_path = "/";
			incookies = hsr.getCookies();
			if(incookies != null){
				for(int i = 0 ;i < incookies.length ;i++){
					ok = incookies[i].getName();
					if(ok.equalsIgnoreCase(cookie.encode(name))){
						cookie ckie = new cookie(name,obj);
						if(incookies[i] instanceof CookieShare) {
							ckie.setExpires(((CookieShare) incookies[i]).getExpires());
						}
						ckie.setPath(ck_path);
						ck.setItem(name, ckie);
						return ;
					}
				}
			}
			cookie ckie = new cookie(name,obj);
			ckie.setPath(ck_path);
			ck.setItem(name, ckie);
		}
	}

	/**
	 * setCookies
	 * @param ck collection
	 *
	 */
	public void setCookies(collection ck){
		this.ck = ck;
	}
	/**
	 * setCookies
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setCookies(HalcType ht) throws HalcExcep{
		// Replaces the whole collection with the object carried by ht; an object of another class
		// fails with ClassCastException.
		this.ck = (collection)ht.obj;
	}
	/**
	 * setCookies
	 * @param args HalcType[]
	 * @throws HalcExcep
	 */
	public void setCookies(HalcType[] args) throws HalcExcep{
		HalcType true_ht ;
		byte ht2;
		// args[0] selects the cookie and args[1] is the value. An object argument (type 32) is
		// first reduced through its default properties; a final type 9 (string) addresses by name
		// and any other type by index, so "user" sets cookie user and 2 sets the cookie at index
		// 2.
		byte true_type = PublicOpt.getTrueType(args[0]);
		if(true_type == 32) {
			true_ht = args[0];
			while( PublicOpt.getTrueType( true_ht ) == 32 && ((HalcWrap)true_ht.obj).hasDefProp() )
				true_ht = ((HalcWrap)true_ht.obj).getDeftProp() ;
			if(true_ht==null)
				throw new HalcExcep(438, null, null);
			ht2 = PublicOpt.getTrueType( true_ht );
			if( ht2!=9 )
				cookies(PublicOpt.toInt(true_ht),PublicOpt.toString(args[1]));
			else
				cookies(PublicOpt.toString(true_ht),PublicOpt.toString(args[1]) );
		}else {
			if( true_type != 9 )
				cookies(PublicOpt.toInt(args[0]),PublicOpt.toString(args[1]));
			else
				cookies(PublicOpt.toString(args[0]),PublicOpt.toString(args[1]));
		}
	}

	/**
	 * hands the page's cookies to the container once, encoded, with their keys, Path and Expires,
	 * before the response is committed
	 */
	private void sendCookies(){
		// The flag is set before the loop, so a cookie that fails to convert is skipped and not
		// retried, and cookies created after this point never reach the container.
		if(cookiesSent || ck == null)
			return;
		cookiesSent = true;
		// Indices run from 1 through getCount0.
		for(int i = 1; i <= ck.getCount0(); i++){
			try{
				cookie c = (cookie)ck.getItem(i);
				// A cookie with keys sends its combined key and value text; otherwise it sends its
				// encoded value.
				Cookie out = new Cookie(cookie.encode(c.getName()), c.HasKeys() ? c.KeyAndValueGroup() : cookie.encode(c.getValue()));
				out.setPath(c.getPath());
				out.setMaxAge(c.getMaxAge());
				if(c.getDomain() != null)
					out.setDomain(c.getDomain());
				out.setSecure(c.getSecure());
				res.addCookie(out);
			}catch(Exception ex){
			}
		}
	}

	/**
	 * setBuffer
	 * @param buffer String
	 * @throws HalcExcep
	 */
	public void setBuffer(String buffer) throws HalcExcep{
		this.buffer = false;
		// Only "true", in any letter case, sets bufferSet; any other text clears it. bufferSet is
		// what Clear and Flush check.
		if(buffer.equalsIgnoreCase("true"))
			bufferSet=true;
		else
			bufferSet=false;

		if(this.callwrite == true)
			throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		this.callwrite = false;

	}

	public void setBuffer(HalcType ht) throws HalcExcep{
		this.buffer = false;
		if(PublicOpt.toString(ht).equalsIgnoreCase("true"))
			bufferSet=true;
		else
			bufferSet=false;

		if(this.callwrite == true)
			throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		this.callwrite = false;
	}

	public String getBuf(){
		return this.buffer == true ? "TRUE" : "FALSE";

	}
	/**
	 * setCacheControl
	 * @param cachecontrol boolean
	 *
	 */
	public void setCacheControl(boolean cachecontrol){
		this.cachecontrol = cachecontrol;

	}
	/**
	 * setCacheControl
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setCacheControl(HalcType ht) throws HalcExcep{
		this.cachecontrol = PublicOpt.toBoolean(ht);
	}
	/**
	 * getCacheCon
	 * @return boolean
	 *
	 */
	public boolean getCacheCon(){
		return this.cachecontrol;
	}
	/**
	 * setCharset
	 * @param charset String
	 * @throws HalcExcep
	 */
	public void setCharset(String charset) throws HalcExcep{
		this.charset = charset;

		// Reapplies the content type with the charset appended, e.g. "text/html; charset=utf-8";
		// an IllegalStateException from the container becomes HalcExcep 65529.
		try {
			((ServletResponse)res).setContentType(contenttype + "; charset=" + this.charset);
		}
		catch (IllegalStateException ex){
			throw new HalcExcep(65529, "Response Object", "runtime.resource.ObjRuntmErrRes");
		}
	}
	/**
	 *  setCharset
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setCharset(HalcType ht) throws HalcExcep{
		this.charset = PublicOpt.toString(ht);
		this.setCharset(this.charset);
	}

	/**
	 * setContentType
	 * @param contType String
	 *
	 */
	public void setContentType(String contType){
		// The charset is not re-appended here; a later Charset assignment combines this type with
		// it.
		this.contenttype = contType;
		((ServletResponse)res).setContentType(contType);
	}

	public void setCodePage(String codepage)
	{
	  try
	  {
			// A null code page removes the thread's entry, since Hashtable rejects null values.
			if(codepage == null){
			  codePages.remove( Thread.currentThread() );
			}
			else{
			  codePages.put(Thread.currentThread(), codepage );
			}
	  }
	  catch(Exception exc)
	  {
				exc.printStackTrace();
	  }
	}


	/**
	 * setContentType
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setContentType(HalcType ht) throws HalcExcep{
		String s = PublicOpt.toString(ht);
		this.contenttype = s;
		((ServletResponse)res).setContentType(s);
	}
	/**
	 * setExpires
	 * @param expires int
	 *
	 */
	public void setExpires(int expires){
		this.expires = expires;
	}

	/**
	 * setExpires
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setExpires(HalcType ht) throws HalcExcep{
		this.expires = PublicOpt.toInt(ht);
	}
	/**
	 *
	 * @param expiresabsolute double
	 */
	public void setExpiresAbsolute(double expiresabsolute){
		this.expiresabsolute = expiresabsolute;
	}
	/**
	 * setExpiresAbsolute
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setExpiresAbsolute(HalcType ht) throws HalcExcep{
		this.expiresabsolute = PublicOpt.toDouble(ht);
	}

	/**
	 * setIsClientConnected
	 * @param isclientconnected boolean
	 *
	 */
	public void setIsClientConnected(boolean isclientconnected){
		this.isclientconnected = isclientconnected;
	}
	/**
	 * setIsClientConnected
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setIsClientConnected(HalcType ht) throws HalcExcep{
		this.isclientconnected = PublicOpt.toBoolean(ht);
	}
	/**
	 * getIsClientConnect
	 * @return boolean
	 *
	 */
	public boolean getIsClientConnect(){
		try {
			// Refreshed from the container's keep-alive flag when res is an AspServletResponse;
			// otherwise the exception is swallowed and the last stored value is returned.
			this.isclientconnected = ((AspServletResponse)res).getKeepAlive();
		}
		catch (Exception ex){
		}
		return this.isclientconnected;
	}
	/**
	 *
	 * @param pics String
	 */
	public void setPics(String pics){
		// Sets the PICS-label header directly; callwrite is not checked here.
		res.setHeader("PICS-label" ,pics);
		this.pics = pics;
	}
	/**
	 * setPics
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setPics(HalcType ht) throws HalcExcep{
		String ss = PublicOpt.toString(ht);
		this.pics = ss;
		res.setHeader("PICS-label" ,ss);
	}
	/**
	 *  setStatus
	 * @param status String
	 * @throws HalcExcep
	 */
	public void setStatus(String status) throws HalcExcep{
		int st;
		if(this.callwrite == true)
			throw new HalcExcep(65529,"Response Object" , "runtime.resource.ObjRuntmErrRes");
		this.status = status;
		// The text splits at the first space: "404 Not Found" gives code 404 and message "Not
		// Found". Without a space indexOf returns -1, substring throws and the caller gets
		// HalcExcep 438, with this.status already holding the rejected text.
		st = status.indexOf(" ");
		try{
			res.setStatus(new Integer(status.substring(0,st)),status.substring(st).trim());
		}catch(Exception ex){
			throw new HalcExcep(438,"Response Object" , "runtime.resource.ObjRuntmErrRes");
		}
	}
	/**
	 *  setStatus
	 * @param ht HalcType
	 * @throws HalcExcep
	 */
	public void setStatus(HalcType ht) throws HalcExcep{
		int st;
		if(this.callwrite == true)
			throw new HalcExcep(65529,"Response Object" , "runtime.resource.ObjRuntmErrRes");

		String status = PublicOpt.toString(ht);
		this.status = status;
		st = status.indexOf(" ");
		try{
			res.setStatus(new Integer(status.substring(0,st)),status.substring(st).trim());
		}catch(Exception ex){
			throw new HalcExcep(438,"Response Object" , "runtime.resource.ObjRuntmErrRes");
		}
	}
	/**
	 *  addheader
	 * @param header String
	 * @param value String
	 * @throws HalcExcep
	 */
	public void AddHeader(String header,String value) throws HalcExcep{
		if(this.callwrite == true)
			throw new HalcExcep(65529,"Response Object" , "runtime.resource.ObjRuntmErrRes");
		// setHeader replaces any earlier value of the same header rather than adding a second one.
		res.setHeader(header,value);
	}

	/**
	 *  addheader
	 * @param args HalcType[]
	 * @throws HalcExcep
	 */
	public void AddHeader(HalcType[] args) throws HalcExcep{
		if(this.callwrite == true)
			throw new HalcExcep(65529,"Response Object" , "runtime.resource.ObjRuntmErrRes");
		String header = PublicOpt.toString(args[0]);
		String value = PublicOpt.toString(args[1]);
		res.setHeader(header,value);
	}



	/**
	 * AppendToLog (method)
	 * @param str String
	 * @throws HalcExcep
	 */
	public void AppendToLog(String str) throws HalcExcep{
		if( str.length() > 80 )
			;
		if( str.indexOf(",") != -1)
			;

	}


	/**
	 *
	 * @param b byte[]
	 * @throws HalcExcep
	 */
	public void BinaryWrite(byte[] b) throws HalcExcep{
		// Buffered bytes are kept as given. Unbuffered bytes go straight to the stream after the
		// cookies are handed over, and a write failure sets isEnd instead of throwing.
		if(this.buffer == true){
			if(bufferarea == null)
				bufferarea = new Vector(5);

			bufferarea.addElement(b);
		}
		else{
			sendCookies();
			try{
				((OutputStream)toClient).write(b);
				callwrite = true;
			}catch(Exception ex){
				this.isEnd=true;
			}
		}

	}
	/**
	 *
	 * @param str String
	 * @throws HalcExcep
	 */
	public void BinaryWrite(String str) throws HalcExcep{
		// Encodes with the platform default charset, not the thread's code page as Write does.
		BinaryWrite(str.getBytes());
	}

	public void Cleared() throws HalcExcep{

		// With buffering, discards the collected output; otherwise asks the container to reset its
		// buffer, which fails once the response is committed, and that failure is only printed.
		if(!bufferSet){
			throw new HalcExcep(65530,"Response Object","runtime.resource.ObjRuntmErrRes");
		}

		if(this.buffer == true)
			bufferarea = null;
		else
			if (res!=null){
					try{
							((ServletResponse)res).resetBuffer();
					}catch(Exception e){
							e.printStackTrace();
					}
			 }
	}
	/**
	 *
	 * @return HalcType
	 * @throws HalcExcep
	 */
	public HalcType Clear() throws HalcExcep{
		// Returns an empty HalcType (type 0) so a script call has a result value.
		HalcType ht = new HalcType();
		ht.type = 0;
		Cleared();
		return ht;
	}

	/**
	 * Sends cookies, marks the session page ended when the session asks for it, flushes, then
	 * always throws Error("Response End"). Error is not an Exception, so it passes the catch
	 * (Exception) clauses here and in Redirect and Normal_End; failures before the throw, such as
	 * Flushed's 65530, are swallowed.
	 */
	public void End() throws HalcExcep{
		try{
			sendCookies();
			if ( ses != null && this.ses.getbecall() )
				this.ses.setEndPage(true);

			((OutputStream)toClient).flush();
			this.Flushed();
			callwrite = true;
		}catch(Exception ex){
		}
		isEnd=true;
		throw new Error("Response End");
	}

	/**
	 * When the session asks for it, this delegates to End, whose Error leaves this method.
	 * Otherwise it sends cookies and flushes, and the finally drops the thread's code page so the
	 * next request on the same thread starts without it.
	 */
	public void Normal_End(){
		try{
			 if ( ses != null && this.ses.getbecall() )
				{
					this.ses.setEndPage(true);
					this.End();
				}
			 else{
				try{
				sendCookies();
				((OutputStream)toClient).flush();
				callwrite = true;
				this.Flushed();
				}finally{
				codePages.remove( Thread.currentThread() );
				}
			}
		}catch(Exception ex){
		}
		isEnd=true;
	}

	/**
	 * The code page must be a decimal number, or new Integer throws NumberFormatException; the
	 * result is kept only in the static map.
	 */
	public void MapWindowToJava(String CodePage){
		if(CodePage!=null){
			map = new MapCodePage ();
			int wincode=new Integer(CodePage).intValue() ;
			map.setJavaCodePage(wincode);
		}

	}

	/**
	 * Buffered Strings are encoded now with the thread's current code page and byte arrays are
	 * written unchanged; then the buffer is dropped and callwrite set. Any failure is printed and
	 * sets isEnd.
	 */
	public void Flushed() throws HalcExcep{

		if(!bufferSet){
			throw new HalcExcep(65530,"Response Object","runtime.resource.ObjRuntmErrRes");
		}

		sendCookies();
		try{
			if(bufferarea != null){
				int nSize = bufferarea.size();
				Object OneInfo = null;
				for(int i=0;i<nSize;i++){
					OneInfo = bufferarea.elementAt(i);
					if( OneInfo instanceof String ){
						String CodePage = getCurrentJavaCodePage();
						if(CodePage!=null)
							 ((OutputStream)toClient).write(OneInfo.toString().getBytes(CodePage));
						else
							 ((OutputStream)toClient).write(OneInfo.toString().getBytes());
					}
					else{
						((OutputStream)toClient).write((byte[])OneInfo);
					}
				}
			}
			((OutputStream)toClient).flush();
			this.callwrite = true;
			bufferarea = null;
		}catch(Exception ex){
			ex.printStackTrace();
			this.isEnd=true;
		}

	}

	/**
	 * A code page set for this thread wins: it is parsed as an int and mapped to a Java charset
	 * name. Otherwise the session's code page attribute is used, and null means callers encode
	 * with the platform default.
	 */
	public static String getCurrentJavaCodePage(){
		String CodePage = null;
		String WinCodePage = (String)codePages.get( Thread.currentThread() );
		if( WinCodePage != null ){
			map = new MapCodePage ();
			CodePage = map.getJavaCodePage( Integer.parseInt( WinCodePage ) );
			return CodePage;
		}

		session session = PublicOpt.getSession();
		if( session != null ){
			CodePage = session.getCodepageAttribute();
		}
		return CodePage;
	}

	public void Redirect(String addr) throws HalcExcep{
		// An empty address is rejected with HalcExcep -2147467259; null passes this check.
		if("".equals(addr)){
			throw new HalcExcep(-2147467259,"Response Object","runtime.resource.ObjRuntmErrRes");
		 }


		// If output already went out while buffering, the error text is sent to the client before
		// the exception is thrown.
		if( this.callwrite == true && this.buffer == true){
			HalcExcep ex = new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
			try {
				// Depending on SysInfo.getSysType(), the error text is printed as characters or
				// written as default-encoded bytes.
				if (SysInfo.getSysType() == 7)
					toClient.print(ex.getMessage());
				else
					((OutputStream)this.toClient).write(ex.getMessage().getBytes());
			} catch (IOException ioe) {
			}
			throw ex;
		}
		res.encodeRedirectUrl(addr);
		try
		{
				// The session is marked ended and cookies handed over before sendRedirect commits
				// the response. End then throws Error, which the catch (Exception) below lets
				// through; an IllegalStateException from a committed response becomes HalcExcep
				// 65529.
				if(this.ses!=null)
					ses.setEndPage(true);
				sendCookies();
				res.sendRedirect(addr);
				this.End( );
		}catch(IllegalStateException ise)
		{
			throw new HalcExcep(65529,"Response Object","runtime.resource.ObjRuntmErrRes");
		}catch(Exception e)
		{}
	}

	public void Write(String str) throws HalcExcep{
		// After End or a failed write, output is dropped silently.
		if(isEnd)return;
		if(this.buffer == true){
			if(bufferarea == null)
				bufferarea = new Vector(5);

			bufferarea.addElement(str);
		}
		else{
			sendCookies();
			try{
				// An unknown charset name throws UnsupportedEncodingException, which is an
				// IOException, so it lands in the catch below and the text is printed with the
				// stream's own print instead.
				String CodePage = getCurrentJavaCodePage();
				if(CodePage != null)
					((OutputStream)toClient).write(str.getBytes(CodePage));
				else
					((OutputStream)toClient).write(str.getBytes());
				callwrite = true;

			}catch(IOException ioex){
				try
				{
					toClient.print(str);
					((OutputStream)toClient).flush();
				}
				catch (Exception exx)
				{
					 this.isEnd=true;
				}
			}
		}
	}

	/**
	 *
	 * @param d double
	 * @throws Exception
	 */
	public void Write(double d)  throws Exception{
		Write(String.valueOf(d));
	}
	/**
	 *
	 * @param b boolean
	 * @throws Exception
	 */
	public void Write(boolean b)  throws Exception{
		Write(String.valueOf(b));
	}
	/**
	 *
	 * @param l long
	 * @throws Exception
	 */
	public void Write(long l)  throws Exception{
		Write(String.valueOf(l));
	}
	public void Write(Object arg)  throws Exception{
		// multivalues and cookies are written as their values, anything else through toString, so
		// a null argument throws NullPointerException.
		if(arg instanceof  multivalues ){
				Write(((multivalues)arg).getValue());
		}else if( arg instanceof cookie)
				Write(((cookie)arg).getValue());
			else
				Write( arg.toString());
	}

	public void close(){
	}


	private String[] propArray = {"Buffer","CacheControl","Charset","ContentType","Cookies","Expires","ExpiresAbsolute","IsClientConnected","Pics","Status"};
	/**
	 * The index findstring returns here is the case number in both getProp and setProp, so entries
	 * can't be reordered without changing both switches.
	 */
	private String[] propArr = {"buffer" , "cachecontrol" , "charset" , "clear" , "contenttype" , "cookies" , "end" , "expires" , "expiresabsolute" , "flush" , "isclientconnected" , "pics" , "status"};

	/**
	 * setProp
	 * @param name String
	 * @param in HalcType
	 * @throws HalcExcep
	 */
	public void setProp( String name , HalcType in )throws HalcExcep{
		// clear, end and flush are found in propArr but have no case here, so assigning them does
		// nothing.
		int index = HcString.findstring( this.propArr, name );
		if( index == -1 )
      throw new HalcExcep( 438,"Response Object","runtime.resource.ObjRuntmErrRes");
		switch( index )
		{
			case 0:
				setBuffer( PublicOpt.toString( in ) );
				break;
			case 1:
				boolean cache;
				// Numeric truth: 0 is false and any other number, e.g. -1, is true.
				if(PublicOpt.toDouble( in )==0){
					cache=false;
				}
				else{
					cache=true;
				}

				this.setCacheControl(cache);
				break;
			case 2:
				setCharset( PublicOpt.toString( in ) );
				break;
			case 4:
				setContentType( PublicOpt.toString( in ) );
				break;
			case 5:
				setCookies( (collection)in.obj );
				break;
			case 7:
					try{
					// Fractions are truncated, so 2.9 becomes 2; conversion errors are printed and
					// Expires keeps its old value.
					setExpires( (int)(PublicOpt.toDouble( in )) );
				}catch(Exception e){e.printStackTrace();}
				break;
			case 8:
				setExpiresAbsolute( PublicOpt.toDouble( in ) );
				break;
			case 10:
				setIsClientConnected( PublicOpt.toDouble( in ) != 0 );
				break;
			case 11:
				setPics( PublicOpt.toString( in ) );
				break;
			case 12:
				setStatus( PublicOpt.toString( in ) );
				break;
		}
	}

	/**
	 * setProp
	 * @param name String
	 * @param args HalcType[]
	 * @throws HalcExcep
	 */
	public void setProp( String name , HalcType[] args ) throws HalcExcep{
		// Only Cookies takes two arguments; it selects by name or index the same way
		// setCookies(HalcType[]) does.
		if( name.equalsIgnoreCase("cookies") ){
			HalcType true_ht ;
			byte ht2;
			byte true_type = PublicOpt.getTrueType(args[0]);
			if(true_type == 32) {
				true_ht = args[0];
				while( PublicOpt.getTrueType( true_ht ) == 32 && ((HalcWrap)true_ht.obj).hasDefProp() )
					true_ht = ((HalcWrap)true_ht.obj).getDeftProp() ;
				if(true_ht==null)
					throw new HalcExcep(438, null, null);
				ht2 = PublicOpt.getTrueType( true_ht );
				if( ht2!=9 )
					cookies(PublicOpt.toInt(true_ht),PublicOpt.toString(args[1]));
				else
					cookies(PublicOpt.toString(true_ht),PublicOpt.toString(args[1]) );
			}else {
				if( true_type != 9 )
					cookies(PublicOpt.toInt(args[0]),PublicOpt.toString(args[1]));
				else
					cookies(PublicOpt.toString(args[0]),PublicOpt.toString(args[1]));
			}
		}
		else
      throw new HalcExcep( 438,"Response Object","runtime.resource.ObjRuntmErrRes");
	}

	/**
	 *
	 * @param name String
	 * @throws HalcExcep
	 * @return HalcType
	 */
	public HalcType getProp( String name ) throws HalcExcep{
		// clear, end and flush run the action and return an empty value; End throws Error, so that
		// case never reaches the return.
		int index = HcString.findstring( this.propArr, name );
		if( index == -1 )
      throw new HalcExcep( 438,"Response Object","runtime.resource.ObjRuntmErrRes");
		HalcType ht = new HalcType();
		switch( index )
		{
			case 0:
				ht.type = 9;
				ht.obj  = getBuf( );
				break;
			case 1:
				ht.type = 1 ;
				// Booleans are reported as -1 for true and 0 for false.
				ht.l = getCacheCon()?-1:0;
				break;
			case 2:
				ht.type = 9 ;
				ht.obj  = charset ;
				break;
			case 3:
				ht.type = 0 ;
				this.Cleared();
				break;
			case 4:
				ht.type = 9;
				ht.obj  = contenttype ;
				break;
			case 5:
				ht.type = 32;
				ht.obj  = ck ;
				break;
			case 6:
				ht.type = 0 ;
				this.End();
				break;
			case 7:
				ht.type = 3 ;
				ht.l    = (long)expires;
				break;
			case 8:
				ht.type = 8 ;
				// Converts a day count into milliseconds relative to DataOpt.BETWEENDAYS: a value
				// 1.5 days above it gives 1.5 × 86400 × 1000 = 129600000.
				ht.l    = (long)((expiresabsolute - DataOpt.BETWEENDAYS) * 86400 * 1000);
				break;
			case 9:
				ht.type = 0 ;
				this.Flushed();
				break;
			case 10:
				ht.type = 1;
				ht.l = getIsClientConnect()?-1:0;
				break;
			case 11:
				ht.type = 9 ;
				ht.obj  = pics ;
				break;
			case 12:
				ht.type = 9 ;
				ht.obj  = status ;
				break;
		}
		return ht;
	}

	//Fill invoke method section
	private String[] methArray = {"AddHeader","AppendToLog","BinaryWrite","Clear","cookies","End","Expires","Flush","Redirect","Write","WriteBlock"};
	private String[] methArr = {"addheader" , "appendtolog" , "binarywrite" , "clear" , "cookies" , "end" ,"expires", "flush" , "redirect" , "write" , "writeblock" };

	/**
	 * Nine names; Cookies is left out, though getProp still answers it.
	 */
	public String[] getPropNames(){
		String[] s =new String[9];
		s[0] = "Buffer";
		s[1] = "CacheControl";
		s[2] = "Charset";
		s[3] = "ContentType";
		s[4] = "Expires";
		s[5] = "ExpiresAbsolute";
		s[6] = "IsClientConnected";
		s[7] = "Pics";
		s[8] = "Status";
		return s;
	}


	/**
	 * Nine names; cookies and Expires, which invokeM accepts, are not listed.
	 */
	public String[] getMethodNames(){
		String[] s = new String[9];
		s[0] = "AddHeader";
		s[1] = "AppendToLog";
		s[2] = "BinaryWrite";
		s[3] = "Clear";
		s[4] = "End";
		s[5] = "Flush";
		s[6] = "Redirect";
		s[7] = "Write";
		s[8] = "WriteBlock";
		return s;
	}


	public HalcType getBuffer(){
		 HalcType ht = new HalcType();
		 ht.type = 9;
		 ht.obj = getBuf( );
		 return ht;
	}


	public HalcType getCacheControl(){
		 HalcType ht = new HalcType();
		 ht.type = 1 ;
		 ht.l = getCacheCon() ? -1 : 0;
		 return ht;
	}


	public HalcType getCharset(){
		 HalcType ht = new HalcType();
		 ht.type = 9 ;
		 ht.obj = charset ;
		 return ht;
	}


	public HalcType getContentType(){
		 HalcType ht = new HalcType();
		 ht.type = 9;
		 ht.obj = contenttype;
		 return ht;
	}

	/**
	 * Returns the raw code page string set for the calling thread, or null.
	 */
	public String getCodePage(){
		return (String)codePages.get(Thread.currentThread());
	}

	public HalcType getCookies(){
		 HalcType ht = new HalcType();
		 ht.type = 32;
		 ht.obj = ck;
		 return ht;
	}


	/**
	 * End always throws Error, so this HalcType is never returned.
	 */
	public HalcType Ended() throws HalcExcep{
		 HalcType ht = new HalcType();
		 ht.type = 0 ;
		 this.End();
		 return ht;
	}


	public HalcType getExpires(){
		 HalcType ht = new HalcType();
		 ht.type = 3;
		 ht.l = (long)expires;
		 return ht;
	}


	public HalcType getExpiresAbsolute(){
		 HalcType ht = new HalcType();
		 ht.type = 8 ;
		 ht.l = (long)((expiresabsolute - DataOpt.BETWEENDAYS) * 86400 * 1000);
		 return ht;
	}


	public HalcType Flush() throws HalcExcep{
		 HalcType ht = new HalcType();
		 ht.type = 0 ;
		 this.Flushed();
		 return ht;
	}


	public HalcType getIsClientConnected(){
		 HalcType ht = new HalcType();
		 ht.type = 1 ;
		 ht.l = getIsClientConnect() ? -1 : 0;
		 return ht;
	}


	public HalcType getPics(){
		 HalcType ht = new HalcType();
		 ht.type = 9 ;
		 ht.obj  = pics ;
		 return ht;
	}


	public HalcType getStatus(){
		 HalcType ht = new HalcType();
		 ht.type = 9 ;
		 ht.obj  = status ;
		 return ht;
	}


	public HalcType AddHeader(HalcType va1 , HalcType va2) throws HalcExcep{
		 HalcType ht = new HalcType();
		 ht.type = 0;
		 this.AddHeader(PublicOpt.toString(va1), PublicOpt.toString(va2));
		 return ht;
					}

	public HalcType AppendToLog(	HalcType va1) throws HalcExcep{
		 HalcType ht = new HalcType();
		 ht.type = 0;
		 this.AppendToLog(PublicOpt.toString(va1));
		 return ht;
	}


	/**
	 * Unwraps default properties, then writes a byte array (type 14) directly, an array (type 13)
	 * element by element, or anything else as default-encoded text. Each element keeps only its
	 * low 8 bits: 255 becomes -1 (0xFF) and 300 becomes 44.
	 */
	public HalcType BinaryWrite(	HalcType args) throws HalcExcep{
		 HalcType ht = new HalcType();
		 HalcType true_ht = args;
		 byte bb = 0 ;
		 if( args != null )
			 bb = PublicOpt.getTrueType( args );
		 while( PublicOpt.getTrueType( true_ht ) == 32 && ((HalcWrap)true_ht.obj).hasDefProp() )
			 true_ht = ((HalcWrap)true_ht.obj).getDeftProp() ;
		 bb = PublicOpt.getTrueType( true_ht );
		 ht.type = 0;
		 if( bb==14 )
			 this.BinaryWrite((byte[])true_ht.obj);
		 else if( bb==13 ){
					HalcType[] halctypes = ((HalcArray)true_ht.obj).array;
					int l = halctypes.length;
					byte[] b = new byte[l];
					for( int i = 0; i < l; i++ )
						b[i] = (byte)PublicOpt.toInt( halctypes[i] );
					this.BinaryWrite(b);
					halctypes=null;
					b = null;
			 }
			 else this.BinaryWrite(PublicOpt.toString(true_ht));
		 return ht;
	}


	/**
	 * The resolved type picks a lookup by name (type 9) or by index; errors in the object branch
	 * are printed and leave obj null, while the result is still marked type 32.
	 */
	public HalcType getCookies(HalcType arg) throws HalcExcep{
		 byte bb = 0 ;
		 HalcType ht = new HalcType();
		 ht.type = 32;
		 if(arg!=null)
			 bb = PublicOpt.getTrueType( arg );
		 if( bb == 32){
			 HalcType true_ht ;
			 byte ht2;
			 try{
				 true_ht = arg;
				 while( PublicOpt.getTrueType( true_ht ) == 32 && ((HalcWrap)true_ht.obj).hasDefProp() )
					 true_ht = ((HalcWrap)true_ht.obj).getDeftProp() ;
				 if(true_ht==null)
					 throw new HalcExcep(438, null, null);
				 ht2 = PublicOpt.getTrueType( true_ht );
				 if( ht2!=9 )
					 ht.obj = this.cookies(PublicOpt.toInt(arg));
				 else
					 ht.obj = this.cookies(PublicOpt.toString(arg));
			 }
			 catch(Exception ee){
						 ee.printStackTrace();
			 }
		 }else if( bb!= 9 )
				ht.obj = this.cookies(PublicOpt.toInt(arg));
			else
				ht.obj = this.cookies(PublicOpt.toString(arg));
		 return ht;
	}


	public HalcType Redirect(	HalcType va1) throws HalcExcep{
		 HalcType ht = new HalcType();
		 ht.type = 0 ;
		 this.Redirect(PublicOpt.toString(va1));
		 return ht;
	}


	public HalcType Write(	HalcType in2) throws HalcExcep{
		 byte bb = 0 ;
		 if(in2!=null)
			 bb = PublicOpt.getTrueType(in2);
		 // A byte array (type 14) is decoded with the platform default charset; anything else is
		 // converted to text.
		 String s="";
	 		 if ( bb != 14 )
			 s = PublicOpt.toString(in2);
		 else
			 s = new String((byte[])in2.obj);

		 // output stops at the first NUL character
		 if( s!= null ) {
			// For example "ab\0cd" writes only "ab".
			int catpos=s.indexOf("\000");
			if(catpos!=-1)s=s.substring(0,catpos);
		 }
		 this.Write(s);
		 return new HalcType();
	}


	public HalcType WriteBlock(	HalcType va1) throws HalcExcep{
		 HalcType ht = new HalcType();
		 ht.type = 0 ;
		 this.WriteBlock(PublicOpt.toString(va1));
		 return ht;
	}

	/**
	 * Single-argument dispatch by position in methArray. AddHeader (0) has no case and returns the
	 * empty value; its two-argument form goes through invokeM(String, HalcType[]).
	 */
	public HalcType invokeM(	String name , HalcType in ) throws  HalcExcep{
		 int idx = HcString.findstring( methArray, name );
		 HalcType ht = new HalcType();
		 byte bb = 0 ;
		 if(in!=null)
			 bb = PublicOpt.getTrueType( in );
		 if( idx == -1 )
      throw new HalcExcep( 438, "Response Object","runtime.resource.ObjRuntmErrRes");
		 switch( idx )
		 {
			 case 1:
				 ht.type = 0;
				 this.AppendToLog( PublicOpt.toString( in ) );
				 break;
			 case 2:
				HalcType true_ht = in;
				 while( PublicOpt.getTrueType( true_ht ) == 32 && ((HalcWrap)true_ht.obj).hasDefProp() )
					 true_ht = ((HalcWrap)true_ht.obj).getDeftProp() ;
				 bb = PublicOpt.getTrueType( true_ht );
				 ht.type = 0;
				 if( bb==14 )
					 this.BinaryWrite((byte[])true_ht.obj);
				 else if( bb==13 ){
							HalcType[] halctypes = ((HalcArray)true_ht.obj).array;
							int l = halctypes.length;
							byte[] b = new byte[l];
							for( int i = 0; i < l; i++ )
								b[i] = (byte)PublicOpt.toInt( halctypes[i] );
							this.BinaryWrite(b);
							halctypes=null;
							b = null;
					 }
					 else this.BinaryWrite(PublicOpt.toString(true_ht));
				 break;
			 case 3:
				 ht.type=0;
				 this.Cleared();
				 break;
			 case 4:
				 if( bb == 32){
					 HalcType true_ht1 ;
					 byte ht2;
					 try{
						 true_ht1 = in;
						 while( PublicOpt.getTrueType( true_ht1 ) == 32 && ((HalcWrap)true_ht1.obj).hasDefProp() )
							 true_ht1 = ((HalcWrap)true_ht1.obj).getDeftProp() ;
						 if(true_ht1==null)
							 throw new HalcExcep(438, null, null);
						 ht2 = PublicOpt.getTrueType( true_ht1 );
						 if( ht2!=9 )
							 ht.obj = this.cookies(PublicOpt.toInt(in));
						 else
							 ht.obj = this.cookies(PublicOpt.toString(in));
					 }
					 catch(Exception ee){
								 ee.printStackTrace();
					 }
				 }else if( bb!= 9 )
						ht.obj = this.cookies(PublicOpt.toInt(in));
					else
						ht.obj = this.cookies(PublicOpt.toString(in));
				 break;
			 case 5:
				 ht.type=0;
				 this.End();
				 break;
			case 6:
				ht.type =  0;
				// Returns the stored expires value in the d field.
				ht.d = (double)expires;
				break;
			 case 7:
				  ht.type=0;
				  this.Flushed();
					break;
			 case 8:
				 ht.type=0;
				 this.Redirect(PublicOpt.toString(in));
				 break;
			 case 9:
				 ht.type=0;
				 HalcType in2=in ;
				 bb=0;
				 if(in2!=null)
					bb = PublicOpt.getTrueType(in2);
				 String s="";
				 if ( bb != 14 )
					s = PublicOpt.toString(in2);
				 else
					s = new String((byte[])in2.obj);
				 if( s!= null ) {
					int catpos=s.indexOf("\000");
					if(catpos!=-1)s=s.substring(0,catpos);
				 }
				 this.Write(s);
				 break;
			 case 10:
				  ht.type=0;
				  this.WriteBlock(PublicOpt.toString(in));
					break;
		 }
		 return ht;
	}

	/**
	 *
	 * @param name String
	 * @param args HalcType[]
	 * @throws HalcExcep
	 * @return HalcType
	 */
	public HalcType invokeM(	String name , HalcType[] args ) throws  HalcExcep
	{
		 HalcType ht = new HalcType();
		 ht.type = 0;
		 // Only AddHeader is accepted, with exactly two arguments; another count gives HalcExcep
		 // 450 and another name gives 438.
		 if( name.equalsIgnoreCase("AddHeader") ){
			 if( args.length != 2 )
        throw new HalcExcep( 450,"Response Object","runtime.resource.ObjRuntmErrRes");
			 this.AddHeader( PublicOpt.toString( args[0] ), PublicOpt.toString( args[1] ) );
		 }else
     throw new HalcExcep( 438 , "Response Object","runtime.resource.ObjRuntmErrRes");

		 return ht;
	}

		public Object getObject(){
				return (Object)this ;
		}
		/**
		 * hasDefProp returns false, so the default-property unwrap loops in this class and its
		 * peers stop at a response rather than calling this.
		 */
		public HalcType getDeftProp() throws HalcExcep{
		  throw new HalcExcep(0xffff, "Response object", "runtime.resource.ObjRuntmErrRes");
		}

		public void setDeftProp( HalcType arg ) throws HalcExcep{
		  throw new HalcExcep(0xffff, "Response object", "runtime.resource.ObjRuntmErrRes");
		}

		public boolean hasDefProp( ){
			return false;
		}

		/**
		 *
		 * @param in int
		 */
		public void addRef( int in ){
		}

		/**
		 *
		 * @return boolean
		 */
		public boolean hasRef( ){
		  return false;
		}

		/**
		 *
		 */
		public void destroy( ){
		}

		/**
		 *
		 * @param name String
		 * @param args HalcType
		 * @throws HalcExcep
		 * @return HalcType
		 */
		public HalcType invokeMeth( String name , HalcType args ) throws  HalcExcep{
			return null;
		}

		/**
		 *
		 * @param name String
		 * @param args HalcType[]
		 * @throws HalcExcep
		 * @return HalcType
		 */
		public HalcType invokeMeth( String name , HalcType[] args ) throws  HalcExcep{
			return null;
		}

		/**
		 *
		 * @param condition boolean
		 * @return boolean
		 */
		public boolean setCondition(boolean condition){
		  return condition;
		}
		/**
		 * getCondition
		 * @return boolean
		 */
		public boolean getCondition(){
		  return false;
		}
		/**
		 * setLoopCount
		 * @param loopCount long
		 */
		public void setLoopCount(long loopCount){
		}
		/**
		 * getLoopCount
		 * @return long
		 */
		public long getLoopCount(){
		  return 0;
		}
		/**
		 * setMethodBegin
		 */
		public void setMethodBegin(){
		}
		/**
		 * setMethodEnd
		 */
		public void setMethodEnd(){
		}
		/**
		 * setLoopStart
		 */
		public void setLoopStart(){
		}
}
