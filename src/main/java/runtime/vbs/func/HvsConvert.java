package runtime.vbs.func;

import java.text.NumberFormat;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.util.DataOpt;
import runtime.util.PublicOpt;

public class HvsConvert {
	/**************************************************************************
	 * $ASCB function<br>
	 * returns a vbsbyte with the ascii representation of a char<br>
	 * @param pdata HalcData - string input value
	 * @return HalcData - vbsbyte
	 * @throws HalcExcep
	 ***************************************************************************/
	public static HalcType ASCB(HalcType pdata, HalcType ret) throws HalcExcep {
		try {
			switch (PublicOpt.getTrueType(pdata)) {
			case 10:
				throw new HalcExcep(91,null,null);
			case 11:
				throw new HalcExcep(94,null,null);
			case 12:
			case 13:
				throw new HalcExcep(13,null,null);
			default: {
				String input;
				input = PublicOpt.toString(pdata);
				if (input.compareTo("") == 0)
				{
					HalcExcep ex = new HalcExcep(5,null,null);
					ex.setDynamicMessage("Ascb");
					throw ex;
				}
				ret.l = input.charAt(0)&0xFF;
				ret.type = 2;
				return ret;
			}

			}
		}
		catch(HalcExcep e)
		{
			e.setDynamicMessage("ASCB");
			throw e;
		}

	}
	/**************************************************************************
	 * $ASCW function<br>
	 * returns a int with the unicode representation of a char<br>
	 * @param pdata HalcData - string input value
	 * @param ret	HalcData - target
	 * @return HalcData - vbsint
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType ASCW(HalcType pdata, HalcType ret) throws HalcExcep
	{
		try {
			return ASC(pdata, ret);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("ASCW");
			throw e;
		}
	}
	/**************************************************************************
	 * $ASC function<br>
	 * returns a int with the unicode representation of a char<br>
	 * @param pdata HalcData - string input value
	 * @param ret	HalcData - target
	 * @return HalcData - vbsint
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType ASC(HalcType pdata, HalcType ret) throws HalcExcep {
		String temp = "";

		if(PublicOpt.getTrueType(pdata)== 11)
		{
			HalcExcep ex = new HalcExcep(91,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("ASC");
			throw ex;
		}

		try{
			temp = PublicOpt.toString(pdata);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("ASC");
			throw e;
		}
		if("".equals(temp))
		{
			HalcExcep ex = new HalcExcep(5,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("Asc");
			throw ex;
		}
		ret.l = (short) temp.charAt(0);

		ret.type = 3;
		return ret;
	}
	/**************************************************************************
	 * $CHRB function<br>
	 * returns a string with the char for an 8bit character code<br>
	 * @param pdata HalcData - 8bit char input value
	 * @param ret HalcData - target
	 * @return HalcData - vbsstring
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType CHRB(HalcType pdata, HalcType ret) throws HalcExcep
	{
		String text = "";
		int temp = 0;
		if ((short) PublicOpt.getTrueType(pdata) == 11)
		{
			HalcExcep ex = new HalcExcep(91,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("ChrB");
			throw ex;
		}
		try{
			temp = PublicOpt.toInt(pdata);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("ChrB");
			throw e;
		}
		if(temp < 0 || temp > 255)
		{
			HalcExcep ex = new HalcExcep(5,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("ChrB");
			throw ex;
		}
		text = new Character((char)temp).toString();
		ret.obj = text;
		ret.type = 15;
		return ret;
	}
	/**************************************************************************
	 * $CHRW function<br>
	 * returns a string with the char for a 16bit character code<br>
	 * @param pdata HalcData - 16bit char input value
	 * @param ret HalcData - target
	 * @return HalcData - vbsunicodestring
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType CHRW(HalcType pdata, HalcType ret) throws HalcExcep
	{
		int temp = 0;
		if(PublicOpt.getTrueType(pdata) == 11)
		{
			HalcExcep ex = new HalcExcep(91,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("ChRW");
			throw ex;
		}
		try{
			temp = PublicOpt.toInt(pdata);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("CHRW");
			throw e;
		}
		if(temp < 0 || temp > 65535)
		{
			HalcExcep ex = new HalcExcep(5,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("ChrW");
			throw ex;
		}
		ret.obj = new Character((char)temp).toString();
		ret.type = 9;
		return ret;
	}
	/**************************************************************************
	 * $CHR function<br>
	 * returns a string with the char for an 8bit character code<br>
	 * @param pdata	HalcData - 8bit char input value
	 * @return HalcData - vbsstring
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType CHR(HalcType pdata) throws HalcExcep
	{
		return CHR(pdata, DataOpt.newHalcType());
	}
	/**************************************************************************
	 * $CHR function<br>
	 * returns a string with the char for an 8bit character code<br>
	 * @param pdata	HalcData - 8bit char input value
	 * @param ret HalcData - vbsstring
	 * @return HalcData - vbsstring
	 * @throws HalcExcep
	 **************************************************************************/
	
