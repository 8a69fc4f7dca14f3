/*
 * Passes the two outcomes of consent gathering from Java to managed code: failure with a code and
 * message, or success with no arguments. Each public method calls its private native counterpart,
 * and the static initializer binds these through mono.android.Runtime.register before any instance
 * exists.
 */
package mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

public class IBridgeConsentGatheringCompletionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// A method with no arguments, such as consentGatheringSuccess, carries the signature ()V
		// and a handler getter name without a parameter suffix.
		__md_methods = 
			"n_consentGatheringFailed:(ILjava/lang/String;)V:GetConsentGatheringFailed_ILjava_lang_String_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_consentGatheringSuccess:()V:GetConsentGatheringSuccessHandler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListenerInvoker, AdBridge.Android.Bindings\n" +
			"";
		mono.android.Runtime.register ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListenerImplementor, AdBridge.Android.Bindings", IBridgeConsentGatheringCompletionListenerImplementor.class, __md_methods);
	}


	public IBridgeConsentGatheringCompletionListenerImplementor ()
	{
		super ();
		// Only an exact instance activates its managed peer here, passing an empty constructor
		// signature and no arguments.
		if (getClass () == IBridgeConsentGatheringCompletionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentGatheringCompletionListenerImplementor, AdBridge.Android.Bindings", "", this, new java.lang.Object[] {  });
	}


	public void consentGatheringFailed (int code, java.lang.String message)
	{
		n_consentGatheringFailed (code, message);
	}

	private native void n_consentGatheringFailed (int code, java.lang.String message);


	public void consentGatheringSuccess ()
	{
		n_consentGatheringSuccess ();
	}

	private native void n_consentGatheringSuccess ();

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
