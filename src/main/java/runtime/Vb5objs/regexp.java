/*
 * Wraps a regular expression object for the scripting runtime behind HalcWrap: setProp and getProp
 * read and write the Global, IgnoreCase and Pattern settings by case-insensitive name, and invokeM
 * sends Test, Execute and Replace calls to test, execute and replace. Each search first runs
 * load_script, which builds a fresh match, prepares the pattern text and loads it into patt. Then
 * matchStr fills vect with vElement results. replace relies on test leaving vect and mat.rep from
 * that same search. The ref field is a plain counter driven by addRef, hasRef and destroy.
 */
package runtime.Vb5objs;

import java.util.Vector;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

/*This class is the regexp wrap*/



public class regexp implements HalcWrap {

  /**
   * getMethodNames hands out this array, but invokeM compares against its own literals, so
   * renaming an entry here does not change dispatch.
   */
  public static String[] methodnames={"Execute","Replace","Test"};
  public static String[] propertynames={"Global","IgnoreCase","Pattern"};
  private boolean global=false,ignorecase=false;
  /**
   * Pattern must be set before a search, because with IgnoreCase on, load_script calls toCharArray
   * on it.
   */
  private String pattern=null;
  private match mat=new match();
  /**
   * Results of the latest search. execute swaps its vElement entries in place for match_obj and
   * returns this same Vector as the collection's items.
   */
  private Vector vect=new Vector();
  private pattern patt=new pattern();
  private String ss=null;
  private int ref=0;

  public HalcType getItem(HalcType[] parms)throws HalcExcep{
	  return null;
  }
  public void setItem(HalcType[] parms,HalcType value)throws HalcExcep{
  }
  public String[] getPropNames(){
	  return propertynames;
  }
  public String[] getMethodNames(){
	  return methodnames;
  }
  /**
   * Finds the index of the name ignoring case. Any unknown name throws HalcExcep. A numeric value
   * other than 0 sets a flag, so IgnoreCase=5 sets ignorecase to true.
   */
  public void setProp(final String propname,HalcType value)throws HalcExcep{
	  int flag=-1;
	  for(int i=0;i<3;i++){
		  if(regexp.propertynames[i].equalsIgnoreCase(propname)){
			  flag=i;break;
		  }
	  }
	  switch(flag){
		  case 0: global=PublicOpt.toInt(value)==0?false:true;break;
		  case 1: ignorecase=PublicOpt.toInt(value)==0?false:true;break;
		  case 2: pattern=PublicOpt.toString(value);break;
		  default: throw new HalcExcep();
	  }
  }
  public void setProp(String propname,HalcType[] parms)throws HalcExcep{
  }
  //get a property
  public HalcType getProp(String propname)throws HalcExcep{
	  HalcType rh=null;
	  if(propname.equalsIgnoreCase("global")){
		  rh=new HalcType();
		  rh.l=global?-1:0;
		  rh.type=1;
		  return rh;
	  }
	  if(propname.equalsIgnoreCase("ignorecase")){
		  rh=new HalcType();
		  rh.l=ignorecase?-1:0;
		  rh.type=1;
		  return rh;
	  }
	  if(propname.equalsIgnoreCase("pattern")){
		  rh=new HalcType();
		  rh.obj=pattern;;
		  rh.type=9;
		  return rh;
	  }
	  throw new HalcExcep();
  }
  //no property could be used as a default property;
  public HalcType getDeftProp()throws HalcExcep{
	  return null;
  }
  //cannot set the default property
  public void setDeftProp(HalcType value)throws HalcExcep{
  }
  //get the Object itself
  public Object getObject(){
	  return (Object)this;
  }
  //increase the reference count
  public void addRef(int i){
	  ref+=i;
  }
  //check whether or not there is reference
  public boolean hasRef(){
	  // Any total other than zero counts as referenced, including a negative one.
	  if (ref==0) return false;
	  else return true;
  }
  //whether or not there is a DefProp
  public boolean hasDefProp(){return false;}
  //release the Object
  public void destroy(){
	  // Clears only the counter. Flags, pattern and the last results stay as they were.
	  ref=0;
  }
  public String getTypeName(){
	  return null;
  }
  //invoke the method with one argument
  public HalcType invokeM(String meth, HalcType arg) throws HalcExcep{
	  HalcType ht=new HalcType();
	  if( meth.equalsIgnoreCase("test")){
		  if(test(arg)) ht.l=-1;	  
		  else ht.l=0;
		  ht.type=1;
		  return ht;
	  }else{
		  if(meth.equalsIgnoreCase("execute")){
			  MatchesCollection mc1=new MatchesCollection();
			  mc1=execute(arg);
			  ht.type=0x20;
			  ht.obj=mc1;
			  return ht;
		  }else throw new HalcExcep();
	  }
  }
  //invoke the method with multiple arguments
  public HalcType invokeM(String meth, HalcType[] arg) throws HalcExcep{
	  HalcType rh=new HalcType();
	  // Only Replace with exactly two arguments, source and replacement, is accepted. Any other
	  // call throws.
	  if(meth.equalsIgnoreCase("replace")&& arg.length==2){
		  rh.type=9;
		  rh.obj=replace(arg);
		  return rh;
	  }
	  throw new HalcExcep();
  }
  //not supported with one argument
  public HalcType invokeMeth(String meth, HalcType arg) throws HalcExcep{
	  return null;
  }
  //not supported with multiple arguments
  public HalcType invokeMeth(String meth, HalcType[] arg) throws HalcExcep{
	  return null;
  }

