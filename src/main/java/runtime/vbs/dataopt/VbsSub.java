/*
 * Subtracts one dynamically typed HalcType value from another and picks the result's type tag from
 * the operand kinds. The main sub(HalcType, HalcType, HalcType) gets a combined index from
 * Opttable.getTableIndex and hands each pairing to one private helper. The overloads take Java
 * primitives or Strings on one side and feed the same helpers. Booleans enter as -1 for true and 0
 * for false, strings are parsed with VbsDataConvert.StringToDouble, and dates go through DataOpt
 * conversions before and after the arithmetic. Every result is written into the caller-supplied
 * dest, and kinds no switch handles are resolved with PublicOpt.getDeft and retried, while type 32
 * is rejected with error 438.
 */
package runtime.vbs.dataopt;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;
import runtime.vbs.util.VbsDataConvert;

/**
 * Holds only static methods; the constants below are its only shared state, and no call keeps
 * anything between invocations.
 */
public class VbsSub
{
        /**
         * Float.MAX_VALUE widened to double. A Single helper whose result lies beyond plus or
         * minus this value tags it 7 instead of 5.
         */
        final static double FMAX_VALUE = 3.4028234663852886E38;
        final static double FMIN_VALUE = -3.4028234663852886E38;
	/**
	 * Exclusive bounds for every Currency helper. A difference not strictly between CURMIN_VALUE
	 * and CURMAX_VALUE raises HalcExcep(6, "Overflow").
	 */
	final static double CURMAX_VALUE = 9.223372036854776E14;
	final static double CURMIN_VALUE = -9.223372036854776E14;
	/**
	 * Exclusive bounds for date results. A difference outside them is returned as a plain type-7
	 * number instead of being converted back with DataOpt.toJavaDate.
	 */
	final static double DATEMAX_VALUE = 2958466.0;
	final static double DATEMIN_VALUE = -657435.0;

