/*
 * Relays the interstitial ad lifecycle (load, load failure, show, show failure, click, paid and
 * complete) from Java to managed handlers. Each public listener method passes its arguments
 * straight to a private native method. The static initializer registers the seven native methods
 * with mono.android.Runtime and names the handler on the managed invoker type for each one. The
 * constructor links each exact instance to its managed object.
 */
package mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

public class IBridgeInterstitialAdListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The table holds seven entries, one for each native method declared below. Adding a
		// listener method needs both a native declaration and an entry here with the same name and
		// signature.
		__md_methods = 
			"n_onClicked:()V:GetOnClickedHandler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onComplete:()V:GetOnCompleteHandler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onLoad:()V:GetOnLoadHandler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onLoadFailed:(Ljava/lang/String;)V:GetOnLoadFailed_Ljava_lang_String_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onPaid:(Lcom/WelveRel/RoyalRoad/AdBridgeLibrary/Models/BridgePresentedAdInfo;)V:GetOnPaid_Lcom_WelveRel_RoyalRoad_AdBridgeLibrary_Models_BridgePresentedAdInfo_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onShowFailed:(Ljava/lang/String;)V:GetOnShowFailed_Ljava_lang_String_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onShown:()V:GetOnShownHandler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"";
		mono.android.Runtime.register ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerImplementor, AdBridge.Android.Bindings", IBridgeInterstitialAdListenerImplementor.class, __md_methods);
	}


	public IBridgeInterstitialAdListenerImplementor ()
	{
		super ();
		if (getClass () == IBridgeInterstitialAdListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeInterstitialAdListenerImplementor, AdBridge.Android.Bindings", "", this, new java.lang.Object[] {  });
	}


	public void onClicked ()
	{
		n_onClicked ();
	}

	private native void n_onClicked ();


	public void onComplete ()
	{
		n_onComplete ();
	}

	private native void n_onComplete ();


	public void onLoad ()
	{
		n_onLoad ();
	}

	private native void n_onLoad ();


	public void onLoadFailed (java.lang.String message)
	{
		n_onLoadFailed (message);
	}

	private native void n_onLoadFailed (java.lang.String message);


	/**
	 * BridgePresentedAdInfo is passed as an object reference, written as an L...; class descriptor
	 * in the table's signature.
	 */
	public void onPaid (com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo info)
	{
		n_onPaid (info);
	}

	private native void n_onPaid (com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo info);


	/**
	 * Show failures arrive separately from load failures, each with its own message string and its
	 * own handler.
	 */
	public void onShowFailed (java.lang.String message)
	{
		n_onShowFailed (message);
	}

	private native void n_onShowFailed (java.lang.String message);


	public void onShown ()
	{
		n_onShown ();
	}

	private native void n_onShown ();

	/**
	 * Holds strong references on behalf of the garbage collector bridge, and stays null until the
	 * first monodroidAddReference call.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
