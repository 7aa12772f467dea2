/*
 * Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.abs.IPagerNavigator, which no
 * registry serves. Written for the stand-in's MagicIndicator and CommonNavigator.
 */
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: told when it is attached and how the pager moves.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