	/**
	 * The returned object is always dest itself (or, via getDeft retries, the dest from the
	 * recursive call). Only dest.type and at most one of dest.l or dest.d are written, so the
	 * other field keeps whatever it held before.
	 */
	public static HalcType sub(HalcType h1, HalcType h2, HalcType dest) throws HalcExcep
	{
                int tindex;

		// Indices come in blocks of 15, and each // comment gives a block's first index. Within a
		// block, the position selects how h2 is read, in the same way as the getTrueType switch in
		// IntSubHalcType: position 0 adds 0, position 1 becomes 0 or -1, positions 2 to 4 read
		// h2.l, 5 to 7 read h2.d, 8 is a date, 9 a String, and 11 yields type 11.
		tindex = Opttable.getTableIndex(h1, h2);
		switch(tindex)
		{
		    // 1
		    case 1:         return IntSubInt(0, 0, dest);
		    // Any nonzero h2.l counts as true and becomes -1, so a stored 5 behaves like -1 here:
		    // 0 - (-1) = 1, tagged 3.
		    case 2:         return IntSubInt(0, (h2.l == 0) ? 0 : -1, dest);
                    case 3:
                    case 4:         return IntSubInt(0, h2.l, dest);
                    case 5:         return LongSubLong(0, h2.l, dest);
                    case 6:         return LongSubSingle(0, h2.d, dest);
                    case 7:         return LongSubCurrency(0, h2.d, dest);
                    case 8:         return LongSubDouble(0, h2.d, dest);
		    case 9:         return LongSubDate(0, h2.l, dest);
		    case 10:        return LongSubString(0, (String)h2.obj, dest);
		    // Index 12 and the whole 166 to 180 block set only dest.type to 11. No value field is
		    // written, whatever the other operand holds.
		    case 12:
		    case 166:
		    case 167:
		    case 168:
		    case 169:
		    case 170:
		    case 171:
		    case 172:
		    case 173:
		    case 174:
		    case 175:
		    case 176:
		    case 177:
		    case 178:
		    case 179:
		    case 180:       dest.type = 11; return dest;

		    // 16
		    case 16:        return IntSubInt((h1.l == 0) ? 0 : -1, 0, dest);
		    // Both sides are taken as booleans: true - true = -1 - (-1) = 0, and false - true = 0
		    // - (-1) = 1, both tagged 3 by IntSubInt.
		    case 17:        return IntSubInt((h1.l == 0) ? 0 : -1, (h2.l == 0) ? 0 : -1 , dest);
                    case 18:
                    case 19:        return IntSubInt((h1.l == 0) ? 0 : -1, h2.l, dest);
                    case 20:        return LongSubLong((h1.l == 0) ? 0 :-1, h2.l, dest);
                    case 21:        return LongSubSingle((h1.l == 0) ? 0 : -1, h2.d, dest);
                    case 22:        return LongSubCurrency((h1.l == 0) ? 0 : -1, h2.d, dest);
                    case 23:        return LongSubDouble((h1.l == 0) ? 0 : -1, h2.d, dest);
		    case 24:        return LongSubDate((h1.l == 0) ? 0 : -1, h2.l, dest);
		    case 25:        return LongSubString((h1.l == 0) ? 0 : -1, (String)h2.obj, dest);
		    case 27:        dest.type = 11; return dest;

		    // 31
		    case 31:
                    // Index 46 opens the next block but shares this line, because both cases
                    // subtract 0 from h1.l as an integer.
                    case 46:        return IntSubInt(h1.l, 0, dest);
		    case 32:        return IntSubInt(h1.l, (h2.l == 0) ? 0 : -1, dest);
		    // This is the only pairing routed to ByteSubByte, so a difference in 0..255 keeps type
		    // 2 here, while the neighbouring integer pairings start at type 3.
		    case 33:        return ByteSubByte(h1.l, h2.l, dest);
		    case 34:        return IntSubInt(h1.l, h2.l, dest);
		    case 35:        return LongSubLong(h1.l, h2.l, dest);
		    case 36:        return LongSubSingle(h1.l, h2.d, dest);
		    case 37:        return LongSubCurrency(h1.l, h2.d, dest);
                    case 38:        return LongSubDouble(h1.l, h2.d, dest);
		    case 39:        return LongSubDate(h1.l, h2.l, dest);
		    case 40:        return LongSubString(h1.l, (String)h2.obj, dest);
		    case 42:        dest.type = 11; return dest;

		    // 46
		    case 47:        return IntSubInt(h1.l, (h2.l == 0) ? 0 : -1, dest);
                    case 48:
                    case 49:        return IntSubInt(h1.l, h2.l, dest);
		    case 50:        return LongSubLong(h1.l, h2.l, dest);
		    case 51:        return LongSubSingle(h1.l, h2.d, dest);
		    case 52:        return LongSubCurrency(h1.l, h2.d, dest);
                    case 53:        return LongSubDouble(h1.l, h2.d, dest);
		    case 54:        return LongSubDate(h1.l, h2.l, dest);
		    case 55:        return LongSubString(h1.l, (String)h2.obj, dest);
		    case 57:        dest.type = 11; return dest;

		    // 61
		    case 61:        return LongSubLong(h1.l, 0, dest);
		    case 62:        return LongSubLong(h1.l, (h2.l == 0) ? 0 : -1, dest);
                    case 63:
                    case 64:
		    case 65:        return LongSubLong(h1.l, h2.l, dest);
		    case 66:        return LongSubSingle(h1.l, h2.d, dest);
		    case 67:        return LongSubCurrency(h1.l, h2.d, dest);
                    case 68:        return LongSubDouble(h1.l, h2.d, dest);
		    case 69:        return LongSubDate(h1.l, h2.l, dest);
		    case 70:        return LongSubString(h1.l, (String)h2.obj, dest);
		    case 72:        dest.type = 11; return dest;

		    // 76
		    case 76:        return SingleSubLong(h1.d, 0, dest);
		    case 77:        return SingleSubLong(h1.d, (h2.l == 0) ? 0 : -1, dest);
                    case 78:
                    case 79:
		    case 80:        return SingleSubLong(h1.d, h2.l, dest);
		    case 81:        return SingleSubSingle(h1.d, h2.d, dest);
		    case 82:        return DoubleSubCurrency(h1.d, h2.d, dest);
		    case 83:        return DoubleSubDouble(h1.d, h2.d, dest);
		    case 84:        return DoubleSubDate(h1.d, h2.l, dest);
		    case 85:        return DoubleSubString(h1.d, (String)h2.obj, dest);
		    case 87:        dest.type = 11; return dest;

		    // 91
		    case 91:        return CurrencySubLong(h1.d, 0, dest);
		    // Index 106 belongs to the following block but is handled here. It yields h1.d - 0,
		    // always tagged 7.
		    case 106:       return DoubleSubLong(h1.d, 0, dest);
		    case 92:        return CurrencySubLong(h1.d, (h2.l == 0) ? 0 : -1, dest);
                    case 93:
                    case 94:
		    case 95:        return CurrencySubLong(h1.d, h2.l, dest);
		    // Single, Currency and Double right operands all go through CurrencySubDouble, so a
		    // Currency left side either stays type 6 or raises the Overflow error.
		    case 96:
		    case 97:
		    case 98:        return CurrencySubDouble(h1.d, h2.d, dest);
		    case 99:        return DoubleSubDate(h1.d, h2.l, dest);
		    case 100:       return DoubleSubString(h1.d, (String)h2.obj, dest);
		    case 102:       dest.type = 11; return dest;

		    // 106
		    case 107:       return DoubleSubLong(h1.d, (h2.l == 0) ? 0 : -1, dest);
                    case 108:
                    case 109:
		    case 110:       return DoubleSubLong(h1.d, h2.l, dest);
		    case 111:
		    // Single and Double right operands both give a plain type-7 difference. Only a
		    // Currency right operand (112) brings in the Currency range check and type 6.
		    case 113:       return DoubleSubDouble(h1.d, h2.d, dest);
                    case 112:       return DoubleSubCurrency(h1.d, h2.d, dest);
		    case 114:       return DoubleSubDate(h1.d, h2.l, dest);
		    case 115:       return DoubleSubString(h1.d, (String)h2.obj, dest);
		    case 117:       dest.type = 11; return dest;

		    // 121
		    case 121:       return DateSubLong(h1.l, 0, dest);
		    case 122:       return DateSubLong(h1.l, (h2.l == 0) ? 0 : -1, dest);
                    case 123:
                    case 124:
		    case 125:       return DateSubLong(h1.l, h2.l, dest);
		    case 126:
		    case 128:       return DateSubDouble(h1.l, h2.d, dest);
		    case 127:       return DateSubDouble(h1.l, h2.d, dest);
		    // For date minus date, both sides are converted with getVBDate and the plain
		    // difference is returned as type 7, never as a date.
		    case 129:       return DoubleSubDouble(DataOpt.getVBDate(h1.l), DataOpt.getVBDate(h2.l), dest);
		    case 130:       return DateSubString(h1.l, (String)h2.obj, dest);
		    case 132:       dest.type = 11; return dest;

		    // 136
		    case 136:       return StringSubLong((String)h1.obj, 0, dest);
		    case 137:       return StringSubLong((String)h1.obj, (h2.l == 0) ? 0 : -1, dest);
                    case 138:
		    case 139:
		    case 140:       return StringSubLong((String)h1.obj, h2.l, dest);
		    case 141:
		    case 142:
		    // Single, Currency and Double right operands are all passed as double to
		    // StringSubDouble. A Currency value here therefore gets no range check, and the result
		    // is type 7.
		    case 143:       return StringSubDouble((String)h1.obj, h2.d, dest);
		    case 144:       return StringSubDate ((String)h1.obj, h2.l, dest);
		    // Two Strings are both parsed and subtracted as doubles. The result is always type 7,
		    // even for whole results.
		    case 145:       return sub((String)h1.obj, (String)h2.obj, dest);
		    case 147:       dest.type = 11; return dest;

		    // Object
		    default:
        		// Indices not listed above land here: positions 10 and 12 to 14 of each block, and
        		// the whole 151 to 165 block. getDeft is applied to both operands and the full
        		// dispatch runs again on what it returns.
        		h1 = PublicOpt.getDeft(h1);
		        h2 = PublicOpt.getDeft(h2);

		        if (h1.type == 32 || h2.type == 32)        /* もしObjectが入ってきたらException  */
		           throw new HalcExcep(438, null, null);

		        // Reassigning h1 and h2 only rebinds these local variables; the caller's own
		        // references still point at the objects it passed in.
		        return sub(h1, h2, dest);
		}
	}

