package com.telmerix.newcontent2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reading and listening screen: downloads the audio file with progress, builds the article view
 * from tagged lines, scales its pictures to the screen and collects timed caption lines.
 */
public class bobo16Activity extends Activity implements SurfaceHolder.Callback, IWeiboHandler.Response
{
    private int mSegBegin, mSegEnd;
    private ImageView[] articlePics;
    private fuduview_noShow[] mFuduView;
    public int mBookID = 10002;
    public boolean isHaveLrc, isHaveSrt;
    private LinearLayout mArticles;
    ViewPager articlePager;
    private int screenWidth, screenHeight;
    private String curWebUrl;
    private float curX;
    private Lrc mLrc0;
    public String mTitle, mWebText, mPreText;
    private String mWebArticle, mLocalArticle;
    private String mWebFileName;
    private String mLocalPath, mSubPath;
    private int segleng;
    public boolean isHaveLrd;
    private boolean isHaveTimeFile;
    private boolean isDownloading;
    private myScrollView mScrollView;
    private String downloadFiles;
    int webPicNum;
    private boolean isLoop;
    private int MpLength;
    private Handler mHandler;
    private fullScreenPad mFullPad;
    private fullAudioPad mAudioPad;
    private static String mWebPath = "http://web.media-host.example/";

    public String timeToLrcTag(int intime)
    {
        String tag = "";
        // 分钟
        int ss = intime / 60000;
        // Minutes are padded to two digits; 100 minutes or more print all their digits.
        if (ss == 0) tag += "00:";
        else if (ss < 10)
        {
            tag += "0" + String.valueOf(ss);
            tag += ":";
        }
        else
        {
            tag += String.valueOf(ss);
            tag += ":";
        }
        // 秒
        ss = intime / 1000;
        // Keeps only the seconds within the current minute, e.g. 83500 ms gives 83 seconds and
        // then 23, so the tag so far is "01:23".
        ss = ss - (ss / 60) * 60;
        if (ss == 0) tag += "00.";
        else if (ss < 10) tag += "0" + String.valueOf(ss);
        else tag += String.valueOf(ss);

        return tag;
    }

    public String getLrdData(int id)
    {
        // Integer division: with MpLength 10000 and segleng 3000 the limit is 3, so ids 0 through
        // 3 reach mFuduView. segleng must not be zero.
        if (id > MpLength / segleng) return "";
        else return mFuduView[id].OutportWaveData();
    }

    public boolean isHaveLocalFile()
    {
        File file = new File(mLocalPath);
        return (file.exists());
    }

    public void onDownLoadFile()
    {
        // A file already at mLocalPath blocks a second download; mLocalPath must be non-null.
        if (isHaveLocalFile())
        {
            ShowDlg1("亲!听力文件已下载，不要重复下载!");
        }
        else
        {
            ShowDlg1("开始下载文件!");
            saveFilelistToSql();
            // The progress bar is put back at the start before the thread begins, so it does not
            // show the previous position.
            mScrollView = (myScrollView) findViewById(R.id.scrollx);
            if ((mAudioPad != null) && (mScrollView != null))
            {
                mScrollView.setChiCun(screenWidth, 50);
                mScrollView.setVisible(false);
                mScrollView.setCurX(0f);
                mScrollView.setVisible(true);
            }
            curX = 0f;
            // The download runs off the UI thread; progress reaches the UI through mHandler
            // messages.
            new Thread(new downloadWebFile()).start();
        }
    }

    public int getSegBegin()
    {
        return mSegBegin;
    }

    public int getSegEnd()
    {
        return mSegEnd;
    }

    public String getCaption()
    {
        // The caption is the lyric text at the current segment start.
        return mLrc0.getLrcText(mSegBegin);
    }

    public void KnowYou()
    {
        if (isNetWorking())
        {
            if (isLoop)
            {
                // Playback is paused and the wave record removed before the recognizer takes over.
                mpPause();
                removeWaveRecord();
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // 设置识别模式，这里设置的是自由识别
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请朗读:"); // 提示语
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1); // 匹配结果的数量
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);
                try
                {
                    // The answer comes back to onActivityResult with request code 1234 and holds
                    // at most one result.
                    startActivityForResult(intent, 1234);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(this, "本机未发现英语语音识别库，请安装后再使用本功能！", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                ShowDlg1("未处于复读状态，请复读某句后再试!");
            }
        }
        else
        {
            ShowDlg1("本功能需连接网络！请联网后再试!");
        }
    }

