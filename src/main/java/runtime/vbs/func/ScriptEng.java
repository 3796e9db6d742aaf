/*
 * Answers the script-engine queries with fixed constants, each written into the caller's result
 * object, which is then returned: a code 9 string for the engine name and code 3 integers for the
 * build, major and minor numbers.
 */
package runtime.vbs.func;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;

/**
 * ScriptEngine
 * 返回当前使用的脚本语言的字符串表示
 * ScriptEngine     Cstr(ScriptEngine())
 */
public class ScriptEng {
   public static HalcType ScriptEngine(HalcType result) throws HalcExcep{
       result.obj = "VBscript";
       result.type =  9;
       return result;
   }

   public static HalcType ScriptEngineBuildVersion(HalcType result)  throws HalcExcep{
       result.l = 3715;
       result.type = 3;
       return result;
   }

   public static HalcType ScriptEngineMajorVersion(HalcType result) throws HalcExcep {
       result.l = 5;
       result.type = 3;
       return result;
   }

  public static HalcType ScriptEngineMinorVersion(HalcType result) throws HalcExcep  {
    result.l = 0;
    result.type = 3;
    return result;
  }
}
