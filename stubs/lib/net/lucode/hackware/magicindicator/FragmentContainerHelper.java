// Stand-in for MagicIndicator 1.7.0: net.lucode.hackware.magicindicator.FragmentContainerHelper, which moves an
// indicator's selection when the page is switched by code rather than by a ViewPager.
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;
    private int lastSelectedIndex;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        if (lastSelectedIndex == selectedIndex) return;
        lastSelectedIndex = selectedIndex;
        magicIndicator.onPageSelected(selectedIndex);
    }
}
