/*
 * Two switches for whether a view fades its alpha when pressed or disabled.
 */
package com.d3.liwei.view.qmui;

public interface QMUIAlphaViewInf {

    void setChangeAlphaWhenPress(boolean changeAlphaWhenPress);

    void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable);
}
