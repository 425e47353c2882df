// Stand-in for the Google Mobile Ads SDK's banner: an empty view that a layout can hold.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, unlike the SDK's ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: there is no ad service to load a banner from. */
    public void loadAd(AdRequest request) {
    }
}
