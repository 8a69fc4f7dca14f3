/*
 * Forwards the consent form dismissal callback, with its int code and message, to managed code
 * through the private native method registered in the static initializer. It also keeps the
 * reference list the runtime's collector uses.
 */
package mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

public class IBridgeConsentFormDismissedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentFormDismissedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The single entry binds n_onConsentFormDismissed, with signature (ILjava/lang/String;)V
		// (an int then a String, returning void), to its handler on the invoker type.
		__md_methods = 
			"n_onConsentFormDismissed:(ILjava/lang/String;)V:GetOnConsentFormDismissed_ILjava_lang_String_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentFormDismissedListenerInvoker, AdBridge.Android.Bindings\n" +
			"";
		mono.android.Runtime.register ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentFormDismissedListenerImplementor, AdBridge.Android.Bindings", IBridgeConsentFormDismissedListenerImplementor.class, __md_methods);
	}


	public IBridgeConsentFormDismissedListenerImplementor ()
	{
		super ();
		if (getClass () == IBridgeConsentFormDismissedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeConsentFormDismissedListenerImplementor, AdBridge.Android.Bindings", "", this, new java.lang.Object[] {  });
	}


	public void onConsentFormDismissed (int code, java.lang.String message)
	{
		n_onConsentFormDismissed (code, message);
	}

	private native void n_onConsentFormDismissed (int code, java.lang.String message);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, so later additions reuse it.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