	        /**
	         * Both booleans become -1 or 0, and sub(int, int) then reaches IntSubInt. For example,
	         * true - false = -1 - 0 = -1, tagged 3.
	         */
	        public static HalcType sub(boolean b1, boolean b2, HalcType dest) throws HalcExcep
	        {
	       	        return sub(b1 ? -1 : 0, b2 ? -1 : 0, dest);
	        }

	       	/**
	       	 * The boolean-with-number overloads replace the boolean with -1 or 0 and pick the
	       	 * helper by the other operand's Java width: int goes to IntSubInt (type 3 or 4), long
	       	 * to LongSubLong (type 4 or 7).
	       	 */
	       	public static HalcType sub(boolean b, int i, HalcType dest) throws HalcExcep
	       	{
	       		return IntSubInt((b ? -1 : 0), i, dest);
	       	}

	       	public static HalcType sub(int i, boolean b, HalcType dest) throws HalcExcep
	       	{
	       		return IntSubInt(i, (b ? -1 : 0), dest);
	       	}

	       	public static HalcType sub(boolean b, long l, HalcType dest) throws HalcExcep
	       	{
	       		return LongSubLong((b ? -1 : 0), l, dest);
	       	}

	       	public static HalcType sub(long l, boolean b, HalcType dest) throws HalcExcep
	       	{
	       		return LongSubLong(l, (b ? -1 : 0), dest);
	       	}

	       	/**
	       	 * A boolean combined with a double always ends in a Double helper, so the result is
	       	 * type 7, e.g. true - 0.5 = -1.5.
	       	 */
	       	public static HalcType sub(boolean b, double d, HalcType dest) throws HalcExcep
	       	{
	       		return LongSubDouble((b ? -1 : 0), d, dest);
	       	}

	       	public static HalcType sub(double d, boolean b, HalcType dest) throws HalcExcep
	       	{
	       		return DoubleSubLong(d, (b ? -1 : 0), dest);
	       	}

                /**
                 * The String side is parsed inside LongSubString or StringSubLong, and a whole
                 * parse result stays on the LongSubLong path. For example, true - "2" = -1 - 2 =
                 * -3, tagged 4.
                 */
                public static HalcType sub(boolean b, String s, HalcType dest) throws HalcExcep
                {
                        return LongSubString((b ? -1 : 0), s, dest);
                }

