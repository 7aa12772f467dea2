/*
 * Holds five strings and the screen they belong to, all fixed at construction, and on a tap hands
 * them with the tapped view to that screen's bindIdCard.
 */
package com.d3.liwei.ui.setting;

import android.view.View;

public final class CertIdCardFrontClickListener implements View.OnClickListener {
    public final CertIdCardFrontActivity activity;
    public final String name;
    public final String num;
    public final String sex;
    public final String birth;
    public final String address;

    public CertIdCardFrontClickListener(CertIdCardFrontActivity activity, String name, String num, String sex, String birth, String address) {
        this.activity = activity;
        this.name = name;
        this.num = num;
        this.sex = sex;
        this.birth = birth;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // The values passed are the ones captured when the listener was built, so later changes on
        // the screen do not reach this call.
        this.activity.bindIdCard(this.name, this.num, this.sex, this.birth, this.address, view);
    }
}
