/*
 * Callback registered through addBackClickListener to react to a back press, returning a boolean
 * result.
 */
package com.meldavio.healthbenefitsofkissing.backonfragment;

public interface OnBackClickListener {
	boolean onBackClick();
}
