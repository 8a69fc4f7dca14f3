/*
 * Bridges banner ad callbacks from Java into managed code. Each listener method passes its
 * arguments unchanged to a private native method. The static initializer registers the class and a
 * method table with mono.android.Runtime, so those native methods resolve to handlers on the
 * invoker type named in the table. The constructor ties each new instance to its managed
 * counterpart, and refList holds objects this peer is asked to keep reachable for the runtime's
 * garbage collector.
 */
package mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

public class IBridgeBannerAdListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives the native method name, its JNI signature, the
		// handler getter, and then the managed invoker type with its assembly. The name and
		// signature must match a native declaration below, so renaming a method or changing a
		// parameter on only one side leaves that native method unbound.
		__md_methods = 
			"n_onAdClicked:(Landroid/view/ViewGroup;)V:GetOnAdClicked_Landroid_view_ViewGroup_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onAdLoadFailed:(Landroid/view/ViewGroup;Ljava/lang/String;)V:GetOnAdLoadFailed_Landroid_view_ViewGroup_Ljava_lang_String_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onAdLoaded:(Landroid/view/ViewGroup;)V:GetOnAdLoaded_Landroid_view_ViewGroup_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onAdViewPaid:(Landroid/view/ViewGroup;Lcom/WelveRel/RoyalRoad/AdBridgeLibrary/Models/BridgePresentedAdInfo;)V:GetOnAdViewPaid_Landroid_view_ViewGroup_Lcom_WelveRel_RoyalRoad_AdBridgeLibrary_Models_BridgePresentedAdInfo_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListenerInvoker, AdBridge.Android.Bindings\n" +
			"";
		mono.android.Runtime.register ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListenerImplementor, AdBridge.Android.Bindings", IBridgeBannerAdListenerImplementor.class, __md_methods);
	}


	public IBridgeBannerAdListenerImplementor ()
	{
		super ();
		// Activation runs only for an exact instance of this class, so a subclass constructor
		// skips it here.
		if (getClass () == IBridgeBannerAdListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeBannerAdListenerImplementor, AdBridge.Android.Bindings", "", this, new java.lang.Object[] {  });
	}


	public void onAdClicked (android.view.ViewGroup group)
	{
		n_onAdClicked (group);
	}

	private native void n_onAdClicked (android.view.ViewGroup group);


	public void onAdLoadFailed (android.view.ViewGroup group, java.lang.String message)
	{
		n_onAdLoadFailed (group, message);
	}

	private native void n_onAdLoadFailed (android.view.ViewGroup group, java.lang.String message);


	public void onAdLoaded (android.view.ViewGroup group)
	{
		n_onAdLoaded (group);
	}

	private native void n_onAdLoaded (android.view.ViewGroup group);


	public void onAdViewPaid (android.view.ViewGroup group, com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo info)
	{
		n_onAdViewPaid (group, info);
	}

	private native void n_onAdViewPaid (android.view.ViewGroup group, com.WelveRel.RoyalRoad.AdBridgeLibrary.Models.BridgePresentedAdInfo info);

	/**
	 * Objects added here stay strongly reachable from this peer until monodroidClearReferences
	 * runs. The list is created on first use.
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
