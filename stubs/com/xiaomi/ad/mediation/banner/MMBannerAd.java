// Stand-in for the Xiaomi ad mediation SDK's banner: a solid blue box with a word in it.
package com.xiaomi.ad.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MMBannerAd {
    private final TextView view;

    MMBannerAd(Context context) {
        view = new TextView(context);
        view.setText("Banner ad");
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
    }

    public View getView() {
        return view;
    }
}
