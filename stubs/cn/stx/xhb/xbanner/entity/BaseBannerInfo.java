/*
 * Small working replacement for XBanner's banner entity interface (cn.stx.xhb.xbanner.entity),
 * written for this project. Only the members this project calls.
 */
package cn.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    /** The model of one page (a URL, a resource id or any object the loader understands). */
    Object getXBannerUrl();
}
