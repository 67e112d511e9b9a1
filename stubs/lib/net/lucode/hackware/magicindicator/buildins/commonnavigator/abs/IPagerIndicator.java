// Stand-in for MagicIndicator 1.7.0: net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Declares only onPageSelected; the library interface also has onPageScrolled,
 * onPageScrollStateChanged and onPositionDataProvide.
 */
public interface IPagerIndicator {
    void onPageSelected(int position);
}
