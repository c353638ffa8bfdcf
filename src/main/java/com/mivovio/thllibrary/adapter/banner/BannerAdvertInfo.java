package com.mivovio.thllibrary.adapter.banner;

import cn.stx.xhb.xbanner.entity.SimpleBannerInfo;

import com.mivovio.thllibrary.bean.BannerModel;

/**
 * One banner page; its model is the BannerModel itself.
 */
public class BannerAdvertInfo extends SimpleBannerInfo {

    private final BannerModel model;

    public BannerAdvertInfo(BannerModel model) {
        this.model = model;
    }

    @Override
    public Object getXBannerUrl() {
        return model;
    }
}
