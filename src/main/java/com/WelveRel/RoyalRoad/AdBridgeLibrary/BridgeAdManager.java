/*
 * Holds the ad settings that the ad classes read: which ad kinds are enabled, the banner and
 * interstitial unit ids and listeners, and the targeting data (keywords, content URL, neighboring
 * URLs). BridgeBannerAd reads the banner unit id, the ad types and the banner listener once in its
 * constructor. It reads the targeting data again on every LoadNextAd, so those values can change
 * between loads. Every accessor logs a start and an end line through the ADBRIDGE LogHelper. Each
 * one wraps its body in a try/catch that reports any exception to Logcat and the LogHelper instead
 * of rethrowing it.
 */
package com.WelveRel.RoyalRoad.AdBridgeLibrary;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListener;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeAdType;
import com.WelveRel.RoyalRoad.AdBridgeLibrary.Types.BridgeMediationListenerAdType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BridgeAdManager {

	/**
	 * Starts as an immutable empty list, so no ad kind is enabled until setBridgeAdTypes runs, and
	 * BridgeBannerAd creates no view; calling add on the list the getter returns before then
	 * throws UnsupportedOperationException.
	 */
	private List<BridgeAdType> bridgeAdTypes = Collections.emptyList();

	@Nullable
	private String bannerAdUnitId;
	@Nullable
	private IBridgeBannerAdListener bannerAdViewListener;
	@Nullable
	private String interstitialAdUnitId;
	@Nullable
	private IBridgeInterstitialAdListener interstitialAdListener;
	/**
	 * Starts as an empty mutable set, so callers may add words straight into the set that
	 * getKeywords returns; each entry becomes one addKeyword call in BridgeBannerAd.LoadNextAd.
	 */
	private Set<String> keywords = new HashSet<>();
	@Nullable
	private String contentUrl;
	/**
	 * Empty immutable list by default; BridgeBannerAd.LoadNextAd passes it to
	 * setNeighboringContentUrls on every request, even when it is empty.
	 */
	private List<String> neighboringContentUrls = Collections.emptyList();
	@Nullable
	private String privacyPolicyUrl;

	public List<BridgeAdType> getBridgeAdTypes() {
		logInfo("Start BridgeAdManager.getBridgeAdTypes");
		try {
			logInfo("End getBridgeAdTypes with value");
			// Returns the field reference itself, so changes made through it alter this manager's
			// state; the empty ArrayList after the catch is reached only if the try block throws.
			return bridgeAdTypes;
		} catch (Exception ex) {
			// An exception with no message gets the method name in its place. Logcat then gets
			// that text with the stack trace, and the LogHelper gets it with the exception's
			// toString appended. For example, a message-less NullPointerException yields
			// "Exception in BridgeAdManager.getBridgeAdTypes: java.lang.NullPointerException".
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getBridgeAdTypes";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getBridgeAdTypes without value");
		return new ArrayList<>();
	}

	public void setBridgeAdTypes(List<BridgeAdType> value) {
		logInfo("Start BridgeAdManager.setBridgeAdTypes");
		try {
			// The list is stored as given, null included; a null list makes the contains checks in
			// BridgeBannerAd throw, and their catch blocks only log the exception.
			bridgeAdTypes = value;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setBridgeAdTypes";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.setBridgeAdTypes");
	}

	@Nullable
	public String getBannerAdUnitId() {
		logInfo("Start BridgeAdManager.getBannerAdUnitId");
		try {
			logInfo("End BridgeAdManager.getBannerAdUnitId with value");
			return bannerAdUnitId;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getBannerAdUnitId";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getBannerAdUnitId without value");
		return null;
	}

	public void setBannerAdUnitId(@Nullable String value) {
		logInfo("Start BridgeAdManager.setBannerAdUnitId");
		try {
			// The BridgeBannerAd constructor reads this once, so changing it afterwards does not
			// change the unit id of a banner view that already exists.
			bannerAdUnitId = value;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setBannerAdUnitId";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.setBannerAdUnitId");
	}

	@Nullable
	public String getInterstitialAdUnitId() {
		logInfo("Start BridgeAdManager.getInterstitialAdUnitId");
		try {
			logInfo("End BridgeAdManager.getInterstitialAdUnitId with value");
			return interstitialAdUnitId;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getInterstitialAdUnitId";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getInterstitialAdUnitId without value");
		return null;
	}

	public void setInterstitialAdUnitId(@Nullable String value) {
		logInfo("Start BridgeAdManager.setInterstitialAdUnitId");
		try {
			interstitialAdUnitId = value;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setInterstitialAdUnitId";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.setInterstitialAdUnitId");
	}

	@Nullable
	public IBridgeBannerAdListener getBannerAdViewListener() {
		logInfo("Start BridgeAdManager.getBannerAdViewListener");
		try {
			logInfo("End BridgeAdManager.getBannerAdViewListener with value");
			return bannerAdViewListener;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getBannerAdViewListener";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getBannerAdViewListener without value");
		return null;
	}

	public void setBannerAdViewListener(@Nullable IBridgeBannerAdListener value) {
		logInfo("Start BridgeAdManager.setBannerAdViewListener");
		try {
			// The BridgeBannerAd constructor wraps this listener a single time, so it must be set
			// before the banner is constructed to receive that banner's events.
			bannerAdViewListener = value;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setBannerAdViewListener";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.setBannerAdViewListener");
	}

	@Nullable
	public IBridgeInterstitialAdListener getInterstitialAdListener() {
		logInfo("Start BridgeAdManager.getInterstitialAdListener");
		try {
			logInfo("End BridgeAdManager.getInterstitialAdListener with value");
			return interstitialAdListener;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getInterstitialAdListener";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getInterstitialAdListener without value");
		return null;
	}

	/**
	 * For every mediation type, the value goes into the same field that getInterstitialAdListener
	 * returns, so a later call replaces the listener from an earlier one.
	 */
	public void setOtherAdListener(@NonNull BridgeMediationListenerAdType bridgeMediationListenerAdType, @Nullable IBridgeInterstitialAdListener value) {
		logInfo("Start BridgeAdManager.setOtherAdListener");
		try {
			interstitialAdListener = value;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setOtherAdListener";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.setOtherAdListener");
	}

	public Set<String> getKeywords() {
		logInfo("Start BridgeAdManager.getKeywords");
		try {
			logInfo("End BridgeAdManager.getKeywords with value");
			return keywords;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getKeywords";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getKeywords without value");
		return new HashSet<>();
	}

	public void setKeywords(Set<String> newWords) {
		logInfo("Start BridgeAdManager.setKeywords");
		try {
			// The set is kept by reference, so the caller's later edits show up in the next
			// LoadNextAd request; a null set makes that request's forEach throw, and the load is
			// skipped after logging.
			keywords = newWords;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setKeywords";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.setKeywords");
	}

	@Nullable
	public String getContentUrl() {
		logInfo("Start BridgeAdManager.getContentUrl");
		try {
			logInfo("End BridgeAdManager.getContentUrl with value");
			// A null value here makes BridgeBannerAd leave the content URL off the request.
			return contentUrl;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getContentUrl";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getContentUrl without value");
		// This fallback is an empty string rather than null, and it is reached only if the try
		// block throws.
		return "";
	}

	public void setContentUrl(@Nullable String value) {
		logInfo("Start BridgeAdManager.setContentUrl");
		try {
			contentUrl = value;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setContentUrl";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.setContentUrl");
	}

	public List<String> getNeighboringContentUrls() {
		logInfo("Start BridgeAdManager.getNeighboringContentUrls");
		try {
			logInfo("End BridgeAdManager.getNeighboringContentUrls with value");
			return neighboringContentUrls;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getNeighboringContentUrls";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getNeighboringContentUrls without value");
		return new ArrayList<>();
	}

	public void setNeighboringContentUrls(List<String> neighboringContentUrls) {
		logInfo("Start BridgeAdManager.setNeighboringContentUrls");
		try {
			// Stored by reference, so later edits to the caller's list reach the next banner
			// request.
			this.neighboringContentUrls = neighboringContentUrls;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setNeighboringContentUrls";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.setNeighboringContentUrls");
	}

	@Nullable
	public String getPrivacyPolicyUrl() {
		logInfo("Start BridgeAdManager.getPrivacyPolicyUrl");
		try {
			logInfo("End BridgeAdManager.getPrivacyPolicyUrl with value");
			return privacyPolicyUrl;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.getPrivacyPolicyUrl";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			logError(ex.getMessage() == null ? message + ": " + ex : message);
		}
		logInfo("End BridgeAdManager.getPrivacyPolicyUrl without value");
		return "";
	}

	public void setPrivacyPolicyUrl(@Nullable String value) {
		logInfo("Start BridgeAdManager.setPrivacyPolicyUrl");
		try {
			privacyPolicyUrl = value;
		} catch (Exception ex) {
			String message = ex.getMessage();
			if (message == null)
				message = "Exception in BridgeAdManager.setPrivacyPolicyUrl";
			android.util.Log.e(ADBRIDGE.Tag, message, ex);
			// For a message-less exception, this method's LogHelper text is the fixed method text
			// followed directly by the exception's toString, with no ": " between them.
			logError(ex.getMessage() == null ? "Exception in : BridgeAdManager.setPrivacyPolicyUrl" + ex : message);
		}
		logInfo("End BridgeAdManager.setPrivacyPolicyUrl");
	}

	/**
	 * Prefixes the message with the tag and ": " and sends it to the ADBRIDGE LogHelper; with no
	 * LogHelper set nothing is logged at all. Logcat at info level is used only when reaching the
	 * LogHelper throws.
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
	 * Works like logInfo at error level; catch blocks also write to Logcat directly, so with a
	 * LogHelper set an error is recorded in both places.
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