  public boolean test(HalcType arg)throws HalcExcep{
	  load_script();
	  mat.setargStr(PublicOpt.toString(arg));
	  vect=mat.matchStr(patt.getTree(), ignorecase, global);
	  // True when the search found at least one match.
	  return !vect.isEmpty();
  }
  public MatchesCollection execute(HalcType arg)throws HalcExcep{
	  load_script();
	  mat.setargStr(PublicOpt.toString(arg));
	  vect=mat.matchStr(patt.getTree(), ignorecase, global);
	  MatchesCollection mc=new MatchesCollection(); // one per Execute: an earlier result keeps its matches
	  // lastid is an exclusive end. A match with firstid 3 and lastid 7 gets FirstIndex 3 and
	  // Length 4.
	  mc.Count=vect.size();
	  int length=vect.size();
	  for(int i=0;i<length;i++){
			match_obj mo=new match_obj();
			mo.FirstIndex=((vElement)vect.elementAt(i)).firstid;
			mo.Length=((vElement)vect.elementAt(i)).lastid-((vElement)vect.elementAt(i)).firstid;
			mo.Value=((vElement)vect.elementAt(i)).val;
			vect.setElementAt(mo, i);
		}
	  mc.Item=vect;
	  return mc;
  }

  public String replace(HalcType[] args)throws HalcExcep{
	  return replace(args[0],args[1]).obj.toString();
  }
  /**
   * Runs before every search. The lowercased copy goes to patt, so the Pattern property keeps its
   * original text.
   */
  public void load_script(){
	  mat=new match(); // a match keeps its position and results: one per search
	  if(ignorecase){ // the letter after a backslash keeps its case: \D is not \d
		  char[] cs=pattern.toCharArray();
		  for(int i=0;i<cs.length;i++)
			  if(cs[i]=='\\') i++; else cs[i]=Character.toLowerCase(cs[i]);
		  ss=new String(cs);
	  }else
		  ss=pattern;
	  patt.LoadScript(ss);
  }

  /**
   * Replaces every occurrence of from, left to right, without overlaps. Text already inserted is
   * never scanned again, so ("a$1b$1", "$1", "x") gives "axbx".
   */
  private String replaceStr(String sc, String from, String to){
	  int length1=sc.length();
	  int length2=from.length();
	  String resu="";

	  int start=sc.indexOf(from);

	  while(start!=-1){
		  resu=resu+sc.substring(0,start)+to;
		  sc=sc.substring(start+length2);
		  start=sc.indexOf(from);
	  }
	  resu=resu+sc;
	  return resu;
  }

