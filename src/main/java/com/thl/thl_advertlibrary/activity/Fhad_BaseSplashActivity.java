package com.thl.thl_advertlibrary.activity;

import android.widget.RelativeLayout;

/**
 * 开屏广告基础父类：开屏机制与 Fhad_BaseSplashActivity_Privacy 相同，
 * 子类钩子为 showAgreement/skip/confirm/negative，广告容器为 all_content
 */
public abstract class Fhad_BaseSplashActivity extends Fhad_BaseSplashActivity_Privacy {

    protected RelativeLayout all_content;//广告容器，在 initView() 中赋值

    //是否显示协议弹窗（首次使用）
    public abstract boolean showAgreement();

    //开屏结束，跳转下一页
    public abstract void skip();

    //协议弹窗点了同意，弹窗已关闭；子类准备好广告参数后自行调用 updateAdvert()
    public void confirm() {
    }

    //协议弹窗点了不同意，弹窗已关闭；之后怎样由子类决定
    public void negative() {
    }

    @Override
    public int numberUsed() {
        // Runs right after initView(), before any advert is shown: the splash mechanics use rl_content.
        rl_content = all_content;
        return showAgreement() ? 0 : 1;
    }

    @Override
    void onAgreementConfirm() {
        confirm();
    }

    @Override
    public void doSKip() {
        skip();
    }

    @Override
    public void sureSkip() {
        skip();
    }

    @Override
    public void cancelSkip() {
        negative();
    }
}
