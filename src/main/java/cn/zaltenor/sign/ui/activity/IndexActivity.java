/*
 * Runs the splash flow, adding a first-run privacy agreement on top of a base splash activity.
 * showAgreement keeps asking for the agreement until the user_agreement flag is saved. Accepting,
 * either directly or through the second prompt that follows a refusal, runs confirmAgreement. That
 * method sets up analytics, requests the device OAID to set up and refresh adverts, and saves the
 * flag. initSpannableString turns four bracketed titles in the agreement text into links, and skip
 * opens HomeActivity and closes this screen.
 */
package cn.zaltenor.sign.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.dialog.SecondPopoverDialog;
import cn.zaltenor.sign.util.URLConfig;

import com.mivovio.thllibrary.config.PreferenceConfig;
import com.thl.thl_advertlibrary.ComplexClickText;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class IndexActivity extends Fhad_BaseSplashActivity {

    private SecondPopoverDialog dialog;


    @Override
    public void initView() {
        setContentView(R.layout.activity_index);
        // Fills fields declared in the base splash activity.
        all_content = findViewById(R.id.all_content);
        bt_confirm = findViewById(R.id.bt_confirm);
    }

    //是否显示文字视图
    @Override
    public boolean showAgreement(){
        // Returns true until confirmAgreement has saved the user_agreement flag.
        return !PreferenceConfig.getKeyValue("user_agreement",boolean.class);
    }

    @Override
    public void skip() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void confirm() {
        super.confirm();
        confirmAgreement();
    }

    @Override
    public void negative() {
        // A refusal gets a second prompt: OK accepts just as confirm would, while the other choice
        // closes the activity without saving the flag.
        super.negative();
        dialog = new SecondPopoverDialog(this);
        dialog.setOkCall(new SecondPopoverDialog.SecondPopoverDialogCall() {
            @Override
            public void OkCall() {
                confirmAgreement();
            }

            @Override
            public void BreakCall() {
                finish();
            }
        });
        dialog.show();
    }

    private void confirmAgreement(){

        // Advert setup waits for the asynchronous OAID callback, while the preInit, logging and
        // session steps below run at once and the flag is saved without waiting for it.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                //初始化广告参数
                AdvertConfig.initParam(IndexActivity.this,oaid);
                //更新广告
                updateAdvert();
            }
        });
        // 预初始化SDK
        UMConfigure.preInit(this, null, null);
        //关闭logcat日志输出
        UMConfigure.setLogEnabled(false);
        // 40 * 1000 ms gives a 40-second session continuation window.
        MobclickAgent.setSessionContinueMillis(40 * 1000);
        // 日常统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //保存成功标示
        PreferenceConfig.setKeyValue("user_agreement",true);
    }


    @Override
    public void initSpannableString(TextView tv, String str) {
        SpannableString spannableString = new SpannableString(str);
        // Each span covers its title together with the book-title marks: 《用户协议》 is 6 characters,
        // 《个人信息清单》 is 8, and 《第三方信息共享清单》 is 11, written as 9 + 2. The text must contain every
        // title, because a missing one makes indexOf return -1 and setSpan reject the range.
        spannableString.setSpan(new MyClickText(this, "用户协议"), str.indexOf("《用户协议》"), str.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickText(this, "隐私政策"), str.indexOf("《隐私政策》"), str.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The two list links use ComplexClickText with a URL from URLConfig, while the first two
        // use MyClickText, which opens UserAgreementActivity.
        spannableString.setSpan(new ComplexClickText(this, URLConfig.userManifestUrl, "个人信息清单"), str.indexOf("《个人信息清单》"), str.indexOf("《个人信息清单》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ComplexClickText(this, URLConfig.userManifestShareUrl, "第三方信息共享清单"), str.indexOf("《第三方信息共享清单》"), str.indexOf("《第三方信息共享清单》") + 9 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps on to the clickable spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public class MyClickText extends ClickableSpan {

        private Context context;
        private String title;

        public MyClickText(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            // The intent is built from the outer activity and carries the span's title as the
            // title extra.
            Intent intent = new Intent(IndexActivity.this, UserAgreementActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }
}
