/*
 * Script-visible utility object offering a file existence check, a random number, an owner value,
 * a plugin check, and ProcessForm, which splices the text of one file into another. File arguments
 * pass through map, which keeps paths containing a colon and resolves all others through the
 * server object given to the constructor. A path without a colon therefore needs the server-taking
 * constructor. Script calls arrive through invokeM and getProp, which match names
 * case-insensitively and wrap results in HalcType values.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

import util.HalcVector;

public class Tools implements HalcWrap{
	/**
	 * Set only by the server-taking constructor; the no-argument constructor leaves it false and
	 * sv null.
	 */
	boolean isMAC=false;
	server sv=null;
	static String[] Props=new String[0];
	/**
	 * Names reported by getMethodNames; Random and Owner can also be read as properties through
	 * getProp.
	 */
	static String[] Methods=new String[] {"FileExists","Owner","PluginExists","ProcessForm","Random"};

	public String getTypeName() { return "Tools"; }

	public Tools() {
	}

	public Tools( server aSv) {
            if(System.getProperty("os.name").startsWith("Mac"))
               isMAC = true;
            sv = aSv;
    }
        
    public String[] getPropNames() {
      return Props;
    }
        
    public String[] getMethodNames() {
        return Methods;
    }
        
    /**
     * True if the mapped path exists, whether it is a file or a directory.
     */
    public boolean FileExists( String file) throws Exception {
            return new File(map(file)).exists();
    }

    /**
     * Returns -1 on Mac and 0 on any other OS.
     */
    public int Owner() {
            if(isMAC) return -1;

            return 0;
    }

    /**
     * Reads formC into one string with each line ending in "\n", inserts that text into control at
     * a place chosen by pos, and writes the result back to control. A missing control file is read
     * as empty and is then created holding just the form. Mapping errors surface as HalcExcep,
     * while I/O errors are rethrown wrapped in RuntimeException.
     */
    public void ProcessForm( String control, String formC, String pos) throws HalcExcep {

            int iNextParam=0;
            Object oLastBlock=null;
            Object oCurBlock=null;
            Object oNextBlock=null;
            HalcVector oParams=new HalcVector();
            HalcVector oTxtBlocks=new HalcVector();
            String sTmp="";
            String sBlock="";
            String mFormC="";
            String mControl="";
            boolean bNewF=false;
            int iLen=0;
            int iStart=0;
            String sUp="";

            if (pos != null) { 
                sUp=pos; 
            }

            control=map(control);
            formC=map(formC);

            try {
                BufferedReader reader = new BufferedReader(new FileReader(formC));
                String curLine;
                try {
                    while ((curLine = reader.readLine())!= null) { sTmp=sTmp+curLine+"\n"; }
                } finally {
                    reader.close();
                }
                mFormC=sTmp;
                sBlock=sTmp;

                // Cuts sBlock at each "<%%" ... "%%>" pair. The text before the marker goes to
                // oTxtBlocks, and the marker body, rewrapped in "<%" and "%>", goes to oParams;
                // the tail after the last pair is added at the end. mFormC keeps the unaltered
                // file text, and that is what gets inserted.
                while ((iStart=sBlock.indexOf("<%%")) != -1) {
                    int iEnd = sBlock.indexOf("%%>");
                    if (iStart != -1 && iEnd != -1) {
                        bNewF=true;
                        oTxtBlocks.addElement(sBlock.substring(0,iStart));
                        String sParam=sBlock.substring(iStart+3,iEnd);
                        oParams.addElement("<%"+sParam+"%>");
                    }

                    sBlock=sBlock.substring(iEnd+3);
                }
                oTxtBlocks.addElement(sBlock);

                sTmp="";
                File fChk = new File(control);

                if(fChk.exists()) {
                    reader = new BufferedReader(new FileReader(control));
                    try {
                        while ((curLine = reader.readLine())!= null) { sTmp=sTmp+curLine+"\n"; }
                    } finally {
                        reader.close();
                    }
                }

                mControl=sTmp;
                // With no pos, the form is appended to the end of the control text.
                if(pos != null) {
                    // a leading * inserts the form before the marker, otherwise it goes after it
                    boolean bB = false, bA = false;
                    if(pos.trim().startsWith("*")) {
                        bB = true;
                        sUp = pos.substring(1);
                    } else if(pos.trim().endsWith("*")) {
                        bA = true;
                        sUp = pos.substring(0,pos.length()-1);
                    }
                    
                    int iIdx=0;
                    // With a plain marker, the cut is one character past the marker. For example,
                    // with control "a<M>\nb" and pos "<M>", iIdx is 1 and the cut is at 1+3+1 = 5,
                    // giving "a<M>\n" + form + "b". If the marker is not found, the control text
                    // is written back unchanged.
                    if((iIdx=mControl.indexOf(sUp)) != -1) {
                        if(bB) {
                            mControl=mControl.substring(0,iIdx) + mFormC + mControl.substring(iIdx);
                        } else {
                            mControl=mControl.substring(0,iIdx+sUp.length()+(bA?0:1)) + mFormC + mControl.substring(iIdx+(bA?0:1)+sUp.length());
                        }
                    }
                }else {
                    mControl = mControl + mFormC;
                }
                
                BufferedWriter writer = new BufferedWriter(new FileWriter(control));
                try {
                    writer.write(mControl);
     	    	    writer.flush();
                } finally {
                    writer.close();
                }
            }catch(Exception closeError){ throw new RuntimeException(closeError); };
    }

    /**
     * Math.random() lies in [0,1), so the product lies in [0, 32767) and the cast truncates it to
     * 0..32766. For example, 0.5 gives 16383.
     */
    public short Random() {
            return (short)Math.abs(Math.random() * Short.MAX_VALUE);
    }

    /**
     * Returns false on every platform.
     */
    public boolean PluginExists( String name) {
            if(!isMAC) return false;

            return false;
    }

	/**
	 * A path containing ':' is kept as given once trimmed; any other path is resolved by
	 * sv.MapPath. The result is trimmed again.
	 */
	private String map( String sPath) throws HalcExcep {
            String sTrimmed=sPath.trim();
            String retVal=null;
            try {
                if(sTrimmed.indexOf(":") != -1)
                    retVal=sTrimmed;
                else retVal=sv.MapPath( sTrimmed );
            }catch(HalcExcep x){ throw x; };
            return retVal.trim();
	}

	/**
	 * Property assignments are ignored.
	 */
	public void setProp( String sProp, HalcType par0) throws HalcExcep {
	}
	
	public void setProp( String  sProp, HalcType[] par0) throws HalcExcep {
	}

	/**
	 * Only Random and Owner can be read as properties; any other name raises 450.
	 */
	public HalcType getProp( String sProp) throws HalcExcep {
            HalcType dRet = new HalcType();
            if(sProp.equalsIgnoreCase("Random")) {
                dRet.type = 3;
                dRet.l = Random();
                return dRet;
            } else if(sProp.equalsIgnoreCase("Owner")) {
                dRet.type = 3;
                dRet.l = Owner();
                return dRet;
            } else {
                throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
            }
	}

	/**
	 * FileExists and PluginExists map true to -1 and false to 0. A failure inside FileExists
	 * becomes error 53, and unknown names raise 450.
	 */
	public HalcType invokeM( String sMethod, HalcType par0) throws HalcExcep {
            HalcType dRet = new HalcType();
            if(sMethod.equalsIgnoreCase("FileExists")) {
                    dRet.type = 1;
                    boolean exist=false;
                    try {
                        exist=FileExists( PublicOpt.toString(par0));
                     }catch(Exception e){
                        throw new HalcExcep(53,"Runtime error","runtime.resource.ObjRuntmErrRes");
                      }
                    if ( exist)
                        dRet.l = -1;
                    else
                        dRet.l = 0;
                    return dRet;
            } else if(sMethod.equalsIgnoreCase("PluginExists")) {
                    dRet.type = 1;
                    if(PluginExists( PublicOpt.toString(par0)))
                            dRet.l = -1;
                    else 
                            dRet.l = 0;
                    return dRet;
            } else if(sMethod.equalsIgnoreCase("Random")) {
                    dRet.type = 3;
                    dRet.l = Random();
                    return dRet;
            } else if(sMethod.equalsIgnoreCase("Owner")) {
                    dRet.type = 3;
                    dRet.l = Owner();
                    return dRet;
            } else {
                  throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
            }
	}

	/**
	 * Handles ProcessForm only. Two arguments pass a null pos, so the form is appended; otherwise
	 * the third argument is the marker. Other names raise 450.
	 */
	public HalcType invokeM( String  sMethod, HalcType[] par0) throws HalcExcep {
            if(sMethod.equalsIgnoreCase("ProcessForm")) {
                if(par0.length == 2) {
                    ProcessForm( PublicOpt.toString(par0[0]),
                                PublicOpt.toString(par0[1]),
                                null );
                }else {
                    ProcessForm( PublicOpt.toString(par0[0]),
                                PublicOpt.toString(par0[1]),
                                PublicOpt.toString(par0[2]) );
                }
                return null;
            }else {
                  throw new HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
            }
	}

	/**
	 * There is no default property: both reading and writing raise 0xffff.
	 */
	public HalcType getDeftProp() throws HalcExcep {
            throw new HalcExcep(0xffff,"Tools object","runtime.resource.ObjRuntmErrRes");
	}

	public void setDeftProp(HalcType val) throws HalcExcep {
            throw new HalcExcep(0xffff,"Tools object","runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp() {
            return false;
	} 

	int refCount =0;
	public void addRef(int count) {
		refCount+=count;
	}

	/**
	 * True for any nonzero count, including a negative one.
	 */
	public boolean hasRef() {
		if(refCount == 0)
			return false;

		return true;
	}

	/**
	 * Holds no resources, so there is nothing to release.
	 */
	public void destroy() {}

	public Object getObject() {
		return this;
	}

// ------------------------------------  Java Object methods ----------------------------------- */

	public HalcType invokeMeth( String sMethod, HalcType par0) throws HalcExcep {
		return null;
	}

	public HalcType invokeMeth( String  sMethod, HalcType[] par0) throws HalcExcep {
		return null;
	}
}
