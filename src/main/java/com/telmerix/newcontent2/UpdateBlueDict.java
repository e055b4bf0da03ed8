package com.telmerix.newcontent2;

/**
 * Offers the dictionary app ("bluedict.apk" on the content
 * server) through UpdateManager's dialog, download and install steps.
 */
public class UpdateBlueDict
{
	bobo16Activity mbobo = null;

	public UpdateBlueDict(bobo16Activity inbobo)
	{
		mbobo = inbobo;
	}

	public void showNoticeDialog()
	{
		new UpdateManager(mbobo).offer("安装词典增强程序后，查词更全面，是否下载?", "bluedict.apk");
	}
}
