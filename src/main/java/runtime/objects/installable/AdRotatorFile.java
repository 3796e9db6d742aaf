/*
 * Parses a rotator schedule file into header settings and a list of advertisement entries. The
 * constructor sets defaults and calls readFile, which reads header keyword lines until a line
 * containing an asterisk, then groups the remaining non-blank lines in fours into entries.
 * AdRotator reads the results through getAdinfo, getParts and getWeights.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import util.HalcVector;

class AdRotatorFile {

    HalcVector adproV;
    Adinfo adinfo;
    Adpro adpro;

    final String rstr = "REDIRECT";
    final String wstr = "WIDTH";
    final String hstr = "HEIGHT";
    final String bstr = "BORDER";

    public AdRotatorFile(String path) {
        adproV = new HalcVector();
        adinfo=new Adinfo("","0","0","0");
        // A scratch record filled line by line; each completed entry is copied out, so later lines
        // do not change the stored ones.
        adpro= new Adpro("","","","0");
        readFile(path);
    }

    private void readFile(String path) {
        BufferedReader bufferedreader = null;
        try {
            String line = null;
            String field = null;
            String previous_field = null;

            int i = 0;
            int j = 0;
            int k = 0;
            boolean head = true;

            File file1 = new File(path);
            // A missing or unreadable file leaves the entry vector empty and the header at its
            // defaults, since every Throwable below is caught silently.
            bufferedreader = new BufferedReader(new FileReader(file1));
            while ( (line = bufferedreader.readLine()) != null) {

                if (line.trim().length() > 0) {
                    line = line.trim();
                    previous_field = line;
                    // Header keywords match case-insensitively at the start of the line, and only
                    // before the asterisk line; the value is the text after the first space. A
                    // keyword line with no space makes substring(-1) throw, which ends parsing
                    // with what was read so far.
                    if (head && previous_field.toUpperCase().startsWith(rstr)) { //redirect
                        adinfo.redir =  line.substring(line.indexOf(" ")).trim();
                    } else if(head && previous_field.toUpperCase().startsWith(wstr)){//width
                        adinfo.numwidth = line.substring(line.indexOf(" ")).trim();

                    } else if(head && previous_field.toUpperCase().startsWith(hstr)){//height
                        adinfo.numheight = line.substring(line.indexOf(" ")).trim();

                    }  else if(head && previous_field.toUpperCase().startsWith(bstr)){//border
                        adinfo.numborder = line.substring(line.indexOf(" ")).trim();

                    }else{
                        // The first line containing an asterisk ends the header; a non-keyword
                        // line before it is still read as entry data.
                        if(previous_field.toUpperCase().indexOf("*")==-1){//skip the * separator line
                            // k makes the first data line restart the counter at 0, since i has
                            // also counted the header lines.
                            if(k==0){
                                k=1;
                                i=0;
                            }
                            // Lines cycle through image URL, home URL, alt text and impressions;
                            // the fourth completes an entry, so a trailing group of fewer than
                            // four lines is dropped.
                            switch (i % 4) {
                            case 0:

                                adpro.adurl = line;

                                break;
                            case 1:

                                adpro.adhome = line;

                                break;
                            case 2:

                                adpro.text = line;

                                break;
                            case 3:

                                adpro.impressions=line;
                                Adpro apro = new Adpro(null,null,null,null);
                                
                                apro.copy(adpro);
                                adproV.addElement(apro);
                                break;

                            default:
                                break;
                            }
                        } else
                            head = false;
                    }
                    i++;

                }
            }

        } catch (Throwable throwable1) {
        } finally {
            if (bufferedreader != null) {
                try {
                    bufferedreader.close();
                } catch (IOException e) {
                }
            }
        }
        
    }

    public Adinfo getAdinfo(){
        return adinfo;
    }
    
    public HalcVector getParts() {
        return adproV;
    }

    /*
     *get weight for every part from the adproVector
     */
    public int[] getWeights(){
        int num=adproV.size();
        int[] weight= null;
       
        weight = new int [num];
        
        for(int i=0;i<num;i++){
            Adpro apro = (Adpro)adproV.elementAt(i);
            
            try{
               // A non-numeric impressions value leaves that weight at 0, so the entry is never
               // chosen unless all weights are 0.
               weight[i] =Integer.parseInt(apro.impressions,10);
            }catch(NumberFormatException ne){
                
            }
        }

        return weight;
    }
}
