package com.telmerix.newcontent2;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists local media and archive files, and builds one wave view per segment of the current file.
 * The segment count is always MpLength / segleng + 1.
 */
public class bobo16Activity extends Activity implements SurfaceHolder.Callback, IWeiboHandler.Response{
    //for local list
    private String strLocked; //各段是否锁定('t'为锁定，需读波形文件)
    private int bw;
    private int MpLength = 0;
    private int mSegBegin;
    private boolean isLoop = false;
    private int segleng;
    private int dir_Subdir = 0; //目录级别（不为0时才能返回上一级目录）

    public char[] pWaveHeight; //波形数据
    public boolean isHaveLrd = false; //是否有.lrd
    public boolean isHaveLrc = false; //是否有.lrc
    public boolean isHaveSrt = false; //是否有.srt
    private Lrc mLrc0;
    public boolean isReadWave = false; //是否曾读波形
    private fuduview_noShow[] mFuduView;
    private fuduview[] mFuduView_readwave;
    private fullAudioPad mAudioPad; //音频环回的Pad
    private fullScreenPad mFullPad; //视频环回的Pad
    private TableLayout tableLayout3;
    int minScreenWidth;
    List<HashMap<String, Object>> myMuluList1;
    int foldcount;
    String curLocalRoot;

    /**
     * 本地文件读取，按目录列出所有文件夹和文件
     * @param root 传入目录
     */
    private void getAllFiles_Dir(File root) {
        removeMuluList1();
        myMuluList1 = new ArrayList<HashMap<String, Object>>();

        curLocalRoot = root.getPath();
        // The back entry exists only below the starting folder, so at the top level index 0 is a
        // real item. The click handler checks dir_Subdir for the same reason.
        if (dir_Subdir > 0) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("imageTitle", Integer.valueOf(R.drawable.mulu_ebook));
            map.put("itemTitle", "返回");
            map.put("itemText", "上级目录");
            map.put("path", ""); //for openfile use
            myMuluList1.add(map);
        }
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    String cc = f.getPath();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("imageTitle", Integer.valueOf(R.drawable.mulu_ebook));
                    map.put("itemTitle", f.getName());
                    map.put("itemText", "文件夹");
                    map.put("path", cc); //for openfile use
                    myMuluList1.add(map);
                }
                else {
                    String cc = f.getPath();
                    String cclower = cc;
                    cclower = cclower.toLowerCase();
                    if (cclower.endsWith(".3eb")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        map.put("imageTitle", Integer.valueOf(R.drawable.ebookzip));
                        map.put("itemText", "电子书压缩包(待解压)");
                        map.put("path", cc); //for openfile use
                        myMuluList1.add(map);
                    }
                    else if (cclower.endsWith(".3ep")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        map.put("imageTitle", Integer.valueOf(R.drawable.ebookzip));
                        map.put("itemText", "壁纸压缩包(待解压)");
                        map.put("path", cc); //for openfile use
                        myMuluList1.add(map);
                    } else if (cclower.endsWith(".mp3") || cclower.endsWith(".3gp") || cclower.endsWith(".mp4") || cclower.endsWith(".3e") || cclower.endsWith(".3ee") || cclower.endsWith(".3ev")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        String islrd = cc + ".lrd";
                        // Removing four characters drops a four-character extension. /x/song.mp3
                        // looks for /x/song.lrc, while islrc2 looks for /x/song.mp3.lrc.
                        String islrc1 = cc.substring(0, cc.length() - 4) + ".lrc";
                        String islrc2 = cc + ".lrc";
                        String issrt1 = cc.substring(0, cc.length() - 4) + ".srt";
                        String issrt2 = cc + ".srt";
                        // Only the first match is shown, in the order .lrd, name.lrc,
                        // name.ext.lrc, name.srt, name.ext.srt.
                        if (existsFile(islrd)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile3));
                            map.put("itemText", "有lrd字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else if (existsFile(islrc1)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map.put("itemText", "有lrc字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else if (existsFile(islrc2)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map.put("itemText", "有lrc字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else if (existsFile(issrt1)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map.put("itemText", "有srt字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else if (existsFile(issrt2)) {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map.put("itemText", "有srt字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                        else {
                            map.put("imageTitle", Integer.valueOf(R.drawable.myfile1));
                            map.put("itemText", "无字幕文件");
                            map.put("path", cc); //for openfile use
                            myMuluList1.add(map);
                        }
                    }
                }
            }
        }

        SimpleAdapter adapter = new SimpleAdapter(this, myMuluList1,
                R.layout.mainlist,
                new String[]{"imageTitle", "itemTitle", "itemText"},
                new int[]{R.id.imageTitle, R.id.itemTitle, R.id.itemText}
        );

        LinearLayout listBox = (LinearLayout)this.findViewById(R.id.mainListBox);
        if (listBox != null) {
            // Each listing replaces the previous ListView and its listener. The listener reads
            // myMuluList1 at click time, so it sees the list built by the latest call.
            listBox.removeAllViews();
            ListView listLocal = new ListView(this);
            // A transparent cache colour hint keeps the layout background visible while the list
            // scrolls.
            listLocal.setCacheColorHint(0x00000000);

            listLocal.setAdapter(adapter);		//将adapter添加到list中

            listBox.addView(listLocal);		//将list添加到listBox中

            listLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    File file;
                    if (arg2 == 0 && dir_Subdir>0) { //点了返回,上一级目录
                        if (dir_Subdir>0) {
                            file = new File(curLocalRoot);
                            file = new File(file.getParent());
                            // Depth drops before reloading, so the parent listing gets a back
                            // entry only if it is still below the start.
                            dir_Subdir--;
                            getAllFiles_Dir(file);
                        }
                        else
                            dir_Subdir = 0; //防出错
                    }
                    else { //点了其它文件夹或文件
                        if (myMuluList1 != null && arg2 <= myMuluList1.size()) {
                            String curPath = myMuluList1.get(arg2).get("path").toString();
                            file = new File(curPath);
                            if (file.isDirectory()) {
                                // Depth rises before listing, so the child listing starts with a
                                // back entry.
                                dir_Subdir++;
                                getAllFiles_Dir(file);
                            } else if (curPath.endsWith(".3eb")) {
                                file = new File(curPath);
                                // filesize is in whole KiB, truncated. Extraction is refused once
                                // filesize reaches freesize plus 20000. For example, filesize
                                // 50000 against freesize 30000 shows the space notice instead.
                                long filesize = file.length() / 1024;
                                long freesize = local_readSDCard();
                                if (filesize >= freesize + 20000)
                                    local_showSpaceInfo(freesize, filesize);
                                else
                                    local_gotoZipPic(file);
                            } else if (curPath.endsWith(".3ep")) {
                                file = new File(curPath);
                                local_Extract3ebZip(file);
                            } else {
                                {
                                    String infile = curPath;
                                    String returnID = "tv_local";
                                    String mValue = "";
                                    mValue = infile;
                                    //记录当前目录和当前文件
                                    int t1 = mValue.lastIndexOf("/");
                                    if (t1 > 0)
                                        mValue = mValue.substring(0, t1);
                                    ReadFileFromReg();
                                    SaveCurDirToReg(mValue); //当前目录
                                    SaveCurFileToReg(infile); //当前点到的那歌
                                    WriteFileToReg();
                                    full_gotoWebLesson("Local", infile, returnID); //这儿选用原始的文件路径
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * 本地文件读取,统计目录里的媒体文件数,文件夹数存入foldcount
     * @param root
     * @return 媒体文件数
     */
    private int getFileNums(File root) {
        // foldcount is reset on every call, so it only ever describes the folder last passed in.
        int mulunums = 0;
        foldcount = 0;
        File[] files = root.listFiles();
        if (files != null)
        {
            for (File f : files) {
                if (f.isDirectory())
                {
                    foldcount++;
                }
                else
                {
                    String cc = f.getPath();
                    String cclower = cc;
                    cclower = cclower.toLowerCase();
                    // These are the same media extensions the listings show, compared in lower
                    // case so upper-case names count too.
                    if (cclower.endsWith(".mp3") || cclower.endsWith(".3gp") || cclower.endsWith(".mp4") || cclower.endsWith(".3e") || cclower.endsWith(".3ee") || cclower.endsWith(".3ev")) {
                        mulunums++;
                    }
                }
            }
        }
        return mulunums;
    }

    /**
     * 本地文件浏览,列出目录中的文件夹和文件,第一项用于返回上一级目录
     * @param root
     */
    private void getAllFiles_LookUp(File root) {
        removeMuluList1();
        myMuluList1 = new ArrayList<HashMap<String, Object>>();

        curLocalRoot = root.getPath();
        String mulu = root.getPath();
        // Index 0 is always the back entry here and shows the current path. The click handler can
        // therefore treat index 0 as going up without checking depth.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("imageTitle", Integer.valueOf(R.drawable.fold03));
        map.put("itemTitle", "返回");
        map.put("itemText", mulu);
        map.put("path", ""); //for openfile use
        myMuluList1.add(map);
        File[] files = root.listFiles();
        if (files != null)
        {
            for (File f : files) {
                if (f.isDirectory())
                {
                    String cc = f.getPath();
                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                    map1.put("imageTitle", Integer.valueOf(R.drawable.mulu_ebook));
                    map1.put("itemTitle", f.getName());
                    // getFileNums also sets foldcount, so it must be called before foldcount is
                    // read on the next line. Both counts cover direct children only.
                    int sonfoldercount = getFileNums(f);
                    // With 3 media files and 2 folders inside, the text reads "3文件,2文件夹".
                    map1.put("itemText",String.valueOf(String.valueOf(sonfoldercount)) + "文件," + String.valueOf(foldcount) + "文件夹");
                    map1.put("path", cc); //for openfile use
                    myMuluList1.add(map1);
                }
                else {
                    String cc = f.getPath();
                    String cclower = cc;
                    cclower = cclower.toLowerCase();
                    if (cclower.endsWith(".3eb")) {
                        HashMap<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        map2.put("imageTitle", Integer.valueOf(R.drawable.ebookzip));
                        map2.put("itemText", "电子书压缩包(待解压)");
                        map2.put("path", cc); //for openfile use
                        myMuluList1.add(map2);
                    }
                    else if (cclower.endsWith(".3ep")) {
                        HashMap<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        map2.put("imageTitle", Integer.valueOf(R.drawable.ebookzip));
                        map2.put("itemText", "壁纸压缩包(待解压)");
                        map2.put("path", cc); //for openfile use
                        myMuluList1.add(map2);
                    } else if (cclower.endsWith(".mp3") || cclower.endsWith(".3gp") || cclower.endsWith(".mp4")|| cclower.endsWith(".3e") || cclower.endsWith(".3ee") || cclower.endsWith(".3ev")) {
                        HashMap<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("itemTitle", cc.replace(curLocalRoot + "/", ""));
                        // The same caption lookup order as in getAllFiles_Dir applies: .lrd first,
                        // then the stripped and the appended .lrc and .srt names.
                        String islrd = cc + ".lrd";
                        String islrc1 = cc.substring(0, cc.length() - 4) + ".lrc";
                        String islrc2 = cc + ".lrc";
                        String issrt1 = cc.substring(0, cc.length() - 4) + ".srt";
                        String issrt2 = cc + ".srt";
                        if (existsFile(islrd)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile3));
                            map2.put("itemText", "有lrd字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else if (existsFile(islrc1)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map2.put("itemText", "有lrc字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else if (existsFile(islrc2)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map2.put("itemText", "有lrc字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else if (existsFile(issrt1)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map2.put("itemText", "有srt字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else if (existsFile(issrt2)) {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile2));
                            map2.put("itemText", "有srt字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                        else {
                            map2.put("imageTitle", Integer.valueOf(R.drawable.myfile1));
                            map2.put("itemText", "无字幕文件");
                            map2.put("path", cc); //for openfile use
                            myMuluList1.add(map2);
                        }
                    }
                }
            }
        }

        SimpleAdapter adapter = new SimpleAdapter(this, myMuluList1,
                R.layout.mainlist,
                new String[]{"imageTitle", "itemTitle", "itemText"},
                new int[]{R.id.imageTitle, R.id.itemTitle, R.id.itemText}
        );

        LinearLayout listBox = (LinearLayout)this.findViewById(R.id.mainListBox);
        if (listBox != null) {
            // Each call replaces the old ListView, so the listener below always works on the list
            // just built.
            listBox.removeAllViews();
            ListView listLocal = new ListView(this);
            listLocal.setCacheColorHint(0x00000000);

            listLocal.setAdapter(adapter);		//将adapter添加到list中

            listBox.addView(listLocal);		//将list添加到listBox中

            listLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    File file;
                    if (arg2 == 0) { //点了返回,上一级目录
                        file = new File(curLocalRoot);
                        String parent = file.getParent();
                        if (parent != null) //已在根目录时无上一级
                            getAllFiles_LookUp(new File(parent));
                    }
                    else { //点了其它文件夹或文件
                        if (myMuluList1 != null && arg2 <= myMuluList1.size()) {
                            String curPath = myMuluList1.get(arg2).get("path").toString();
                            file = new File(curPath);
                            if (file.isDirectory()) {
                                getAllFiles_LookUp(file);
                            } else if (curPath.endsWith(".3eb")) {
                                file = new File(curPath);
                                // The same space rule applies: extraction goes ahead only while
                                // filesize stays below freesize plus 20000.
                                long filesize = file.length() / 1024;
                                long freesize = local_readSDCard();
                                if (filesize >= freesize + 20000)
                                    local_showSpaceInfo(freesize, filesize);
                                else
                                    local_gotoZipPic(file);
                            } else if (curPath.endsWith(".3ep")) {
                                file = new File(curPath);
                                local_Extract3ebZip(file);
                            } else {
                                {
                                    String infile = curPath;
                                    String returnID = "tv_local";
                                    String mValue = "";
                                    mValue = infile;
                                    //记录当前目录和当前文件
                                    int t1 = mValue.lastIndexOf("/");
                                    if (t1 > 0)
                                        mValue = mValue.substring(0, t1);
                                    ReadFileFromReg();
                                    SaveCurDirToReg(mValue); //当前目录
                                    SaveCurFileToReg(infile); //当前点到的那歌
                                    WriteFileToReg();
                                    // Files with a caption take the wave-reading lesson. The same
                                    // click in getAllFiles_Dir always uses full_gotoWebLesson.
                                    if (isAnyCaption(curPath)) {
                                        readWave_gotoWebLesson("Local", infile, returnID); //这儿选用原始的文件路径
                                    }
                                    else {
                                        full_gotoWebLesson("Local", infile, returnID); //这儿选用原始的文件路径
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * 刷新音频窗口
     * @param inBegin
     * @param inEnd
     */
    public void refreshWavePad(int inBegin, int inEnd)
    {
        //inBegin为-1时先清零波形
        if (mFullPad != null)
        {
            if (inBegin == -1)
                mFullPad.mWavePad.zeroWavePad();
            mFullPad.mWavePad.setBeginAndEnd(inBegin,inEnd);
        }

        if (mAudioPad != null)
        {
            if (inBegin == -1)
                mAudioPad.mWavePad.zeroWavePad();
            mAudioPad.mWavePad.setBeginAndEnd(inBegin,inEnd);

            // mLrc0 must be set whenever mAudioPad is, since the current segment label is read
            // from it here.
            mAudioPad.showSegPos(mLrc0.getSegPosStr(mSegBegin)); //显示当前段
        }
    }
    /**
     * Loads the wave data of two segments into pWaveHeight for display. It returns false if the
     * view array or either segment view is missing, or if a read fails.
     */
    public boolean getFuduViewWave(int left,int right)
    {
        boolean ret = false;

        //读入左右两段的波形数据，右段从1200处开始存放
        if (!isReadWave) {
            if (mFuduView != null && mFuduView[left] != null && mFuduView[right] != null)
                if (mFuduView[left].getWaveData(pWaveHeight, 0) && mFuduView[right].getWaveData(pWaveHeight, 600 * 2))
                    ret = true;
        }
        else {
            if (mFuduView_readwave != null && mFuduView_readwave[left] != null && mFuduView_readwave[right] != null)
                if (mFuduView_readwave[left].getWaveData(pWaveHeight, 0) && mFuduView_readwave[right].getWaveData(pWaveHeight, 600 * 2))
                    ret = true;
        }

        return ret;
    }
    /**
    * 取fudu视图的总数
    * @return
    */
    public int getFuduViewNum()
    {
        // Integer division plus one. MpLength 125000 with segleng 60000 gives 3, and an exact
        // 120000 also gives 3, one more than the whole segments. segleng must not be 0.
        return MpLength / segleng + 1;
    }
    public int getFuduViewNum_Locked()
    {
        // This counts the leading locked segments. It returns the index of the first unlocked one,
        // or the full count when all are locked. It returns 0 before mFuduView_readwave exists.
        // Locks t,t,f give 2.
        int num0 = 0;
        if (mFuduView_readwave != null) {
            num0 = MpLength / segleng + 1;
            for (int ii=0; ii<=MpLength/segleng; ii++)
            {
                if (!mFuduView_readwave[ii].getIsLocked()) {
                    num0 = ii;
                    break;
                }
            }
        }
        return num0;
    }
    void showFuduViews_readwave(String infile)
    {
        mFuduView_readwave = null;
        mFuduView_readwave = new fuduview[MpLength / segleng + 1];

        //初始化传入文件各段是否加锁锁定(true或false)
        readIsLocked(infile, MpLength / segleng + 1);

        TableRow tableRow3;
        for (int ii=0; ii<=MpLength / segleng; ii++)
        {
            tableRow3 = new TableRow(this);
            mFuduView_readwave[ii] = new fuduview(this, infile, minScreenWidth, ii, MpLength);
            mFuduView_readwave[ii].setBoboActivity(this);

            // Locked segments load their saved wave data up front, and the rest stay unlocked.
            if (strLocked.charAt(ii) == 't')
            {
                mFuduView_readwave[ii].readWaveData();
                mFuduView_readwave[ii].setIsLocked(true);
            }

            mFuduView_readwave[ii].setIsHaveLrd(false);

            tableRow3.addView(mFuduView_readwave[ii]);
            // Each segment gets its own row, appended after whatever rows tableLayout3 already
            // holds.
            tableLayout3.addView(tableRow3, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    void showFuduViews(String infile)
    {
        mFuduView = null;
        mFuduView = new fuduview_noShow[MpLength / segleng + 1];

        //初始化传入文件各段是否加锁锁定(true或false)
        if (!isHaveLrd)
            readIsLocked(infile, MpLength / segleng + 1); //假如没有.lrd文件

        for (int ii=0; ii<=MpLength / segleng; ii++)
        {
            mFuduView[ii] = new fuduview_noShow(this, infile, minScreenWidth, ii, MpLength);
            mFuduView[ii].setBoboActivity(this);

            // Priority is .lrd, then .lrc, then .srt, then the saved locks. Any caption file locks
            // every segment.
            if (isHaveLrd) {
                mFuduView[ii].setIsLocked(true);
                mFuduView[ii].setIsHaveLrd(true);
            }
            else if (isHaveLrc) {
                mFuduView[ii].setIsHaveLrc(true);
                mFuduView[ii].setIsLocked(true);
                mFuduView[ii].setIsHaveLrd(false);
            }
            else if (isHaveSrt) {
                mFuduView[ii].setIsHaveLrc(true);
                mFuduView[ii].setIsLocked(true);
                mFuduView[ii].setIsHaveLrd(false);
            }
            else {
                if (strLocked.charAt(ii) == 't') {
                    mFuduView[ii].readWaveData();
                    mFuduView[ii].setIsLocked(true);
                }
                mFuduView[ii].setIsHaveLrd(false);
            }
        }
    }
    /**
     * 取断点环回的开始位置
     * @return 返回环回位置(或-1若不是断点环回)
     */
    public int getLoopBegin()
    {
        // -1 means no breakpoint loop, so callers must not treat it as a position.
        if (!isLoop)
            return -1;
        return mSegBegin;
    }
    public void lesson_removeBottomBtns() //供lesson时移去下边btns
    {
        TableLayout tableLayout5 = (TableLayout) this.findViewById(R.id.mainbtns);
        ViewGroup.LayoutParams lp5 = tableLayout5.getLayoutParams();
        // The zero height takes effect because removeAllViews below requests a new layout.
        lp5.height = 0;
        tableLayout5.removeAllViews();
    }
    public void addMainBtns_readwave()
    {
        // The bar is 1.2 times bw, truncated, so bw 50 gives 60.
        int bwMain = (int) (bw * 1.2);
        TableLayout tableLayout5 = (TableLayout) this.findViewById(R.id.mainbtns);
        tableLayout5.removeAllViews();
        tableLayout5.setBackgroundResource(R.drawable.main_bk2);
        ViewGroup.LayoutParams lp = tableLayout5.getLayoutParams();
        // addView below requests the layout that applies this height.
        lp.height = bwMain; //只显示一排即可
        TableRow tableRow1 = new TableRow(this);
        TextView mText1 = new TextView(this);
        mText1.setText("第1步：音波采集中...");
        tableRow1.addView(mText1);
        tableLayout5.addView(tableRow1, new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
