// Stand-in for the Audience Network ad client, which no package registry serves: no ad is ever
// served here (see README.md, "Stand-ins").
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: it takes no room and its loads fail. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
