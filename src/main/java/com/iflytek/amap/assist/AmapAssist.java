/*
 * Runs a voice and touch assistant screen that turns recognized speech or typed text into actions
 * for the AMap navigation app. It can launch AMap with a pending command code, send search
 * broadcasts, or fall back to an AMap POI web search. Every input path (Baidu speech results,
 * typed text through search, the park and gas buttons) ends in actionByResult, which acts only
 * while bStartRecog is set. Replies fill App-held lists that are shown in the ListView;
 * showScrollView and hideScrollView switch between status text and results. Favorites are gathered
 * in a chain (home, then company, then favorites), each step started by the previous reply
 * handler. Platform GPS status fills Gps_Data satellite lists, which an updater registered while
 * resumed draws into twelve bars.
 */
package com.iflytek.amap.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.speech.VoiceRecognitionService;
import com.iflytek.amap.assist.util.MyPos;
import com.iflytek.app.App;
import com.valdetra.ctrl.JSatelliteProgBar;
import com.valdetra.gps.FinalGps;
import com.valdetra.gps.Gps_Data;
import com.valdetra.gps.SatelliteInfo;
import com.valdetra.gps.Updatable;
import com.valdetra.main.ipcself.Main_Data;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Voice and touch front end that turns spoken or typed commands into broadcasts and launches for
 * the AMap navigation app, shows query results and favorites in a list, and draws up to 12 GPS
 * satellite bars. Every view id is a FinalAssist constant, set in the create* methods and looked up
 * again in initView.
 */
public class AmapAssist extends Activity implements View.OnClickListener, RecognitionListener, AMapLocationListener, PoiSearch.OnPoiSearchListener {
	/**
	 * Created in onCreate and bound to the Baidu VoiceRecognitionService component. It is started
	 * in baidu_startASR, cancelled in baidu_cancel only while bStartRecog is set, and destroyed in
	 * onDestroy.
	 */
	public SpeechRecognizer baiduSpeechRecognizer;

	private EditText mEditCmd;

	private ListView mListView;

	private ScrollView mScrollView;
	private TextView mTxtState;
	private View mViewGroupCmd;

	private Button mBtnStartRecog;
	private Button mBtnGoHome;
	private Button mBtnGoCompany;
	private Button mBtnOpenFavorite;
	private Button mBtnOpenAmap;
	private Button mBtnExitAmap;
	private Button mBtnGoDestX;
	private Button mBtnGoDestNear;
	private Button mBtnReboot;
	private Button mBtnGoDestInput;
	private Button mBtnClearInput;
	/**
	 * True between onResume and onPause.
	 */
	public boolean bTop = false;
	/**
	 * Orientation captured in onResume. onPause compares against it to tell an ordinary pause from
	 * one during rotation.
	 */
	public int mOri;
	/**
	 * Gate for actionByResult: a result is acted on only while this is true, and actionByResult
	 * clears it, so one listening session or button press yields at most one command. It is set by
	 * baidu_startASR, the park and gas buttons and search, and cleared by baidu_cancel, which
	 * every click runs first.
	 */
	public boolean bStartRecog = false;
	private TextView mTxtViewBaiduTip = null;

	/**
	 * Settings dialog built from R.layout.set in onCreate. Its toggles send their clicks to
	 * onClick.
	 */
	public Dialog mDlgSet = null;

	private Button mBtnSet;
	private Button mBtnPark;
	private Button mBtnGasStation;
	private TextView mTxtViewBuZouGaosu = null;
	private TextView mTxtViewGaoSuYouXian = null;
    private TextView mTxtViewShowFloat = null;
    private TextView mTxtViewShowRoutes = null;
    private Button mBtnNaviByRule = null;

	/**
	 * Values of iRuleGaosu. The two toggles share one int, so at most one rule is active, and 0
	 * means neither.
	 */
	public final static int Rule_BuZouGaoSu = 1;
	public final static int Rule_GaoSuYouXian = 2;
	public int iRuleGaosu = 0;
	/**
	 * Defaults to 1, so the floating button shows when no preference has been saved; onCreate
	 * overwrites it only when the key exists.
	 */
	public int iShowFloatWhenRunBack = 1;
    /**
     * SharedPreferences keys used with getPara and setPara.
     */
    public final static String StrRuleGaoSu = "RuleGaoSu_2";
    public final static String StrShowFloatWhenRunBack = "ShowFloatWhenRunBack_2";
    public final static String StrShowRoutes = "ShowRoutes_2";

	/**
	 * Text of the last matched command with "导航到" and "我要去" removed. For nearby commands, the
	 * nearby prefixes are stripped instead.
	 */
	public static String mStrDest = "";
	/**
	 * Raw text of the last command that matched a known prefix in actionByResult.
	 */
	public static String mStrVoiceCmd = "";
    public static String mStrEditText = "";

	/**
	 * Command button height in dp, converted through dp2px.
	 */
	public final static int HEIGHT_BTNCMD = 80;
	
    /**
     * Keys into each SparseArray row of the address lists: the numbered name and the detail text.
     */
    public final static int ItemName = 1;
    public final static int ItemDetail = 2;
	
	
	/**
	 * Twelve bars, matching the 12 created in createEditContent with ids Assist_Gps_Bar1 to
	 * Assist_Gps_Bar12 and the cap in update_GpsChange.
	 */
	private JSatelliteProgBar mSatelliteProgBarGpsSig[] = new JSatelliteProgBar[12];

	/**
	 * Filled from App.mWindowManager in onCreate. Width against height picks the portrait or
	 * landscape layout and the dialog placement.
	 */
	private DisplayMetrics dm = new DisplayMetrics();
	private MyAdapter myAdapter = null;
	/**
	 * Read at the top of onCreate, before the create* methods use it as their background.
	 */
	private int mColorGray1 = 0;

	/**
	 * The running blink task for the voice tip, or null while the tip is hidden.
	 */
	RunnableChangeRGB mRunnableChangeRGB = null;

