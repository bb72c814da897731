// Stand-in for the Tapsell Plus ad service (not served by any registry): the banner sizes.
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    BANNER_320x50,
    BANNER_300x250
}
