/*
 * Collects up to maxNum name/path pairs in two parallel arrays, created on the first addFile and
 * filled in order. Getters read them back by index, and renew empties them and raises the cap from
 * 120 to 500.
 */
package com.telmerix.newcontent2;

public class myFileName 
{
	//文件类
	 String[] fileName = null;
	 String[] filePath = null;
	 int numFile = 0;
	 int maxNum=120;
	 int pos = 0;
	
	 public int getFileNum()
	 {
		 return pos;
	 }
	public myFileName()
	{
		 
	}
	 //释放内存并把变量的所以参数重新赋值
	public void renew()
	{
		for(int i=0;i<pos;i++)
		{
			fileName[i] = null;
			filePath[i] = null;
		}
		
		 fileName = null;
		 filePath = null;
		 numFile = 0;
		 maxNum=500;
		 pos = 0;		
	}
	
	
	//增加文件名
	public void addFile(String infilename,String path)
	{
		// Once pos reaches maxNum, further adds are dropped without notice.
		if(pos<maxNum)
		{
			if(fileName==null) fileName=new String[maxNum];
			if(filePath==null) filePath=new String[maxNum];
			fileName[pos] = new String();
			filePath[pos] = new String();
			fileName[pos] = infilename;
			filePath[pos] = path;
			pos++;
		}
	}
	//按ID号输出文件名称
	public String getFileName(int id)
	{
		// With nothing added, pos is 0, so every non-negative id returns "" before the still-null
		// arrays are read.
		if(id>=pos) return "";
		if(id>=maxNum) return "";
		return fileName[id];
	}
	public String getFilePath(int id)
	{
		if(id>=pos) return "";
		if(id>=maxNum) return "";
		return filePath[id];
	}
}