                public static HalcType sub(String s, boolean b, HalcType dest) throws HalcExcep
                {
                        return StringSubLong(s, (b ? -1 : 0), dest);
                }

                /**
                 * An int operand is widened to long for the String helpers, so even a small result
                 * comes back as type 4 rather than IntSubInt's type 3.
                 */
                public static HalcType sub(String s, int i, HalcType dest) throws HalcExcep
                {
                        return StringSubLong(s, i, dest);
                }

                public static HalcType sub(int i, String s, HalcType dest) throws HalcExcep
                {
                        return LongSubString(i, s, dest);
                }

                public static HalcType sub(String s, long l, HalcType dest) throws HalcExcep
                {
                        return StringSubLong(s, l, dest);
                }

                public static HalcType sub(long l, String s, HalcType dest) throws HalcExcep
                {
                        return LongSubString(l, s, dest);
                }

                /**
                 * The string is parsed and DoubleSubDouble is used, so the result is always type 7
                 * regardless of the parsed value.
                 */
                public static HalcType sub(String s, double d, HalcType dest)  throws HalcExcep
                {
                        return StringSubDouble(s, d, dest);
                }

                public static HalcType sub(double d, String s, HalcType dest)  throws HalcExcep
                {
                        return DoubleSubString(d, s, dest);
                }

                /**
                 * The primitive pairs go straight to their helper: int pairs choose type 3 or 4,
                 * long pairs 4 or 7, and double pairs always 7.
                 */
                public static HalcType sub(int i1, int i2, HalcType dest) throws HalcExcep
                {
                        return IntSubInt(i1, i2, dest);
                }

                public static HalcType sub(long l1, long l2, HalcType dest) throws HalcExcep
                {
                        return LongSubLong(l1, l2, dest);
                }

                public static HalcType sub(double d1, double d2, HalcType dest) throws HalcExcep
                {
                        return DoubleSubDouble(d1, d2, dest);
                }

                /**
                 * Both HalcType-with-boolean overloads pass the boolean as -1 or 0 into the same
                 * helpers used for an int operand.
                 */
                public static HalcType sub(HalcType h, boolean b, HalcType dest) throws HalcExcep
                {
                        return HalcTypeSubInt(h, (b ? -1 : 0), dest);
                }

                public static HalcType sub(boolean b, HalcType h, HalcType dest) throws HalcExcep
                {
                        return IntSubHalcType((b ? -1 : 0), h, dest);
                }

                public static HalcType sub(HalcType h, int i, HalcType dest) throws HalcExcep
                {
                        return HalcTypeSubInt(h, i, dest);
                }

                public static HalcType sub(int i, HalcType h, HalcType dest) throws HalcExcep
                {
                        return IntSubHalcType(i, h, dest);
                }

                /**
                 * Even though i is a long, true types 2 and 3 of h go through IntSubInt, so a
                 * small result is tagged 3, and only type 4 uses LongSubLong. Any other integer
                 * width of i is accepted, because IntSubInt only checks the final difference.
                 */
                public static HalcType IntSubHalcType(long i, HalcType h, HalcType dest) throws HalcExcep
                {
                        // getTrueType supplies the operand kind. The cases handle 0 to 9 and 11
                        // exactly as the first block of the main table handles h2.
                        switch (PublicOpt.getTrueType(h))
                        {
                                case 0:    return IntSubInt(i, 0, dest); 
                                case 1:    return IntSubInt(i, h.l == 0 ? 0 : -1, dest); 
                                case 2:      
                                case 3:    return IntSubInt(i, h.l, dest); 
                                case 4:    return LongSubLong(i, h.l, dest); 
                                case 5:    return LongSubSingle(i, h.d, dest); 
                                case 6:    return LongSubCurrency(i, h.d, dest); 
                                case 7:    return LongSubDouble(i, h.d, dest); 
                                case 8:    return LongSubDate(i, h.l, dest);
                                case 9:    return LongSubString(i, (String)h.obj, dest);
                                case 11:   dest.type = 11; return dest;

                                default:
                                        // The value from getDeft is dispatched again through this
                                        // same method, so its own true type then selects the
                                        // helper. Type 32 is refused with error 438.
                                        h = PublicOpt.getDeft(h);
                                        if (h.type != 32)
                                                return IntSubHalcType(i, h, dest);
                                        else
                                                throw new HalcExcep(438, null, null);
                        }
                }

