/*
 * If a launch is pending and app info is set, it shows the float button and starts that app;
 * otherwise it opens AmapAssist. It then finishes.
 */
package com.iflytek.amap.assist;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.app.App;

public class Launch extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(App.bLaunchAmap && App.mAppInfoAmap != null){
			// Clearing the flag makes the next launch open AmapAssist.
			App.bLaunchAmap = false;
			
			App.getApp().showFloatBtn();
			
			startActivity(App.mAppInfoAmap.intent);
		}
		else
			App.getApp().startAct(AmapAssist.class);
		
		finish();
	}
}
