/*
 * Builds a scoped symbol table for script identifiers, where each scope node holds in its local
 * field the root of an unbalanced binary search tree ordered by String.compareTo, and each entry
 * links back to its scope through parent. localTable marks the current scope: the one-argument
 * enter_symTable inserts there, and search_exist walks from it up the parent chain. When that
 * fails, it tries the tables held by asatable and asptable, and then the ExtendVar list. Global
 * insertions are also kept, in order, in globalEntries, which setVbscriptVar and
 * search_the_symTable read back. addSymtable must be called before a lookup that misses every
 * scope, because the fallback reads asatable and asptable.
 */
package convert.iasp.ijs;

import convert.pub.commonVarFunc;

import java.util.Vector;

public class IjsSymTable {
    public IjsSymNode globalTable = null;
    /**
     * Current scope; it starts as globalTable, and insertions and lookups without an explicit
     * table begin here.
     */
    public IjsSymNode localTable = null;
    /**
     * Every entry inserted while the target scope is the global one, in insertion order; a
     * duplicate name replaces the older element in place.
     */
    public Vector globalEntries = new Vector();
    /**
     * Outside names as commonVarFunc items; global entries that clash with one get a realName with
     * a leading underscore, and lookups use it as the last fallback.
     */
    private Vector ExtendVar = null;
    private String fileName;
    public static Vector JsObjects;
    public asaTable asatable;
    public aspTable asptable;

    static {
        // Runs once per class load and fills the shared JsObjects list, one commonVarFunc per
        // built-in object name.
        String sysObject[] = {
                "ActiveXObject", "Array", "Boolean", "Date", "Enumerator", "Error",
                "Function", "Math", "Number", "Object", "RegExp", "String", "VBArray"
        };
        JsObjects = new Vector();
        for (int i = 0; i < sysObject.length; i++) {
            commonVarFunc obj = new commonVarFunc(sysObject[i]);
            JsObjects.addElement(obj);
        }
    }

    /**
     * Seeds the global tree: 13 object names get key 4, 12 function names get key 8, and Infinity
     * and NaN get key 16. Each one also lands in globalEntries, and ExtendVar is still null here,
     * so none of them is renamed.
     */
    private void InitObjTable() {
        String sysObject[] = {
                "ActiveXObject", "Array", "Boolean", "Date", "Enumerator", "Error",
                "Function", "Math", "Number", "Object", "RegExp", "String", "VBArray"
        };
        IjsSymNode entry = null;
        int i = sysObject.length;
        for (int j = 0; j < i; j++) {
            entry = enter_symTable(sysObject[j], globalTable);
            entry.key = 4;
        }
        String sysMethod[] = {
                "RuntimeObject", "ScriptEngine", "ScriptEngineBuildVersion", "ScriptEngineMajorVersion", "ScriptEngineMinorVersion", "escape", "eval", "isFinite", "isNaN", "parseInt", "parseFloat", "unescape"
        };
        i = sysMethod.length;
        for (int j = 0; j < i; j++) {
            entry = enter_symTable(sysMethod[j], globalTable);
            entry.key = 8;
        }
        entry = enter_symTable("Infinity", globalTable);
        entry.key = 16;
        entry = enter_symTable("NaN", globalTable);
        entry.key = 16;
    }


    /**
     * globalTable must exist and localTable must point at it before InitObjTable runs, because the
     * inserts compare their target against globalTable.
     */
    public IjsSymTable() {
        globalTable = new IjsSymNode("global"); // 全局变量属性
        localTable = globalTable;
        InitObjTable();
    }

    public void addSymtable(asaTable asatable, aspTable asptable) {
        this.asatable = asatable;
        this.asptable = asptable;
    }

    /**
     * Returns 1 when the global tree holds the key with key 2, 0 when only ExtendVar yields a key
     * 2 node (its type 0 or 1), and -1 otherwise. The tree match is case-sensitive, while the
     * ExtendVar match ignores case.
     */
    public int search_function_exist(String key) {
        IjsSymNode n = null;
        n = search_level_symTable(key, globalTable);
        if (n != null && n.key == 2)
            return 1;
        n = searchExtendVar(key);
        if (n != null && n.key == 2)
            return 0;
        return -1;
    }

