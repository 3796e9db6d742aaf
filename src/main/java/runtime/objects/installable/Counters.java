/*
 * Keeps named integer counters in one static map shared by every Counters instance. The map is
 * loaded from counters.txt in the home path's properties folder when the class initializes, and
 * written back when destroy is called. Each entry holds the whole text line "name  value", so Get
 * and Increment parse the number after the last space. The runtime reaches Get, Increment and
 * Remove through the one-argument invokeM and Set through the array form, and every map access
 * locks the shared obj monitor.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.Enumeration;

import servlet.http.util.SysInfo;
import util.HalcHashtable;

/**
* The Counters object keeps named counters that are shared by all instances and stored in counters.txt.
*/ 
public  class Counters implements Serializable ,runtime.halccom.HalcWrap
{
	
	  /**
	   * Keyed by counter name, and each value is that counter's file line, for example "hits  5",
	   * so writeFile can emit the values unchanged.
	   */
	  static HalcHashtable counter = new HalcHashtable ();	
	static String[] Props = {};
	static Object obj = new Object();
	static String[] Methods = {"Get", "Increment", "Remove", "Set"};
	/**
	 * Resolved once when the class loads; the static initializer reads or creates this file and
	 * writeFile overwrites it.
	 */
	static String filename = SysInfo.getHomePath()+File.separator+"properties"+File.separator+"counters.txt";

	public String getTypeName() {
		return "Counters";
	}
    
    public String[] getPropNames() {
        return Props;
    }

    public String[] getMethodNames() {
        return Methods;
    }

    
    /**
     * Set the Counter.
     */
    public void Set(String counterName, int Value) throws Exception {
        synchronized(obj) {
			// Replaces any earlier entry in the same two-space form the file uses, so Set("hits",
			// 5) stores "hits  5".
			counter.put(counterName,counterName +"  "+ Value);
        }
    }
    
   /**
    * Gets the value of the counter.
    */ 
    public int Get(String counterName) throws Exception {
        int result = 0;
        synchronized(obj) {
              if (counter.containsKey(counterName)) {
                String tmpCounter= (String)counter.get(counterName);
                // For "hits  5", lastIndexOf finds the space before 5, giving " 5" and then 5
                // after trimming. A counter that is not present leaves the result at 0.
                result = Integer.parseInt(tmpCounter.substring(tmpCounter.lastIndexOf(" ")).trim());
              }
        }
        
        return result;
    }
   /**
    * Removes the counter from the list.
    */ 
    public void Remove(String counterName) throws Exception {
        synchronized(obj) {
            counter.remove(counterName);
        }
    }
   /**
 
     * Increments the counter for 1.
    
    */ 
    public void Increment(String counterName) throws Exception {
        int intValue= 0;
        synchronized(obj) {
            // The read, the add and the put share one lock, so two concurrent increments cannot
            // both start from the same old value.
            if (counter.containsKey(counterName)) {
                String tmpCounter= (String)counter.get(counterName);
                intValue = Integer.parseInt(tmpCounter.substring(tmpCounter.lastIndexOf(" ")).trim()) +1 ;
                counter.put(counterName, counterName + "  "+ intValue);
            } else {
              // A counter that does not exist yet starts at 1, as if it had been 0.
              counter.put(counterName,counterName+ "  "+ 1);
            }
        }
    }
    protected void finalize() throws Throwable {
        
    }
    /**
     *writes the data into the file.
     */
    private void writeFile() throws Throwable{
        String temp="";
        synchronized (obj) {
            Enumeration   tmpEnum= counter.elements();
            while (tmpEnum.hasMoreElements() ) {
                temp += ((String)tmpEnum.nextElement()) + "\n";
            }
        }
        
        synchronized(obj) {
            // FileWriter truncates counters.txt, so counters removed from the map disappear from
            // the file on this write.
            BufferedWriter out = new BufferedWriter(new FileWriter(filename));
            out.write(temp);
            out.flush();
            out.close();
        }     
        
    }
    
     public void setProp(String Name, runtime.datatype.HalcType Value) throws runtime.exception.HalcExcep {
 
    }

    public void setProp(String Name, runtime.datatype.HalcType[] Value) throws runtime.exception.HalcExcep {
       
    }

