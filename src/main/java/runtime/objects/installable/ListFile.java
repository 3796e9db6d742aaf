/*
 * Loads the non-blank lines of a text file into two parallel lists, URLlist and Deslist, splitting
 * each trimmed line at its first tab so that entry k of each list comes from the same line.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import runtime.exception.HalcExcep;

import util.HalcVector;

class ListFile
{
	private HalcVector Strvector = null;
	private HalcVector URLlist = null;
	private HalcVector Deslist = null;

	private int i = 0;
	private String oneline;


	public ListFile(String strFile) throws HalcExcep
	{
		Strvector = new HalcVector();
		URLlist = new HalcVector();
		Deslist = new HalcVector();

		BufferedReader bufferedreader = null;
		try
		{
			File file = new File(strFile);
			bufferedreader = new BufferedReader(new
			FileReader(file));
			while ((oneline = bufferedreader.readLine()) != null)
			{
				if (oneline.trim().length() > 0)
				{
					oneline = oneline.trim();
					// Text before the first tab goes to URLlist and the trimmed text up to the next tab to
					// Deslist (a third field is a comment). A line without a tab gets an empty description,
					// so both lists always grow together.
					int j = oneline.indexOf('\t');
					if (j != -1)
					{
						String s2 = oneline.substring(0, j).trim();
						String s1 = oneline.substring(j + 1).split("\t")[0].trim();
						URLlist.addElement(s2);
						Deslist.addElement(s1);
					}
					else
					{
						String s2 = oneline;
						String s1 = "";
						URLlist.addElement(s2);
						Deslist.addElement(s1);
					}
				}
			}
			bufferedreader.close();
		}
		catch (FileNotFoundException f)
		{
			throw new HalcExcep(65532, "ListLink object",
								"runtime.resource.ObjRuntmErrRes");
		}
		catch (IOException f)
		{
			throw new HalcExcep(65532, "ListLink object",
								"runtime.resource.ObjRuntmErrRes");
		}
		finally
		{
			if (bufferedreader != null)
			{
				try
				{
					bufferedreader.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	public HalcVector getDeslist()
	{
		return Deslist;
	}

	public HalcVector getURLlist()
	{
		return URLlist;
	}

}
