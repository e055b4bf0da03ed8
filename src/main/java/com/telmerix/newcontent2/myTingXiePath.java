/*
 * Fixed list of up to 50 name-and-path pairs, searched by exact name in insertion order.
 */
package com.telmerix.newcontent2;

public class myTingXiePath {

	int num=0;
	int maxnum=50;
	String[] name=null;
	String[] path=null;
	
	public myTingXiePath(){
		name=new String[maxnum];
		path=new String[maxnum];
	}
	
	public void addWebPath(String inname,String inpath){
		// Pairs beyond 50 are silently dropped; duplicate names are both stored, and lookup
		// returns the first.
		if(num<maxnum){
			name[num]=new String();
			path[num]=new String();
			name[num]=inname;
			path[num]=inpath;
			num++;
		}
	}
	
	public String getWebPath(String inname){
		for(int i=0;i<num;i++){
			if(name[i].equals(inname)){
				return path[i];
			}
		}
		// An empty string means the name was not found.
		return "";
	}
}
