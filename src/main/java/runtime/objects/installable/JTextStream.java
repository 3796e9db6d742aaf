/*
 * Gives scripts a text stream over one file, opened through RandomAccessFile in read, overwrite or
 * append mode. getProp and invokeM dispatch names by their position in Props and Methods. Reads
 * take raw bytes and build strings from them. Writes pass text through a PrintWriter into a byte
 * buffer that is copied to the file and then reset. After reads and writes, CalcLineAndCol updates
 * Line, Column and AtEndOfLine by scanning the text for line feeds and peeking at the following
 * file bytes. Close nulls the file and the writer, so no read or write may follow it.
 */
package runtime.objects.installable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;
import runtime.util.PublicOpt;

import util.HcString;

public class JTextStream implements HalcWrap
{
	/**
	 * Names readable as properties; some of them, such as Close and ReadLine, perform the action
	 * when read. Their order fixes the case numbers in getProp.
	 */
	static String[] Props =
	{
		"AtEndOfLine", "AtEndOfStream", "Close", "Column", "Line",
		"ReadAll", "ReadLine", "SkipLine", "WriteLine"
	};
	static String[] Methods =
	{
		"Close", "Read", "ReadAll", "ReadLine", "Skip", "SkipLine",
		"Write", "WriteBlankLines", "WriteLine"
	};


	private boolean AtEndOfLine;
	private boolean AtEndOfStream;
	private int Column;
	private int Line;

	private RandomAccessFile m_raFile;
	private boolean m_IsUnicode;
	private int m_IOMode;
	/**
	 * Staging buffer: pw encodes each write into bArrayOut, whose bytes are copied to the file and
	 * then cleared.
	 */
	private ByteArrayOutputStream bArrayOut = new ByteArrayOutputStream();
	private PrintWriter pw = new PrintWriter(bArrayOut);
	private long filelen = 0;

	/**
	 * A file that cannot be opened raises error 424 and no stream is made. Mode 1 is the default.
	 */
	public JTextStream(String Name) throws HalcExcep
	{
		Init(Name, 1, false);
	}

	public JTextStream(String Name, int IOMode) throws HalcExcep
	{
		Init(Name, IOMode, false);
	}

	public JTextStream(String Name, int IOMode, boolean IsUnicode) throws HalcExcep
	{
		Init(Name, IOMode, IsUnicode);
	}

	public String getTypeName()
	{
		return "TextStream";
	}



	public String[] getPropNames()
	{
		return Props;
	}

	public String[] getMethodNames()
	{
		return Methods;
	}

	/**
	 * IOMode: 1 = reading, 2 = writing (existing file is deleted), 8 = appending
	 */
	private void Init(String Name, int IOMode, boolean IsUnicode) throws HalcExcep
	{
		try
		{
			m_IOMode = IOMode;
			m_IsUnicode = IsUnicode;
			Column = 1;
			Line = 1;

			// Mode 2 deletes an existing file so writing starts empty. Mode 1 opens read-only and
			// all other modes open read-write. Modes 2 and 8 start with both end flags set, mode 8
			// also moves the pointer to the file end, and any other mode closes the file at once.
			File f = new File(Name);
			if (f.exists() && IOMode == JFile.ForWriting)
				f.delete();

			if (IOMode == JFile.ForReading)
				m_raFile = new RandomAccessFile(Name, "r");
			else
				m_raFile = new RandomAccessFile(Name, "rw");

			switch (IOMode)
			{
				case JFile.ForReading:
					AtEndOfLine = false;
					AtEndOfStream = false;
					break;
				case JFile.ForWriting:
					AtEndOfLine = true;
					AtEndOfStream = true;
					break;
				case JFile.ForAppending:
					AtEndOfLine = true;
					AtEndOfStream = true;
					m_raFile.seek(m_raFile.length());
					break;
				default:
					m_raFile.close();
			}
		}
		catch (Exception e)
		{
			// If opening failed before m_raFile was assigned, closing it fails and error 424 is
			// raised; otherwise the original exception is dropped.
			try
			{
				m_raFile.close();
			}
			catch (Exception ce)
			{
				throw new HalcExcep(424, null, null);
			}
		}
	}

