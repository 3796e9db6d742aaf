/*
 * Matches a text against a parsed tree of synob pattern nodes by recursive descent. matchStr tries
 * each start position in turn. isMatch dispatches on a node's operator to one do_ handler. Every
 * handler reads and advances the shared cursor argPos over target and appends the consumed
 * original characters to sb. Handlers that give text back rewind argPos and shorten sb by the same
 * count, which assumes sb grew by one character per position consumed. argStr must be set,
 * directly or by setargStr, before matchStr; each successful attempt becomes a vElement in v, and
 * group texts go to rep.
 */
package runtime.Vb5objs;

import java.util.Vector;

import runtime.exception.HalcExcep;

public class match
{

      private synob headnode;
      /**
       * Same text as argStr, lowercased when ignorecase is set. Comparisons read target while sb
       * copies from argStr, so reported matches keep their original case.
       */
      private String target;		//<argStr英文转小写>
      private synob root = null;	//<语法树的根>
      /**
       * Set when a '.+' node has consumed its one character. do_concat then extends the match
       * until its right side fits and clears the flag, and do_dollar takes the rest of the text.
       */
      private boolean addFlag = false;	//<处理加法的辅助变量>
      private boolean matchOk = false;	//<统计该次匹配是否成功>
      /**
       * Scratch results shared by all recursion levels; each handler reads them right after
       * setting them.
       */
      private boolean leftMatch = false;
      private boolean rightMatch = false;
      private boolean ignorecase = false;	//<不区分大小写>
      public String argStr; //<原始字符串>
      /**
       * Cursor into target for the current attempt: each handler starts here and leaves it after
       * the text it consumed. isMatch fails any node once it reaches argLen.
       */
      public int argPos = 0; //<处理位置>
      public int argLen; //<字符串长度>
      public String patStr; //<匹配字符串>
      public int patPos = 0;
      public int patLen;
      public int resultPos = 0; //<返回位置>
      /**
       * One vElement per successful match, appended in text order. It is not cleared here, so
       * repeated matchStr calls on one instance add to it.
       */
      public Vector v = new Vector();
      /**
       * Group nodes met in the current attempt, each added once on its first visit (see do_lkh and
       * initFlag).
       */
      public Vector kh = new Vector();
      /**
       * One Vector of group texts per successful match, in the order the groups were first
       * entered.
       */
      public Vector rep = new Vector();
      /**
       * Filled in completion order, so an inner group precedes its outer group; do_xie reads it
       * for backreferences.
       */
      public Vector xienum = new Vector();	//<用于存放括号子表达式匹配到的值>
      private Vector groupValues = null;
      private StringBuffer sb = new StringBuffer();	//<用于存放每次匹配到的字符串>
      /**
       * Set when \B skipped a leading character; matchStr then reports the match one position
       * later.
       */
      boolean indexflag = false;		//<用于处理\B

      public match()
      {
      }
      /*************************匹配控制函数***************************/
      /**
       * <匹配控制函数>从语法树根节点开始递归匹配处理
       */
      public Vector matchStr(synob r,boolean ignorecase,boolean b) throws HalcExcep  //<匹配控制函数
      {
		int nextpos=-1;
		Object object_obj=null;
		this.root = r;
		initFlag(r);
		this.ignorecase = ignorecase;

		// An empty text yields a single empty match at 0..0 without touching the tree.
		if("".equals(argStr))
		{
				vElement e = new vElement();
				e.firstid = 0;
				e.lastid = 0;
				e.val = "";
				v.addElement(e);
				return v;
		}

		argLen = argStr.length();
		target = argStr;

		
		if(ignorecase)
		  target = target.toLowerCase();
		
		if(r != null)
		{
	  		while(argPos < argLen)
	  		{
				nextpos = argPos;
				// Backreferences may only see groups captured in this attempt.
				xienum.removeAllElements();
				matchOk = isMatch(r);
				if(matchOk)
				{
					vElement e = new vElement();
					if(indexflag)
					{
						e.firstid = nextpos+1;
						indexflag = false;
					}
					else
				  		e.firstid = nextpos;

			  		// A match that consumed nothing still advances one position so the loop ends;
			  		// an empty match at 3 gives firstid 3, lastid 4 and an empty val.
			  		if(nextpos == argPos)
						argPos++;
			  		e.lastid = argPos;
			  		e.val = sb.toString();
			  		v.addElement(e);
					sb.setLength(0);
		    		// Flags are cleared so the next attempt registers its groups in kh afresh.
		    		initFlag(r);
		    		if(!kh.isEmpty())
		    		{
			      		groupValues = new Vector();
			      		int size = kh.size();
						for(int i=0;i<size;i++)
			      		{
							synob n = (synob)kh.elementAt(i);
			  		  		groupValues.addElement(n.strOK);
			      		}
			      		rep.addElement(groupValues);
			      		kh = new Vector();
		    		}
			  		if (!b)
			    		break;
				}
				else
				{
					// On failure the next attempt starts one position after this one's start, and
					// its partial text is discarded.
					argPos = nextpos + 1;
					sb.setLength(0);
				}
	  		}
		}
		return v;
  	}

      
      
