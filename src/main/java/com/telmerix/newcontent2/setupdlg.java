/*
 * Builds a settings panel of six single-choice rows of checkboxes and keeps each choice in step
 * with a bobo16Activity. init1 inflates the layout and copies the activity's settings into fields.
 * It then wires the top bar so that touching the return icon or the title text calls
 * setup_closeSetupDlg, and runs addItems01 to addItems06. Each addItems method creates a row,
 * checks the box that matches its field and adds the row to a table. When a box becomes checked,
 * its listener maps the label to a value, stores it, passes it to the activity and unchecks the
 * row's other boxes.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class setupdlg extends LinearLayout {
	boolean isShowAgain=true;
	/**
	 * Set by init1; every addItems method and every listener calls into it, so none of them may
	 * run before init1.
	 */
	bobo16Activity mbobo=null;
	/**
	 * Defaults for the six choices, replaced in init1 by the activity's values. A value that
	 * matches none of a row's options leaves every box in that row unchecked. mAutoFuduTimes takes
	 * 2, 3 or 10000, the last for the box labelled 无穷.
	 */
	int mAutoFuduTimes	= 3;
	/**
	 * Milliseconds: the 0秒, 2秒 and 4秒 boxes map to 0, 2000 and 4000.
	 */
	int mThinkTime=0;
	int mVideoStyle=0;				//0:拉伸充满		1:保持比例
	/**
	 * The 快速, 标准 and 全面 boxes map to 3, 4 and 7.
	 */
	int mFoldStages=3;
	/**
	 * daili is 0 for 女声 and 1 for 男声 and is loaded from the activity's teacherid; fangxiang is 0
	 * for 正向 and 1 for 反向.
	 */
	int daili=0;
	int fangxiang=0;
	/**
	 * Created in code by the addItems methods, not by the inflated layout, so they stay null until
	 * init1 has built their row.
	 */
	CheckBox check1_1=null;
	CheckBox check1_2=null;
	CheckBox check1_3=null;
	CheckBox check2_1=null;
	CheckBox check2_2=null;
	CheckBox check2_3=null;
	CheckBox check3_1=null;
	CheckBox check3_2=null;
	CheckBox check4_1=null;
	CheckBox check4_2=null;
	CheckBox check4_3=null;
	CheckBox check5_1=null;
	CheckBox check5_2=null;
	CheckBox check6_1=null;
	CheckBox check6_2=null;
	public setupdlg(Context context) {
		super(context);
	}
	
		public setupdlg(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		/**
		 * Checks the box matching mAutoFuduTimes and unchecks the rest, e.g. 3 checks check1_2
		 * only. It needs all three boxes, so it works only after addItems01 has created them.
		 */
		public void setFuduTimesCheck()
		{
			if(mAutoFuduTimes==2){
				check1_1.setChecked(true);
				check1_2.setChecked(false);
				check1_3.setChecked(false);
			}else if(mAutoFuduTimes==3){
				check1_1.setChecked(false);
				check1_2.setChecked(true);
				check1_3.setChecked(false);
			}else if(mAutoFuduTimes==10000){
				check1_1.setChecked(false);
				check1_2.setChecked(false);
				check1_3.setChecked(true);
			}
		}
		/**
		 * Same pattern for mThinkTime, e.g. 2000 checks check2_2 and clears the other two.
		 */
		public void setThinkTimeCheck()
		{
			if(mThinkTime==0){
				check2_1.setChecked(true);
				check2_2.setChecked(false);
				check2_3.setChecked(false);
			}else if(mThinkTime==2000){
				check2_1.setChecked(false);
				check2_2.setChecked(true);
				check2_3.setChecked(false);
			}else if(mThinkTime==4000){
				check2_1.setChecked(false);
				check2_2.setChecked(false);
				check2_3.setChecked(true);
			}
		}
		public void setVideoStyleCheck()
		{
			if(mVideoStyle==0){
				check3_1.setChecked(true);
				check3_2.setChecked(false);
			}else if(mVideoStyle==1){
				check3_1.setChecked(false);
				check3_2.setChecked(true);
			}
		}
		
		/**
		 * Same pattern for mFoldStages, e.g. 7 checks check4_3 only.
		 */
		public void setFoldStagesCheck()
		{
			if(mFoldStages==3){
				check4_1.setChecked(true);
				check4_2.setChecked(false);
				check4_3.setChecked(false);
			}else if(mFoldStages==4){
				check4_1.setChecked(false);
				check4_2.setChecked(true);
				check4_3.setChecked(false);
			}else if(mFoldStages==7){
				check4_1.setChecked(false);
				check4_2.setChecked(false);
				check4_3.setChecked(true);
			}
		}
		
		public void setDaiLiCheck()
		{
			if(daili==0){
				check5_1.setChecked(true);
				check5_2.setChecked(false);
			}else if(daili==1){
				check5_1.setChecked(false);
				check5_2.setChecked(true);
			}
		}
		public void setFangXiangCheck()
		{
			if(fangxiang==0){
				check6_1.setChecked(true);
				check6_2.setChecked(false);
			}
			else if(fangxiang==1){
				check6_1.setChecked(false);
				check6_2.setChecked(true);
			}
		}
	/**
	 * The constructors only create an empty layout; this does all setup. The settings are copied
	 * from inbobo before any row is built, because each addItems method checks its boxes from
	 * these fields. bwmain becomes the top bar height.
	 */
	public void init1( bobo16Activity inbobo, int bwmain ) 
	{
		final LayoutInflater li;
		li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the setupdlg layout as children of this view, so the findViewById calls below
        // search it.
        li.inflate(R.layout.setupdlg, this, true);
        
        mbobo=inbobo;
        bwMain=bwmain;
        mAutoFuduTimes=mbobo.mAutoTimes_Setted;
        mThinkTime=mbobo.mThinkTime;
        mVideoStyle=mbobo.mVideoStyle;
        mFoldStages=mbobo.mFoldStage;
        daili=mbobo.teacherid;
        fangxiang=mbobo.fangxiang;
        ImageView tipsPic = (ImageView) findViewById(R.id.tipview);
        tipsPic.setImageResource(R.drawable.setuppic2);
        tipsPic.setScaleType(ImageView.ScaleType.FIT_XY);
		//初始化顶部信息条
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.topBar);
        topBar.setBackgroundResource(R.drawable.main_bk60);  // 设置背景  
        android.view.ViewGroup.LayoutParams lp= topBar.getLayoutParams();
      // Changes the existing params object in place to give the bar the height passed in as
      // bwmain.
      lp.height=bwMain;  // 设置该控件的高度  	
        ImageView mReturnBtn = (ImageView)findViewById(R.id.returnbtn);
        mReturnBtn.setImageResource(R.drawable.pre2);
        mReturnBtn.setClickable(true);
        // Closes the panel only on finger release; returning false leaves the touch event
        // unconsumed.
        mReturnBtn.setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View v,MotionEvent event) 
            {
                switch(event.getAction())
                {
	                case MotionEvent.ACTION_UP:
	                {
	                    mbobo.setup_closeSetupDlg();             
	                }
                }
                return false;
            }
        });
        TextView mText = (TextView)findViewById(R.id.lefttext);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(15.0F);
        mText.setText("设置");
        mText.setClickable(true);
        // Unlike the return icon, this listener calls setup_closeSetupDlg on every touch event it
        // receives, including the first press.
        mText.setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View v,MotionEvent event) 
            {
            	mbobo.setup_closeSetupDlg();
                return false;
            }
        });
        addItems01();
        addItems02();
        addItems03();
        addItems04();
        addItems05();
        addItems06();
	}
	
	//显示自动复读次数选择框
	public void addItems01() 
	{
        TextView mText = (TextView)findViewById(R.id.title01);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(15.0F);
        mText.setText("自动复读:");
        
        TableLayout mBtnsTable= (TableLayout)findViewById(R.id.checkbox01); //声明TableLayout组件
        // The row and its boxes are built with the activity as their context.
        TableRow mBtnsRow = new TableRow(mbobo); //声明TableRow对象
        check1_1=new CheckBox(mbobo);
        check1_1.setText("2次    ");
        // Each box gets its own listener instance; the listeners keep no state of their own and
        // read and write the outer fields.
        check1_1.setOnCheckedChangeListener(new FuduTimesListener());
        mBtnsRow.addView(check1_1);
        check1_2=new CheckBox(mbobo);
        check1_2.setText("3次    ");
        check1_2.setOnCheckedChangeListener(new FuduTimesListener());
        mBtnsRow.addView(check1_2);
        check1_3=new CheckBox(mbobo);
        check1_3.setText("无穷    ");
        check1_3.setOnCheckedChangeListener(new FuduTimesListener());
        mBtnsRow.addView(check1_3);
        // Runs after all three boxes exist, so the listener passes its null check. The stored
        // value already matches the checked box, so the listener returns without calling the
        // activity.
        setFuduTimesCheck();
        mBtnsTable.addView(mBtnsRow, new TableLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	//显示复读间隔选择框
	public void addItems02() 
	{
        TextView mText = (TextView)findViewById(R.id.title02);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(15.0F);
        mText.setText("复读间隔:");
        
        TableLayout mBtnsTable= (TableLayout)findViewById(R.id.checkbox02); //声明TableLayout组件
        TableRow mBtnsRow = new TableRow(mbobo); //声明TableRow对象
        check2_1=new CheckBox(mbobo);
        check2_1.setText("0秒    ");
        check2_1.setOnCheckedChangeListener(new ThinkTimeListener());
        mBtnsRow.addView(check2_1);
        check2_2=new CheckBox(mbobo);
        check2_2.setText("2秒    ");
        check2_2.setOnCheckedChangeListener(new ThinkTimeListener());
        mBtnsRow.addView(check2_2);
        check2_3=new CheckBox(mbobo);
        check2_3.setText("4秒    ");
        check2_3.setOnCheckedChangeListener(new ThinkTimeListener());
        mBtnsRow.addView(check2_3);
        setThinkTimeCheck();
        mBtnsTable.addView(mBtnsRow, new TableLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	//显示视频画面选择框
	public void addItems03() 
	{
        TextView mText = (TextView)findViewById(R.id.title03);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(15.0F);
        mText.setText("视频画面:");
        
        TableLayout mBtnsTable= (TableLayout)findViewById(R.id.checkbox03); //声明TableLayout组件
        TableRow mBtnsRow = new TableRow(mbobo); //声明TableRow对象
        check3_1=new CheckBox(mbobo);
        check3_1.setText("拉伸充满     ");
        check3_1.setOnCheckedChangeListener(new VideoStyleListener());
        mBtnsRow.addView(check3_1);
        check3_2=new CheckBox(mbobo);
        check3_2.setText("保持比例    ");
        check3_2.setOnCheckedChangeListener(new VideoStyleListener());
        mBtnsRow.addView(check3_2);
        setVideoStyleCheck();
        mBtnsTable.addView(mBtnsRow, new TableLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	//显示本地搜索选择框
	public void addItems04() 
	{
        TextView mText = (TextView)findViewById(R.id.title04);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(15.0F);
        mText.setText("本地搜索:");
        
        TableLayout mBtnsTable= (TableLayout)findViewById(R.id.checkbox04); //声明TableLayout组件
        TableRow mBtnsRow = new TableRow(mbobo); //声明TableRow对象
        check4_1=new CheckBox(mbobo);
        check4_1.setText("快速    ");
        check4_1.setOnCheckedChangeListener(new FoldStageListener());
        mBtnsRow.addView(check4_1);
        check4_2=new CheckBox(mbobo);
        check4_2.setText("标准    ");
        check4_2.setOnCheckedChangeListener(new FoldStageListener());
        mBtnsRow.addView(check4_2);
        check4_3=new CheckBox(mbobo);
        check4_3.setText("全面    ");
        check4_3.setOnCheckedChangeListener(new FoldStageListener());
        mBtnsRow.addView(check4_3);
        setFoldStagesCheck();
        mBtnsTable.addView(mBtnsRow, new TableLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	//显示听写助理选择框
	public void addItems05() 
	{
        TextView mText = (TextView)findViewById(R.id.title05);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(15.0F);
        mText.setText("听写助理:");
        
        TableLayout mBtnsTable= (TableLayout)findViewById(R.id.checkbox05); //声明TableLayout组件
        TableRow mBtnsRow = new TableRow(mbobo); //声明TableRow对象
        check5_1=new CheckBox(mbobo);
        check5_1.setText("女声    ");
        check5_1.setOnCheckedChangeListener(new ZhuLiListener());
        mBtnsRow.addView(check5_1);
        check5_2=new CheckBox(mbobo);
        check5_2.setText("男声    ");
        check5_2.setOnCheckedChangeListener(new ZhuLiListener());
        mBtnsRow.addView(check5_2);
        setDaiLiCheck();
        mBtnsTable.addView(mBtnsRow, new TableLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	//显示滑动方向选择框
	public void addItems06() 
	{
        TextView mText = (TextView)findViewById(R.id.title06);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(15.0F);
        mText.setText("滑动方向:");
        
        TableLayout mBtnsTable= (TableLayout)findViewById(R.id.checkbox06); //声明TableLayout组件
        TableRow mBtnsRow = new TableRow(mbobo); //声明TableRow对象
        check6_1=new CheckBox(mbobo);
        check6_1.setText("正向    ");
        check6_1.setOnCheckedChangeListener(new FangXiangListener());
        mBtnsRow.addView(check6_1);
        check6_2=new CheckBox(mbobo);
        check6_2.setText("反向    ");
        check6_2.setOnCheckedChangeListener(new FangXiangListener());
        mBtnsRow.addView(check6_2);
        setFangXiangCheck();
        mBtnsTable.addView(mBtnsRow, new TableLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	/**
	 * Turns a checked box in the repeat-count row into a value, sends it to setFuduTimes and keeps
	 * the row single-choice.
	 */
	class FuduTimesListener implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			// Requiring isChecked also means that the setChecked(false) calls below trigger this
			// listener without re-entering this logic.
			if(null != check1_1 && null != check1_2 && null != check1_3 && isChecked) {	// 控件全部创建后只处理选中事件
				// The value is chosen by a substring of the label text, so changing a box's text
				// changes or breaks its mapping.
				String fudutimes=buttonView.getText().toString();
				if(fudutimes.indexOf("2次")!=-1){
					// Choosing the value already stored returns here before the activity is
					// called. This is how the initial setFuduTimesCheck call avoids sending the
					// value back.
					if(mAutoFuduTimes==2) return;
					mAutoFuduTimes=2;
					mbobo.setFuduTimes(2);
				}
				else if(fudutimes.indexOf("3次")!=-1){
					if(mAutoFuduTimes==3) return;
					mAutoFuduTimes=3;
					mbobo.setFuduTimes(3);
				}
				else if(fudutimes.indexOf("无穷")!=-1){
					if(mAutoFuduTimes==10000) return;
					mAutoFuduTimes=10000;
					mbobo.setFuduTimes(10000);
				}
				
				// Unchecks the row's other boxes, e.g. choosing 无穷 stores 10000 and clears
				// check1_1 and check1_2.
				if(mAutoFuduTimes==2){
					check1_2.setChecked(false);
					check1_3.setChecked(false);
				}else if(mAutoFuduTimes==3){
					check1_1.setChecked(false);
					check1_3.setChecked(false);
				}else if(mAutoFuduTimes==10000){
					check1_1.setChecked(false);
					check1_2.setChecked(false);
				}
			}
		}
	}
	
	class ThinkTimeListener implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			if(null != check2_1 && null != check2_2 && null != check2_3 && isChecked) {	// 控件全部创建后只处理选中事件
				String thinktime=buttonView.getText().toString();
				// The three labels are distinct substrings, so the test order does not matter. For
				// example, 2秒 stores 2000 and sends it to setThinkTime.
				if(thinktime.indexOf("0秒")!=-1){
					if(mThinkTime==0) return;
					mThinkTime=0;
					mbobo.setThinkTime(0);
				}
				else if(thinktime.indexOf("2秒")!=-1){
					if(mThinkTime==2000) return;
					mThinkTime=2000;
					mbobo.setThinkTime(2000);
				}
				else if(thinktime.indexOf("4秒")!=-1){
					if(mThinkTime==4000) return;
					mThinkTime=4000;
					mbobo.setThinkTime(4000);
				}
				
				// Clears the two boxes other than the one for the new value, e.g. 4000 clears
				// check2_1 and check2_2.
				if(mThinkTime==0){
					check2_2.setChecked(false);
					check2_3.setChecked(false);
				}else if(mThinkTime==2000){
					check2_1.setChecked(false);
					check2_3.setChecked(false);
				}else if(mThinkTime==4000){
					check2_1.setChecked(false);
					check2_2.setChecked(false);
				}
			}
		}
	}
	
	class VideoStyleListener implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			// Handles the video row; the sent value follows mVideoStyle's coding, so 拉伸充满 sends 0
			// and 保持比例 sends 1.
			if(null != check3_1 && null != check3_2 && isChecked) {	// 控件全部创建后只处理选中事件
				String videostyle=buttonView.getText().toString();
				if(videostyle.indexOf("拉伸充满")!=-1){
					if(mVideoStyle==0) return;
					mVideoStyle=0;
					mbobo.setup_setVideoStyle(0);
				}
				else if(videostyle.indexOf("保持比例")!=-1){
					if(mVideoStyle==1) return;
					mVideoStyle=1;
					mbobo.setup_setVideoStyle(1);
				}
				
				// With only two boxes, each choice clears the single other box.
				if(mVideoStyle==0){
					check3_2.setChecked(false);
				}else if(mVideoStyle==1){
					check3_1.setChecked(false);
				}
			}
		}
	}
	
	class FoldStageListener implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			// Handles the local search row: 快速, 标准 and 全面 send 3, 4 or 7 to setFoldStage, but only
			// when the value changes.
			if(null != check4_1 && null != check4_2 && null != check4_3 && isChecked) {	// 控件全部创建后只处理选中事件
				String label=buttonView.getText().toString();
				if(label.indexOf("快速")!=-1){
					if(mFoldStages==3) return;
					mFoldStages=3;
					mbobo.setFoldStage(3);
				}
				else if(label.indexOf("标准")!=-1){
					if(mFoldStages==4) return;
					mFoldStages=4;
					mbobo.setFoldStage(4);
				}
				else if(label.indexOf("全面")!=-1){
					if(mFoldStages==7) return;
					mFoldStages=7;
					mbobo.setFoldStage(7);
				}
				// Clears the other two boxes, e.g. 4 clears check4_1 and check4_3.
				if(mFoldStages==3){
					check4_2.setChecked(false);
					check4_3.setChecked(false);
				}else if(mFoldStages==4){
					check4_1.setChecked(false);
					check4_3.setChecked(false);
				}else if(mFoldStages==7){
					check4_1.setChecked(false);
					check4_2.setChecked(false);
				}
			}
		}
	}
	
	class ZhuLiListener implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			// Handles the voice row. The choice goes to setZhuLi, while init1 reads the starting
			// value from teacherid.
			if(null != check5_1 && null != check5_2 && isChecked) {	// 控件全部创建后只处理选中事件
				String label=buttonView.getText().toString();
				if(label.indexOf("女声")!=-1){
					if(daili==0) return;
					daili=0;
					mbobo.setZhuLi(0);
				}
				else if(label.indexOf("男声")!=-1){
					if(daili==1) return;
					daili=1;
					mbobo.setZhuLi(1);
				}
				// Clears the other voice box so only one stays checked.
				if(daili==0){
					check5_2.setChecked(false);
				}else if(daili==1){
					check5_1.setChecked(false);
				}
			}
		}
	}
	
	class FangXiangListener implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			// Handles the direction row. 正向 sends 0 and 反向 sends 1 to setFangXiang, and only a
			// change in value reaches the activity.
			if(null != check6_1 && null != check6_2 && isChecked) {	// 控件全部创建后只处理选中事件
				String label=buttonView.getText().toString();
				if(label.indexOf("正向")!=-1){
					if(fangxiang==0) return;
					fangxiang=0;
					mbobo.setFangXiang(0);
				}
				else if(label.indexOf("反向")!=-1){
					if(fangxiang==1) return;
					fangxiang=1;
					mbobo.setFangXiang(1);
				}
				// Clears the opposite direction box.
				if(fangxiang==0){
					check6_2.setChecked(false);
				}else if(fangxiang==1){
					check6_1.setChecked(false);
				}
			}
		}
	}

	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	/**
	 * Default top bar height, replaced by init1's bwmain argument before the bar is sized.
	 */
	int bwMain=120;
}
