/*
 * Small working replacement for XBanner's local image entity (cn.stx.xhb.xbanner.entity),
 * written for this project: one page showing a drawable resource. Only the members this project calls.
 */
package cn.stx.xhb.xbanner.entity;

import androidx.annotation.DrawableRes;

public class LocalImageInfo extends SimpleBannerInfo {
    @DrawableRes
    private final int bannerRes;

    public LocalImageInfo(@DrawableRes int bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Integer getXBannerUrl() {
        return bannerRes;
    }
}