      /**
       * <判断isMatch>判断语法结点属于那一种语法结点
       */
      public boolean isMatch(synob node) throws HalcExcep 
      {
		boolean b=false;
		char ch1;
	
		ch1 = (char)node.opertor;
	
		if(argPos < argLen)
		{
			if (ch1 == '^')
			{
				if(argPos != 0) // ^ stands at the start of the text, wherever it is in the pattern
				{
					return false;
				}
				b = do_caret(node);
			}
			else if (ch1 == '$')
				b = do_dollar(node);
			else if (ch1 == '~')
			{
				// A '~' with no left child is a literal tilde; otherwise it joins left and right
				// in sequence.
				if(node.left == null)
				b = do_char(ch1);
				else
				b = do_concat(node);
			}
			else if (ch1 == '*')
				b = do_star(node);
			else if (ch1 == '?')
				b = do_ques(node);
			else if (ch1 == '+')
					b = do_plus(node);
			else if (ch1 == '{')
				if (node.general == true)
					b = do_char(ch1);
				else
				b = do_brace(node);
			else if (ch1 == '[')
					b = do_bracket(node);
			else if (ch1 == '|')
					b = do_vert(node);
			else if (ch1 == '\\')
					b = do_xie(node);
			else if (ch1 == '.')
					b = do_dot(node);
			else if(ch1 == '(')
					b = do_lkh(node);
			else 
					b = do_char(ch1);
		}
		return b;
  	}

      
      
      /*************************语法结点匹配函数***************************/
    /**
     * <do_char>处理普通字符结点
     */
    public boolean do_char(char ch1)
      {
	if(ch1==0)
	    return true;
	if(ignorecase) //忽略大小写的处理
	    ch1=Character.toLowerCase(ch1);
	if(ch1 == target.charAt(argPos))
	{
	    sb.append(argStr.charAt(argPos));
	    argPos++;
	    return true;
	}
	else
	    return false;
      }
      
      /**
       * <do_lkh>处理左括号
       */
      
      public boolean do_lkh(synob node) throws HalcExcep
      {
		// The flag keeps a group that is entered repeatedly, as under '*', to one entry in kh
		// until initFlag resets it.
		if(!node.flag)
		{
	  		node.flag = true;
	  		kh.addElement(node);
		}
	
      	// prePos and subPos are set whether or not the group matches; strOK is taken only on
      	// success.
      	node.prePos = argPos;
		leftMatch = isMatch(node.left);
      	node.subPos = argPos;
	
		if(!leftMatch)
		  return false;

      	// strOK comes from argStr, so it keeps its original case. Each successful pass, including
      	// every repetition, appends to xienum.
      	node.strOK = argStr.substring(node.prePos,node.subPos);
			xienum.addElement(node.strOK);
		return true;
      }
      
      
    /**
     * <do_caret>处理^结点
     */
    public boolean do_caret(synob node) throws HalcExcep //<处理^结点
      {
		// isMatch admits this node only at position 0.
		leftMatch = isMatch(node.left);
	
		if(!leftMatch)
		{
	  		// Moving argPos to the end makes every further isMatch in this attempt fail.
	  		argPos = argLen;
	  		return false;
		}
		if(argPos == sb.length()) //判断匹配的字符串是否在最前
	  		return true;
	  	else
		{
		argPos = argLen;
		return false;
	  	}
      }
      
