// Stand-in for the ad service (an ad SDK is not rebuilt here): only the members the app calls, no network.
package com.facebook.ads;

public class AdError {
}
