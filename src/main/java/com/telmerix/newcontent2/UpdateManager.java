/*
 * Downloads an app package from the activity's web path after the user confirms, shows a progress
 * dialog, then launches the system package installer. offer shows the confirmation, and
 * showDownloadDialog builds the progress dialog and starts a worker thread that runs downApk. The
 * handler turns the worker's messages into progress updates, the install or an error. The cancel
 * button sets interceptFlag, which the download loop checks between reads, and a cancelled or
 * failed download deletes the partial file.
 */
package com.telmerix.newcontent2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers the app package from the content server, downloads
 * it into "Download/" on external storage with a progress dialog, then hands it to the installer.
 */
public class UpdateManager
{
	bobo16Activity mbobo = null;
	ProgressBar mProgress = null;
	Dialog downloadDialog = null;
	/**
	 * Written on the UI thread by the cancel button and read by the worker thread, hence volatile.
	 */
	volatile boolean interceptFlag = false;
	File apkFile = null;

	public UpdateManager(bobo16Activity inbobo)
	{
		mbobo = inbobo;
	}

	// what: 1 progress, 2 done, 3 failed.
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 1) mProgress.setProgress(msg.arg1);
			else
			{
				downloadDialog.dismiss();
				// Success installs the package. Failure shows an error only when the user did not
				// cancel.
				if (msg.what == 2) installApk();
				else if (!interceptFlag) mbobo.ShowDlg1("下载失败，请检查网络!");
			}
		}
	};

	public void showNoticeDialog()
	{
		offer("发现新版本，是否下载更新?", "newcontent2.apk");
	}

	public void showNoticeDialog_Assets()
	{
		offer("亲!是否下载完整版软件?", "newcontent2.apk");
	}

	void offer(String msg, final String apk)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mbobo);
		builder.setMessage(msg);
		builder.setTitle("温馨提示：").setIcon(R.drawable.ic_launcher1);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog(apk);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	void showDownloadDialog(final String apk)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mbobo);
		builder.setTitle("正在下载，请稍候...");
		View v = LayoutInflater.from(mbobo).inflate(R.layout.update_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		final String url = mbobo.mWebPath0 + apk;
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		// apkFile is shared with downApk, which writes it and deletes it on failure, and with
		// installApk, which hands its URI to the installer.
		apkFile = new File(dir, apk);
		new Thread() {
			public void run() {
				mHandler.sendEmptyMessage(downApk(url) ? 2 : 3);
			}
		}.start();
	}

	boolean downApk(String inpath)
	{
		HttpURLConnection conn = null;
		try
		{
			apkFile.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(inpath).openConnection();
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(15000);
			// Any response other than 200 counts as a failure.
			if (conn.getResponseCode() == 200)
			{
				int length = conn.getContentLength();
				InputStream input = conn.getInputStream();
				FileOutputStream writer = new FileOutputStream(apkFile);
				byte[] buffer = new byte[4096];
				int readnum, count = 0;
				while (!interceptFlag && (readnum = input.read(buffer)) != -1)
				{
					writer.write(buffer, 0, readnum);
					count += readnum;
					// Progress needs a known content length. The percentage uses a long product so
					// that files over about 21 MB do not overflow: 5,000,000 of 20,000,000 bytes
					// gives 25.
					if (length > 0) mHandler.obtainMessage(1, (int) (count * 100L / length), 0).sendToTarget();
				}
				writer.close();
				input.close();
				// A cancel during the download closes the streams and falls through to the
				// deletion.
				if (!interceptFlag) return true;
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (conn != null) conn.disconnect();
		}
		// Reached on an error, a non-200 status or a cancel; the partial file is removed.
		apkFile.delete();
		return false;
	}

	void installApk()
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer activity start in its own task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mbobo.startActivity(i);
	}
}