     /**
      * <do_dollar>处理$结点
      */
     public boolean do_dollar(synob node) throws HalcExcep //<处理$结点
      {
      	leftMatch = isMatch(node.left);
	
		if(!leftMatch)
		{
	  		argPos = argLen;
	  		return false;
		}
	
		// After '.+', the remaining text becomes part of the match.
		if(addFlag == true)
		{
	  		sb.append(argStr.substring(argPos));
	  		argPos = argLen;
	  		return true;
		}
	
		// Otherwise this succeeds only when the left side ended exactly at the end of the text.
		if(argPos < argLen)
	  		return false;
	
	       return true;
      }
     /**
      * <do_star>处理*结点
      */
     public boolean do_star(synob node) throws HalcExcep //<处理*结点
      {
      	// Greedy: repeats the operand until it fails, then undoes any partial progress of the
      	// failed try, and always succeeds. 'a*' on "aab" from 0 matches at 0 and 1 and fails on
      	// 'b', leaving argPos 2 and sb "aa".
      	int startPos1 = argPos;
		while (true)
		{
	  		if (isMatch(node.left) == false)
	    		break;
	  		else startPos1 = argPos;
		}
	
		// Removes from sb the characters the failed try consumed, argPos minus startPos1.
		sb.setLength(sb.length() - argPos + startPos1);
		argPos = startPos1;
		return true;
      }
     /**
      * <do_ques>处理?结点
      */
      public boolean do_ques(synob node) throws HalcExcep //<处理?结点
      {
		int startPos = argPos;
	
		// Zero or one: a failed try is rolled back and the node still succeeds.
		if(!isMatch(node.left))
		{
		  sb.setLength(sb.length() - argPos + startPos);
	  	  argPos = startPos;
		}
	
		return true;
      }
      
     /**
      * <do_plus>处理+结点
      */
      public boolean do_plus(synob node) throws HalcExcep //<处理+结点
      {
		// A non-dot operand needs one match, then repeats greedily as in do_star.
		if ((char) node.left.opertor != '.')
		{
	  		if (!isMatch(node.left))
	    		return false;
	  		int startPos1 = argPos;
	  		while (true)
			{
			  	if (isMatch(node.left) == false)
					break;
			  	else
					startPos1 = argPos;
			}
	  		sb.setLength(sb.length() - argPos + startPos1);
	  			argPos = startPos1;
	  		return true;
		}
		else
		{
	  		// '.+' consumes exactly one character here without checking it. It sets addFlag so the
	  		// enclosing do_concat or do_dollar extends the match.
	  		sb.append(argStr.charAt(argPos));
	  		argPos++;
	  		addFlag = true;
	  		return true;
		}
			
      }
      
      
     /**
      * <do_brace>处理{}结点
      */
      
      public boolean do_brace(synob node) throws HalcExcep //<处理{}结点
      {
		String number1;
		String number2 = "";
		int n1;
		int n2;
	
		// bcontext[0] holds the first count and, for a range, bcontext[1] the second. A first
		// count containing a comma is read without its last character, so "2," gives 2.
		number1 = node.bcontext[0];
		if (node.bcontext.length == 2)
	  		number2 = node.bcontext[1];
	
		// {n}: exactly n repetitions, each needing text left.
		if(number1.indexOf(',')==-1)
		{
	  		n1 = Integer.parseInt(number1);
	  		for (int i = 0; i < n1; i++)
	    		if(argPos < argLen&&isMatch(node.left))
	      			continue;
	    		else
	      			return false;
	  	return true;
		}
		else
		{
	  		n1 = Integer.parseInt(number1.substring(0,number1.length()-1));
	
	  		// {n,}: n required repetitions, then greedy as in do_star.
	  		if (node.bcontext.length == 1)
			{
	  		if(n1>0)
		    		for (int i = 0; i < n1; i++)
	      			if(argPos < argLen&&isMatch(node.left))
		 			continue;
	      			else
		 			return false;
		
	  			int startPos1 = argPos;
	  			while (true)
				{
					if (isMatch(node.left) == false)
		  				break;
					else
		  				startPos1 = argPos;
	  			}
		
	  			sb.setLength(sb.length() - argPos + startPos1);
	  			argPos = startPos1;
	  			return true;
			}

			
			n2 = Integer.parseInt(number2);
	
			// {0,m}: up to m tries, with the first failure rolled back.
			if(n1==0)
			{
	   			int sp = argPos;
	  		 	for(int i=0;i<n2;i++)
		    		{
		      			int k = argPos;
		      			if(argPos<argLen&&isMatch(node.left))
	            			    continue;
	            			else
		            		{
		                		sb.setLength(sb.length()-argPos+k);
		                		argPos = k;
		                		break;
		            		}
		    		}
		  		return true;
			}
	
			// {n,m}: n required, then up to m-n optional. {2,4} with 'a' on "aaaaa" consumes four
			// characters, and a fifth try is never made.
			for(int i=0;i<n1;i++)
			{
				if(argPos<argLen&&isMatch(node.left))
				  continue;
				else
				{
				  return false;
				}
			}
			int k = argPos;
	
			for(int i=0;i<n2-n1;i++)
			{
		  		int k1 = argPos;
		  		if(argPos<argLen&&isMatch(node.left))
		    			continue;
		  		else
				{
		    			sb.setLength(sb.length()-argPos+k1);
		    			argPos = k1;
		    			break;
		  	}
			}
	
  		}
 		return true;	
      }
      
      
      /**
       * <do_bracket>处理[]结点
       */
      
