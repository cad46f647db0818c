// Stand-in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator): what draws the indicator.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when it becomes the indicator's navigator. */
    void onAttachToMagicIndicator();

    /** Called when another navigator replaces it. */
    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
