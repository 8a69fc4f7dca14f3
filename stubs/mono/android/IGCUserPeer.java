/*
 * Stand-in for the .NET for Android runtime's IGCUserPeer, the interface of every Java peer of a
 * managed object.
 */
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
