/*
 * Wraps one file path as a script-visible object behind HalcWrap. Scripts reach it by name:
 * getProp, setProp and invokeM look the name up in Props or Methods and switch on the index to
 * call the matching getter, setter, Copy, Move, Delete or OpenAsTextStream. The path is trimmed
 * and made canonical once, at construction, and kept in Path. Most accessors first call IsExists,
 * which caches the existence result and checks the filesystem again only after construction, a
 * rename, a delete or a move has set changed. Attributes, dates and short names come from native
 * methods: Windows-style calls when JFileSystemObject.IsWinSys is set, and Linux or Solaris
 * variants otherwise.
 */
package runtime.objects.installable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

import util.HcString;

public class JFile implements HalcWrap {
        /**
         * Order is significant: getProp and setProp switch on the index HcString.findstring
         * returns, so Attributes is case 0 through Type as case 13. Reordering or inserting an
         * entry shifts every case. "Delete" sits at index 4 and is handled by getProp as a read
         * that deletes the file.
         */
        static String []Props={"Attributes",
                               "DateCreated",
                               "DateLastAccessed",
                               "DateLastModified",
                               "Delete",
                               "Drive",
                               "Name",
                               "OpenAsTextStream",
                               "ParentFolder",
                               "Path",
                               "ShortName",
                               "ShortPath",
                               "Size",
                               "Type"};

        /**
         * Indexes 0 to 3 are the cases in the single-argument invokeM, so this order must match
         * that switch.
         */
        static String []Methods={"Copy",
                                 "Delete",
                                 "Move",
                                 "OpenAsTextStream"};

        /**
         * Parallel to TypeDesc: getType uses the index found here to pick the description at the
         * same position. For example, "exe" at index 9 gives "Execute File". Both arrays must stay
         * the same length and stay aligned.
         */
        static String []TypeExt={"asa","asp","bat","bmp","class","cnf","com","dll","doc","exe",
                                  "gif","htm","html","ini","java","jpg","txt","zip"};

        static String []TypeDesc={"Active Server Application",
                                   "Active Server Page Document",
                                   "Dos batch file",
                                   "Windows Bitmap Image",
                                   "Java Class File",
                                   "SpeedDial",
                                   "Execute File",
                                   "Dynamic Link Library File",
                                   "Document file",
                                   "Execute File",
                                   "GIF image",
                                   "Hypertext Markup Language document",
                                   "Hypertext Markup Language document",
                                   "Initialize File",
                                   "Java source file",
                                   "JPEG image",
                                   "Text Document",
                                   "Zip compress file"};

        /**
         * Replaced by setName after a successful rename and by Move once the copy has landed, so
         * it always names the file's current location.
         */
        private File m_File;
        /**
         * Cache fields that the getters fill on each call. Apart from Path, m_File and the
         * existence flags, nothing else reads them back.
         */
        private int Attributes;
        private GregorianCalendar DateCreated;
        private GregorianCalendar DateLastAccessed;
        private GregorianCalendar DateLastModified;

        private String Drive="";
        private String Name="";
        private String ParentFolder="";
        private String Path="";
        private String ShortName="";
        private String ShortPath="";
        private long Size;
        private String Type="";
        /**
         * Attribute bit flags, combined with OR. For example, ReadOnly|Hidden is 0x3 and
         * ReadOnly|Archive is 0x21.
         */
        public static final int Normal  =  0x0;
        public static final int ReadOnly    =      0x1;
        public static final int Hidden    =      0x2;
        public static final int Sys    =      0x4;
        public static final int Volume    =      0x8;
        public static final int Directory   =      0x10;
        public static final int Archive  =      0x20;
        public static final int Alias  =      0x40;
        public static final int Compressed=0x80;
        /**
         * iomode values passed through to JTextStream by the OpenAsTextStream overloads.
         */
        public static final int ForReading=1;
        public static final int ForWriting=2;
        public static final int ForAppending=8;

        /**
         * format values for OpenAsTextStream(int,int). Only TristateTrue asks JTextStream for the
         * true flag.
         */
        public static final int	TristateUseDefault = -2;
        public static final int	TristateTrue = -1;
        public static final int TristateFalse = 0;

        private String filename = "";

        /**
         * Trims the name before use. If getCanonicalPath fails with IOException, the absolute path
         * is kept instead. Setting changed makes the first IsExists call check the disk, since
         * isexists starts out true.
         */
        public JFile(String filename) {
           m_File=new File(filename.trim());
           this.filename = filename.trim();
           try{
   	      Path=m_File.getCanonicalPath();
           }
           catch(IOException e1){Path=m_File.getAbsolutePath();}
           changed = true;
        }

