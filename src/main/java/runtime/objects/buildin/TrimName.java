/*
 * Maps the lowercase member names of six built-in script objects onto the member names the runtime
 * uses, with one lookup for property reads and one for method calls. The object name's position in
 * objName is the object index, and that index selects a row in methodName or propName. The
 * member's position in that row then selects a case in the matching switch, so table order and
 * case numbers must stay in step. Both lookups return the empty string when the object or member
 * is not found, and they swallow exceptions, so callers test for "" rather than catch anything.
 */
package runtime.objects.buildin;

import util.HcString;

/**
 * 内建系统对象成员名称到真实名称的映射**/

public class TrimName
{

    /**
     * Row order is the object index used by both lookups: position 0 selects row 0 of methodName
     * and propName and case 0 in each outer switch, and so on up to position 5. Inserting or
     * reordering an entry shifts every mapping after it.
     */
    public static String[] objName = {
            "application",        "objectcontext",        "request",

            "response",

            "server",        "session"};

    /**
     * Member names accepted as method calls, one row per objName entry in the same order. Within a
     * row the position is the case number in getMethodName; for example, "redirect" at position 9
     * of row 3 yields "Redirect".
     */
    public static String[][] methodName = {
            {
            "contents",            "lock",            "staticobjects",            "unlock"
    },

    {
            "setAbort",            "setComplete"
    },

    {
            "binaryread",            "clientcertificate",            "cookies",            "form",            "querystring",
            "servervariables"
    },

    {
            "addheader",            "appendtolog",            "binarywrite",            "clear",            "cookies",
            "end",            "expires",            "flush",            "pics",            "redirect",            "write",
            "writeblock"
    },

    {
            "createobject",            "execute",            "htmlencode",            "mappath",
            "transfer",            "urlencode",            "urlpathencode"
    },

    {
            "abandon",            "contents",            "staticobjects"
    }};

    /**
     * Member names accepted as property reads, parallel to objName. Rows overlap methodName but
     * can map differently: in row 3, "expires" gives "getExpires" here but "Expires" from
     * getMethodName, and "pics" gives "getPics" here but "setPics" there. Action names such as
     * "lock", "clear", "end" and "flush" also appear here, so a member written without call syntax
     * still resolves.
     */
    public static String[][] propName = {
            {
            "contents",            "lock",            "staticobjects",            "unlock"
    },

    {
            "setAbort",            "setComplete"
    },

    {
            "clientcertificate",            "cookies",            "form",            "querystring",
            "servervariables",            "totalbytes"
    },

    {
            "buffer",            "cachecontrol",            "charset",            "clear",            "contenttype",
            "cookies",            "end",            "expires",            "expiresabsolute",            "flush",            "isclientconnected",
            "pics",            "status"
    },

    {
            "scripttimeout"
    },

    {
            "abandon",            "codepage",            "contents",            "lcid",
            "sessionid",            "staticobjects",            "timeout"
    }};

