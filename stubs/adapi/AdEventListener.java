// Stand-in for a type of Google's ads SDK, which no registry here serves: the ad listener type that
// app.ads.AdContainerView forwards. The app calls none of its members.
package adapi;

public interface AdEventListener {
}
