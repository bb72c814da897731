// Stand-in for the Tapsell Plus ad service (not served by any registry): told what a shown ad did.
package ir.tapsell.plus;

public abstract class AdShowListener {
    public void onRewarded() {
    }

    public void onError(String message) {
    }

    public void onClosed() {
    }
}
