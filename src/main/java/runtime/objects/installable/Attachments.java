/*
 * Holds the attachments of one Message as a collection of Attachment objects and exposes it to
 * scripts through HalcWrap. The constructor scans the parent message at once and adds an
 * Attachment for each MIME part that carries a file name. Later attachments come from the Add
 * overloads, which all end in the five-argument form. Items are stored with collection.setItem
 * under the key getCount0()+1, and Item, the default property and getcount read them back through
 * the inherited collection methods.
 */
package runtime.objects.installable;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.collection;
import runtime.util.PublicOpt;

import util.HcString;

public class Attachments extends collection implements HalcWrap
{
		private String _Application;
		private int _Class;
		private int _Count;
		private Message _Parent;
		private Session _Session;
		public String getapplication(){ return _Application;}
		public void setapplication(String app){}
		public int getclass(){ return _Class;}
		public void setclass(int i){}
		public String getTypeName(){ return "Attachments";}
		/**
		 * Count is recomputed from the collection on each read, so _Count only holds the result of
		 * the last call.
		 */
		public int getcount(){
			_Count=getCount0();
			return _Count;
		}
		public Message getparent(){ return _Parent;}
		public void setparent(){}
		public Session getsession(){ return _Session;}
		public void setsession(){}

		public Attachments(Session s, Message m)throws HalcExcep,MessagingException,IOException
		{
			_Session=s;
			_Parent=m;
			_Class=Session.CdoAttachments;
			_Application="Collaboration Data Objects for NTS version 1.2";
			_Count=0;
			// msg_analyse runs inside the constructor, so a failure while reading the message
			// content propagates out of construction.
			msg_analyse();//only a message with multipart content can have attachments
		}
		//if the message content is multipart, an attachment is created for every part with a file name
		public void msg_analyse() throws HalcExcep,MessagingException,IOException
		{
			// getContent on the underlying JavaMail message gives a Multipart only for multipart
			// bodies; anything else, such as a plain String body, means no attachments are added.
			Object obj=_Parent.GetHandle().getContent();
			if(!(obj instanceof Multipart)){return;}
			MimeMultipart mm=(MimeMultipart)obj;
			int count=mm.getCount();
			MimeBodyPart[] mbp=new MimeBodyPart[count];
			for(int i=0;i<count;i++){
				mbp[i]=(MimeBodyPart)mm.getBodyPart(i);
			}

			Attachment att=null;
			for(int i=0;i<count;i++){
				// Parts with a missing or empty file name, such as an inline text body, are
				// skipped.
				if( (mbp[i].getFileName()!=null) && !mbp[i].getFileName().equals(""))
				{
					att=new Attachment(this);
					att.setname(mbp[i].getFileName());
					// getHeader with a delimiter joins repeated header values with ";" and returns
					// null when the header is absent. These fields can therefore be null here,
					// unlike the "" the Attachment constructor sets.
					att.setcontentbase(mbp[i].getHeader("Content-base",";"));
 					att.setcontentid(mbp[i].getHeader("Content-ID",";"));
					att.setcontentlocation(mbp[i].getHeader("Content-Location",";")); 
					// The part content may be a String, an InputStream or a nested MimeMultipart,
					// and setsource turns each into a String or a Message.
					att.setsource(mbp[i].getContent());
					att.settype(Attachment.CdoText);
					HalcType ht1=new HalcType();
					ht1.type=3;
					// The key is one past the current size, for example 3 when two attachments are
					// already stored, so parts are appended in message order.
					ht1.l=getCount0()+1;
					HalcType ht2=new HalcType();
					ht2.type=32;
					ht2.obj=att;
					setItem(ht1,ht2);
				}
	
			}
		}

		/**
		 * Holds the attachment most recently built by the five-argument Add; each call replaces
		 * it.
		 */
		Attachment att=null;

		/**
		 * The shorter overloads fill in defaults: type 1, then an empty source, content location
		 * and content base.
		 */
		public Attachment Add(String str0) throws HalcExcep
		{
			return Add(str0,1);
		}

		public Attachment Add(String name, int type) throws HalcExcep
		{
			return Add(name,type,"");
		}

		public Attachment Add(String name, int type, String source) throws HalcExcep
		{
			return Add(name,type,source,"");
		}

		public Attachment Add(String name, int type, String source, String contentlocation) throws HalcExcep
		{
			return Add(name,type,source,contentlocation,"");
		}

		public Attachment Add(String name,int type,String source,String contentlocation,String contentbase) throws HalcExcep
		{	
			// Only type 1 is accepted; any other type prints a notice and returns null without
			// adding anything.
			if(type!=1)
			{
				System.out.println("Now,don't support this type:"+type);
				return  null;
			}
			att=new Attachment(this);
			att.setname( name );
			att.settype( type );
			att.setsource( source );
			
			// Content ID is not set here, so it keeps the "" from the Attachment constructor.
			att.setcontentlocation( contentlocation );
			att.setcontentbase( contentbase );

			HalcType temp=new HalcType();
			temp.type=3;
			temp.l=getCount0()+1;
			HalcType temp2=new HalcType();
			temp2.type=32;
			temp2.obj=att;
			setItem(temp,temp2);

			return att;
		}