    public runtime.datatype.HalcType getProp(String Name) throws runtime.exception.HalcExcep {
        return null;
    }

    /**
     * Names are matched case-insensitively. Get returns the count in l with type 4, while
     * Increment, Remove and any unknown name return type 0.
     */
    public runtime.datatype.HalcType invokeM(String Name, runtime.datatype.HalcType Ret) throws runtime.exception.HalcExcep {
      runtime.datatype.HalcType retVal = new runtime.datatype.HalcType();
      try {
        if (Name.equalsIgnoreCase("Increment")) {
            this.Increment( runtime.util.PublicOpt.toString(Ret));
            retVal.type = 0;
           return retVal;
        } else if (Name.equalsIgnoreCase("remove")) {
            this.Remove( runtime.util.PublicOpt.toString(Ret));
            retVal.type = 0;
            return retVal;
        } else if (Name.equalsIgnoreCase("get")) {
            retVal.type = 4;
            retVal.l = this.Get( runtime.util.PublicOpt.toString(Ret));
            return retVal;
        }
      } catch(Exception e) {
            // Any failure, such as a stored value that does not parse as an int, becomes runtime
            // error 450.
            throw new runtime.exception.HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
      }
        retVal.type = 0;
        return retVal;
    }

    /**
     * Only Set takes two arguments: Ret[0] becomes the counter name and Ret[1] its int value.
     */
    public runtime.datatype.HalcType invokeM(String Name, runtime.datatype.HalcType[] Ret) throws runtime.exception.HalcExcep {
         runtime.datatype.HalcType retVal = new runtime.datatype.HalcType();
         try {
            if (Name.equalsIgnoreCase("set")) {
              this.Set( runtime.util.PublicOpt.toString(Ret[0]), runtime.util.PublicOpt.toInt(Ret[1]));
              retVal.type = 0;
            return retVal;
            }
         } catch ( Exception e) {
              throw new runtime.exception.HalcExcep(450,"Runtime error","runtime.resource.ObjRuntmErrRes");
         }
        retVal.type = 0;
        return retVal;
    }

    public runtime.datatype.HalcType getDeftProp() throws runtime.exception.HalcExcep {
        throw new runtime.exception.HalcExcep(65535,"Counters Object","runtime.resource.ObjRuntmErrRes");
    }

    public void setDeftProp(runtime.datatype.HalcType Value) throws runtime.exception.HalcExcep {
        throw new runtime.exception.HalcExcep(65535,"Counters Object","runtime.resource.ObjRuntmErrRes");
    }

    public boolean hasDefProp() {
        return false;
    }
    /**
        *  class initialization.
        */
    static {
        try {
            
            File file = new File(filename);
            if (file.exists()) {
               Object obj= null;
               BufferedReader in = new BufferedReader(new FileReader(file));
               String line;
               // Each non-blank line is keyed by the trimmed text before its last space and stored
               // whole, so "my count  3" gets the key "my count".
               while((line = in.readLine()) != null) {
                   if (line.trim().length()>0 )
                      counter.put(line.substring(0,line.lastIndexOf(" ")).trim(),line);
               } 
               in.close (); 
            }
            else  {
               // A missing file is created empty, and any I/O or parse error is swallowed, which
               // leaves whatever lines were already loaded.
               BufferedWriter out = new BufferedWriter(new FileWriter(file)); 
               out.close ();
            }       
        } catch (Exception e) {
        }
    }
    //implementation of HalcWrap
    int refCount = 0;
    public void addRef(int num) {
        refCount += num;
    }

    public boolean hasRef() {
        if (refCount == 0)
            return false;
        return true;
    }

    public void destroy() {
        try {
            // Destroying any instance saves the map shared by all of them; a failure is only
            // printed.
            writeFile();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Object getObject() {
        return this;
    }

    public runtime.datatype.HalcType invokeMeth(java.lang.String _id, runtime.datatype.HalcType arg1) throws runtime.exception.HalcExcep{
        	return null;
    }

    public runtime.datatype.HalcType invokeMeth(java.lang.String _id, runtime.datatype.HalcType[] arg1) throws runtime.exception.HalcExcep{
    	return null;
    }

}