        public String getTypeName() {return "File";}
        public  String[] getPropNames() {return  Props;}
        public String[] getMethodNames() {return  Methods;}

        /**
         * Error 53 is raised when the path is missing or is a directory. Otherwise the native call
         * returns a bitmask built from the flag constants and it is cached in Attributes.
         */
        public int getAttributes() throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
        
            Attributes=NativeGetAttributes(Path);
            return Attributes;
        }

        /**
         * Linux goes through LinuxNatives and Solaris through SunGetAttributes. Any other
         * non-Windows system reports Normal (0) without reading anything.
         */
        public int getAttributesUnix() throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

        	if (JFileSystemObject.isLinux)
        		return LinuxNatives.LinuxGetAttributes(Path);
        	else if (JFileSystemObject.isSolaris)
        		return SunGetAttributes(Path);
        	else return Normal;

        }

        /**
         * The native write happens first, and the cache is updated after it.
         */
        public void  setAttributes(int val) throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

            NativeSetAttributes(Path,val);
            Attributes=val;
        }

        /**
         * On systems that are neither Linux nor Solaris this returns without changing anything.
         */
        public void  setAttributesUnix(int val) throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
            
        	if (JFileSystemObject.isLinux)
        		LinuxNatives.LinuxSetAttributes(Path, val);
        	else if (JFileSystemObject.isSolaris)
        		SunSetAttributes(Path,val);
        }

        /**
         * The native call returns an int array read as year, month, day, hour, minute and second,
         * which getStr turns into text.
         */
        public String getDateCreated() throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

            return getStr(NativeGetDateCreated(Path));
        }

        /**
         * The Unix natives already return formatted strings, so getStr is bypassed. An unsupported
         * system gets an empty string.
         */
        public String getDateCreatedUnix() throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
            
        	if (JFileSystemObject.isLinux)
        		return LinuxNatives.LinuxGetDateCreated(Path);
        	else if (JFileSystemObject.isSolaris)
        		return SunGetDateCreated(Path);
        	else return "";

        }


        public String getDateLastAccessed() throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

            return getStr(NativeGetDateLastAccessed(Path));
        }

        public String getDateLastAccessedUnix() throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
            
        	if (JFileSystemObject.isLinux)
        		return LinuxNatives.LinuxGetDateLastAccessed(Path);
        	else if (JFileSystemObject.isSolaris)
        		return SunGetDateLastAccessed(Path);
        	else return "";

        }

/**
 * Adds the default time zone's offset at that instant to the epoch milliseconds, which shifts the
 * result to local wall-clock time. For example, 0 ms in a UTC+8 zone becomes 28,800,000. Any
 * exception is swallowed and whatever value last had at that point is returned.
 */