     public boolean do_bracket(synob node) throws HalcExcep //<处理[]结点
      {
		char ch1;
		char ch2;
		char ch3;
		// bcontext[0] is the class text; a leading '^' negates it. Ranges are tested first, each
		// removed from str after it fails, and the leftover characters are then searched
		// literally. Class "a-c_" with 'x' fails a..c, leaves "_" and fails; with 'b' it succeeds
		// on the range.
		patStr = node.bcontext[0];
		ch1 = patStr.charAt(0);
		ch3 = target.charAt(argPos);
	
		int index1 = 0;
		int index2 = 0;
		int index3 = 0;
		String str;
	
		str = patStr;
		if (ch1 != '^')
		{
	  		index2 = str.indexOf('-');
			while (index2 != -1)
			{
		  		// A leading dash is literal; after a failed test it is dropped so the next dash
		  		// can be examined.
		  		if (str.startsWith("-"))
				{
		    			if (ch3 == '-')
		      			{
						sb.append(argStr.charAt(argPos));
						argPos++;
						return true;
		      			}
		
		    			str = str.substring(1);
		    			index2 = str.indexOf('-');
		    			continue;
		  		}
		  		ch1 = str.charAt(index2 - 1);
		
		  		// A trailing dash ends range handling and is later tested as a literal by indexOf.
		  		if(index2+1 >= str.length())
		      			break;
		
		  		ch2 = str.charAt(index2 + 1); 
		
		  		if(ch3 >= ch1&&ch3<=ch2)
		  		{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
		  		}
		
		  		str = str.substring(0, index2 - 1) +
					str.substring(index2 + 2);
				index2 = str.indexOf("-");
			}
		
			if(str.indexOf(ch3) != -1)
			{
		  		sb.append(argStr.charAt(argPos));
		  		argPos++;
		  		return true;
			}
			return false;
		}

	  	// A class holding only '^' is rejected with error 1026.
	  	if(patStr.equals("^"))
	  	{
	    		throw new HalcExcep(1026,"VB","runtime.resource.VbsErrRes");
	  	}
		
	  	// Negated form: the same scan, but a hit fails and a miss consumes the character.
	  	str = str.substring(1);
	  	index2 = str.indexOf('-');
		while (index2 != -1)
		{
	  		if (str.startsWith("-"))
			{
	    			if (ch3 == '-')
					return false;
	
	    			str = str.substring(1);
	    			index2 = str.indexOf('-');
	    			continue;
	  		}
	
	  		if(index2+1 >= str.length())
	      			break;
	
	  		ch1 = str.charAt(index2 - 1);
	  		ch2 = str.charAt(index2 + 1); 
	
	  		if(ch3 >= ch1&&ch3<=ch2)
				return false;
	
	  		str = str.substring(0, index2 - 1) +
				str.substring(index2 + 2);
			index2 = str.indexOf("-");
		}
	
		if(str.indexOf(ch3) != -1)
	  		return false;

		sb.append(argStr.charAt(argPos));
		argPos++;
		return true;
      }

      
     /**
      * <do_vert>处理|结点
      */ 
     public boolean do_vert(synob node) throws HalcExcep //<处理|结点
      {
		// Left is tried from the saved position; on failure argPos and sb are restored before
		// right is tried.
		int startPos1 = argPos;
		int sbLen1 = sb.length();
	
		leftMatch = isMatch(node.left);
	
		if (leftMatch)
		  {
		      // If a '*' or '?' on the left matched empty, right is tried at the same spot and may
		      // consume text; if right fails, the empty left match stands.
		      if (argPos == startPos1
			  && (((char) node.left.opertor == '*') || (char) node.left.opertor == '?')
			  && !(isMatch(node.right)))
			  argPos = startPos1;
			
		      return true;
		  }
		else
		{
		  argPos = startPos1;
		  sb.setLength(sbLen1);
		  rightMatch = isMatch(node.right);
	      
		  if (rightMatch)
		    return true;
		  else
		    return false;
		}
      }
      