    /**
     * 获取objname的属性propName 的真实名称**/
    public static String getPropName(String objname, String propName)
    {
        // The empty string is the not-found result. It is also what comes back if anything below
        // throws, since every exception is swallowed. Trace: ("response","status") gives ko 3 and
        // k 12, so the result is "getStatus"; ("response","write") gives k -1 because "write" is
        // not in propName[3], so the result is "".
        String re = "";

        // The object index found here is the only input to the outer switch, so an object name
        // missing from objName never reaches a member lookup.
        int ko = HcString.findstring(objName, objname);

        try
        {
            // An unknown object returns "" at once, without searching any member row.
            if (ko == -1)
                return re;

            switch (ko)
            {

                case 0: // application
                    try
                    {
                        // The parameter propName shadows the static table of the same name, which
                        // is why each row is read through TrimName.propName; an unqualified
                        // propName would refer to the string argument.
                        int k = HcString.findstring(TrimName.propName[0], propName);

                        if (k != -1)
                        {
                            switch (k)
                            {
                                case 0: // contents
                                    re = "getContents";

                                    break;

                                case 1: // lock
                                    re = "Lock";

                                    break;

                                case 2: // staticobjects
                                    re = "getStaticObjects";

                                    break;

                                case 3: // unlock
                                    re = "Unlock";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;

                case 1: // ObjectContext
                    // This branch has no -1 check: a missing member gives -1, which matches no
                    // case, so re stays "". Found names come back exactly as spelled in the table.
                    switch (HcString.findstring(TrimName.propName[1], propName))
                    {

                        case 0: // setAbort
                            re = "setAbort";

                            break;

                        case 1: // setComplete
                            re = "setComplete";

                            break;
                    }

                    break;

                case 2: // Request
                    try
                    {
                        // Request's property row has no "binaryread", so its case numbers start at
                        // "clientcertificate" = 0 and differ from the same names in getMethodName.
                        int k = HcString.findstring(TrimName.propName[2], propName);

                        if (k != -1)
                        {
                            switch (k)
                            {

                                case 0: // clientcertificate
                                    re = "getClientCertificate";

                                    break;

                                case 1: // Cookies
                                    re = "getCookies";

                                    break;

                                case 2: // Form
                                    re = "getForm";

                                    break;

                                case 3: // querystring
                                    re = "getQueryString";

                                    break;

                                case 4: // servervariables
                                    re = "getServerVariables";

                                    break;

                                case 5: // totalbytes
                                    re = "getTotalBytes";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;

                case 3: // Response
                    try
                    {
                        int k = HcString.findstring(TrimName.propName[3], propName);

                        if (k != -1)
                        {
                            switch (k)
                            {

                                // Response properties mostly map to get-prefixed names, while the
                                // action-like entries "clear", "end" and "flush" map to the same
                                // capitalised names that getMethodName gives them.
                                case 0: // Buffer
                                    re = "getBuffer";

                                    break;

                                case 1: // cachecontrol
                                    re = "getCacheControl";

                                    break;

                                case 2: // Charset
                                    re = "getCharset";

                                    break;

                                case 3: // Clear
                                    re = "Clear";

                                    break;

                                case 4: // contenttype
                                    re = "getContentType";

                                    break;

                                case 5: // Cookies
                                    re = "getCookies";

                                    break;

                                case 6: // end
                                    re = "End";

                                    break;

                                case 7: // Expires
                                    re = "getExpires";

                                    break;

                                case 8: // expiresabsolute
                                    re = "getExpiresAbsolute";

                                    break;

                                case 9: // flush
                                    re = "Flush";

                                    break;

                                case 10: // isclientconnected
                                    re = "getIsClientConnected";

                                    break;

                                case 11: // Pics
                                    re = "getPics";

                                    break;

                                case 12: // status
                                    re = "getStatus";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;

                case 4: // Server
                    try
                    {
                        int k = HcString.findstring(TrimName.propName[4], propName);

                        // Server's property row holds only "scripttimeout", so any match means
                        // index 0, and a single test replaces the switch.
                        if (k != -1)
                            re = "getScriptTimeout";
                    }
                    catch (Exception e)
                    {
                    }

                    break;

                case 5: // Session
                    try
                    {
                        int k = HcString.findstring(TrimName.propName[5], propName);

                        // Session's property row has seven entries, so "contents" is case 2 here
                        // but case 1 in getMethodName; the two switches cannot be copied between
                        // methods.
                        if (k != -1)
                        {
                            switch (k)
                            {

                                case 0: // Abandon
                                    re = "Abandon";

                                    break;

                                case 1: // Codepage
                                    re = "getCodePage";

                                    break;

                                case 2: // Contents
                                    re = "getContents";

                                    break;

                                case 3: // lcid
                                    re = "getLCID";

                                    break;

                                case 4: // sessionid
                                    re = "getSessionID";

                                    break;

                                case 5: // staticobjects
                                    re = "getStaticObjects";

                                    break;

                                case 6: // timeout
                                    re = "getTimeOut";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;
            }
        }
        catch (Exception e)
        {
        }

        // Reached for every outcome: a mapped name, or "" for an unknown object, an unknown member
        // or a swallowed exception.
        return re;
    }

    /**
     * Resolves a method name the same way getPropName resolves a property, but through the
     * methodName rows, so the same member can give a different name; for example, response "pics"
     * yields "setPics" here. The result is "" for an unknown object or member, or when an
     * exception is swallowed.
     */
    public static String getMethodName(String objname, String methodName)
    {
        String re = "";

        // Uses the same objName table as getPropName, so both lookups agree on which row belongs
        // to which object.
        int ko = HcString.findstring(objName, objname);

        try
        {
            if (ko == -1)
                return re;

            switch (ko)
            {

                case 0: // application
                    try
                    {
                        // TrimName.methodName is qualified because the parameter of the same name
                        // shadows the static table.
                        int k = HcString.findstring(TrimName.methodName[0], methodName);

                        if (k != -1)
                        {
                            switch (k)
                            {
                                case 0: // contents
                                    re = "getContents";

                                    break;

                                case 1: // lock
                                    re = "Lock";

                                    break;

                                case 2: // staticobjects
                                    re = "getStaticObjects";

                                    break;

                                case 3: // unlock
                                    re = "Unlock";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;

                case 1: // ObjectContext
                    // As in getPropName, a missing member yields -1, which matches no case and
                    // leaves re as "".
                    switch (HcString.findstring(TrimName.methodName[1], methodName))
                    {

                        case 0: // setAbort
                            re = "setAbort";

                            break;

                        case 1: // setComplete
                            re = "setComplete";

                            break;
                    }

                    break;

                case 2: // Request
                    try
                    {
                        int k = HcString.findstring(TrimName.methodName[2], methodName);

                        if (k != -1)
                        {
                            switch (k)
                            {

                                // "binaryread" occupies position 0 of this row, so
                                // "clientcertificate" is case 1 here but case 0 in the property
                                // lookup.
                                case 0: // Binaryread
                                    re = "BinaryRead";

                                    break;

                                case 1: // clientcertificate
                                    re = "getClientCertificate";

                                    break;

                                case 2: // Cookies
                                    re = "getCookies";

                                    break;

                                case 3: // Form
                                    re = "getForm";

                                    break;

                                case 4: // querystring
                                    re = "getQueryString";

                                    break;

                                case 5: // servervariables
                                    re = "getServerVariables";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;

                case 3: // Response
                    try
                    {
                        int k = HcString.findstring(TrimName.methodName[3], methodName);

                        if (k != -1)
                        {
                            switch (k)
                            {

                                case 0: // Addheader
                                    re = "AddHeader";

                                    break;

                                case 1: // Appendtolog
                                    re = "AppendToLog";

                                    break;

                                case 2: // Binarywrite
                                    re = "BinaryWrite";

                                    break;

                                case 3: // Clear
                                    re = "Clear";

                                    break;

                                case 4: // Cookies
                                    re = "getCookies";

                                    break;

                                case 5: // End
                                    re = "End";

                                    break;

                                // Called as a method, "expires" maps to "Expires" with no get
                                // prefix, unlike the property lookup.
                                case 6: // Expires
                                    re = "Expires";

                                    break;

                                case 7: // Flush
                                    re = "Flush";

                                    break;

                                // Called as a method, "pics" maps to a set-prefixed name, while
                                // the property lookup gives the get-prefixed one.
                                case 8: // Pics
                                    re = "setPics";

                                    break;

                                case 9: // Redirect
                                    re = "Redirect";

                                    break;

                                case 10: // Write
                                    re = "Write";

                                    break;

                                case 11: // Writeblock
                                    re = "WriteBlock";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;

                case 4: // Server
                    try
                    {
                        int k = HcString.findstring(TrimName.methodName[4], methodName);

                        if (k != -1)
                        {
                            // Cases 0 to 6 cover all seven entries of the Server method row, in
                            // table order.
                            switch (k)
                            {

                                case 0: // createobject
                                    re = "CreateObject";

                                    break;

                                case 1: // Execute
                                    re = "Execute";

                                    break;

                                case 2: // Htmlencode
                                    re = "HTMLEncode";

                                    break;

                                case 3: // Mappath
                                    re = "MapPath";

                                    break;

                                case 4: // transfer
                                    re = "Transfer";

                                    break;

                                case 5: // Urlencode
                                    re = "URLEncode";

                                    break;

                                case 6: // Urlpathencode
                                    re = "URLPathEncode";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;

                case 5: // Session
                    try
                    {
                        int k = HcString.findstring(TrimName.methodName[5], methodName);

                        if (k != -1)
                        {
                            // Session's method row has only three entries, so "staticobjects" is
                            // case 2 here but case 5 in getPropName.
                            switch (k)
                            {

                                case 0: // Abandon
                                    re = "Abandon";

                                    break;

                                case 1: // Contents
                                    re = "getContents";

                                    break;

                                case 2: // staticobjects
                                    re = "getStaticObjects";

                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    break;
            }
        }
        catch (Exception e)
        {
        }

        // Returns the mapped name, or "" when the object or member was not found or an exception
        // was swallowed.
        return re;
    }
}