public long getDateLastModified() throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

    		long last=0; 
			try {
    	    last=m_File.lastModified();
    		last+=TimeZone.getDefault().getOffset(last);
    		} catch (Exception e) {
    	    
    		}
			return last; 
		 }


        public String getDateLastModifiedUnix() throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

        	if (JFileSystemObject.isLinux)
        		return LinuxNatives.LinuxGetDateLastModified(Path);
        	else if (JFileSystemObject.isSolaris)
        		return SunGetDateLastModified(Path);
        	else return "";

        }

        /**
         * Produces month/day/year hour:minute:second AM|PM with no zero padding. Hour 0 becomes
         * "12 ... AM", hour 12 becomes "12 ... PM" and hour 13 becomes "1 ... PM". A minute of 5
         * prints as "5".
         */
        private String getStr(int date[])
        {
            String year="";
            String month="";
            String day="";
            String minute="";
            String second="";
            String time="";
            boolean AM=true;
            int hour_24=12;
            String defaultYear="1/1/70 12:00:00 AM";
            year=Integer.toString(date[0]);
            month=Integer.toString(date[1]);
            day=Integer.toString(date[2]);
            if (date[3]>=12)AM=false;
            hour_24=date[3]%12;
            if (hour_24==0)hour_24=12;
            minute=Integer.toString(date[4]);
            second=Integer.toString(date[5]);
            String m="AM";
            if (!AM) m="PM";
            time=month+"/"+day+"/"+year+" "+hour_24+":"+minute+":"+second+" "+m;
            return time;
        }
        /**
         * getPath raises 53 first when the file is missing. Otherwise the drive name is taken from
         * the full path.
         */
        public JDrive getDrive() throws HalcExcep {
            String path = getPath();
            return new JDrive(JFileSystemObject.GetDriveName(path));
        }

        /**
         * Keeps only the text after the last JFileSystemObject.separator and trims it, so a
         * separator left in the name cannot leak into the result.
         */
        public String getName() throws HalcExcep
        {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

                        Name=m_File.getName();
			if (Name!=null)
			{
				int i=Name.lastIndexOf(JFileSystemObject.separator);
				if (i!=-1)
					Name=Name.substring(i+1).trim();
			}
			return Name;
                }

                /**
                 * On Windows, forward slashes are turned into backslashes only when the name has
                 * no backslash. The new path keeps the old parent up to and including its last
                 * separator. For example, "C:\dir\a.txt" renamed to "b.txt" becomes
                 * "C:\dir\b.txt". m_File and Path change only if renameTo succeeds, but Name and
                 * changed are set either way, so the next IsExists check rereads the disk.
                 */
                public void setName(String Name) throws HalcExcep
                {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
            
                    if (JFileSystemObject.IsWinSys && Name.indexOf('/')!=-1 && Name.indexOf('\\')==-1)
                    	Name = Name.replace('/', '\\');
                String path1=getPath();
                String path2=path1.substring(0,path1.lastIndexOf(JFileSystemObject.separator)+1)+Name;
                File newFile=new File(path2);
                if (m_File.renameTo(newFile)) {
                    m_File = newFile;
                    Path = path2;
                }
                changed = true;
                this.Name = Name;
            }
            /**
             * NetWare paths are split on "/" and other systems on the platform separator. For
             * example, "/home/u/a.txt" yields "/home/u".
             */
            public String getParentFolder() throws HalcExcep
            {
                if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
            
                        String path = getPath();
                        int index;
                        if(System.getProperty("os.name").startsWith("NetWare")) index = path.lastIndexOf("/");
                        else index = path.lastIndexOf(JFileSystemObject.separator);

                        ParentFolder = path.substring(0,index);
                        return ParentFolder;
                }
                public String getPath() throws HalcExcep
                {
                    if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
            
                    // A bare Windows drive such as "C:" becomes "C:\", and the Path field itself
                    // is updated.
                    if (JFileSystemObject.IsWinSys && (Path.endsWith(":")))Path = Path + "\\";
                    return Path;
                }

                /**
                 * Non-Windows systems have no separate short form, so the normal name is returned.
                 * On Windows, the native short path is cut down to its last component.
                 */
                public String getShortName() throws HalcExcep{
                    if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

                    if (!JFileSystemObject.IsWinSys)
                    	return getName();
                    
                    ShortName=NativeGetShortName(getPath());
                    int i=ShortName.lastIndexOf(JFileSystemObject.separator);
                    if (i!=-1)
                          ShortName=ShortName.substring(i+1);
                    return ShortName;
                }

                public String getShortPath() throws HalcExcep
                {
                    if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

                    if (!JFileSystemObject.IsWinSys)
                    	return getPath();
                    
                    ShortPath=NativeGetShortPath(getPath());
                    return ShortPath;
                }

                /**
                 * The length in bytes, as reported by File.length.
                 */
                public long getSize() throws HalcExcep
                {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");

                    Size=m_File.length();
                    return Size;               
                }

                /**
                 * An unknown extension becomes its upper-case form plus " File". For example,
                 * "notes.xyz" gives "XYZ File". getName raises 53 first if the file is missing.
                 */
                public String getType() throws HalcExcep
                {
            String Ext=JFileSystemObject.GetExtensionName(getName());
            int i=  HcString.findstring(TypeExt,Ext);
            if (i!=-1)
             Type=TypeDesc[i];
            else
             Type=Ext.toUpperCase()+" File";
            return Type;
        }
        /**
         * The one-argument form always overwrites.
         */
        public void Copy(String target) throws HalcExcep{
            Copy(target, true);
        }

        /**
         * A target ending in the separator character must be an existing directory, and this
         * file's name is appended to it. Anything else ending that way raises 76. With overwrite
         * false, an existing destination file raises 58. Any I/O failure during the copy is
         * reported as 76.
         */
        public void Copy(String target, boolean overwrite) throws HalcExcep {
            if (!IsExists()) throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
            
                    if (JFileSystemObject.IsWinSys && target.indexOf('/')!=-1 && target.indexOf('\\')==-1)
                    	target = target.replace('/', '\\');

        	String fileName = null;
            if(target.charAt(target.length()-1) == JFileSystemObject.separatorchar) {
                File file = new File(target);
                if (file.isDirectory()) fileName = target + getName();
                else throw new HalcExcep(76,"Runtime error","runtime.resource.ObjRuntmErrRes");
            }
            else fileName = target;

            File file = new File(fileName);

        	if (!overwrite && file.isFile())
                throw new HalcExcep(58,"Runtime error","runtime.resource.ObjRuntmErrRes");

            RandomAccessFile o = null;
            RandomAccessFile i = null;
            try {
                // Deleting first matters because opening with RandomAccessFile "rw" does not
                // truncate. Without it, a longer old file would keep its trailing bytes.
                if(file.exists() && file.isFile()) file.delete();
                o = new RandomAccessFile(file,"rw");
                i = new RandomAccessFile(this.Path,"r");
                // The copy reads and writes in 64 KiB chunks until read returns -1.
                byte buf[] = new byte[65536];
                while(true) {
				    int len = i.read(buf);
                    if(len == -1) break;
                    o.write(buf,0,len);                    
                }
            }
            catch (Exception e) {
                throw new HalcExcep(76,"Runtime error","runtime.resource.ObjRuntmErrRes");
            }
			finally {
                // Both files are closed on every path. Errors while closing are ignored so that
                // they cannot hide the copy's result.
                try {
					if(o!=null) o.close();
					if(i!=null) i.close();
				}catch(Exception e1) {
				}
			}
            
            // Only Windows copies the source's attribute bits onto the new file, after the data is
            // written.
            if (!JFileSystemObject.IsWinSys)
            	return;

			//
			//	set attributes if on windows/DOS
			//
            NativeSetAttributes(fileName, getAttributes());
        }
        public void Delete() throws HalcExcep{
        	Delete(false);
        }
        /**
         * A forced delete on Windows first clears the attributes to Normal so that a read-only bit
         * does not block File.delete. The result of delete is not checked, but changed is set so
         * the next existence check reads the disk.
         */
        public void  Delete(boolean force) throws HalcExcep{
        	if (!IsExists())
        		throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
        		
        	if (force && JFileSystemObject.IsWinSys)
        		setAttributes(Normal);

			m_File.delete();
			changed = true;
        }
        /**
         * Copy runs with overwrite false, so an existing destination file stops the move with 58
         * before anything is deleted. newPath is computed while the source still exists, because
         * getName raises 53 once the file is gone. Delete(true) then removes the source, and
         * m_File and Path are pointed at the copy.
         */
        public void Move(String target) throws HalcExcep{
            String newPath="";
            if (JFileSystemObject.IsWinSys && target.indexOf('/')!=-1 && target.indexOf('\\')==-1)
            	target = target.replace('/', '\\');
            Copy(target, false);
            if(target.endsWith(JFileSystemObject.separator) ) newPath = target + getName();
            else newPath = target;
            Delete(true);
            m_File = new File(newPath);
            try{
              Path=m_File.getCanonicalPath();
            }
            catch(IOException e1){Path=m_File.getAbsolutePath();}
		    changed = true;
		}

		public JTextStream OpenAsTextStream() throws HalcExcep
        {
            return new JTextStream(Path);
        }

		public JTextStream OpenAsTextStream(int iomode) throws HalcExcep
        {
            return new JTextStream(Path,iomode);
        }

		/**
		 * Any format value other than the three Tristate constants returns null.
		 */
		public JTextStream OpenAsTextStream(int iomode,int format) throws HalcExcep 
		{
			JTextStream txtStream = null;
			switch (format) 
			{
				case TristateUseDefault 	: txtStream = new JTextStream(Path, iomode, false);
											  break;
				case TristateTrue 			: txtStream = new JTextStream(Path, iomode, true); 
										      break;
				case TristateFalse			: txtStream = new JTextStream(Path, iomode, false); 
									          break;
			}
			return txtStream;
		}

		/**
		 * isexists starts true but is never trusted on first use, because the constructor sets
		 * changed.
		 */
		boolean isexists = true, changed = false;
		/**
		 * Changes made through this object raise changed, and only then is the disk read again.
		 * Changes made by other code are not seen until that happens. A directory counts as not
		 * existing.
		 */
		public boolean IsExists() {
			if (!changed)
				return isexists;
				
			changed = false;
			isexists = m_File.exists() && !m_File.isDirectory();
			return isexists;
		}

		/**
		 * The default property is the stored Path string, read straight from the field without an
		 * existence check.
		 */
		public HalcType getDeftProp() throws HalcExcep{
			HalcType ht=new HalcType();
			ht.type = 9;
			ht.obj = Path;
			return ht;
		}

		/**
		 * The default property is read-only, so assigning to it always raises 0xFFFF.
		 */
		public void setDeftProp(HalcType val) throws HalcExcep{
			throw new HalcExcep(0xFFFF,"File Object",
			"runtime.resource.ObjRuntmErrRes");
		}

		public boolean hasDefProp(){ return true; }

        /**
         * The index from Props picks a case, and an unknown name falls to the default case with
         * 438. Results go in l for numbers and dates and in obj for strings and objects, each with
         * its own type tag.
         */
        public HalcType getProp(String propname) throws HalcExcep
        {
        	HalcType ht =new HalcType();
        	String radix="";
        	switch (HcString.findstring(Props,propname))
        	{
                case 0:
    				if (JFileSystemObject.IsWinSys)
                    {
                        int ret=getAttributes();
						ht.type = 3;
						ht.l = ret; break;
					} else {
					   ht.type = 3;
					   ht.l = getAttributesUnix();
					   break;
					}
					
                // On non-Windows systems, DateCreated reports the last-modified value. On Windows,
                // if date2dbl fails, l keeps its default and type is still set to 8.
                case 1:   
	        			if (JFileSystemObject.IsWinSys)
	                    {
	                        radix=getDateCreated();
							try
	                        {
								ht.l = DataOpt.date2dbl(radix);
							}
							catch(Exception e){}
							ht.type = 8;
							break;
						} else {
						   ht.type = 8;
						   try{
							  ht.l = this.getDateLastModified();
						   }
						   catch(Exception e){}
						   break;
						}
                // On Windows, if the date read or conversion fails, the break leaves ht with its
                // default type.
                case 2: 	
	        			if (JFileSystemObject.IsWinSys)
	                    {
	                    	try
		                    {
		                        radix=getDateLastAccessed();
								ht.l=DataOpt.date2dbl(radix);
								ht.type = 8;
								break;
							}catch(Exception e){ break; }
						} else {
							ht.type = 8;
							try{
							   ht.l=this.getDateLastModified();
						   	}
						   	catch(Exception e){}
						   	break;
						}
                // Returns the local-time milliseconds from getDateLastModified on every platform.
                case 3:
						ht.type = 8;
						ht.l = this.getDateLastModified();
						break;
                case 5:
						ht.type = 32;
						ht.obj = getDrive(); break;
                case 6:
						radix = getName();
						ht.type = 9;
						ht.obj = radix; break;
                case 7:
						ht.type = 32;
						ht.obj = OpenAsTextStream(); break;
                case 8:
						radix = getParentFolder();
						ht.type = 9;
						ht.obj = radix;break;
				case 9:
						radix = getPath();
						ht.type = 9;
						ht.obj = radix;	break;
				case 10:
						radix = getShortName();
						ht.type = 9;
						ht.obj = radix; break;
				case 11:
						radix = getShortPath();
						ht.type = 9;
						ht.obj = radix;break;
				case 12:
                        long size= getSize();
						ht.type = 4;
						ht.l = size; break;
				case 13:
						radix = getType();
						ht.type = 9;
						ht.obj = radix; break;
				// Reading the Delete property removes the file without forcing, and then returns a
				// value with type 0.
				case 4:	
					Delete();
					ht.type = 0;
					break;
				default:
						throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
			}
			return ht;
		}

    
        /**
         * Only Attributes (index 0) and Name (index 6) can be written. A null value raises 0x1c2,
         * and any other name raises 438.
         */
        public void setProp(String propname, HalcType val) throws HalcExcep
        {
            if (val == null)  //if set property, the value should not be null!
                throw new HalcExcep(0x1c2,"Runtime error","runtime.resource.ObjRuntmErrRes");
            switch (HcString.findstring(Props,propname))
            {
                case 0:
				if (JFileSystemObject.IsWinSys)
				{
                                  	   setAttributes(PublicOpt.toInt(val));
                break;
                    }
				   setAttributesUnix(PublicOpt.toInt(val));
			   	   break;
                case 6:
                          setName(PublicOpt.toString(val));
                break; //setName
                
				default:
                     throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");              	
            }
        }

        /**
         * No property accepts an array value, so this always raises 438.
         */
        public void setProp(String propname, HalcType[] val) throws HalcExcep
        {
             throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");              	            
        }
                  
        /**
         * A null argument raises 0x1c2 for Copy, Move and OpenAsTextStream. For Delete, a null
         * argument does nothing. A value of 0 deletes without forcing, and any other integer
         * forces the delete.
         */
        public HalcType invokeM(String methodname, HalcType val) throws HalcExcep
        {
            int item= HcString.findstring(Methods,methodname);
            HalcType ht =new HalcType();
            switch(item)
            {
                case 0: 
					if (val==null)
						throw new HalcExcep(0x1c2,"Runtime error","runtime.resource.ObjRuntmErrRes");

					Copy(PublicOpt.toString(val));
					ht.type = 0;
				break;

                case 1: 
					if (val == null)
						break;

    				if (PublicOpt.toInt(val)==0)
    					Delete(false);
    				else
    					Delete(true);
                break;

                case 2:
					if (val==null)
						throw new HalcExcep(0x1c2,"Runtime error","runtime.resource.ObjRuntmErrRes");

                    Move(PublicOpt.toString(val));
					ht.type = 0;
				break;

                case 3: 
					if (val==null)
						throw new HalcExcep(0x1c2,"Runtime error","runtime.resource.ObjRuntmErrRes");
                    JTextStream ts=OpenAsTextStream(PublicOpt.toInt(val));
					ht.type = 32;
					ht.obj = ts;
				break;
					
                default:
                	throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
            }
			return ht;
        }

    
        /**
         * Copy expects val[0] as the target and val[1] as the overwrite flag, where nonzero means
         * overwrite. OpenAsTextStream with exactly two values takes them as iomode and format, and
         * more than two raises 0x1c2. Fewer values, or any other method name, fall through to 438.
         */
        public HalcType invokeM(String methodname, HalcType[] val) throws HalcExcep
        {
            HalcType ht =new HalcType();
            if(methodname.equalsIgnoreCase("copy"))
            {
                                if(PublicOpt.toInt(val[1]) != 0) Copy(PublicOpt.toString(val[0]), true);
                                else Copy(PublicOpt.toString(val[0]), false);
                                
                                ht.type = 0;
                                return ht;
                }
            	else if(methodname.equalsIgnoreCase("OpenAsTextStream"))
            	{
             		if(val.length == 2)
            		{
            			JTextStream ts = OpenAsTextStream(PublicOpt.toInt(val[0]),PublicOpt.toInt(val[1]));
            			ht.type = 32;
						ht.obj = ts;
                		return ht;
            		}
                        else if(val.length > 2) 
                        	throw new HalcExcep(0x1c2,"Runtime error","runtime.resource.ObjRuntmErrRes");
                    }
                    throw new HalcExcep(438,"Runtime error","runtime.resource.ObjRuntmErrRes");
            }
            public Object getObject()
 	{
		return this;
	}

 	/**
 	 * addRef adds num, which may be negative, to the count. hasRef reports whether the total is
 	 * nonzero.
 	 */
 	int refCount = 0;
        public void addRef(int num)
        {
            refCount += num;
        }

        public boolean hasRef()
        {
            if(refCount == 0) return false;
            return true;
        }

        public void destroy()
        {
        }

        public HalcType invokeMeth(String methodname, HalcType val) throws HalcExcep
        {
			return null;
        }

        public HalcType invokeMeth(String methodname, HalcType[] val) throws HalcExcep 
        {
			return null;
        }


    /**
     * These natives are implemented outside Java. The date getters return the int arrays that
     * getStr formats, and the attribute calls use the flag constants as a bitmask.
     */
    protected native int NativeGetAttributes(String path);
    protected native void NativeSetAttributes(String path,int atrrs);

    protected native int[] NativeGetDateCreated(String path);
    protected native int[] NativeGetDateLastAccessed(String path);
    protected native int[] NativeGetDateLastModified(String path);

    protected native String NativeGetShortName(String path);
    protected native String NativeGetShortPath(String path);

    protected native String LinuxGetDateLastModified(String path);
    protected native String LinuxGetDateCreated(String path);
    protected native String LinuxGetDateLastAccessed(String path);
    protected native int LinuxGetAttributes(String path);
    protected native void LinuxSetAttributes(String path, int attr);

    /**
     * Solaris variants, chosen by the Unix getters and setters when JFileSystemObject.isSolaris is
     * set.
     */
    protected native String SunGetDateLastModified(String path);
    protected native String SunGetDateCreated(String path);
    protected native String SunGetDateLastAccessed(String path);
    protected native int SunGetAttributes(String path);
    protected native void SunSetAttributes(String path, int attr);
    
}
