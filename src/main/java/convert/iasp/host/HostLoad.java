/*
 * Splits an ASP page into HTML text, inline script, server script blocks, `@` directives, server
 * object declarations and include or metadata comments, and hands each piece to a ScriptHost and
 * its script engines. parse first runs preRead and preParse to find a codepage directive, which
 * readFile then uses to decode the file. The main scan slides a nine-character window over the
 * text and drives a small state machine. It hands attribute parsing to helpers that share one
 * string cursor (fileblock, order, c). An include comment recurses into parse through
 * includeOrMetadata, which saves and restores the per-file fields while includeVec holds the chain
 * of files being parsed. parse relies on setScriptHost having been called, since the converters,
 * the HTML block store and the page settings all live on the host.
 */
package convert.iasp.host;

import convert.asp2javaDos.ParseVirtual;
import convert.iasp.typelib.TypeLib;
import convert.pub.ScriptEngine;
import convert.resource.MiscResource;
import convert.util.Misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.mtg.oak.log.Log;
import oracle.mtg.oak.log.LogMessage;
import oracle.mtg.oak.resources.MessageBuilder;

public class HostLoad{
	/**
	 * Start markers: the scan tests one of these only when its last character arrives, so `<%` is
	 * checked on '%', the script and object tags on 't', and the comment on '-'.
	 */
	private static char[] PERCENTSTARTKEY= {'<','%'};  
	private static char[] SCRIPTTAGSTARTKEY= {'<','s','c','r','i','p','t'};
	private static char[] HTMLCOMMENTSTARTKEY = {'<','!','-','-'};
	private static char[] OBJECTTAGSTARTKEY = {'<','o','b','j','e','c','t'};
	/**
	 * End markers, all ending in '>'; SCRIPTENDKEY is a lone '>' and closes the opening `<script
	 * ...>` or `<object ...>` tag at the first '>' seen.
	 */
	private static char[] PERCENTENDKEY ={'%','>'};
	private static char[] SCRIPTENDKEY={'>'};
	/**
	 * At nine characters this is the longest key, which is why the scan window in parse and
	 * preParse holds nine characters.
	 */
	private static char[] SCRIPTTAGENDKEY= {'<','/','s','c','r','i','p','t','>'};
	private static char[] HTMLCOMMENTENDKEY={'-','-','>'};
	private static char[] OBJECTTAGENDKEY={'<','/','o','b','j','e','c','t','>'};
	/**
	 * Distance from an upper-case ASCII letter to its lower-case form, so MatchKey lets 'S' + 32
	 * match the key's 's'.
	 */
	private static byte CASECONST = 32;
	
	/**
	 * Current line for error locations; getc(char[],int) bumps it on every '\n', and
	 * includeOrMetadata saves and restores it around a nested file.
	 */
	private int Line = 1;
	/**
	 * Running count of HTML blocks given to the host; each block's Response.WriteBlock command
	 * carries the count at the time it was stored.
	 */
	private int block = 0;
	/**
	 * Created lazily by getConverter on first need, with the language known at that moment.
	 */
	private ScriptEngine mainEngine = null; //Main script language type
	private ScriptEngine secondEngine = null; //Second script language type
	private String URL = null;
	private String loadFileName = null; //the real path filename needed to parse
	private String loadURL = null;
	/**
	 * Paths of the files now being parsed, outermost first; parse pushes, includeOrMetadata pops,
	 * and parseInclude rejects any path already here so that recursive includes fail.
	 */
	private Vector includeVec = null;
	/**
	 * Each distinct existing include target as a File, added once by parseInclude.
	 */
	public Vector includeFileVec = null;
	private boolean isGlobalAsa = false;
	/**
	 * Text of the file being parsed, set by readFile; parse takes substrings of it using scan
	 * indices, so it must match the char array being scanned.
	 */
	private String fileString = null;
	/**
	 * ISO-8859-1 text from preRead, used by preParse the same way fileString is used by parse.
	 */
	private String fileStringCopy = null;
	/**
	 * These two flags, with directiveSeen below, enforce that a directive comes before any script
	 * and appears once; they are not reset between files, so an included file inherits them.
	 */
	private boolean scriptSeen = false;
	private boolean directiveSeen = false;
	private ScriptHost scripthost = null;
	private String mainLanguage = "vbscript"; //main script language
	private HttpServletResponse response = null;
	private HttpServletRequest request = null;//the request from clients
	/**
	 * Shared cursor for the attribute helpers: each sets fileblock to a tag's text and order just
	 * past an attribute name, then getc and skip_whitespace leave the next character in c.
	 */
	private String fileblock = null;
	private int order = 0;
	private char c = ' ';
	private String errMessage = null;
	private String includepath = null;
	/**
	 * Filled by preParse from a codepage directive and read by readFile to pick the decoder.
	 */
	private MapCodePage map = new MapCodePage();
	public Log m_log = null;
	
	/**
	 * url is the name reported in error locations, not necessarily the path that parse opens.
	 */
	public HostLoad(String url){
		URL = url;
		includeVec = new Vector();
		includeFileVec = new Vector();
	}
	public void setHttpServlet(HttpServletRequest request, HttpServletResponse response){
		this.request = request;
		this.response = response;
	}
	
	public ScriptEngine getConvert(){
		return mainEngine;
	}
	
	/**
	 * Reads through scripthost, so setScriptHost must have been called.
	 */
	public StringBuffer[] getHtmlBlocks(){
		return scripthost.htmlBlocks;
	}
	
	/**
	 * Also adopts the host's log so setException reports through the same channel.
	 */
	public void setScriptHost(ScriptHost scripthost){
		this.scripthost = scripthost;
		m_log = this.scripthost.m_log;
	}
	
	/**
	 * Drops per-page references; the include lists, counters and flags are kept.
	 */
	public void clearAll(){
		loadFileName = null;
		loadURL = null;
		fileString = null;
		response = null;
		request = null;
	}
	
