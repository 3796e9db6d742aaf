/*
 * Emulates a script Array object. Indexed values live in the Java array `elements`, counted by
 * `size`, and named values live in the `dynprop` table, which `setItem` also updates on every
 * write. Each constructor except the no-argument one points the caller's result holder at the new
 * array with type 45 and sizes `elements` from the argument's type. Property lookups fall back
 * from `dynprop` to the constructor's prototype, then to static properties, then to
 * Object.prototype. `invokeMeth` binary-searches `methNames` to pick a built-in such as concat,
 * join, slice or sort, while `invokeM` calls script functions stored as properties. The fields
 * `size`, `length`, `flag` and `sizes` together decide what `getProp("length")` reports.
 */
package runtime.js.object;

import java.util.Arrays;

import runtime.datatype.HalcArray;
import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcCollection;
import runtime.halccom.HalcWrap;
import runtime.halccom.JsFunction;
import runtime.util.PublicOpt;

import util.HalcHashtable;
import util.HalcVector;

/**
 * JScriptのArrayオブジェクトに相当するクラス
 * JScript Arrayオブジェクトのメソッド、プロパティを実装し、
 * メソッド・プロパティをコールさせるメソッドを持つ。
 */
public class JNewArr implements HalcWrap, HalcCollection
{
    /**
     * Holds named properties and, for the no-argument constructor, the built-in methods as static
     * entries. setItem writes every assignment here as well, so indexed writes also appear under
     * their key.
     */
    public DynProp dynprop;      // method/property管理ハッシュテーブル
    /**
     * Its prototype is searched second in lookups. Every constructor except the no-argument one
     * sets it to Global.Array, and slice() copies it onto the new array afterwards.
     */
    private JArray constructor;   // JArrayクラス
    /**
     * Object.prototype, the last table consulted by getItem(HalcType[]), getProp and the name
     * listings.
     */
    private JNewObj parentproto;   // Object.prototype
    /**
     * Backing store for indexed values. It is null until sized, and a null slot is a hole that
     * printing turns into an empty string between commas.
     */
    public HalcType[] elements = null; //配列の要素
    /**
     * Number of slots in use. Loops in join, toString, reverse and slice are bounded by it, while
     * sort, sortP and getLength read elements.length instead.
     */
    public int size = 0;                  //要素数
    /**
     * Out-of-range numeric size from a float, double or number-typed constructor argument, kept
     * only while flag is set.
     */
    public int sizes = 0;
    /**
     * Set when a numeric constructor argument fell outside the allowed size range. elements then
     * stays null, setItem keeps values only in dynprop, and getProp("length") derives its answer
     * from sizes.
     */
    public boolean flag = false;
    /**
     * Logical length that may exceed size. The int and long constructors set it, and setItem
     * raises it for indexes of 16777216 or more. getProp reports the larger of length and size.
     */
    private long length = 0;

    /**
     * コンストラクタ。引数なし(new Array())。
     */
    public JNewArr()
    {
        // Only this constructor registers the built-ins as static properties on the array's own
        // table. constructor stays null here, which is why getProp reads those static entries
        // directly.
        dynprop = new DynProp();
        parentproto = Global.Object.prototype;
        setconprop(dynprop, Global.Array);
    }

    /**
     * コンストラクタ。引数なし(Array())。
     */
    public JNewArr(HalcType result){
        dynprop = new DynProp();
        // With a null holder only the tables are set up; otherwise the holder is bound to this
        // array as type 45.
        if(result != null){
            result.obj = this;
            result.type = 45;
        }
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
    }

