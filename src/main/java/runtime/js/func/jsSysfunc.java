/*
 * Supplies JScript built-ins: fixed engine identity values, typeof, instanceof, the comma operator
 * and the with statement. add_With pushes onto a per-thread stack and move_With pops from it, so
 * the two calls must be paired. get_With, Set_With and both invoke_With overloads search that
 * stack from the newest entry down. If no entry owns the name, they fall back to the obj argument.
 * Results are returned in HalcType values whose obj, l and type fields the methods fill.
 */
package runtime.js.func;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.js.dataopt.jsAssign;
import runtime.js.dataopt.jsData;
import runtime.js.object.JArray;
import runtime.js.object.JBoolean;
import runtime.js.object.JDate;
import runtime.js.object.JEnumerator;
import runtime.js.object.JError;
import runtime.js.object.JFunction;
import runtime.js.object.JNewArr;
import runtime.js.object.JNewBol;
import runtime.js.object.JNewDate;
import runtime.js.object.JNewEnum;
import runtime.js.object.JNewErr;
import runtime.js.object.JNewFunc;
import runtime.js.object.JNewNum;
import runtime.js.object.JNewStr;
import runtime.js.object.JNewVBArr;
import runtime.js.object.JNumber;
import runtime.js.object.JObject;
import runtime.js.object.JRegExp;
import runtime.js.object.JRegular;
import runtime.js.object.JString;
import runtime.js.object.JVBArray;

import util.HalcVector;

public class jsSysfunc
{
 // one with-stack for each request's thread
 private static ThreadLocal<HalcVector> withVect=ThreadLocal.withInitial(HalcVector::new);
 
 /**
  * The four engine methods write fixed values into ret: the name as code 9 text and the versions
  * as code 3 integers.
  */
 public static HalcType ScriptEngine(HalcType ret) throws HalcExcep
 {
  ret.obj="JScript";
  ret.type=9;
  return ret;
 }
 
 public static HalcType ScriptEngineBuildVersion(HalcType ret) throws HalcExcep
 {
  ret.l=3715;
  ret.type=3;
  return ret;
 }
 
 public static HalcType ScriptEngineMajorVersion(HalcType ret) throws HalcExcep
 {
  ret.l=5;
  ret.type=3;
  return ret;
 }
 
 public static HalcType ScriptEngineMinorVersion(HalcType ret) throws HalcExcep
 {
  ret.l=0;
  ret.type=3;
  return ret;
 } 

 /**
  * This overload answers "string" whatever name holds.
  */
 public static HalcType typeof(String name,HalcType ret) throws HalcExcep{ret.obj="string";ret.type=9;return ret;}

