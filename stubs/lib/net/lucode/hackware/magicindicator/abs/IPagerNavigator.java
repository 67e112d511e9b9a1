// Stand-in for MagicIndicator 1.7.0: net.lucode.hackware.magicindicator.abs.IPagerNavigator.
package net.lucode.hackware.magicindicator.abs;

/**
 * Declares only page selection and attach, whereas the library interface also has onPageScrolled,
 * onPageScrollStateChanged, onDetachFromMagicIndicator and notifyDataSetChanged.
 */
public interface IPagerNavigator {
    void onPageSelected(int position);

    void onAttachToMagicIndicator();
}
