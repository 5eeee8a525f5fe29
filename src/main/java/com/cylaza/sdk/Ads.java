/*
 * Drives banner, interstitial and rewarded-video ads through the AdUnion classes for one activity,
 * with all state kept in static fields. onCreate must run first. It stores the activity, builds
 * the main-thread Handler, asks for runtime permissions and reads the placement ids and settings
 * from the app config. The load, banner and destroy methods post their work to that Handler. Each
 * ad type goes through load, SDK callback and show, then reloads after a delay, and the callbacks
 * set the loaded flags that the is*Loaded methods return. isAdShow is shared by interstitial and
 * rewarded video, so an open video keeps an interstitial from showing.
 */
package com.cylaza.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.SdkProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Ads
{

 	private static final String TAG = "Ads";

	// 申请权限
	private static final int REQUEST_PERMISSIONS_CODE = 100;
	/**
	 * Permissions that checkAndRequestPermissions found ungranted; entries are appended here and
	 * then requested in one batch.
	 */
	private static List<String> mNeedRequestPMSList = new ArrayList<String>();

	// 聚合Banner
	private static OnAdListener mBannerAdListener;
	/**
	 * SDK banner object; in this code its loadAd() is called from showBannerAd when no banner view
	 * is ready yet, not from loadBannerAd.
	 */
	private static AdUnionBanner mBannerAd;
	private static String mBannerAd_PosId;
	/**
	 * View handed over by onBannerLoaded; it is placed inside mBannerView, the inflated wrapper
	 * that is actually attached to the activity.
	 */
	private static View bannerAdView;
	/**
	 * Wrapper built from the _activity_banner layout on the first show; non-null means it is
	 * already attached, so later shows only change its visibility.
	 */
	private static View mBannerView;

	private static boolean mIsBannerAdLoaded = false;
	/**
	 * Caller's AdPosition, kept only so bannerAdReloader can pass it back to loadBannerAd;
	 * placement on screen comes from mBannerAd_Position instead.
	 */
	private static AdPosition mBannerPosition;
	// 0 = bottom, 1 = top
	private static int mBannerAd_Position;
	/**
	 * Set when a show is asked for before any banner view exists; hideBannerAd and destroyBannerAd
	 * clear it.
	 */
	private static boolean mustShowBannerAd;
	/**
	 * Guards reloadBannerAd so at most one bannerAdReloader is pending; cleared when the reloader
	 * runs or in onDestroy.
	 */
	private static boolean isBannerAdReloading = false;

	// 聚合Interstitial
	private static OnAdListener mInterstitialAdListener;
	private static AdUnionInterstitial mInterstitialAd;
	private static String mInterstitialAd_PosId;
	/**
	 * Minimum seconds between interstitial shows, read from interstitialad_interval; stays 3 when
	 * the key is missing or not an integer.
	 */
	private static int mInterstitialAd_Interval;

	private static boolean mIsInterstitialAdLoaded = false;

	// 聚合RewardVideo
	private static AdUnionRewardVideo mRewardVideoAd;
	private static String mRewardVideoAd_PosId;
	
	private static boolean mIsRewardVideoAdLoaded = false;

	/**
	 * Created in onCreate on the main looper and null before that, so load, banner and destroy
	 * calls all need onCreate to have run.
	 */
	private static Handler mHandler;
	private static Activity m_activity;

	/**
	 * True while an interstitial or rewarded video is on screen; showInterstitialAd refuses to
	 * show while it is set.
	 */
	private static boolean isAdShow = false;
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
	public static void init(Activity activity)
	{
        
	}

	/**
	 * Permission errors are caught on their own, so a failed request still lets the config be
	 * read.
	 */
	public static void onCreate(final Activity activity)
	{
		m_activity = activity;
		mHandler = new Handler(activity.getMainLooper());

		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				checkAndRequestPermissions(activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// 读取 配置信息
			JSONObject obj = new JSONObject(SdkProxy.getAppInfo(".", "config.ability.fee"));
			if (obj != null && obj.getJSONObject("4399") != null) {
				// 获取 ID
				// 聚合 Interstitialid
				mInterstitialAd_PosId = obj.getJSONObject("4399").optString("interstitialad_posid","");
				// 聚合 Rewardvideoaid
				mRewardVideoAd_PosId = obj.getJSONObject("4399").optString("rewardvideoad_posid","");
				// 聚合 Banner
				mBannerAd_PosId = obj.getJSONObject("4399").optString("bannerad_posid","");
				// Only the exact string "true" selects the bottom. A missing key defaults to
				// "true" and gives 0; "false" gives 1, which showBannerAd turns into Gravity.TOP.
				mBannerAd_Position = "true".equals(obj.getJSONObject("4399").optString("bannerad_position", "true"))?0:1;
				
				mInterstitialAd_Interval = 3;
				try
				{
					// A non-numeric value such as "abc" throws NumberFormatException here and
					// leaves the default of 3 seconds.
					mInterstitialAd_Interval = Integer.parseInt(obj.getJSONObject("4399").optString("interstitialad_interval", "3"));
				}
				catch (Exception e) {}

				String appId = obj.getJSONObject("4399").optString("appid","");
				// The SDK is initialised only when appid is non-empty; its result is ignored, so
				// the loads do not wait for it.
				if(!TextUtils.isEmpty(appId)){
					AdUnionSDK.init(activity, appId, new OnAuInitListener() {
						@Override
						public void onSucceed() {

						}

						@Override
						public void onFailed(String msg) {

						}
					});
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void onPause(Activity activity)
	{

	}

	public static void onResume(Activity activity)
	{

	}

	public static void onDestroy(Activity activity)
	{
		// Queued reloads hold the activity, so they go with it.
		mHandler.removeCallbacksAndMessages(null);
		// The reloader that would have cleared this flag was just removed; if it stayed true,
		// every later reloadBannerAd would return early.
		isBannerAdReloading = false;
		// These destroy calls post new runnables after the queue was cleared, so they still run.
		destroyBannerAd(activity);
		destroyInterstitialAd(activity);
		destroyRewardVideoAd(activity);
	}

	/**
	 * Called by SdkClient.onDestroy, which has no activity to pass; it uses the activity stored in
	 * onCreate.
	 */
	public static void onDestroy(){onDestroy(m_activity);}
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
	private static void checkAndRequestPermissions(Activity activity)
	{
		// Each of the four permissions not yet granted is appended to the list; the caller runs
		// this only on API 23 and above.
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
		{
			mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
		{
			mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
		}
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// Nothing is requested when all four are granted; otherwise the list is copied into an
		// array for a single requestPermissions call.
		if (mNeedRequestPMSList.size() != 0)
		{
			String[] permissions = new String[mNeedRequestPMSList.size()];
			mNeedRequestPMSList.toArray(permissions);
			ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS_CODE);
		}
	}

	/**
	 * True only when both phone-state and external-storage write are granted; calendar and
	 * location are not required here.
	 */
	private static boolean hasNecessaryPMSGranted(Activity activity)
	{
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		{
			return true;
		}
		return false;
	}

	private static Runnable bannerAdReloader = new Runnable()
	{

		@Override
		public void run()
		{
			// loadBannerAd itself posts the rebuild, so the flag is cleared before the new banner
			// object exists.
			loadBannerAd(m_activity, mBannerPosition, mBannerAdListener);
			isBannerAdReloading = false;
		}
	};

	/**
	 * Posts bannerAdReloader after time ms unless one is already pending. Example: a failure at t
	 * schedules a reload at t+30s; a close at t+1s returns early, and the 30-second reload stands.
	 */
	private static void reloadBannerAd(long time)
	{
		if(!isBannerAdReloading){
			isBannerAdReloading = true;
			mHandler.removeCallbacks(bannerAdReloader);
			mHandler.postDelayed(bannerAdReloader, time);
		}
	}
////////////////////////////////////////////////////////////////////////
//BannerAd
////////////////////////////////////////////////////////////////////////
	public static void loadBannerAd(final Activity activity, final AdPosition position, final OnAdListener listener)
	{
		// Without a banner id nothing happens and no listener callback fires; the work is posted
		// so all banner state changes on the main thread.
		if(!TextUtils.isEmpty(mBannerAd_PosId)){
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Resets the flag and saves position and listener for the reloader and
					// showBannerAd; a new SDK banner replaces any earlier one.
					mIsBannerAdLoaded = false;
					mBannerPosition = position;
					mBannerAdListener = listener;
					Log.e(TAG, "loadBannerAd");

					mBannerAd = new AdUnionBanner(activity, mBannerAd_PosId, new OnAuBannerAdListener() {
						@Override
						public void onBannerLoaded(View bannerView) {
							Log.e(TAG, "bannerAd onAdReady");
							mIsBannerAdLoaded = true;
							// A view can have only one parent; detaching it here keeps the later
							// addView in showBannerAd from throwing IllegalStateException.
							if (bannerView.getParent() != null)
							{
								((ViewGroup) bannerView.getParent()).removeView(bannerView);
							}
							bannerAdView = bannerView;

							if (listener != null)
							{
								listener.onAdLoaded();
							}
							// banner was requested before it finished loading: show it now
							if (mustShowBannerAd)
							{
								showBannerAd(activity);
							}
						}

						@Override
						public void onBannerFailed(String errMsg) {
							Log.e(TAG, "bannerAd onAdFailed:errMsg=" + errMsg);
							if (listener != null)
							{
								listener.onAdFailed(errMsg);
							}

							// Retry after 30 seconds through the single-pending reloader.
							reloadBannerAd(30 * 1000);
						}

						@Override
						public void onBannerClosed() {
							Log.e(TAG, "bannerAd onAdClose");
							// Removes both views and clears state; destroyBannerAd then posts its
							// own cleanup, which also drops mBannerAd, to run after this callback
							// returns.
							mBannerView.setVisibility(View.GONE);
							if (bannerAdView.getParent() != null)
							{
								((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
							}
							mBannerView = null;
							bannerAdView = null;
							mIsBannerAdLoaded = false;
							destroyBannerAd(activity);
							if (listener != null)
							{
								listener.onAdClosed();
							}
							// A fresh banner is built 3 seconds after a close, with the saved
							// position and listener.
							reloadBannerAd(3 * 1000);
						}

						@Override
						public void onBannerClicked() {

						}
					});
				}
			});
		}
		
	}

	public static boolean isBannerAdLoaded(Activity activity)
	{
		// Read without posting, so it reflects only callbacks that have already run on the main
		// thread.
		return mIsBannerAdLoaded;
	}

	/**
	 * Three cases in order. An attached wrapper is just made visible. A loaded but unattached view
	 * is wrapped and attached. Otherwise, if a banner object exists, loading starts and the show
	 * waits for onBannerLoaded. With none of these, nothing happens.
	 */
	public static void showBannerAd(final Activity activity)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Log.e(TAG, "showBannerAd");
				if (mBannerView != null)
				{
					mBannerView.setVisibility(View.VISIBLE);
				}
				else if (bannerAdView != null)
				{
					LayoutInflater inflater = LayoutInflater.from(activity);
					// Layout and container ids are looked up by name at runtime, so the app must
					// ship an _activity_banner layout with a banner_ad_container FrameLayout.
					mBannerView = inflater.inflate(activity.getResources().getIdentifier("_activity_banner", "layout", activity.getPackageName()), null);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.topMargin = 0;

					// Example: mBannerAd_Position 1 gives TOP|CENTER_HORIZONTAL and 0 gives
					// BOTTOM|CENTER_HORIZONTAL; addContentView lays the wrapper over the existing
					// content.
					params.gravity = (mBannerAd_Position == 1?Gravity.TOP:Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
					activity.addContentView(mBannerView, params);

					FrameLayout bannerAdContainer = (FrameLayout) mBannerView.findViewById(activity.getResources().getIdentifier("banner_ad_container", "id", activity.getPackageName()));
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					bannerAdContainer.addView(bannerAdView, layoutParams);

					// onAdOpened fires only when the wrapper is first attached, not when an
					// existing wrapper is shown again.
					if (mBannerAdListener != null)
					{
						mBannerAdListener.onAdOpened();
					}
				}
				else if (mBannerAd != null){
					// onBannerLoaded sees this flag and calls showBannerAd again once the view
					// arrives.
					mustShowBannerAd = true;
					mBannerAd.loadAd();
				}
			}
			
		});
	}

	public static void hideBannerAd(final Activity activity)
	{ 
		mHandler.post(new Runnable(){
			@Override
			public void run()
			{
				// Clearing the flag stops a load in progress from showing the banner; INVISIBLE
				// keeps the wrapper attached, so the next show only changes visibility.
				mustShowBannerAd = false;
				if (mBannerView != null)
				{
					mBannerView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public static void destroyBannerAd(Activity activity)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Takes the banner off the screen and drops it. A pending reload still comes.
				if (mBannerView != null && mBannerView.getParent() != null)
				{
					((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
				}
				mBannerView = null;
				bannerAdView = null;
				mBannerAd = null;
				mIsBannerAdLoaded = false;
				mustShowBannerAd = false;
			}
		});
	}
////////////////////////////////////////////////////////////////////////
//InterstitialAd
////////////////////////////////////////////////////////////////////////
	public static void loadInterstitialAd(final Activity activity, final OnAdListener listener)
	{
		// Without an interstitial id nothing happens. Each call builds a new SDK object and keeps
		// the listener for the onAdOpened call in showInterstitialAd.
		if(!TextUtils.isEmpty(mInterstitialAd_PosId)){
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
    				mIsInterstitialAdLoaded = false;
    				mInterstitialAdListener = listener;

    				mInterstitialAd = new AdUnionInterstitial(activity, mInterstitialAd_PosId, new OnAuInterstitialAdListener() {
						@Override
						public void onInterstitialLoaded() {
							Log.d(TAG, "InterstitialAd onAdLoaded");
							mIsInterstitialAdLoaded = true;
							if (listener != null)
							{
								listener.onAdLoaded();
							}
						}

						@Override
						public void onInterstitialLoadFailed(String errMsg) {
							Log.d(TAG, "InterstitialAd onAdFailed:errMsg=" + errMsg);
							if (listener != null)
							{
								listener.onAdFailed(errMsg);
							}

							// Each failure posts its own retry after 30 seconds; only the queue
							// clear in onDestroy removes it.
							mHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									loadInterstitialAd(activity, listener);
								}
							}, 30 * 1000);
						}

						@Override
						public void onInterstitialClosed() {
							Log.d(TAG, "InterstitialAd onAdClose");
							// Clearing isAdShow lets the next interstitial pass the gate in
							// showInterstitialAd; a fresh one is loaded 3 seconds later.
							isAdShow = false;
							if (listener != null)
							{
								listener.onAdClosed();
							}
							mIsInterstitialAdLoaded = false;
							mHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									loadInterstitialAd(activity, listener);
								}
							}, 3 * 1000);
						}

						@Override
						public void onInterstitialClicked() {

						}
					});

    				
				}
			});
		}
		
	}

	/**
	 * Time of the last interstitial show in ms; starting at 0 means the interval never holds back
	 * the first show.
	 */
	private static long lastShowInterstitialAd = 0;

	public static boolean isInterstitialAdLoaded(Activity activity)
	{
		// Example: interval 3 and last show at 100000 ms; at 102500 the gap is 2500, not over
		// 3000, so this returns false even when loaded.
		return mIsInterstitialAdLoaded && (System.currentTimeMillis() - lastShowInterstitialAd) > mInterstitialAd_Interval*1000;
	}

	public static void showInterstitialAd(final Activity activity)
	{
		activity.runOnUiThread(new Runnable(){
			@Override
        	public void run()
            {
				// Same gate as isInterstitialAdLoaded plus isAdShow; a call that fails it is
				// dropped, not queued. The time is recorded before show(), so a repeat call right
				// after is refused.
				if ((!isAdShow) && mIsInterstitialAdLoaded && (System.currentTimeMillis() - lastShowInterstitialAd) > mInterstitialAd_Interval*1000)
				{
					isAdShow = true;
					lastShowInterstitialAd = System.currentTimeMillis();
					mInterstitialAd.show();
					if (mInterstitialAdListener != null)
					{
						mInterstitialAdListener.onAdOpened();
					}
				}
			}
		});
		
	}

	public static void destroyInterstitialAd(Activity activity)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Drops the object and flag on the main thread; a retry already posted by a load
				// callback still runs unless onDestroy cleared the queue.
				mInterstitialAd = null;
				mIsInterstitialAdLoaded = false;
			}
		});
	}