		public void Delete() 
		{
			RemoveAll();
		}

		// HalcWrap interface
		 private String[] PropertyName=
        		{ "application",    "class",    "count", "delete",    "item",  "parent",    "session"};
		 public String[] getPropNames(){
			 return  new String[] { "Application","Class","Count","Item","Parent","Session" };
		 }
		 public String[] getMethodNames(){
			 return  new String[] { "Add", "Delete"};
		 }

		public void  setProp (String str0, HalcType ht) throws HalcExcep
		{
			throw new HalcExcep(438, "Attachments Object",
					"runtime.resource.ObjRuntmErrRes");
		}

		public void  setProp (String str0, HalcType [] ht) throws HalcExcep
		{
			throw new HalcExcep(438, "Attachments Object",
                "runtime.resource.ObjRuntmErrRes");
		}
		public HalcType getProp (String str0) throws HalcExcep
		{
			// Unlike Attachment.getProp, the name is not lower-cased before the lookup; positions
			// in PropertyName select the case.
			int flag=HcString.findstring(PropertyName,str0);
			HalcType ht=new HalcType();
			switch(flag)
			{
				case 0://application
					ht.type=9;
					ht.obj=getapplication();
					break;
				case 1://class
					ht.type=3;
					ht.l=getclass();
					break;
				case 2://count
					ht.type=3;
					ht.l=getcount();
					break;
				case 3://delete
					// Reading "delete" empties the collection and returns the fresh HalcType
					// unchanged.
					Delete();
					break;
				case 4://Item
					break;
				case 5://parent
					ht.type=32;
					ht.obj=getparent();
					break;
				case 6://session
					ht.type=32;
					ht.obj=getsession();
					break;
				default:
				 throw new HalcExcep(438, "Attachments Object",
                "runtime.resource.ObjRuntmErrRes");
			}	
		return ht;
		}
		public HalcType invokeM (String str0,HalcType ht) throws HalcExcep
		{//Add|Item|Delete
			HalcType  rt = new HalcType ();

			if( str0.equalsIgnoreCase("Add") )
			{
				rt.type=32;
				rt.obj=Add(PublicOpt.toString(ht));
			}else if(str0.equalsIgnoreCase("Item"))
			{
				// Item returns whatever getItem holds for that key, cast to HalcType, rather than
				// building a new wrapper.
				rt=(HalcType)getItem(PublicOpt.toInt(ht));
			}
			else if( str0.equalsIgnoreCase("Delete")){
				Delete();
				rt.type=0;
			}else{
				throw new HalcExcep(438, "Attachments Object",
                "runtime.resource.ObjRuntmErrRes");
			}
			return rt;
		}

		public HalcType invokeM (String str0,HalcType [] ht) throws HalcExcep
		{
			HalcType rt=new HalcType();
			// Only Add takes several arguments. Two to five arguments map onto the matching
			// overload in the order name, type, source, content location, content base, and any
			// other count throws 438.
			if(!str0.equalsIgnoreCase("Add"))
			{
				throw new HalcExcep (438, "Attachments Object",
                "runtime.resource.ObjRuntmErrRes");
			}else if(ht.length==2)
			{
				rt.type=32;
				rt.obj=Add(PublicOpt.toString(ht[0]),PublicOpt.toInt(ht[1]));
			}else if(ht.length==3)
			{
				rt.type=32;
				rt.obj=Add(PublicOpt.toString(ht[0]),PublicOpt.toInt(ht[1]),PublicOpt.toString(ht[2]));
			}else if(ht.length==4)
			{
				rt.type=32;
				rt.obj=Add(PublicOpt.toString(ht[0]),PublicOpt.toInt(ht[1]),PublicOpt.toString(ht[2]),PublicOpt.toString(ht[3]));
			}else if(ht.length==5)
			{
				rt.type=32;
				rt.obj=Add(PublicOpt.toString(ht[0]),PublicOpt.toInt(ht[1]),PublicOpt.toString(ht[2]),PublicOpt.toString(ht[3]),PublicOpt.toString(ht[4]));
			}else{
				throw new HalcExcep (438, "Attachments Object",
                "runtime.resource.ObjRuntmErrRes");
			}
			return rt;
		}


		/**
		 * The default property is the first item, fetched with key 1.
		 */
		public HalcType getDeftProp()throws HalcExcep
		{
			return (HalcType)getItem(1);
		}
		public void setDeftProp(HalcType ht)throws HalcExcep
		{
			throw new HalcExcep(65535, "Attachments Object",
                "runtime.resource.ObjRuntmErrRes");
		}
		public boolean hasDefProp()
		{
			return false;
		}
		public Object getObject(){ return null;}
  		int iRef=0;
		public void addRef(int i){ iRef+=i;}
		public boolean hasRef(){ return iRef>0?true:false;}
		/**
		 * destroy empties the collection; reference counting works as in Attachment.
		 */
		public void destroy(){ RemoveAll();}

}