                /**
                 * This mirrors IntSubHalcType with the HalcType on the left. Single, Currency,
                 * Double and date left sides use the *SubLong helpers, so a Currency left side
                 * keeps type 6 and is range checked.
                 */
                public static HalcType HalcTypeSubInt(HalcType h, long i, HalcType dest) throws HalcExcep
                {
                        switch (PublicOpt.getTrueType(h))
                        {
                                case 0:    return IntSubInt(0, i, dest); 
                                case 1:    return IntSubInt(h.l == 0 ? 0 : -1, i, dest); 
                                case 2:      
                                case 3:    return IntSubInt(h.l, i, dest); 
                                case 4:    return LongSubLong(h.l, i, dest); 
                                case 5:    return SingleSubLong(h.d, i, dest); 
                                case 6:    return CurrencySubLong(h.d, i, dest); 
                                case 7:    return DoubleSubLong(h.d, i, dest); 
                                case 8:    return DateSubLong(h.l, i, dest);
                                case 9:    return StringSubLong((String)h.obj, i, dest);
                                case 11:   dest.type = 11; return dest;

                                default:
                                        h = PublicOpt.getDeft(h);
                                        if (h.type != 32)
                                                return HalcTypeSubInt(h, i, dest);
                                        else
                                                throw new HalcExcep(438, null, null);
                        }
                }

                /**
                 * Unlike HalcTypeSubInt, true types 2 and 3 also go to LongSubLong, so this
                 * overload never yields type 3. For example, a stored 10 minus 4L gives 6 as type
                 * 4.
                 */
                public static HalcType sub(HalcType h, long i, HalcType dest) throws HalcExcep
                {
                        switch (PublicOpt.getTrueType(h))
                        {
                                case 0:    return LongSubLong(0, i, dest); 
                                case 1:    return LongSubLong(h.l == 0 ? 0 : -1, i, dest); 
                                case 2:      
                                case 3:        
                                case 4:    return LongSubLong(h.l, i, dest); 
                                case 5:    return SingleSubLong(h.d, i, dest); 
                                case 6:    return CurrencySubLong(h.d, i, dest); 
                                case 7:    return DoubleSubLong(h.d, i, dest); 
                                case 8:    return DateSubLong(h.l, i, dest);
                                case 9:    return StringSubLong((String)h.obj, i, dest);

                                case 11:   dest.type = 11; return dest;

                                default:
                                        h = PublicOpt.getDeft(h);
                                        if (h.type != 32)
                                                return sub(h, i, dest);
                                        else
                                                throw new HalcExcep(438, null, null);
                        }
                }

                /**
                 * This mirrors sub(HalcType, long) with the long on the left. A Currency right
                 * side goes through LongSubCurrency and can raise the Overflow error.
                 */
                public static HalcType sub(long i, HalcType h, HalcType dest) throws HalcExcep
                {
                        switch (PublicOpt.getTrueType(h))
                        {
                                case 0:    return LongSubLong(i, 0, dest); 
                                case 1:    return LongSubLong(i, h.l == 0 ? 0 : -1, dest); 
                                case 2:      
                                case 3:        
                                case 4:    return LongSubLong(i, h.l, dest); 
                                case 5:    return LongSubSingle(i, h.d, dest); 
                                case 6:    return LongSubCurrency(i, h.d, dest); 
                                case 7:    return LongSubDouble(i, h.d, dest);
                                case 8:    return LongSubDate(i, h.l, dest);
                                case 9:    return LongSubString(i, (String)h.obj, dest);

                                case 11:   dest.type = 11; return dest;

                                default:
                                        h = PublicOpt.getDeft(h);
                                        if (h.type != 32)
                                                return sub(i, h, dest);
                                        else
                                                throw new HalcExcep(438, null, null);
                        }
                }

                /**
                 * True type 0 counts as 0.0 and Single or Double give type 7. A Currency left side
                 * goes through CurrencySubDouble and may throw Overflow, and a date is converted
                 * and possibly returned as a date by DateSubDouble.
                 */
                public static HalcType sub(HalcType h, double d, HalcType dest) throws HalcExcep
                {
                        switch (PublicOpt.getTrueType(h))
                        {
                                case 0:    return DoubleSubDouble(0, d, dest); 
                                case 1:    return LongSubDouble(h.l == 0 ? 0 : -1, d, dest); 
                                case 2:      
                                case 3:        
                                case 4:    return LongSubDouble(h.l, d, dest); 
                                case 5:        
                                case 7:    return DoubleSubDouble(h.d, d, dest);
                                case 6:    return CurrencySubDouble(h.d, d, dest);
                                case 8:    return DateSubDouble(h.l, d, dest);
                                case 9:    return StringSubDouble((String)h.obj, d, dest);

                                case 11:   dest.type = 11; return dest;

                                default:
                                        h = PublicOpt.getDeft(h);
                                        if (h.type != 32)
                                                return sub(h, d, dest);
                                        else
                                                throw new HalcExcep(438, null, null);
                        }
                }