     /**
      * <do_xie>处理转义结点
      */
     public boolean do_xie(synob node) //处理转义结点
      {
		char ch1; //<存放转义字符
		char ch2; //<存放字符串中的字符
		// bcontext[0] holds the characters after the backslash. Letter classes go through the
		// switch and escaped punctuation matches itself. Digits give backreferences, literal
		// digits or octal codes, and 'x' gives a hex code.
		patStr = node.bcontext[0];
	
		if (patStr == null)	return false;
	
		ch1 = patStr.charAt(0);
		ch2 = target.charAt(argPos);
		int len1 = node.bcontext.length;
	
		// iserror turns away a backslash or NUL as the escaped character.
		if (!(iserror(ch1)))
			return false;
	
		if (isEscape1(ch1))  //<判断是否符号
		{
			switch(ch1)
			{
			case 'b':
				// \b succeeds without consuming, either before a space or at the very start of the
				// text.
				if (ch2 == (char) 32)
					return true;
				else	{
					if(sb.length() == 0 &&
				argPos == 0)
					return true;
					else
					return false;
					}
			case 'n':
				if (ch2 == (char) 10)
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
				else
					return false;
			case 'r':
				if (ch2 == (char) 13)
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
				else
					return false;
			case 't':
				if (ch2 == (char) 9)
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
				else
						return false;
			case 's':
		        if (ch2 == (char) 32 || ch2 == (char) 10 || ch2 == (char) 13 || ch2 == (char) 9)
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
		        else
				return false;
			case 'S':
		        if (ch2 == (char) 32 || ch2 == (char) 10 || ch2 == (char) 13 || ch2 == (char) 9)
				return false;
		        else
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
			case 'd':
				if (ch2 >= '0' && ch2 <= '9')
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
				else
					return false;
			case 'W':
				if (Character.isLetterOrDigit(ch2) || ch2 == '_')
					return false;
				else
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
			case 'f':
				if (ch2 == (char) 12)
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
				else
					return false;
			case 'v':
				if (ch2 == (char) 11)
				{
					sb.append(argStr.charAt(argPos));
					argPos++;
					return true;
				}
				else
					return false;
			// For \B on a character outside isOperator's list: at the start of a match it skips
			// that character unrecorded and sets indexflag, so firstid moves past it. Later in a
			// match it succeeds without consuming.
			case 'B':
				if (isOperator(ch2))
				{
	   				if(sb.length() == 0)
					{
					argPos++;
					indexflag=true;
					return true;
				}
				else
					return true;
				}
				else
					return false;
			}
		}
		else if (isEscape2(ch1) || isEscape3(ch1))
		{
	    		if (ch1 == ch2)
			{
				sb.append(argStr.charAt(argPos));
				argPos++;
				return true;
			}
	    		else
				return false;
      	}
      	else if(ch1 == ch2 && !Character.isDigit(ch1))
      	{
			sb.append(argStr.charAt(argPos));
			argPos++;
			return true;
      	}
      	else if(ch1=='S')
		{
	        if(ch2==(char)32||ch2==(char)10||ch2==(char)13||ch2==(char)9)
			return false;
	        else{
			sb.append(argStr.charAt(argPos));
			argPos++;
			return true;
			}
		}
      	else if(ch1!='.')
		{
		int startPos = 0;
		String[] result = new String[9] ;
		char ch3,ch4;
		
		for(int s = 0;s < 9; s++)
			result[s] = "";
	
		// len1, the length of bcontext, serves as the number of characters read from patStr.
		if(len1 == 1)
		{
			// \8 and \9 match the digit itself.
			if (Character.isDigit(ch1) && ch1 > '7')
			{
				ch3 = patStr.charAt(startPos);
				ch4 = target.charAt(argPos);
						
				if(ch3 == ch4)
				{
					sb.append(ch4);
					argPos++;
					return true;
				}
				else
					return false;
			}
			else if(Character.isDigit(ch1) && ch1 > '0' && ch1 < '8')
			{
				int num1 = ch1-'0';
				num1--;
					
				if(!xienum.isEmpty())
				{
					// xienum is copied in reverse, so result[0] holds the last group completed:
					// with groups "a" then "b", \1 compares against "b". Beyond nine entries the
					// earliest ones are skipped while index1 still counts down.
					int index1 = xienum.size();
					for(int i1 = 0;i1 < xienum.size();i1++)
					{
						if(index1 <= 9)
							result[index1 - 1] = xienum.elementAt(i1).toString();
							index1--;
					}
				}
				else return false;
					
				// regionMatches compares against argStr, honours ignorecase, and returns false
				// when too little text remains.
				if(result[num1] != "" && argStr.regionMatches(ignorecase, argPos, result[num1], 0, result[num1].length()))
				{
					sb.append(result[num1]);
					argPos += result[num1].length();
					return true;
				}
				else
					return false;
			}
			else
				return false;
		}
			
		// A multi-digit escape starting with 8 or 9 is matched character by character.
		if (Character.isDigit(ch1) && ch1 > '7')
		{
				
			while(startPos < len1)
			{
				ch3 = patStr.charAt(startPos);
				ch4 = target.charAt(argPos);
					
				if(ch3 == ch4)
				{	
					sb.append(ch4);
					argPos ++;
					startPos ++;
				}
				else
					return false;
			}
					
			return true;
		}
		else if(Character.isDigit(ch1) && ch1 > '0' && ch1 < '8')
		{
			int result1;
			int result2 = 0;
		
			// Octal value: each digit is weighted by 8 to the power of its place, so "101" gives
			// 64+0+1 = 65.
			while(len1 > 0)
			{
				result1 = patStr.charAt(startPos) - '0';
				int num1 = 1;
							
				for(int k1 = len1;k1 > 1;k1--)
					num1 *= 8;
				result2 = result2 + result1*num1;
						
				len1--;
				startPos ++;
			}
							
			ch3 = (char)result2;
			ch4 = target.charAt(argPos);
							
			if(ch3 == ch4)
			{
				sb.append(ch4);
				argPos ++;
				return true;
			}
			else
				return false;
		}
						
		else if(ch1 == 'x')
		{
			// Hex value: the 'x' is skipped and each following character is weighted by 16, with
			// letters mapping from 10 upwards, so "x4A" gives 4*16+10 = 74.
			int result1 = 0;
			int result2 = 0;
			char ch5;
			startPos ++;
			len1--;
								
			while(len1 > 0)
			{
				ch5 = patStr.charAt(startPos);
				int num1 = 1;

				if(Character.isLetter(ch5))
					result1 = Character.toUpperCase(ch5) - 'A' + 10;
				else
					result1 = ch5 - '0';

				for(int k1 = len1;k1 > 1;k1--)
					num1 *= 16;
				result2 = result2 + result1*num1;
								
				len1--;
				startPos ++;
			}
							
			ch3 = (char)result2;
			ch4 = target.charAt(argPos);
								
			if(ch3 == ch4)
			{
				sb.append(ch4);
				argPos ++;
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}
	else if(ch2 == '.')
		{
		sb.append(argStr.charAt(argPos));
		argPos++;
		return true;
      }
	return false;
      }
      /**
       * <do_dot>处理匹配任意字符
       */
      public boolean do_dot(synob node) //<处理.结点
      {
		char ch1; //<存放字符串中的字符
	
		// Fails on a newline and on every character in isOperator's list, such as '(' or '\'. Any
		// other character is consumed.
		ch1 = target.charAt(argPos);
	
		if((target.charAt(argPos)!=(char)10 )&&((isOperator(ch1)) || ch1 == (char) 32 || ch1 == '.'))
		{
	  		sb.append(argStr.charAt(argPos));
	  		argPos++;
			return true;
		}
		else
	  		return false; //<该匹配失败
      }
     /**
      * <do_concat>处理连接结点
      */
     public boolean do_concat(synob node) throws HalcExcep //<处理连接结点
      {
	leftMatch = isMatch(node.left);
      
	if (leftMatch == false)
	  return false;
	// After '.+' on the left, right is tried at each later position and unmatched characters join
	// the match, so '.+' grows until right fits. Right then repeats while it keeps matching, and
	// the node succeeds even if right never matched.
	if (addFlag == true)
	{
	    rightMatch = false;
		    
	    while (argPos < argLen && rightMatch == false)	
	    {
		rightMatch = isMatch(node.right);
		if (rightMatch == false )
		{
		    sb.append(argStr.charAt(argPos));
		    argPos++;
		}
	    }
	    while (argPos < argLen && rightMatch)
		rightMatch = isMatch(node.right);
	    addFlag = false;
	    return true;
	}
	else
	{
	    try
	      {
		  // When left's operand has the same operator as right, or as right's operand, one
		  // character is handed back to right. With "a*a" on "aaa" the star takes three, one is
		  // returned, and right matches it. Missing children raise exceptions that the catch
		  // swallows, which skips this step.
		  if ((node.left.left.opertor == node.right.opertor ||
		       node.left.left.opertor == node.right.left.opertor)
		      && argPos > 0
		      && node.left.left.opertor != '~')
		  {
		      argPos--;
		      sb.setLength(sb.length() - 1);
		  }
	      }
	    catch (Exception e)
	      {
	      }
	    rightMatch = isMatch(node.right);
	    // If right was a '.+' and this node is the root, the rest of the text joins the match.
	    if (addFlag == true && root == node)
	    {
		sb.append(argStr.substring(argPos));
		argPos = argLen;
		return true;
	    }
	    if (rightMatch == true)
		return true;
	    else
		return false;
	}
      }
      
      
     public void setargStr(String str)	//<设置匹配字符串>
      {
	argStr = str;
      }
      
      public void setargPos(int startpos)	//<设置匹配的起始位置>
      {
	resultPos = startpos;
      }
      
      /**
       * Returns false for the pattern metacharacters and NUL, and true for every other character.
       */
      private boolean isOperator(char ch) //<判断是否运算符>
      {
		if (ch == '|' ||
	    ch == '*' ||
	    ch == '+' ||
	    ch == '?' ||
	    ch == '$' ||
	    ch == '(' ||
	    ch == ')' ||
	    ch == '{' ||
	    ch == '}' ||
	    ch == '[' ||
	    ch == ']' ||
	    ch == '^' ||
	    ch == '\\'||
	    ch == '\0')
	  return false;
		else
	  return true;
      }
      
      private boolean isEscape1(char ch)
		{
			switch(ch)
			{
			case 'b':
				return true;
			case 'f':
				return true;
			case 'n':
				return true;
			case 'r':
				return true;
			case 't':
				return true;
			case 's':
				return true;
			case 'S':
				return true;
			case 'v':
				return true;
			case 'B':
				return true;
			case 'd':
				return true;
			case 'W':
				return true;
			default:
				return false;
			}
		}
		
		private boolean isEscape2(char ch)
		{
			switch(ch)
			{
			case '*':
				return true;
			case '?':
				return true;
			case '+':
				return true;
			case '.':
				return true;
			case '$':
				return true;
			case '^':
				return true;
			case '-':
				return true;
			case '@':
				return true;
			case '(':
				return true;
			case ')':
				return true;
			case '[':
				return true;
			case ']':
				return true;
			case '{':
				return true;
			case '}':
				return true;
			case '\'':
				return true;
			case '|':
				return true;
			default:
				return false;
			}
		}
		
		private boolean isEscape3(char ch)
		{
			switch(ch)
			{
			case '`':
				return true;
			case '~':
				return true;
			case '!':
				return true;
			case '#':
				return true;
			case '%':
				return true;
			case '&':
				return true;
			case '=':
				return true;
			case ':':
				return true;
			case ';':
				return true;
			case '<':
				return true;
			case '>':
				return true;
			case '/':
				return true;
			case ',':
				return true;
			default:
				return false;
			}
      }
      
     /**
      * False only for '\' and NUL: isOperator accepts every other character outside its list, and
      * isEscape2 covers the rest of that list.
      */
     private boolean iserror(char ch)
		{
		    if (isOperator(ch) || isEscape1(ch) || isEscape2(ch) || isEscape3(ch))
	  		return true;
		    else
	  		return false;
		}
		
     /**
      * Clears flag over the whole tree, depth first, so do_lkh registers groups again.
      */
     public void initFlag(synob root)
		{
			if(root != null)
			{
				root.flag = false;
				if(root.left != null)
				{
					initFlag(root.left);
				}
				if(root.right != null)
				{
					initFlag(root.right);
				}
			}
		}

}
