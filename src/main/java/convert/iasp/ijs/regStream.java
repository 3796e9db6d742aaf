/*
 * Keeps a growable list of rule numbers, each with the source position it was saved at, and a
 * growable list of Value entries. yIndex and vIndex are the counts in use for the two lists.
 * Entries are added at the end, and an inclusive range can be cut out, which shifts the later
 * entries down.
 */
package convert.iasp.ijs;

class regStream
{
   int yym[],yIndex,vIndex;
   Value val[];
   String line[]; // file and line the lexer stood at when each rule was saved

   public regStream()
   {
      yym = new int[32];
      line = new String[32];

      val = new Value[16];

      yIndex =0;
      vIndex =0;
   }

   /**
    * yIndex is incremented before the store, so when the array is full the catch already sees the
    * new count and stores at yIndex-1. For example, the 33rd call grows both arrays from 32 to 64
    * slots and puts the value at index 32.
    */
   void addYym(int yym, String line)
   {
      try
      {
         this.yym[yIndex++] = yym;
         this.line[yIndex-1] = line;
      }catch(Exception e)
      {
         // array full: grow it and store the value again
         int oldopc[] = this.yym;
         String oldline[] = this.line;
         
         this.yym = new int[this.yym.length+32];
         // line is sized from the already grown yym, so both arrays keep the same length.
         this.line = new String[this.yym.length];
         System.arraycopy(oldopc,0,this.yym,0,oldopc.length);
         System.arraycopy(oldline,0,this.line,0,oldline.length);
         this.yym[yIndex-1] = yym;
         this.line[yIndex-1] = line;
         oldopc = null;
      }
   }
   /**
    * Grows the same way as addYym, but 16 slots at a time.
    */
   void addVal(Value v)
   {
      try
      {
         val[vIndex++]=v.Clone();
      }catch(Exception e)
      {
         // array full: grow it and store the value again
         Value oldval[] = val;
         val = new Value[val.length+16];
         System.arraycopy(oldval,0,val,0,oldval.length);
         val[vIndex-1] = v.Clone();
         oldval = null;
      }
   }

   void printYym()
   {
      for(int i = 0; yym.length>i;i++)
      {
         if (yym[i] == 0)
            break;
      }
   }

   void printVal()
   {
      for(int i = 0;val.length >i;i++)
      {
         if (val[i] == null)
            break;
      }
   }
   
   /**
    * Removes the inclusive range startIndex to endIndex by shifting later entries left and zeroing
    * the freed tail. For example, with 5 entries, removing 1 to 2 moves entries 3 and 4 into slots
    * 1 and 2, clears slots 3 and 4, leaves yIndex at 3 and returns 2.
    */
   int removeYym(int startIndex,int endIndex)
   {
      int len = endIndex - startIndex +1;
      for(int i = startIndex;i<yIndex;i++)
      {
         if(i+len >= yIndex)
            yym[i] = 0;
         else
            yym[i] = yym[i+len];         
         line[i] = i+len >= yIndex ? null : line[i+len];
      }
      yIndex -= len;
      return len;
   }

   /**
    * Shifts entries the same way as removeYym, but sets the freed slots to null.
    */
   int removeVal(int startIndex,int endIndex)
   {
      int len = endIndex - startIndex +1;

      for(int i = startIndex;i<vIndex;i++)
      {
         if(i+len >= vIndex)
            val[i] = null;
         else
            val[i] = val[i+len];         
      }
      vIndex -= len;
      return len;
   }
}
