/*
 * Holds a dialog and four layouts captured at construction. On each click, it passes them and the
 * clicked view to the dialog's selectRecentType, so one instance can be shared by several views;
 * only the clicked view differs between calls.
 */
package com.d3.liwei.ui.event.dialog;

import android.view.View;
import android.widget.RelativeLayout;

public final class EventAddDialogClickListener implements View.OnClickListener {
    public final EventAddDialog dialog;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final RelativeLayout thirdLayout;
    public final RelativeLayout fourthLayout;

    public EventAddDialogClickListener(EventAddDialog dialog, RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout, RelativeLayout fourthLayout) {
        this.dialog = dialog;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
    }

    @Override
    public final void onClick(View view) {
        // The layouts are passed in constructor order, so whoever builds this listener must supply
        // them in the order selectRecentType expects.
        this.dialog.selectRecentType(firstLayout, secondLayout, thirdLayout, fourthLayout, view);
    }
}