	/**
	 * In global.asa mode addHtmlBlock stores nothing, and any `<% %>` block raises error 1018.
	 */
	public void setGlobalAsa(boolean flag){
		isGlobalAsa = flag;
		try{
			scripthost.setIsGlobal(flag);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Decodes the whole file into chars and stores the same text in fileString; returns null when
	 * the text is blank or reading fails, and parse turns that null into error 239.
	 */
	public char[] readFile(File file){
		StringBuffer strBuff;
		FileInputStream fis = null;
		try{
			strBuff = new StringBuffer();
			fis = new FileInputStream(file);
			InputStreamReader isr;
			// A codepage found by preParse wins; otherwise the platform default charset decodes
			// the file.
			if(map.getJavaCodePage() != null)
				isr = new InputStreamReader(fis, map.getJavaCodePage());
			else
				isr = new InputStreamReader(fis);			
			BufferedReader in = new BufferedReader(isr);
			int i = in.read();
			// Reads one char at a time until read() returns -1 at end of stream.
			while(i > -1){
				char readC = (char)i;
				strBuff.append(readC);
				i = in.read();
			}
			in.close();
			char[] ret = strBuff.toString().toCharArray();
			fileString =new String(ret);
			if(fileString.trim().length() == 0) ret = null;
			return ret;			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if(fis != null){
				try{
					fis.close();
				}catch(IOException e){
				}
			}
		}
	}
	
	//pre-read file to get the codepage
	public char[] preRead(File file){
		StringBuffer strBuff;
		FileInputStream fis = null;
		try{
			strBuff = new StringBuffer();
			fis = new FileInputStream(file);
			InputStreamReader isr;		
			// ISO-8859-1 maps every byte to one char, so this read never fails on undecodable
			// bytes and keeps the ASCII directive text intact whatever the real encoding.
			isr = new InputStreamReader(fis,"ISO-8859-1");
			BufferedReader in = new BufferedReader(isr);
			int i = in.read();
			while(i > -1){
				char readC = (char)i;
				strBuff.append(readC);
				i = in.read();
			}
			in.close();
			char[] ret = strBuff.toString().toCharArray();
			fileStringCopy =new String(ret);
			if(fileStringCopy.trim().length() == 0) ret = null;
			return ret;			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if(fis != null){
				try{
					fis.close();
				}catch(IOException e){
				}
			}
		}
	}
	
	/**
	 * Used by both scans, so Line must be reset after preParse before parse counts again.
	 */
	private char getc(char[] fileblock,int i){	
		char ret = fileblock[i];
		if(ret == '\n') Line ++;
		return ret;
	}
	
	/**
	 * True for characters that cannot end any key, letting the scan skip MatchKey for most of the
	 * text.
	 */
	private boolean cannotEndKey(char c){
		if(c != '%' && c != 't'  && c != 'T' && c != '-' && c != '>') return true;
		return false;
	}
		
	//a stricter indexOf: the key must follow whitespace and be followed by '='
	private int getIndex(String buffString,String key){
		String newKey = " " + key;
		int tempIndex = buffString.indexOf(newKey);
		if(tempIndex != -1){
			if(checkIndex(buffString,tempIndex+newKey.length())) return tempIndex;
		}
		newKey = "\n" + key;
		tempIndex = buffString.indexOf(newKey);
		if(tempIndex != -1){
			if(checkIndex(buffString,tempIndex+newKey.length())) return tempIndex;
		}
		newKey = "\t" + key;
		tempIndex = buffString.indexOf(newKey);
		if(tempIndex != -1){
			if(checkIndex(buffString,tempIndex+newKey.length())) return tempIndex;
		}
		return -1;
	}
	
	/**
	 * Skips spaces, tabs, CR and LF after the key; the first other character must be '='.
	 */
	private boolean checkIndex(String buffString,int lengthIndex){
		for(int i=lengthIndex;i<buffString.length();){
			char ch = buffString.charAt(i++);
			if(ch == '=') return true;
			if(ch!= ' ' && ch != '\r' && ch != '\n' && ch != '\t') return false;		
		}
		return false;
	}
	
	//get the index of the key preceded by whitespace
	private int getTypeLibIndex(String buffString,String key){
		int tempIndex = buffString.indexOf("\n" + key);
		if(tempIndex == -1) tempIndex = buffString.indexOf(" " + key);
		if(tempIndex == -1) tempIndex = buffString.indexOf("\t" + key);
		return tempIndex;
	}
	
	/**
	 * Scans one file and, through includeOrMetadata, any files it includes, emitting HTML blocks
	 * and script to the host. The local fileblock array hides the shared cursor field of the same
	 * name, and per-file values live in locals so a nested call does not disturb them.
	 */
	public void parse(String url) throws LoadScriptExcep {
		char[]fileblock;
		String realPath = null;
		int i = 0;
		int charToAdd = 0; //the start index of the next html block
		int tagStart = 0; //the start index of the current tag
		int scriptStart = 0; //the start index of the script tag content
		// Line on which the construct being parsed began, used for error locations.
		int pressLine = 0;
		String partScriptLanguage = null;
		
		// Holds the last nine characters scanned; buffCount indexes the newest one.
		char[] buffer = new char[9];
		int buffCount = 0; //the index of the buffer
		// States: 0 plain text, 1 inside `<%`, 2 inside an opening script tag, 3 inside an opening
		// object tag, 4 inside `<!--`, 12 inside a server script body, 13 inside a server object
		// body.
		int state = 0; //The first run status
		Line = 1;
		
		// A path such as "a%20b.asp" becomes "a b.asp" before it is opened and pushed on the
		// include chain.
		realPath = decodeSpaces(url);
		realPath = realPath.replace('\\','/');
		includeVec.addElement(realPath);
		
		// The codepage must be known before readFile decodes the text, hence the separate
		// ISO-8859-1 pass.
		preParse(preRead(new File(realPath)));	
		Line = 1; // preParse counted the lines once already
		fileblock = readFile(new File(realPath));
				
		// readFile returns null for blank files, so both empty and blank pages end here.
		if(fileblock == null || fileblock.length == 0)	
			throw new LoadScriptExcep(239);
		while(i < fileblock.length){
			// Once nine characters are held, the oldest is shifted out and the newest always lands
			// at index 8.
			if(buffCount > 8){
				remove_firstkey(buffer);
				buffCount--;
			}
			buffer[buffCount]= getc(fileblock,i);
			char bufferChar = buffer[buffCount];
			// Characters that cannot finish a key are stored and skipped without matching.
			if(cannotEndKey(bufferChar)){
				buffCount++;
				i++;
				continue;
			}
			else if(bufferChar == '%'){
				// Start markers are honoured only in state 0, so `<%` inside a comment or script
				// body is ignored here.
				if(MatchKey(buffer,PERCENTSTARTKEY,buffCount) && state == 0){
					state = 1;
					// tagStart points at the '<' of the marker: i-1 for two characters, i-6 for
					// seven, i-3 for four.
					tagStart = i-1;
					pressLine = Line;
				}
			}
			else if(bufferChar == 't' || bufferChar == 'T'){
				if(MatchKey(buffer,SCRIPTTAGSTARTKEY,buffCount) && state == 0){
					state = 2;
					tagStart = i-6;
					pressLine = Line;
				}
				else if(MatchKey(buffer,OBJECTTAGSTARTKEY,buffCount) && state == 0){
					state = 3;
					tagStart = i-6;
					pressLine = Line;
				}
			}
			else if(bufferChar == '-'){
				if(MatchKey(buffer,HTMLCOMMENTSTARTKEY,buffCount) && state == 0){
					state = 4;
					tagStart = i-3;
					pressLine = Line;		
				}	
			}
			else if(bufferChar == '>'){
				if(MatchKey(buffer,PERCENTENDKEY,buffCount) && state == 1){
					// A global.asa may not contain inline `<% %>` blocks.
					if(isGlobalAsa) 
						setException(URL,pressLine,1018,null,-1,137);
					boolean flag = true; //some converted to Response.Write javaScript code,some to Command object
					// The block is a directive when its first non-space character after `<%` is
					// '@'.
					for(int j = tagStart + 2;j < i-1;j++){
						if(fileblock[j] == ' ') continue;
						else if(fileblock[j] == '@') flag = false; 
						else flag = true;
						break;
					}	
					// Text between `<%` and `%>`: the '%' of the end marker sits at i-1.
					String tempString =fileString.substring(tagStart + 2 ,i-1) ;
					if(flag){
						addHtmlBlock(charToAdd,tagStart);
						// Trailing CRLF, LF and spaces are stripped one at a time.
						while(tempString.endsWith("\r\n") 
							|| tempString.endsWith("\n")
							|| tempString.endsWith(" "))
							if(tempString.endsWith("\r\n")) 
								tempString = tempString.substring(0,tempString.length()-2);
							else 
								tempString = tempString.substring(0,tempString.length()-1);
						
						if(tempString.trim().length() != 0){
							// An expression block becomes a write call: "<%= x %>" gives "= x",
							// then "Response.Write( x)"; an empty "<%=%>" writes "\"\"".
							if(tempString.trim().charAt(0) == '='){
								String newScriptString = tempString.substring(tempString.indexOf('=')+1);
								if(newScriptString.trim().length() == 0) newScriptString ="\"\"";
								tempString = "Response.Write("+newScriptString+")";
							}
							// Falls back to mainLanguage, which a directive may have set earlier.
							if(mainEngine == null){
								try{
									mainEngine = scripthost.getConverter(mainLanguage,true);
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							mainEngine.addScriptCommand(new StringBuffer(tempString),
								pressLine, URL);
						}
						scriptSeen = true;
					}
					else{
						// A second directive raises 1000, and a directive after script raises
						// 1001.
						if(directiveSeen)
							setException(URL,pressLine,1000,null,-1,141);
						else if(scriptSeen)
							setException(URL,pressLine,1001,
								null,-1,140);
						else{
							// Keys and values come back lower-cased, so the comparisons below are
							// effectively case-insensitive.
							Hashtable commandParameters = parseCommand(
								tempString.substring(tempString.indexOf("@")+1));
							if(commandParameters == null) return;
							String language = (String)commandParameters.get("language");
							
							if(language != null){
								// "vbs" and "javascript" are aliases for the two supported
								// engines.
								if(language.equals("vbs"))
									language = "vbscript";
								if(language.equals("javascript"))
									language = "jscript";
								
								if(!language.equalsIgnoreCase("vbscript") 
									&& !language.equalsIgnoreCase("jscript"))
									//key is the language
									setException(URL, pressLine,
										1009,
										language,1010,
										129);
								else mainLanguage = language;
							}
							
							String lcid = (String)commandParameters.get("lcid");
							if(lcid != null){
								try{
									// A number outside the parseLcid table is ignored silently; a
									// non-number raises 1031.
									int tempIntLcid = Integer.parseInt(lcid);
									if(parseLcid(tempIntLcid))
										scripthost.setLcid(tempIntLcid);
								}catch(Exception e){
									setException(URL,pressLine,1031,
										null,-1,219);
									e.printStackTrace();
								}
							}
							String codepage = (String)commandParameters.get("codepage");
							if(codepage != null){
								// The value is passed to the host as written; preParse has already
								// used it to pick the decoder.
								scripthost.setCodePageDirective(codepage);
								scripthost.setHasAtCodePage(true);
							}
							String enablesessionstate = 
								(String)commandParameters.get("enablesessionstate");
							if(enablesessionstate != null){
								// Only "true" and "false" are accepted.
								if(enablesessionstate.equals("false"))
									scripthost.setSessionState(false);
								else if(enablesessionstate.equals("true"))
									scripthost.setSessionState(true);
								else
									setException(URL,pressLine,1032,
										null,-1,215);
							}
							String transaction = 
								(String)commandParameters.get("transaction");
							if(transaction != null){
								// The four transaction names map to types 0 to 3 in this order.
								if(transaction.equalsIgnoreCase("Required"))
									scripthost.setTransType(0);
								else if(transaction.equalsIgnoreCase("Requires_New"))
									scripthost.setTransType(1);
								else if(transaction.equalsIgnoreCase("Supported"))
									scripthost.setTransType(2);
								else if(transaction.equalsIgnoreCase("Not_Supported"))
									scripthost.setTransType(3);
								else
									setException(URL,pressLine,1035,null,-1,238);
							}
							// Flushed only after the directive is read, so an engine created
							// lazily for earlier text uses the directive's language.
							addHtmlBlock(charToAdd,tagStart);
							directiveSeen = true;
						}
					}
					// The next HTML block starts after '>', leaving the directive out of the
					// output.
					charToAdd = i+1;
					state = 0;
				}
				else if(MatchKey(buffer,SCRIPTTAGENDKEY,buffCount) && state == 12){
					addHtmlBlock(charToAdd,tagStart);
					//strip trailing line breaks and spaces from the script content
					String tempString =fileString.substring(scriptStart ,i-8) ;
					// The body runs from after the opening tag's '>' to the '<' of `</script>`,
					// which sits at i-8.
					while(tempString.endsWith("\r\n") || tempString.endsWith("\n") || tempString.endsWith(" "))						if(tempString.endsWith("\r\n")) 
							tempString = tempString.substring(0,tempString.length()-2);
						else 
							tempString = tempString.substring(0,tempString.length()-1);
					
					//parsing the script content for html tags within
					//script tags
					if(tempString.length() != 0)
						parseScriptInclude(tempString, partScriptLanguage,
							pressLine,buffCount,tagStart,charToAdd,
							state,i,buffer,fileblock,url);
					
					// Marks script as seen, so a later directive raises 1001.
					scriptSeen = true;
					charToAdd = i+1;
					state = 0;
				}
				else if(MatchKey(buffer,SCRIPTENDKEY,buffCount) && state == 2){//The right tag of <script...>
					// The opening tag's text starts after the seven characters of "<script" and
					// ends before this '>'.
					pressLine = Line;
					partScriptLanguage =
						parseScriptTag(fileString.substring(tagStart + 7 ,i) ,url,
								pressLine,buffCount,tagStart,charToAdd,
								state,i,buffer,fileblock);
					// Server script moves to state 12 and the body starts after '>'.
					if(partScriptLanguage.equals("vbscript") 
						|| partScriptLanguage.equals("jscript")){
						state = 12;
						scriptStart = i+1;
					}
					else if (partScriptLanguage.equals("html")){
						// Client script returns to plain text without moving charToAdd, so the tag
						// stays inside the HTML block.
						state = 0;
					}
					else 	return;
				}			
				else if(MatchKey(buffer,OBJECTTAGENDKEY,buffCount) && state == 13){
					// Flushes the HTML before the object tag, then skips the whole element, since
					// parseObjectTag has already declared it.
					addHtmlBlock(charToAdd,tagStart);
					charToAdd = i+1;
					state = 0;
				}
				else if(MatchKey(buffer,SCRIPTENDKEY,buffCount) && state == 3){//The right tag of <object...>
					// A server object waits for `</object>`; any other tag returns to plain text
					// and stays in the HTML.
					state = 13;
					pressLine = Line;
					String objectTagflag = 
						parseObjectTag(fileString.substring(tagStart + 7 ,i) ,pressLine);
					if(objectTagflag.equals("html")) state = 0;
					else if(!objectTagflag.equals("object")) return;
				}	
				else if(MatchKey(buffer,HTMLCOMMENTENDKEY,buffCount) && state == 4){ // '#-->'
					// The comment text runs from after "<!--" to before the "--" of "-->".
					String tagflag =
						parseHtmlComment(fileString.substring(tagStart + 4 ,i-2) ,url,pressLine);
					if(tagflag.equals("include") || tagflag.equals("metadata")){
						// HTML before the comment is flushed first, so an included file's output
						// follows it in order.
						addHtmlBlock(charToAdd,tagStart);
						includeOrMetadata(tagflag,buffCount,tagStart,charToAdd,state,i,buffer,fileblock,url,pressLine);
						charToAdd = i+1;	
					}
					else if(tagflag.equals("html")){
						// A plain comment is rescanned from its first inner character (i++ below
						// makes it tagStart+4), so `<%` blocks inside HTML comments still run, and
						// Line is rewound to count those lines again.
						i = tagStart + 3;
						Line = pressLine;
					} 
					else return;
					state =0;
				}																
			}
			buffCount++;
			i++;
		}
		// An unclosed `<%`, script body, object body or comment raises an error; an unclosed
		// opening script or object tag (states 2 and 3) does not.
		if(state == 1){
			setException(URL,pressLine,1002,null,-1,116);
			return;
		}
		else if(state == 12){
			setException(URL,pressLine,1003,null,-1,117);
			return;
		}
		else if(state == 13){
			setException(URL,pressLine,1019,null,-1,118);
			return;
		}
		else if(state == 4){
			setException(URL,pressLine,1004,null,-1,127);
			return;
		}
		// The rest of the file after the last construct becomes the final HTML block.
		addHtmlBlock(charToAdd,fileblock.length);
		buffer = null;
		fileblock = null;
		realPath = null;
	}
	
	/**
	 * Handles a server script body. It removes each `<!-- -->` comment inside it, processing
	 * includes at once and turning plain comments into HTML blocks. It then adds the remaining
	 * script as one block. The remaining arguments are passed on to includeOrMetadata.
	 */
	private void parseScriptInclude(String tempScriptString, 
						String partScriptLanguage,int pressLine, int buffCount, 
						int tagStart, int charToAdd, int state, int position,
						char[] buffer, char[] fileBuf, String url) throws LoadScriptExcep{
		int indexLeft = 0;
		int indexRight = 0;
		String strippedScriptContent = "";
		
		String modifiedScriptstring = tempScriptString;
		while(true){	
			// Each pass removes the first comment left in modifiedScriptstring, and the text
			// before it accumulates in strippedScriptContent.
			indexLeft = modifiedScriptstring.indexOf("<!--");
			// script does not contain any more html tags so script
			// can now be added to engine
			if(indexLeft == -1){
				modifiedScriptstring = strippedScriptContent + modifiedScriptstring;
				
				try{
					// Script in the page's main language goes to mainEngine; the other language
					// goes to secondEngine, created on first use.
					if (!mainLanguage.equals(partScriptLanguage)){
						if(secondEngine == null){
							secondEngine = scripthost.getConverter(partScriptLanguage,false);
						}
						// second engine added script
						secondEngine.addScriptBlock(
							new StringBuffer(modifiedScriptstring),
						pressLine,URL);
					}else{
						if(mainEngine == null){
							mainEngine = scripthost.getConverter(partScriptLanguage,true);
						}
						// mainEngine added script
						mainEngine.addScriptBlock(
							new StringBuffer(modifiedScriptstring),
						pressLine,URL);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				break;
			}else{
				// The search starts after "<!--" so its own dashes are not taken for the end.
				indexRight = modifiedScriptstring.indexOf("-->", indexLeft+4);
				if(indexRight == -1){
					// has a comment but no ending tag for it
					setException(URL,pressLine,
						1004,null,-1,
							127);
					break;
				}else{	
					// Script text before the comment is kept; the comment itself is left out of
					// the script.
					strippedScriptContent = strippedScriptContent +
						modifiedScriptstring.substring(0, indexLeft);
					
					String tagString = modifiedScriptstring.substring(indexLeft+4,
						indexRight);
					String tagflag = parseHtmlComment(tagString,
						url, pressLine);

					// Included files are parsed immediately, so their output reaches the engines
					// before this script block, which is added only after the loop.
					if(tagflag.equalsIgnoreCase("include") 
						|| tagflag.equalsIgnoreCase("metadata")){
						includeOrMetadata(tagflag,buffCount,tagStart,charToAdd,
							state,position,buffer,fileBuf,url,pressLine);
					}else if(tagflag.equals("html")){
						String htmlBlock = modifiedScriptstring.substring(indexLeft,
							indexRight + 3);
						
						// A plain comment inside server script becomes an HTML block written from
						// that script's engine; in global.asa it is dropped.
						if (!isGlobalAsa){
							//add html block to host
							scripthost.addHtmlBlock(new StringBuffer(htmlBlock));

							//add html processing command to the specified engine
							//depending on what language it is in
							try{
								if (!mainLanguage.equals(partScriptLanguage)){
									if(secondEngine == null){
										secondEngine = scripthost.getConverter(partScriptLanguage,false);
									}
									// second engine added html block command
									secondEngine.addScriptCommand(getHtmlBlock(block++),
										-1,URL);
							
								}else{
									if(mainEngine == null){
										mainEngine = scripthost.getConverter(partScriptLanguage,true);
									}
									// main engine added html block command
									mainEngine.addScriptCommand(getHtmlBlock(block++),
										-1,URL);
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}else
					// constructed script is left as it is
						break;
					
					// Continues after "-->"; a comment at the very end leaves an empty remainder.
					if(modifiedScriptstring.length() == indexRight+3){
						modifiedScriptstring="";
					}else{
						modifiedScriptstring = modifiedScriptstring.substring(
							indexRight+3,modifiedScriptstring.length());
					}
				}
				
			}
		}
	}
	
	/**
	 * Binary search in an ascending table of 73 accepted values, so the table must stay sorted.
	 * The first probe is index 36, 2055; 1033 then narrows through 1043, 1034, 1029, 1031 and 1032
	 * before matching at index 7.
	 */
	private boolean parseLcid(int tempLcid){
				int[] lcidArray = {1026, 1027, 1028, 1029, 1030, 1031, 1032, 
					1033, 1034, 1035, 1036, 1037, 1038, 1039, 1040, 1041, 
					1042, 1043, 1044, 1045, 1046, 1048, 1049, 1050, 1051, 
					1052, 1053, 1054, 1055, 1058, 1060, 1061, 1062, 1063, 
					1071, 2052, 2055, 2057, 2058, 2060, 2064, 2066, 2067, 
					2068, 2070, 3073, 3079, 3081, 3082, 3084, 3098, 4105, 
					4106, 4108, 5129, 5130, 6153, 6154, 7177, 7178, 8202, 
					9226, 10250, 11274, 12298, 13322, 14346, 15370, 16394, 
					17418, 18442, 19466, 20490};
				int low, high, mid;
				low = 0;
				high = lcidArray.length - 1;
				while (high >= low) {
					mid = (low + high) / 2;
					if (tempLcid == lcidArray[mid]) return true;
					else if (tempLcid < lcidArray[mid]) high = mid - 1;
					else low = mid + 1;
				}
				return false;
	}
	
	/**
	 * Replaces each "%20" with a space: "a%20b%20c" goes to "a " with "b%20c" left, then to "a b "
	 * with "c" left, and finally returns "a b c".
	 */
	private String decodeSpaces(String path){
		 int index = 0;
		 String result = ""; //=null will be the error
		 String temp = "";//the part of String before the index of String "%20"

		 index=path.indexOf("%20",index);
		 while(true){
			  if(index == -1) return result+=path;
			  temp = path.substring(0,index);
			  result+=temp;
			  result+=" ";
			  path = path.substring(index+3); //To get the String behind "%20"
			  index=path.indexOf("%20",0);
		 }	 
	}
	
	/**
	 * Compares key with the characters ending at index last of the buffer, and returns false when
	 * fewer characters than the key's length have been read.
	 */
	private boolean MatchKey(char[] buffer,char[] key,int last){	
		int localCount = 0;
		int lengthOfKey= key.length;
		int realindex = last-lengthOfKey+1;
		if(realindex < 0) return false;
		while(localCount < lengthOfKey){
			// The second test lets an upper-case letter in the text match the key's lower-case
			// letter, e.g. "<SCRIPT".
			if((buffer[realindex] == key[localCount]) 
				|| (char)(buffer[realindex]+CASECONST) == key[localCount]){
				realindex++;
				localCount++;
			}
			else return false;
		}
		return true;
	}
	
	/**
	 * Shifts left by one; the last slot keeps a stale copy until the caller overwrites it.
	 */
	private void remove_firstkey(char[] buffer){
		for(int i=1;i<buffer.length;i++){
			buffer[i-1] = buffer[i];
		}
	}
	
	/**
	 * Reads the shared cursor and returns '\0' at the end of fileblock, which the attribute
	 * readers treat as end of text.
	 */
	private char getc(){
		if(order == fileblock.length()) return '\0';
		return fileblock.charAt(order++);
	}
	
	/**
	 * Leaves the first non-whitespace character in c, or '\0' at the end.
	 */
	private void skip_whitespace(){
		while(Character.isWhitespace(c)){
			if(order == fileblock.length()) c = '\0';
			else 		
			c = getc();
		}
	}
	
	private String parsePercent(String percentString,int pressLine)
	throws LoadScriptExcep{
		String result= null;
		fileblock = percentString;
		String lowerString = fileblock.toLowerCase();
		
		int index = lowerString.indexOf("language");
		if(index != -1){
			order = index + 8;
			String key = fileblock.substring(index,order);									
			c = getc();
			skip_whitespace();
			if(c != '=') {			
				setException(URL,pressLine,1011,
				null,-1,124);
				setErrMessage("errMessage");
				return errMessage;	
			}			
			String temp = getAttribValue(pressLine,key);
			if(temp.equalsIgnoreCase("vbscript") || temp.equalsIgnoreCase("vbs")){
				result = fileblock.substring(order,fileblock.length());
				if(result.trim().length() == 0) return "vbscript";
				else{
					int index0 = 0;
					int start_index0 = 0;
					while(index0 != -1){
						 index0 = result.indexOf(' ', start_index0);
						 if(index0 != -1 ){
							start_index0 = index0 + 1;
							if(start_index0 == result.length()) return "vbscript";
							char testc = result.charAt(start_index0);
							if(testc != '<' && testc != '%' && testc != ' '){
								String message = result.substring(start_index0,result.length());
								setException(URL, pressLine,
									1007,message,
									1008,
									221);
								setErrMessage("errMessage");
							 	return errMessage;
							}
						 }
					}
					return "vbscript";
				}
			}
			else if(temp.equalsIgnoreCase("jscript") || temp.equalsIgnoreCase("javascript")){
				result = fileblock.substring(order,fileblock.length());
				if(result.trim().length() == 0) return "jscript";
				else{					
					int index0 = 0;
					int start_index0 = 0;
					while(index0 != -1){
						 index0 = result.indexOf(' ', start_index0);
						 if(index0 != -1 ){
							start_index0 = index0 + 1;
							if(start_index0 == result.length()) return "jscript";
							char testc = result.charAt(start_index0);
							if(testc != '<' && testc != '%' && testc != ' '){								
								String message = result.substring(start_index0,result.length());
								setException(URL, pressLine,
									1007,message,
									1008,
									221);
								setErrMessage("errMessage");
								return errMessage;
							}
						 }
					}
				}
				return "jscript";
			}

			if(temp.length() == 0){
				setException(URL,pressLine,
					1011,null,-1,
					124);
				setErrMessage("errMessage");
				return errMessage;
			}
			setException(URL,pressLine,1009,temp,
				1010,129);
			setErrMessage("errMessage");
			return errMessage;
		}

		index = lowerString.indexOf("lcid ");
		if(index == -1) index = lowerString.indexOf("lcid=");
		if(index != -1){
			order = index + 4;
			String key = fileblock.substring(index,order);									
			c = getc();
			skip_whitespace();
			if(c != '=') {	
				setException(URL,pressLine,1030,
				null,-1,218);
				setErrMessage("errMessage");
				return errMessage;
			}
			String temp = getAttribValue(pressLine,key);
			
			if(temp.length() != 0){
				try{
					int lcid = Integer.parseInt(temp);
					if(parseLcid(lcid)){
						scripthost.setLcid(lcid);
						return"lcid";
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				setException(URL,pressLine,1031,null,-1,
					219);
				setErrMessage("errMessage");
				return errMessage;
			}
			setException(URL,pressLine,1030,
				null,-1,218);
			setErrMessage("errMessage");
			return errMessage;
		}
		
		index = lowerString.indexOf("enablesessionsstate ");
		if(index == -1) index = lowerString.indexOf("enablesessionsstate=");
		if(index != -1){
			order = index + 19;
			String key = fileblock.substring(index,order);									
			c = getc();
			skip_whitespace();
			if(c != '=') {		
				setException(URL,pressLine,1032,
				null,-1,215);
				setErrMessage("errMessage");
				return errMessage;
			}			
			String temp = getAttribValue(pressLine,key);
			
			if(temp.length() != 0){
				if(temp.equals("false"))
					scripthost.setSessionState(false);
				else if(temp.equals("true"))
					scripthost.setSessionState(true);
				else{
					setException(URL,pressLine,
						1032,null,-1,
						215);
					setErrMessage("errMessage");
					return errMessage;
				}
				return"enablesessionsstate";
			}
			setException(URL,pressLine,
				1032,null,-1,
				215);
			setErrMessage("errMessage");
			return errMessage;
		}
		
		index = lowerString.indexOf("transaction ");
		if(index == -1) index = lowerString.indexOf("transaction=");
		if(index != -1){
			order = index + 11;
			String key = fileblock.substring(index,order);									
			c = getc();
			skip_whitespace();
			if(c != '=') {
				setException(URL,pressLine,1033,
				key,1034,
					238);
				setErrMessage("errMessage");
				return errMessage;
			}
			String temp = getAttribValue(pressLine,key);
			if(temp.length() != 0){
				if(temp.equalsIgnoreCase("Required"))
					scripthost.setTransType(0);
				else if(temp.equalsIgnoreCase("Requires_New"))
					scripthost.setTransType(1);
				else if(temp.equalsIgnoreCase("Supported"))
					scripthost.setTransType(2);
				else if(temp.equalsIgnoreCase("Not_Supported"))
					scripthost.setTransType(3);
				else{
					setException(URL,pressLine,
						1035,null,-1,
						238);
					setErrMessage("errMessage");
					return errMessage;
				}
				return"transaction";
			}
			setException(URL,pressLine,1033,
				key,1034,238);
			setErrMessage("errMessage");
			return errMessage;
	   }
	   else{
	   	index = percentString.indexOf('@');
		result = percentString.substring(index+1,percentString.length());
		setException(URL,pressLine,1007,result,
			1008,221);
		setErrMessage("errMessage");
		return errMessage;
	   }
	}
		
	/**
	 * Reads the text after "<script" up to '>' and returns "html" for client script, "vbscript" or
	 * "jscript" for server script, or an error marker. A src attribute is included at once through
	 * parseInclude and includeOrMetadata.
	 */
	private String parseScriptTag(String tempString,String url,int pressLine,
	int buffCount,int tagStart,int charToAdd,int state,int position,char[] buffer,
	char[] fileBuf) throws LoadScriptExcep{
		String returnTag = "html";
		
		if(tempString.length() == 0) return returnTag;
		// "<script>" or text such as "<scripts" does not start with a space and is treated as
		// plain HTML.
		if(tempString.charAt(0) != ' ') return returnTag;
		fileblock = tempString;
		String lowerString = fileblock.toLowerCase();

		String tagType = null;
		// No runat attribute means the tag is client script and is left in the HTML.
		int index = getIndex(lowerString,"runat");
		if(index != -1){
			// order lands just past "runat" (whitespace index + 6), so the next char read should
			// start the '=' test.
			order = index + 6;
			String key = fileblock.substring(index + 1, order);
			c = getc();
			skip_whitespace();
			if(c != '=' ){
				setException(URL,pressLine,
					1012,null,-1,
					120);
				setErrMessage("errMessage");
				return errMessage;
			}
			// runat must be "server" in any case, otherwise error 1012.
			String temp = getAttribValue(pressLine,key);
			if(temp.equalsIgnoreCase("server")){
				index = getIndex(lowerString,"language");
				if(index != -1){
					order = index + 9;
					key = fileblock.substring(index + 1, order);
					c = getc();
					skip_whitespace();
	
					if(c != '=' ){
						setException(URL,pressLine,
							1011,null,-1,
							124);
						setErrMessage("errMessage");
						return errMessage;
					}
					temp = getAttribValue(pressLine,key);
					if(temp.equalsIgnoreCase("vbscript") || temp.equalsIgnoreCase("vbs")){
						tagType = "vbscript";
					}
					else if(temp.equalsIgnoreCase("jscript") || temp.equalsIgnoreCase("javascript")){
						tagType = "jscript";
					}
					else{
						setException(URL,pressLine,1009,
							temp,1010,
							129);
						setErrMessage("errMessage");
						return errMessage;
					}	
					// src is optional; without '=' after it the tag is taken as a plain server
					// script.
					index = getIndex(lowerString,"src");
					if(index != -1){
						order = index + 4;
						key = fileblock.substring(index + 1, order);
						c = getc();
						skip_whitespace();
						if(c != '=' ){
							return tagType;
						}
						temp = getAttribValue(pressLine,key);
						// A rooted path is turned into a virtual include and any other path into a
						// file include, so parseInclude resolves it like a comment include.
						if(temp.startsWith("\\") || temp.startsWith("/"))
							temp = " virtual=" + temp;
						else temp = " file=" + temp;
						// The included file is parsed before the tag's own body, which is added
						// when `</script>` is reached.
						String tempString0=parseInclude(temp,url,pressLine);
						if(tempString0.equals("include")) {
							includeOrMetadata(tempString0,buffCount,tagStart,charToAdd,state,position,buffer,fileBuf,url,pressLine);
						}
						else return "errMessage";
					}
				}
				else{
					setException(URL,pressLine,1011,
						null,-1,124);
					setErrMessage("errMessage");
					return errMessage;
				}
			}
			else{
				setException(URL,pressLine,1012,
					null,-1,120);
				setErrMessage("errMessage");
				return errMessage;
			}
		}
		else return returnTag;
		// Reached only for runat=server with a valid language.
		return tagType;
	}
	
	/**
	 * "#include" is checked before "metadata"; both are found anywhere in the comment, ignoring
	 * case.
	 */
	private String parseHtmlComment(String tempString,String url,int pressLine)throws LoadScriptExcep{
		String returnTag = "html";
		String lowerString = tempString.toLowerCase();
		int index;
		
		index = lowerString.indexOf("#include");
		
		// The text after "#include" is read for file= or virtual= attributes.
		if(index != -1) return parseInclude(tempString.substring(index+8),url,pressLine);
		
		index = lowerString.indexOf("metadata");
		if(index != -1) return parseMetaData(tempString.substring(index+8),url,pressLine);
		
		return returnTag;
	}
	
	/**
	 * Resolves an include target to an existing path and returns "include", after setting
	 * loadFileName to the path to parse, loadURL to the current URL and URL to the target's name.
	 * file= is tried before virtual=.
	 */
	private String parseInclude(String tempString,String url,int pressLine)throws LoadScriptExcep{
		String fileOrVirtual; 
			fileblock = tempString;
			String lowerString = fileblock.toLowerCase();
						
			int indexOfFile = getIndex(lowerString,"file");
			int indexOfVirtual = getIndex(lowerString,"virtual");
			
			// An include with no text at all returns "include" without choosing a new target.
			if(indexOfFile == -1 && indexOfVirtual == -1){
				if(tempString.trim().length() == 0) return "include";
				setException(URL,pressLine,1013,null,-1,
					128);
				setErrMessage("errMessage");
				return errMessage;
			}
			// When file is present but not followed by '=', the code falls through to the virtual
			// attribute.
			if(indexOfFile!= -1){
				order = indexOfFile + 5;
				String key = fileblock.substring(indexOfFile + 1, order);
				c = getc();
				skip_whitespace();
				if(c == '=' ){
					fileOrVirtual = getAttribValue(pressLine,key);
					if(fileOrVirtual.trim().length() == 0){
						setException(URL,pressLine,1013,null,-1,
							128);
						setErrMessage("errMessage");
						return errMessage;
					}
					fileOrVirtual = fileOrVirtual.replace('\\','/');
					String tempFileOrVirtual = fileOrVirtual;

					// file= paths must be relative; a rooted one raises 1028.
					if(tempFileOrVirtual.startsWith("/")){
						setException(URL,pressLine,
								1028,
								tempFileOrVirtual,1029,
								130);
						setErrMessage("errMessage");
						return errMessage;
					}
					
					// A relative include resolves against the including file's directory, e.g.
					// "inc/a.inc" in "dir/page.asp" gives "dir/inc/a.inc", before
					// canonicalisation.
					tempFileOrVirtual = getCurrentPath(url)+ tempFileOrVirtual;

					File file = new File(tempFileOrVirtual);

					try{
						tempFileOrVirtual = file.getCanonicalPath();
					}catch(IOException e){
						e.printStackTrace();
					}

					tempFileOrVirtual = tempFileOrVirtual.replace('\\','/');

					// The target is compared with every file still open in the chain, ignoring
					// case, so a file that includes itself directly or indirectly raises 1014.
					for(int i=0;i < includeVec.size();i++){
						String tempString0=(String)includeVec.elementAt(i);
						if(tempString0.equalsIgnoreCase(tempFileOrVirtual)){
							setException(URL,pressLine,1014,
								fileOrVirtual,1015,
								135);
							setErrMessage("errMessage");
							return errMessage;
						}
					}
					
					// Only an existing file is accepted; otherwise error 1016.
					if(file.exists()){
						if(!includeFileVec.contains(file))
							includeFileVec.addElement(file);
						// URL now names the included file so its errors report that file;
						// includeOrMetadata restores it afterwards.
						loadFileName = tempFileOrVirtual;
						loadURL = URL;
						
						URL = tempFileOrVirtual;
						return "include";
					}
					else{
						setException(URL,pressLine,1016,
							fileOrVirtual,1017,
							126);
						setErrMessage("errMessage");
						return errMessage;
					}
				}
			}
			// virtual= paths are rooted at the site root and get a leading '/' when missing.
			if(indexOfVirtual != -1){
				order = indexOfVirtual + 8;
				String key = fileblock.substring(indexOfVirtual + 1, order);
				c = getc();
				skip_whitespace();

				if(c != '=' ){
					setException(URL,pressLine,
						1013,null,-1,
						128);
					setErrMessage("errMessage");
					return errMessage;
				}
				fileOrVirtual = getAttribValue(pressLine,key);	
				if(fileOrVirtual.trim().length() == 0){
					setException(URL,pressLine,
						1013,null,-1,
							128);
					setErrMessage("errMessage");
					return errMessage;
				}
				fileOrVirtual = fileOrVirtual.replace('\\','/');
				String tempFileOrVirtual = fileOrVirtual;

				if(!tempFileOrVirtual.startsWith("/")){
					tempFileOrVirtual = "/"+tempFileOrVirtual;
				}
				
				// With a servlet request, Misc.getRealPath resolves the path; otherwise the srcDir
				// and virtual-directory table of ParseVirtual are used.
				if(request != null) 
					tempFileOrVirtual = 
						Misc.getRealPath(request,tempFileOrVirtual);
				else tempFileOrVirtual = getRealPath(tempFileOrVirtual);
				
				if(tempFileOrVirtual == null){
					setException(URL,pressLine,1016,
						fileOrVirtual,1017,
						126);
						setErrMessage("errMessage");
					return errMessage;
				}
				tempFileOrVirtual = tempFileOrVirtual.replace('\\', '/');
				for(int i=0;i < includeVec.size();i++){
					String tempString0=(String)includeVec.elementAt(i);
					if(tempString0.equalsIgnoreCase(tempFileOrVirtual)){
						setException(URL,pressLine,1014,
							fileOrVirtual,1015,135);
							setErrMessage("errMessage");
						return errMessage;
					}
				}

				File file = new File(tempFileOrVirtual);

				if(file.exists()){
					if(!includeFileVec.contains(file))
						includeFileVec.addElement(file);
					loadFileName = tempFileOrVirtual;
					loadURL = URL;
					
					// Here URL takes the virtual path as written, not the resolved file path.
					URL = fileOrVirtual;
					return "include";
				}
				else{
					setException(URL,pressLine,1016,
						fileOrVirtual,1017,
						126);
					setErrMessage("errMessage");
					return errMessage;
				}
			}
			setException(URL,pressLine,1013,null,-1,
				128);
			setErrMessage("errMessage");
			return errMessage;
	}
	
	/**
	 * Reads the type, file, uuid, version and lcid attributes of a metadata comment and, for a
	 * typelib, loads its constants into the asa or asp type table. It returns "metadata" whether
	 * or not loading succeeded.
	 */
	private String parseMetaData(String tempString,String url,int pressLine) 
		throws LoadScriptExcep{
		String type = null;
		String file = null, uuid = null;
		short majorVersion = 0, minorVersion = 0, lcid = 0;
		int index,typelib;

		fileblock = tempString;
		String lowerString = fileblock.toLowerCase();

		index = getIndex(lowerString,"type");
		if(index != -1){
			order = index + 5;
			c = getc();
			skip_whitespace();
			if(c == '=' ){
				String tempString0=fileblock.substring(index,index+4);
				type = getAttribValue(pressLine,tempString0);
			}
		}

		// The file attribute is located without requiring a following '=', and the '=' is checked
		// afterwards.
		typelib = getTypeLibIndex(lowerString,"file");
		if(typelib != -1){
			order = typelib + 5;
			c = getc();
			skip_whitespace();
			if(c == '=' ){
				String tempString0=fileblock.substring(typelib,typelib+4);
				file = getAttribValue(pressLine,tempString0);
			}
		}
		index = getIndex(lowerString,"uuid");
		if(index != -1){
			order = index + 5;
			c = getc();
			skip_whitespace();
			if(c == '=' ){
				String tempString0=fileblock.substring(index,index+4);
				uuid = getAttribValue(pressLine,tempString0);
			}
		}
		// "2.5" gives major 2 and minor 5; "3" gives major 3 and leaves minor at 0.
		index = getIndex(lowerString,"version");
		if(index != -1){
			order = index + 8;
			c = getc();
			skip_whitespace();
			if(c == '=' ){
				String tempString0=fileblock.substring(index,index+7);
				String temp=getAttribValue(pressLine,tempString0);
				index = temp.indexOf('.');
				if(index != -1){
					majorVersion= Short.valueOf(temp.substring(0,index)).shortValue();
					minorVersion= Short.valueOf(temp.substring(index+1)).shortValue();
				}
				else majorVersion= Short.valueOf(temp).shortValue();				
			}
		}
		index = getIndex(lowerString,"lcid");
		if(index != -1){
			order = index + 5;
			c = getc();
			skip_whitespace();
			if(c == '=' ){
				String tempString0=fileblock.substring(index,index+4);
				lcid = Short.valueOf(getAttribValue(pressLine,tempString0)).shortValue();
			}
		}
		// load the type library constants into the asa or asp type table
		try{			
			// Any exception in this lookup, including one from a missing type attribute, is
			// printed and parsing goes on.
			if (type.equalsIgnoreCase("typelib")){		
				Hashtable hashTable = TypeLib.getConsts(file,uuid,majorVersion,minorVersion,lcid);
				
				if(isGlobalAsa)
					scripthost.setasaTypeLib(hashTable);
				
				else scripthost.setaspTypeLib(hashTable);
			}
		}catch(Exception e){	
			e.printStackTrace();
		}
		
		return "metadata";
	}
	
	/**
	 * Reads the text after "<object" up to '>' and returns "html" when runat is absent. Otherwise
	 * it validates runat, id, progid or classid, and scope, declares the object on the host and
	 * returns "object".
	 */
	private String parseObjectTag(String tempString,int pressLine)throws LoadScriptExcep{
		String id = null,key;
		int index0 = 0;
		fileblock = tempString;
		String lowerString = fileblock.toLowerCase();

		index0 = getIndex(lowerString,"runat");
		// Leading whitespace in getIndex keeps "id" below from matching inside "progid" or
		// "classid".
		if(index0 == -1) return "html";
		order = index0 + 6;
		key = fileblock.substring(index0 + 1, order);
		c = getc();
		skip_whitespace();
		if(c != '=' ){
			setException(URL,pressLine,1012,
				null,-1,120);
			setErrMessage("errMessage");
			return errMessage;
		}
		String temp = getAttribValue(pressLine,key);
		if(temp.equalsIgnoreCase("server")){
			//go on
		}
		else{
			setException(URL,pressLine,1012,
				null,-1,120);
			setErrMessage("errMessage");
			return errMessage;
		}
		// A server object needs a non-empty id, otherwise error 1020.
		index0 = getIndex(lowerString,"id");
		if(index0 == -1){
			setException(URL,pressLine,1020,
				null,-1,123);
			setErrMessage("errMessage");
			return errMessage;
		}
		else{
			order = index0 + 3;
			key = fileblock.substring(index0 + 1, order);
			c = getc();
			skip_whitespace();
			String tempString0 = null;
			if(c != '=' ){
				setException(URL,pressLine,1020,
					null,-1,123);
				setErrMessage("errMessage");
				return errMessage;
			}
			else{
				tempString0= getAttribValue(pressLine,key);
				if(tempString0.trim().length() == 0){
					setException(URL,pressLine,1020,
						null,-1,123);
					setErrMessage("errMessage");
					return errMessage;
				}
			}
			id = tempString0;
		}
		// progid is preferred; classid is read only when no progid value was obtained.
		int temp1 = getIndex(lowerString,"progid");
		int temp2 = getIndex(lowerString,"classid");
		String tempString1 = null;
		
		if((temp1== -1) && (temp2== -1)){
			setException(URL,pressLine,1021,
				id,1022,
				119);
			setErrMessage("errMessage");
			return errMessage;
		}

		// A progid without '=' is skipped quietly, leaving classid to supply the value.
		if(temp1 != -1){
			if(tempString1 == null){
				order = temp1 + 7;
				key = fileblock.substring(temp1 + 1, order);
				c = getc();
				skip_whitespace();
				if(c == '=') tempString1 = getAttribValue(pressLine,key);
			}
		}
		// With no classid and no progid value, error 1021 is raised.
		if(temp2 != -1){
			if(tempString1 == null){
				order = temp2 + 8;
				key = fileblock.substring(temp2 + 1, order);
				c = getc();
				skip_whitespace();
				if(c != '=' ){
					setException(URL,pressLine,1021,
						id,1022,
						119);
					setErrMessage("errMessage");
					return errMessage;
				}
				tempString1= getAttribValue(pressLine,key);
			}
		}
		else if(tempString1 == null){
				setException(URL,pressLine,1021,
					id,1022,119);
				setErrMessage("errMessage");
				return errMessage;
		}

		String tempString2 = null;
		// scope may be only "session" or "application", and only in global.asa; a missing scope is
		// passed to the host as null.
		index0 = getIndex(lowerString,"scope");
		if(index0 != -1){
			order = index0 + 6;
			key = fileblock.substring(index0 + 1, order);
			c = getc();
			skip_whitespace();
			tempString2 = getAttribValue(pressLine,key);
			String tempString3 = tempString2;	
			if(tempString3.equalsIgnoreCase("session") || tempString3.equalsIgnoreCase("application")){
				if(!isGlobalAsa){
					setException(URL,pressLine,1024,
						id,1025,
						121);
					setErrMessage("errMessage");
					return errMessage;
				}
			}
			else{
				setException(URL,pressLine,1023,null,-1,
					217);
				setErrMessage("errMessage");
				return errMessage;
			}
		}	

		// tempString1 holds the progid or classid value, whichever was read.
		scripthost.declareStaticObjects(id, tempString1, tempString2);

		return "object";
	}
	
	/**
	 * For "include" it parses loadFileName recursively and restores the outer file's state
	 * afterwards; "metadata" needs nothing more, because parseMetaData already did the work.
	 */
	private void includeOrMetadata(String tempString,int virpc,int virstartindex,int virendindex,int virpress,int vircount,char[] source,char[] buff,String virfileName,int pressLine) throws LoadScriptExcep{
		if(tempString.equalsIgnoreCase("include") && loadFileName != null){
			  // Line, fileString, isGlobalAsa and URL are shared fields that the nested parse
			  // overwrites, so they must be saved; the outer parse's scan position lives in its
			  // own locals.
			  SaveElements saveElements = new SaveElements();
			  saveElements.virpc=virpc;
			  saveElements.virstartindex=virstartindex;
			  saveElements.virendindex=virendindex;
			  saveElements.virpress=virpress;
			  saveElements.vircount=vircount;
			  saveElements.virLine=Line;
			  saveElements.source=source;
			  saveElements.buff=buff;
			  saveElements.virString=fileString;
			  saveElements.isAsa=isGlobalAsa;
			  saveElements.virfileName=virfileName;
			  saveElements.virURL = loadURL;
			// If the nested parse throws, the restore and the pop below do not run.
			parse(loadFileName);	

			  // Restores fileString so the outer parse's substring indices refer to its own text
			  // again; the parameter assignments only change local copies.
			  virpc = saveElements.virpc;
			  virstartindex = saveElements.virstartindex;
			  virendindex = saveElements.virendindex;
			  virpress = saveElements.virpress;
			  vircount = saveElements.vircount;
			  Line = saveElements.virLine;
			  source = saveElements.source;
			  buff = saveElements.buff;
			  fileString = saveElements.virString;
			  isGlobalAsa = saveElements.isAsa;
			  virfileName = saveElements.virfileName;
			  URL = saveElements.virURL;
			
			// Pops the path that the nested parse pushed.
			if(!includeVec.isEmpty()) includeVec.removeElementAt(includeVec.size()-1);
		}
		else if(tempString.equalsIgnoreCase("metadata")){
		}
	}

	// Add any html blocks to the host
	private void addHtmlBlock(int startBlock, int endBlock){
		// global.asa produces no page output, so its HTML is dropped.
		if (isGlobalAsa) return;
		
		String trimmedBlock = fileString.substring(startBlock,endBlock);
		
		// Skip blocks that are only whitespace
		if(trimmedBlock.trim().length() != 0){
			// Whitespace-only text is skipped, so block numbers count only stored blocks.
			if(mainEngine == null){
				try{
					mainEngine = scripthost.getConverter(mainLanguage,true);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			StringBuffer temp = new StringBuffer(fileString.substring(startBlock,endBlock));
			// Pass html block to be stored by host
			scripthost.addHtmlBlock(temp);
			// The engine gets a reference to the block, not its text; the host keeps the text.
			mainEngine.addScriptCommand(
				getHtmlBlock(block++),-1,URL);
		}
		
	}
	
	/**
	 * Reads the value after '=' at the shared cursor: a double- or single-quoted string up to its
	 * closing quote, or an unquoted run up to whitespace or end. temp is used only to name the
	 * attribute in error 1005.
	 */
	private String getAttribValue(int pressLine,String temp)throws LoadScriptExcep{
		String tempString = "";
		c = getc();
		skip_whitespace();
		StringBuffer attribname = new StringBuffer("");
		// An opening quote with no closing one raises 1005 once the text runs out.
		if(c == '\"'){
			c = getc();
			while(c != '\"' && c != '\0'){
					attribname.append(c);
					c = getc();
					if(c == '\0'){
						setException(URL,pressLine,1005,
									temp,1006,125);
							setErrMessage("errMessage");
						return errMessage;
					}
			}
			tempString = attribname.toString();
		}
		else if(c == '\''){
			c = getc();
			while(c != '\'' && c != '\0'){
					attribname.append(c);			
					c = getc();
					if(c == '\0'){
						setException(URL,pressLine,1005,
									temp,1006,125);
							setErrMessage("errMessage");
						return errMessage;
					}	
			}
			tempString = attribname.toString();
		}
		else{
			// An unquoted value such as "server" in "runat=server language" stops at the following
			// space.
			while(true){
				if(Character.isWhitespace(c)) break;
				else if(c == '\0') break;
				else {
					attribname.append(c);
					c = getc();
				}
			}
			tempString = attribname.toString();
		}
		// Steps the cursor back one, so the character that ended the value is read again by the
		// next getc.
		order--;
		return tempString;
	}

	/**
	 * Returns the directory part with its trailing '/', e.g. "dir/sub/page.asp" gives "dir/sub/";
	 * a name with no '/' is returned whole.
	 */
	private String getCurrentPath(String fileName){
		fileName = fileName.replace('\\','/');
		int index = fileName.lastIndexOf('/');
		if(index != -1) return fileName.substring(0,index+1);
		return fileName;
	}

	/**
	 * Tries srcDir + path first, then maps the first path segment through the virtual table and
	 * returns null when neither applies.
	 */
	private String getRealPath(String path){
		String srcDir = ParseVirtual.srcDir;
		String temp = srcDir+path;
		File file = new File(temp);
		if(file.exists() == true) return temp;
		Hashtable virtual = ParseVirtual.virtual;
		if(virtual.isEmpty()) return null;
		path = path.substring(1);
		int index0 = path.indexOf('/');
		if(index0 != -1){
			String firstPart = path.substring(0,index0);
			String returnString = (String)virtual.get(firstPart);

			if(returnString != null){
				String back = returnString;
				returnString = returnString.replace('\\','/');
				// With "app" mapped to "/srv/app/", "/app/x/y.inc" gives "/srv/app/x/y.inc";
				// without the trailing slash the remainder keeps its leading '/', giving the same
				// result. A path with one segment returns null.
				if(returnString.endsWith("/"))
					returnString = back + path.substring(index0+1);
				else 
					returnString = back + path.substring(index0);
			}
			else return returnString;
			return returnString;
		}
		return null;
	}
		
	/**
	 * Script command that writes stored HTML block i, e.g. "Response.WriteBlock(3)".
	 */
	private StringBuffer getHtmlBlock(int i){
		return new StringBuffer("Response.WriteBlock(" + i + ")");
	}
	
	// Log and throw an exception with the given parameters
	private void setException(String url, int pressLine, int exceptionWhy,
		String exceptionMessage, int why, int errorCode)throws LoadScriptExcep{
		// Builds a message from resource descriptions and a "url,line" location, logs it when a
		// response is set, then throws it.
		String tempMessage = null;
		String location = null;
		LoadScriptExcep myException;
		
		tempMessage = MiscResource.getDescription(exceptionWhy);
		
		// With a second description, the detail sits between them in single quotes, such as the
		// offending language name.
		if(why != -1)
			tempMessage = tempMessage+" '" +exceptionMessage+ "' "
				+ MiscResource.getDescription(why);
	
		location = url+","+pressLine;
	
		myException= new LoadScriptExcep(errorCode);
		myException.setDynamicMessage1(location);  
		myException.setDynamicMessage2(tempMessage);
		String messageString = myException.getMessage();
		// The log goes through m_log when present, else standard output; if building the log
		// message fails, the catch tries once more.
		try{
			if(response != null){
				Object[] args = {messageString};
				String message = 
					new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle")
					.getMessage("10", args );
				LogMessage logMessage = new LogMessage(2,message);
				if(m_log != null) m_log.sendMessage(logMessage);
				else System.out.println(messageString);
			}
		}catch(Exception e){
			Object[] args = {messageString};
			String message =
				new MessageBuilder("oracle.mtg.oak.resources.LogResourceBundle").getMessage("10", args );
			LogMessage logMessage = new LogMessage(2,message);
			if(m_log != null) m_log.sendMessage(logMessage);
			else System.out.println(messageString);
		}
		throw myException;	
	}
	
	private void setErrMessage(String errMessage){
		this.errMessage = errMessage;
	}
	
	public void setIncludePath(String includepath){
		this.includepath = includepath;
	}

	/**
	 * Accepts only the five directive keys, ignoring case; any other key raises error 1008 at the
	 * current line.
	 */
	private void checkKey(String key) throws LoadScriptExcep {
		if (key.equalsIgnoreCase("Language") || key.equalsIgnoreCase("lcid") || key.equalsIgnoreCase("codepage") || key.equalsIgnoreCase("enablesessionstate") || key.equalsIgnoreCase("transaction")) return;
			
		else setException(URL, Line,1008,null,-1,221);
	}
	
	/**
	 * Turns directive text into a key-to-value table, with keys and values lower-cased. The table
	 * may be empty, for example when the text has no '='.
	 */
	private Hashtable parseCommand(String tempString) throws LoadScriptExcep {		
		Hashtable map = new Hashtable();
		// Tokens alternate as value-plus-next-key: " language=\"VBScript\" lcid=1033" splits into
		// "language", "\"VBScript\" lcid" and "1033", giving language to vbscript and lcid to
		// 1033.
		StringTokenizer st = new StringTokenizer(tempString, "=");
		String key;
		if (st.hasMoreTokens()) {
			key = st.nextToken().trim().toLowerCase();
		} else key = null;
		
		String newKey = null;
		String value = null;
		
		while (st.hasMoreTokens()) {
			value = st.nextToken();
			checkKey(key);
			value = value.trim();
			value = value.toLowerCase().replace('\t', ' ');
			int index = value.indexOf(" ");
			if (index != -1) {
				newKey = value.substring(index+1).trim();
				value = value.substring(0,index);
			} else newKey = null;
			int firstQuote = value.indexOf("\"");
			int secondQuote = value.lastIndexOf("\"");
			// Only text between the first and last double quote is kept; a lone quote is left in
			// the value.
			if (firstQuote != -1 && secondQuote != -1) {
			
				if (firstQuote != secondQuote) {
					value = value.substring(firstQuote+1, secondQuote);
					
				}	
			}
			map.put(key,value);
			// A value with no following key ends the loop, even if more tokens remain.
			key = newKey;
			if (newKey == null) break;
		}
		return map;
	}
	
	
	/**
	 * Scans the ISO-8859-1 text for the first `<%@ ... %>` directive before any script and records
	 * its codepage, then stops. It throws 239 on empty input, and it counts lines into Line, which
	 * parse then resets.
	 */
	public void preParse(char[]fileblock) throws LoadScriptExcep {		
		int charToAdd = 0; //the start index of the current <% tag
		int pressLine = 0;
		
		char[] buffer = new char[9];
		int buffCount = 0; //the index of the buffer
		int state = 0; //The first run status
		int i = 0;
				
		if(fileblock == null || fileblock.length == 0)	
			throw new LoadScriptExcep(239);
		
		while(i < fileblock.length){
			if(buffCount > 8){
				remove_firstkey(buffer);
				buffCount--;
			}
			buffer[buffCount]= getc(fileblock,i);
			char bufferChar = buffer[buffCount];
			if(cannotEndKey(bufferChar)){
				buffCount++;
				i++;
				continue;
			}
			else if(bufferChar == '%'){
				// Only `<%` blocks matter here; script, object and comment tags are not tracked.
				if(MatchKey(buffer,PERCENTSTARTKEY,buffCount) && state == 0){
					state = 1;
					charToAdd = i-1;
					pressLine = Line;
				}
			}
			else if(bufferChar == '>'){
				if(MatchKey(buffer,PERCENTENDKEY,buffCount) && state == 1){
					boolean flag = true; //false when the block is an @ directive
					for(int j = charToAdd + 2;j < i-1;j++){
						if(fileblock[j] == ' ') continue;
						else if(fileblock[j] == '@') flag = false; 
						else flag = true;
						break;
					}	
					String tempString =fileStringCopy.substring(charToAdd + 2 ,i-1) ;
					// scriptSeen comes from earlier files, so in an included file after script
					// this directive is skipped and the scan goes on.
					if(!flag && !scriptSeen){
                			Hashtable commandParameters = parseCommand(tempString.substring(tempString.indexOf("@")+1));
						if(commandParameters == null) return;
						String codepage = (String)commandParameters.get("codepage");
						if(codepage != null){					
						try{
							// A non-numeric codepage is left for parse to report; here it just
							// leaves the decoder unchanged.
							int codePageFromUser = new Integer(codepage).intValue();
							map.setJavaCodePage(codePageFromUser);
						}catch(NumberFormatException e){
							//the directive value is checked again in parse
						}
						}
						// Stops at the first directive whether or not it named a codepage.
						return;
					}
					charToAdd = i+1;
					state = 0;
				}
			}
			buffCount++;
			i++;
		}
	}
	
	/**
	 * Searches each directory in includepath, split on the platform path separator, for a file
	 * matching oldPath without its first segment, and returns that directory joined with the
	 * listed name, or null.
	 */
	public String getIncludeFile(String oldPath){
		String pattern = File.pathSeparator; //Unix:":" Win:";"
		String path = includepath;
		path = path.replace('\\','/');
		
		Object tempObject = null;
		String result = null;
		
		// "/inc/a.inc" becomes "a.inc"; a path with only one segment returns null.
		String tempString = oldPath.substring(1);
		
		int index = tempString.indexOf("/");
		if(index == -1) return null;
		
		tempString = tempString.substring(index + 1);
		// A trailing separator makes every directory end at a separator, e.g. "/a:/b" becomes
		// "/a:/b:" and yields "/a" and then "/b".
		if(!path.endsWith(pattern)) path += pattern;
		
		while(true){
			index = path.indexOf(pattern);
			String temp = path.substring(0,index);
			File file = new File(temp);
			String[] files = file.list();
			for(int i=0;i<files.length;i++){
				// Each listed name is lower-cased before comparing, so the wanted name matches
				// only if it is given in lower case.
				if(files[i].toLowerCase().equals(tempString)){
					result = temp + File.separator + files[i];
					return result;
				}
			}
			if((index+1) >= path.length()) return result;
			path = path.substring(index+1);
		}
	}
}
