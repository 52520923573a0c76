// Stand-in for the Xiaomi ad mediation SDK's feed (native) ad: a solid green box with a word in it.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MMFeedAd {
    private final TextView view;

    MMFeedAd(Context context) {
        view = new TextView(context);
        view.setText("Native ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2E7D32);
    }

    public View getView() {
        return view;
    }
}
