/*
 * Loads a word list from a text asset into memory and answers lookups against it, and also acts as
 * the SQLite helper that creates a word table. init must supply the activity before InitDic, which
 * reads the asset through that activity's resources. askWord and askHeadWord scan the first numDic
 * entries in order, each holding a lowercase "word" and its "cstr" text.
 */
package com.telmerix.newcontent2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class myDic extends SQLiteOpenHelper
{
   bobo16Activity mbobo = null;   
   
   ContentValues[] DicWords=null;
   int numDic=0;
	
   public myDic(Context context, String name, SQLiteDatabase.CursorFactory factory,
			    int version)
   {
		super(context, name, factory, version);
	}

   @Override
   public void onCreate(SQLiteDatabase db) 
   {   
      if(true)
      {	  
	    db.execSQL("create table if not exists myWord(id integer primary key autoincrement,"+
	    "word varchar,date varchar,filepath varchar,playpos integer,cstr varchar)");
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
   {  
   }
   
   public void init(bobo16Activity inbb)
   {
	   mbobo=inbb;
   }
   
   /**
    * Returns the "cstr" of an exact match. Failing that, it tries the word with a suffix removed,
    * in the order s, es, ing, ed, then d, and returns "" if nothing matches. "boxes" tries "boxe"
    * and then "box"; "used" tries "us" and then "use".
    */
   public String askWord(String inword)
   {
        int ii=0;
		for(ii=0;ii<numDic;ii++)
		{
             if(inword.equals(DicWords[ii].getAsString("word")))
             {
            	 return DicWords[ii].getAsString("cstr");
             }
		}

		String word1="";
		if(inword.endsWith("s"))
		{
			word1=inword.substring(0,inword.length()-1);
		   for(ii=0;ii<numDic;ii++)
		   {
	          if(word1.equals(DicWords[ii].getAsString("word")))
	          {
	       	   return DicWords[ii].getAsString("cstr");
	          }
		   }
		}
		
		if(inword.endsWith("es"))
		{
			word1=inword.substring(0,inword.length()-2);
		   for(ii=0;ii<numDic;ii++)
		   {
	          if(word1.equals(DicWords[ii].getAsString("word")))
	          {
	       	   return DicWords[ii].getAsString("cstr");
	          }
		   }
		}
		
		if(inword.endsWith("ing"))
		{
			word1=inword.substring(0,inword.length()-3);
		   for(ii=0;ii<numDic;ii++)
		   {
	          if(word1.equals(DicWords[ii].getAsString("word")))
	          {
	       	   return DicWords[ii].getAsString("cstr");
	          }
		   }
		}
		
		if(inword.endsWith("ed"))
		{
			word1=inword.substring(0,inword.length()-2);
		   for(ii=0;ii<numDic;ii++)
		   {
	          if(word1.equals(DicWords[ii].getAsString("word")))
	          {
	       	   return DicWords[ii].getAsString("cstr");
	          }
		   }
		   
		   word1=inword.substring(0,inword.length()-1);
		   for(ii=0;ii<numDic;ii++)
		   {
	          if(word1.equals(DicWords[ii].getAsString("word")))
	          {
	       	   return DicWords[ii].getAsString("cstr");
	          }
		   }
		}
		 
		return "";
	}
   
   /**
    * Collects up to 10 entries that start with the given text, each followed by a comma, such as
    * "apple,apply,". An empty argument matches every entry, so the first 10 come back.
    */
   public String askHeadWord(String inhead)
   {
        String returnStr="";
       
        int ii=0;
        int num=0;
		for(ii=0;ii<numDic;ii++)
		{
             if(0==DicWords[ii].getAsString("word").indexOf(inhead))
             {
            	 returnStr+=DicWords[ii].getAsString("word")+",";
            	 if(++num>=10) {return returnStr;}
             }
		}
        
		return returnStr; 
   }
     
   public void InitDic()
   {
	  try
	  {
         // The count restarts on each call, while the array, allocated once with room for 40000
         // entries, is reused and loading stops when it is full.
         numDic=0;
		 int maxWords=40000;
	     if(DicWords==null)
	     {
	    	 DicWords=new ContentValues[maxWords];
	     }
		
	     InputStreamReader inputReader = new InputStreamReader(mbobo.getResources().getAssets().open("dic4.txt"),"GBK");
	     BufferedReader bufReader = new BufferedReader(inputReader);
	     LineNumberReader reader=new LineNumberReader(bufReader);

	     String lineStr=null;
	     int pos=-1;
	     while(null !=(lineStr=reader.readLine()))
	     {
	    	 pos=lineStr.indexOf("#");
	    	 // Lines with no "#" (-1) or with "#" first (0, an empty word) are skipped.
	    	 if(pos<=0) continue;
	    	 
	         DicWords[numDic]=new ContentValues();
	         String word=lineStr.substring(0,pos).trim().toLowerCase();
	         String str0=lineStr.substring(pos+1,lineStr.length()).trim();
	         
	         DicWords[numDic].put("word", word);
	         DicWords[numDic].put("cstr",str0);
	         
	         numDic++;
	         if(numDic>=maxWords) {break;}
	     }
	    
	     reader.close();
		 bufReader.close();
	    }
	    catch (Throwable e)
	    {
		   // Any failure ends loading quietly, and numDic keeps the number of entries read before
		   // it.
		   ;
	    }
   }

   public int getNumDic() {
	   return numDic;
   }
   
}
