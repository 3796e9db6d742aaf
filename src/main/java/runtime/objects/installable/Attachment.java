/*
 * Wraps one mail attachment as a scripting object. Fields hold its name, content headers and
 * source, and the HalcWrap methods at the bottom map property and method names onto the typed
 * getters, setters and file operations. Instances are built by Attachments, which supplies the
 * session and parent, either while a multipart message is parsed or through Add. The source is
 * turned into a String or a Message when set, and gettype derives the type from that source.
 * ReadFromFile and WriteToFile move the source between a file and memory one byte per character.
 */
package runtime.objects.installable;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import javax.mail.internet.MimeMultipart;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class Attachment   implements HalcWrap
{
		private String  _Application;
		private int  _Class;
		private String  _ContentBase;
		private String  _ContentID;
		private String  _ContentLocation;
		private String  _Name;
		private Attachments _Parent;
		private Session _Session;
		private Object  _Source;
		private int  _Type;
		/**
		 * CdoFileData and CdoEmbeddedMessage match the values gettype reports: 1 for plain data
		 * and 4 when the source is a Message.
		 */
		private final static int CdoFileData=1;
		private final static int CdoEmbeddedMessage=4;
 		/**
 		 * CdoMime is compared with the parent message's format in getName, and
 		 * Attachments.msg_analyse passes CdoText to settype.
 		 */
 		public final static int CdoMime=0;
		public final static int CdoText=1;
		public String  getTypeName(){ return "Attachment";}
		// get / set methods of the objects property
		public String  getapplication(){ return _Application;}
		public void setapplication(String application){ }
		public int  getclass(){ return _Class;}
		public void setclass(int c){ }
		public String  getcontentbase(){ return _ContentBase;}
		public void setcontentbase(String cb){  _ContentBase=cb;}
		public String  getcontentid(){ return _ContentID;}
		public void setcontentid(String ID){ _ContentID=ID;}
		public String  getcontentlocation(){ return _ContentLocation; }
		public void setcontentlocation(String cl){ _ContentLocation=cl;}
		public String  getname(){ return _Name;}
		public void setname(String n){ _Name=n;}
		public Attachments getparent(){ return _Parent;}
		public void setparent(){ }
		public Session  getsession(){ return _Session;}
		public void setsession(){}
		public Object  getsource(){ return _Source;}
		/**
		 * A String is stored as given. An InputStream is drained into a String, each byte becoming
		 * the char of the same value, so byte 233 gives char 233. A MimeMultipart becomes a
		 * Message on this attachment's session. Any other type, or a failure while reading or
		 * wrapping, leaves the previous source in place, because _Source is assigned only after
		 * the work succeeds.
		 */
		public void setsource(Object source){ 
			if(source instanceof String)
				_Source=source;
			else if(source instanceof InputStream){
				try{
					StringBuffer sb=new StringBuffer();
					int c;
					while((c=((InputStream)source).read())!=-1)
						sb.append((char)c);
					_Source=sb.toString();
				}catch(IOException e){}
			}
			else if(source instanceof MimeMultipart){
				try{
					_Source=new Message(_Session,(MimeMultipart)source);
				}catch(Exception e){}
			}
		}
		/**
		 * The result depends only on the current source, not on the last settype value: a Message
		 * gives 4 and anything else gives 1, and _Type is overwritten to match.
		 */
		public  int  gettype()
		{
			if(_Source instanceof Message)
			{
				_Type=4;
				return _Type;
			}
			_Type=1;
			return  _Type;
		}

		public void  settype(int t)
		{
			_Type=t;
		} 

		// constructor, used by the Attachments class
		public Attachment(Attachments obj) 
		{
			_Session=obj.getsession();
			_Parent=obj;
			_Application="Collaboration Data Objects for NTS version 1.2";
			_Class=Session.CdoAttachment;
			_Type=CdoFileData;
			_Name=getName(obj);
			_ContentBase="";
			_ContentID="";
			_ContentLocation="";
			_Source="";
		}
		//internal function
		private String getName(Attachments att)
		{
			try{
				if(att.getparent().getmessageformat()==CdoMime)
					return att.getparent().getsubject();
			}catch(Exception e){}
			return "";
		}

		public void Delete()
		{
			// Removal is carried out by the owning Attachments collection passed to the
			// constructor.
			_Parent.delete(this);
		}

		/**
		 * Reads the whole file into the source as a String, byte for byte as in setsource. If
		 * opening or reading fails, the exception is swallowed and the previous source stays.
		 */
		public void ReadFromFile(String filename)throws HalcExcep
		{
			try{
			RandomAccessFile rf=new RandomAccessFile(filename,"r");
			rf.seek(0);
			StringBuffer sb=new StringBuffer();
			String s="";
			int ch;
			while((ch=rf.read())!=-1)
				sb.append((char)ch);
			_Source=sb.toString();
			rf.close();
			}catch(Exception e){
			}
		}

		public void WriteToFile(String filename)
		{
			RandomAccessFile rf=null;
			try{
				rf=new RandomAccessFile(filename,"rw");
				// Truncating first matters because mode "rw" opens an existing file without
				// clearing it, so a shorter source would otherwise leave old bytes at the end.
				rf.setLength(0);
				if(_Source instanceof String)
					rf.writeBytes((String)_Source);
				if(_Source instanceof InputStream){
					InputStream is=(InputStream)_Source;
					int c;
					while((c=is.read())!=-1)
						rf.writeByte(c);
				}
			}catch(IOException e){
			}finally{
				if(rf!=null)
					try{ rf.close(); }catch(IOException e){}
			}
		}


		// HalcWrap interface
		 private String[] PropertyName=
        		{ "application",    "class",    "contentbase", "contentid",    "contentlocation", "delete",
          		"name","parent",    "session",     "source",      "type"};
		 public String[] getPropNames(){
			 return  new String[] { "Application","Class","ContentBase","ContentID","ContentLocation","Name",
			  "Parent","Session","Source","Type" };
		 }
		 public String[] getMethodNames(){
			 return  new String[] { "Delete", "ReadFromFile","WriteToFile"};
		 }
		public void  setProp (String propName, HalcType ht) throws HalcExcep
		{
			propName=HcString.tolowcase(propName);
			// The lower-cased name is looked up in PropertyName, and the case numbers are
			// positions in that array. For example, "Source" becomes "source" at position 9, so
			// reordering the array rebinds the cases.
			switch(HcString.findstring(PropertyName,propName))
			{
				case 6:  //name
					// Only name, source and type are handled here; a value with a different type
					// code is ignored without error, and any other property name throws error 438.
					if(ht.type==9)
						setname(PublicOpt.toString(ht));
					break;
				case 9://source
					if(ht.type==9)
						setsource(PublicOpt.toString(ht));
					if(ht.type==32){
						
					}
					break;
				case 10://type
					if(ht.type==3)
						settype(PublicOpt.toInt(ht));
					break;
				default:
					throw new HalcExcep (438, "Attachment Object",
					"runtime.resource.ObjRuntmErrRes");
			}
		}

		public void  setProp (String propName, HalcType [] args) throws HalcExcep
		{
			throw new HalcExcep(438, "Attachment Object", 
                "runtime.resource.ObjRuntmErrRes");
		}


		public HalcType getProp (String propName) throws HalcExcep
		{
			HalcType  ret = new HalcType ();
			 Object   o; 

			propName=HcString.tolowcase(propName);
			switch(HcString.findstring(PropertyName,propName))
			{			
				case 0://application
					ret.type = 9;
					ret.obj = getapplication ();
					break;
				case 1://class
					ret.type = 3;
					ret.l = getclass ();
					break;
				case 2://contentbase
					ret.type = 9;
					ret.obj = getcontentbase();
					break;
				case 3://contentid
					ret.type = 9;
					ret.obj = getcontentid();
					break;
				case 4://contentlocation
					ret.type = 9;
					ret.obj = getcontentlocation ();
					break;
				// Reading the "delete" property removes the attachment and returns null instead of
				// a value.
				case 5://delete
					Delete();
					return null;
				case 6://name
					ret.type=9;
					ret.obj=getname();
					break;
				case 7://parent
					ret.type = 32;
					ret.obj = getparent ();
					break;
				case 8://session
					ret.type = 32;
					ret.obj = getsession ();
					break;
				// A String source is returned with code 9, like the other string properties, and a
				// Message or other object with code 32.
				case 9://source
					o=getsource();
					if(o instanceof String){
						ret.type = 9;
						ret.obj = (String) o;
					}else {
						ret.type=32;
						ret.obj=o;		
					}
					break;
				case 10://type
					ret.type = 3;
					ret.l = gettype ();
					break;
				default:
					throw new HalcExcep (438, "Attachment Object",
					"runtime.resource.ObjRuntmErrRes");
			}
			return  ret;
		}

		public HalcType invokeM (String propName,HalcType qualifier) throws HalcExcep
		{
			HalcType  ht = new HalcType ();

			// Method names are compared ignoring case; each call returns a HalcType of type 0
			// carrying no value, and an unknown name throws 438.
			if( propName.equalsIgnoreCase("ReadFromFile") ){
				ReadFromFile(PublicOpt.toString(qualifier));
				ht.type=0;
			}else if(propName.equalsIgnoreCase("WriteToFile")){	
				WriteToFile(PublicOpt.toString(qualifier));
				ht.type=0;
			}else if( propName.equalsIgnoreCase("Delete")){
				Delete();
				ht.type=0;
			}else
			throw new HalcExcep (438, "Attachment Object",
					"runtime.resource.ObjRuntmErrRes");
            return  ht;
		}

		public HalcType invokeM (String propName,HalcType [] qualifier) throws HalcExcep
		{
			throw new HalcExcep (438, "Attachment Object",
					"runtime.resource.ObjRuntmErrRes"); 
		}

		/**
		 * Name serves as the default property for both reading and writing.
		 */
		public HalcType getDeftProp() throws HalcExcep
		{
			HalcType ht=new HalcType();
			ht.type=9;
			ht.obj=_Name;
			return ht;
		}

		public void setDeftProp(HalcType value) throws HalcExcep
		{
			_Name=PublicOpt.toString(value);
		}	

		public boolean hasDefProp()
		{
			return true;
		}

		public Object getObject(){ return this;}
		/**
		 * Reference count changed by addRef; hasRef reports true only while the count is positive.
		 */
		int iRef=0;
		public void addRef(int i){ iRef+=i;}
		public boolean hasRef(){ return iRef>0?true:false;}
		public void destroy(){}

		public HalcType invokeMeth (String propName, HalcType qualifier) throws HalcExcep
		{
			return null;
		}
		public HalcType invokeMeth (String propName, HalcType [] qualifier) throws HalcExcep
		{
		return null;
		}
}
