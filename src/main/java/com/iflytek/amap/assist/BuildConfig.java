package com.iflytek.amap.assist;

public final class BuildConfig {
	public static final boolean DEBUG=false;
}
