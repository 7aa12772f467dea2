package com.d3.liwei.ui.setting;

import android.view.View;

/**
 * Click listener that keeps an activity and five strings and passes them on when clicked.
 */
public final class CertIdCardFrontClickListener implements View.OnClickListener {
    public final CertIdCardFrontActivity f$0;
    public final String f$1;
    public final String f$2;
    public final String f$3;
    public final String f$4;
    public final String f$5;

    public CertIdCardFrontClickListener(CertIdCardFrontActivity activity, String first, String second, String third, String fourth, String fifth) {
        this.f$0 = activity;
        this.f$1 = first;
        this.f$2 = second;
        this.f$3 = third;
        this.f$4 = fourth;
        this.f$5 = fifth;
    }

    @Override
    public final void onClick(View view) {
        // Passes the five strings in the order they were given, followed by the clicked view.
        this.f$0.bindIdCard(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
