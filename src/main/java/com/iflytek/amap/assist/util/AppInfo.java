/*
 * Describes a launchable app by title, package, icon and launcher intent. Two instances are equal
 * when their titles and the class names of their intents' components match.
 */
package com.iflytek.amap.assist.util;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppInfo {
	public  CharSequence title;
	public  String packageName;
	public  Drawable icon;
	public  Intent intent;
	public  boolean bCanUninstall = false;
	
	/**
	 * Replaces any earlier intent, and setFlags overwrites the flags rather than adding to them.
	 */
	public final void setActivity(ComponentName className, int launchFlags) {
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        intent.setFlags(launchFlags);
    }
	
	@Override
	 public boolean equals(Object o) {
		if (this == o)
			return true;
	    if (!(o instanceof AppInfo))
	    	return false;

	    AppInfo that = (AppInfo) o;

	    // Needs a non-null title and a component on both intents, so call setActivity before
	    // comparing.
	    if(this.title.equals(that.title) && 
	    	this.intent.getComponent().getClassName().equals(that.intent.getComponent().getClassName()))
	    	return true;
	    else
		    return false;
		    
	 }
	 
	 @Override
	 public int hashCode() {
		    int result = (title != null ? title.hashCode() : 0);
		    // Hashes the same two fields that equals compares, so equal objects get equal hashes.
		    result = 31 * result + (intent.getComponent().getClassName() != null ?  
		    							intent.getComponent().getClassName().hashCode() : 0);
		    return result;
	 }
}
