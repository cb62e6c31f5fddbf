/*
 * Keeps process-wide state and drives a separate navigation app, found by the package
 * AMAP_PKG_NAME, entirely through broadcasts on the action AUTONAVI_STANDARD_BROADCAST_RECV, each
 * tagged with a numeric KEY_TYPE and extras. onCreate fills the static context handles and the
 * main-thread HANDLER_UI, starts the IPC helper, registers the Receiver, looks up the navigation
 * app's launcher activity and starts it. To request a navigation action, a caller stores a Cmd_
 * code in iCmdWillSend and calls sendCmd(), which runs the code once on the UI thread and then
 * clears it. Three overlay buttons live in the system window layer, each with its own show
 * Runnable, hide Runnable and shown flag, and they are gated by bMySelf.
 */
package com.iflytek.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.iflytek.amap.assist.AmapAssist;
import com.iflytek.amap.assist.R;
import com.iflytek.amap.assist.util.AppInfo;
import com.iflytek.amap.assist.util.MyPos;
import com.iflytek.broadcast.Receiver;
import com.valdetra.app.ipc.Ipc_New;
import com.valdetra.util.Http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class App extends Application {

	/**
	 * Set by the constructor, so getApp() returns this instance even before onCreate runs.
	 */
	public static App myApp = null;

	/**
	 * These handles are copied into statics at the start of onCreate, so helpers without a Context
	 * can reach them. They stay unset until then.
	 */
	public static String mPkgName;
	public static Resources mResources = null;
	public static PackageManager mPkgManager = null;
	public static WindowManager mWindowManager = null;
	public static ActivityManager mActivityManager = null;

	/**
	 * Every postRunnable_Ui and removeRunnable_Ui call goes through this Handler, so neither may
	 * be called before onCreate creates it.
	 */
	public static Handler HANDLER_UI = null;

	public static int mStateAmap = -1;			//高德导航状态
	/**
	 * goDest only sends key type 10007 while this is above 0 and mAmapLocation is non-null.
	 */
	public static int iShowRoutes = 0;			//高德已经开始导航, 0 未开始导航, 1已开始导航
	public static boolean bHasRecvDataFromAutoNavi = false;	//是否已从高德获取数据

	/**
	 * Set once in onCreate from the version name. While it is false, showFloatBT, hideFloatBT,
	 * showFloatDelMusic and hideFloatDelMusic do nothing.
	 */
	public static boolean bMySelf = false;		//是否作者自己(包含功能比较多)

	public static final String Str_SearchFav = "正在查询高德收藏夹, 请稍等...";

	/**
	 * Initialised in onCreate. Mute, UnMute and onConnected_Sound delegate to it.
	 */
	public Ipc_New mIpc_New = new Ipc_New();

	/**
	 * Looks up a drawable id by name in this package and returns 0 when none matches. It relies on
	 * mResources and mPkgName, which onCreate sets.
	 */
	public int getIdDrawable(String name) {
		return App.mResources.getIdentifier(name, "drawable", App.mPkgName);
	}

	///////////////////////////////搜索的关键字///////////////////////
	public static String mStrSearchKey = "";

	/**
	 * Sent as KEYWORDS by searchNearAddr. Whatever it holds when the command runs is sent, the
	 * empty string included.
	 */
	public static String mStrNearKey = "";

	/**
	 * Sent as KEYWORDS by searchDestAddr.
	 */
	public static String mStrDestKey = "";

	/**
	 * goHome routes here through goDest only when strName is non-empty.
	 */
	public MyPos myPosHome = new MyPos();		//家的坐标

	/**
	 * goCompany routes here through goDest only when strName is non-empty.
	 */
	public MyPos myPosCrop = new MyPos();		//单位的坐标

	/**
	 * Target for Cmd_GoDest. goDest ignores the command while this is null.
	 */
	public static MyPos myPosDest = null;	//目的地的坐标

	public static int mCanRecvCompany = 0;

	public static boolean bCanRecvFav = false;				//是否能接收收藏夹的数据

	public static boolean bCanRecvAddr = false;				//是否 能获取目的地坐标

	//////////////////////////////////////////////////////////////

	public AMapLocation mAmapLocation = null;

	public List<MyPos> mListPosFavorite = new ArrayList<MyPos>();

	public List<MyPos> mListPos = new ArrayList<MyPos>();

	public List<SparseArray<String>> mListAddrFavorite = new ArrayList<SparseArray<String>>();

	public List<SparseArray<String>> mListAddr = new ArrayList<SparseArray<String>>();

	/**
	 * getTopAmapAssist and isAppTop scan this list for the first entry whose bTop is set. An empty
	 * list means neither finds one.
	 */
	public List<AmapAssist> mListAmapAssist = new ArrayList<AmapAssist>();

	/**
	 * Matched by getAutoNaviIntent against the package of each launcher activity.
	 */
	public static final String AMAP_PKG_NAME = "com.autonavi.amapauto";
	/**
	 * Stays null when that package has no launcher activity, and onCreate then skips starting it.
	 */
	public static AppInfo mAppInfoAmap = null;
	public static boolean bLaunchAmap = true;	//启动时是否运行高德地图

	/**
	 * With a named home position, the request goes to goDest with coordinates. Otherwise key type
	 * 10040 is broadcast with DEST 0 and IS_START_NAVI 0, and no coordinates.
	 */
	public void goHome() {
		if(!TextUtils.isEmpty(myPosHome.strName)) {
			goDest(myPosHome);
		} else {
			Intent intent = new Intent();
			intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
			// SOURCE_APP carries this app's app_name string resource.
			intent.putExtra("SOURCE_APP", getString(R.string.app_name));
			intent.putExtra("KEY_TYPE", 10040);
			intent.putExtra("DEST", 0);
			intent.putExtra("IS_START_NAVI", 0);
			// Lets the broadcast reach receivers in packages in the stopped state, which Android
			// otherwise skips.
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			sendBroadcast(intent);
		}
	}

	/**
	 * Mirrors goHome for myPosCrop. The fallback broadcast carries DEST 1 instead of 0.
	 */
	public void goCompany() {
		if(!TextUtils.isEmpty(myPosCrop.strName)) {
			goDest(myPosCrop);
		} else {
			Intent intent = new Intent();
			intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
			intent.putExtra("SOURCE_APP", getString(R.string.app_name));
			intent.putExtra("KEY_TYPE", 10040);
			intent.putExtra("DEST", 1);
			intent.putExtra("IS_START_NAVI", 0);
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			sendBroadcast(intent);
		}
	}

	/**
	 * Carries only KEY_TYPE 10028, with no SOURCE_APP or keyword.
	 */
	public void openFavorite() {
		Intent intent = new Intent();
		intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
		intent.putExtra("KEY_TYPE", 10028);
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}

	/**
	 * Key type 10037 with mStrNearKey and DEV 0. Set the keyword before issuing
	 * Cmd_SearchNearAddr.
	 */
	public void searchNearAddr() {
		Intent intent = new Intent();
		intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
		intent.putExtra("SOURCE_APP", getString(R.string.app_name));
		intent.putExtra("KEY_TYPE", 10037);
		intent.putExtra("KEYWORDS", mStrNearKey);
		intent.putExtra("DEV", 0);
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}

	/**
	 * Key type 10036 with mStrDestKey. Unlike searchNearAddr, it adds no DEV extra.
	 */
	public void searchDestAddr() {
		Intent intent = new Intent();
		intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
		intent.putExtra("SOURCE_APP", getString(R.string.app_name));
		intent.putExtra("KEY_TYPE", 10036);
		intent.putExtra("KEYWORDS", mStrDestKey);
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}

	/**
	 * Codes stored in iCmdWillSend and dispatched by mRunnableSendCmd. 0 means no pending command.
	 */
	public static final int Cmd_GoHome = 1;
	public static final int Cmd_GoCompany = 2;
	public static final int Cmd_OpenFavorite = 3;
	public static final int Cmd_SearchNearAddr = 4;
	public static final int Cmd_SearchDestAddr = 5;		//查询目的地坐标
	public static final int Cmd_SearchAlongAddr = 6; //沿路搜索(暂不实现)
	public static final int Cmd_GoDest = 7;
	public static final int Cmd_ExitAmap = 8;			//告诉高德退出导航应用

	/**
	 * Only values above 0 are acted on. The dispatcher resets this to 0 after one run, so a second
	 * sendCmd() without storing a new code sends nothing.
	 */
	public int iCmdWillSend = 0;

	/**
	 * Reads iCmdWillSend when it runs, not when it is posted. Example: storing Cmd_GoHome, calling
	 * sendCmd(), then storing Cmd_GoDest and calling sendCmd() before the UI thread gets to it
	 * gives one run, which calls goDest(myPosDest).
	 */
	public Runnable mRunnableSendCmd = new Runnable() {
		@Override
		public void run() {
			if(iCmdWillSend > 0) {
				switch (iCmdWillSend) {
					case Cmd_GoHome:
						goHome();
						break;
					case Cmd_GoCompany:
						goCompany();
						break;
					case Cmd_OpenFavorite:
						openFavorite();
						break;
					case Cmd_SearchNearAddr:
						searchNearAddr();
						break;
					case Cmd_SearchDestAddr:
						searchDestAddr();
						break;
					case Cmd_GoDest:
						goDest(myPosDest);
						break;
					case Cmd_ExitAmap:
						requestExit();
						break;
				}

				// Cleared after any dispatch, so each stored command fires at most once.
				iCmdWillSend = 0;
			}
		}
	};

	/**
	 * Sent as EXTRA_M in both goDest broadcasts, and also as STYLE in the 10038 one.
	 */
	public int mStyle = 2;              //距离最短

	/**
	 * Null positions are ignored. With a route shown (iShowRoutes > 0) and a location fix held,
	 * key type 10007 is sent with EXTRA_DNAME, EXTRA_DLON and EXTRA_DLAT. Otherwise key type 10038
	 * is sent with POINAME, LAT and LON. Example: iShowRoutes 1 but mAmapLocation null still takes
	 * the 10038 branch.
	 */
	public void goDest(MyPos myPos) {
		if(myPos != null) {
			if (iShowRoutes > 0 && mAmapLocation != null) {
				Intent intent0 = new Intent();
				intent0.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
				intent0.putExtra("KEY_TYPE", 10007);
				intent0.putExtra("EXTRA_DNAME", myPos.strName);
				intent0.putExtra("EXTRA_DLON", myPos.lon);
				intent0.putExtra("EXTRA_DLAT", myPos.lat);
				intent0.putExtra("EXTRA_DEV", 0);
				intent0.putExtra("EXTRA_M", mStyle);
				sendBroadcast(intent0);
			} else {
				// Only this branch adds SOURCE_APP and FLAG_INCLUDE_STOPPED_PACKAGES.
				Intent intent = new Intent();
				intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
				intent.putExtra("KEY_TYPE", 10038);
				intent.putExtra("POINAME", myPos.strName);
				intent.putExtra("LAT", myPos.lat);
				intent.putExtra("LON", myPos.lon);
				intent.putExtra("DEV", 0);
				intent.putExtra("STYLE", mStyle);
				intent.putExtra("EXTRA_M", mStyle);
				intent.putExtra("SOURCE_APP", getString(R.string.app_name));
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * Broadcasts only KEY_TYPE 10071.
	 */
	public void requestMuteState() {
		Intent intent = new Intent();
		intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
		intent.putExtra("KEY_TYPE", 10071);
		sendBroadcast(intent);
	}

	/**
	 * Reached from the dispatcher through Cmd_ExitAmap and broadcasts only KEY_TYPE 10021.
	 */
	public void requestExit() {
		Intent intent = new Intent();
		intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
		intent.putExtra("KEY_TYPE", 10021);
		sendBroadcast(intent);
	}

	/**
	 * Removes any pending copy of the dispatcher before posting, so repeated calls before it runs
	 * collapse into a single run.
	 */
	public void sendCmd() {
		postRunnable_Ui(true, mRunnableSendCmd);
	}

	private Receiver mReceiver = new Receiver();
	/**
	 * Listens for ACTION_RECV_AMAP and ACTION_BTSEND_CMD at the highest priority, so for ordered
	 * broadcasts this receiver is offered them ahead of lower-priority ones.
	 */
	public void InitBroadCast() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Receiver.ACTION_RECV_AMAP);
		iFilter.addAction(Receiver.ACTION_BTSEND_CMD);
		iFilter.setPriority(Integer.MAX_VALUE);
		App.this.registerReceiver(mReceiver, iFilter);
	}

	/**
	 * Publishes the instance before onCreate. At that point myApp is set, but the static handles
	 * and HANDLER_UI are still null.
	 */
	public App() {
		App.myApp = this;
	}

	public static App getApp() {
		return myApp;
	}

	/**
	 * Queries all launcher activities and sorts them by display label. It stores the first one
	 * whose package equals AMAP_PKG_NAME, with the NEW_TASK and RESET_TASK_IF_NEEDED flags.
	 * Because of the sort, if that package has several launcher activities, the one with the first
	 * label wins. With no match, mAppInfoAmap keeps its earlier value.
	 */
	public void getAutoNaviIntent() {
		if (App.mPkgManager != null) {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> apps = mPkgManager.queryIntentActivities(mainIntent, 0);
			Collections.sort(apps, new ResolveInfo.DisplayNameComparator(App.mPkgManager));
			if (apps != null) {
				int count = apps.size();

				for (int i = 0; i < count; ++i) {
					ResolveInfo info = apps.get(i);
					if (info.activityInfo.packageName.equals(AMAP_PKG_NAME)) {
						App.mAppInfoAmap = new AppInfo();
						App.mAppInfoAmap.setActivity(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name),
								Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						// Stops at the first match, so later entries from the same package are
						// ignored.
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns this package's versionName, or an empty string when the lookup throws
	 * NameNotFoundException.
	 */
	public String getVersionName() {
		String version="";
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onCreate() {
		// Filled before anything else here, because getAutoNaviIntent below needs mPkgManager.
		App.mPkgName = getPackageName();
		App.mResources = getResources();
		App.mPkgManager = getPackageManager();
		App.mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		App.mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		App.HANDLER_UI = new Handler(Looper.getMainLooper());
		
		super.onCreate();
		
		mIpc_New.initIpc();
		
		InitBroadCast();

		getAutoNaviIntent();

		// Decided once per process. For example, a version name "1.2-myself" sets it true and
		// "1.2" sets it false.
		bMySelf = getVersionName().contains("myself");

		// The stored intent carries FLAG_ACTIVITY_NEW_TASK, which starting an activity from the
		// Application context requires.
		if(App.mAppInfoAmap != null) {
			App.this.startActivity(App.mAppInfoAmap.intent);
		}

		// Greets through the text-command broadcast, not through the Cmd_ dispatcher.
		sendCmd("欢迎使用高德语音助手!");
	}

	/**
	 * Null is ignored. Otherwise every pending post of this Runnable is dropped.
	 */
	public void removeRunnable_Ui(Runnable runnable) {
		if (runnable != null) {
			HANDLER_UI.removeCallbacks(runnable);
		}
	}

	/**
	 * With bRemoveOther true, pending copies of the same Runnable are dropped first, so this call
	 * leaves exactly one queued. With false, repeated calls queue it several times. Null is
	 * ignored.
	 */
	public void postRunnable_Ui(boolean bRemoveOther, Runnable runnable) {
		if(null != runnable) {
			if (bRemoveOther) {
				removeRunnable_Ui(runnable);
			}

			HANDLER_UI.post(runnable);
		}
	}

	/**
	 * With bRemoveOther true, a re-post restarts the delay. Example: posting with 1000 ms at t=0
	 * and again at t=600 gives one run at about t=1600.
	 */
	public void postRunnable_Ui(boolean bRemoveOther, Runnable runnable, long delayMillis) {
		if(null != runnable) {
			if (bRemoveOther) {
				removeRunnable_Ui(runnable);
			}

			HANDLER_UI.postDelayed(runnable, delayMillis);
		}
	}

	/**
	 * Returns the first registered entry with bTop set, or null when none has it.
	 */
	public AmapAssist getTopAmapAssist() {
		AmapAssist amapAssist = null;
		for(AmapAssist item: mListAmapAssist) {
			if(item.bTop) {
				amapAssist = item;
				break;
			}
		}

		return amapAssist;
	}

	/**
	 * Same scan as getTopAmapAssist, but reports only whether a match exists.
	 */
	public boolean isAppTop() {
		boolean bIsAppTop = false;
		for(AmapAssist item: mListAmapAssist) {
			if(item.bTop) {
				bIsAppTop = true;
				break;
			}
		}

		return bIsAppTop;
	}

	/**
	 * Mutes through IPC only while one of the registered entries is on top.
	 */
	public void onConnected_Sound() {
		if(isAppTop()) {
			mIpc_New.Mute();
		}
	}

	/**
	 * NEW_TASK is needed because the start comes from the Application context. Any exception is
	 * printed and swallowed.
	 */
	public void startAct(Class<?> cls) {
		try {
			Intent intent = new Intent(App.myApp, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Implicit start by action. If no activity handles the action, the resulting exception is
	 * printed and swallowed.
	 */
	public void startAct(String strAction) {
		try {
			Intent intent = new Intent();
			intent.setAction(strAction);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Read by the BT button's click handler and by updateBackgroundTxtFloatBt. Changing it does
	 * not refresh the icon on its own.
	 */
	public static boolean bBtConnect = false;

	/**
	 * The view and its params are built once and reused. The shown flag tracks whether the view is
	 * currently added, which makes show and hide no-ops when the button is already in that state.
	 */
	private TextView mTxtFloat = null;
	private WindowManager.LayoutParams lpFloat = null;
	private boolean bFloatViewShow = false;
	/**
	 * Adds the button only when no registered entry is on top and it is not already shown. Each
	 * overlay is 80dp tall and anchored bottom-left, with the BT button at 0, delete-music at 85dp
	 * and this one at 170dp, leaving 5dp gaps.
	 */
	public Runnable mRunnable_ShowFloatBtn = new Runnable() {
		@Override
		public void run() {
			if (!isAppTop()) {
				if(!bFloatViewShow) {
					if(mWindowManager != null) {
						if(null == mTxtFloat) {
							mTxtFloat = new TextView(getApp());
							mTxtFloat.setBackgroundResource(R.drawable.icon);

							lpFloat = new WindowManager.LayoutParams();
							// This overlay type needs the system overlay permission.
							// FLAG_NOT_FOCUSABLE together with FLAG_NOT_TOUCH_MODAL sends key
							// input, and touches outside the button, to the windows below.
							lpFloat.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
							lpFloat.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
							lpFloat.format = PixelFormat.RGBA_8888;
							lpFloat.alpha = 0.8f;
							lpFloat.width = dp2px(80);
							lpFloat.height = dp2px(80);
							lpFloat.x = 0;
							lpFloat.y = dp2px(170);
							lpFloat.gravity = Gravity.LEFT | Gravity.BOTTOM;
						}

						if(mTxtFloat != null) {
							// Listeners are set again on every show. Because params refers to
							// lpFloat, the same object passed to addView, drag updates move this
							// window.
							mTxtFloat.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startAct(AmapAssist.class);
								}
							});
							mTxtFloat.setOnTouchListener(new View.OnTouchListener() {

								WindowManager.LayoutParams params = lpFloat;
								int lastX;
								int lastY;
								int lastDownTime = 0;

								@Override
								public boolean onTouch(View v, MotionEvent event) {
									boolean ret = false;
									switch (event.getAction()) {
										case MotionEvent.ACTION_DOWN:
											// Both timestamps are truncated to int the same way,
											// so their difference is still the elapsed
											// milliseconds for a short press.
											lastDownTime = (int)System.currentTimeMillis();

											// Consuming DOWN is what lets this listener receive
											// the later MOVE and UP events.
											ret = true;
											lastX = (int) event.getRawX();
											lastY = (int) event.getRawY();
											break;
										case MotionEvent.ACTION_UP:
											int currentTime = (int) System.currentTimeMillis();
											// A press under 300 ms counts as a tap. Since onTouch
											// consumes the events, the view's own click detection
											// never runs, so this performClick is the only way
											// onClick fires.
											if((currentTime - lastDownTime) < 300) {
												mTxtFloat.performClick();
											}
											break;
										case MotionEvent.ACTION_MOVE:
											float x = event.getRawX();
											float y = event.getRawY();
											// y is subtracted because with BOTTOM gravity
											// LayoutParams.y grows upward. Example: rawY going
											// from 500 to 480 gives iy = -20, so params.y rises by
											// 20 and the button moves up 20px.
											int ix = (int) (x - lastX);
											int iy = (int) (y - lastY);
											params.x += ix;
											params.y -= iy;
											lastX = (int) x;
											lastY = (int) y;
											mWindowManager.updateViewLayout(mTxtFloat, params);
											break;
									}
									return ret;
								}
							});

							// Marked as shown so that a repeated post does not add the same view
							// twice, which WindowManager rejects.
							bFloatViewShow = true;
							mWindowManager.addView(mTxtFloat, lpFloat);
						}
					}
				}
			}
		}
	};

	/**
	 * Removes the view only when it is shown. The view and lpFloat are kept, so the next show
	 * re-adds the button at its last dragged position.
	 */
	public Runnable mRunnable_HideFloatBtn = new Runnable() {
		@Override
		public void run() {
			if(bFloatViewShow && mTxtFloat != null) {
				bFloatViewShow = false;
				mWindowManager.removeView(mTxtFloat);
			}
		}
	};

	public void showFloatBtn() {
		postRunnable_Ui(true, mRunnable_ShowFloatBtn);
	}

	public void hideFloatBtn() {
		postRunnable_Ui(true, mRunnable_HideFloatBtn);
	}

	private TextView mTxtFloatBT = null;
	private WindowManager.LayoutParams lpFloatBT = null;
	private boolean bFloatShowBT = false;
	/**
	 * Unlike the main button, this one shows regardless of isAppTop and ignores MOVE, so it cannot
	 * be dragged. Its icon follows bBtConnect when first created. Later changes need another
	 * updateBackgroundTxtFloatBt call.
	 */
	public Runnable mRunnable_ShowBT = new Runnable() {
		@Override
		public void run() {
			if(!bFloatShowBT) {
				if(mWindowManager != null) {
					if(null == mTxtFloatBT) {
						mTxtFloatBT = new TextView(getApp());
						updateBackgroundTxtFloatBt();

						lpFloatBT = new WindowManager.LayoutParams();
						lpFloatBT.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
						lpFloatBT.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
						lpFloatBT.format = PixelFormat.RGBA_8888;
						lpFloatBT.alpha = 0.8f;
						lpFloatBT.width = dp2px(80);
						lpFloatBT.height = dp2px(80);
						lpFloatBT.x = 0;
						lpFloatBT.y = 0;
						lpFloatBT.gravity = Gravity.LEFT | Gravity.BOTTOM;
					}

					if(mTxtFloatBT != null) {
						mTxtFloatBT.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// With no Bluetooth connection a tap opens the "com.valdetra.bt"
								// action. With a connection it broadcasts the call command
								// instead.
								if(!bBtConnect) {
									try {
										startAct("com.valdetra.bt");
									} catch (Exception e) {
									}
								} else {
									sendCmd("打电话");
								}
							}
						});
						mTxtFloatBT.setOnTouchListener(new View.OnTouchListener() {
							int lastDownTime = 0;

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								boolean ret = false;
								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN:
										lastDownTime = (int) System.currentTimeMillis();
										ret = true;
										break;
									case MotionEvent.ACTION_UP:
										int currentTime = (int) System.currentTimeMillis();
										if ((currentTime - lastDownTime) < 300) {
											mTxtFloatBT.performClick();
										}
										break;
									case MotionEvent.ACTION_MOVE:

										break;
								}
								return ret;
							}
						});

						bFloatShowBT = true;
						mWindowManager.addView(mTxtFloatBT, lpFloatBT);
					}
				}
			}
		}
	};

	/**
	 * Same show-flag check as the other hide Runnables, and the view is kept for reuse.
	 */
	public Runnable mRunnable_HideBT = new Runnable() {
		@Override
		public void run() {
			if(bFloatShowBT && mTxtFloatBT != null) {
				bFloatShowBT = false;
				mWindowManager.removeView(mTxtFloatBT);
			}
		}
	};

	/**
	 * When bMySelf is true, posts the BT, delete-music and main buttons in that order. The main
	 * button still checks isAppTop when its Runnable runs.
	 */
	public void showFloatBT() {
		if(bMySelf) {
			postRunnable_Ui(true, mRunnable_ShowBT);
			showFloatDelMusic();
			showFloatBtn();
		}
	}

	/**
	 * Mirrors showFloatBT and hides all three overlays when bMySelf is true.
	 */
	public void hideFloatBT() {
		if(bMySelf) {
			postRunnable_Ui(true, mRunnable_HideBT);
			hideFloatDelMusic();
			hideFloatBtn();
		}
	}

	private TextView mTxtFloatDelMusic = null;
	private WindowManager.LayoutParams lpFloatDelMusic = null;
	private boolean bFloatShowDelMusic = false;
	/**
	 * Same structure as the BT button, fixed 85dp above the bottom. A tap sends a text command
	 * through sendCmd(String).
	 */
	public Runnable mRunnable_ShowDelMusic = new Runnable() {
		@Override
		public void run() {
			if(!bFloatShowDelMusic) {
				if(mWindowManager != null) {
					if(null == mTxtFloatDelMusic) {
						mTxtFloatDelMusic = new TextView(getApp());
						mTxtFloatDelMusic.setBackgroundResource(R.drawable.icon_delmusic);

						lpFloatDelMusic = new WindowManager.LayoutParams();
						lpFloatDelMusic.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
						lpFloatDelMusic.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
						lpFloatDelMusic.format = PixelFormat.RGBA_8888;
						lpFloatDelMusic.alpha = 0.8f;
						lpFloatDelMusic.width = dp2px(80);
						lpFloatDelMusic.height = dp2px(80);
						lpFloatDelMusic.x = 0;
						lpFloatDelMusic.y = dp2px(85);
						lpFloatDelMusic.gravity = Gravity.LEFT | Gravity.BOTTOM;
					}

					if(mTxtFloatDelMusic != null) {
						mTxtFloatDelMusic.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								sendCmd("删除当前播放音乐");
							}
						});
						mTxtFloatDelMusic.setOnTouchListener(new View.OnTouchListener() {
							int lastDownTime = 0;

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								boolean ret = false;
								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN:
										lastDownTime = (int) System.currentTimeMillis();
										ret = true;
										break;

									case MotionEvent.ACTION_UP:
										int currentTime = (int) System.currentTimeMillis();
										if ((currentTime - lastDownTime) < 300) {
											mTxtFloatDelMusic.performClick();
										}
										break;
									case MotionEvent.ACTION_MOVE:
										break;
								}
								return ret;
							}
						});

						bFloatShowDelMusic = true;
						mWindowManager.addView(mTxtFloatDelMusic, lpFloatDelMusic);
					}
				}
			}
		}
	};

	/**
	 * Removes the delete-music view only while it is shown.
	 */
	public Runnable mRunnable_HideDelMusic = new Runnable() {
		@Override
		public void run() {
			if(bFloatShowDelMusic && mTxtFloatDelMusic != null) {
				bFloatShowDelMusic = false;
				mWindowManager.removeView(mTxtFloatDelMusic);
			}
		}
	};

	/**
	 * Rounds to the nearest pixel. Example: at density 1.5, dp2px(85) = (int)(127.5 + 0.5) = 128.
	 * At density 2.0 it gives 170.
	 */
	public int dp2px(float dpValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Does nothing before the BT view exists. Call it on the main thread, since it changes a view.
	 */
	public void updateBackgroundTxtFloatBt() {
		if(mTxtFloatBT != null) {
			if (bBtConnect) {
				mTxtFloatBT.setBackgroundResource(R.drawable.icon_bt);
			} else {
				mTxtFloatBT.setBackgroundResource(R.drawable.icon_bt_err);
			}
		}
	}

	/**
	 * Posts only when bMySelf is true.
	 */
	public void showFloatDelMusic() {
		if(bMySelf) {
			postRunnable_Ui(true, mRunnable_ShowDelMusic);
		}
	}

	/**
	 * Posts only when bMySelf is true.
	 */
	public void hideFloatDelMusic() {
		if(bMySelf) {
			postRunnable_Ui(true, mRunnable_HideDelMusic);
		}
	}

	/**
	 * Broadcasts Receiver.ACTION_SEND_CMD with CMD_TYPE 10000 and the text as CMD_DESC. It is sent
	 * straight from the calling thread, not through HANDLER_UI.
	 */
	public void sendCmd(String strCmd) {
		Intent intent = new Intent();
		intent.setAction(Receiver.ACTION_SEND_CMD);
		intent.putExtra("CMD_TYPE", 10000);
		intent.putExtra("CMD_DESC", strCmd);
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sendBroadcast(intent);
	}

	/**
	 * 静音
	 */
	public void Mute() {
		mIpc_New.Mute();
	}

	public void UnMute() {
		mIpc_New.UnMute();
	}
	
	/**
	 * 读取网页内容
	 */
	public StringBuffer getHtml(String strUrl) {
		// Spaces in the URL become %20 before the request. Each line read gets CRLF appended, so
		// the body "a\nb" returns "a\r\nb\r\n". On any exception, whatever was read so far is
		// returned, possibly empty.
		StringBuffer sb = new StringBuffer();
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			is = Http.getStream(strUrl.replace(" ", "%20"), null, 1);
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			String line;

			while (null != (line = br.readLine())) {
				sb.append(line + "\r\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the reader, then the bridge, then the stream. Each close has its own try, so
			// one failure does not skip the rest.
			if (null != br) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if(null != isr) {
				try {
					isr.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (null != is) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return sb;
	}

	/**
	 * Returns 0 for null, non-numeric or out-of-range input. For example, "42" gives 42, while
	 * "4.2" and "3000000000" give 0, so a result of 0 cannot be told apart from a failed parse.
	 */
	public static int myParseInt(String str) {
		int i = 0;
		try {
			i = Integer.parseInt(str);
		} catch (Exception e) {

		}

		return i;
	}
}
