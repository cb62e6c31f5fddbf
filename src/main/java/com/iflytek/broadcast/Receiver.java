/*
 * Handles two broadcast actions. Bluetooth control commands show or hide the floating button or
 * update the connection flag. Navigation broadcasts carry address, home or company, and favorite
 * results, which are parsed on the UI thread by the nested runnables, as well as navigation state
 * and voice-key callbacks. State is shared through static App fields. The one-shot gates
 * bCanRecvAddr, bCanRecvFav and mCanRecvCompany are cleared once a reply is accepted, so something
 * must set them again before the next reply is handled. Each result type keeps at most one pending
 * runnable.
 */
package com.iflytek.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.amap.assist.AmapAssist;
import com.iflytek.app.App;

public class Receiver extends BroadcastReceiver{
	
	public static final String ACTION_SEND_CMD = "AMAPASSIST_STANDARD_BROADCAST_CMD";
	public static final String ACTION_BTSEND_CMD = "BT_STANDARD_BROADCAST_CMD";
	public static final String ACTION_RECV_AMAP = "AUTONAVI_STANDARD_BROADCAST_SEND";
	
	public Runnable mRunnableSendCmd = new Runnable(){        
	    @Override
		public void run(){
	    	App.getApp().sendCmd();
	    }
	};
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Any action other than the two handled here is ignored.
		if(action.equals(ACTION_BTSEND_CMD)){
			// 语音标准蓝牙发送控制指令
			Bundle bundle = intent.getExtras();
			if(bundle != null
					&& bundle.containsKey("CMD_DESC")
					&& bundle.containsKey("CMD_TYPE")){
				// Only command type 10000 is acted on. CMD_DESC is matched by case-sensitive
				// prefix, so a description with a trailing suffix still triggers the action.
				if(bundle.getInt("CMD_TYPE") == 10000){
					String strCmd = bundle.getString("CMD_DESC");
					if(strCmd.startsWith("ShowFloatBt")){
						App.getApp().showFloatBT();
					}else if(strCmd.startsWith("hideFloatBt")){
						App.getApp().hideFloatBT();
					}else if(strCmd.startsWith("bt_disconnect")){
						App.bBtConnect = false;
						App.getApp().updateBackgroundTxtFloatBt();
					}else if(strCmd.startsWith("bt_connect")){
						App.bBtConnect = true;
						App.getApp().updateBackgroundTxtFloatBt();
					}
				}
			}
		}else if(action.equals(ACTION_RECV_AMAP)){
			// 接收amap广播
			App.bHasRecvDataFromAutoNavi = true;
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				// getInt returns 0 when KEY_TYPE is missing, and no case matches 0.
				switch(bundle.getInt("KEY_TYPE")){
				case 10043:
				case 10042:	// 地址
					// Only the first reply after the gate is opened is parsed; later replies are
					// dropped until the gate is set again.
					if(App.bCanRecvAddr){
						App.bCanRecvAddr = false;
						String strExtraRet = bundle.getString("EXTRA_RESULT");
						// The older runnable is removed from the queue and also stopped, because
						// its run checks bRun before parsing, so a copy that was not removed does
						// nothing.
						if(mRunnableParseResult != null){
							App.getApp().removeRunnable_Ui(mRunnableParseResult);
							mRunnableParseResult.stopRun();
						}
						mRunnableParseResult = new RunnableParseResult(strExtraRet);
						App.getApp().postRunnable_Ui(false, mRunnableParseResult);
					}
					break;
				case 10046:	// 公司或家地址
					// Only the values 1 and 2 accept the reply. Any other value, including 0,
					// drops it, and the value is reset to 0 after posting.
					switch(App.mCanRecvCompany){
					case 1:	// 家地址
					case 2:	// 公司地址
						if(mRunnableParseHomeOrCrop != null){
							App.getApp().removeRunnable_Ui(mRunnableParseHomeOrCrop);
							mRunnableParseHomeOrCrop.stopRun();
						}
						mRunnableParseHomeOrCrop = new RunnableParseHomeOrCrop(bundle);
						App.getApp().postRunnable_Ui(false, mRunnableParseHomeOrCrop);
						App.mCanRecvCompany = 0;
						break;
					}
					break;
				case 11002: // 收藏夹
				if(App.bCanRecvFav){
					// 发送收藏夹
					App.bCanRecvFav = false;
					String strExtraRet = bundle.getString("EXTRA_FAVORITE_DATA");
					if(mRunnableParseFavorite != null){
						App.getApp().removeRunnable_Ui(mRunnableParseFavorite);
						mRunnableParseFavorite.stopRun();
					}
					mRunnableParseFavorite = new RunnableParseFavorite(strExtraRet);
					App.getApp().postRunnable_Ui(false, mRunnableParseFavorite);
				}
				break;
				
				case 10019:    //返回导航状态
					// State 3 requests the mute state and clears bLaunchAmap, 2 or 4 sets it, and
					// any other state leaves it unchanged.
					App.mStateAmap = bundle.getInt("EXTRA_STATE");
					
					if(App.mStateAmap == 3){
						App.getApp().requestMuteState();
						App.bLaunchAmap = false ;
					}else if(App.mStateAmap == 4 || App.mStateAmap == 2){
						App.bLaunchAmap = true ;
					}
					break;
					
				case 10072:    //语音按键回调
					App.getApp().sendCmd();
					break;
					
				}
			}
		}
	}
	
	Receiver.RunnableParseResult mRunnableParseResult = null;
	/**
	 * Holds the raw address result string and, when run, passes it to every AmapAssist in the app
	 * list unless stopRun was called first.
	 */
	public class RunnableParseResult implements Runnable{
		
		private boolean bRun = true;
		private String strExtraRet;
		
		RunnableParseResult(String strExtraRet){
			this.strExtraRet = strExtraRet;
		}
		
		public void stopRun(){
			bRun = false;
		}
		
		@Override
		public void run() {
			if(bRun){
				for(AmapAssist amapAssist : App.getApp().mListAmapAssist){
					amapAssist.parseAddrList(strExtraRet);
				}
			}
		}
		
	}
	
	Receiver.RunnableParseFavorite mRunnableParseFavorite = null;
	/**
	 * Same pattern as the address runnable, applied to the favorite data string.
	 */
	public class RunnableParseFavorite implements Runnable{
		
		private boolean bRun = true;
		private String strExtraRet;
		
		RunnableParseFavorite(String strExtraRet){
			this.strExtraRet = strExtraRet;
		}
		
		public void stopRun(){
			bRun = false;
		}
		
		@Override
		public void run() {
			if(bRun){
				for(AmapAssist amapAssist : App.getApp().mListAmapAssist){
					amapAssist.parseFavorite(strExtraRet);
				}
			}
		}
		
	}
	
	Receiver.RunnableParseHomeOrCrop mRunnableParseHomeOrCrop = null;
	public class RunnableParseHomeOrCrop implements Runnable{
		
		private boolean bRun = true;
		/**
		 * The bundle is kept by reference and read only when the runnable runs.
		 */
		private Bundle bundle;
		
		RunnableParseHomeOrCrop(Bundle bundle){
			this.bundle = bundle;
		}
		
		public void stopRun(){
			bRun = false;
		}
		
		@Override
		public void run() {
			if(bRun){
				for(AmapAssist amapAssist : App.getApp().mListAmapAssist){
					amapAssist.parseHomeOrCrop(bundle);
				}
			}
		}
	}
}
