package convert.iasp.vbs;

import java.util.Hashtable;

public class Vb_JavaKey {
    public static Hashtable VbsConst = new Hashtable();
    static String [] Keys;
    // VBScript constants, mapped to the text emitted in the converted source
    static
    {

        // Color Constants
        VbsConst.put("vbblack","0");
        VbsConst.put("vbred","255");
        VbsConst.put("vbgreen","65280");
        VbsConst.put("vbyellow","65535");
        VbsConst.put("vbblue","16711680");
        VbsConst.put("vbmagenta","16711935");
        VbsConst.put("vbcyan","16776960");
        VbsConst.put("vbwhite","16777215");

        // Comparison Constants
        VbsConst.put("vbbinarycompare","0");
        VbsConst.put("vbtextcompare","1");
        VbsConst.put("vbdatabasecompare","2");

        // Date and Time Constants
        VbsConst.put("vbsunday","1");
        VbsConst.put("vbmonday","2");
        VbsConst.put("vbtuesday","3");
        VbsConst.put("vbwednesday","4");
        VbsConst.put("vbthursday","5");
        VbsConst.put("vbfriday","6");
        VbsConst.put("vbsaturday","7");
        VbsConst.put("vbfirstjan1","1");
        VbsConst.put("vbfirstfourdays","2");
        VbsConst.put("vbfirstfullweek","3");
        VbsConst.put("vbusesystem","0");
        VbsConst.put("vbusesystemdayofweek","0");
        VbsConst.put("vbgeneraldate","0");
        VbsConst.put("vblongdate","1");
        VbsConst.put("vbshortdate","2");
        VbsConst.put("vblongtime","3");
        VbsConst.put("vbshorttime","4");

        // Drive Type Constants
        VbsConst.put("unknown","0");
        VbsConst.put("removable","1");
        VbsConst.put("fixed","2");
        VbsConst.put("remote","3");
        VbsConst.put("cdrom","4");
        VbsConst.put("ramdisk","5");

        // File Attribute Constants
        VbsConst.put("normal","0");
        VbsConst.put("readonly","1");
        VbsConst.put("hidden","2");
        VbsConst.put("system","4");
        VbsConst.put("volume","8");
        VbsConst.put("archive","32");
        VbsConst.put("alias","64");
        VbsConst.put("compressed","128");

        // Error Constants
        VbsConst.put("vbobjecterror","-2147221504");

        // MsgBox Constants
        VbsConst.put("vbokonly","0");
        VbsConst.put("vbokcancel","1");
        VbsConst.put("vbabortretryignore","2");
        VbsConst.put("vbyesnocancel","3");
        VbsConst.put("vbyesno","4");
        VbsConst.put("vbretrycancel","5");
        VbsConst.put("vbcritical","16");
        VbsConst.put("vbquestion","32");
        VbsConst.put("vbexclamation","48");
        VbsConst.put("vbinformation","64");
        VbsConst.put("vbdefaultbutton1","0");
        VbsConst.put("vbdefaultbutton2","256");
        VbsConst.put("vbdefaultbutton3","512");
        VbsConst.put("vbdefaultbutton4","768");
        VbsConst.put("vbapplicationmodal","0");
        VbsConst.put("vbsystemmodal","4096");

        //MESSAGE BOX return values
        VbsConst.put("vbok","1");
        VbsConst.put("vbcancel","2");
        VbsConst.put("vbabort","3");
        VbsConst.put("vbretry","4");
        VbsConst.put("vbignore","5");
        VbsConst.put("vbyes","6");
        VbsConst.put("vbno","7");

        // System Folder Constants
        VbsConst.put("windowsfolder","0");
        VbsConst.put("systemfolder","1");
        VbsConst.put("temporaryfolder","2");

        // String Constants
        VbsConst.put("vbcr",charToString((char)13));
        VbsConst.put("vbcrlf",charToString(((char)13)) + "+" + charToString(((char)10)));
        VbsConst.put("vbformfeed",charToString(((char)12)));
        VbsConst.put("vblf",charToString(((char)10)));
        VbsConst.put("vbnewline",charToString(((char)13)) + "+" + charToString(((char)10)));
        VbsConst.put("vbnullchar","HvsConvert.CHR(DataOpt.newHalcType(0))");
        VbsConst.put("vbnullstring","\"\"");
        VbsConst.put("vbtab",charToString(((char)9)));
        VbsConst.put("vbverticaltab",charToString(((char)11)));

        // Tristate Constants
        VbsConst.put("tristatetrue","-1");
        VbsConst.put("tristatefalse","0");
        VbsConst.put("tristateusedefault","-2");

        // VarType Constants
        VbsConst.put("vbempty","0");
        VbsConst.put("vbnull","1");
        VbsConst.put("vbinteger","2");
        VbsConst.put("vblong","3");
        VbsConst.put("vbsingle","4");
        VbsConst.put("vbdouble","5");
        VbsConst.put("vbcurrency","6");
        VbsConst.put("vbdate","7");
        VbsConst.put("vbstring","8");
        VbsConst.put("vbobject","9");
        VbsConst.put("vberror","10");
        VbsConst.put("vbboolean","11");
        VbsConst.put("vbvariant","12");
        VbsConst.put("vbdataobject","13");
        VbsConst.put("vbdecimal","14");
        VbsConst.put("vbbyte","17");
        VbsConst.put("vbarray","8192");

        // Misc Constants
        VbsConst.put("vbtrue","-1");
        VbsConst.put("vbfalse","0");
        VbsConst.put("vbusedefault","-2");


        // Java keywords and the names of the page class's own fields and methods (ScriptHost,
        // SrcGenerator), kept in sorted order for the binary search in getIndex
        Keys = new String []{
                "abstract","assert","boolean","break","byte","catch","char","class","continue",
                "default","do","double","enum","extends","final","finally","float",
                "future","generic","hses","htmlblocks","implements","import","inner",
                "instanceof","int","interface","isusing","long","native","new","operator",
                "outer","package","protected","rest","return","s_res","service","setapplication",
                "setisusing","setrequest","setresponse","setserver","setsession","short","static","strictfp",
                "super","svc","switch","synchronized","this","throw","throws",
                "transient","try","var","void","volatile"
        };
    }
    public static boolean IsVbConst(String name)
    {
        String vstr=name.toLowerCase();

        if(VbsConst.get(vstr)!=null)
            return true;
        else
            return false;
    }
    public static String getVbConst(String name)
    {
        String vstr=name.toLowerCase();

        return (String)VbsConst.get(vstr);
    }
    static String charToString(int char_num){
        switch (char_num) {
        case (int)'\t':
        case (int)'\n':
        case (int)'\u000b':
        case (int)'\f':
        case (int)'\r':return "(new Character((char)"+char_num+")).toString()" ;
        default:
            return new Character((char)char_num).toString();
        }

    }
    public static boolean IsJavaKey(String  name)
    {
        int i=getIndex(name);
        if(i!=-1)
            return true;

        return false;
    }
    static int getIndex(String name)
    {
        int low=0,up=0;
        int mid=0;
        int dir=0;
        //dir is the direction of the last step: 0 when the upper bound moved, 1 when the lower bound moved

        String vstr=name.toLowerCase();
        low=0;up=Keys.length-1;
        mid=(low+up)/2;
        while(low!=mid&&up!=mid)
        {
            int i=vstr.compareTo(Keys[mid]);

            if(i>0)
            {
                low=mid;
                mid=(low+up)/2;
                dir=1;
            }
            else if(i<0)
            {
                up=mid;
                mid=(low+up)/2;
                dir=0;
            }
            else
                return mid;//just find it

        }
        if(dir!=0)
        {
            if(vstr.equals(Keys[up]))
                return up;
        }
        else
        {
            if(vstr.equals(Keys[low]))
                return low;
        }
        return -1;
    }

}
