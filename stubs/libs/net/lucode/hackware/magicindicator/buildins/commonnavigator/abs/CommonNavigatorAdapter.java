/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), which no registry serves.
 * Written from the app's callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Gives a CommonNavigator its titles and its indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