    /**
     * Resolves a name in this order: current scope and its ancestors, asaTable.buildinobj,
     * asatable.typeLib, the application and session static tables, asptable.aspObjects,
     * asptable.typeLib, then ExtendVar. A type-library hit returns a fresh node named by the key
     * rather than a stored one.
     */
    public IjsSymNode search_exist(String key) {
        IjsSymNode savedLocal = null;
        savedLocal = localTable;
        IjsSymNode n = null;
        n = search_level_symTable(key, localTable);
        // Climbs parents only until a scope yields a match, so an inner declaration hides an outer
        // one with the same name.
        while (n == null && localTable.parent != null) {
            localTable = localTable.parent;
            n = search_level_symTable(key, localTable);
        }
        // The field was reused as a cursor, so it is restored before any return to keep the
        // caller's current scope.
        localTable = savedLocal;
        if (n != null) return n;
        if (n == null)
            n = search_exist(key, asaTable.buildinobj);
        else return n;
        if (n == null)
            if (asatable.typeLib.get(key) != null)
                return new IjsSymNode(key);
        if (n == null)
            n = search_exist(key, asatable.appstatictable);
        else return n;
        if (n == null)
            n = search_exist(key, asatable.sessionstatictable);
        else return n;
        if (n == null) {
            n = search_exist(key, asptable.aspObjects);
        }
        if (n == null) {
            if (asptable.typeLib.get(key) != null)
                return new IjsSymNode(key);
            n = searchExtendVar(key);
        } else {
            return n;
        }
        return n;
    }

    /**
     * Searches the tree rooted at the given node itself, not at its local child, so callers pass a
     * tree root rather than a scope node.
     */
    public IjsSymNode search_exist(String key, IjsSymNode globalTable) {
        IjsSymNode n;
        int i;
        n = globalTable;
        while (n != null) {
            i = key.compareTo(n.name);  // 按字符表里的顺序进行对字符串的比较
            if (i > 0) {
                n = n.right;
            } else if (i < 0) {
                n = n.left;
            } else
                return n;
        }
        return null;
    }

    /**
     * Searches only one scope: it descends from ts.local and returns null when that scope is
     * empty.
     */
    public IjsSymNode search_level_symTable(String key, IjsSymNode ts) {
        IjsSymNode n;
        int i = -1;
        n = ts.local;
        while (n != null) {
            i = key.compareTo(n.name);  // 按字符表里的顺序进行对字符串的比较
            if (i == 0)
                return n;
            if (i < 0)
                n = n.left;
            else
                n = n.right;
        }
        return null;
    }

    public IjsSymNode enter_symTable(String key) // 把key作为新节点加入当前局部符号表，用一个二叉树
            // 进行管理，这里按节点名中字符对key的比较，决定是向左或向右进行查询
            // 直到扩展到一个位置上才停止,最终保存在ENTRY中
    {
        int i = -1;
        IjsSymNode n, saven, entry;
        entry = new IjsSymNode(key);
        // For global inserts, a name already in ExtendVar gets an underscore prefix; for example,
        // with "x" in ExtendVar, entering "x" globally gives realName "_x" while name stays "x".
        if (ExtendVar != null && localTable == globalTable) {
            int num = ExtendVar.size();
            for (i = 0; i < num; i++) {
                if (entry.realName != null) {
                    if (entry.realName.compareTo(((commonVarFunc) ExtendVar.elementAt(i)).Name) == 0) {
                        entry.realName = "_" + entry.realName;
                        break;
                    }
                } else {
                    if (entry.name.compareTo(((commonVarFunc) ExtendVar.elementAt(i)).Name) == 0) {
                        entry.realName = "_" + entry.name;
                        break;
                    }
                }
            }

        }
        if (localTable == globalTable)
            globalEntries.addElement(entry);
        // While the global tree is still empty, the first entry becomes its root even if the
        // current scope is another one, and parent is still set to the current scope.
        if (globalTable.local == null)     // 如果根节点的LOCAL为空，就把ENTRY作为根
        {                                  // 节点的LOCAL插入
            globalTable.local = entry;
            entry.parent = localTable;
        } else if (localTable.local == null) {
            localTable.local = entry;
            entry.parent = localTable;
        } else {
            n = localTable.local;  //如果LOCAL不为空，就把 ENTRY按字符比较的
            // 大小妥善插入到一个合适的位置，目前采用的是非
            // 均衡的二分查找策略
            saven = localTable;
            int left_or_right = 0;
            // 0:local;1:left;2:right    where to son position the son to his father
            while (n != null) {
                i = key.compareTo(n.name);
                if (i < 0) {
                    left_or_right = 1;
                    if (n.left != null) {
                        saven = n;
                        n = n.left;
                    } else
                        break;
                } else if (i > 0) {
                    left_or_right = 2;
                    if (n.right != null) {
                        saven = n;
                        n = n.right;
                    } else
                        break;
                } else {
                    // 同名节点由新节点替换
                    if (localTable == globalTable) {   //如果是全局变量
                        // The entry was just appended at the end, so it is dropped, and then the
                        // first older element with the same name is overwritten, which keeps
                        // globalEntries free of duplicates.
                        globalEntries.removeElementAt(globalEntries.size() - 1);
                        for (int j = 0; j < globalEntries.size(); j++) {
                            if (((IjsSymNode) globalEntries.elementAt(j)).name.equals(key)) {
                                globalEntries.setElementAt(entry, j);
                                break;
                            }
                        }
                    }
                    // The new node takes over the old node's children, and saven plus
                    // left_or_right say which link to redirect. A match at the first node rewrites
                    // the scope's local link; a match one step left of node A rewrites A.left.
                    entry.parent = localTable;
                    entry.left = n.left;
                    entry.right = n.right;
                    if (left_or_right == 0)
                        saven.local = entry;
                    else if (left_or_right == 1)
                        saven.left = entry;
                    else
                        saven.right = entry;
                    return entry;
                }
            }
            if (i < 0)   //比节点小则挂在左边，否则挂在右边
                n.left = entry;
            else
                n.right = entry;
        }
        // The new leaf is attached below n, the last node visited, on the side given by the final
        // comparison.
        entry.parent = localTable;
        return entry;
    }

