// Stand-in for the Tapsell Plus ad service (not served by any registry): answers an ad request.
package ir.tapsell.plus;

public interface AdRequestCallback {
    void response();

    void error(String message);
}
