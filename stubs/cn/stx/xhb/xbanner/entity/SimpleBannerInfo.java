/*
 * Small working replacement for XBanner's simple banner entity (cn.stx.xhb.xbanner.entity),
 * written for this project. Only the members this project calls.
 */
package cn.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