	public static HalcType CHR(HalcType pdata, HalcType ret) throws HalcExcep
	{
		String text = "";
		int temp = 0;
		if((short)PublicOpt.getTrueType(pdata) == 11)
		{
			HalcExcep ex = new HalcExcep(91,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("Chr");
			throw ex;
		}
		try{
			temp = PublicOpt.toInt(pdata);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("CHR");
			throw e;
		}
		if(temp < 0 || temp > 255)
		{
			HalcExcep ex = new HalcExcep(5,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("Chr");
			throw ex;
		}
		Character b = new Character((char)temp);
		text = b.toString();
		ret.obj = text;
		ret.type = 9;
		return ret;
	}
	/**************************************************************************
	 * $Hex function<br>
	 * returns a vbsstring with the hexadecimal representation of a number<br>
	 * @param pdata 	int input value
	 * @param ret	HalcData - target
	 * @return HalcData - vbsstring
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType HEX(HalcType pdata, HalcType ret) throws HalcExcep
	{
		String text;
		long temp=0;
		short ptype = (short)PublicOpt.getTrueType(pdata);
		if(ptype == 11)
		{
			ret.type = 11;
			return ret;
		}
		try{
			temp = PublicOpt.toLong(pdata);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("HEX");
			throw e;
		}
		if (temp > 2147483647 || temp < -2147483648)
		{
			HalcExcep ex = new HalcExcep(6,"VBSFun Hvsstring","runtime.resource.VbsErrRes");
			ex.setDynamicMessage("HEX");
			throw ex;
		}

		int value = (int)temp;

		if (value < 0 )
		{
			if(ptype < 4)//Integer
				value = 0xFFFF + value + 1;
			else
				value = 0xFFFFFFFF + value + 1;
		}

		text = Integer.toHexString(value).toUpperCase();
		ret.obj = text;
		ret.type = 9;
		return ret;
	}
	/**************************************************************************
	 * $oct function<br>
	 * returns a vbsstring with the octal representation of a number<br>
	 * @param pdata	int input value
	 * @param ret	HalcData - target
	 * @return HalcData - vbsstring
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType OCT(HalcType pdata, HalcType ret) throws HalcExcep {
		String text;
		short ptype = PublicOpt.getTrueType(pdata);

		if (ptype == 11)
		{
			ret.type = 11;
			return ret;
		}
		int value;
		try{
			value = PublicOpt.toInt(pdata);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("OCT");
			throw e;
		}
		if (value < 0 )
		{
			if(ptype < 4) //INTEGER
				value = 0xFFFF + value + 1;
			else
				value = 0xFFFFFFFF + value + 1;
		}
		text = Integer.toOctalString(value).toUpperCase();
		ret.obj = text;
		ret.type = 9;
		return ret;
	}

	public static HalcType CINT(HalcType pdata, HalcType ret) throws HalcExcep {
		long l;
		switch (PublicOpt.getTrueType(pdata)) {
		case 11:
			{
				HalcExcep ex = new HalcExcep(94,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
				ex.setDynamicMessage("CInt");
				throw ex;
			}
		default:
			{
				try {
					l = PublicOpt.toInt(pdata);
				} catch (HalcExcep e)
				{
					e.setDynamicMessage("CINT");
					throw e;
				}

				if (l >= -32768 && l <= 32767) {
					ret.l = l;
					ret.type = 3;
					return ret;
				} else {
					HalcExcep ex = new HalcExcep(6,"VBSFun Hvsstring", "runtime.resource.VbsErrRes");
					ex.setDynamicMessage("CINT");
					throw ex;
				}
			}
		}
	}

	public static HalcType CLNG(HalcType pdata, HalcType ret) throws HalcExcep {
		long l;
		switch ((short) PublicOpt.getTrueType(pdata)) {
		case 11:
			{
				HalcExcep ex = new HalcExcep(94,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
				ex.setDynamicMessage("CLNG");
				throw ex;
			}
		default:
			try{
				l = PublicOpt.toLong(pdata);
			} catch (HalcExcep e)
			{
				e.setDynamicMessage("CLNG");
				throw e;
			}

			if (l >= -2147483648L && l <= 2147483647L) {
				ret.l = l;
				ret.type = 4;
				return ret;
			} else {
				HalcExcep ex = new HalcExcep(6,"VBSFun Hvsstring", "runtime.resource.VbsErrRes");
				ex.setDynamicMessage("CLNG");
				throw ex;
			}
		}
	}

	public static HalcType CSNG(HalcType pdata, HalcType ret) throws HalcExcep {
		byte type = PublicOpt.getTrueType(pdata);
		if (type == 3 || type == 4 || type == 2) {
			ret.d = (float) pdata.l;
			ret.type = 5;
			return ret;
		}else if((type == 5)||(type == 7))
		{
			double temp;
			temp = pdata.d;
			if (-3.402823E38 <= temp && temp <= 3.402823E38)
			{
				try {
					float tmp = new Float(pdata.d).floatValue();
					ret.d = tmp;
					ret.type = 5;
					return ret;
				}
				catch (Exception e)
				{
					HalcExcep ex = new HalcExcep(6,"VBSFun Hvsstring", "runtime.resource.VbsErrRes");
					ex.setDynamicMessage("CSNG");
					throw ex;
				}
			}
			else
			{
				HalcExcep ex = new HalcExcep(6,"VBSFun Hvsstring", "runtime.resource.VbsErrRes");
				ex.setDynamicMessage("CSNG");
				throw ex;
			}
		}else return CSNG1(pdata, ret, type);
	}

	public static HalcType CSNG1(HalcType pdata, HalcType ret, byte type) throws HalcExcep {
		float ft;
		
		switch (type) {
		case 11:
			{
				HalcExcep ex = new HalcExcep(94,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
				ex.setDynamicMessage("CSng");
				throw ex;
			}
		case 8: {
			ft = (float)DataOpt.getVBDate(pdata.l);
			break;
		}
		default:
			try {
				ft = (float)PublicOpt.toDouble(pdata);
			} catch (HalcExcep e)
			{
				e.setDynamicMessage("CSNG");
				throw e;
			}
		}
		ret.d = ft;
		ret.type = 5;
		return ret;
	}
	/**************************************************************************
	 * $CDbl function<br>
	 * returns a vbsdouble with the double variable<br>
	 * @param pdata	double - input value
	 * @return double - vbsdouble
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType CDBL(HalcType pdata, HalcType ret) throws HalcExcep
	{
		double d;
		if (PublicOpt.getTrueType(pdata) == 11)
		{
			HalcExcep ex = new HalcExcep(94,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("CDbl");
			throw ex;
		}
		if (PublicOpt.getTrueType(pdata) == 8)
		{
			d = DataOpt.getVBDate(pdata.l);
		} else
		try{
			d= PublicOpt.toDouble(pdata);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("CDBL");
			throw e;
		}
		ret.d = d;
		ret.type = 7;
		return ret;
	}
	/**************************************************************************
	 * $CStr function<br>
	 * returns a vbsstring with the value in a string representation<br>
	 * @param pdata	halcBasicType - input value
	 * @return HalcBasicType - vbsstring
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType CSTR(HalcType pdata, HalcType ret) throws HalcExcep
	{
		String text = "";
		if (((short)PublicOpt.getTrueType(pdata)) == 11)
		{
			HalcExcep ex = new HalcExcep(94,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("CStr");
			throw ex;
		}
		try {
			text = PublicOpt.toString(pdata);
		} catch (HalcExcep e)
		{
			e.setDynamicMessage("CSTR");
			throw e;
		}
		ret.obj = text;
		ret.type = 9;
		return ret;
	}
	/**************************************************************************
	 * $CByte function<br>
	 * returns a vbsbyte with the value in byte representation<br>
	 * @param pdata halcBasictype - input value
	 * @return HalcBasicType - vbsbye
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType CBYTE(HalcType pdata, HalcType ret) throws HalcExcep// integer version
	{
		int temp;
		switch ((short) PublicOpt.getTrueType(pdata)) {
		case 1:
			temp = (pdata.l == 0) ? 0 : 255;
			break;
		case 11:
			{
				HalcExcep ex = new HalcExcep(94,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
				ex.setDynamicMessage("CByte");
				throw ex;
			}
		default:
			try {
				temp = PublicOpt.toInt(pdata);
			} catch (HalcExcep e)
			{
				e.setDynamicMessage("CBYTE");
				throw e;
			}
			break;
		}
		if (temp <= 255 && temp >= 0) {
			ret.l = temp;
			ret.type = 2;
			return ret;
		} else {
			HalcExcep ex = new HalcExcep(6,"VBSFun Hvsstring", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("CBYTE");
			throw ex;
		}

	}
	/**************************************************************************
	 * $CBool function<br>
	 * returns a vbsbool with the value in bool representation<br>
	 * @param pdata double - input value
	 * @return double - vbsboolean
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType CBOOL(HalcType pdata, HalcType ret)	throws HalcExcep {
		double ftemp = 0.0;
		long temp = 0;
		switch (PublicOpt.getTrueType(pdata)) {
		case 11:
			{
				HalcExcep ex = new HalcExcep(94,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
				ex.setDynamicMessage("CBool");
				throw ex;
			}
		default:
			try {
				ftemp = PublicOpt.toDouble(pdata);
				temp = (ftemp == 0.0) ? 0 : -1;
			} catch (HalcExcep e)
			{
				e.setDynamicMessage("CBool");
				throw e;
			}
		}
		ret.l = temp;
		ret.type = 1;
		return ret;
	}

	static private NumberFormat numb = NumberFormat.getNumberInstance();	
	
	
	// Set the maximum number of fraction digits.
	static {
	numb.setMaximumFractionDigits(4);
	numb.setGroupingUsed(false);

	}
	
	/**************************************************************************
	 * $CCur function<br>
	 * returns a vbscurrency with the value in currency <br>
	 * @param pdata halcBasictype - input value
	 * @return HalcBasicType - vbscurrency
	 * @throws HalcExcep
	 **************************************************************************/
	public static HalcType CCUR(HalcType pdata, HalcType ret)
			throws HalcExcep {
		double d;

		d = PublicOpt.toDouble(pdata);

		if (d < -9.223372036854776E14  ||  d > 9.223372036854776E14)  {
			HalcExcep ex = new HalcExcep(6,"VBSFun HvsConvert", "runtime.resource.VbsErrRes");
			ex.setDynamicMessage("CCUR");
			throw ex;
		}

		// round half away from zero to four decimal places
		double round = 0.5;
		if (d < 0.0)
			round = -1.0 * round;
		ret.d = (long)(d * 10000.0 + round) / 10000.0;
		ret.type = 6;

		return ret;
	}
}