    /*
     * コンストラクタ(boolean)
     */
    public JNewArr(HalcType result,boolean d) throws HalcExcep
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        //配列を作成、その要素にdを代入
        size = 1;
        elements = new HalcType[size];
        elements[0] = new HalcType();
        elements[0].type = 1;
        if(!d)
            elements[0].l = 0;            //false
        else
            elements[0].l = 1;            //true

    }
    /*
     * コンストラクタ(short)
     */
    public JNewArr(HalcType result,short s)
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        //配列を作成
        if(s > -32769 && s < 32768){
            // The short value is used directly as both size and array length.
            size = s;
            elements = new HalcType[size];
        }else{
            elements = null;
        }
    }

    /*
     * コンストラクタ(int)
     */
    public JNewArr(HalcType result,int i)
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        //配列を作成
        if(i < 0 && i >= -4294967296L)
            length = 4294967296L + i;
        else
            length = i;
        // length was mapped from i above, where a negative i has 4294967296 added. So i = 5 gives
        // size 5, but i = -1 gives length 4294967295, which is too large for this test, so size
        // stays 0, elements becomes an empty array, and getProp("length") reports 4294967295.
        if(length >= 0 && length < 16777217)
            size = (int)length;
        if(size >= 0)
            elements = new HalcType[size];
        else
            elements = null;
    }

    /*
     * コンストラクタ(long)
     */
    public JNewArr(HalcType result,long l)
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        //配列を作成
        if(l < 4294967296L && l >= -4294967296L){
            // Within the range, negatives wrap the same way as in the int constructor, so -1
            // becomes 4294967295.
            if(l < 0 && l >= -4294967296L)
                length = 4294967296L + l;
            else
                length = l;
        }else
            length = Math.abs(4294967296L % l);
        // For l outside the range, the remainder of 4294967296 by l is used. l = 4294967296 gives
        // length 0, and any larger magnitude gives 4294967296 itself, so size stays 0 and elements
        // is an empty array.
        if(length >= 0 && length < 16777217)
            size = (int)length;
        if(size >= 0 && size < 16777217)
            elements = new HalcType[size];
        else
            elements = null;
    }

    /*
     * コンストラクタ(float)
     */
    public JNewArr(HalcType result,float f)
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        //配列を作成
        size = (int)f;
        // The value is truncated toward zero, so 3.7 gives 3 slots and NaN gives 0. -1.0 fails the
        // range, so flag and sizes = -1 are recorded and length later reads as 4294967296 - 1 =
        // 4294967295.
        if(size >= 0 && size < 16777217){
            elements = new HalcType[size];
        }else{
            sizes = size;
            flag = true;
            size = 0;
            elements = null;
        }
    }

    /*
     * コンストラクタ(double)
     */
    public JNewArr(HalcType result,double d)
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        //配列を作成
        size = (int)d;
        // Same rule as the float constructor: 3.7 gives 3 slots, and a negative or oversized value
        // sets flag with size 0 and elements null.
        if(size >= 0 && size < 16777217){
            elements = new HalcType[size];
        }else{
            sizes = size;
            flag = true;
            size = 0;
            elements = null;
        }
    }

    /*
     * コンストラクタ(String)
     */
    public JNewArr(HalcType result,String s) throws HalcExcep
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        // A string argument always yields a one-element array holding that string as type 9, never
        // a length.
        size = 1;
        elements = new HalcType[size];
        elements[0] = new HalcType();
        elements[0].type = 9;
        elements[0].obj = s;
    }

    /*
     * コンストラクタ(HalcType)
     */
    public JNewArr(HalcType result,HalcType newdata) throws HalcExcep
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        //newdataの型に応じて配列を作成
        if(newdata != null)
            switch(PublicOpt.getTrueType(newdata)){
            case 0:
            case 11:
                // These types produce one element holding an empty string.
                size = 1;
                elements = new HalcType[1];
                elements[0] = new HalcType();
                elements[0].type = 9;
                elements[0].obj = new String("");
                break;
            case 1:
                size = 1;
                elements = new HalcType[1];
                elements[0] = new HalcType();
                elements[0].type = 1;
                if(newdata.l == 0)
                    elements[0].l = 0;
                else
                    elements[0].l = 1;
                break;
            case 3:
            case 4:
                // An integer in 0..16777216 gives that many empty slots. Anything else sets flag
                // with sizes truncated to int, leaving size 0.
                if(newdata.l >= 0 && newdata.l <= 16777216){
                    size = (int)newdata.l;
                    elements = new HalcType[size];
                }else{
                    sizes = (int) newdata.l;
                    flag = true;
                    elements = null;
                }
                break;
            case 5:
            case 7:
                // NaN becomes one empty-string element, and a value outside 0..16777216 sets flag.
                // Otherwise the value is truncated, so 2.9 gives 2 empty slots.
                if(Double.isNaN(newdata.d)){
                    size = 1;
                    elements = new HalcType[1];
                    elements[0] = new HalcType();
                    elements[0].type = 9;
                    elements[0].obj = new String("");
                }else if(newdata.d < 0 || newdata.d > 16777216){
                    sizes = (int) newdata.d;
                    flag = true;
                    elements = null;
                    break;
                }
                else{
                    size = (int)newdata.d;
                    elements = new HalcType[size];
                }
                break;
            case 8:
            case 16:
            case 32:
                // These object-like types are stored as the text of their object, or an empty
                // string when obj is null.
                size = 1;
                elements = new HalcType[1];
                elements[0] = new HalcType();
                if (newdata.obj != null)
                    elements[0].obj = newdata.obj.toString();
                else
                    elements[0].obj = "";
                elements[0].type = 9;
                break;
            case 9:
                size = 1;
                elements = new HalcType[1];
                elements[0] = new HalcType();
                elements[0].type = 9;
                // Unlike the previous case, obj is converted without a null check, so it must be
                // non-null here.
                elements[0].obj = newdata.obj.toString();
                break;
            case 13:
                size = 1;
                elements = new HalcType[1];
                elements[0] = new HalcType();
                elements[0].type = 9;
                elements[0].obj = newdata.obj.toString();
                break;
            }
        else{
            size = 0;
            elements = null;
        }
    }

    /*
     * コンストラクタ(Halcの配列, varargs引数用)
     */
    public JNewArr(HalcType result,HalcType[] param) throws HalcExcep
    {
        dynprop = new DynProp();
        constructor = Global.Array;
        parentproto = Global.Object.prototype;
        result.obj = this;
        result.type = 45;
        //配列を作成、その要素にparamの要素をセット
        if(param == null)
        {
            // A null argument list gives an empty array with elements null.
            size = 0;
            elements = null;
            return;
        }
        size = param.length;
        elements = new HalcType[size];
        for(int i = 0;i < size;i++){
            // Null or type-0 entries are skipped, leaving holes. Each copied element is also
            // recorded in dynprop under its decimal index, such as "0" or "1", which
            // getDynPropNames later treats as a duplicate of the element name.
            if(param[i] != null && param[i].type != 0){
                // ディープコピー
                elements[i] = param[i].Clone();
                dynprop.setProp(String.valueOf(i),elements[i]);
            }
        }
    }

    /**
     * 要素にnewdataを代入。配列の大きさを超えていたら、動的に大きさを変更(拡張)。
     * 引数iの型によって、添え字として解釈される。
     * @param i 配列の要素、及び動的プロパティに対する添え字
     * @param newdata 配列に代入する値
     */
    public void setItem(HalcType i,HalcType newdata) throws HalcExcep
    {
        int idx = -1;
        String prop_name;
        // Derives idx from i, with -1 meaning the value goes only to dynprop. Integer types are
        // truncated to int, doubles count only when integral, and strings are parsed. Other types
        // keep -1.
        byte t = PublicOpt.getTrueType(i);
        switch(t){
        case 3:
        case 4:
            idx = (int)i.l;
            break;
        case 5:
        case 7:
            if(i.d == (int)i.d)
                idx = (int)i.d;
            else
                idx = -1;
            break;
        case 9:
            prop_name = i.obj.toString();
            // Writing "length" resizes through setProp and skips both the element store and the
            // dynprop mirror.
            if(prop_name.equals("length")){
                setProp(prop_name, newdata);
                return;
            }else
                try{
                    boolean ambiguous = false; //曖昧な文字列が含まれるか
                    // Only the characters before the last one are scanned for '.'. So "2.0"
                    // becomes -1 and stays a named property, while "2." and "2" both give index 2.
                    // Text that does not parse gives -1.
                    idx = Double.valueOf(prop_name).intValue();
                    String str = i.obj.toString(); //double変換前のStringで確認
                    for(int j = 0;j < str.length() - 1;j++){
                        if(str.charAt(j) == '.'){
                            ambiguous = true;
                            break;
                        }
                    }
                    if(ambiguous)
                        idx = -1;
                }catch(NumberFormatException e){
                    idx = -1;
                }
            break;
        }
        // Any other negative index is treated like a name.
        if(idx < -1)
            idx = -1; //負の値を-1に修正
        // Large indexes only raise length. For idx = 20000000, length becomes 20000001, and the
        // value is kept solely in dynprop.
        if(idx >= 16777216){
            //配列の上限を超える添え字は動的プロパティとしてのみ保持する
            if(idx + 1L > length)
                length = idx + 1L;
            idx = -1;
        }
        // Growth keeps old values and leaves new slots null. With size 3 and idx 5, elements grows
        // to 6 slots, slots 3 and 4 become holes, and size becomes 6.
        if(idx >= size){
            if(elements != null && size > 0){
                //現在の要素数より大きいインデックスの場合の拡張
                HalcType t_elements[] = new HalcType[size];
                System.arraycopy(elements, 0, t_elements, 0, size);
                elements = new HalcType[idx + 1];
                System.arraycopy(t_elements, 0, elements, 0, size);
                size = idx + 1;
            }else if(elements == null && flag){
                idx = -1;
                size = 0;
            }else{
                // Reached when there is no data yet, including a zero-length elements array, which
                // is replaced rather than copied.
                elements = new HalcType[idx + 1];
                size = idx + 1;
            }
        }
        //要素にnewdataを代入
        if(idx != -1)
            elements[idx] = newdata.Clone(); //ディープコピー
        // Runs for every write, indexed or not, so dynprop lookups and name listings also see
        // indexed values.
        dynprop.setItem(i,newdata);
    }

    /**
     * Halc配列形式での要素セット.
     * 動的プロパティにセット.
     */
    public void setItem(HalcType[] o,HalcType newdata) throws HalcExcep{
        // Only the first entry of o is used as the key, and elements is left unchanged.
        dynprop.setItem(o[0], newdata);
    }

    /*
     * 添え字iに対応する要素を返す。
     * 範囲外または未設定ならtype=0のHalcTypeを返す。
     * 添え字として解釈できなければプロパティとして取り出す。
     */
    public HalcType getItem(HalcType i) throws HalcExcep
    {
        //配列の要素を返す
        int idx = (int)getIndex(i);
        // Indexes 0..16777215 are answered from elements alone, with no dynprop fallback, so holes
        // and out-of-range slots give a type-0 holder. Negative indexes other than -1 land here
        // too and also give type 0, while -1 and larger indexes fall through to getProp by name.
        if(idx != -1 && idx < 16777216){
            if(elements != null
                    && idx >= 0
                    && elements.length-1 >= idx
                    && elements[idx] != null)
                    return elements[idx];
            else{
                //ない場合、type=0を返す
                HalcType ret = new HalcType();
                ret.type = 0;
                return ret;
            }
        }

        // 動的プロパティ
        return getProp(DynProp.toString(i));
    }

    /**
     * Halc配列形式での動的プロパティ/メソッド取り出し.
     * 動的プロパティ/メソッドを、以下の順番で取り出す.
     * - 動的プロパティ
     * - コンストラクタのprototypeオブジェクトの動的プロパティ/メソッド
     * - 静的プロパティ/メソッド
     * - Objectクラスのprototypeオブジェクトの動的プロパティ/メソッド
     */
    public HalcType getItem(HalcType[] arg) throws HalcExcep {
        // Each later stage runs only while the result is null or type 0. So the type-0
        // placeholders that getProp and delete write into dynprop do not hide inherited entries.
        HalcType ret = dynprop.getItem(arg[0]);
        if (ret == null || ret.type == 0) {
            // constructor.prototypeのdynprop参照
            if (constructor != null)
                ret = constructor.prototype.getItem(arg[0]);
        }
        if (ret == null || ret.type == 0)
            ret = dynprop.getStaticItem(arg[0]);
        if ((ret == null || ret.type == 0) && parentproto != null)
            ret = parentproto.getItem(arg[0]);
        return ret;
    }

    /*
     *　i.obj を整数値に変換。失敗した時は-1を返す。
     */
    private long getIndex(HalcType i)
    {
        // Unlike setItem's string parsing, this accepts "3.0" as 3 and turns "3.5" or non-numeric
        // text into -1. It keeps the full long before getItem narrows it to int.
        long idx = -1;
        byte t = PublicOpt.getTrueType(i);
        switch(t){
        case 3:
        case 4:
            idx = i.l;
            break;
        case 5:
        case 7:
            if(i.d == (long)i.d){
                idx = (long)i.d;
            }
            break;
        default:
            // The default branch needs a non-null obj.
            String intstr = i.obj.toString();
            long i_id = 0;
            try{
                double d = Double.valueOf(intstr).doubleValue(); // このtry-catchはstr→doubleのために必要
                i_id = (long)d;
                if(d == i_id)
                    idx = i_id;
            }catch(NumberFormatException e){
            }
            break;
        }
        return idx;
    }

    /**
     * この配列のプロパティ名を逆順に並べたHalcArrayを返す。
     * @return プロパティ名の配列
     */
    public HalcArray newEnum() throws HalcExcep{
        // 動的プロパティ
        HalcArray arr = new HalcArray();
        // The result is one-dimensional, and its order is the reverse of getDynPropNames. Element
        // names, which that method lists from the highest index down, therefore come out in
        // ascending order here.
        HalcVector ff = getDynPropNames();
        arr.dim = 1;
        arr.sub = new int[1];
        arr.sub[0] = ff.size();
        arr.array = new HalcType[arr.sub[0]];
        for(int i = 0; i <= arr.sub[0] - 1; i++){
            arr.array[i] = new HalcType();
            arr.array[i].obj = ff.elementAt(arr.sub[0] - i - 1);
            arr.array[i].type = 9;
        }
        return arr;
    }

    /**
     * Own element indexes are listed from the highest down, followed by own dynprop names and then
     * constructor-prototype names. Object.prototype names are inserted right after the own names
     * rather than appended. Names already listed, and the built-in names in propNames, are skipped
     * throughout.
     */
    public HalcVector getDynPropNames(){
        // コンストラクタとプロトタイプを含めた動的プロパティ名一覧を返す
        // 同じ名前のプロパティは無視する
        HalcVector ret, constructorProps = null, parentProps = null;
        ret = new HalcVector();

        HalcVector dynList = dynprop.getProperties();
        if(constructor != null)
            constructorProps = constructor.prototype.dynprop.getProperties();
        if(parentproto != null){
            parentProps = parentproto.dynprop.getProperties();
        }

        // 自身のプロパティ
        int addIndex = -1;
        // addIndex tracks the last position taken by this array's own names. It starts at -1 so
        // that the first insertion lands at slot 0.
        if(elements != null){
            // Holes and type-0 slots are not listed.
            for(int i = elements.length - 1; i >= 0; i--){
                if(elements[i] != null && elements[i].type != 0){
                    ret.addElement(String.valueOf(i));
                    addIndex++;
                }
            }
        }
        if(dynList != null){
            for(int i = dynList.size() - 1; i >= 0; i--){
                Object name = dynList.elementAt(i);
                if(!ret.contains(name)
                        && !DynProp.isStaticProp(propNames, name.toString())){
                    ret.addElement(name);
                    addIndex++;
                }
            }
        }

        // コンストラクタ
        if(constructorProps != null){
            for(int i = 0, l = constructorProps.size() - 1; i <= l; i++){
                Object name = constructorProps.elementAt(i);
                if(!ret.contains(name)
                        && !DynProp.isStaticProp(propNames, name.toString())){
                    ret.addElement(name);
                }
            }
        }

        // プロトタイプ
        if(parentProps != null){
            for(int i = parentProps.size() - 1; i >= 0; i--){
                Object name = parentProps.elementAt(i);
                if(!ret.contains(name) &&
                        !DynProp.isStaticProp(propNames, name.toString())){
                    // Each insertion goes just past the previous one, so these names end up ahead
                    // of every constructor-prototype name. With own names [1, 0] and prototype
                    // names [a, b], the order read is b then a, giving [1, 0, b, a].
                    ret.insertElementAt(name, ++addIndex);
                }
            }
        }

        return ret;
    }

    /**
     * 動的プロパティ、コンストラクタのprototype、Object.prototypeのプロパティ名と
     * 組み込みのプロパティ名を合わせた一覧を返す。
     */
    public String[] getPropNames(){
        // The result starts from dynprop's own name vector. After that come the constructor
        // prototype's names, then Object.prototype's, then the built-in propNames, each walked
        // from the end and skipping duplicates.
        HalcVector allNames = dynprop.getProperties();
        String[] _constructor = null, parent = null;
        if(constructor != null)
            _constructor = constructor.prototype.getPropNames();
        if(parentproto != null)
            parent = parentproto.getPropNames();
        if(_constructor != null)
            for(int i =_constructor.length; i > 0; i--){
                if(!allNames.contains(_constructor[i - 1]))
                    allNames.addElement(_constructor[i - 1]);
            }
        if(parent != null)
            for(int i = parent.length; i > 0; i--){
                if(!allNames.contains(parent[i - 1]))
                    allNames.addElement(parent[i - 1]);
            }
        for (int i = propNames.length - 1; i >= 0; i--) {
            if (!allNames.contains(propNames[i]))
                allNames.addElement(propNames[i]);
        }
        String[] ret = new String[allNames.size()];
        allNames.copyInto(ret);
        return ret;
    }

    /**
     * 動的メソッド、コンストラクタのprototype、Object.prototypeのメソッド名と
     * 組み込みのメソッド名を合わせた一覧を返す。
     */
    public String[] getMethodNames(){
        // Only own dynprop entries whose value has type 16 count as methods. Every listed name
        // must have a value in dynValue.
        HalcVector list = new HalcVector();
        HalcType elementValue;
        HalcHashtable dynValue = dynprop.getPropertiesValue();
        HalcVector dynList = dynprop.getProperties();
        String[] _constructor = null, parents = null;
        int start;
        if(dynList != null)
            for(int i = dynList.size() - 1; i >= 0; i--){
                Object name = dynList.elementAt(i);
                elementValue = (HalcType)dynValue.get(name);
                if(elementValue.type == 16)
                    list.addElement(name);
            }
        if(constructor != null)
            _constructor = constructor.prototype.getMethodNames();
        if(parentproto != null)
            parents = parentproto.getMethodNames();

        // start -1 skips the loop when there is no constructor prototype.
        if(_constructor != null)
            start = _constructor.length - 1;
        else
            start = -1;
        for(int i = start; i >= 0; i--){
            if(!list.contains(_constructor[i]))
                list.addElement(_constructor[i]);
        }
        if(parents != null)
            start = parents.length - 1;
        else
            start = -1;
        for(int i = start; i >= 0; i--){
            if(!list.contains(parents[i]))
                list.addElement(parents[i]);
        }
        for (int i = methNames.length - 1; i >= 0; i--) {
            if (!list.contains(methNames[i]))
                list.addElement(methNames[i]);
        }
        String[] ret = new String[list.size()];
        list.copyInto(ret);
        return ret;
    }

    /**
     * "length" truncates the value toward zero and resizes with Arrays.copyOf, which drops
     * trailing elements or pads with nulls. Going from 5 slots to 2 discards indexes 2..4, and
     * going from 2 to 4 adds two holes. length and flag are left unchanged, so getProp may still
     * report the larger length.
     */
    public void setProp(String prop_name, HalcType data) throws HalcExcep
    {
        if(prop_name.equals("length")){
            size = (int)PublicOpt.toDouble(data);
            elements = elements == null ? new HalcType[size] : Arrays.copyOf(elements, size);
        }else{
            dynprop.setProp(prop_name, data);
        }
        return;

    }
    public void setProp(String prop, HalcType[] data) throws HalcExcep{

    }

    /**
     * プロパティを取得する。
     * lengthは要素数を返し、それ以外は動的プロパティ、コンストラクタのprototype、
     * Object.prototypeの順に探す。見つからなければtype=0のHalcTypeを返す。
     * @param prop_name プロパティ名
     */
    public HalcType getProp(String prop_name) throws HalcExcep
    {
        // For "length", a flagged array reports 4294967296 - |sizes|, so sizes = 20000000 gives
        // 4274967296. Otherwise it reports the larger of length and size. Other names are searched
        // in order: own dynprop, the constructor prototype's dynprop and static table, and
        // Object.prototype.
        HalcType t;
        if(prop_name.equals("length")){
            t = new HalcType();
            t.type = 4;
            //数値引数で作った時、lengthはないが要素の上限を持つ。
            if(flag){
                t.l = 4294967296L - Math.abs(sizes);
            }else if(length > size){
                t.l = length;
            }else
                t.l = size;
            return t;
        }else{
            // 動的プロパティ
            t = dynprop.getProp(prop_name);
            // A type-0 own entry, such as a placeholder written below, does not stop the search.
            if(t != null && t.type != 0)
                return t;
            // 継承プロパティ/メソッド
            if (constructor != null && constructor.prototype != null) {
                // プロトタイプのdynprop
                t = constructor.prototype.dynprop.getProp(prop_name);
                if (t != null && t.type != 0) {
                    // インスタンスのdynpropにプロパティを登録
                    if (!DynProp.isStaticProp(propNames, prop_name)) {
                        HalcType undefproto = new HalcType();
                        undefproto.type = 0;
                        setProp(prop_name, undefproto);
                    }
                    return t;
                }
                // プロトタイプのスタティック
                t = constructor.prototype.dynprop.getStaticProp(prop_name);
                if (t != null && t.type != 0)
                    return t;
            }
            else {
                // スタティック
                t = dynprop.getStaticProp(prop_name);
                if (t != null && t.type != 0)
                    return t;
            }
            if(parentproto != null) {
                // Objectプロトタイプ
                t = parentproto.dynprop.getProp(prop_name);
                if (t != null && t.type != 0) {
                    // インスタンスのdynpropにプロパティを登録
                    if(constructor != null
                       && !DynProp.isStaticProp(propNames, prop_name)) {
                        HalcType undefproto = new HalcType();
                        undefproto.type = 0;
                        setProp(prop_name, undefproto);
                    }
                    return t;
                }
            }
        }
        // Nothing matched, so the result is a type-0 holder rather than null.
        t = new HalcType();
        t.type = 0;
        return t;
    }

    public void setDeftProp(HalcType data) throws HalcExcep{

    }

    /**
     * The default value is the comma-joined text produced by toString.
     */
    public HalcType getDeftProp() throws HalcExcep{
        HalcType ret = new HalcType();
        ret.obj = this.toString();
        ret.type = 9;
        return ret;
    }

    /**
     * getMethodIdの2分探索で決まったメソッドIDに応じて、組み込みメソッドを呼び出す。
     */
    public HalcType invokeMeth(String methname, HalcType param)  throws HalcExcep{
        HalcType _result = new HalcType();
        _result.type = 0;

        // An unknown name gives -1, which matches no case and leaves the type-0 result.
        int proc = getMethodId(methNames, methname);
        if (param == null) {
            switch(proc) {
            // With no argument, concat returns this array itself as type 32 rather than a new
            // array.
            case 0: /*concat*/
              _result = new HalcType();
              _result.type = 32;
              _result.obj = this;
              break;
            case 1:
                /*constructor*/
                return constructor.invokeSelf(this);
            case 2: /*join*/
                _result = new HalcType();
                _result.type = 9;
                // A single string element yields its text directly. Any other case uses the
                // comma-joined text, because no separator was given.
                if(size == 1 && elements[0] != null && elements[0].type == 9){
                  _result.obj = elements[0].obj.toString();
                }else{
                    _result.type = 9;
                    _result.obj = this.toString();
                }
                break;
            case 3: /*reverse*/
                return reverse();
            case 4: /*slice*/
                return slice();
            case 5: /*sort*/
                return sort();
            case 6: /*toString*/
                return HalctoString();
            case 7: /*valueOf*/
                return HalcvalueOf();
            }
        } else {
            switch(proc) {
            case 0: /*concat*/
                return concat(param);
            case 1:
                /*constructor*/
                return constructor.invokeSelf(this,param);
            case 2:  /*join*/
                return join(param);
            // reverse, toString and valueOf ignore the argument.
            case 3: /*reverse*/
                return reverse();
            case 4: /*slice*/
                return slice(param);
            case 5: /*sort*/
                return sort(param);
            case 6: /*toString*/
                return HalctoString();
            case 7: /*valueOf*/
                return HalcvalueOf();
            }
        }
        return _result;
    }
    /**
     * A null params array always gives the type-0 result. slice reads params[0] and params[1], so
     * it needs at least two entries, while join and sort read only the first.
     */
    public HalcType invokeMeth(String methname, HalcType[] params)  throws HalcExcep{
        HalcType _result = new HalcType();
        _result.type = 0;
        if(params != null) {
            switch(getMethodId(methNames, methname)) {
            case 0: /*concat*/
                return concat(params);
            case 1:
                /*constructor*/
                return constructor.invokeSelf(this, params);
            case 2: /*join*/
                return join(params[0]);
            case 3: /*reverse*/
                return reverse();
            case 4: /*slice*/
                return slice(params[0], params[1]);
            case 5: /*sort*/
                return sort(params[0]);
            case 6: /*toString*/
                return HalctoString();
            case 7: /*valueOf*/
                return HalcvalueOf();
            }
        }
        return _result;
    }

    public HalcType invokeM(String prop, HalcType params) throws HalcExcep {
        // "delete" is handled before any lookup, so a stored property named delete is never called
        // through this overload.
        if(prop.equals("delete"))
            return delete(params);
        HalcType ret = getProp(prop);
        // A missing name raises HalcExcep code 1, and a value that is not a type-16 function with
        // an object raises code 4.
        if(ret == null || ret.type == 0)
            throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                    "runtime.resource.JSRuntmErrRes");
        if(ret.obj == null || ret. type != 16)
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                    "runtime.resource.JSRuntmErrRes");
        // The function runs with this array as its receiver, and a null return becomes a type-0
        // holder.
        if(params != null)
            ret = ((JsFunction)ret.obj).invokeSelf(this, params);
        else
            ret = ((JsFunction)ret.obj).invokeSelf(this);
        if (ret == null) {
            ret = new HalcType();
            ret.type = 0;
        }
        return ret;
    }

    /**
     * Same checks and null handling as the single-argument overload, but without the delete
     * shortcut. params is passed on even when null.
     */
    public HalcType invokeM(String prop, HalcType[] params) throws HalcExcep {
        HalcType ret = getProp(prop);
        if(ret == null || ret.type == 0)
            throw new HalcExcep(1, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a01b6'",
                    "runtime.resource.JSRuntmErrRes");
        if(ret.obj == null || ret. type != 16)
            throw new HalcExcep(4, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a138a'",
                    "runtime.resource.JSRuntmErrRes");
        ret = ((JsFunction)ret.obj).invokeSelf(this, params);
        if (ret == null) {
            ret = new HalcType();
            ret.type = 0;
        }
        return ret;
    }

    public HalcType delete(HalcType i) throws HalcExcep{
        HalcType ret, fakeElement;
        String prop = null;
        try {
            // A conversion failure leaves prop null, and that null is used in the lookups below.
            prop = DynProp.toString(i);
        }
        catch (Exception e1) {}
        fakeElement = null;
        // If the name resolves on the constructor prototype or Object.prototype, a type-0 own
        // entry is stored and the inherited value is returned instead of the true result.
        if (constructor != null && constructor.prototype != null)
            fakeElement = constructor.prototype.getProp(prop);
        if (fakeElement == null && parentproto != null)
            fakeElement = parentproto.getProp(prop);
        if (fakeElement != null
            && fakeElement.type != 0) {
            ret = new HalcType();
            ret.type = 0;
            dynprop.setProp(prop, ret);
            return fakeElement;
        }
        // Otherwise the own entry is removed and, for an in-range index, the slot is nulled. size
        // does not change, so deleting index 1 of [a, b, c] leaves a hole that prints as "a,,c".
        dynprop.delete(prop);
        ret = new HalcType();
        int index = -1;
        try {
            index = PublicOpt.toInt(i);
        }
        catch (Exception e2) {}
        if (elements != null && index >= 0 && index < elements.length)
            elements[index] = null;
        // A successful delete returns boolean true as type 1 with l = 1.
        ret.l = 1;
        ret.type = 1;
        return ret;
    }

    public String getTypeName(){
        return "JScriptTypeInfo";
    }

    /**
     * concatの実装。
     */
    public HalcType concat(HalcType other) {
        HalcType[] data;
        HalcType hLast = new HalcType();
        // Creating the wrapper already binds hLast to it with type 45.
        JNewArr wrapper = new JNewArr(hLast);
        // With no own elements, a non-array argument goes through the multi-argument concat. An
        // array argument is returned as the same object, not a copy.
        if(elements == null){
            if(!(other.obj instanceof JNewArr))
                return concat(new HalcType[]{other});
            try{
                hLast.obj = (JNewArr)other.obj;
            }catch(Exception e){}
            return hLast;
        }
        data = halcToArray(other);
        // A null here means the argument is an array with no elements, so this array is returned
        // as type 32.
        if(data == null){
            hLast.obj = this;
            hLast.type = 32;
            return hLast;
        }
        // n is the argument's backing-array length, not its size. Element references are shared
        // with the argument array, while a scalar argument has been cloned by halcToArray. For
        // example, [1, 2] concat 3 gives a new array of size 3.
        int n = data.length;
        wrapper.size = size + n;
        HalcType[] tmpe = new HalcType[wrapper.size];
        System.arraycopy(elements, 0, tmpe, 0, size);
        System.arraycopy(data, 0, tmpe, size, n);
        wrapper.elements = tmpe;
        hLast.obj = wrapper;
        return hLast;
    }

    /**
     * concatの実装。(複数引数)
     */
    public HalcType concat(HalcType[] param) {
        HalcType ret = new HalcType();
        JNewArr wrapper = new JNewArr(ret);
        int i,type;
        int n = param.length;
        // The first pass counts: arrays of type 13 or 32 add their size, and any other argument
        // adds one slot. For example, [a] with arguments (x, [b, c]) gives 4 slots, laid out as a,
        // x, b, c by the second pass.
        wrapper.size = size;
        for(i = 0;i < n;i++){
            type = PublicOpt.getTrueType(param[i]);
            if(type == 13 || type == 32)
                wrapper.size += ((JNewArr)param[i].obj).size;
            else
                wrapper.size++;
        }
        HalcType[] tmpe = new HalcType[wrapper.size];
        if(size != 0)
            System.arraycopy(elements, 0, tmpe, 0, size);
        int offset = size;
        HalcType[] data = null;
        for(i = 0;i < n;i++){
            type = PublicOpt.getTrueType(param[i]);
            // Null arguments and type-13 arrays without elements add nothing here.
            if(param[i] != null && (type != 13
                                    || ((JNewArr)param[i].obj).elements != null)){
                data = halcToArray(param[i]);
                int j = data.length;
                System.arraycopy(data, 0, tmpe, offset, j);
                offset += j;
            }
        }
        wrapper.elements = tmpe;
        ret.obj = wrapper;
        return ret;
    }

    /**
     * 要素を区切り文字nameで連結した文字列を返す。
     */
    public HalcType join(HalcType name) {
        String code = null;
        try {
            code = DynProp.toString(name);
        } catch (Exception e) { }
        HalcType result = new HalcType();
        // With 0 or 1 elements the separator is never used, and the result is the same as
        // toString.
        if (size == 0 || size == 1) {
                result.type = 9;
                result.obj = this.toString();
                return result;
        }
        StringBuffer pOrnumTemp = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (elements[i] != null) {
                switch(PublicOpt.getTrueType(elements[i])) {
                case 1:
                    if(elements[i].l == 0)
                        pOrnumTemp.append("false");
                    else
                        pOrnumTemp.append("true");
                    break;
                case 0:
                case 11:
                case 17:
                    pOrnumTemp.append("");
                    break;
                case 9:
                    pOrnumTemp.append(elements[i].obj);
                    break;
                case 3:
                case 4:
                    pOrnumTemp.append(elements[i].l);
                    break;
                case 5:
                case 7:
                    // Integral doubles print without a fraction, so 3.0 prints "3" and 2.5 prints
                    // "2.5". Integer types print their full long value.
                    if (elements[i].d == (int) elements[i].d) {
                        pOrnumTemp.append((int) elements[i].d);//double型からint型へのキャストが必要
                    }
                    else {
                        pOrnumTemp.append(elements[i].d);
                    }
                    break;
                case 8:
                case 13:
                case 16:
                case 32:
                    if (elements[i].obj != null)
                        pOrnumTemp.append( elements[i].obj.toString());
                    else
                        pOrnumTemp.append("");
                    break;
                }
                // The separator follows every slot except the last, including holes, so [1, hole,
                // 3] with "-" gives "1--3".
                if (i != size-1)
                    pOrnumTemp.append(code);
            }
            else {
                pOrnumTemp.append("");
                if (i != size-1)
                    pOrnumTemp.append(code);
            }
        }
        result.type = 9;
        result.obj = pOrnumTemp.toString();
        return result;
    }
    /**
     * 要素を逆順に並べ替えて自身を返す。
     */
    public HalcType reverse() {
        HalcType ret = new HalcType();
        HalcType tmpe;
        int i;
        // The number of swaps is floor(size / 2). With size 5 there are two swaps and index 2
        // stays in place. Elements are reordered in place, and this array is returned as type 32.
        int nsize = (size - size % 2) / 2;
        for(i = 0;i < nsize;i++){
            //配列を実際に逆のものにする。
            tmpe = elements[i];
            elements[i] = elements[size-1-i];
            elements[size-1-i] = tmpe;
        }

        ret.type = 32;
        ret.obj = this;
        return ret;
    }
    /**
     * 全要素を複製した新しい配列を返す。
     */
    public HalcType slice() {
        HalcType ret = new HalcType();
        ret.type = 32;
        // The no-argument constructor gives the copy built-in static methods, and copying
        // constructor afterwards restores prototype lookups. Element references are shared, not
        // cloned.
        JNewArr newarr = new JNewArr();
        newarr.constructor = constructor;
        ret.obj = newarr;

        newarr.elements = new HalcType[size];
        if(elements != null)
            System.arraycopy(elements, 0, newarr.elements, 0, size);
        newarr.size  = size;
        return ret;
    }
    /**
     * start以降の要素を持つ新しい配列を返す。
     */
    public HalcType slice(HalcType start) {
        HalcType ret = new HalcType();
        // ret is already bound to the empty newarr, so every early return below yields an empty
        // array.
        JNewArr newarr = new JNewArr(ret);
        int v;
        try{
            v = PublicOpt.toInt(start);
        }catch(Exception e){
            v = 0;
        }
        if(elements == null){
            //配列がundeclared。
            return ret;
        }
        // Negative starts count back from size. With size 5, -2 becomes 3 and yields two elements,
        // while -9 clamps to 0.
        if(v < 0){
            //負数は末尾からの位置
            v += size;
            if(v < 0)
                v = 0;
        }
        if(v > size)
            return ret;//失敗
        if(v <= size){
            newarr.elements = new HalcType[size - v];
            System.arraycopy(elements, v, newarr.elements, 0, size-v);
            newarr.size = size - v;
        }
        return ret;
    }
    /**
     * 引数から負値も計算する。
     */
    public HalcType slice(HalcType start, HalcType end) {
        HalcType ret = new HalcType();
        JNewArr newarr = new JNewArr(ret);
        int v1,v2;
        try{
            v1 = PublicOpt.toInt(start);
        }catch(Exception e){
            v1 = 0;
        }
        try{
            v2 = PublicOpt.toInt(end);
        }catch(Exception e){
            v2 = 0;
        }

        // Without elements, the result is a string of commas rather than an array: v2 - v1 - 1 of
        // them, so (1, 4) gives ",,". Negative bounds or an end not past the start give the empty
        // array.
        if(elements == null){
            //配列がundeclared。
            if(v1 < 0 || v2 < 0 || v2 - v1 < 1){
                return ret;//失敗
            }else{
                HalcType ret2 = new HalcType();
                ret2.type = 9;
                int f = v2 -v1 - 1;//余剰カンマ分のvalue
                StringBuffer result = new StringBuffer();
                for(int i = 0;i < f ;i++){
                    result.append(",");
                }
                ret2.obj = result.toString();
                return ret2;
            }
        }
        //負数は、個数に着目。個数+負値がtarget始点。
        if(v1 < 0){
            v1 += size;
            if(v1 < 0)
                v1 = 0;
        }
        // A negative end counts back from size, and one whose magnitude reaches size becomes 0.
        // With size 5, (1, -1) becomes (1, 4) and copies indexes 1..3.
        if(v2 < 0){
            if(Math.abs(v2) >= size)
                v2 = 0;
            else
                v2 = size + v2;
        }

        //上限を超えていたら、強制的に調整。
        if(v2 > size)
            v2 = size;
        // An end of 0 always gives an empty array, as does an end not past the start.
        if(v2 == 0){
            return ret;//失敗
        }
        // A start beyond size leaves newarr empty as it was created.
        if(v1 <= size){
            if(v2 > v1){
                    newarr.size = v2 - v1;
                    newarr.elements = new HalcType[newarr.size];
                    System.arraycopy(elements, v1, newarr.elements, 0, newarr.size);
            }else{
                newarr.elements = null;
                newarr.size = 0;
            }
        }
        return ret;
    }
    /**
     * 要素を文字列として比較し、昇順に並べ替えて自身を返す。
     * 未定義の要素は後ろへ送られる。
     */
    public HalcType sort() throws HalcExcep{
        HalcType ret = new HalcType();
        if(elements != null){
            int i, j,len, itemp;
            // The bound is the backing array's length rather than size.
            len = elements.length;
            HalcType htmp;
            for(i = 0; i < len - 1; i++){
                // Element i is compared against every j from i onward and swapped unless it is
                // strictly smaller. After the inner loop, slot i therefore holds the smallest
                // remaining value.
                for(j = i; j < len; j++){
                    // An undefined element at i is always swapped out, while an undefined element
                    // at j never replaces i, so holes drift to the end.
                    if(elements[i] == null || (elements[i] != null && elements[i].type == 0)) {
                        // i番目の要素がnullなら入れ替える
                        itemp = 1;
                    } else if(elements[j] == null || (elements[j] != null && elements[j].type == 0)) {
                        // j番目の要素がnullなら、入れ替えない
                        itemp = -1;
                    } else {
                        // 文字で比較する
                        itemp = DynProp.toString(elements[i]).compareTo(DynProp.toString(elements[j]));
                    }
                    if(itemp >= 0){
                        htmp = elements[i];
                        elements[i] = elements[j];
                        elements[j] = htmp;
                    }
                }
            }
        }
        ret.type = 45;
        ret.obj = this;
        return ret;
    }
    /**
     * 比較関数を指定したsort。
     * 要素の組ごとに比較関数を呼び、戻り値が正なら入れ替える。未定義の要素は後ろへ送られる。
     */
    public HalcType sort(HalcType func) throws HalcExcep{
        byte t = PublicOpt.getTrueType(func);
        double cmp = 0;
        // A type-11 argument falls back to the default text sort, and any other non-function
        // raises HalcExcep code 16.
        if(t == 11)
            return sort();
        if(t != 16)
            throw new HalcExcep(16, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1396'",
                    "runtime.resource.JSRuntmErrRes");
        int len = elements == null ? 0 : elements.length;
        for(int i = 0; i < len - 1; i++){
            for(int j = i + 1; j < len; j++){
                cmp = 0;
                // Undefined at i forces a swap and undefined at j gives 0, so holes move to the
                // end without calling the function.
                if(elements[i] == null || elements[i].type == 0) {
                    cmp = 1;
                } else if(elements[j] != null && elements[j].type != 0) {
                    // The function is called with (elements[i], elements[j]) and this array as
                    // receiver. Integer-like results use l, doubles use d, type 11 counts as 0,
                    // and any other type raises HalcExcep code 17.
                    HalcType res = ((JsFunction)func.obj).invokeSelf(this, new HalcType[]{elements[i], elements[j]});
                    switch(PublicOpt.getTrueType(res)){
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 8:
                        cmp = res.l;
                        break;
                    case 5:
                    case 7:
                        cmp = res.d;
                        break;
                    case 11:
                        break;
                    default:
                        // 比較関数の戻り値が数値でない
                        throw new HalcExcep(17, "Oracle9iAS Migration Kit for ASP JScript runtime error '800a1389'",
                                "runtime.resource.JSRuntmErrRes");
                    }
                }
                // Only a strictly positive result swaps. For a function returning a - b on [3, 1],
                // 3 - 1 = 2 > 0, so the result is [1, 3].
                if(cmp > 0){
                    HalcType htmp = elements[i];
                    elements[i] = elements[j];
                    elements[j] = htmp;
                }
            }
        }
        return sortZ();
    }
    /**
     * 即時return。sortは行わない。
     */
    public HalcType sortZ() throws HalcExcep{
        // Returns this array as type 45 without changing it.
        HalcType ret = new HalcType();
        ret.type = 45;
        ret.obj = this;
        return ret;
    }
    /**
     * 比較関数が正の値を返す場合の並べ替え。
     * 2のべき乗を基準にした位置表を作り、その順に要素を並べ直す。
     */
    public HalcType sortP() throws HalcExcep{
        HalcType ret = new HalcType();
        if(elements != null){//配列に値がある。
            int i, n = 2, s, k = 0, index = 1;
            // This local hides the field of the same name; only the element count is used here.
            int length = elements.length;
            int si = elements.length;//size
            HalcType[] tmp = new HalcType[elements.length];
            System.arraycopy(elements, 0, tmp, 0, tmp.length);

            // jump collects 1-based source positions, and the new element k is tmp[jump[k] - 1].
            // Powers of two are appended, 3 goes to the front, and other values are inserted at n
            // - k - 1. For length 3, jump becomes [3, 1, 2], so [a, b, c] becomes [c, a, b]. For
            // length 4 it becomes [3, 1, 2, 4], and for length 5 it becomes [3, 5, 1, 2, 4].
            HalcVector jump = new HalcVector();
            // Arrays of two or fewer elements are returned unchanged.
            if(length > 2){
                for( n = 1; n <= si; n++){
                    if(n == index){//2^i
                        jump.addElement(new Integer(n));
                        index = index*2;
                        k++;
                    }else{
                        if(n == 3)
                            jump.insertElementAt(new Integer(n), 0);
                        else if(canIntdiv(n) && jump.contains(new Integer(n/2))){
                            // For an even n whose half is already listed, that half's entry is
                            // replaced by n, then successive halves by their own halves, s times
                            // in all, before the last half is inserted.
                            s = getTimes(n);//返り値 s > 0
                            int listi = jump.indexOf(new Integer(n/2));
                            int num = new Integer(n);
                            Integer lastp = new Integer(n/2);
                            for(i = 0; i < s; i++){
                                jump.setElementAt(new Integer(num), listi);
                                lastp = new Integer(num/2);
                                num  = num/2;
                                listi = jump.indexOf(new Integer(num/2));
                            }
                            jump.insertElementAt(lastp, n-k-1);
                        }else
                            jump.insertElementAt(new Integer(n), n-k-1);
                    }
                }
                for(i = 0; i < elements.length; i++){
                    elements[i] = tmp[((Integer)jump.elementAt(i)).intValue()-1];
                }
            }
        }
        ret.type = 45;
        ret.obj = this;
        return ret;
    }

    /**
     * Counts how many times n halves evenly: 12 goes to 6 and then 3, giving 2.
     */
    private int getTimes(int n){
        int i = 0, x = n;
        while(canIntdiv(x)){
            x = x/2;
            i++;
        }
        return i;
    }

    /**
     * True for even n, including 0 and negative even values.
     */
    private boolean canIntdiv(int n){
        int i = n;
        if(i%2 == 0)
            return true;
        else
            return false;
    }

    /**
     * 比較関数が負の値を返す場合の並べ替え。
     * 先頭の要素を末尾へ移し、残りを1つずつ前へ詰める。
     */
    public HalcType sortN() throws HalcExcep{
        HalcType ret = new HalcType();

        // Rotates the array left by one, so [a, b, c] becomes [b, c, a]. Empty or absent arrays
        // are left as they are.
        if(elements != null && elements.length > 0){
            int len = elements.length;
            HalcType[] tmp = new HalcType[len];
            System.arraycopy(elements, 0, tmp, 0, tmp.length);

            System.arraycopy(tmp, 1, elements, 0, len-1);
            elements[len-1] = tmp[0];
        }
        ret.type = 45;
        ret.obj = this;
        return ret;

    }

    /**
     * 配列ならその要素の配列を、それ以外なら1要素の配列を返す。
     */
    public HalcType[] halcToArray(HalcType prototype){
        // For an array argument of type 13 or 32, this returns that array's own backing store
        // rather than a copy, or null when it has none. Any other value gets a one-element array
        // holding its Clone.
        int type = PublicOpt.getTrueType(prototype);
        HalcType[] ret = null;
        if(type == 13 || type == 32){
            if(((JNewArr)prototype.obj).elements != null)
                ret = ((JNewArr)prototype.obj).elements;
        }else{
            ret = new HalcType[1];
            ret[0] = prototype.Clone();
        }
        return ret;
    }

    /**
     * 要素数を返す。
     */
    public int getLength(){
        // Reads the backing array's length, not size, and needs elements to be non-null.
        return elements.length;
    }


    /**
     * 昇順の名前表sPropsを2分探索し、見つかった添え字を返す。見つからなければ-1。
     * @param s_param 検索されるメソッド名
     */
    public int getMethodId(String[] sProps, String s_param){
        // sProps must be in ascending String.compareTo order. For "join" in methNames, the search
        // tries index 3 "reverse" and then index 1 "constructor" before matching at index 2. An
        // absent name returns -1.
        int start = 0;
        int end = sProps.length - 1;
        int middle = (start + end) / 2;

        while (start <= end) {
            int compare = s_param.compareTo(sProps[middle]);

            if (compare > 0) {
                start = middle + 1;
            } else if (compare < 0) {
                end = middle - 1;
            } else {
                return middle;
            }
            middle = (start + end) / 2;
        }
        return -1;
    }

    // メソッド名テーブル 順番に注意！ invokeMethのswitch文と同じ順番(2分探索のため昇順)
    private static String[] methNames =
        {"concat",
         "constructor",
         "join",
         "reverse",
         "slice",
         "sort",
         "toString",
         "valueOf"};
    // プロパティ名テーブル
    private static String[] propNames =
        {"concat",
         "constructor",
         "join",
         "length",
         "reverse",
         "slice",
         "sort",
         "toString",
         "valueOf"
        };

    // 組み込みメソッドを静的プロパティとしてセットする
    private void setconprop(DynProp d, JArray a) {
        // Each built-in except constructor is registered as a JMethObj named after it, while the
        // constructor entry holds the JArray itself. All entries have type 16, so getMethodNames
        // lists them and invokeM can call them. Only the no-argument constructor calls this
        // method.
        HalcType ht = new HalcType();

        ht.type = 16;
        ht.obj = new JMethObj("concat");
        d.setStaticProp("concat", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = a;
        d.setStaticProp("constructor", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("join");
        d.setStaticProp("join", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("reverse");
        d.setStaticProp("reverse", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("slice");
        d.setStaticProp("slice", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("sort");
        d.setStaticProp("sort", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("toString");
        d.setStaticProp("toString", ht);

        ht = new HalcType();
        ht.type = 16;
        ht.obj = new JMethObj("valueOf");
        d.setStaticProp("valueOf", ht);
    }

    /*
     * default toString procure.
     */
    public HalcType HalctoString(){
        // Wraps the comma-joined text from toString as a type-9 string.
        HalcType ret = new HalcType();
        ret.type = 9;
        ret.obj  = this.toString();
        return ret;
    }
    /**
     * 要素をカンマ区切りで連結した文字列を返す。
     */
    public String toString() {
        String ret = new String();
        // An array with no slots, or with no backing store, prints as an empty string.
        if(size == 0 || elements == null)
            return ret;
        StringBuffer pOrnumTemp = new StringBuffer();

        int i;
        for (i = 0; i < size; i++) {
            if (elements[i] != null) {
                switch(PublicOpt.getTrueType(elements[i])) {
                case 1:
                    if(elements[i].l == 0)
                        pOrnumTemp.append("false");
                    else
                        pOrnumTemp.append("true");
                    break;
                case 0:
                case 11:
                    pOrnumTemp.append("");
                    break;
                case 9:
                    pOrnumTemp.append(elements[i].obj);
                    break;
                case 3:
                case 4:
                    int t = (int)elements[i].l;
                    pOrnumTemp.append(t);
                    break;
                case 5:
                case 7:
                    // Integral doubles print without a fraction, so 4.0 prints "4" and 4.5 prints
                    // "4.5".
                    int t2 = (int)elements[i].d;
                    if (t2 == elements[i].d) {
                        pOrnumTemp.append(t2);//double型からint型へのキャストが必要
                    }
                    else {
                        pOrnumTemp.append(elements[i].d);
                    }
                    break;
                case 8:
                case 13:
                case 16:
                case 32:
                    if (elements[i].obj != null)
                        pOrnumTemp.append( elements[i].obj.toString());
                    else
                        pOrnumTemp.append("");
                    break;
                }
                // A comma follows every slot except the last. Holes, undefined values and unlisted
                // types add no text, so [1, hole, "x"] prints "1,,x".
                if (i != size-1)
                    pOrnumTemp.append(',');
            }
            else {
                pOrnumTemp.append("");
                if (i != size-1)
                    pOrnumTemp.append(',');
            }
        }
        return pOrnumTemp.toString();
    }
    /**
     * 自身を値として返す。
     */
    public HalcType HalcvalueOf(){
        HalcType ret = new HalcType();
        // valueOf returns this array itself as type 32.
        ret.obj = this;
        ret.type = 32;
        return ret;
    }

    public Object getObject(){
        // No wrapped Java object is exposed.
        return null;
    }

    public void addRef(int i){
    }

    public boolean hasRef(){
        return false;
    }

    /**
     * Always true; the default property is the text from getDeftProp.
     */
    public boolean hasDefProp(){
        return true;
    }

    public void destroy(){
    }
}
