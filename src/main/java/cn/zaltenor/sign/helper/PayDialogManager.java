/*
 * Shows a bottom-sheet payment chooser, asks the backend for a payment order, and launches WeChat
 * Pay or the Alipay helper with the returned data. Two flows share one path: `showPayDialog`
 * builds the sheet, and its confirm button reads the checked radio button and calls the matching
 * `toPay`. `toPay` either creates a new order from a sign model or re-pays an existing order id.
 * Each `toPay` then hands the server's `ToPayModel` to `doPay_Ali` or `doPay_weixin`, depending on
 * the chosen channel.
 */
package cn.zaltenor.sign.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zaltenor.sign.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.bean.ToPayModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.sign.Font;
import com.mivovio.thllibrary.bean.sign.Option;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description 支付弹框类
 */
public class PayDialogManager {
    /**
     * Used to inflate the sheet, read string resources and create the WeChat API; the loading
     * indicator is shown only when it is a `BaseAppActivity`.
     */
    private Activity mCtx;
    private Dialog mDialog;
    /**
     * `WEIXIN` and `ALI` are the channel codes sent to the server and compared in `onNext` to pick
     * the payment branch.
     */
    public final String WEIXIN="wx";
    public final String ALI="ali";
    /**
     * Starts as `WEIXIN` and is overwritten on every confirm click, so it always holds the most
     * recent choice.
     */
    private String pay_type=WEIXIN;

    public PayDialogManager(Activity mCtx) {
        this.mCtx = mCtx;
    }

    //非标准流程
    public void showPayDialog(String orderId, String price) {
        // Each call builds a fresh sheet and replaces `mDialog`; the confirm listener dismisses
        // whichever sheet `mDialog` points to at click time.
        mDialog = new BottomSheetDialog(mCtx, R.style.BottomSheetDialogStyle);
        View view = LayoutInflater.from(mCtx).inflate(R.layout.view_pay, null);
        mDialog.setContentView(view);

        // A remote channel of "1" hides the Alipay option and "2" hides the WeChat option and
        // checks Alipay; a null or any other value leaves both options visible with the layout's
        // default selection.
        if(AdvertConfig.freeTimeModel.getF_PayChannel()!=null){
            if(AdvertConfig.freeTimeModel.getF_PayChannel().equals("1")){
                view.findViewById(R.id.rb_pay_ali).setVisibility(View.GONE);
                view.findViewById(R.id.rb_pay_weichat).setVisibility(View.VISIBLE);
                pay_type=WEIXIN;
            }else if(AdvertConfig.freeTimeModel.getF_PayChannel().equals("2")){
                view.findViewById(R.id.rb_pay_ali).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rb_pay_weichat).setVisibility(View.GONE);
                pay_type=ALI;
                ((RadioGroup) view.findViewById(R.id.rg_pay_type)).check(R.id.rb_pay_ali);
            }
        }

        RadioGroup type = (RadioGroup) view.findViewById(R.id.rg_pay_type);
        TextView tv_show_price = (TextView) view.findViewById(R.id.tv_show_price);

        // The price is substituted into the `price_of_order` resource and the result is parsed as
        // HTML, so the resource may carry markup.
        tv_show_price.setText(Html.fromHtml(mCtx.getString(R.string.price_of_order, price)));
        //确认按钮
        view.findViewById(R.id.bt_confirm).setOnClickListener((view1)-> {
                // The radio group is read at click time, not from the field, so a user's change
                // after the channel check still wins; any button other than Alipay maps to
                // `WEIXIN`.
                if (type.getCheckedRadioButtonId() == R.id.rb_pay_ali) {
                    pay_type = ALI;
                } else {
                    pay_type = WEIXIN;//微信
                }
            toPay(orderId, pay_type);
            mDialog.dismiss();
        });

