/*
 * Produces the HTML for one rotating advertisement from a rotator schedule file. GetAdvertisement
 * maps the file name to a path and parses it through AdRotatorFile only when the path differs from
 * the last one. It caches the entries, their weights and the header, then picks an entry with
 * getIndex in proportion to its weight. Border, Clickable and TargetFrame shape the markup;
 * scripts reach them, and GetAdvertisement, through setProp, getProp and invokeM.
 */
package runtime.objects.installable;

import java.io.Serializable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.objects.buildin.server;
import runtime.util.PublicOpt;

import util.HalcVector;

public class AdRotator
        implements Serializable, HalcWrap {
    AdRotatorFile rotatorFile;    //the file 
    HalcVector parts; //AdProperties

    Adinfo adinfo;
    Adpro adpro;

    server sv = null;
    /**
     * Cache key for the parsed file; it is compared case-insensitively, so a name differing only
     * in case reuses the cached entries.
     */
    String lastfilename;     //which file is using
    public  AdRotator(server sv){
        this.sv = sv;
        parts=null;
        lastfilename = null;
    }


    boolean Clickable = true;
    int Border = 0;

    String TargetFrame = null;

    private String map(String filename) {
        filename = filename.trim();
        String last_name = null;
        try {
            // A colon marks the name as already absolute, and anything else is resolved through
            // the server. If MapPath throws, last_name stays null and the trim below throws
            // NullPointerException to the caller.
            if (filename.indexOf(":") != -1) {
                last_name = filename;
            } else {
                last_name = sv.MapPath(filename);
            }
        }
        catch (Exception e) {
        }
        return last_name.trim();
    }

    private int[] weights;
    /**
     * Weighted pick over the cumulative weights: with weights {2,3,5} and total 10, pick 0 to 1
     * gives entry 0, 2 to 4 gives entry 1 and 5 to 9 gives entry 2. When every weight is zero or
     * there are no entries, nothing matches and 0 is returned.
     */
    private int getIndex() {
        int pick = (int) (Math.random()*total);
        int sum = 0;
        for (int n = 0; n < len; ++n) { //weighted random selection over the cumulative weights
            if (pick < sum + weights[n]) {
                return n;
            }
            sum += weights[n];
        }
        return 0;
    }

    // a query value the redirect page reads back whole: % & + # escaped
    private static String encode(String value) {
        // The percent sign is replaced first so the escapes added by the later replacements are
        // not escaped again: a&b becomes a%26b, not a%2526b.
        return value.replace("%", "%25").replace("&", "%26").replace("+", "%2B").replace("#", "%23");
    }
    
    int len, total;
    public String GetAdvertisement(String filename) {
       try{
            //absolute path
            String name_file = map(filename);
            
            
            //*if still the same file?*//;
            if(!name_file.equalsIgnoreCase(lastfilename)){
                // On the first call lastfilename is null and equalsIgnoreCase(null) is false, so
                // the file is always parsed then.
                lastfilename = name_file;
                rotatorFile = new AdRotatorFile(lastfilename);  //primary parsed  
             
                parts = rotatorFile.getParts();     //adpros
                len = parts.size();
                weights = rotatorFile.getWeights();    //weight
                adinfo = rotatorFile.getAdinfo();    //information for adrotator object

                // len is reset to the weights length, which getWeights builds from the same entry
                // vector, so it matches parts.size().
                len = weights.length;  //number
                
                total = 0;
                for(int num = 0;num<len;num++)
                    total+=weights[num];
            }
    
            // A non-numeric BORDER header throws NumberFormatException here, which the outer catch
            // turns into an empty string.
            Integer n1 = new Integer(adinfo.numborder);
            // The file border applies only while Border is 0, so an explicit setBorder(0) is
            // overridden, and once a non-zero file border is taken it is kept for later files too.
            if (Border == 0) {
                Border = n1.intValue();   //set the default border,NumberBorder to Border
            }
            // getIndex runs before the empty check; with len 0 it returns 0 without reading
            // weights, and the check then returns an empty string.
            int iIndex = getIndex();

            if (len==0)
                return "";
            adpro = (Adpro) parts.elementAt(iIndex);


            String str1;
            // An entry whose impressions value is 0 yields no markup; getIndex never picks such an
            // entry unless all weights are zero.
            if (Integer.parseInt(adpro.impressions.trim())==0){
                return "";
            }else {

                //html for the advertisement
                String op = "";
                String s2 = "";
                String s3 = "";
                String s4 = "";
                s2 = "";
                // The link is added only when Clickable is set and the home URL does not start
                // with a dash; the same test at the closing tag keeps the anchor balanced.
                // Example: redirect r.asp, home h and image i.gif give <A
                // HREF="r.asp?url=h&image=i.gif" >.
                if (Clickable & !adpro.adhome.trim().startsWith("-")) {
                    op = "<A HREF=\"" + adinfo.redir + "?" +
                         "url=" + encode(adpro.adhome) +
                         "&" + "image=" + encode(adpro.adurl) + "\" ";
                    //TargetFrame
                    if (TargetFrame != null) {
                        op += "target=\"" + TargetFrame + "\"";
                    }
                    op += ">";
                }

                s2 = "<IMG SRC=\"" + adpro.adurl + "\"";
                 s2 = s2+" ALT=\"" + adpro.text + "\" ";
  
                // A header value of exactly "0" omits that attribute; the comparison is on the
                // string, so "00" would still be written out.
                if("0".equals(adinfo.numwidth)&&"0".equals(adinfo.numheight)){
                      s2 = s2+"BORDER=" + Border+" " + ">";
                }else{
                    if("0".equals(adinfo.numwidth))
                        s2 = s2+"HEIGHT=" +adinfo.numheight+" "+"BORDER=" + Border+" " + ">";
                    else if("0".equals(adinfo.numheight))
                        s2 = s2+"WIDTH=" +adinfo.numwidth+" "+"BORDER=" + Border+" " + ">";
                    else
                        s2 = s2+"WIDTH=" + adinfo.numwidth+" "+"HEIGHT=" +adinfo.numheight + " "+"BORDER=" + Border+" " + ">";
                }

                if (Clickable & !adpro.adhome.trim().startsWith("-")) {
                    s2 += "</A>";
                }

                str1 = op + s2;

                return str1;
                
            }
       }catch(Exception ex){
           // Any failure while mapping, parsing or building the markup yields an empty string
           // instead of an error.
           return "";
       }
       
       
    }

    public void setBorder(int x) {
        Border = x;
    }

    public int Border() {
        return Border;
    }

    public void setClickable(boolean x) {
        Clickable = x;
    }

    public boolean Clickable() {
        return Clickable;
    }

    public void setTargetFrame(String name) {
        TargetFrame = name;
    }

    public String TargetFrame() {
        return TargetFrame;
    }

     private String[] propertyArray =
            { "Border", "Clickable", "TargetFrame" };
     private String[] meths= {"GetAdvertisement"};

    String 
        paramvalue = null;

    public void setProp(String id, HalcType parameter) throws HalcExcep {
        if (id.equalsIgnoreCase("Border")) {
            setBorder(PublicOpt.toInt(parameter));

        } else if (id.equalsIgnoreCase("Clickable")) {
            // Any non-zero numeric value sets Clickable to true.
            setClickable( (PublicOpt.toDouble(parameter) != 0.0) ? true : false);
        } else if (id.equalsIgnoreCase("TargetFrame")) {
            setTargetFrame(PublicOpt.toString(parameter));
        } else {
            throw new HalcExcep(438, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
    }

    public void setProp(String id, HalcType param[]) throws HalcExcep {
        throw new HalcExcep(438, "Runtime error",
                            "runtime.resource.ObjRuntmErrRes");
    }

    public HalcType getProp(String id) throws HalcExcep {
            HalcType r = new HalcType();
            if (id.equalsIgnoreCase("Border")) {
                r.type = 3;
                r.l=(long) Border();
                return r;
            } else if (id.equalsIgnoreCase("Clickable")) {
                r.type = 1;
                // True is reported as -1 and false as 0.
                if (Clickable()) { //should be TRUE
                    r.l = (long) -1;
                } else {
                    r.l = (long) 0;
                }
                return r;
            } else if (id.equalsIgnoreCase("TargetFrame")) {
                r.type = 9;
                r.obj=TargetFrame();
                return r;

            } else {
                throw new HalcExcep(438, "Runtime error",
                                    "runtime.resource.ObjRuntmErrRes");
            }
        }

    public HalcType invokeM(String id, HalcType parameter) throws HalcExcep {
        HalcType r = new HalcType();
        if (id.equalsIgnoreCase("GetAdvertisement")) {
            r.type = 9;
            r.obj = GetAdvertisement(PublicOpt.toString(parameter));;
            return r;
        } else {
            throw new HalcExcep(438, "Runtime error",
                                "runtime.resource.ObjRuntmErrRes");
        }
    }

    public HalcType invokeM(String id, HalcType parameter[]) throws HalcExcep {
        throw new HalcExcep(438, "Runtime error",
                            "runtime.resource.ObjRuntmErrRes");
    }

    public HalcType getDeftProp() throws HalcExcep {
        throw new HalcExcep(0xffff, "Runtime error",
                            "runtime.resource.ObjRuntmErrRes");
    }

    public void setDeftProp(HalcType parameter) throws HalcExcep {
        throw new HalcExcep(0xffff, "Runtime error",
                            "runtime.resource.ObjRuntmErrRes");
    }

    public boolean hasDefProp() {
        return false;
    }

    /**
     * Sum of the counts passed to addRef; hasRef is false only when the sum is exactly 0.
     */
    int refCount = 0;
    public void addRef(int n) {

        refCount += n;

    }

    public boolean hasRef() {
        if (refCount == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * After this the server is gone, so a name without a colon can no longer be mapped and
     * GetAdvertisement returns an empty string for it.
     */
    public void destroy() {
        rotatorFile=null;
        parts =null;
        adinfo = null;
        adpro= null;
        lastfilename =null;
        sv=null;
    }

    public java.lang.Object getObject() {
        return this;
    }

     public String getTypeName(){
          return "IAdRotator";
     }

     public String[] getPropNames() {
        return this.propertyArray;
    }

    public String[] getMethodNames() {
        return this.meths;
    }

     /**
      * Returns null for every name and argument; only invokeM dispatches GetAdvertisement.
      */
     public HalcType invokeMeth(String id, HalcType param[]) throws
                 HalcExcep{
         return null;
     }

     public HalcType invokeMeth(String id, HalcType parameter) throws
                 HalcExcep{
         return null;
     }


    }