    class downloadWebFile implements Runnable
    {
        @Override
        public void run()
        {
            // The path is recorded only after a successful download, so a failed one leaves no
            // entry behind.
            if (DownWebFile())
            {
                sendMyHandle("downWebFile");
                SaveCurFileToReg(mLocalPath);
                WriteFileToReg();
            }
            else
            {
                sendMyHandle("errorWebFile");
            }
        }
    }

    boolean DownWebFile()
    {
        // An empty file name fails at once without opening a connection.
        if (mWebFileName.equals(""))
        {
            return false;
        }
        else
        {
            try
            {
                URL url = new URL(mWebFileName); // 初始化url
                URLConnection conn = url.openConnection();
                HttpURLConnection httpConnection = (HttpURLConnection) conn;
                httpConnection.setConnectTimeout(15000);
                httpConnection.setReadTimeout(15000);
                // The content length is the divisor for the progress fraction.
                int FileLength = conn.getContentLength();
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    InputStream input = httpConnection.getInputStream();
                    // 输出下载文件到本地
                    File dir = new File(Environment.getExternalStorageDirectory(), "3ebobo");
                    // The 3ebobo folder on external storage is created before the output stream is
                    // opened.
                    if (!dir.exists()) dir.mkdirs();
                    File target = new File(mLocalPath);
                    FileOutputStream writer = new FileOutputStream(target);
                    byte[] buffer = new byte[4096];
                    int count = 0;
                    // isDownloading is true only while the copy loop runs; it is cleared after the
                    // loop or in either catch block.
                    isDownloading = true;
                    while (true)
                    {
                        int readnum = input.read(buffer);
                        if (readnum == -1) break;
                        writer.write(buffer, 0, readnum);
                        count += readnum;
                        // Progress is the fraction of bytes written so far, e.g. 2048 of 8192
                        // gives 0.25; a message goes to mHandler for every chunk read.
                        curX = ((float) count) / FileLength;
                        if (mFullPad == null)
                        {
                            mHandler.sendEmptyMessage(12);
                        }
                        else
                        {
                            mHandler.sendEmptyMessage(13);
                        }
                    }
                    isDownloading = false;
                    writer.flush();
                    writer.close();
                    input.close();
                    httpConnection.disconnect();
                }
                else
                {
                    return false;
                }
            }
            catch (MalformedURLException e)
            {
                isDownloading = false;
                return false;
            }
            catch (IOException e)
            {
                isDownloading = false;
                return false;
            }
        }
        // True is reached only after an HTTP 200 response whose body was fully written to
        // mLocalPath.
        return true;
    }

    public void bobotalk_setDownloadCurX(int curX)
    {
        TextView mtext = (TextView) findViewById(R.id.Text2);
        if (mtext != null) mtext.setText("文件下载:" + String.valueOf(curX) + "%");
    }

    public void bobotalk_completeDownload(String downfile)
    {
        // An empty string means the download failed.
        if (downfile.equals(""))
        {
            ShowDlg1("下载过程出现错误，请检查!");
        }
        else
        {
            String filename = downfile;
            // Only the name after the last "/" is removed from downloadFiles, e.g.
            // "/sdcard/3ebobo/a.mp3" gives "a.mp3"; every occurrence of it is removed.
            int t1 = filename.lastIndexOf("/");
            filename = filename.substring(t1 + 1, filename.length());
            downloadFiles = downloadFiles.replace(filename, "");
            ShowDlg1("下载成功完成!(" + filename + ")");
        }
    }

    public void ParseArticleItem2(String line)
    {
        int end;
        String text;

        if (mArticles == null) return;
        // The text is everything after the first ">" in the line, so "<title>Hello" shows "Hello".
        // Tags are tested in this order and the first match sets the style.
        if (line.indexOf("<text>") != -1)
        {
            end = line.indexOf(">");
            text = line.substring(end + 1);

            TextView view = new TextView(this);
            view.setLineSpacing(3.4f, 1.1f);
            view.setTextSize(18.0f);
            view.setTextColor(Color.rgb(0, 0, 0));
            view.setText("    " + text);
            view.setPadding(5, 5, 5, 5);
            mArticles.addView(view);
        }
        else if (line.indexOf("<title>") != -1)
        {
            end = line.indexOf(">");
            text = line.substring(end + 1);

            TextView view = new TextView(this);
            view.setLineSpacing(3.4f, 1.1f);
            view.setTextSize(25.0f);
            view.setTextColor(Color.BLACK);
            view.setText(text);
            view.setPadding(5, 5, 5, 5);
            mArticles.addView(view);
        }
        else if (line.indexOf("<bluebold>") != -1)
        {
            end = line.indexOf(">");
            text = line.substring(end + 1);

            TextView view = new TextView(this);
            view.setLineSpacing(3.4f, 1.1f);
            view.setTextSize(20.0f);
            view.setTextColor(Color.BLUE);
            view.setText(text);
            view.setPadding(5, 5, 5, 5);
            mArticles.addView(view);
        }
        else if (line.indexOf("<bold>") != -1)
        {
            end = line.indexOf(">");
            text = line.substring(end + 1);

            TextView view = new TextView(this);
            view.setLineSpacing(3.4f, 1.1f);
            view.setTextSize(20.0f);
            view.setTextColor(0xffee0000);
            view.setText(text);
            view.setPadding(5, 5, 5, 5);
            mArticles.addView(view);
        }
        else if (line.indexOf("<image>") != -1)
        {
            // mBookID 0 takes pictures from storage or the web; any other id, including the
            // default 10002, reads them from assets.
            if (mBookID == 0) addPretextViewPic();
            else addPretextViewPic_Assets();
        }
    }

    public void addPretextViewPic_Assets()
    {// 显示预读的(assets目录下的)图片
        try
        {
            // At most 30 pictures per article; webPicNum names the file, so picture 2 is read from
            // mLocalArticle + "_2.jpg".
            if (webPicNum < 30)
            {
                String mLocalName = mLocalArticle;
                String inpath1 = "_" + String.valueOf(webPicNum) + ".jpg";
                articlePics[webPicNum] = new ImageView(this);
                int w, h;
                Bitmap bmp0 = getImageFromAssetsFile(mLocalName + inpath1);
                w = bmp0.getWidth();
                h = bmp0.getHeight();

                // The picture is scaled to the screen width with the same factor on both axes,
                // e.g. 960 pixels wide on a 480 screen gives 0.5.
                float scaleX = ((float) screenWidth) / bmp0.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleX);// 长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, w, h, matrix, true);
                articlePics[webPicNum].setImageBitmap(resizeBmp);

                if (mArticles != null)
                {
                    mArticles.addView(articlePics[webPicNum]);
                    // The counter advances only after the view is added; a missing asset or decode
                    // error is swallowed and leaves webPicNum unchanged.
                    webPicNum++;
                }
            }
        }
        catch (Throwable e)
        {
        }
    }

    public void addPretextViewPic()
    {
        if (webPicNum < 30)
        {
            String mLocalName = mLocalArticle;
            String inpath1 = "_" + String.valueOf(webPicNum) + ".jpg";
            articlePics[webPicNum] = new ImageView(this);

            File file = new File(mLocalName + inpath1);
            if (file.exists())
            {
                ShowPretextPic(webPicNum, mLocalName + inpath1);
                webPicNum++;
            }
            else
            {
                // A blank ImageView is added first to hold this picture's place in the layout, and
                // the download is given the same index; the counter advances either way so later
                // pictures keep their order.
                addBlackImage(webPicNum);

                myDownImage_article downImage = new myDownImage_article(this);
                downImage.execute(String.valueOf(webPicNum), mWebArticle + inpath1, mLocalName + inpath1);

                webPicNum++;
            }
        }
    }

    public void ParseLrdItem2_preRead(String line)
    {
        int end;
        if (line.indexOf("<title>") != -1)
        {
            end = line.indexOf(">");
            mTitle = line.substring(end + 1);
        }
        else if (line.indexOf("<Introduction>") != -1)
        {
            end = line.indexOf(">");
            // Introduction and pretext lines both go into mPreText, each ending in "\r\n";
            // mPreText and mWebText must start as "" or "null" is prepended.
            mPreText += line.substring(end + 1) + "\r\n";
        }
        else if (line.indexOf("<pretext>") != -1)
        {
            end = line.indexOf(">");
            mPreText += line.substring(end + 1) + "\r\n";
        }
        else if (line.indexOf("<text>") != -1)
        {
            // Text lines containing this marker are left out of mWebText.
            if (line.indexOf("狐仙") == -1)
            {
                end = line.indexOf(">");
                mWebText += line.substring(end + 1);
                mWebText += "\r\n";
            }
        }
    }

    public void addPretextViewText(LinearLayout inbox, String inPreText)
    {
        if (inbox != null)
        {
            TextView txtview1 = new TextView(this);
            txtview1.setPadding(5, 5, 5, 5);
            txtview1.setLineSpacing(3.4f, 1.1f);
            txtview1.setText(inPreText);
            txtview1.setTextSize(15.0f);
            txtview1.setTextColor(0xff000000);
            inbox.addView(txtview1);
        }
    }

    public void addBlackImage(int id)
    {
        if ((mArticles != null) && (articlePics[id] != null)) mArticles.addView(articlePics[id]);
    }

    public void ShowPretextPic(int id, String inpath)
    {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, so width1 and height1 are known before
            // any pixels are allocated; the flag must be reset before the real decode or bmp0
            // would be null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inpath, options);
            int width1 = options.outWidth;
            int height1 = options.outHeight;
            options.inJustDecodeBounds = false;

            Bitmap bmp0 = BitmapFactory.decodeFile(inpath, options);

            float scaleX = ((float) screenWidth) / width1;
            float scaleY = ((float) screenHeight) / height1;
            float scaleHao = 1.0f;

            // A picture that fits inside the screen both ways keeps its own size; otherwise the
            // smaller factor is used, so it fits in both directions without changing its aspect
            // ratio.
            if ((scaleX > 1.0f) && (scaleY > 1.0f)) scaleHao = 1.0f;
            else if (scaleX < scaleY) scaleHao = scaleX;
            else scaleHao = scaleY;
            // 宽高比接近屏幕的图片再缩小一半
            float picXY = ((float) height1) / width1;
            float screenXY = ((float) screenHeight) / screenWidth;

            // Pictures whose height-to-width ratio is within 0.2 of the screen's, and that are not
            // already smaller than the screen height, get halved again. On a 480x800 screen a
            // 960x1600 picture has scaleX and scaleY of 0.5 and the same ratio, so the final scale
            // is 0.25 and the bitmap becomes 240x400.
            if (((picXY - screenXY) > -0.20) && ((picXY - screenXY) < 0.20) && (scaleY < 1.1)) scaleHao *= 0.5f;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleHao, scaleHao);// 长和宽放大缩小的比例

            Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1, height1, matrix, true);
            articlePics[id].setImageBitmap(resizeBmp);

            if (mArticles != null) mArticles.addView(articlePics[id]);
        }
        catch (Throwable e)
        {
        }
    }

    public void ShowArticlePic(int id, String inpath)
    {// 显示本地的图片
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inpath, options);
            int width1 = options.outWidth;
            int height1 = options.outHeight;
            options.inJustDecodeBounds = false;

            Bitmap bmp0 = BitmapFactory.decodeFile(inpath, options);

            float scaleX = ((float) screenWidth) / width1;
            float scaleY = ((float) screenHeight) / height1;
            float scaleHao = 1.0f;

            if ((scaleX > 1.0f) && (scaleY > 1.0f)) scaleHao = 1.0f;
            else if (scaleX < scaleY) scaleHao = scaleX;
            else scaleHao = scaleY;
            // 宽高比接近屏幕的图片再缩小一半
            float picXY = ((float) height1) / width1;
            float screenXY = ((float) screenHeight) / screenWidth;

            if (((picXY - screenXY) > -0.20) && ((picXY - screenXY) < 0.20) && (scaleY < 1.1)) scaleHao *= 0.5f;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleHao, scaleHao);// 长和宽放大缩小的比例

            Bitmap resizeBmp = Bitmap.createBitmap(bmp0, 0, 0, width1, height1, matrix, true);
            // Unlike ShowPretextPic, this only sets the bitmap and does not add the view to
            // mArticles.
            articlePics[id].setImageBitmap(resizeBmp);
        }
        catch (Throwable e)
        {
        }
    }

    public void ParseLrdItem3(String line)
    {
        // 解析歌词文件,[00:00.00]*******
        // [00:29.50]Next week will see a regional divergence in the weather
        if (!isHaveTimeFile)
        { // 不是从本地文件读取
            int end;
            int start = line.indexOf("[");
            end = line.indexOf("]");
            if (end != -1)
            {
                String tag = line.substring(start, end + 1);
                String text0 = line.substring(end + 1, line.length());

                // Only tags of exactly ten characters are accepted, such as "[00:29.50]" with "["
                // at 0 and "]" at 9; other lines are dropped.
                if ((mLrc0 != null) && ((end - start) == 9))
                {// 特定格式[00:29.50]Next week will see a regional divergence
                    mLrc0.addLrcPoint(tag, text0);
                }
            }
        }
    }

    public void delCurLrc()
    {
        if (mLrc0 != null)
        {
            // Timing is saved only when no lrd, lrc or srt file was found; the copy under the
            // local-path name is written only when a web file is already on storage.
            if (!(isHaveLrd || isHaveLrc || isHaveSrt))
            {
                mLrc0.saveIsHaveWave();
                mLrc0.saveTimeFile(getLrcTextName(""));
                // 转化为本地文件类型，同时也转化为本地时间文件
                if (!mWebFileName.equals(""))
                {
                    try
                    {
                        File file = new File(mLocalPath);
                        if (file.exists()) mLrc0.saveTimeFile(getLrcTextName(mLocalPath));
                    }
                    catch (Throwable e)
                    {
                    }
                }
            }
        }
        // Cleared whether or not anything was saved.
        mLrc0 = null;
    }

    public boolean IsWebFileDownload(String indir, String inpath)
    {
        // For "bobovip" URLs the host prefix is removed and the remaining slashes dropped, so the
        // sub-path becomes one flat name; replaceAll treats its first argument as a regular
        // expression.
        if (curWebUrl.indexOf("bobovip") != -1)
        {
            mSubPath = curWebUrl.replaceAll("http://vip.media-host.example/", "");
            mSubPath = mSubPath.replaceAll("/", "");
        }
        else
            mSubPath = "";
        String localfile = "";

        if (indir == "Local")
        {
            localfile = inpath;
        }
        else if (indir == "lrcback")
        {
            inpath.replace(mWebPath, "");
            mLocalPath = mSubPath + mLocalPath;
            localfile = mLocalPath.replaceAll("/", "_");
            localfile = "3ebobo/downweb/" + localfile;
            File sdfile = new File(Environment.getExternalStorageDirectory(), localfile);
            localfile = sdfile.getPath();
        }
        else
        {
            // The local name joins mSubPath, indir and inpath and turns every "/" into "_"; indir
            // "news" and inpath "a/b.mp3" with no sub-path give "3ebobo/downweb/news_a_b.mp3"
            // under external storage.
            localfile = (mSubPath + indir + "_" + inpath).replaceAll("/", "_");
            localfile = "3ebobo/downweb/" + localfile;
            File sdfile = new File(Environment.getExternalStorageDirectory(), localfile);
            localfile = sdfile.getPath();
        }
        File file = new File(localfile);
        return (file.exists());
    }

    public boolean IsArticleDownload(String indir, String inpath)
    {
        if (curWebUrl.indexOf("bobovip") != -1)
        {
            mSubPath = curWebUrl.replaceAll("http://vip.media-host.example/", "");
            mSubPath = mSubPath.replaceAll("/", "");
        }
        else
            mSubPath = "";
        String localfile = "";
        if (indir == "Local")
        {
            localfile = inpath;
        }
        else if (indir == "lrcback")
        {
            localfile = inpath.replace(mWebPath, "");
            mLocalPath = mSubPath + mLocalPath;
            localfile = localfile.replaceAll("/", "_");
            localfile = "3ebobo/downweb/" + localfile;
            File sdfile = new File(Environment.getExternalStorageDirectory(), localfile);
            localfile = sdfile.getPath();
        }
        else
        {
            localfile = (mSubPath + indir + "_" + inpath).replaceAll("/", "_");
            localfile = "3ebobo/downweb/" + localfile;
            File sdfile = new File(Environment.getExternalStorageDirectory(), localfile);
            localfile = sdfile.getPath();
        }
        File file = new File(localfile);
        return (file.exists());
    }

    public class articleOnPageChangListener implements ViewPager.OnPageChangeListener
    {
        /**
         * This method will be invoked when a new page becomes selected.
         */
        public void onPageSelected(int arg0)
        {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        public void onPageScrollStateChanged(int arg0)
        {
        }
    }

    public void article_initViewPager(int inpage)
    {
        articlePager = (ViewPager) findViewById(R.id.articlePager);
        if (articlePager != null)
        {
            ArrayList<View> listViews = new ArrayList<View>();
            LayoutInflater inflate = getLayoutInflater();
            listViews.add(inflate.inflate(R.layout.article_lay1, null));
            listViews.add(inflate.inflate(R.layout.article_lay2, null));

            articlePageAdapter mPageAdapter = new articlePageAdapter(listViews);
            mPageAdapter.initBobo(this);
            articlePager.setAdapter(mPageAdapter);
            articlePager.setOnPageChangeListener(new articleOnPageChangListener());
            // One offscreen page is kept, so with two pages both stay built while swiping.
            articlePager.setOffscreenPageLimit(1);
            articlePager.setCurrentItem(0);
        }
    }

    public void article_completeLoadPager(int position)
    {
        // Positions other than 0 and 1 are ignored.
        if (position == 0) article_showPage01();
        else if (position == 1) article_showPage02();
    }

    public void article_showPage01()
    {
        File file;
        file = new File(mLocalArticle);

        // The article is parsed only when its local file exists.
        if (file.exists())
        {
            ParseArticle(mLocalArticle);
        }
    }
}
