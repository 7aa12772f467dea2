/*
 * Stand-in for Banner 1.4's com.youth.banner.listener.OnBannerListener, which no registry serves.
 */
package com.youth.banner.listener;

/**
 * Told which image of the banner was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
