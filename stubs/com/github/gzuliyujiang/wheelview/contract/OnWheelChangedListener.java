// Stand-in for WheelView by gzuliyujiang (JitPack only, not served): the listener of a wheel, with the callbacks the app's listeners implement.
package com.github.gzuliyujiang.wheelview.contract;

public interface OnWheelChangedListener {
    void onScrollStarted();

    void onScrollChanged();

    void onItemSelected(int position);

    void onScrollEnded();
}
