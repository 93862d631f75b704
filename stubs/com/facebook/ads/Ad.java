// Stand-in for the ad service: only the members the app calls, no network.
package com.facebook.ads;

public interface Ad {
}
