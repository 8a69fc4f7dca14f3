/*
 * Delivers SDK initialization results from Java to managed code: onFailure passes a message and
 * onSuccess passes a Map. Each goes through a private native method that the static initializer
 * binds to a handler on the managed invoker type.
 */
package mono.com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners;

public class IBridgeSdkInitListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The Map parameter is declared as java/util/Map in the JNI signature, so any Map
		// implementation the caller passes is forwarded as it is.
		__md_methods = 
			"n_onFailure:(Ljava/lang/String;)V:GetOnFailure_Ljava_lang_String_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListenerInvoker, AdBridge.Android.Bindings\n" +
			"n_onSuccess:(Ljava/util/Map;)V:GetOnSuccess_Ljava_util_Map_Handler:Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListenerInvoker, AdBridge.Android.Bindings\n" +
			"";
		mono.android.Runtime.register ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListenerImplementor, AdBridge.Android.Bindings", IBridgeSdkInitListenerImplementor.class, __md_methods);
	}


	public IBridgeSdkInitListenerImplementor ()
	{
		super ();
		if (getClass () == IBridgeSdkInitListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.WelveRel.RoyalRoad.AdBridgeLibrary.Listeners.IBridgeSdkInitListenerImplementor, AdBridge.Android.Bindings", "", this, new java.lang.Object[] {  });
	}


	public void onFailure (java.lang.String message)
	{
		n_onFailure (message);
	}

	private native void n_onFailure (java.lang.String message);


	public void onSuccess (java.util.Map result)
	{
		n_onSuccess (result);
	}

	private native void n_onSuccess (java.util.Map result);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Can be called before any reference was added, because it checks that refList is not null
	 * before clearing it.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