    public IjsSymNode enter_symTable(String key, IjsSymNode localTable) // 把key作为新节点加入指定符号表，用一个二叉树
            // 进行管理，这里按节点名中字符对key的比较，决定是向左或向右进行查询
            // 直到扩展到一个位置上才停止,最终保存在ENTRY中
    {
        int i;
        IjsSymNode n, saven, entry;
        saven = null;
        i = -1;
        entry = new IjsSymNode(key);
        // Same renaming and globalEntries bookkeeping as the one-argument version, but applied to
        // the table passed in rather than to the current scope.
        if (ExtendVar != null && localTable == globalTable) {
            int num = ExtendVar.size();
            for (i = 0; i < num; i++) {
                if (entry.realName != null) {
                    if (entry.realName.compareTo(((commonVarFunc) ExtendVar.elementAt(i)).Name) == 0) {
                        entry.realName = "_" + entry.realName;
                        break;
                    }
                } else {
                    if (entry.name.compareTo(((commonVarFunc) ExtendVar.elementAt(i)).Name) == 0) {
                        entry.realName = "_" + entry.name;
                        break;
                    }
                }
            }
        }
        if (localTable == globalTable)
            globalEntries.addElement(entry);
        if (localTable.local == null)      // 如果根节点的local为空，就把entry作为根
        {                                  // 节点的local插入
            localTable.local = entry;
            return entry;
        } else {
            n = localTable.local;  //如果local不为空，就把 ENTRY按字符比较的
            while (n != null) {

                // 大小妥善插入到一个合适的位置，目前采用的是非
                // 均衡的二分查找策略
                saven = n;
                // Stops at the node that has no child on the needed side, or at an equal name;
                // saven is the node where the entry will hang.
                i = key.compareTo(n.name);
                if (i < 0 && n.left != null)
                    n = n.left;
                else if (i > 0 && n.right != null)
                    n = n.right;
                else
                    break;
            }
            // When the name already exists, i is zero, so neither link is set and the tree keeps
            // its old node; the new entry is still returned, and it is recorded in globalEntries
            // if the target is global.
            if (i < 0)   //比节点小则挂在左边
                saven.left = entry;
            if (i > 0)
                saven.right = entry;
            return entry;
        }
    }

    /**
     * Returns any visible definition first, and only if every fallback misses does it declare the
     * name in the global tree.
     */
    public IjsSymNode search_enter_global_symTable(String key) {
        IjsSymNode entry = null;

        entry = search_exist(key);
        if (entry == null)
            entry = enter_symTable(key, globalTable);
        return entry;
    }

    public void search(IjsSymNode ts) {
        if (ts.left != null)
            search(ts.left);
        if (ts.right != null)
            search(ts.right);
        if (ts.local != null)
            search(ts.local);
    }

    /**
     * For the global scope it returns the live globalEntries list. For another scope it collects
     * that scope's tree in preorder, node then left then right, into the shared vector field, and
     * it returns null if the scope is empty.
     */
    public Vector search_the_symTable(IjsSymNode ts) {
        IjsSymNode n = null;

        if (ts == globalTable)
            return globalEntries;
        // The field is replaced on each call, so a list returned earlier keeps its contents, but
        // concurrent calls would share this one.
        vector = new Vector();
        if (ts.local == null)
            return null;
        n = ts.local;
        search_local(n);
        return vector;
    }

    Vector vector = null;

    private void search_local(IjsSymNode n) {
        vector.addElement(n);
        if (n.left != null)
            search_local(n.left);
        if (n.right != null)
            search_local(n.right);
    }

