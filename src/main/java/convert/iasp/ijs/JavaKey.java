/*
 * Reports whether a name is in a fixed word list by a hand-written binary search, so Keys must
 * stay sorted by String.compareTo, case-sensitive.
 */
package convert.iasp.ijs;

public class JavaKey
{
	static String Keys[] = {
		"THIS","boolean","future","generic","inner",
		"operator","outer","rest","volatile"
	};
	
	public static boolean IsJavaKey(String name){
		if(getIndex(name) != -1)
			return true;
		else
			return false;
	}
	
	/**
	 * Halves the range until i meets low or high, then checks the bound on the side of the last
	 * move. For example, "volatile" ends with low at 7, so Keys[8] is checked and 8 is returned.
	 */
	static int getIndex(String name){
		int index = -1;
		int lastFlag = 0;
		int low = 0;
		int high = Keys.length - 1;
		int i = (low + high)/2;
		int j = 0;
		while(low != i && high != i){
			j = name.compareTo(Keys[i]);
			if(j > 0){
				low = i ;
				i = (low + high)/2;
				lastFlag = 1;
			}
			else if(j < 0){
				high = i ;
				i = (low + high)/2;
				lastFlag = 0;
			}
			else
				return i;							
		}
		if(lastFlag != 0){
			if(name.equals(Keys[high]))
				return high;
		}
		else{
			if(name.equals(Keys[low]))
				return low;
		}
		return -1;		
	}
}