                /**
                 * A Currency right operand makes DoubleSubCurrency apply the Currency range check
                 * and tag 6. Single and Double right operands stay type 7.
                 */
                public static HalcType sub(double d, HalcType h, HalcType dest) throws HalcExcep
                {
                        switch (PublicOpt.getTrueType(h))
                        {
                                case 0:    return DoubleSubDouble(d, 0, dest); 
                                case 1:    return DoubleSubLong(d, h.l == 0 ? 0 : -1, dest); 
                                case 2:      
                                case 3:        
                                case 4:    return DoubleSubLong(d, h.l, dest); 
                                case 5:        
                                case 7:    return DoubleSubDouble(d, h.d, dest);
                                case 6:    return DoubleSubCurrency(d, h.d, dest);
                                case 8:    return DoubleSubDate(d, h.l, dest);
                                case 9:    return DoubleSubString(d, (String)h.obj, dest);

                                case 11:   dest.type = 11; return dest;

                                default:
                                        h = PublicOpt.getDeft(h);
                                        if (h.type != 32)
                                                return sub(d, h, dest);
                                        else
                                                throw new HalcExcep(438, null, null);
                        }
                }

                /**
                 * Single, Currency and Double left sides are all treated as double through
                 * DoubleSubString, so no Currency range check happens here. A String left side
                 * reuses sub(String, String).
                 */
                public static HalcType sub(HalcType h, String s, HalcType dest) throws HalcExcep
                {
                        switch (PublicOpt.getTrueType(h))
                        {
                                case 0:    return LongSubString(0, s, dest); 
                                case 1:    return LongSubString(h.l == 0 ? 0 : -1, s, dest); 
                                case 2:      
                                case 3:        
                                case 4:    return LongSubString(h.l, s, dest); 
                                case 5:        
                                case 6:     
                                case 7:    return DoubleSubString(h.d, s, dest);
                                case 8:    return DateSubString(h.l, s, dest);
                                case 9:    return sub((String)h.obj, s, dest);

                                case 11:   dest.type = 11; return dest;

                                default:
                                        h = PublicOpt.getDeft(h);
                                        if (h.type != 32)
                                                return sub(h, s, dest);
                                        else
                                                throw new HalcExcep(438, null, null);
                        }
                }

                /**
                 * This mirrors sub(HalcType, String). Numeric right sides other than dates go
                 * through StringSubDouble, so they give type 7, and a date right side is converted
                 * by StringSubDate.
                 */
                public static HalcType sub(String s, HalcType h, HalcType dest) throws HalcExcep
                {
                        switch (PublicOpt.getTrueType(h))
                        {
                                case 0:    return StringSubLong(s, 0, dest); 
                                case 1:    return StringSubLong(s, h.l == 0 ? 0 : -1, dest); 
                                case 2:      
                                case 3:        
                                case 4:    return StringSubLong(s, h.l, dest); 
                                case 5:        
                                case 6:    
                                case 7:    return StringSubDouble(s, h.d, dest);
                                case 8:    return StringSubDate(s, h.l, dest);
                                case 9:    return sub(s, (String)h.obj, dest);

                                case 11:   dest.type = 11; return dest;

                                default:
                                        h = PublicOpt.getDeft(h);
                                        if (h.type != 32)
                                                return sub(s, h, dest);
                                        else
                                                throw new HalcExcep(438, null, null);
                        }
                }

                /**
                 * Any HalcExcep from parsing either string reaches the caller before dest is
                 * changed. A whole difference is still stored as a double, e.g. "10" - "4" = 6.0
                 * tagged 7.
                 */
                public static HalcType sub(String s1, String s2, HalcType dest) throws HalcExcep
                {
                    double d1=0, d2=0, ans;

                    d1 = VbsDataConvert.StringToDouble(s1);
                    d2 = VbsDataConvert.StringToDouble(s2);

                    ans = d1 - d2;

                    dest.type = 7;
                    dest.d = ans;

                    return dest;
                }

		/**
		 * Keeps type 2 only when the difference lies within 0..255; for example, 3 - 5 = -2 is
		 * tagged 3. dest.l receives the raw difference either way.
		 */
		private static HalcType ByteSubByte(long l1, long l2, HalcType dest) throws HalcExcep
		{
		    long lans = l1 - l2;

                     if(lans < 0 || lans > 0xff) dest.type = 3;
                     else dest.type = 2;

                     dest.l = lans;
		     return dest;
		}

		/**
		 * Tags type 3 when the difference fits in -32768..32767 and type 4 otherwise, e.g. 32767 -
		 * (-1) = 32768 becomes type 4. The value always goes into dest.l.
		 */
		private static HalcType IntSubInt(long l1, long l2, HalcType dest)
		{
		    long lans = l1 - l2;

		    if (lans < -32768 || lans > 32767)
		        dest.type = 4;
		    else
		        dest.type = 3;

		    dest.l = lans;
		    return dest;
		}

		/**
		 * A result outside the int range moves to dest.d with type 7: 2147483647 - (-1) =
		 * 2147483648 becomes type 7, while 5 - 7 = -2 stays in dest.l as type 4. Only the chosen
		 * field is written.
		 */
		private static HalcType LongSubLong(long l1, long l2, HalcType dest)
		{
			long lans = l1 - l2;

                     if (lans < Integer.MIN_VALUE || lans > Integer.MAX_VALUE)
                     {
                         dest.type = 7;
                         dest.d    = lans;
                     }
                     else
                     {
                         dest.type = 4;
                         dest.l    = lans;
                     }

                     return dest;
		}