 public static HalcType jinstanceof(HalcType src,HalcType dest,HalcType ret) throws HalcExcep
  {
   ret.type=1;
   ret.l=0;
   // The right operand must carry code 16; a left operand below code 32 or a null object gives
   // false without error.
   if (dest.type!=16)
    throw new HalcExcep(4,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
   if (src.type<32) return ret;
   if ((src.obj==null)||(dest.obj==null)) return ret;
   // Each constructor class on the right accepts only its matching instance class on the left, and
   // the first class that dest.obj matches decides; a JObject right operand accepts any object.
   if (dest.obj instanceof JDate)
    {if (src.obj instanceof JNewDate) ret.l=1;}
   else if (dest.obj instanceof JArray)
    {if (src.obj instanceof JNewArr) ret.l=1;}
   else if (dest.obj instanceof JObject)
    {ret.l=1;}
   else if (dest.obj instanceof JFunction)
    {if (src.obj instanceof JNewFunc) ret.l=1;}
   else if (dest.obj instanceof JString)
    {if (src.obj instanceof JNewStr) ret.l=1;}
   else if (dest.obj instanceof JBoolean)
    {if (src.obj instanceof JNewBol) ret.l=1;}
   else if (dest.obj instanceof JEnumerator)
    {if (src.obj instanceof JNewEnum) ret.l=1;}
   else if (dest.obj instanceof JRegular)
    {if (src.obj instanceof JRegExp) ret.l=1;}
   else if (dest.obj instanceof JError)
    {if (src.obj instanceof JNewErr) ret.l=1;}
   else if (dest.obj instanceof JVBArray)
    {if (src.obj instanceof JNewVBArr) ret.l=1;}
   else if (dest.obj instanceof JNumber)
    {if (src.obj instanceof JNewNum) ret.l=1;}
   else ret.l=0;   
   return ret;
  } 

 public static HalcType typeof(HalcType td,HalcType ret) throws HalcExcep
 {
  byte b=td.type;
  // Codes 64 and above keep only their low six bits, so 73 is read as 9 and reports "string".
  if (b>=64) b=(byte)(b&0x3f);
  switch (b)
  {
   case 0: ret.obj="undefined";ret.type=9;break;
   case 17:  ret.obj="undefined";ret.type=9;break;
   case 1:ret.obj="boolean"  ;ret.type=9;break;
   
   case 2:
   case 3: 
   case 4:
   case 5: 
   case 6:   
   case 7: ret.obj="number" ;ret.type=9;break;

   case 9: ret.obj="string" ;ret.type=9;break;
   case 8:   ret.obj="date"   ;ret.type=9;break;
   case 13: ret.obj="unknown"  ;ret.type=9;break;
   case 14: ret.obj="unknown"  ;ret.type=9;break;

   case 16:  ret.obj="function" ;ret.type=9;break;
   case 48: ret.obj="function" ;ret.type=9;break;
   default                  : 
							  // Unlisted codes 19 to 31 report function; any other unlisted code,
							  // including 10 to 12, 15 and 18, reports object.
							  if ((b>18)&&(b<32))
								{ret.obj="function" ;ret.type=9;}
                              else
								{ret.obj="object" ;ret.type=9;}
  }
  return ret;
 }

 /**
  * The comma operator's value is its right operand; src is ignored.
  */
 public static HalcType Comma(HalcType src,HalcType dest) throws HalcExcep
 {return dest;}

 /**
  * A right operand that is not a HalcType is wrapped as a fresh code 32 value.
  */
 public static HalcType Comma(HalcType src,Object dest) throws HalcExcep
 {
  HalcType ht=new HalcType();
  ht.obj=dest;ht.type=32;
  return ht;
 }
 
 public static void add_With(Object obj){withVect.get().addElement(obj);}
 public static void move_With(){withVect.get().removeElementAt(withVect.get().size()-1);}
 public static HalcType get_With(String nm,Object obj) throws HalcExcep
 {
  int i=withVect.get().size();
  Object o=null,res=null, ret=null;
  String[] nms=null;
  HalcType ht,ht1;
  int j=0;
  // Scanning from the top lets inner with objects shadow outer ones.
  for (;--i>=0;)
   {
	try
	  {
	   // A HalcType entry is matched case-sensitively and read through jsData; if either cast
	   // fails, the catch treats the entry as a bare HalcWrap and matches case-insensitively.
	   ht=(HalcType)withVect.get().elementAt(i);
	   nms=((HalcWrap)(ht.obj)).getPropNames();
	   for (j=0;j<nms.length;++j)
		{
		 if (nm.equals(nms[j])) {ret=jsData.getProperty(ht,nm); return (HalcType)ret;}
		}
      }
     catch(ClassCastException e)
	  {
	   o=withVect.get().elementAt(i);
	   nms=((HalcWrap)o).getPropNames();
	   for (j=0;j<nms.length;++j)
		{
		 if (nm.equalsIgnoreCase(nms[j])) {ret=((HalcWrap)o).getProp(nm);return (HalcType)ret;}
		}
      }
   }

  // If no with object owns the name, a HalcType obj is returned unless it has code 17, which
  // raises error 9; any other obj is wrapped under code 32.
  try
	{
	 ht1=(HalcType)obj;
	 if  (ht1.type==17)
	   throw new HalcExcep(9,"Oracle9iAS Migration Kit for ASP JScript runtime error '800a1391'","runtime.resource.JSRuntmErrRes");
	 else return ht1;
    }
   catch(ClassCastException e)
	{
	 ht1=new HalcType();
	 ht1.obj=obj;ht1.type=32;
	 return ht1;
    }

 }
 
 public static void Set_With(String nm,Object obj,HalcType index,HalcType val) throws HalcExcep
 {
  int i=withVect.get().size();
  Object o=null;
  String[] nms=null;
  HalcType ht;int j=0;
  // The search and the case rules are the same as in get_With, but here val is written to the
  // first owner found.
  for (;--i>=0;)
   {
	try
	  {
	   ht=(HalcType)withVect.get().elementAt(i);
	   nms=((HalcWrap)(ht.obj)).getPropNames();
	   for (j=0;j<nms.length;++j)
		{
		 if (nm.equals(nms[j])) {jsData.setProperty(ht,nm,val);return;}
		}
      }
     catch(ClassCastException e)
	  {
	   o=withVect.get().elementAt(i);
	   nms=((HalcWrap)o).getPropNames();
	   for (j=0;j<nms.length;++j)
		{
		 if (nm.equalsIgnoreCase(nms[j])) {((HalcWrap)o).setProp(nm,val);return;}
		}
      }
   }
	 
  // In the fallback, a HalcType target is assigned only when index is null; any other obj is
  // treated as a HalcCollection and val is stored at index.
  try
	{
	 ht=(HalcType)obj;
	 if (index==null)
	   jsAssign.jsAssign(ht,val);
	}
   catch(ClassCastException e)
	{
	 ht=new HalcType();
	 ht.obj=obj;ht.type=32;
	 ((HalcCollection)(ht.obj)).setItem(index,val);

	}

 }
 
 public static HalcType invoke_With(String nm,Object obj,HalcType arg) throws HalcExcep
 {
  int i=withVect.get().size();
  Object o=null,res=null, ret=null;
  String[] nms=null;
  HalcType ht,ht1;
  int j=0;
  // The method names are searched the same way; in the fallback, a code 16 HalcType runs itself
  // through invokeSelf, any other HalcType gives null, and a non-HalcType obj is indexed as a
  // HalcCollection with arg.
  for (;--i>=0;)
   {
	try
	  {
	   ht=(HalcType)withVect.get().elementAt(i);
	   nms=((HalcWrap)(ht.obj)).getMethodNames();
	   for (j=0;j<nms.length;++j)
		{
		 if (nm.equals(nms[j])) {ret=jsData.invokeMethod(ht,nm,arg); return (HalcType)ret;}
		}
      }
     catch(ClassCastException e)
	  {
	   o=withVect.get().elementAt(i);
	   nms=((HalcWrap)o).getMethodNames();
	   for (j=0;j<nms.length;++j)
		{
		 if (nm.equalsIgnoreCase(nms[j])) {ret=((HalcWrap)o).invokeM(nm,arg);return (HalcType)ret;}
		}
      }
   }

  try
	{
	 ht1=(HalcType)obj;
	 if  (ht1.type==16)
	   return ((JNewFunc)(ht1.obj)).invokeSelf((HalcWrap)(ht1.obj),arg);
	 else return null;
    }
   catch(ClassCastException e)
	{
	 ht1=new HalcType();
	 ht1.obj=obj;ht1.type=32;
	 return ((HalcCollection)(ht1.obj)).getItem(arg);
	}
 }

 public static HalcType invoke_With(String nm,Object obj,HalcType[] args) throws HalcExcep
 {
  int i=withVect.get().size();
  Object o=null,res=null, ret=null;
  String[] nms=null;
  HalcType ht,ht1;
  int j=0;
  for (;--i>=0;)
   {
	try
	  {
	   ht=(HalcType)withVect.get().elementAt(i);
       nms=((HalcWrap)(ht.obj)).getMethodNames();
	   for (j=0;j<nms.length;++j)
		{
		 if (nm.equals(nms[j])) {ret=jsData.invokeMethod(ht,nm,args); return (HalcType)ret;}
		}
      }
     catch(ClassCastException e)
	  {
	   o=withVect.get().elementAt(i);
	   nms=((HalcWrap)o).getMethodNames();
	   for (j=0;j<nms.length;++j)
		{
		 if (nm.equalsIgnoreCase(nms[j])) {ret=((HalcWrap)o).invokeM(nm,args);return (HalcType)ret;}
		}
      }
   }

  // Only the last fallback differs from the single-argument form.
  try
	{
	 ht1=(HalcType)obj;
	 if  (ht1.type==16)
	   return ((JNewFunc)(ht1.obj)).invokeSelf((HalcWrap)(ht1.obj),args);
	 else return null;
    }
   catch(ClassCastException e) //obj is not a HalcType: invoke the method on it
	{
	 ht1=new HalcType();
	 ht1.obj=obj;ht1.type=32;
	 return jsData.invokeMethod(ht1,nm,args);
	}
 }

}