	/**
	 * Binds fields to the views built in createMainContent, createEditContent and
	 * createSetGroup1/2, by the FinalAssist ids those methods set. Both layouts create the start,
	 * settings, park and gas-station ids, so the lookups succeed in either orientation. Must run
	 * after the view tree is built, and before anything touches mListView, mTxtState or mEditCmd.
	 */
	private void initView(ViewGroup group) {
		// Bar ids are consecutive from Assist_Gps_Bar1, so bar i is found at Assist_Gps_Bar1 + i.
		for(int i = 0; i < 12; i++) {
			mSatelliteProgBarGpsSig[i] = (JSatelliteProgBar) group.findViewById(FinalAssist.Assist_Gps_Bar1 + i);
		}
		mViewGroupCmd = group.findViewById(FinalAssist.Assist_GroupCmd);
		mListView = (ListView) group.findViewById(FinalAssist.Assist_ListView);
		mScrollView = (ScrollView) group.findViewById(FinalAssist.Assist_ScrollView);
		mTxtState = (TextView) group.findViewById(FinalAssist.Assist_TxtState);
		mTxtViewBaiduTip = (TextView) group.findViewById(FinalAssist.Assist_TxtBaiduTip);
		if (mTxtViewBaiduTip != null) {
			mTxtViewBaiduTip.setVisibility(View.GONE);
		}

		mBtnSet = (Button) group.findViewById(FinalAssist.Assist_Set);
		mBtnPark = (Button) group.findViewById(FinalAssist.Assist_Park);
		mBtnGasStation = (Button) group.findViewById(FinalAssist.Assist_GasStation);

		mBtnStartRecog = (Button) group.findViewById(FinalAssist.Assist_StartRecog);
		mBtnGoHome = (Button) group.findViewById(FinalAssist.Assist_GoHome);
		mBtnGoCompany = (Button) group.findViewById(FinalAssist.Assist_GoCompany);
		mBtnOpenFavorite = (Button) group.findViewById(FinalAssist.Assist_OpenFavorite);
		mBtnOpenAmap = (Button) group.findViewById(FinalAssist.Assist_OpenAmap);
		mBtnExitAmap = (Button) group.findViewById(FinalAssist.Assist_ExitAmap);
		mBtnGoDestX = (Button) group.findViewById(FinalAssist.Assist_GoDestX);
		mBtnGoDestNear = (Button) group.findViewById(FinalAssist.Assist_GoDestNear);
		mBtnGoDestInput = (Button) group.findViewById(FinalAssist.Assist_GoDestInput);
		mBtnClearInput = (Button) group.findViewById(FinalAssist.Assist_ClearInput);

		mBtnStartRecog = (Button) group.findViewById(FinalAssist.Assist_StartRecog);

		mBtnReboot = (Button) group.findViewById(FinalAssist.Assist_Reboot);
		
		mEditCmd = (EditText) group.findViewById(FinalAssist.Assist_EditCmd);
		// Focusing the text field stops any voice session, so typed and spoken input do not both
		// reach actionByResult.
		mEditCmd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean bFocus) {
                if (bFocus) {
                    baidu_cancel();
                }
            }
		});
		// Pressing Enter in the field inserts a newline, which this watcher treats as submit.
		mEditCmd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For example, "天安门\n" is split and joined back into "天安门", written back and
				// searched. The setText call re-enters this watcher, but the new text has no
				// newline, so it stops there.
				if (s.toString().contains("\n")) {
					String[] vals = s.toString().split("\n");
                    String strNew = "";
					for (int i = 0; i < vals.length; i++) {
						strNew += vals[i];
					}
					mEditCmd.setText(strNew);
                    // start is where the newline went in, so pressing Enter after three characters
                    // puts the cursor back at 3.
                    mEditCmd.setSelection(start);
                    
                    // Reads the cleaned text back from the field and runs it as a "导航到" command.
                    search(mEditCmd.getText().toString());
                    
                    // 隐藏软键盘：  
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditCmd.getWindowToken(),0);
                    mEditCmd.clearFocus();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Row i of the list maps to App.getApp().mListPos index i, because every filler adds to
		// mListPos and mListAddr in step.
		myAdapter = new MyAdapter(this);
		mListView.setAdapter(myAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goDest(position);
            }
		});

		// Starts on the status view; this also empties the shared result lists.
		showScrollView();

		mBtnSet.setOnClickListener(this);
		mBtnStartRecog.setOnClickListener(this);
		mBtnGoHome.setOnClickListener(this);
		mBtnGoCompany.setOnClickListener(this);
		mBtnOpenFavorite.setOnClickListener(this);
		mBtnOpenAmap.setOnClickListener(this);
		mBtnExitAmap.setOnClickListener(this);
		mBtnGoDestX.setOnClickListener(this);
		mBtnGoDestNear.setOnClickListener(this);
		mBtnGoDestInput.setOnClickListener(this);
		mBtnClearInput.setOnClickListener(this);
		mBtnPark.setOnClickListener(this);
		mBtnGasStation.setOnClickListener(this);
		mBtnReboot.setOnClickListener(this);
	}
	/**
	 * Marks the screen as on top, hides App's floating controls, resets the status text and starts
	 * listening at once. GPS bar updates are subscribed only while resumed.
	 */
	@Override
	protected void onResume() {
		bTop = true;
		mOri = getResources().getConfiguration().orientation;
		App.getApp().hideFloatBtn();
		App.getApp().hideFloatBT();
		App.getApp().hideFloatDelMusic();

		showIntroduction();
		App.bLaunchAmap = true;
        
        // The same updater is registered on both the fix-status and the satellite-change channels;
        // onPause removes both.
        Gps_Data.UPDATABLE_GPS_STATAS.addUpdater(update_GpsChange, true);
        Gps_Data.UPDATABLE_GPS_STATAS_CHANGE.addUpdater(update_GpsChange, true);

		// Run directly rather than posted, so listening begins on every resume, and the favorites
		// chain starts if the favorite list is empty.
		mRunnableStartRecog.run();
		
		super.onResume();
	}
	
	/**
	 * Undoes onResume: stops listening and the tip, closes the dialog, shows the floating controls
	 * again and drops the GPS updaters.
	 */
	@Override
	protected void onPause() {
		bTop = false;
		hideBaiduTip();
		hideDlgSet();
		baidu_cancel();

		// The floating button follows the user's toggle; the other two floating controls are
		// always shown again.
		if (iShowFloatWhenRunBack != 0) {
			App.getApp().showFloatBtn();
		}
		App.getApp().showFloatBT();
		App.getApp().showFloatDelMusic();
		
		if(mEditCmd != null) {
			mEditCmd.clearFocus();
			
			// 隐藏软键盘：  
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditCmd.getWindowToken(),0);
		}
        
        Gps_Data.UPDATABLE_GPS_STATAS.removeUpdater(update_GpsChange);
        Gps_Data.UPDATABLE_GPS_STATAS_CHANGE.removeUpdater(update_GpsChange);
		
		super.onPause();

		// When the orientation is unchanged since onResume, the task is sent to the back. A pause
		// during rotation sees a different orientation and leaves the task in front.
		if (getResources().getConfiguration().orientation == mOri) {
			moveTaskToBack(false);
		}
	}
	
	private void showDlgSet() {
		if (mDlgSet != null) {
			mDlgSet.show();
		}
	}
	
	private void hideDlgSet() {
		if (mDlgSet != null && mDlgSet.isShowing()) {
			mDlgSet.dismiss();
		}
	}
	
	/**
	 * Acts only when the tip is not already visible, so repeated calls neither mute again nor
	 * start a second blink task.
	 */
	private void showBaiduTip() {
		if(mTxtViewBaiduTip != null && mTxtViewBaiduTip.getVisibility() != View.VISIBLE) {
			// Audio stays muted while the tip shows; hideBaiduTip unmutes it.
			App.getApp().Mute();
			mTxtViewBaiduTip.setVisibility(View.VISIBLE);
			
			// Any earlier blink task is stopped and removed before a new one is posted 500 ms out.
			if(mRunnableChangeRGB != null) {
				mRunnableChangeRGB.stopRun();
				App.getApp().removeRunnable_Ui(mRunnableChangeRGB);
				mRunnableChangeRGB = null;
			}
			mRunnableChangeRGB = new RunnableChangeRGB();
			App.getApp().postRunnable_Ui(true, mRunnableChangeRGB, 500);
		}
	}
	
	/**
	 * Unmutes even when the tip was not showing, and resets the tip to its red starting colour.
	 */
	private void hideBaiduTip() {
		App.getApp().UnMute();
		if(mTxtViewBaiduTip != null) {
			mTxtViewBaiduTip.setVisibility(View.GONE);
			mTxtViewBaiduTip.setTextColor(Color.rgb(160, 0, 0));
			if(mRunnableChangeRGB != null) {
				mRunnableChangeRGB.stopRun();
				App.getApp().removeRunnable_Ui(mRunnableChangeRGB);
				mRunnableChangeRGB = null;
			}
		}
	}
	/**
	 * Blinks the voice tip. Each run sets blue or red by iColor, flips iColor between 0 and 1, and
	 * reposts itself after 500 ms, so the colour changes twice a second.
	 */
	public class RunnableChangeRGB implements Runnable {
		public int iColor = 0;
		public boolean bRun = true;
		
		/**
		 * Clearing the flag makes a run that is already queued return without recolouring or
		 * reposting, which ends the cycle.
		 */
		public void stopRun() {
			bRun = false;
		}
		
		@Override
		public void run() {
			if (bRun) {
				if (mTxtViewBaiduTip != null) {
					switch (iColor) {
					case 0:
						mTxtViewBaiduTip.setTextColor(Color.rgb(0,  0, 160));
						break;
					case 1:
						mTxtViewBaiduTip.setTextColor(Color.rgb(160,  0, 0));
						break;
					}
				}
				
				iColor++;
				if (iColor >= 2) {
					iColor = 0;
				}
				App.getApp().postRunnable_Ui(true, this, 500);
			}
		}
	}
	
	/**
	 * Publishes a platform location into Gps_Data. A fix sets status 1 and fills the longitude,
	 * latitude and time strings. Null sets the status and both used-satellite counts to 0 and
	 * writes zero placeholders.
	 */
	private void updateView(Location location) {
		if(location != null) {
			Gps_Data.UPDATABLE_GPS_STATAS.set(new int[] {1}, null, null);
		}
		else {
			Gps_Data.UPDATABLE_GPS_STATAS.set(new int[] {0}, null, null);
			Gps_Data.UPDATABLE_GPS_STATAS_CNT.set(new int[] {0}, null, null);
			Gps_Data.UPDATABLE_BD_STATAS_CNT.set(new int[] {0}, null, null);
		}
		if(location != null) {
			//不为空,显示地理位置经纬度
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			long GpsTime = location.getTime();
			// Formats in the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// Each coordinate is turned into degrees, minutes and seconds by
			// convertJingWeiDuToStr.
			String latitude_str = convertJingWeiDuToStr(latitude);
			String longitude_str = convertJingWeiDuToStr(longitude);

			Gps_Data.UPDATABLE_GPS_JINGDU.set(null, null, new String[] {longitude_str});
			Gps_Data.UPDATABLE_GPS_WEIDU.set(null, null, new String[] {latitude_str});
			Gps_Data.UPDATABLE_GPS_TIME.set(null, null, new String[] {sdf.format(GpsTime)});
		}
		else {
			//为空,置空显示
			Gps_Data.UPDATABLE_GPS_JINGDU.set(null, null, new String[] {"000°00'00"});
			Gps_Data.UPDATABLE_GPS_WEIDU.set(null, null, new String[] {"000°00'00"});
			Gps_Data.UPDATABLE_GPS_TIME.set(null, null, new String[] {"0000-00-00 00:00:00"});
		}
	}

	/**
	 * Redraws the bars from Gps_Data.mGPSSate only; entries in mBDSate are not drawn. With 7
	 * satellites, bars 0 to 6 get their values and bars 7 to 11 are emptied.
	 */
	private Updatable.IUpdater update_GpsChange = new Updatable.IUpdater() {
		@Override
		public void onUpdate() {
			try {
				// Capped at 12 to match the bar array.
				int cnt = (Gps_Data.mGPSSate.size() >= 12) ? 12 : Gps_Data.mGPSSate.size();
				int i = 0;
				for(i = 0; i<cnt; i++) {
					updateGps_Sig(i);
				}
				for(i = cnt; i<12; i++) {
					EmptyGps_Sig(i);
				}
			} 
			catch (Exception e) {
				// An exception leaves the remaining bars as they were.
				e.printStackTrace();
			}
		}
	};
	/**
	 * Null until onCreate. The GPS status and location listeners read from it.
	 */
	private LocationManager mLocationManager = null;
	/**
	 * Returns the fractional part of num. Both parts go through BigDecimal built from their
	 * decimal strings, so the difference is exact in decimal: 116.3 gives 0.3, where plain double
	 * subtraction would give 0.29999999999999716. The cast truncates toward zero, so -2.5 gives
	 * -0.5.
	 */
	public double getdPoint(double num) {
		//X的小数位；
		int myinteger = (int) num;
		String strNum = Double.toString(num);
		String strInt = Integer.toString(myinteger);
		BigDecimal bdNum = new BigDecimal(strNum);
		BigDecimal bdInt = new BigDecimal(strInt);
		double dPoint = bdNum.subtract(bdInt).doubleValue();
		return dPoint;
	}
	/**
	 * Turns a coordinate into a degrees-minutes-seconds string, working on the absolute value and
	 * prefixing "-" for negatives. 116.5 gives 116°, then 0.5 × 60 = 30′ and 0″, so "116°30′00″".
	 * -33.25 gives "-033°15′00″".
	 */
	public String convertJingWeiDuToStr(double num){
		//经纬度值转换为度分秒字符串
		int du = (int) (Math.floor(Math.abs(num)));
		double temp = (getdPoint(Math.abs(num))) * 60;
		int fen = (int) (Math.floor(temp));
		// Seconds are truncated, not rounded. Through getdPoint, 116.3 yields exactly 18′00″,
		// while a plain double fraction would have yielded 17′59″.
		double miao_with_xiaoshu = getdPoint(temp) * 60;
		int miao = (int) (Math.floor(miao_with_xiaoshu));
		// Degrees are padded to three digits, minutes and seconds to two. Locale.US keeps the
		// digits ASCII.
		String currJingDu = (num < 0 ? "-" : "") + String.format(Locale.US, "%03d°%02d′%02d″", du, fen, miao);
		return currJingDu;
	}
	/**
	 * Rebuilds the satellite lists on each satellite status event; the other events are ignored.
	 */
	private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
		// 卫星发生改变时触发此函数，得到最新的卫星状态参数
		@Override
		public void onGpsStatusChanged(int event) {

			switch (event) {
			// 第一次定位
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				break;
			// 开始定位
			case GpsStatus.GPS_EVENT_STARTED:
				break;
			// 停止定位
			case GpsStatus.GPS_EVENT_STOPPED:
				break;
			// 卫星状态改变
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				// Fetched fresh for each event. Passing null lets the platform allocate a new
				// GpsStatus.
				GpsStatus mGpsStatus= mLocationManager.getGpsStatus(null);
				if(mGpsStatus != null) {
					// 获取卫星颗数的默认最大值
					int maxSatellites = mGpsStatus.getMaxSatellites();
					// 创建一个迭代器保存所有卫星
					Iterable<GpsSatellite> iterable = mGpsStatus
							.getSatellites();
					if(iterable != null) {
						Iterator<GpsSatellite> iterator = iterable.iterator();
						
						// Snapshot of the reported satellites, taken before the shared lists are
						// cleared.
						ArrayList<GpsSatellite> mListSatellites = new ArrayList<GpsSatellite>();
						
						boolean bIsFixed = false;
						int cntGpsFixed = 0;
						int cntBdFixed = 0;
						
						int count = 0;
						// Stops at the platform's maximum satellite count or when the iterator
						// ends.
						while (iterator.hasNext() && count <= maxSatellites) {
							GpsSatellite gpsSatellite = iterator.next();
							mListSatellites.add(gpsSatellite);
							
							count++;
						}
						
						// Both lists are emptied before refilling, so satellites that dropped out
						// of view disappear from the bars.
						Gps_Data.mGPSSate.clear();
						Gps_Data.mBDSate.clear();
						
						for(int i = 0; i< mListSatellites.size();i++) {
							int iPrn = mListSatellites.get(i).getPrn();	//序号(星座编号)
							// A PRN of 0 or less is skipped entirely.
							if(iPrn > 0) {
								int iSnr = (int) mListSatellites.get(i).getSnr(); 	//信号
								int iAzimuth = (int) mListSatellites.get(i).getAzimuth();	//方位
								int iElevation = (int) mListSatellites.get(i).getElevation();	//水平方位
								
								int iBd = FinalGps.GPS_GP;
								// PRN 60 and above go to the BeiDou list and counter; lower PRNs
								// go to the GPS list.
								if(iPrn >= 0x3c) {
									iBd = FinalGps.GPS_BD;
								}
								
								boolean bIsUse = mListSatellites.get(i).usedInFix();	//参与计算

								// A satellite with no signal is never counted as used, even if the
								// platform marks it used in the fix.
								if (iSnr <= 0) {
									bIsUse = false;
								}
								// Any used satellite marks the whole status as fixed. For example,
								// 5 used GPS and 3 used BeiDou satellites give status 1 with
								// counts 5 and 3.
								if (bIsUse) {
									bIsFixed = true;
									if (iBd == FinalGps.GPS_BD) {
										cntBdFixed++;
									}
									else {
										cntGpsFixed++;
									}
								}

								
								SatelliteInfo mSatelliteInfo = new SatelliteInfo(iPrn, iElevation, iAzimuth, iSnr, bIsUse ? 1 : 0, iBd);

								if(iBd == FinalGps.GPS_BD) {
									Gps_Data.mBDSate.add(mSatelliteInfo);
								}
								else {
									Gps_Data.mGPSSate.add(mSatelliteInfo);
								}
							}
						}
						
						// Publishes the fix flag, then signals both change channels, then the two
						// used counts.
						Gps_Data.UPDATABLE_GPS_STATAS.set(new int[] {bIsFixed ? 1 : 0}, null, null);
						
						// While this activity is resumed, this channel runs update_GpsChange.
						Gps_Data.UPDATABLE_GPS_STATAS_CHANGE.set(null, null, null);
						Gps_Data.UPDATABLE_BD_STATAS_CHANGE.set(null, null, null);
						Gps_Data.UPDATABLE_BD_STATAS_CNT.set(new int[] {cntBdFixed}, null, null);
						Gps_Data.UPDATABLE_GPS_STATAS_CNT.set(new int[] {cntGpsFixed}, null, null);
					}
				}
				
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Feeds platform location events into updateView. Any status other than AVAILABLE clears the
	 * display. Enabling a provider shows its last known location right away; a null location also
	 * clears.
	 */
	private LocationListener locationListener = new LocationListener() {

		// 位置发生改变时调用
		@Override
		public void onLocationChanged(Location location) {
			updateView(location);
		}

		// provider的在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// provider暂时无法使用或无服务
			if (status != LocationProvider.AVAILABLE) {
				updateView(null);
			}
		}

		// 定位程序可用时
		@Override
		public void onProviderEnabled(String provider) {
			Location location = mLocationManager.getLastKnownLocation(provider);
			updateView(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			updateView(null);
		}
	};
	/**
	 * Order matters: the gray colour and display metrics are read before any view is built;
	 * location and speech services are set up; saved settings are loaded; the layout for the
	 * current shape is built; initView binds it. Only then are the settings dialog built and
	 * updateSet applied.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mColorGray1 = getResources().getColor(R.color.gray1);
		
		// Keeps the soft keyboard hidden on entry and pans the window, rather than resizing it,
		// when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// Registers this instance in App's list; onDestroy removes it.
		App.getApp().mListAmapAssist.add(this);
		App.mWindowManager.getDefaultDisplay().getMetrics(dm);
		
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Platform GPS updates and satellite status are set up only when the GPS provider is
		// enabled at creation. Otherwise the bars stay empty for this instance.
		if(mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Criteria mCriteria = new Criteria();
			mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
			mCriteria.setSpeedRequired(true);
			mCriteria.setBearingRequired(true);
			mCriteria.setAltitudeRequired(true);
			mCriteria.setCostAllowed(false);
			mCriteria.setPowerRequirement(Criteria.POWER_LOW);
			
			// Best enabled provider for fine accuracy with speed, bearing and altitude, no cost
			// and low power.
			String mStrProvider = mLocationManager.getBestProvider(mCriteria, true);
			
            mLocationManager.addGpsStatusListener(gpsStatusListener);
			// Updates every 1000 ms with no minimum distance.
			mLocationManager.requestLocationUpdates(mStrProvider, 1000, 0, locationListener);
		}
		
		// Binds the Android SpeechRecognizer API to the Baidu recognition service component; this
		// activity receives the callbacks.
		baiduSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this, VoiceRecognitionService.class));
		baiduSpeechRecognizer.setRecognitionListener(this);
		
		// AMap location client in high-accuracy mode, every 2000 ms. Its fixes only refresh
		// App.mAmapLocation for the introduction text.
		mlocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();
		mlocationClient.setLocationListener(this);
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(2000);
		mlocationClient.setLocationOption(mLocationOption);
		mlocationClient.startLocation();

		// 获取导航规则
		iRuleGaosu = getPara(this, StrRuleGaoSu);
        // App.iShowRoutes lives in App, so the saved value is loaded into shared state here.
        // Missing keys read as 0.
        App.iShowRoutes = getPara(this, StrShowRoutes);
		// Without the existence check, a missing key would read 0 and hide the floating button;
		// with it, the default 1 stays.
		if(isParaExist(this, StrShowFloatWhenRunBack)) {
			iShowFloatWhenRunBack = getPara(this, StrShowFloatWhenRunBack);
		}

		// Root column: title on top, then the content for the current orientation. It is focusable
		// in touch mode, so it can hold focus when the text field gives it up.
		LinearLayout group = new LinearLayout(this);
		group.setOrientation(LinearLayout.VERTICAL);
		group.setGravity(Gravity.CENTER_HORIZONTAL);
		group.setPadding(10, 0, 10, 0);
		group.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		group.setFocusable(true);
		group.setFocusableInTouchMode(true);
		group.setBackgroundColor(Color.BLACK);
		
		TextView title = new TextView(this);
		title.setText(getString(R.string.app_name));
		title.setTextSize(36);
		RelativeLayout.LayoutParams lpRelative = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpRelative.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.setLayoutParams(lpRelative);
		group.addView(title);
		
		// Portrait puts the main content first, then the bottom row with start and settings.
		// Landscape puts the settings column on the left and the main content on the right.
		if(dm.widthPixels < dm.heightPixels) {
			createMainContent(this, group);
			createSetGroup1(this, group);

			setContentView(group);
		}

		else {
			LinearLayout contentBase = new LinearLayout(this);
			contentBase.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentBase.setOrientation(LinearLayout.HORIZONTAL);
			
			createSetGroup2(this, contentBase);

			LinearLayout contentSecond = new LinearLayout(this);
			contentSecond.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentSecond.setOrientation(LinearLayout.VERTICAL);
			createMainContent(this, contentSecond);
			
			contentBase.addView(contentSecond);		
			group.addView(contentBase);

			setContentView(group);
		}
		
		// Must follow the build above. Both orientations create the ids initView looks up.
		initView(group);

		// The dialog window has no title and a transparent background, and a touch outside closes
		// it.
		mDlgSet = new Dialog(this);
		mDlgSet.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDlgSet.setContentView(R.layout.set);
		
		mDlgSet.setCanceledOnTouchOutside(true);
		Window window = mDlgSet.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// In landscape the dialog sits at bottom-left, shifted right by 160 dp (320 px at density
		// 2), past the 128 dp settings column. In portrait it is centred.
		if(dm.widthPixels > dm.heightPixels) {
			window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
		}
		else {
			window.setGravity(Gravity.CENTER);
		}
		
		WindowManager.LayoutParams params = window.getAttributes();  //获取对话框当前的参数值
		if(dm.widthPixels > dm.heightPixels) {
			params.x = dp2px(160);
		}
		window.setAttributes(params);

		// These ids come from R.layout.set; onClick handles them by their R.id values.
		mTxtViewBuZouGaosu =  (TextView) mDlgSet.findViewById(R.id.set_buzougaosu);
		mTxtViewGaoSuYouXian =  (TextView) mDlgSet.findViewById(R.id.set_gaosuyouxian);
        mTxtViewShowFloat = (TextView) mDlgSet.findViewById(R.id.set_showfloat);
        mTxtViewShowRoutes = (TextView) mDlgSet.findViewById(R.id.set_showroutes);
        mBtnNaviByRule =  (Button) mDlgSet.findViewById(R.id.set_navi_byrule);
		mTxtViewBuZouGaosu.setOnClickListener(this);
		mTxtViewGaoSuYouXian .setOnClickListener(this);
        mTxtViewShowFloat.setOnClickListener(this);
        mTxtViewShowRoutes.setOnClickListener(this);
        mBtnNaviByRule.setOnClickListener(this);

		// Paints the toggles from the loaded values, derives App's route style and writes the
		// values back.
		updateSet();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration, stops the platform GPS updates and releases the recognizer and
		// the AMap client.
		App.getApp().mListAmapAssist.remove(this);

		if(mLocationManager != null) {
			mLocationManager.removeUpdates(locationListener);
			mLocationManager.removeGpsStatusListener(gpsStatusListener);
		}

		if(baiduSpeechRecognizer != null) {
			baiduSpeechRecognizer.destroy();
		}
		if(mlocationClient != null) {
			mlocationClient.onDestroy();
		}

		super.onDestroy();

	}
	
	/**
	 * Builds the intro text. When AMap has reported an area name, it is appended on a new line in
	 * brackets.
	 */
	public String getIntroduction() {
		String addr = "";
		if(App.getApp().mAmapLocation != null 
				&& !TextUtils.isEmpty(App.getApp().mAmapLocation.getAoiName())) {
			addr = "当前位置:" + App.getApp().mAmapLocation.getAoiName();
		}
		return "该软件仅支持高德车机版!您可以说:" + (!TextUtils.isEmpty(addr) ? ("\r\n[" + addr + "]") : "");
	}

	/**
	 * Dispatches button and dialog clicks. Recognition is cancelled first for every click, which
	 * also clears bStartRecog, so the park and gas cases must set it again before calling
	 * actionByResult.
	 */
	@Override
	public void onClick(View v) {
		baidu_cancel();

		switch(v.getId()) {

		// Both command hint buttons act like the start button.
		case FinalAssist.Assist_StartRecog:
		case FinalAssist.Assist_GoDestX:
		case FinalAssist.Assist_GoDestNear:
			mRunnableStartRecog.run();
			break;

		case FinalAssist.Assist_Set:
			showDlgSet();
			break;
			
		// Goes through actionByResult like a spoken "附近的停车场". actionByResult strips the prefix and
		// runs a nearby search for "停车场".
		case FinalAssist.Assist_Park:
			bStartRecog = true;
			showIntroduction();
			actionByResult("附近的停车场");
			break;
			
		case FinalAssist.Assist_GasStation:
			bStartRecog = true;
			showIntroduction();
			actionByResult("附近的加油站");
			break;

		case FinalAssist.Assist_GoDestInput:
			search(mEditCmd.getText().toString());
			break;
			
		case FinalAssist.Assist_ClearInput:
			mEditCmd.setText("");
			break;
		// Passes 19 and 1 to Main_Data.PROXY.cmd; nothing else is done here.
		case FinalAssist.Assist_Reboot:
			Main_Data.PROXY.cmd(19, 1);
			break;
		// Tapping the active rule turns it off (0); tapping the other rule switches to it. The
		// next case works the same way.
		case R.id.set_buzougaosu:
			if(iRuleGaosu != Rule_BuZouGaoSu) {
				iRuleGaosu = Rule_BuZouGaoSu;
			}
			else {
				iRuleGaosu = 0;
			}
			updateSet();
			break;
        case R.id.set_gaosuyouxian:
			if(iRuleGaosu != Rule_GaoSuYouXian) {
				iRuleGaosu = Rule_GaoSuYouXian;
			}
			else {
				iRuleGaosu = 0;
			}
			updateSet();
			break;
        // Flips between 0 and 1 and persists through updateSet; the route toggle below does the
        // same with App.iShowRoutes.
        case R.id.set_showfloat:
            if(iShowFloatWhenRunBack == 0) {
                iShowFloatWhenRunBack = 1;
            }
            else {
                iShowFloatWhenRunBack = 0;
            }
            updateSet();
            break;

        case R.id.set_showroutes:
            if(App.iShowRoutes == 0) {
                App.iShowRoutes = 1;
            }
            else {
                App.iShowRoutes = 0;
            }
            updateSet();
            break;

        // Sends the route-preference broadcast, then brings AMap to the front with command 0.
        case R.id.set_navi_byrule:
            naviByRule();

            hideGroupCmd();
            setFrontAutoNavi(0);
            break;
            
		case FinalAssist.Assist_GoHome:
			hideGroupCmd();
			goHome();
			break;
            
		case FinalAssist.Assist_GoCompany:
			hideGroupCmd();
			goCompany();
			break;
            
		case FinalAssist.Assist_OpenFavorite:
			hideGroupCmd();
			goFavorite();
			break;
            
		case FinalAssist.Assist_OpenAmap:
			hideGroupCmd();
			setFrontAutoNavi(0);
			break;
            
		// Closes this screen, then asks App to exit.
		case FinalAssist.Assist_ExitAmap:
			hideGroupCmd();
			finish();
			App.getApp().requestExit();
			break;
		}
	}

    /**
     * Broadcasts KEY_TYPE 10005 with App's mStyle, which updateSet derives from iRuleGaosu.
     */
    public void naviByRule() {
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10005);
        intent.putExtra("NAVI_ROUTE_PREFER", App.getApp().mStyle);
        sendBroadcast(intent);
    }

	/**
	 * Copies the favorites into the display lists, so row clicks in goDest pick favorite
	 * positions. Then shows the list from the top.
	 */
	public void showListFav() {
		App.getApp().mListPos.clear();
		App.getApp().mListAddr.clear();
		App.getApp().mListPos.addAll(App.getApp().mListPosFavorite);
		App.getApp().mListAddr.addAll(App.getApp().mListAddrFavorite);
		if(myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		mListView.setSelection(0);
		hideScrollView();
	}
	
	public void showGroupCmd() {
		if(mViewGroupCmd != null) {
			mViewGroupCmd.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideGroupCmd() {
		if(mViewGroupCmd != null) {
			mViewGroupCmd.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the status view (which empties the results), the intro text and the command hints.
	 */
	public void showIntroduction() {
		showScrollView();
		mTxtState.setText(getIntroduction());
		showGroupCmd();
	}
	
	/**
	 * Replaces the status text and hides the hint buttons; used once a command is received.
	 */
	public void setState(String state) {

		hideGroupCmd();

		mTxtState.setText(state);
	}
	
	public void addState(String strAdd) {
		mTxtState.setText(mTxtState.getText() + strAdd);
	}

	/**
	 * Returns true when a favorites lookup was started. False makes goFavorite open AMap instead.
	 * Both App.bHasRecvDataFromAutoNavi and App.mStateAmap >= 1 are needed.
	 */
	public boolean findFavorite() {
		boolean bFound = false;

		showScrollView();
		
		if(App.bHasRecvDataFromAutoNavi) {
			if(App.mStateAmap >= 1) {
				// This text is the marker that mRunnableUpdateFavoriteList checks.
				mTxtState.setText(App.Str_SearchFav);
				
				searchFavAddr();
				bFound = true;
			}
		}
		
		return bFound;
	}
	
	/**
	 * Delayed refresh for the favorites lookup. It acts only while the status still shows
	 * App.Str_SearchFav, so if another command changed the text first, the delayed run does
	 * nothing.
	 */
	public Runnable mRunnableUpdateFavoriteList = new Runnable(){
		
		 @Override
		 public void run() {
			 
			if(App.Str_SearchFav.equals(mTxtState.getText().toString())) {
				// An empty favorite list replaces the marker with a note, which also stops any
				// later run from acting.
				if(App.getApp().mListAddrFavorite.size() > 0) {
					showListFav();
				}
				else {
					mTxtState.setText("查询到当前收藏夹为空");
				}
			}
		 }
	};
	
	/**
	 * Called after an AMap POI search. Shows results, or adds a not-found note only if the network
	 * search note from checkSearchQuery is still in the status text.
	 */
	public void updateListAddr() {
		if(App.getApp().mListAddr.size() > 0) {
			if(myAdapter != null) {
				myAdapter.notifyDataSetChanged();
			}
			mListView.setSelection(0);
			hideScrollView();
		}
		else {
			if(mTxtState.getText().toString().contains("正在通过网络查询")) {
				mTxtState.setText(mTxtState.getText() + "\r\n" + "没有找到您说的地方哦...");
			}
		}
	}
	
	/**
	 * Called after an AutoNavi address reply. Shows the results when there are any; otherwise
	 * notes the network search and falls back to an AMap POI search on App.mStrSearchKey.
	 */
	public void checkSearchQuery() {
		if(App.getApp().mListAddr.size() > 0) {
			if(myAdapter != null) {
				myAdapter.notifyDataSetChanged();
			}
			mListView.setSelection(0);
			hideScrollView();
		}
		else {
			// This note is the text updateListAddr later looks for before adding its not-found
			// line.
			mTxtState.setText(mTxtState.getText() + "\r\n" + "正在通过网络查询...");
			doSearchQuery(App.mStrSearchKey);
		}
	}
	
	/**
	 * Posts the favorites refresh. searchFavorite waits 1500 ms after its broadcast; the other
	 * callers post with no delay.
	 */
	public void updateFavoriteList(int delay) {
		App.getApp().postRunnable_Ui(true, mRunnableUpdateFavoriteList, delay);
	}
	
	/**
	 * Besides showing the status view over the list, empties both result lists and refreshes the
	 * adapter, so any shown results are dropped.
	 */
	public void showScrollView() {
		mScrollView.setVisibility(View.VISIBLE);
		App.getApp().mListPos.clear();
		App.getApp().mListAddr.clear();
		if(myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The list lies under the scroll view in the same FrameLayout, so hiding the scroll view
	 * reveals it.
	 */
	public void hideScrollView() {
		mScrollView.setVisibility(View.GONE);
	}
	
	/**
	 * Colours each toggle white on the pressed background when on, and gray on the normal
	 * background when off. This covers both rules, the floating button and the route display.
	 */
	public void updateSet() {
		if (mTxtViewShowFloat != null) {
            if(iShowFloatWhenRunBack != 0) {
                mTxtViewShowFloat.setTextColor(getResources().getColor(R.color.white));
                mTxtViewShowFloat.setBackgroundResource(R.drawable.ctrl_p);
            }
            else {
                mTxtViewShowFloat.setTextColor(getResources().getColor(R.color.gray2));
                mTxtViewShowFloat.setBackgroundResource(R.drawable.ctrl);
            }
		}
        if (mTxtViewShowRoutes != null) {
            if(App.iShowRoutes != 0) {
                mTxtViewShowRoutes.setTextColor(getResources().getColor(R.color.white));
                mTxtViewShowRoutes.setBackgroundResource(R.drawable.ctrl_p);
            }
            else {
                mTxtViewShowRoutes.setTextColor(getResources().getColor(R.color.gray2));
                mTxtViewShowRoutes.setBackgroundResource(R.drawable.ctrl);
            }
        }
		if (mTxtViewBuZouGaosu != null) {
			if(iRuleGaosu == Rule_BuZouGaoSu) {
				mTxtViewBuZouGaosu.setTextColor(getResources().getColor(R.color.white));
				mTxtViewBuZouGaosu.setBackgroundResource(R.drawable.ctrl_p);
			}
			else {
				mTxtViewBuZouGaosu.setTextColor(getResources().getColor(R.color.gray2));
				mTxtViewBuZouGaosu.setBackgroundResource(R.drawable.ctrl);
			}
		}
        
		if (mTxtViewGaoSuYouXian != null) {
			if(iRuleGaosu == Rule_GaoSuYouXian) {
				mTxtViewGaoSuYouXian.setTextColor(getResources().getColor(R.color.white));
				mTxtViewGaoSuYouXian.setBackgroundResource(R.drawable.ctrl_p);
			}
			else {
				mTxtViewGaoSuYouXian.setTextColor(getResources().getColor(R.color.gray2));
				mTxtViewGaoSuYouXian.setBackgroundResource(R.drawable.ctrl);
			}
		}
        
		// iRuleGaosu 0 maps to style 4, Rule_BuZouGaoSu to 6 and Rule_GaoSuYouXian to 24; 2 stays
		// only for any other value.
		App.getApp().mStyle = 2;
		if(iRuleGaosu == 0) {
			App.getApp().mStyle = 4;
		}
		else if(iRuleGaosu == Rule_BuZouGaoSu) {
			App.getApp().mStyle = 6;
		}

		else if(iRuleGaosu == Rule_GaoSuYouXian) {
			App.getApp().mStyle = 24;
		}

		// Written on every call; setPara skips the write when the stored value already matches.
		setPara(this, StrRuleGaoSu, iRuleGaosu);

		setPara(this, StrShowFloatWhenRunBack, iShowFloatWhenRunBack);
		setPara(this, StrShowRoutes, App.iShowRoutes);
	}

	public static boolean isParaExist(Context context, String strPara) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.contains(strPara);
	}
	/**
	 * Missing keys read as 0.
	 */
	public static int getPara(Context context, String strPara) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int val = prefs.getInt(strPara, 0);
		return val;
	}
	
	public static void setPara(Context context, String strPara, int iPara) {
		// Compares against getPara, so writing 0 to a missing key is skipped, because the missing
		// key already reads 0.
		if(getPara(context, strPara) != iPara) {
			// 获取SharedPreferences对象
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(strPara, iPara);
			editor.commit();
		}
	}
	
	/**
	 * Posted by baidu_tipState to end the session and hide the tip one second after a message.
	 */
	public Runnable mRunnableDeleyHideTip = new Runnable(){
		 @Override
		 public void run() {
				 baidu_cancel();
		 }
	};
	/**
	 * Starts listening. When the favorite list is empty, also starts the home, company and
	 * favorites lookup chain.
	 */
	public Runnable mRunnableStartRecog = new Runnable(){
		@Override
		public void run() {
			baidu_startASR();
			
			if(App.getApp().mListAddrFavorite.size() == 0) {
				searchFavAddr();
			}
		}
	};
	/**
	 * Cancels the recognizer only when a session is marked active, then always hides the tip and
	 * unmutes.
	 */
	public void baidu_cancel() {
		if(bStartRecog) {
			bStartRecog = false;
			baiduSpeechRecognizer.cancel();
		}

		hideBaiduTip();
	}

	/**
	 * Updates the tip only while it is visible, so messages arriving after baidu_cancel are
	 * dropped. With bHideDelay, recognition is cancelled and the tip hidden 1000 ms later.
	 */
	public void baidu_tipState(String tip, boolean bHideDelay) {
		if(mTxtViewBaiduTip != null && mTxtViewBaiduTip.getVisibility() == View.VISIBLE) {
			mTxtViewBaiduTip.setText(tip);
			
			if(bHideDelay) {
				App.getApp().postRunnable_Ui(true, mRunnableDeleyHideTip, 1000);
			}
		}
	}
	
	/**
	 * 检测网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {
		// A null context or no active network gives false; otherwise the result is the active
		// network's availability.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * Resets the screen to the intro, then starts a session. With no network it shows an error tip
	 * that hides itself instead. A visible tip is taken as a session in progress, and nothing new
	 * starts.
	 */
	void baidu_startASR() {
		showIntroduction();

		if(!isNetworkConnected(this)) {
			showBaiduTip();
			baidu_tipState("网络问题", true);
		}
		else if(mTxtViewBaiduTip != null && mTxtViewBaiduTip.getVisibility() == View.VISIBLE) {
			//正在识别中, 不重复启动
		}
		else {
			// The flag is set before startListening, so the result callback is accepted.
			bStartRecog = true;
			// The field's focus listener cancels only on gaining focus, so clearing focus here
			// does not cancel the new session.
			mEditCmd.clearFocus();
			
			showBaiduTip();
			baidu_tipState("启动监听中,请稍等...", false);
			
			// An empty intent: no language or other extras go to the recognizer.
			Intent intent = new Intent();
			baiduSpeechRecognizer.startListening(intent);
		}
	}

	@Override
	public void onBeginningOfSpeech() {
		baidu_tipState("倾听中...", false);
	}

	@Override
	public void onBufferReceived(byte[] buffer) {

	}

	@Override
	public void onEndOfSpeech() {
		baidu_tipState("识别中...", false);
	}

	@Override
	public void onResults(Bundle results) {
		// Only the top candidate is used.
		actionByResult(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0));
	}
	
	@Override
	public void onReadyForSpeech(Bundle params) {
		baidu_tipState("倾听中...", false);
	}

	@Override
	public void onPartialResults(Bundle partialResults) {

	}

	@Override
	public void onEvent(int eventType, Bundle params) {

	}

	/**
	 * Each listed error shows a message and hides the tip a second later. Other codes leave the
	 * tip as it is.
	 */
	@Override
	public void onError(int error) {
		switch (error) {
			case SpeechRecognizer.ERROR_CLIENT:
				baidu_tipState("其它客户端错误", true);
				break;
			case SpeechRecognizer.ERROR_NETWORK:
				baidu_tipState("网络问题", true);
				break;
			case SpeechRecognizer.ERROR_NO_MATCH:
				baidu_tipState("没有匹配的识别结果", true);
				break;
			case SpeechRecognizer.ERROR_AUDIO:
				baidu_tipState("音频问题", true);
				break;
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
				baidu_tipState("没有语音输入", true);
				break;
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
				baidu_tipState("连接超时", true);
				break;
			case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
				baidu_tipState("引擎忙", true);
				break;
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
				baidu_tipState("权限不足", true);
				break;
			case SpeechRecognizer.ERROR_SERVER:
				baidu_tipState("服务端错误", true);
				break;
		}
	}
	
	@Override
	public void onRmsChanged(float rmsdB) {

	}

	/**
	 * Dispatcher for voice, typed and button commands. Empty text is ignored; otherwise the
	 * command runs only when bStartRecog is set, which this method clears. Known prefixes need
	 * AMap installed. Exit commands finish at once; the others set mStrDest and branch. Unknown
	 * text is passed to App.sendCmd and described in the status.
	 */
	public void actionByResult(String strResult) {
		if(!TextUtils.isEmpty(strResult)) {
			if(!bStartRecog) {
				return;
			}
			bStartRecog = false;
			hideBaiduTip();
			setState("收到指令:" + strResult);

			boolean bGoCompany = false;
			// A company command counts only up to three characters. "去公司" qualifies, while "我要去公司"
			// has five and falls to the "我要去" branch instead, which searches for "公司" as a
			// destination.
			if(strResult.length() <= 3) {
				if(strResult.contains("公司")) {
					bGoCompany = true;
				}
			}
			
			if(bGoCompany
					|| strResult.startsWith("打开导航")
					|| strResult.startsWith("打开地图")
					|| strResult.startsWith("打开高德")
					|| strResult.startsWith("退出导航")
					|| strResult.startsWith("退出地图")
					|| strResult.startsWith("退出高德")
					|| strResult.startsWith("导航到")
					|| strResult.startsWith("我要去")
					|| strResult.startsWith("附近的")
					|| strResult.startsWith("周边的")
					|| strResult.startsWith("最近的")
					|| strResult.startsWith("回家")
					|| strResult.startsWith("打开收藏")
					|| strResult.startsWith("去收藏")
					|| strResult.startsWith("查看收藏")
					|| strResult.startsWith("查找收藏")
					|| strResult.startsWith("查询收藏")) {
				// With App.mAppInfoAmap null, every recognized command stops here with a
				// not-installed note.
				if(App.mAppInfoAmap == null) {
					String strAdd = "\r\n好像没有安装高德地图车机版哦......";
					addState(strAdd);
					return;
				}

				String strAdd = "\r\n正在执行指令,请稍等...";
				addState(strAdd);

				// Exit is handled before any destination state is touched.
				if(strResult.startsWith("退出导航")
						|| strResult.startsWith("退出地图")
						|| strResult.startsWith("退出高德")) {
					finish();
					App.getApp().requestExit();
					return;
				}

				mStrVoiceCmd = strResult;

				// replace removes the phrase wherever it appears, so "导航到天安门" gives "天安门".
				mStrDest = strResult.replace("导航到", "").replace("我要去", "");

				if(bGoCompany) {
					goCompany();
				}
				else if(strResult.startsWith("打开导航")
						|| strResult.startsWith("打开地图")
						|| strResult.startsWith("打开高德") ) {
					setFrontAutoNavi(0);
				}
				else if(strResult.startsWith("回家")) {
					goHome();
				}
				else if(strResult.startsWith("打开收藏")
						|| strResult.startsWith("去收藏")
						|| strResult.startsWith("查看收藏")
						|| strResult.startsWith("查找收藏")
						|| strResult.startsWith("查询收藏")) {
					goFavorite();
				}
				else if(strResult.startsWith("附近的")
						|| strResult.startsWith("周边的")
						|| strResult.startsWith("最近的")) {
					// For example, "附近的加油站" leaves "加油站" for goNearAddr.
					mStrDest = strResult.replace("附近的", "");
					mStrDest = mStrDest.replace("周边的", "");
					mStrDest = mStrDest.replace("最近的", "");
					goNearAddr(mStrDest);
				}
				else {
					goDestAddr(mStrDest);
				}
			}
			else {
				// Unmatched text goes to App.sendCmd. The status then shows a broadcast
				// description and asks the user to repeat.
				App.getApp().sendCmd(strResult);
				
				String strAdd = "\r\n\r\n指令已经按照如下方式广播出去:"
						+ "\r\nIntent intent = new Intent();\r\n" + 
						"intent.setAction(\"AMAPASSIST_STANDARD_BROADCAST_CMD\");\r\n" + 
						"intent.putExtra(\"CMD_TYPE\", 10000);\r\n" + 
						"intent.putExtra(\"CMD_DESC\",\"" + strResult + "\");\r\n" + 
						"intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);\r\n" +
						"sendBroadcast(intent);\r\n\r\n" + 
						"对不起，指令未处理， 请重说...";
				addState(strAdd);
			}
		}
	}
	
	/**
	 * Stores the pending command code in App before launching AMap through its stored intent.
	 * Callers here pass 0 to open, 1 from goHome, 2 from goCompany, 3 from goFavorite, 4 and 5
	 * from the nearby and destination searches, and 7 from goDest.
	 */
	public void setFrontAutoNavi(int iCmd) {
		App.getApp().iCmdWillSend = iCmd;
		
		if (App.mAppInfoAmap != null) {
			startActivity(App.mAppInfoAmap.intent);
		}
		else {
			String strAdd = "\r\n好像没有安装高德地图车机版哦......";
			addState(strAdd);
		}
	}
	
	/**
	 * Clears the favorite lists and starts the lookup chain at home; parseHomeOrCrop and
	 * HandleAfterHomeOrCrop continue it.
	 */
	public void searchFavAddr() {
		showScrollView();
		App.getApp().mListPosFavorite.clear();
		App.getApp().mListAddrFavorite.clear();
		searchHome();
	}
	
	/**
	 * Set to 1 here and to 2 in searchCompany, matching the EXTRA_TYPE each one sends.
	 */
	public void searchHome() {
		App.mCanRecvCompany = 1;
		
		Intent intent = new Intent();
		intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
		intent.putExtra("KEY_TYPE", 10045);
		intent.putExtra("EXTRA_TYPE", 1);
		// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in apps that are in the
		// stopped state.
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}
	
	public void goHome() {
		setFrontAutoNavi(1);
	}
	
	public void goCompany() {
		setFrontAutoNavi(2);
	}
	
	/**
	 * Shows favorites in this screen when a lookup could start; otherwise opens AMap with command
	 * 3.
	 */
	public void goFavorite() {
		
		boolean bSearchFav = findFavorite();
		if(!bSearchFav) {
			setFrontAutoNavi(3);
		}
	}
	
	/**
	 * Until AutoNavi has sent data, the keyword is left in App.mStrNearKey and AMap is launched
	 * with command 4. After that, a keyword broadcast (type 10024, search type 1, up to 10
	 * results) is sent. App.bCanRecvAddr is set first, and the keyword is kept for the POI
	 * fallback in checkSearchQuery.
	 */
	public void goNearAddr(String strAddr) {
		if(!App.bHasRecvDataFromAutoNavi) {
			
			App.mStrNearKey = strAddr;
			setFrontAutoNavi(4);
		}
		else {
			App.bCanRecvAddr = true;
			App.mStrSearchKey = strAddr;
			
			Intent intent = new Intent();
			intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
			intent.putExtra("KEY_TYPE", 10024);
			intent.putExtra("EXTRA_KEYWORD", strAddr);
			intent.putExtra("EXTRA_DEV", 0);
			intent.putExtra("EXTRA_SEARCHTYPE", 1);
			intent.putExtra("EXTRA_MAXCOUNT", 10);
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Works like goNearAddr, but uses App.mStrDestKey, command 5, type 10023 and search type 0.
	 */
	public void goDestAddr(String strAddr) {
		if(!App.bHasRecvDataFromAutoNavi) {
			App.mStrDestKey = strAddr;
			setFrontAutoNavi(5);
		}
		else {
			App.bCanRecvAddr = true;
			App.mStrSearchKey = strAddr;
			
			Intent intent = new Intent();
			intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
			intent.putExtra("KEY_TYPE", 10023);
			intent.putExtra("EXTRA_KEYWORD", strAddr);
			intent.putExtra("EXTRA_DEV", 0);
			intent.putExtra("EXTRA_SEARCHTYPE", 0);
			intent.putExtra("EXTRA_MAXCOUNT", 10);
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			sendBroadcast(intent);
		}
	}

	
	public void goDest(int i) {
		// Positions past the end of mListPos are ignored.
		if(App.getApp().mListPos.size() > i) {
			MyPos myPos = App.getApp().mListPos.get(i);
			goDest(myPos);
		}
	}
	/**
	 * A null position is ignored. Otherwise it becomes App.myPosDest and AMap is launched with
	 * command 7.
	 */
	public void goDest(MyPos myPos) {
		if(myPos != null) {
			App.myPosDest = myPos;
			setFrontAutoNavi(7);
		}
	}
	
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Keeps the newest non-null AMap fix in App; getIntroduction reads its area name.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		if (amapLocation != null) {
			App.getApp().mAmapLocation = amapLocation;
		}
	}
	
	/**
	 * State of the latest AMap POI search. query is kept so onPoiSearched can drop replies to
	 * older searches.
	 */
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch poiSearch;
	private PoiSearch.Query query;
	private List<PoiItem> poiItems;
	

	
	/**
	 * Searches the keyword with no type or city, first page of up to 10 results. The reply arrives
	 * in onPoiSearched.
	 */
	public void doSearchQuery(String keyWord) {
		query = new PoiSearch.Query(keyWord, "","");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页

		// A new PoiSearch is made for each query, with this activity as listener.
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);

		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {
		
	}

	/**
	 * Only CODE_AMAP_SUCCESS with items replaces the lists. updateListAddr runs in every case, so a
	 * failed or empty search ends with the "not found" note.
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		if (rcode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// A reply to an older query does not match the query field and is not copied into
				// the lists.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					// The lists are cleared only when there are new items, so an empty reply
					// leaves earlier entries in place.
					if(poiItems != null && poiItems.size() > 0) {
						// 取得搜索到的地点信息数量
						int count = poiItems.size();
						App.getApp().mListPos.clear();
						App.getApp().mListAddr.clear();
						
						for(int i = 0; i < count; i++) {
							// 取出第i个地点
							PoiItem item = poiItems.get(i);
							MyPos myPos = new MyPos();
							myPos.strName = item.getTitle();
							myPos.strAddr = item.getSnippet();
							myPos.distance = item.getDistance();
							LatLonPoint latlon = item.getLatLonPoint();
							myPos.lat = latlon.getLatitude();
							myPos.lon = latlon.getLongitude();
							App.getApp().mListPos.add(myPos);
							
							// Display numbering starts at 1. The detail is the address snippet
							// without a distance, unlike parseAddrList.
							int index = i + 1;
							
							SparseArray<String> map = new SparseArray<String>();
							map.put(ItemName, String.valueOf(index) + "." + myPos.strName);
							map.put(ItemDetail, myPos.strAddr);
							App.getApp().mListAddr.add(map);
						}
					}
				}
			}
		}
		
		
		// Runs whether or not the lists changed.
		updateListAddr();
	}
	
	/*
	 * 地理位置查询结果接收
	 */
	public void parseAddrList(String strExtraRet) {
		// Parses an AutoNavi address reply: a JSON array of objects with name, address, an integer
		// distance in metres, latitude and longitude.
		try {
			if(!TextUtils.isEmpty(strExtraRet)) {
				JSONArray jArray = new JSONArray(strExtraRet);
				int count = jArray.length();
				// An empty string or empty array leaves the lists as they are; checkSearchQuery
				// then falls back to the POI search if they are empty.
				if(count > 0) {
					App.getApp().mListPos.clear();
					App.getApp().mListAddr.clear();

					for(int i=0; i < count; i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						MyPos myPos = new MyPos();
						myPos.strName = jObj.getString("name");
						myPos.strAddr = jObj.getString("address");
						myPos.distance = jObj.getInt("distance");
						myPos.lat = jObj.getDouble("latitude");
						myPos.lon = jObj.getDouble("longitude");
						App.getApp().mListPos.add(myPos);
						
						// Below 1000 the distance shows in metres; otherwise in kilometres to one
						// decimal, with ".0" removed. 850 gives "850米", 1500 gives "1.5公里", 2000
						// gives "2公里".
						String strDistance = myPos.distance < 1000 ? (String.valueOf(myPos.distance) + "米") : 
									(String.format("%.01f公里", ((double)myPos.distance) / 1000)).replace(".0", "");

						int index = i+1;
						SparseArray<String> map = new SparseArray<String>();
						map.put(ItemName, String.valueOf(index) + "." + myPos.strName);
						map.put(ItemDetail, String.valueOf(strDistance) + "·" + myPos.strAddr);
						App.getApp().mListAddr.add(map);
					}
				}
			}
			// Inside the try, so a parse error skips both the display and the fallback.
			checkSearchQuery();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 收藏夹查询结果接收
	 */
	public void parseFavorite(String strExtraRet) {
		// Appends favorites to the lists that parseHomeOrCrop may have started; nothing is cleared
		// here. Objects carry addr and a ready-made distance string.
		try {
			if(!TextUtils.isEmpty(strExtraRet)) {
				JSONArray jArray = new JSONArray(strExtraRet);
				int count = jArray.length();
				if(count > 0) {
					int iLenOrg = App.getApp().mListAddrFavorite.size();
					for(int i=0; i < count; i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						MyPos myPos = new MyPos();
						myPos.strName = jObj.getString("name");
						myPos.strAddr = jObj.getString("addr");
						myPos.lat = jObj.getDouble("latitude");
						myPos.lon = jObj.getDouble("longitude");
						App.getApp().mListPosFavorite.add(myPos);
						String strDistance = jObj.getString("distance");

						// Numbering continues after existing rows. With home and company already
						// listed, three favorites become 3, 4 and 5.
						int index = iLenOrg + i+1;
						SparseArray<String> map = new SparseArray<String>();
						map.put(ItemName, String.valueOf(index) + "." + myPos.strName);
						map.put(ItemDetail, String.valueOf(strDistance) + "·" + myPos.strAddr);
						App.getApp().mListAddrFavorite.add(map);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the refresh is posted even after a parse error.
		updateFavoriteList(0);
	}
	
	/*
	 * 家/公司查询结果接收
	 */
	public void parseHomeOrCrop(Bundle bundle) {
		// Handles a home (CATEGORY 1) or company (CATEGORY 2) reply. Fills App's stored position,
		// adds it to the favorite lists once, then moves the chain on.
		try {
			int catogory = bundle.getInt("CATEGORY");
			MyPos myPos = null;
			switch(catogory) {
			// Home is the first step, so it starts the favorite lists afresh.
			case 1:
				App.getApp().mListPosFavorite.clear();
				App.getApp().mListAddrFavorite.clear();
				myPos = App.getApp().myPosHome;
				break;
			case 2:
				myPos = App.getApp().myPosCrop;
				break;
			default:break;
			}

			if(myPos != null) {
				myPos.strName = bundle.getString("POINAME");
				// The other fields are copied only when POINAME is non-empty. An empty name leaves
				// the previous values in the reused object.
				if(!TextUtils.isEmpty(myPos.strName)) {
					myPos.strAddr = bundle.getString("ADDRESS");
					myPos.distance = bundle.getInt("DISTANCE");
					myPos.lat = bundle.getDouble("LAT");
					myPos.lon = bundle.getDouble("LON");
				}
			}

			if(!TextUtils.isEmpty(myPos.strName)) {
				int iLenOrg = App.getApp().mListAddrFavorite.size();
				// Skipped when this position object is already in the favorite list.
				if(!App.getApp().mListPosFavorite.contains(myPos)) {
					String strDistance = myPos.distance < 1000 ? (String.valueOf(myPos.distance) + "米") : 
						(String.format("%.01f公里", ((double)myPos.distance) / 1000)).replace(".0", "");

					int index = iLenOrg + 1;
					SparseArray<String> map = new SparseArray<String>();
					// The label is "家" for category 1 and "公司" otherwise. The detail is distance,
					// place name and address.
					map.put(ItemName, String.valueOf(index) + "." + ((catogory == 1) ? "家" : "公司"));
					map.put(ItemDetail, String.valueOf(strDistance) + "·" + myPos.strName + "·" + myPos.strAddr);
					App.getApp().mListAddrFavorite.add(map);
					App.getApp().mListPosFavorite.add(myPos);
				}
			}
			// Runs even when nothing was added, so an empty home still leads to the company step.
			HandleAfterHomeOrCrop(catogory);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * After home, asks for the company. After company, requests the favorites only when
	 * App.mStateAmap >= 1; otherwise shows what was gathered.
	 */
	public void HandleAfterHomeOrCrop(int catogory) {
		switch(catogory) {
		case 1:
			searchCompany();
			break;
			
		case 2:
			if(App.mStateAmap >= 1) {
				searchFavorite();
			}
			else {
				updateFavoriteList(0);
			}
			break;
		}
	}
	
	public void searchCompany() {
		App.mCanRecvCompany = 2;
		
		Intent intent = new Intent();
		intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
		intent.putExtra("KEY_TYPE", 10045);
		intent.putExtra("EXTRA_TYPE", 2);
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}

	/**
	 * Sets App.bCanRecvFav before broadcasting type 11002. The list refresh is scheduled 1.5 s
	 * later whether or not a reply arrives.
	 */
	public void searchFavorite() {
		App.bCanRecvFav = true;
		
		Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 11002);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
		
		updateFavoriteList(1500);
	}
	
	/**
	 * Builds the bottom bar: go and clear buttons, tip, reboot button, satellite bars and edit
	 * field. These ids are the ones initView expects.
	 */
	public void createEditContent(Context context, ViewGroup group) {
		// The bottom bar is 130 dp high: a 90 dp column with the go and clear buttons, a 2 dp
		// divider, then a column with the tip, reboot button and bars above the text field.
		int hEdit = dp2px(130);
		
		LinearLayout groupEdit1 = new LinearLayout(context);
		groupEdit1.setOrientation(LinearLayout.HORIZONTAL);
		groupEdit1.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lpGroupEdit1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hEdit);
		lpGroupEdit1.weight = 0;
		groupEdit1.setLayoutParams(lpGroupEdit1);
		groupEdit1.setBackgroundColor(mColorGray1);

		LinearLayout groupBtns = new LinearLayout(context);
		groupBtns.setOrientation(LinearLayout.VERTICAL);
		groupBtns.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lpGroupBtns = new LinearLayout.LayoutParams(dp2px(90), LayoutParams.MATCH_PARENT);
		lpGroupBtns.weight = 0;
		groupBtns.setLayoutParams(lpGroupBtns);
		groupEdit1.addView(groupBtns);

		Button btnGo = new Button(context);
		btnGo.setId(FinalAssist.Assist_GoDestInput);
		btnGo.setText("导航");
		btnGo.setBackgroundResource(R.drawable.background_selector);
		ColorStateList colorStateList = getResources().getColorStateList(
				R.color.textcolor_start);
		btnGo.setTextColor(colorStateList);
		btnGo.setTextSize(24);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		btnGo.setLayoutParams(lp);
		
		groupBtns.addView(btnGo);

		View view = new View(context);
		view.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dp2px(2));
		lp2.weight = 0;
		view.setLayoutParams(lp2);
		groupBtns.addView(view);

		Button btnClear = new Button(context);
		btnClear.setId(FinalAssist.Assist_ClearInput);
		btnClear.setText("清除");
		btnClear.setBackgroundResource(R.drawable.background_selector);
		btnClear.setTextColor(colorStateList);
		btnClear.setTextSize(24);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp3.weight = 1;
		btnClear.setLayoutParams(lp3);
		
		groupBtns.addView(btnClear);
		
		View view2 = new View(context);
		view2.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp22 = new LinearLayout.LayoutParams(
				dp2px(2), LayoutParams.MATCH_PARENT);
		lp22.weight = 0;
		view2.setLayoutParams(lp22);
		groupEdit1.addView(view2);

		// ==========================
		
		LinearLayout groupEdit2 = new LinearLayout(context);
		groupEdit2.setOrientation(LinearLayout.VERTICAL);
		groupEdit2.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lpGroupEdit2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpGroupEdit2.weight = 1;
		groupEdit2.setLayoutParams(lpGroupEdit1);
		groupEdit2.setBackgroundColor(mColorGray1);

		LinearLayout layOutGpsBar = new LinearLayout(context);
		LinearLayout.LayoutParams lpGpsBar = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpGpsBar.weight = 1;
		layOutGpsBar.setLayoutParams(lpGpsBar);
		layOutGpsBar.setOrientation(LinearLayout.HORIZONTAL);
		layOutGpsBar.setGravity(Gravity.CENTER_VERTICAL);
		layOutGpsBar.setBackgroundColor(mColorGray1);

		// initView hides it, and showBaiduTip reveals it during a session.
		TextView baiduTip = new TextView(this);
		baiduTip.setId(FinalAssist.Assist_TxtBaiduTip);
		baiduTip.setGravity(Gravity.CENTER);
		baiduTip.setBackgroundResource(R.drawable.bktip);
		baiduTip.setTextColor(Color.rgb(160, 0, 0));
		baiduTip.setTextSize(24);
		baiduTip.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				dp2px(300), LayoutParams.MATCH_PARENT);
		lp5.weight = 0;
		baiduTip.setLayoutParams(lp5);
		layOutGpsBar.addView(baiduTip);

		View viewTip1 = new View(context);
		LinearLayout.LayoutParams lpTip1 = new LinearLayout.LayoutParams(
				dp2px(20), LayoutParams.MATCH_PARENT);
		lpTip1.weight = 0;
		viewTip1.setLayoutParams(lpTip1);
		layOutGpsBar.addView(viewTip1);

		Button btnReboot = new Button(context);
		btnReboot.setId(FinalAssist.Assist_Reboot);
		btnReboot.setBackgroundResource(R.drawable.background_reboot);
		LinearLayout.LayoutParams lpReboot = new LinearLayout.LayoutParams(
				dp2px(64), LayoutParams.MATCH_PARENT);
		btnReboot.setLayoutParams(lpReboot);
		layOutGpsBar.addView(btnReboot);

		View viewTip2 = new View(context);
		LinearLayout.LayoutParams lpTip2 = new LinearLayout.LayoutParams(
				dp2px(20), LayoutParams.MATCH_PARENT);
		lpTip2.weight = 0;
		viewTip2.setLayoutParams(lpTip2);
		layOutGpsBar.addView(viewTip2);
		
		// Each 8 dp bar is followed by a 2 dp gap.
		for(int i = 0; i < 12; i++) {
			JSatelliteProgBar barGpsSigNew = new JSatelliteProgBar(context);
			barGpsSigNew.setId(FinalAssist.Assist_Gps_Bar1 + i);
			LinearLayout.LayoutParams lpGpsSig = new LinearLayout.LayoutParams(
					dp2px(8), LayoutParams.MATCH_PARENT);
			lpGpsSig.weight = 0;
			barGpsSigNew.setLayoutParams(lpGpsSig);
			layOutGpsBar.addView(barGpsSigNew);

			View viewTip = new View(context);
			LinearLayout.LayoutParams lpTip = new LinearLayout.LayoutParams(
					dp2px(2), LayoutParams.MATCH_PARENT);
			lpTip.weight = 0;
			viewTip.setLayoutParams(lpTip);
			layOutGpsBar.addView(viewTip);

		}
		groupEdit2.addView(layOutGpsBar);
		
		View view3 = new View(context);
		view3.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dp2px(2));
		lp4.weight = 0;
		view3.setLayoutParams(lp4);
		
		groupEdit2.addView(view3);
		
		EditText editText = new EditText(context);
		editText.setId(FinalAssist.Assist_EditCmd);
		editText.setHint("手动输入地址");
		editText.setHintTextColor(getResources().getColor(
				R.color.gray2));
		LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpEdit.weight = 1;
		editText.setLayoutParams(lpEdit);
		editText.setBackgroundColor(mColorGray1);
		editText.setTextColor(Color.BLACK);
		editText.setTextSize(24);
		editText.setGravity(Gravity.CENTER);
		groupEdit2.addView(editText);
		
		groupEdit1.addView(groupEdit2);
		
		group.addView(groupEdit1);
	}
	
	/**
	 * Lets typed text follow the voice path: arms bStartRecog, resets the screen, and sends "导航到"
	 * plus the text, so "天安门" runs as "导航到天安门".
	 */
	public void search(String strAddr) {
		bStartRecog = true;
		showIntroduction();

		actionByResult("导航到" + strAddr);
	}
	
	/**
	 * ListView and ScrollView share one FrameLayout. Toggling the scroll view's visibility switches
	 * between status text and results.
	 */
	public void createMainContent(Context context, ViewGroup group) {
		if (group != null) {
			LinearLayout groupContent = new LinearLayout(context);
			groupContent.setOrientation(LinearLayout.VERTICAL);
			groupContent.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams lpGroupContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lpGroupContent.weight = 1;
			groupContent.setLayoutParams(lpGroupContent);
			groupContent.setBackgroundColor(mColorGray1);

			// The scroll view is added after the list, so it draws on top and covers the list
			// while visible.
			FrameLayout content = new FrameLayout(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			content.setLayoutParams(lp);
			content.setBackgroundColor(mColorGray1);
			
			ListView listView = new ListView(context);
			listView.setId(FinalAssist.Assist_ListView);
			listView.setBackgroundColor(mColorGray1);
			listView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			content.addView(listView);
			
			ScrollView scrollView = new ScrollView(context);
			scrollView.setId(FinalAssist.Assist_ScrollView);
			scrollView.setBackgroundColor(mColorGray1);
			scrollView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(layout);

			TextView txtState = new TextView(context);
			txtState.setId(FinalAssist.Assist_TxtState);
			txtState.setGravity(Gravity.TOP | Gravity.LEFT);
			txtState.setTextColor(Color.BLACK);
			txtState.setTextSize(24);
			txtState.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			layout.addView(txtState);
			
			ColorStateList colorStateList2 = getResources().getColorStateList(
					R.color.textcolor_start2);
			
			// Hint buttons in two columns, 1 to 4 on the left and 5 to 7 on the right.
			// showGroupCmd and hideGroupCmd toggle this group.
			LinearLayout layoutCommandFull = new LinearLayout(context);
			layoutCommandFull.setId(FinalAssist.Assist_GroupCmd);
			layoutCommandFull.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			layoutCommandFull.setOrientation(LinearLayout.HORIZONTAL);
			layout.addView(layoutCommandFull);
			
			LinearLayout layoutCommand1 = new LinearLayout(context);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp1.weight = 1;
			layoutCommand1.setLayoutParams(lp1);
			layoutCommand1.setOrientation(LinearLayout.VERTICAL);
			layoutCommandFull.addView(layoutCommand1);
			
			View line = new View(context);
			line.setLayoutParams(new LinearLayout.LayoutParams(dp2px(2), LayoutParams.MATCH_PARENT));
			layoutCommandFull.addView(line);
			
			LinearLayout layoutCommand2 = new LinearLayout(context);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp2.weight = 1;
			layoutCommand2.setLayoutParams(lp2);
			layoutCommand2.setOrientation(LinearLayout.VERTICAL);
			layoutCommandFull.addView(layoutCommand2);

			Button btn = new Button(context);
			btn.setId(FinalAssist.Assist_GoHome);
			btn.setBackgroundResource(R.drawable.background_selector2);
			btn.setText("1.回家");
			btn.setFocusable(true);
			btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			btn.setTextColor(colorStateList2);
			btn.setTextSize(20);
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(HEIGHT_BTNCMD));
			btn.setLayoutParams(lp3);
			layoutCommand1.addView(btn);

			View line1 = new View(context);
			line1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2)));
			layoutCommand1.addView(line1);
			
			Button btn1 = new Button(context);
			btn1.setId(FinalAssist.Assist_GoCompany);
			btn1.setBackgroundResource(R.drawable.background_selector2);
			btn1.setText("2.回/去+公司");
			btn1.setFocusable(true);
			btn1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			btn1.setTextColor(colorStateList2);
			btn1.setTextSize(20);
			LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(HEIGHT_BTNCMD));
			btn1.setLayoutParams(lp4);
			layoutCommand1.addView(btn1);

			View line2 = new View(context);
			line2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2)));
			layoutCommand1.addView(line2);

			Button btn2 = new Button(context);
			btn2.setId(FinalAssist.Assist_OpenFavorite);
			btn2.setBackgroundResource(R.drawable.background_selector2);
			btn2.setText("3.打开收藏夹");
			btn2.setFocusable(true);
			btn2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			btn2.setTextColor(colorStateList2);
			btn2.setTextSize(20);
			LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(HEIGHT_BTNCMD));
			btn2.setLayoutParams(lp5);
			layoutCommand1.addView(btn2);

			View line3 = new View(context);
			line3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2)));
			layoutCommand1.addView(line3);

			Button btn3 = new Button(context);
			btn3.setId(FinalAssist.Assist_OpenAmap);
			btn3.setBackgroundResource(R.drawable.background_selector2);
			btn3.setText("4.打开+导航/地图/高德");
			btn3.setFocusable(true);
			btn3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			btn3.setTextColor(colorStateList2);
			btn3.setTextSize(20);
			LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(HEIGHT_BTNCMD));
			btn3.setLayoutParams(lp6);
			layoutCommand1.addView(btn3);

			Button btn4 = new Button(context);
			btn4.setId(FinalAssist.Assist_ExitAmap);
			btn4.setBackgroundResource(R.drawable.background_selector2);
			btn4.setText("5.退出+导航/地图/高德");
			btn4.setFocusable(true);
			btn4.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			btn4.setTextColor(colorStateList2);
			btn4.setTextSize(20);
			LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(HEIGHT_BTNCMD));
			btn4.setLayoutParams(lp7);
			layoutCommand2.addView(btn4);

			View line4 = new View(context);
			line4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2)));
			layoutCommand2.addView(line4);

			Button btn5 = new Button(context);
			btn5.setId(FinalAssist.Assist_GoDestX);
			btn5.setBackgroundResource(R.drawable.background_selector2);
			btn5.setText("6.导航到/我要去+目的地");
			btn5.setFocusable(true);
			btn5.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			btn5.setTextColor(colorStateList2);
			btn5.setTextSize(20);
			LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(HEIGHT_BTNCMD));
			btn5.setLayoutParams(lp8);
			layoutCommand2.addView(btn5);

			View line5 = new View(context);
			line5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2)));
			layoutCommand2.addView(line5);
			
			Button btn6 = new Button(context);
			btn6.setId(FinalAssist.Assist_GoDestNear);
			btn6.setBackgroundResource(R.drawable.background_selector2);
			btn6.setText("7.附近的/周边的/最近的+目的地");
			btn6.setFocusable(true);
			btn6.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			btn6.setTextColor(colorStateList2);
			btn6.setTextSize(20);
			LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(HEIGHT_BTNCMD));
			btn6.setLayoutParams(lp9);
			layoutCommand2.addView(btn6);

			content.addView(scrollView);
			groupContent.addView(content);
			
			View view = new View(context);
			view.setBackgroundColor(Color.BLACK);
			LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2));
			lp10.weight = 0;
			view.setLayoutParams(lp10);
			groupContent.addView(view);
			
			// The bottom bar goes inside the weighted content column, under the divider.
			createEditContent(context, groupContent);
			
			group.addView(groupContent);
		}
	}
	
	/**
	 * Rounds to the nearest pixel: 9 dp at density 1.5 is 13.5, plus 0.5 gives 14.
	 */
	public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
	
	/**
	 * Portrait row, 90 dp high: the settings button, a 44 dp column with park over gas station,
	 * then the start button taking the remaining width.
	 */
	public void createSetGroup1(Context context, ViewGroup group) {
		LinearLayout groupSet = new LinearLayout(context);
		groupSet.setOrientation(LinearLayout.HORIZONTAL);
		groupSet.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(90));
		lp.weight = 0;
		lp.topMargin = dp2px(2);
		groupSet.setBackgroundColor(mColorGray1);
		groupSet.setLayoutParams(lp);
		
		Button btnSet = new Button(context);
		btnSet.setId(FinalAssist.Assist_Set);
		btnSet.setBackgroundResource(R.drawable.background_set);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(dp2px(90), dp2px(90));
		lp1.weight = 0;
		btnSet.setLayoutParams(lp1);
		groupSet.addView(btnSet);
		
		View view = new View(context);
		view.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(dp2px(2), LayoutParams.MATCH_PARENT);
		lp2.weight = 0;
		view.setLayoutParams(lp2);
		groupSet.addView(view);
		
		LinearLayout groupUseFul = new LinearLayout(context);
		groupUseFul.setOrientation(LinearLayout.VERTICAL);
		groupUseFul.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lpUseFul = new LinearLayout.LayoutParams(dp2px(44), dp2px(90));
		lpUseFul.weight = 0;
		groupUseFul.setLayoutParams(lpUseFul);

		Button btnPark = new Button(context);
		btnPark.setId(FinalAssist.Assist_Park);
		btnPark.setBackgroundResource(R.drawable.background_park);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp3.weight = 1;
		btnPark.setLayoutParams(lp3);
		groupUseFul.addView(btnPark);

		View view1 = new View(context);
		view1.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2));
		lp4.weight = 0;
		view1.setLayoutParams(lp4);
		groupUseFul.addView(view1);
		
		Button btnGasStation = new Button(context);
		btnGasStation.setId(FinalAssist.Assist_GasStation);
		btnGasStation.setBackgroundResource(R.drawable.background_gasstation);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp5.weight = 1;
		btnGasStation.setLayoutParams(lp5);
		groupUseFul.addView(btnGasStation);
		
		groupSet.addView(groupUseFul);
		
		View view2 = new View(context);
		view2.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(dp2px(2), LayoutParams.MATCH_PARENT);
		lp6.weight = 0;
		view2.setLayoutParams(lp6);
		groupSet.addView(view2);

		Button btnStartRecog = new Button(context);
		btnStartRecog.setId(FinalAssist.Assist_StartRecog);
		btnStartRecog.setText("开始说");
		btnStartRecog.setBackgroundResource(R.drawable.background_selector);
		ColorStateList colorStateList = getResources().getColorStateList(
				R.color.textcolor_start);
		btnStartRecog.setTextColor(colorStateList);
		btnStartRecog.setTextSize(40);
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(90));
		lp7.weight = 1;
		btnStartRecog.setLayoutParams(lp7);
		groupSet.addView(btnStartRecog);
		
		group.addView(groupSet);
	}
	
	/**
	 * Landscape left column, 128 dp wide. The start button fills the height above a 130 dp row
	 * that has settings beside the park and gas buttons.
	 */
	public void createSetGroup2(Context context, ViewGroup group) {
		LinearLayout groupSet = new LinearLayout(context);
		groupSet.setOrientation(LinearLayout.VERTICAL);
		groupSet.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(128), LayoutParams.MATCH_PARENT);
		lp.rightMargin = dp2px(2);
		lp.weight = 0;
		groupSet.setBackgroundColor(mColorGray1);
		groupSet.setLayoutParams(lp);

		Button btnStartRecog = new Button(context);
		btnStartRecog.setId(FinalAssist.Assist_StartRecog);
		btnStartRecog.setText("开始说");
		btnStartRecog.setTextSize(32);
		btnStartRecog.setBackgroundResource(R.drawable.background_selector);
		ColorStateList colorStateList = getResources().getColorStateList(
				R.color.textcolor_start);
		btnStartRecog.setTextColor(colorStateList);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp1.weight = 1;
		btnStartRecog.setLayoutParams(lp1);
		groupSet.addView(btnStartRecog);
		
		View view = new View(context);
		view.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2));
		lp2.weight = 0;
		view.setLayoutParams(lp2);
		groupSet.addView(view);

		LinearLayout groupBtns = new LinearLayout(context);
		groupBtns.setOrientation(LinearLayout.HORIZONTAL);
		groupBtns.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(130));
		groupBtns.setBackgroundColor(mColorGray1);
		groupBtns.setLayoutParams(lp3);
		
		Button btnSet = new Button(context);
		btnSet.setId(FinalAssist.Assist_Set);
		btnSet.setBackgroundResource(R.drawable.background_set2);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(dp2px(64), dp2px(128));
		lp4.weight = 0;
		btnSet.setLayoutParams(lp4);
		groupBtns.addView(btnSet);

		View view1 = new View(context);
		view1.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(dp2px(2), LayoutParams.MATCH_PARENT);
		lp5.weight = 0;
		view1.setLayoutParams(lp5);
		groupBtns.addView(view1);
		
		LinearLayout groupUseFul = new LinearLayout(context);
		groupUseFul.setOrientation(LinearLayout.VERTICAL);
		groupUseFul.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lpUseFul = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(130));
		lpUseFul.weight = 0;
		groupUseFul.setLayoutParams(lpUseFul);

		Button btnPark = new Button(context);
		btnPark.setId(FinalAssist.Assist_Park);
		btnPark.setBackgroundResource(R.drawable.background_park);
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp6.weight = 1;
		btnPark.setLayoutParams(lp6);
		groupUseFul.addView(btnPark);

		View view2 = new View(context);
		view2.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(2));
		lp7.weight = 0;
		view2.setLayoutParams(lp7);
		groupUseFul.addView(view2);
		
		Button btnGasStation = new Button(context);
		btnGasStation.setId(FinalAssist.Assist_GasStation);
		btnGasStation.setBackgroundResource(R.drawable.background_gasstation);
		LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp8.weight = 1;
		btnGasStation.setLayoutParams(lp8);
		groupUseFul.addView(btnGasStation);
		
		groupBtns.addView(groupUseFul);
		
		groupSet.addView(groupBtns);
		
		group.addView(groupSet);
	}

	/**
	 * Bar i shows satellite i's signal. The used marker is forced off while Gps_Data.mGpsStatus is
	 * 0.
	 */
	private void updateGps_Sig(int i) {
		if(mSatelliteProgBarGpsSig[i] != null) {
			mSatelliteProgBarGpsSig[i].setProgressNew(Gps_Data.mGPSSate.get(i).getSnr());
			if(Gps_Data.mGpsStatus == 0) {
				mSatelliteProgBarGpsSig[i].setIsUse(0);
			}
			else {
				mSatelliteProgBarGpsSig[i].setIsUse(Gps_Data.mGPSSate.get(i).getIsUse());
			}
		}
	}

	/**
	 * Clears bar i for slots beyond the satellite count.
	 */
	private void EmptyGps_Sig(int i) {
		if(mSatelliteProgBarGpsSig[i] != null) {
			mSatelliteProgBarGpsSig[i].setIsUse(0);
			mSatelliteProgBarGpsSig[i].setProgressNew(0);
		}
	}
}