  /**
   * Any exception from test counts as no match, and the source is returned unchanged. Otherwise
   * the code expands $1 to $9 in the replacement for each match and joins the unmatched gaps
   * between matches.
   */
  public HalcType replace(HalcType source,HalcType replacement)throws HalcExcep{
	String replacementText=PublicOpt.toString(replacement);
	HalcType ht=new HalcType();
	ht.type=9;
	String result="";
	HalcType t=new HalcType();
	String s=PublicOpt.toString(source);
	t.type=9;
	t.obj=s;
	Vector gp=null;
	boolean matched=true;
	try {
		matched= test(t);
	} catch (Exception e) {
		matched=false;
		e.printStackTrace();
	}
	if (!matched)result=s;
	else{
		try {
		// The group captures come from the match that test's load_script created, with one inner
		// Vector of strings per match in vect order.
		gp=mat.rep;
		int leng=-1;
		int from1=-1;
		int to1=-1;
		int from2=-1;
		int to2=-1;
		String safa=replacementText;
		leng=vect.size();
		for(int u=0;u<leng;u++){
			String expanded=safa;
			int place=((vElement)vect.elementAt(u)).firstid;
			to2=((vElement)vect.elementAt(u)).lastid;
			if(!gp.isEmpty()){
				Vector temp=(Vector)gp.elementAt(u);
				int lastp=temp.size();
				// A match with k groups substitutes $1 to $k. Counts above nine fall to the
				// default branch, which substitutes only $1 to $9.
				switch(lastp){
					case 1: expanded=replaceStr(expanded,"$1",(String)temp.elementAt(0)); break;
					case 2: expanded=replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)); break;
					case 3: expanded=replaceStr(replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)),"$3",(String)temp.elementAt(2)); break;
					case 4: expanded=replaceStr(replaceStr(replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)),"$3",(String)temp.elementAt(2)),"$4",(String)temp.elementAt(3)); break;
					case 5: expanded=replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)),"$3",(String)temp.elementAt(2)),"$4",(String)temp.elementAt(3)),"$5",(String)temp.elementAt(4)); break;
					case 6: expanded=replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)),"$3",(String)temp.elementAt(2)),"$4",(String)temp.elementAt(3)),"$5",(String)temp.elementAt(4)),"$6",(String)temp.elementAt(5)); break;
					case 7: expanded=replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)),"$3",(String)temp.elementAt(2)),"$4",(String)temp.elementAt(3)),"$5",(String)temp.elementAt(4)),"$6",(String)temp.elementAt(5)),"$7",(String)temp.elementAt(6)); break;
					case 8:	expanded=replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)),"$3",(String)temp.elementAt(2)),"$4",(String)temp.elementAt(3)),"$5",(String)temp.elementAt(4)),"$6",(String)temp.elementAt(5)),"$7",(String)temp.elementAt(6)),"$8",(String)temp.elementAt(7)); break;
					case 9: expanded=replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)),"$3",(String)temp.elementAt(2)),"$4",(String)temp.elementAt(3)),"$5",(String)temp.elementAt(4)),"$6",(String)temp.elementAt(5)),"$7",(String)temp.elementAt(6)),"$8",(String)temp.elementAt(7)),"$9",(String)temp.elementAt(8));break;
					default: expanded=replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(replaceStr(expanded,"$1",(String)temp.elementAt(0)),"$2",(String)temp.elementAt(1)),"$3",(String)temp.elementAt(2)),"$4",(String)temp.elementAt(3)),"$5",(String)temp.elementAt(4)),"$6",(String)temp.elementAt(5)),"$7",(String)temp.elementAt(6)),"$8",(String)temp.elementAt(7)),"$9",(String)temp.elementAt(8));break;
				}
			}
			// A value of -1 marks the first match, which takes the prefix from index 0. Later
			// matches take the text from the previous lastid up to their own firstid. For "abcabc"
			// with matches [0,1) and [3,4) and replacement "X", the result becomes "X" and then
			// "XbcX".
			if(to1==-1){
				from1=place;
				to1=to2;
				result=result+s.substring(0,from1)+expanded;
			}else{
				from1=to1;
				to1=to2;
				result=result+s.substring(from1,place)+expanded;
			}
		}
		// Adds the tail after the last match, so the example above ends as "XbcXbc".
		result=result+s.substring(to1);
	 } catch (Exception e){
		 result=s;
		 e.printStackTrace();
	}
	}
	ht.obj=result;
	return ht;
  }
}
