/*
 * Shows ads from two SDKs, with Google Mobile Ads tried first and StartApp used as the fallback.
 * The constructor reads three ad unit ids from string resources and starts loading a Google
 * interstitial and a StartApp ad. showInterstitial shows whichever of those is ready and then
 * starts the caller's Intent once the ad is closed or not shown. showNativeAd and showBannerAd add
 * Google views to caller layouts. If those views fail to load, they swap in StartApp content.
 * nativeAdFailed and banner record that swap across callbacks.
 */
package com.zalvirex.motogpfUllrace.guide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvirex.motogpfUllrace.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class AdManager {

	/**
	 * Created once in the constructor with the banner unit id. Its size is set in showBannerAd,
	 * before its first load there.
	 */
	private final AdView bannerAdView;
	/**
	 * Incremented at the start of each showNativeAd call.
	 */
	private int adCount;
	/**
	 * StartApp banner added by the latest failed banner load. It stays null until a failure
	 * happens, and onAdLoaded hides it.
	 */
	Banner banner = null;

    final Context context;    
    private final InterstitialAd interstitialAd;
    private final StartAppAd startAppAd;
    /**
     * Only ever set to true, by a failed medium-rectangle load, so once any load fails it stays
     * true for the life of this manager.
     */
    boolean nativeAdFailed = false;

	private final String bannerId, listAdId;
	
	public AdManager(Context context) {
		this.context = context;
		
		Resources res = context.getResources();
		
		// Unit id for the medium rectangles that showNativeAd creates.
		this.bannerId = res.getString(R.string.banner_id);
		this.listAdId = res.getString(R.string.banner_list);
		String interestialId = res.getString(R.string.interestial_id);
		
		this.bannerAdView = new AdView(context);
		this.bannerAdView.setAdUnitId(this.bannerId);
		
		this.interstitialAd = new InterstitialAd(context);
		this.interstitialAd.setAdUnitId(interestialId);
		
		// Loading starts here so that isLoaded can already be true by the first showInterstitial
		// call.
		loadInterstitial();
		
		startAppAd = new StartAppAd(context);
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
		
		nativeAdFailed = false;
		adCount = 0;
	}
	
    /**
     * Builds a request marked with a test device id. This runs at construction and after every
     * close, so a fresh ad is loading for the next showInterstitial.
     */
    private void loadInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

		this.interstitialAd.loadAd(adRequest);
    }
	
    /**
     * Both adNotDisplayed and adHidden start the Intent, so navigation happens whether or not the
     * StartApp ad ever appears.
     */
    private void showStartAppAd(final Intent intent) {
    	this.startAppAd.showAd(new AdDisplayListener() {
    		@Override
    		public void adNotDisplayed(Ad startAppAd) {
    			context.startActivity(intent);
    		}
    		
    		@Override
    		public void adHidden(Ad startAppAd) {
        		context.startActivity(intent);
    		}
    		
    		@Override
    		public void adDisplayed(Ad startAppAd) {
    		}
    		
    		@Override
    		public void adClicked(Ad startAppAd) {
    		}
		});
    }
    
    /**
     * The listener is replaced on every call, so only the latest Intent is started when the
     * interstitial closes.
     */
    public void showInterstitial(final Intent intent) {
    	// Reload the interstitial and start the activity once it is closed
    	this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	loadInterstitial();
            	context.startActivity(intent);
            	
            }
    	});
    	
        // An interstitial that is still loading or failed to load counts as not loaded, and the
        // StartApp path handles navigation instead.
        if (this.interstitialAd.isLoaded()) {
        	this.interstitialAd.show();
        } else {
        	showStartAppAd(intent);
        }
	}
    
    /**
     * Adds a new medium rectangle on every call; the four view arguments are only touched if that
     * load fails.
     */
    public void showNativeAd(LinearLayout nativeAdContainer, final RelativeLayout mainView, final ImageView imageView, final TextView titleView, final TextView navText) {
		adCount++;
		final AdView adView = new AdView(this.context);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId(this.listAdId);
        
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
	        @Override
	        public void onAdClosed() {
	        }
	
	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        	// Lets callers learn through isNativeAdFailed that this slot now shows StartApp
	        	// content.
	        	nativeAdFailed = true;
	        	
	    		// Hides the empty rectangle and its container, then reveals the caller's own
	    		// layout for the StartApp native ad.
	    		adView.setVisibility(View.GONE);
	    		nativeAdContainer.setVisibility(View.GONE);
	    		mainView.setVisibility(View.VISIBLE);
	    		
	    		navText.setText("ADS");
	    		
	    		final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
	    		
	    		// Asks for a single ad with its bitmap downloaded automatically, so getImageBitmap
	    		// can be used in onReceiveAd.
	    		startAppNativeAd.loadAd(new NativeAdPreferences()
	    	    .setAdsNumber(1)                // Load 1 Native Ad
	    	    .setAutoBitmapDownload(true)    // Retrieve Images object
	    	    .setPrimaryImageSize(2),
	    	new AdEventListener() {
	    		
	    		// Captures the caller's views so both callbacks below can fill them.
	    		private ImageView adImage = imageView;
	    		private TextView adTitle = titleView;
	    		

	    		NativeAdDetails nativeAdDetails = null;
	    	    @Override
	    	    public void onReceiveAd(Ad ad) {
	    	    	// Retrieve the first ad 
	    	    	ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();    // get NativeAds list
	    	    	// An empty list leaves nativeAdDetails null, and the guard below then returns
	    	    	// early.
	    	    	if (nativeAds.size() > 0) {
	    	    		nativeAdDetails = nativeAds.get(0);	
	    	    	}

	    	    	// The impression is sent as soon as an ad is received, even if the views are
	    	    	// missing and the method returns before showing it.
	    	    	if (nativeAdDetails != null) {
		    	        // Send impression
		    	        nativeAdDetails.sendImpression(context);
	    	    	}

	    	        
	    	        if (nativeAdDetails == null || adImage == null || adTitle == null)
	    	        	return;
	    	        
	    	        adImage.setEnabled(true);
	    	        adTitle.setEnabled(true);
	    	        
	    	        // A tap anywhere on mainView reports a click on the received ad.
	    	        mainView.setOnClickListener(new View.OnClickListener() {
	    	            @Override
	    	            public void onClick(View v) {
	    	                // Send the click event
	    	            	nativeAdDetails.sendClick(context);
	    	            }
	    	        });
	    	        
	    	        // Set the image and title of the ad
	    	        adImage.setImageBitmap(nativeAdDetails.getImageBitmap());
	    	        adTitle.setText(nativeAdDetails.getTitle());
	    	    }

				@Override
				public void onFailedToReceiveAd(Ad ad) {
					// The title view then shows an error text in place of the ad title.
					if (adTitle != null)
						adTitle.setText("Error while loading Native Ad");
				}
	    		});
	        }
	
	        @Override
	        public void onAdLeftApplication() {
	        }
	
	        @Override
	        public void onAdOpened() {
	        }
	
	        @Override
	        public void onAdLoaded() {
	        	adView.setVisibility(View.VISIBLE);
	        }
		});
        
        // The rectangle is centred and added right away, before its load outcome is known; it
        // becomes visible in onAdLoaded.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		nativeAdContainer.addView(adView, params);
		
	}

	
	public boolean isNativeAdFailed() {
		return this.nativeAdFailed;
	}
	
	public StartAppAd getStartAppAd() {
		return this.startAppAd;
	}
	
	/**
	 * Loads the shared smart banner into relativeLayout and falls back to a StartApp Banner if
	 * that load fails.
	 */
	public void showBannerAd(final RelativeLayout relativeLayout) {
		this.bannerAdView.setAdSize(AdSize.SMART_BANNER);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		this.bannerAdView.loadAd(adRequest);
		this.bannerAdView.setAdListener(new AdListener() {
	        @Override
	        public void onAdClosed() {
	        }

	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        	// Fall back to a StartApp banner
	        	bannerAdView.setVisibility(View.GONE);
	        	// Each failed load replaces the Banner of an earlier one, so the field holds the one
	        	// shown.
	        	relativeLayout.removeView(banner);
	        	banner = new Banner(context);
	        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

	    		relativeLayout.addView(banner, params);
	        }

	        @Override
	        public void onAdLeftApplication() {
	        }

	        @Override
	        public void onAdOpened() {
	        }

	        @Override
	        public void onAdLoaded() {
	        	// A later successful load hides any StartApp banner added by an earlier failure,
	        	// so only one banner shows.
	        	bannerAdView.setVisibility(View.VISIBLE);
	        	if (banner != null){
	        		banner.hideBanner();
	        	}
	        }
		});
		
		// The view is attached after its listener is set; a failure still leaves it in the layout
		// but gone.
		relativeLayout.addView(this.bannerAdView);
	}
	
	
}
