/*
 * Backs a two-column list in which each row map supplies a left and a right image link and title,
 * plus a shared groupFold and groupTitle. getView sizes each column to half the portrait width and
 * shows images cached under 3ebobo/downweb/ on external storage. When isPicDownOk is set, it
 * starts a myDownLibraryImage task for any missing file and sets that side's lock flag, so a blank
 * drawable is shown until setCurPic clears the flag and names the saved file for the next redraw
 * of that row. Taps on a cell pass its tag text to bobo16Activity to open a subfolder or a book
 * cover.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class myLibrayAdapter extends BaseAdapter{

    private Context context;
    /**
     * getView calls toString on leftPic, rightPic, leftTitle, rightTitle, groupFold and
     * groupTitle, so every row map needs these keys with non-null values.
     */
    private List<HashMap<String, Object>> mList;
    private LayoutInflater inflator;
    
    private int resource;
    int screenWidth=100;
	int screenHeight=100;
	bobo16Activity mbobo=null;
	
	public  myLibrayAdapter()
	{
		
	}
	public myLibrayAdapter(Context context,
            List<HashMap<String, Object>> mylist1,
            int resource,int inwidth,int inheight) {
        this.context = context;
        this.mList = mylist1;
        this.resource = resource;
        // The shorter side always becomes screenWidth. For example, 1280 and 720 give screenWidth
        // 720 and screenHeight 1280, so each column box is 360 wide in either orientation.
        if(inheight<inwidth)
			  {
	  				screenWidth = inheight;
	  				screenHeight = inwidth;
			  }
			  else
			  {
	  				screenWidth = inwidth;
	  				screenHeight = inheight;
			  }
        
        // One flag per row and side, all starting false. They are indexed by list position, so the
        // list must not grow past the size it has here.
        picLeftLock=new boolean[mList.size()];
        for(int i=0;i<mList.size();i++) picLeftLock[i]=false;
        
        picRightLock=new boolean[mList.size()];
        for(int i=0;i<mList.size();i++) picRightLock[i]=false;
	}
	
	private   String  selectPicPath="";
	/**
	 * -1 means no row is waiting to show a saved file; otherwise selectPicPath is the file getView
	 * draws for that row.
	 */
	private   int     selectItem=-1;
	/**
	 * isPicDownOk lets getView start downloads and lets ShowLocalPic delete undecodable files;
	 * isSubLibrary set to true blocks that deletion.
	 */
	boolean isPicDownOk=false;
	boolean isSubLibrary=false;
	public void setPicDonwOk(boolean inbool)
	{
		isPicDownOk=inbool;
	}
	public void setSubLibrary(boolean inbool)
	{
		isSubLibrary=inbool;
	}
	public void  setBobo(bobo16Activity inbobo)
	{
		mbobo=inbobo;
	}
	public void setPicDownOk()
	{
		isPicDownOk=true;
	}
	/**
	 * location must be "left" or "right" to clear a lock; any other text only records the row and
	 * path. Which image view receives the file is decided later from the path, not from location.
	 */
	public   void  setCurPic(int position,String inpath,String location)
	{
       selectItem=position;
	   selectPicPath = inpath;
	   if(location.equals("left")) 
	   {
		   picLeftLock[position]=false;
	   }
	   else if(location.equals("right")) 
	   {
		   picRightLock[position]=false;
	   }
	   notifyDataSetChanged();
	}
	
	
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	//把网络图片地址转换成本地保存的相对路径
	//inlink  图片的网络地址
	//location  路径前缀,left0为左边图片,left1为右边图片
	public  String getLocalPath(String inlink,String location)
	{
		// Flattens a link into one file name. Slashes are dropped, "http:" becomes "l" and the
		// host text becomes "1" (replaceAll treats its dots as any character), then location is
		// prefixed. For example, with "left0" and path parts a and b.jpg, the result is
		// "3ebobo/downweb/left0l1ab.jpg".
		String path0=inlink.replaceAll("/","");
		           path0=path0.replaceAll("http:", "l");
		           path0=path0.replaceAll("library.example", "1");
		path0=location+path0;
		return "3ebobo/downweb/"+path0;
	}
	
	/**
	 * A side's flag is true from the moment getView starts its download until setCurPic clears it.
	 * While it is set, that side only shows the blank drawable.
	 */
	boolean []  picLeftLock=null;  //判断左边图片是否正在加载图片
	boolean []  picRightLock=null;
	public    void  refreshLibraryPic()
	{
		notifyDataSetChanged();
	}
	/**
	 * Holds the row map of the most recent getView call; it is shared across calls rather than
	 * local.
	 */
	HashMap<String, Object> map=null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
  			boolean isSelectPic=false;
	  		 ViewHolder holder;
	  		 // A new row inflates the layout and looks up its eight views once. The holder is
	  		 // attached as the tag at the end of getView, so recycled rows reuse it.
	  		 if (convertView == null) 
	  		 {
	  			 holder = new ViewHolder();
	             inflator=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	             convertView = inflator.inflate(resource, null); 
	             holder.leftBox = (RelativeLayout) convertView.findViewById(R.id.leftItemsBox);
	             holder.rightBox = (RelativeLayout) convertView.findViewById(R.id.rightItemsBox);
	            
	             holder.leftTitle = (TextView) convertView.findViewById(R.id.leftTitleText);
	             holder.rightTitle = (TextView) convertView.findViewById(R.id.rightTitleText);
	             
	             holder.leftZhu = (TextView) convertView.findViewById(R.id.leftbeizhu);
	             holder.rightZhu = (TextView)convertView.findViewById(R.id.rightbeizhu);
	             
	             holder.leftPic = (ImageView) convertView.findViewById(R.id.leftPic);
	             holder.rightPic = (ImageView) convertView.findViewById(R.id.rightPic);
	             
	           } else 
	           {
	             holder = (ViewHolder) convertView.getTag();
	           }
	 
	           //显示文本和图片
	           map = mList.get(position);
	           
	           ViewGroup.LayoutParams lp1=holder.leftBox.getLayoutParams();
			   ViewGroup.LayoutParams lp2=holder.rightBox.getLayoutParams();

			   // The existing layout params are changed in place; each box gets half of the
			   // portrait width.
			   lp1.width=screenWidth/2;
			   lp2.width=screenWidth/2;
	          
	           // Only the row last passed to setCurPic takes this branch. isSelectPic then makes
	           // it skip the normal image logic for both sides on this pass.
	           if(position==selectItem && selectItem!=-1)
	       	   {
	       		   // "left0" is the left prefix from getLocalPath, so such paths go to the left
	       		   // image; any other path is drawn on the right.
	       		   if(selectPicPath.indexOf("left0")!=-1)
			           {
			     	       File file1 = new File(selectPicPath);
					       if (file1.exists())
					       {
					       	 if (picLeftLock[position]==false)  ShowLocalPic(holder.leftPic,file1.getPath(),position,0);
					       	 else                               ShowLocalResourse(holder.leftPic,R.drawable.clearblack);
					       }
					       else 
					       {
					    	 ShowLocalResourse(holder.leftPic,R.drawable.clearblack);
					       }
	       		   
			           }
	       		   else
			       {
				     	   File file1 = new File(selectPicPath);
						   if (file1.exists())
						   {
						   	   if (picRightLock[position]==false)  ShowLocalPic(holder.rightPic,file1.getPath(),position,1);
						   	   else                                ShowLocalResourse(holder.rightPic,R.drawable.clearblack);
						   }
						   else
						   {
							   ShowLocalResourse(holder.rightPic,R.drawable.clearblack);
						   }
	       		 }
	       		   isSelectPic=true;
	       	   }
         

	         //显示左边的图片
	         if(isSelectPic==false)
	         {
		         String value=map.get("leftPic").toString();
		         // Empty links and group-title entries show the blank drawable; the right side
		         // checks only for an empty link.
		         if(value.equals("") || value.indexOf("grouptitle")!=-1)
		         {
		        	 holder.leftPic.setImageResource(R.drawable.clearblack);
		         }
		         else
		         {
			        	 String path0=getLocalPath(value,"left0");
			            File f0 = new File(Environment.getExternalStorageDirectory(),path0);
						  // For a missing file, the side is locked and a download task gets the
						  // link, the absolute target path, the position and "left"; both branches
						  // start the same task. Without isPicDownOk nothing is queued and the
						  // blank stays.
						  if(!f0.exists())
						  {
							    if(isPicDownOk)
							    {
	 	    	       			   picLeftLock[position]=true;
	 	    	       			if(value.indexOf("library.example")!=-1)
		        				  {
		    	    	       		 myDownLibraryImage downImage=new myDownLibraryImage(mbobo);
		    	    		         String [] results={value,f0.getPath(),String.valueOf(position),"left"};
		    	                     downImage.execute(results);
		        				  }
		        				  else
		        				  {
		    	    	       		  	myDownLibraryImage downImage=new myDownLibraryImage(mbobo);
		    	   				    	String [] results={value,f0.getPath(),String.valueOf(position),"left"};
		    	                    	downImage.execute(results);
		    	                     
		        				  }
							    }
		        				  holder.leftPic.setImageResource(R.drawable.clearblack);
		        				  
						 }
						 else
						  {
							 // The file exists but its lock is still set, meaning a download is in
							 // progress, so the blank is shown instead of a possibly partial file.
							 if(picLeftLock[position]==true)
							 {
									 holder.leftPic.setImageResource(R.drawable.clearblack);
							 }
							 else
							 {
									 ShowLocalPic(holder.leftPic,f0.getPath(),position,0);
							 }
		        				  
						  }
		        			
		         }
		         
		         //显示右边的图片
		         value=map.get("rightPic").toString();
		         if(value.equals(""))
		         {
		        	 holder.rightPic.setImageResource(R.drawable.clearblack);
		         }
		         else
		         {
		        	    // Right images are saved with the "left1" prefix, so the same link used on
		        	    // both sides maps to two separate files.
		        	    String path0 = getLocalPath(value,"left1");
		        				File f0 = new File(Environment.getExternalStorageDirectory(),path0);
		        				 if(!f0.exists())
		        				  {
		        					 if(isPicDownOk)
		        					 {
			 	    	       			 picRightLock[position]=true;
				    	    	       	if(value.indexOf("library.example")!=-1)
				        				{
				    	    	       		myDownLibraryImage downImage=new myDownLibraryImage(mbobo);
				    	    	       	   String [] results={value,f0.getPath(),String.valueOf(position),"right"};
				    	    	       	   downImage.execute(results);
				        				}
				        				else
				        				{
				    	    	       		myDownLibraryImage downImage=new myDownLibraryImage(mbobo);
				   				    	   String [] results={value,f0.getPath(),String.valueOf(position),"right"};
				    	    	       	   downImage.execute(results);
				    	                 
				        				}
		        					 }
		        					 holder.rightPic.setImageResource(R.drawable.clearblack);
		        				  }
		        				  else
		        				  {
		   	    	            	 if(picRightLock[position]==true)
   									 {
   											 holder.rightPic.setImageResource(R.drawable.clearblack);
   									 }
   									 else
   									 {
   										 ShowLocalPic(holder.rightPic,f0.getPath(),position,1);
   									 }
		        				  }
		         }
	         }
	         
	        //设置标签
		         String leftpic=map.get("leftPic").toString();
		         // Group titles carry the raw link as the tag; other cells get
		         // "link#groupFold|groupTitle", which the click handler inspects.
		         if(leftpic.indexOf("grouptitle")!=-1)
		         {
		              holder.leftBox.setTag(map.get("leftPic").toString());
		         }
		         else
		         {
			         holder.leftBox.setTag(map.get("leftPic").toString()+"#"+map.get("groupFold").toString() +"|"+map.get("groupTitle").toString());
		         }
		         holder.leftBox.setOnClickListener(new View.OnClickListener() 
		         {
                        @Override
                        public void onClick(View v) 
                        {
                        	 String   tag0 = v.getTag().toString();
                      		 if(!tag0.equals(""))
                      		 {
                      			// A group-title tap acts only if the tag contains "#", and then
                      			// passes everything after the first "=" to WebSite_OpenSubfold.
                      			if(tag0.indexOf("grouptitle")!=-1)
                      			{
                      				 int t1=tag0.indexOf("#");
 		                             if(t1!=-1)
 		 		                     {
	                      				     String url=tag0.substring(tag0.indexOf("=")+1,tag0.length());
	                      				     mbobo.WebSite_OpenSubfold(url);
 		                             }
                      			}

  		                          
  		                         // Any tag mentioning bookface.jpg passes the whole tag, link plus
  		                         // fold and title, to WebSite_OpenBookFace.
  		                         if(tag0.indexOf("bookface.jpg")!=-1)
  		                         { 
                                      mbobo.WebSite_OpenBookFace(tag0);
  		                         }
		                          
                      		}	                              
                    	 
                    		
                        }
                  });
		         
		         
		         // The right tag always uses the full "link#groupFold|groupTitle" form, and its
		         // click handles only book covers.
		         holder.rightBox.setTag(map.get("rightPic").toString()+"#"+map.get("groupFold").toString() +"|"+map.get("groupTitle").toString());
		         holder.rightBox.setOnClickListener(new View.OnClickListener() 
		         {
                  @Override
                  public void onClick(View v) 
                  {
                  	 String   tag0 = v.getTag().toString();
                		if(tag0.indexOf("bookface.jpg")!=-1)
                		{
                		    mbobo.WebSite_OpenBookFace(tag0);
                		}
                	 
                  		
                  }
            });
		        
		         //显示左边的标题
	           String   leftstr=map.get("leftPic").toString();
		       String   lefttext=map.get("leftTitle").toString();
			   // "Name&note" shows "Name" as the title and "note" below it. With "&" at index 0 or
			   // absent, the whole text is the title and the note is empty.
			   int      t0 = lefttext.indexOf("&");
			   String   leftName="";
			   String   leftNote="";
			   if(t0>0)
			   {
				    leftName   = lefttext.substring(0,t0);
				    leftNote  = lefttext.substring(t0+1,lefttext.length());
			   }
			   else
			   {
				    leftName=lefttext;
			   }
	 
			   holder.leftTitle.setText(leftName);
			   // Group-title rows get 20sp text and ordinary cells 14sp; the colour is black in
			   // both cases.
			   if(leftstr.indexOf("grouptitle")!=-1)
			   {
				   holder.leftTitle.setTextSize(20);
				   holder.leftTitle.setTextColor(Color.rgb(0,	0,0));
			   }
			   else 
			   {
				   holder.leftTitle.setTextSize(14);
				   holder.leftTitle.setTextColor(Color.rgb(0,	0,0));
			   }
			    
			    
			   holder.leftZhu.setText(leftNote);
			   holder.leftZhu.setTextSize(10);
			   holder.leftZhu.setTextColor(Color.rgb(20, 20, 20));
			    
			   
			   //显示右边的标题

			   String  righttext=map.get("rightTitle").toString();
			   // Same "Name&note" split as the left title.
			   int     t1 = righttext.indexOf("&");
			   String  rightName="";
			   String  rightNote="";
			   if(t1>0)
			   {
				   rightName = righttext.substring(0,t1);
				   rightNote = righttext.substring(t1+1,righttext.length());
			   }
			   else
			   {
				   rightName=righttext;
			   }
			 	    
			   holder.rightTitle.setText(rightName);
			   holder.rightTitle.setTextSize(14);
			   holder.rightTitle.setTextColor(Color.rgb(0,	0,0));
			   
			   holder.rightZhu.setText(rightNote);
			   holder.rightZhu.setTextSize(10);
			   holder.rightZhu.setTextColor(Color.rgb(20, 20, 20));


	           convertView.setTag(holder);
	           
	           return convertView;

	         
	}
	
	/**
	 * Returns the scale factor used, or 0 if nothing was drawn from the file. A set lock shows the
	 * blank drawable and returns 0 before the file is touched.
	 */
	public float ShowLocalPic(ImageView inview,String inpath,int position,int location)
	{
		    if(inview==null) return 0;
		    try
		    {
	    	     if(location==0)  {  if(picLeftLock[position]==true)  { ShowLocalResourse(inview,R.drawable.clearblack); return 0;} }
	    	     else             {  if(picRightLock[position]==true) { ShowLocalResourse(inview,R.drawable.clearblack); return 0;} }
	    	     
			     // The first decode reads only the bounds to get the size; the second decodes the
			     // pixels.
			     BitmapFactory.Options options = new BitmapFactory.Options();   
			     options.inJustDecodeBounds = true;  
			  	  BitmapFactory.decodeFile(inpath, options);  
			  	  // The scale makes the image half the portrait width. For example, screenWidth
			  	  // 720 and a 600-wide image give 720/1200 = 0.6, a 360-wide bitmap.
			  	  int  width1=options.outWidth;
			  	  int  height1=options.outHeight;
			  	  
			  	  float  ret=0;
				          options.inJustDecodeBounds = false;  
					     
					     	  Bitmap   bmp0 = BitmapFactory.decodeFile(inpath,options);
							
							//缩放图片的尺寸
							 ret=(float)screenWidth/(2*width1);
							//产生resize后的Bitmap对象
							Matrix matrix = new Matrix();
							
							matrix.postScale(ret, ret);
							
							Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1,height1, matrix, true);
							
							inview.setImageBitmap(resizeBmp);
				  
				  return ret;
		    }
		    catch (Throwable e)
		    {
		    	//图片无法显示时删除本地文件
		    	if(isPicDownOk && !isSubLibrary)
		    	{
		    		// An undecodable file makes decodeFile return null and createBitmap throw,
		    		// which lands here. Deleting the file lets the next getView find it missing
		    		// and download it again, provided isPicDownOk is still set.
		    		File file3 = new File(inpath);
		 			if(file3.exists()) file3.delete();
		    	}
		    	return 0;
		    
		    }
	}
	
	
	
	/**
	 * Scales a drawable to half the portrait width the same way as ShowLocalPic. It reads
	 * resources through mbobo, so setBobo must come first; without it the call throws inside the
	 * try and returns 0 with nothing shown.
	 */
	public float ShowLocalResourse(ImageView inview,int inID)
	{
		if(inview==null) return 0;
		
			try
	    	{
				  		 BitmapFactory.Options options = new BitmapFactory.Options();   
				     	 options.inJustDecodeBounds = true;  
				     	  
					      BitmapFactory.decodeResource(mbobo.getResources(),inID, options);  
					     	   int  width1=options.outWidth;
					     	   int  height1=options.outHeight;
						      options.inJustDecodeBounds = false;  
							     
						     	  Bitmap   bmp0=  BitmapFactory.decodeResource(mbobo.getResources(),inID, options);     
								//缩放图片的尺寸
								
							   float      ret=(float)screenWidth/(2*width1);
								//产生resize后的Bitmap对象
								Matrix matrix = new Matrix();
								
								matrix.postScale(ret, ret);
								
								Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1,height1, matrix, true);
								
								inview.setImageBitmap(resizeBmp);
								
								return ret;
	    	
	    	}
	    	catch (Throwable e)
	    	{
	    		return 0;
	    	}
	    	
	}
	
	/**
	 * Caches the eight views of an inflated row so recycled rows skip findViewById.
	 */
	private class ViewHolder {
	       public RelativeLayout  leftBox;
	       public RelativeLayout  rightBox;
	       public TextView        leftTitle;
	       public TextView        rightTitle;
	       public ImageView       leftPic;
	       public TextView        leftZhu;
	       public ImageView       rightPic;
	       public TextView        rightZhu;
    }
	
	
}
