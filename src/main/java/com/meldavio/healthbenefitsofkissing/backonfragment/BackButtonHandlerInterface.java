/*
 * Contract for adding and removing back-press listeners, plus a callback reporting whether network
 * connectivity is now available.
 */
package com.meldavio.healthbenefitsofkissing.backonfragment;

public interface BackButtonHandlerInterface {
	void onNetworkConnectionChanged(boolean isConnected);

	void  addBackClickListener(OnBackClickListener onBackClickListener);
	void  removeBackClickListener(OnBackClickListener onBackClickListener);
}
