package com.d3.liwei.lookimage.view.listener;

/**
 * The signatures match ViewPager.OnPageChangeListener, so calls can be forwarded unchanged.
 */
public interface OnBigImagePageChangeListener {

    /**
     * After the selected state to eliminate the old image will be called, the last parameter will
     * call the method when most affirmed is false.
     */
    void onPageSelected(int position);

    /**
     * When the ViewPager does not move, will not call this method.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * On the state changed, the position will not change.
     */
    void onPageScrollStateChanged(int state);
}
