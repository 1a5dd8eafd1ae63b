/*
 * Static entry points that find classes by name at run time and call their preload methods through
 * reflection, so callers need no compile-time link to them. The class initializer runs initClass
 * inside SafeDK start-up timing, and only when SafeDK reports this SDK as enabled. Both preload
 * overloads print and swallow any failure, so callers get no error signal.
 */
package com.mintegral.msdk.preload;

import com.mintegral.msdk.out.AdMobClickListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reflective entry points for preloading.
 */
public class Preloader {

	public static final String TAG = "a";

	// SafeDK start-up measurement around the class initializer
	static {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/a/a;-><clinit>()V");
		// When SafeDK does not report the SDK as enabled, initClass is not called at all.
		if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/a/a;-><clinit>()V");
			initClass();
			instance.stopMeasure("Lcom/mintegral/msdk/a/a;-><clinit>()V");
		}
	}

	/**
	 * Preloads native ads through reflection.
	 */
	public static void preload(Map<String, Object> params, int count, AdMobClickListener listener) {
		try {
			Class<?> aClass = Class.forName("com.mintegral.msdk.mtgnative.e.a");
			// A new instance is created on each call, so no state carries over between preloads;
			// the target class needs an accessible no-argument constructor.
			Object target = aClass.newInstance();
			// The lookup needs exact parameter types, including the primitive int.
			Method load = aClass.getMethod("preload", new Class[]{Map.class, int.class, AdMobClickListener.class});
			load.invoke(target,params, count, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Preloads the app wall through reflection.
	 */
	public static void preload(Map<String, Object> talkingDataParams) {
		try {
			Class<?> aClass = Class.forName("com.mintegral.msdk.appwall.service.HandlerProvider");
			Object target = aClass.newInstance();
			Method load = aClass.getMethod("preload", new Class[]{Map.class});
			load.invoke(target, talkingDataParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void init() {

	}

	public static void release() {

	}

	static void initClass() {

	}

}