////////////////////////////////////////////////////////////////////////
//RewardVideoAd
////////////////////////////////////////////////////////////////////////
	public static void loadRewardVideoAd(final Activity activity, final OnAdListener listener)
	{
		// Without a reward id nothing happens. Only the callbacks hold the listener, so onAdOpened
		// comes from onVideoAdShow rather than from showRewardVideoAd.
		if(!TextUtils.isEmpty(mRewardVideoAd_PosId)){
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mIsRewardVideoAdLoaded = false;

					mRewardVideoAd = new AdUnionRewardVideo(activity, mRewardVideoAd_PosId, new OnAuRewardVideoAdListener() {
						@Override
						public void onVideoAdLoaded() {
							Log.e(TAG, "onVideoAdLoaded");
							mIsRewardVideoAdLoaded = true;
							if (listener != null)
							{
								listener.onAdLoaded();
							}
						}

						@Override
						public void onVideoAdShow() {
							Log.e(TAG, "onVideoAdShow");
							// Also set in showRewardVideoAd; it keeps interstitials from opening
							// over the video until onVideoAdClosed clears it.
							isAdShow = true;
							if (listener != null)
							{
								listener.onAdOpened();
							}
						}

						@Override
						public void onVideoAdClicked() {

						}

						@Override
						public void onVideoAdComplete() {
							Log.e(TAG, "onVideoAdComplete");
							if (listener != null)
							{
								listener.onAdRewarded("",0);
							}
						}

						@Override
						public void onVideoAdClosed() {
							Log.e(TAG, "onVideoAdClosed");
							isAdShow = false;
							if (listener != null)
							{
								listener.onAdClosed();
							}
							// Cleared after notifying, so a listener that checks
							// isRewardVideoAdLoaded inside onAdClosed still sees true; the next
							// video loads 3 seconds later.
							mIsRewardVideoAdLoaded = false;
							mHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									loadRewardVideoAd(activity, listener);
								}
							}, 3 * 1000);
						}

						@Override
						public void onVideoAdFailed(String errMsg) {
							Log.e(TAG, "onVideoAdFailed "+errMsg);
							if (listener != null)
							{
								listener.onAdFailed(errMsg);
							}

							// 30-second retry after a failure, posted once per failure like the
							// interstitial retry.
							mHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									loadRewardVideoAd(activity, listener);
								}
							}, 30 * 1000);
						}
					});

				}
			});
		}

	}

	public static boolean isRewardVideoAdLoaded(Activity activity)
	{
		return mIsRewardVideoAdLoaded;
	}

	/**
	 * Last rewarded-video show time; 0 lets the first show through.
	 */
	private static long lastShowRewardVideoAd = 0;

	public static void showRewardVideoAd(final Activity activity)
	{
		activity.runOnUiThread(new Runnable(){
			@Override
        	public void run()
            {
				// Fixed 3-second guard, not the configured interval, and no isAdShow check.
				// Example: two taps 1 s apart show the video once.
				if (mIsRewardVideoAdLoaded && (System.currentTimeMillis() - lastShowRewardVideoAd) > 3000)
				{
					lastShowRewardVideoAd = System.currentTimeMillis();
					isAdShow = true;
					mRewardVideoAd.show();
				}
			}
			
		});
		
	}

	public static void destroyRewardVideoAd(Activity activity)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Unlike destroyBannerAd, nothing is taken off the screen; only the reference and
				// the flag are dropped.
				mRewardVideoAd = null;
				mIsRewardVideoAdLoaded = false;
			}
		});
	}
}