	public boolean getAtEndOfLine()
	{
		return AtEndOfLine;
	}

	/**
	 * Recomputed from the file pointer and length on every call, so it stays correct after seeks
	 * and writes.
	 */
	public boolean getAtEndOfStream() throws IOException
	{
		if (m_raFile.getFilePointer() >= m_raFile.length())
			AtEndOfStream = true;
		else
			AtEndOfStream = false;

		return AtEndOfStream;
	}

	public int getColumn()
	{
		return Column;
	}

	public int getLine()
	{
		return Line;
	}

	public void Close()
	{
		try
		{
			m_raFile.close();
			m_raFile = null;
		}
		catch (IOException ie)
		{}
		pw.close();
		pw = null;
		bArrayOut = null;
	}

	/**
	 * Reads up to nChars bytes and decodes only the bytes actually read, using the default
	 * charset.
	 */
	public String Read(int nChars) throws IOException, HalcExcep
	{
		if (nChars == 0)
			return "";

		String szText = null;
		byte[] buff = new byte[nChars];
		int actread = m_raFile.read(buff);
		if (actread == -1)
			throw new HalcExcep(62, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		szText = new String(buff, 0, actread);
		CalcLineAndCol(szText);
		return szText;
	}

	/**
	 * Reads 65536-byte blocks until one read returns fewer bytes than a block, appending each
	 * decoded block. A stream already at its end raises error 62 on the first read. Line and
	 * column are recalculated once over the whole text.
	 */
	public String ReadAll() throws HalcExcep
	{
		String szRet = new String();
		String szTemp = null;
		byte[] szLine = new byte[65536];
		int actread = 0;

		boolean bcontinue = true;
		try
		{
			while (bcontinue)
			{
				actread = m_raFile.read(szLine);
				if (actread == -1)
				{
					if (szRet.length() == 0)
						throw new HalcExcep(62, "Runtime error", "runtime.resource.ObjRuntmErrRes");
					break;
				}
				if (actread < 65536)
					bcontinue = false;

				szTemp = new String(szLine, 0, actread);
				szRet = szRet + szTemp;
			}
			CalcLineAndCol(szRet);
		}
		catch (IOException ie)
		{}
		return szRet;
	}

	public String ReadLine() throws HalcExcep
	{
		String szLine = "";
		long curPos = 0;
		long maxLen = 0;

		try
		{
			curPos = m_raFile.getFilePointer();
			maxLen = m_raFile.length();
		}
		catch (IOException e)
		{}

		if (curPos >= maxLen)
			throw new HalcExcep(62, "Runtime error", "runtime.resource.ObjRuntmErrRes");

		try
		{
			long fPos;
			int i = 0;
			byte[] buff = new byte[256];
			byte[] szTemp;

			long max = m_raFile.length();
			while (m_raFile.getFilePointer() < max)
			{
				// Doubles the buffer when it is full, for example from 256 to 512 bytes, and
				// copies the bytes gathered so far.
				if (i >= buff.length)
				{
					szTemp = buff;
					buff = new byte[i * 2];
					System.arraycopy(szTemp, 0, buff, 0, szTemp.length);
				}

				buff[i] = m_raFile.readByte();
				if (buff[i] == 0xA)
					break;
				// A carriage return ends the line only when a line feed follows; both are consumed
				// and neither is kept. A lone CR stays in the text, and the pointer seeks back so
				// the byte after it is read normally.
				if (buff[i] == 13)
				{
					fPos = m_raFile.getFilePointer();
					if (fPos < max && m_raFile.readByte() == 0xa)
						break;
					m_raFile.seek(fPos);
				}
				i++;
			}
			szLine = new String(buff, 0, i);
		}
		catch (IOException e)
		{}
		// These counters advance even when the line ended at end of file without a terminator.
		Line++;
		Column = 1;
		AtEndOfLine = false;
		return szLine;
	}

	public void Skip(int nChars) throws IOException, HalcExcep
	{
		Read(nChars);
	}

	public void SkipLine() throws HalcExcep
	{
		ReadLine();
	}

	/**
	 * The PrintWriter encodes the text, so its bytes follow the platform default charset.
	 * Resetting the buffer after the copy keeps the next write from repeating this text.
	 */
	public void Write(String szText) throws IOException
	{
		pw.print(szText);
		pw.flush();
		m_raFile.write(bArrayOut.toByteArray());//must translate text to byte
		bArrayOut.reset();

		CalcLineAndCol(szText);
	}

	/**
	 * println emits the platform line separator, and Line and Column are set directly rather than
	 * through CalcLineAndCol.
	 */
	public void WriteLine() throws IOException
	{
		pw.println();
		pw.flush();
		m_raFile.write(bArrayOut.toByteArray());//must translate text to byte
		bArrayOut.reset();

		Line++;
		Column = 1;
	}

	public void WriteLine(String sz) throws IOException
	{
		pw.println(sz);
		pw.flush();
		m_raFile.write(bArrayOut.toByteArray());//must translate text to byte
		bArrayOut.reset();

		Line++;
		Column = 1;
	}

	public void WriteBlankLines(int nLines) throws IOException
	{
		for (int i = 0; i < nLines; i++)
			WriteLine();
	}

	public HalcType getDeftProp() throws HalcExcep
	{
		HalcType retV = new HalcType();
		retV.type = 9;
		retV.obj = "[Object]";
		return retV;
	}

	public void setDeftProp(HalcType ht) throws HalcExcep
	{
		throw new HalcExcep(65535, "TextStream Object", "runtime.resource.ObjRuntmErrRes");
	}

	public boolean hasDefProp()
	{
		return true;
	}

	public HalcType getProp(String name) throws HalcExcep
	{
		HalcType retV = new HalcType();
		int choseOne = HcString.findstring(Props, name);
		String szRet;

		try
		{
			switch (choseOne)
			{
				// Booleans come back with type code 1, -1 for true and 0 for false.
				case 0:
					boolean bRet2 = getAtEndOfLine();
					retV.type = 1;
					if (bRet2)
						retV.l = -1;
					else
						retV.l = 0;
					break;
				case 1:
					bRet2 = getAtEndOfStream();
					retV.type = 1;
					if (bRet2)
						retV.l = -1;
					else
						retV.l = 0;
					break;
				case 2:
					Close();
					retV.type = 0;
					break;
				case 3:
					int i = getColumn();
					retV.type = 3;
					retV.l = i;
					break;
				case 4:
					i = getLine();
					retV.type = 3;
					retV.l = i;
					break;
				case 5:
					szRet = ReadAll();
					retV.type = 9;
					retV.obj = szRet;
					break;
				case 6:
					szRet = ReadLine();
					retV.type = 9;
					retV.obj = szRet;
					break;
				case 7:
					SkipLine();
					retV.type = 0;
					break;
				case 8:
					WriteLine();
					retV.type = 0;
					break;
				default:
					throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			}
		}
		catch (IOException e)
		{
			// Any I/O failure in the branches becomes error 450; a HalcExcep passes through
			// unchanged.
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		catch (HalcExcep he)
		{
			throw he;
		}
		return retV;
	}

	public void setProp(String name, HalcType wparam) throws HalcExcep
	{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public void setProp(String name, HalcType wparams[]) throws HalcExcep
	{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public HalcType invokeM(String name, HalcType arg) throws HalcExcep
	{
		HalcType retVal = new HalcType();
		String szRet = null;
		// Case numbers follow the Methods order, Close = 0 through WriteLine = 8. PublicOpt
		// converts numeric and string arguments before each call.
		int choseOne = HcString.findstring(Methods, name);

		try
		{
			switch (choseOne)
			{
				case 0:
					Close();
					retVal.type = 0;
					break;
				case 1:
					szRet = Read(PublicOpt.toInt(arg));
					retVal.type = 9;
					retVal.obj = szRet;
					break;
				case 2:
					szRet = ReadAll();
					retVal.type = 9;
					retVal.obj = szRet;
					break;
				case 3:
					szRet = ReadLine();
					retVal.type = 9;
					retVal.obj = szRet;
					break;
				case 4:
					Skip(PublicOpt.toInt(arg));
					retVal.type = 0;
					break;
				case 5:
					SkipLine();
					retVal.type = 0;
					break;
				case 6:
					Write(PublicOpt.toString(arg));
					retVal.type = 0;
					break;
				case 7:
					WriteBlankLines(PublicOpt.toInt(arg));
					retVal.type = 0;
					break;
				case 8:
					WriteLine(PublicOpt.toString(arg));
					retVal.type = 0;
					break;
				default:
					throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
			}
		}
		catch (IOException e)
		{
			throw new HalcExcep(450, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
		catch (HalcExcep he)
		{
			throw he;
		}
		return retVal;
	}

	public HalcType invokeM(String name, HalcType arg[]) throws HalcExcep
	{
		throw new HalcExcep(438, "Runtime error", "runtime.resource.ObjRuntmErrRes");
	}

	public Object getObject()
	{
		return null;
	}

	int refCount = 0;

	public void addRef(int jj)
	{
		refCount += jj;
	}

	public boolean hasRef()
	{
		if (refCount == 0)
			return false;
		else
			return true;
	}

	public void destroy()
	{
		try
		{
			m_raFile.close();
		}
		catch (Exception e)
		{}
	}

	public HalcType invokeMeth(String name, HalcType arg) throws HalcExcep
	{
		return null;
	}

	public HalcType invokeMeth(String name, HalcType arg[]) throws HalcExcep
	{
		return null;
	}

	/**
	 * Calculate Line & Col number when call some read/write methods
	 */
	public void CalcLineAndCol(String szText) throws IOException
	{
		int lastPos = 0;
		int newPos = 0;
		int loop = 0;

		// Each pass finds the next line feed. loop ends one higher than the number of line feeds,
		// and newPos ends just after the last one. For "ab\ncd", the feed at index 2 gives newPos
		// 3 and loop 2, so Column becomes 5 - 3 + 1 = 3 and Line grows by 1. For "ab", loop stays
		// 1 and Column grows by 2.
		while (true)
		{
			lastPos = newPos;
			newPos = szText.indexOf(0xa, newPos);
			loop++;
			if (newPos == -1)
			{
				newPos = lastPos;
				break;
			}
			else
				newPos++;
		}

		if (loop == 1)
			Column += szText.length() - newPos;
		else
		{
			Column = szText.length() - newPos + 1;
			Line = Line + (loop - 1);
		}

		// AtEndOfLine is true at end of stream or when the next byte is a line feed. When
		// JFileSystemObject.IsWinSys is set, a CR LF pair also counts. The pointer is restored
		// afterwards, so the peek consumes nothing.
		if (getAtEndOfStream())
			AtEndOfLine = true;
		else
		{
			long lPrePos = m_raFile.getFilePointer();

			AtEndOfLine = false;
			int m = m_raFile.read();
			if (m == 10)
				AtEndOfLine = true;

			if (JFileSystemObject.IsWinSys)
			{
				int m1 = m_raFile.read();
				if (m == 13 && m1 == 10)
					AtEndOfLine = true;
			}
			m_raFile.seek(lPrePos);
		}
	}
}