		/**
		 * The Single helpers compute in double and only check magnitude: beyond FMAX_VALUE the tag
		 * is 7, otherwise 5. The stored value is not rounded to float.
		 */
		private static HalcType LongSubSingle(long l1, double d2, HalcType dest)
		{
		        double ans = (double)l1 - d2;

		        if (ans > FMAX_VALUE || ans < FMIN_VALUE)
		            dest.type = 7;
		        else
		            dest.type = 5;

		        dest.d = ans;
                        return dest;
		}

		/**
		 * This is the same magnitude test as LongSubSingle with the operands swapped; for example,
		 * 1.5 - 2 = -0.5 is tagged 5.
		 */
		private static HalcType SingleSubLong(double d1, long l2, HalcType dest)
		{
		        double ans = d1 - (double)l2;

		        if (ans > FMAX_VALUE || ans < FMIN_VALUE)
		            dest.type = 7;
		        else
		            dest.type = 5;

		        dest.d = ans;
                        return dest;
		}

		/**
		 * Two Single values are subtracted in double. Only a difference that overflows the float
		 * range is promoted to type 7.
		 */
		private static HalcType SingleSubSingle(double d1, double d2, HalcType dest)
                {
                        double ans = d1 - d2;

                        if (ans > FMAX_VALUE || ans < FMIN_VALUE)
                            dest.type = 7;
                        else
                            dest.type = 5;

                        dest.d = ans;
                        return dest;
                }

		/**
		 * The Double helpers always tag 7 with no range check, so infinities and NaN are stored as
		 * they come out of the subtraction.
		 */
		private static HalcType LongSubDouble(long l1, double d2, HalcType dest)
                {
                        double ans = (double)l1 - d2;

		        dest.type = 7;
                        dest.d = ans;
                        return dest;
                }

		private static HalcType DoubleSubLong(double d1, long l2, HalcType dest)
                {
                        double ans = d1 - (double)l2;

		        dest.type = 7;
                        dest.d = ans;
                        return dest;
                }

		private static HalcType DoubleSubDouble(double d1, double d2, HalcType dest)
                {
                        double ans = d1 - d2;

		        dest.type = 7;
                        dest.d = ans;
                        return dest;
                }

		/**
		 * The parsed value takes the integer path only if it lies strictly between the long limits
		 * (compared as doubles) and has no fraction. "5" parses to 5.0 and goes to LongSubLong,
		 * while 2.5, or a NaN that fails both comparisons, goes to LongSubDouble as type 7.
		 */
		private static HalcType LongSubString(long l1, String s2, HalcType dest) throws HalcExcep
		{
		    double d2 = VbsDataConvert.StringToDouble(s2);

		    // The cast (long)d2 is exact only within the long range, which is why the two bound
		    // tests come before the fraction test.
		    if (d2 < 0x7fffffffffffffffl && d2 > 0x8000000000000000l && d2 - (long)d2 == 0)
		        return LongSubLong(l1, (long)d2, dest);
                    else
		        return LongSubDouble (l1, d2, dest);
		}

		/**
		 * This is the same whole-number test applied to the left string; "8" minus 3 gives 5 as
		 * type 4, and "8.25" minus 3 gives 5.25 as type 7.
		 */
		private static HalcType StringSubLong (String s1, long l2, HalcType dest) throws HalcExcep
		{
		    double d1 = VbsDataConvert.StringToDouble(s1);

		    if (d1 < 0x7fffffffffffffffl && d1 > 0x8000000000000000l && d1 - (long)d1 == 0)
		        return LongSubLong((long)d1, l2, dest);
                    else
		        return DoubleSubLong (d1, l2, dest);
		}

		/**
		 * The double-side string helpers parse and then always produce type 7 via DoubleSubDouble,
		 * even when the parsed value is whole.
		 */
		private static HalcType DoubleSubString(double d1, String s2, HalcType dest) throws HalcExcep
		{
		    double d2 = VbsDataConvert.StringToDouble(s2);
		    return DoubleSubDouble(d1, d2, dest);
		}

		private static HalcType StringSubDouble (String s1, double d2, HalcType dest) throws HalcExcep
                {
                    double d1 = VbsDataConvert.StringToDouble(s1);
                    return DoubleSubDouble(d1, d2, dest);
                }

		/**
		 * d1 is a stored date value and the parsed string is a plain number. DateSubDouble
		 * subtracts that number from the getVBDate form of d1 and decides between a date and type
		 * 7.
		 */
		private static HalcType DateSubString(double d1, String s2, HalcType dest) throws HalcExcep
		{
		    double d2 = VbsDataConvert.StringToDouble(s2);
		    return DateSubDouble(d1, d2, dest);
		}

		/**
		 * Only the date side is converted with getVBDate; the parsed string is used as it is. The
		 * difference is converted back into a date only when it stays within the date bounds.
		 */
		private static HalcType StringSubDate (String s1, double d2, HalcType dest) throws HalcExcep
                {
                    double d1 = VbsDataConvert.StringToDouble(s1);
                    return DoubleSubDate(d1, d2, dest);
                }

