/*
 * Bridges the ISdkClient callbacks to the static App and Ads helpers. Application-level onCreate
 * stores the Application. Activity lifecycle calls go to App and then Ads, and each ad call goes
 * straight to the matching Ads method. Hooks with no local behaviour defer to ISdkClient. readInfo
 * loads a bundled asset, parses it with Config and pulls out a nested ad section.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cylaza.sdk.utils.Config;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.ISdkClient;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnExitListener;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class SdkClient extends ISdkClient
{
////////////////////////////////////////////////////////////////////////
	private static Application _app;
	
	@Override
	public void onCreate(Application app)
	{
		// Kept for readInfo, which opens assets through it and needs this to have run first.
		_app = app;
	}
	
	@Override
	public void attachBaseContext(Application app, Context base)
	{
		super.attachBaseContext(app, base);
	}
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
	@Override
	public void init(Activity activity)
	{
        // Both init methods are empty; real setup happens in onCreate(Activity).
        App.init(activity);
        Ads.init(activity);
	}

	@Override
	public void onCreate(Activity activity)
	{
		App.onCreate(activity);
		// Ads.onCreate creates the handler and reads the ad ids, so it must run before any of the
		// ad methods below.
		Ads.onCreate(activity);
	}

	@Override
	public void onPause(Activity activity)
	{

	}

	@Override
	public void onResume(Activity activity)
	{

	}

	@Override
	public void onDestroy()
	{
		App.onDestroy();
		// The no-argument Ads.onDestroy falls back to the activity stored in Ads.onCreate.
		Ads.onDestroy();
	}
    
    @Override
    public void onStop()
    {
    	super.onStop();
    }
    
    @Override
    public void onRestart()
    {
    	super.onRestart();
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onActive(Activity activity)
    {
    	super.onActive(activity);
    }
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
    
    @Override 
    public boolean isMusicEnable(Activity activity)
    {
    	// No local setting; the ISdkClient default decides.
    	return super.isMusicEnable(activity);
    }
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
    
    @Override
    public void onMoreGame(Activity activity)
    {
    	super.onMoreGame(activity);
    }
    
    @Override
    public void onExit(Activity activity,OnExitListener listener)
    {
        // Exit goes through App, which shows the default exit dialog.
        App.onExit(activity,listener);
    }
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
	@Override
	public void loadBannerAd(Activity activity, AdPosition adPosition, OnAdListener adListener)
	{
		// Placement on screen comes from the config's bannerad_position, not this AdPosition,
		// which Ads keeps only for reloads.
		Ads.loadBannerAd(activity, adPosition, adListener);
	}

	@Override
	public boolean isBannerAdLoaded(Activity activity)
	{
		return Ads.isBannerAdLoaded(activity);
	}

	@Override
	public void showBannerAd(Activity activity)
	{
		Ads.showBannerAd(activity);
	}

	@Override
	public void hideBannerAd(Activity activity)
	{
		Ads.hideBannerAd(activity);
	}

	@Override
	public void destroyBannerAd(Activity activity)
	{
		Ads.destroyBannerAd(activity);
	}
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
	@Override
	public void loadInterstitialAd(Activity activity, OnAdListener adListener)
	{
		Ads.loadInterstitialAd(activity, adListener);
	}

	@Override
	public boolean isInterstitialAdLoaded(Activity activity)
	{
		// True only when loaded and the configured interval since the last show has passed.
		return Ads.isInterstitialAdLoaded(activity);
	}

	@Override
	public void showInterstitialAd(Activity activity)
	{
		Ads.showInterstitialAd(activity);
	}

	@Override
	public void destroyInterstitialAd(Activity activity)
	{
		Ads.destroyInterstitialAd(activity);
	}
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
	@Override
	public void loadRewardVideoAd(Activity activity, OnAdListener adListener)
	{
		Ads.loadRewardVideoAd(activity,adListener);
	}

	@Override
	public boolean isRewardVideoAdLoaded(Activity activity)
	{
		return Ads.isRewardVideoAdLoaded(activity);
	}

	@Override
	public void showRewardVideoAd(Activity activity)
	{
		// Ignored if no video is loaded or the last show was under 3 seconds ago.
		Ads.showRewardVideoAd(activity);
	}

	@Override
	public void destroyRewardVideoAd(Activity activity)
	{
		Ads.destroyRewardVideoAd(activity);
	}
////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////
	private JSONObject readInfo()
    {
    	// Starts as an empty object, which is returned if reading or parsing fails.
    	JSONObject sdkInfo = new JSONObject();
    	try
    	{  
            // open throws IOException for a missing asset, and the catch below turns that into the
            // empty-object result.
            InputStream in = _app.getAssets().open("myapp/myapp_info");
            if (in != null)
            {
                InputStreamReader inputReader = new InputStreamReader(in);
                
                StringBuffer sb = new StringBuffer(); int n;
                char[] buffer = new char[1024];
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // chars is appended.
                while ((n = inputReader.read(buffer)) > 0)
                {
                	sb.append(buffer,0,n);
                }
                
                inputReader.close();
                
                Config cfg = new Config(sb.toString());
                // The fee value is JSON text, parsed below.
                String fee = cfg.get(".", "config.ability.fee");
                JSONObject obj = new JSONObject(fee);
                // optJSONObject returns null when the key is absent, so the result can be null
                // rather than an empty object.
                sdkInfo = obj.optJSONObject("4399");
            }
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	return sdkInfo;
    }
}