        mDialog.show();
    }

    /**
     * Sign-order flow: the price shown comes from `getShow_price()`, and the two signature paths
     * and the logo path are passed through to the order request.
     */
    public void showPayDialog(SignDetailModel signDetailModel, String signPath, String signPath_red, String logoPath) {
        mDialog = new BottomSheetDialog(mCtx, R.style.BottomSheetDialogStyle);
        View view = LayoutInflater.from(mCtx).inflate(R.layout.view_pay, null);
        mDialog.setContentView(view);

        RadioGroup type = (RadioGroup) view.findViewById(R.id.rg_pay_type);
        TextView tv_show_price = (TextView) view.findViewById(R.id.tv_show_price);

        tv_show_price.setText(Html.fromHtml(mCtx.getString(R.string.price_of_order, signDetailModel.getShow_price())));

        if(AdvertConfig.freeTimeModel.getF_PayChannel()!=null){
            if(AdvertConfig.freeTimeModel.getF_PayChannel().equals("1")){
                view.findViewById(R.id.rb_pay_ali).setVisibility(View.GONE);
                view.findViewById(R.id.rb_pay_weichat).setVisibility(View.VISIBLE);
                pay_type=WEIXIN;
            }else if(AdvertConfig.freeTimeModel.getF_PayChannel().equals("2")){
                view.findViewById(R.id.rb_pay_ali).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rb_pay_weichat).setVisibility(View.GONE);
                pay_type=ALI;
                type.check(R.id.rb_pay_ali);
            }
        }
        //确认按钮
        view.findViewById(R.id.bt_confirm).setOnClickListener((view1)-> {
            if (type.getCheckedRadioButtonId() == R.id.rb_pay_ali) {
                pay_type = ALI;
            } else {
                pay_type = WEIXIN;//微信
            }
            // The red-signature path is passed before the plain one, which matches the parameter
            // order of `toPay`.
            toPay(signDetailModel, signPath_red, signPath, logoPath, pay_type);
            mDialog.dismiss();
        });

        mDialog.show();
    }

    /**
     * Builds the order fields from the sign model, then subscribes to `payOrder`; `getFont()` must
     * not return null because it is iterated without a check.
     */
    public void toPay(SignDetailModel signDetailModel, String signPath_red, String signPath, String logoPath, String pay_type) {
        StringBuffer sb_font = new StringBuffer();
        // Font ids are joined with a trailing comma, e.g. fonts 3 and 7 give "3,7,"; an empty list
        // gives "".
        for (Font font : signDetailModel.getFont()) {
            sb_font.append(font.font_id + ",");
        }
        StringBuffer sb_option_id = new StringBuffer();
        // A null option list sends an empty string rather than failing.
        if (signDetailModel.getOption() != null) {
            for (Option option : signDetailModel.getOption()) {
                sb_option_id.append(option.option_id + ",");
            }
        }
        String require_option_id = "";
        // Only one required option is sent: if several are checked the last one in the list wins,
        // and none checked leaves "".
        if(signDetailModel.getRequire_options()!=null){
            for(Option option :signDetailModel.getRequire_options()){
                if(option.checkStatus){
                    require_option_id = option.option_id;
                }
            }
        }
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // the toast and payment launch below touch the UI safely.
        RetrofitHelper.getInstance()
                .payOrder(signDetailModel.getSign_type(), signDetailModel.getSeries().series_id, sb_font.toString(), sb_option_id.toString(), signPath, signPath_red, require_option_id, logoPath, pay_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseModel<ToPayModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts when the subscription begins and is hidden only in
                        // `onError` or `onComplete`.
                        if(mCtx instanceof BaseAppActivity){
                            ((BaseAppActivity)mCtx).showLoading("");
                        }
                    }

                    @Override
                    public void onNext(BaseModel<ToPayModel> baseModel) {
                        if (baseModel.isSuccess()) {
                            // `pay_type` here is the method parameter captured by the observer,
                            // not the field; `TextUtils.equals` also tolerates null.
                            if (TextUtils.equals(ALI, pay_type)) {
                                doPay_Ali(baseModel.getData().getLink());
                            } else {
                                doPay_weixin(baseModel.getData());
                            }
                        } else {
                            // A non-success response only shows the server message; the loading
                            // indicator is still cleared by `onComplete`.
                            ToastUtil.showToastLong(baseModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parse error shows a generic failure toast and clears
                        // the loading indicator, since `onComplete` will not follow an error.
                        ToastUtil.showToastLong("支付失败");
                        if(mCtx instanceof BaseAppActivity){
                            ((BaseAppActivity)mCtx).hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(mCtx instanceof BaseAppActivity){
                            ((BaseAppActivity)mCtx).hideLoading();
                        }
                    }
                });
    }

    /****************************************非标准流程支付***********************************************/
    public void toPay(String orderId, String pay_type) {
        // Re-pays an existing order by id with the chosen channel; the loading and result handling
        // mirror the sign-order flow.
        RetrofitHelper.getInstance().repayOrder(orderId, pay_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ToPayModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(mCtx instanceof BaseAppActivity){
                            ((BaseAppActivity)mCtx).showLoading("");
                        }
                    }

                    @Override
                    public void onNext(BaseModel<ToPayModel> baseModel) {
                        if (baseModel.isSuccess()) {
                            // Unlike the other flow this calls `equals` on the parameter, so
                            // `pay_type` must be non-null here.
                            if (pay_type.equals(ALI)) {
                                doPay_Ali(baseModel.getData().getLink());
                            } else {
                                doPay_weixin(baseModel.getData());
                            }
                        } else {
                            ToastUtil.showToastLong(baseModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToastLong("支付失败");
                        if(mCtx instanceof BaseAppActivity){
                            ((BaseAppActivity)mCtx).hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(mCtx instanceof BaseAppActivity){
                            ((BaseAppActivity)mCtx).hideLoading();
                        }
                    }
                });
    }

    /**
     * Passes only the server-provided link; the Alipay response carries no other fields used here.
     */
    private void doPay_Ali(String link) {
        AlipayHelper helper = new AlipayHelper();
        helper.startAlipay(mCtx, link);
    }

    //微信支付
    private void doPay_weixin(ToPayModel baseModel) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(mCtx, null);
        // 将应用的appId注册到微信
        api.registerApp(Constant.WechatAppId);
        // Every `PayReq` field is copied unchanged from the server response, including `sign`, so
        // the signature is produced by the backend, not computed on the device.
        PayReq req = new PayReq();
        req.appId = baseModel.getAppid();
        req.partnerId = baseModel.getPartnerid();
        req.prepayId = baseModel.getPrepayid();
        req.packageValue = baseModel.getPackagestr();
        req.nonceStr = baseModel.getNoncestr();
        req.timeStamp = baseModel.getTimestamp();
        req.sign = baseModel.getSign();
        // Opens WeChat with the request; the payment result is not handled in this class.
        api.sendReq(req);
    }

}