    /**
     * Visits left, right and local subtrees before clearing the node itself, so nested scopes
     * under it are cleared as well.
     */
    public void delete_local_symtable(IjsSymNode ts) {
        IjsSymNode n = null;
        IjsSymNode left, right, local;

        if (ts == null) return;

        left = ts.left;
        right = ts.right;
        local = ts.local;

        if (left != null)
            delete_local_symtable(left);
        if (right != null)
            delete_local_symtable(right);
        if (local != null)
            delete_local_symtable(local);

        try {
            ts.key = 0;
            ts.name = null;
            ts.realName = null;
            ts.parent = null;
            ts.local = null;
            ts.left = null;
            ts.right = null;
            ts.parmsIdp = null;
            ts.body = null;
            ts.startYym = 0;
            ts.endYym = 0;
            ts.startVal = 0;
            ts.endVal = 0;
            n = null;
        } catch (Exception e) {

        }
    }

    /**
     * Exports global entries with key 2 as commonVarFunc(1, name, parameter count), using 0 when
     * parmsIdp is null, and entries with key 1 as plain names. realName is preferred over name,
     * and other key values such as 4, 8 and 16 are skipped.
     */
    public Vector setVbscriptVar() {
        int num = globalEntries.size();
        Vector vec = new Vector();
        commonVarFunc obj = null;
        for (int i = 0; i < num; i++) {
            IjsSymNode node = (IjsSymNode) globalEntries.elementAt(i);
            if (node.key == 2) {
                if (node.parmsIdp != null) {
                    if (node.realName != null)
                        obj = new commonVarFunc(1, node.realName, node.parmsIdp.length);
                    else
                        obj = new commonVarFunc(1, node.name, node.parmsIdp.length);
                } else {
                    if (node.realName != null)
                        obj = new commonVarFunc(1, node.realName, 0);
                    else
                        obj = new commonVarFunc(1, node.name, 0);
                }
                vec.addElement(obj);
            } else if (node.key == 1) {
                if (node.realName != null)
                    obj = new commonVarFunc(node.realName);
                else
                    obj = new commonVarFunc(node.name);
                vec.addElement(obj);
            }
        }
        return vec;
    }

    public void setExtendVar(Vector var) {
        ExtendVar = var;
    }

    /**
     * Takes the first case-insensitive match. Types 0 and 1 give a key 2 node with parmsLength,
     * and type 2 gives a key 1 node. Each match is built fresh and marked with isVardef 2; any
     * other type gives a node with none of these fields set.
     */
    private IjsSymNode searchExtendVar(String key) {
        if (ExtendVar == null)
            return null;
        int num = ExtendVar.size();
        IjsSymNode n = null;
        String name = null;
        commonVarFunc vf = null;
        for (int i = 0; i < num; i++) {
            vf = (commonVarFunc) ExtendVar.elementAt(i);
            name = vf.Name;
            if (name.equalsIgnoreCase(key)) {
                n = new IjsSymNode();
                if (vf.type == 0) {
                    n.realName = name;
                    n.key = 2;
                    n.isVardef = 2;
                    n.parmsLength = vf.parmsLength;
                } else if (vf.type == 1) {
                    n.realName = name;
                    n.key = 2;
                    n.isVardef = 2;
                    n.parmsLength = vf.parmsLength;

                } else if (vf.type == 2) {
                    n.realName = name;
                    n.key = 1;
                    n.isVardef = 2;
                }
                break;
            }
        }
        return n;
    }

    public void setFileName(String file) {
        fileName = file;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * True only for nodes built by searchExtendVar, the only code shown that sets isVardef to 2.
     */
    public boolean IsVbscriptVar(IjsSymNode node) {
        if (node.isVardef == 2)
            return true;
        else
            return false;
    }

    /**
     * Lists plain names, not realName, of the current scope. In the global scope that means every
     * globalEntries item, and it returns null when another scope is empty.
     */
    public Vector getLocalName() {
        Vector vec = null;
        Vector local_vector = null;
        vec = new Vector();
        local_vector = search_the_symTable(localTable);
        if (local_vector != null) {
            IjsSymNode node = null;
            for (int i = 0; i < local_vector.size(); i++) {
                node = (IjsSymNode) local_vector.elementAt(i);
                vec.addElement(node.name);
            }
            return vec;
        }
        return null;
    }

    /**
     * Exact, case-sensitive match against six fixed names.
     */
    public boolean isBuildinObj(String name) {
        if (name.compareTo("Application") == 0 ||
                name.compareTo("Session") == 0 ||
                name.compareTo("Request") == 0 ||
                name.compareTo("Response") == 0 ||
                name.compareTo("Server") == 0 ||
                name.compareTo("ObjectContext") == 0)
            return true;
        else
            return false;
    }

    public Vector getaspObject(){
        return asptable.v;
    }

    /**
     * Call this only when the table is finished: globalEntries becomes null afterwards, so a later
     * global insert would dereference null.
     */
    public void Empty(){
        asatable.Empty();
        asptable.Empty();
        delete_local_symtable(globalTable);
        globalEntries = null;
        ExtendVar = null;
        vector = null;
    }
}