		/**
		 * Any difference not strictly inside the Currency bounds, including NaN, which fails both
		 * comparisons, raises HalcExcep(6, "Overflow") before dest is touched. dest therefore
		 * keeps its previous contents when this throws.
		 */
		private static HalcType LongSubCurrency(long l1, double d2, HalcType dest) throws HalcExcep
		{
			double dans = (double)l1 - d2;

			if (!(dans > CURMIN_VALUE && dans < CURMAX_VALUE)) throw new HalcExcep(6, "Overflow", null);

			dest.type = 6;
			dest.d    = dans;
                        return dest;
		}

		/**
		 * This is the same range check with the Currency value on the left; subtracting a long can
		 * push a large Currency past CURMIN_VALUE or CURMAX_VALUE and throw.
		 */
		private static HalcType CurrencySubLong(double d1, long l2, HalcType dest) throws HalcExcep
		{
			double dans = d1 - (double)l2;

			if (!(dans > CURMIN_VALUE && dans < CURMAX_VALUE)) throw new HalcExcep(6, "Overflow", null);

			dest.type = 6;
			dest.d    = dans;
                        return dest;
		}

		/**
		 * This is used when a Single or Double meets a Currency, so the Currency range check still
		 * applies and a valid result is tagged 6.
		 */
		private static HalcType DoubleSubCurrency(double d1, double d2, HalcType dest) throws HalcExcep
		{
			double dans = d1 - d2;

			if (!(dans > CURMIN_VALUE && dans < CURMAX_VALUE)) throw new HalcExcep(6, "Overflow", null);

			dest.type = 6;
			dest.d    = dans;
                        return dest;
		}

		/**
		 * Shared by Currency with Single, Currency or Double right operands in the main table, and
		 * by sub(HalcType, double) for a Currency left side.
		 */
		private static HalcType CurrencySubDouble(double d1, double d2, HalcType dest) throws HalcExcep
                {
                        double dans = d1 - d2;

                        if (!(dans > CURMIN_VALUE && dans < CURMAX_VALUE)) throw new HalcExcep(6, "Overflow", null);

                        dest.type = 6;
                        dest.d    = dans;
                        return dest;
                }

		/**
		 * The date operand is converted with DataOpt.getVBDate before subtracting. A result
		 * strictly inside the date bounds is converted back with DataOpt.toJavaDate, truncated to
		 * long and tagged 8, while anything else, NaN included, is stored unconverted as type 7.
		 */
		private static HalcType LongSubDate(long l1, double d2, HalcType dest)  throws HalcExcep
		{
			double dans = (double)l1 - DataOpt.getVBDate(d2);

			if (!(dans > DATEMIN_VALUE && dans < DATEMAX_VALUE))
			{
				dest.type = 7;
				dest.d    = dans;
			}
			else
			{
				dest.type = 8;
				dest.l    = (long)DataOpt.toJavaDate(dans);
			}
                        return dest;
		}

		/**
		 * Like LongSubDate but with the date on the left. For example, a date minus 0 converts to
		 * the getVBDate form and back, and it is tagged 8 when that form lies inside the bounds.
		 */
		private static HalcType DateSubLong(double d1, long l2, HalcType dest) throws HalcExcep
		{
			double dans = DataOpt.getVBDate(d1) - (double)l2;

			if (!(dans > DATEMIN_VALUE && dans < DATEMAX_VALUE))
			{
				dest.type = 7;
				dest.d    = dans;
			}
			else
			{
				dest.type = 8;
				dest.l    = (long)DataOpt.toJavaDate(dans);
			}
                        return dest;
		}

		/**
		 * d1 is taken as an already plain number and only d2 is converted. It shares LongSubDate's
		 * bound test and conversion back to a date.
		 */
		private static HalcType DoubleSubDate(double d1, double d2, HalcType dest)   throws HalcExcep
                {
                        double dans = d1 - DataOpt.getVBDate(d2);

                        if (!(dans > DATEMIN_VALUE && dans < DATEMAX_VALUE))
                        {
                                dest.type = 7;
                                dest.d    = dans;
                        }
                        else
                        {
                                dest.type = 8;
                                dest.l    = (long)DataOpt.toJavaDate(dans);
                        }
                        return dest;
                }

		/**
		 * d1 is converted and d2 is a plain number. It serves the Date with Single, Currency or
		 * Double cases and also DateSubString.
		 */
		private static HalcType DateSubDouble(double d1, double d2, HalcType dest) throws HalcExcep
                {
                        double dans = DataOpt.getVBDate(d1) - d2;

                        if (!(dans > DATEMIN_VALUE && dans < DATEMAX_VALUE))
                        {
                                dest.type = 7;
                                dest.d    = dans;
                        }
                        else
                        {
                                dest.type = 8;
                                dest.l    = (long)DataOpt.toJavaDate(dans);
                        }
                        return dest;
                }

}
