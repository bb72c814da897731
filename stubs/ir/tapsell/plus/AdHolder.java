// Stand-in for the Tapsell Plus ad service (not served by any registry): where a native ad goes.
package ir.tapsell.plus;

import android.view.ViewGroup;

public class AdHolder {
    final ViewGroup container;
    final int layoutId;

    AdHolder(ViewGroup container, int layoutId) {
        this.container = container;
        this.layoutId = layoutId;
    }
}
