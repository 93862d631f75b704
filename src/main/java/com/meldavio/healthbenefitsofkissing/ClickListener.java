/*
 * Callbacks for a tapped or long-pressed list item and its position.
 */
package com.meldavio.healthbenefitsofkissing;

import android.view.View;

public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
