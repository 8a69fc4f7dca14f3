/*
 * Shows a Google Mobile Ads banner configured from a BridgeAdManager. The constructor creates an
 * AdView only when the manager has a banner unit id and lists BridgeAdType.Banner; otherwise
 * adView stays null. In that case getBannerView returns null and the other view methods return
 * without effect. The SDK needs the ad size set before loadAd, so setSize must come before
 * LoadNextAd. Pause, Resume and Remove pass the host's lifecycle calls on to the view. Each method
 * logs its start and end and catches and logs exceptions instead of rethrowing them.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdSizeType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;

public class BridgeBannerAd {

	@Nullable
	private BridgeAdManager bridgeAdManager;
	@Nullable
	private AdView adView = null;

	/**
	 * Stays null until SetAdLoader builds it.
	 */
	private AdLoader adLoader;

	public BridgeBannerAd(@NonNull Context context, @NonNull BridgeAdManager bridgeAdManager) {
		logInfo("Start BridgeBannerAd.constructor");
		try {
			this.bridgeAdManager = bridgeAdManager;
			String bannerAdId = bridgeAdManager.getBannerAdUnitId();
			// Both conditions are needed: for example, a unit id set while the types are left at
			// the default empty list yields no view.
			if(bannerAdId != null && bridgeAdManager.getBridgeAdTypes().contains(BridgeAdType.Banner)) {
				adView = new AdView(context);
				adView.setAdUnitId(bannerAdId);
			}
			if(adView != null) {
				// One wrapper object serves as both the ad listener and the paid-event listener,
				// and it receives the manager's banner listener as it is at this moment.
				InternalBridgeBannerAdViewListener adViewListener = new InternalBridgeBannerAdViewListener(bridgeAdManager.getBannerAdViewListener(), adView);
				adView.setAdListener(adViewListener);
				adView.setOnPaidEventListener(adViewListener);
			}
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.constructor";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.constructor");
	}

	public void setGravity(int gravity) {
		logInfo("Start BridgeBannerAd.setGravity");
		try {
			// Without a view the gravity is dropped, not kept to apply later.
			if(adView != null)
				adView.setForegroundGravity(gravity);
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.setGravity";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.setGravity");
	}

	public void setSize(BridgeAdSizeType sizeType) {
		logInfo("Start BridgeBannerAd.setSize");
		try {
			if(adView != null)
				switch (sizeType) {
					case BANNER:
						adView.setAdSize(AdSize.BANNER);
						break;
					case LEADERBOARD:
						adView.setAdSize(AdSize.LEADERBOARD);
						break;
					case MEDIUM_RECTANGLE:
						adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
						break;
					default:
						adView.setAdSize(AdSize.SMART_BANNER);
				}
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.setSize";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.setSize");
	}

	@Nullable
	public ViewGroup getBannerView() {
		logInfo("Start BridgeBannerAd.getBannerView");
		try {
			logInfo("End BridgeBannerAd.getBannerView with adView");
			return adView;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.getBannerView";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.getBannerView with null");
		return null;
	}

	public void LoadNextAd() {
		logInfo("Start BridgeBannerAd.LoadNextAd");
		try {
			// When ADBRIDGE reports that ads may not be requested, the method returns before
			// building any request.
			if (!ADBRIDGE.getInstance().canRequestAds())
				return;
			// Returns if Banner has been removed from the manager's types since construction, so
			// an existing view stops loading new ads.
			if (bridgeAdManager != null && !bridgeAdManager.getBridgeAdTypes().contains(BridgeAdType.Banner))
				return;

			AdRequest.Builder adRequestBuilder =
					new AdRequest.Builder();

			// The manager's keyword set is read again on each load, and every entry becomes one
			// addKeyword call.
			bridgeAdManager.getKeywords().forEach(adRequestBuilder::addKeyword);

			String contentUrl = bridgeAdManager.getContentUrl();

			// A null content URL is left off the request, while the neighboring URLs are set every
			// time.
			if (contentUrl != null)
				adRequestBuilder.setContentUrl(contentUrl);
			adRequestBuilder.setNeighboringContentUrls(bridgeAdManager.getNeighboringContentUrls());

			// The request is built even when there is no view, but it is sent only when one
			// exists.
			if (adView != null)
				adView.loadAd(adRequestBuilder.build());
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.LoadNextAd";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.LoadNextAd");
	}

	/**
	 * Builds an AdLoader for the banner unit id, with native and ad-manager banner handlers that
	 * only log and a listener that writes load success and failure to Logcat. It requires the same
	 * id-and-Banner condition as the constructor and leaves adLoader unchanged when that condition
	 * fails.
	 */
	private void SetAdLoader(@NonNull Context context) {
		logInfo("Start BridgeBannerAd.SetAdLoader");
		try {
			String bannerAdId = null;
			if (bridgeAdManager != null)
				bannerAdId = bridgeAdManager.getBannerAdUnitId();
			// When bridgeAdManager is null, bannerAdId stays null, so the && stops before the
			// manager is dereferenced.
			if (bannerAdId != null && bridgeAdManager.getBridgeAdTypes().contains(BridgeAdType.Banner)) {
				adLoader = new AdLoader.Builder(context, bannerAdId).forNativeAd(
								ad -> logInfo("Start BridgeBannerAd.SetAdLoader native ad loaded"))
						.forAdManagerAdView(ad -> logInfo("Start BridgeBannerAd.SetAdLoader banner ad loaded"),
								AdSize.BANNER)
						.withAdListener(new AdListener() {
							@Override
							public void onAdClicked() {
								super.onAdClicked();
							}

							@Override
							public void onAdClosed() {
								super.onAdClosed();
							}

							@Override
							public void onAdFailedToLoad(@NonNull LoadAdError adError) {
								super.onAdFailedToLoad(adError);
								// Only failures and loads write Logcat lines; the other overrides
								// just call the base class.
								Log.d(ADBRIDGE.Tag, "ad load failed: " + adError.getMessage());
							}

							@Override
							public void onAdImpression() {
								super.onAdImpression();
							}

							@Override
							public void onAdLoaded() {
								super.onAdLoaded();
								Log.d(ADBRIDGE.Tag, "ad loaded");


							}

							@Override
							public void onAdOpened() {
								super.onAdOpened();
							}

							@Override
							public void onAdSwipeGestureClicked() {
								super.onAdSwipeGestureClicked();
							}
						})
						.withAdManagerAdViewOptions(
								new AdManagerAdViewOptions.Builder()
										.build())
						.build();
			}

		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.SetAdLoader";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.SetAdLoader");
	}

	public void Pause() {
		logInfo("Start BridgeBannerAd.Pause");
		try {
			if (adView == null)
				return;
			// With no view, for example after Remove or when banners were disabled at
			// construction, the pause is skipped.
			adView.pause();
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.Pause";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.Pause");
	}

	public void Resume() {
		logInfo("Start BridgeBannerAd.Resume");
		try {
			if (adView == null)
				return;
			adView.resume();
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.Resume";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.Resume");
	}

	public void Remove() {
		logInfo("Start BridgeBannerAd.Remove");
		try {
			if (adView == null)
				return;
			// Destroying the view and then clearing the field turns later Pause, Resume,
			// LoadNextAd and a second Remove into no-ops, and getBannerView returns null after
			// this.
			adView.destroy();
			adView = null;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeBannerAd.Remove";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeBannerAd.Remove");
	}

	/**
	 * Sends to the LogHelper with the tag prefix and logs nothing when none is set; Logcat at info
	 * level is used only if reaching the LogHelper throws.
	 */
	private void logInfo(String message) {
		try {
			if (ADBRIDGE.getInstance().LogHelper == null)
				return;
			ADBRIDGE.getInstance().LogHelper.Info(ADBRIDGE.Tag + ": " + message);
		} catch (Exception ex) {
			android.util.Log.i(ADBRIDGE.Tag, message);
		}
	}

	/**
	 * Same as logInfo at error level; catch blocks also write to Logcat themselves, so errors
	 * appear in both places.
	 */
	private void logError(String message) {
		try {
			if (ADBRIDGE.getInstance().LogHelper == null)
				return;
			ADBRIDGE.getInstance().LogHelper.Error(ADBRIDGE.Tag + ": " + message);
		} catch (Exception ex) {
			android.util.Log.e(ADBRIDGE.Tag, message);
		}
	}
}
