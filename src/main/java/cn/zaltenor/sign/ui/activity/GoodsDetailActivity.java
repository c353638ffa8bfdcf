/*
 * Shows one sellable goods item and turns a purchase into an order request. initializeView reads
 * the three ids and asks the presenter for the goods; showGoods stores the answer in model, fills
 * the views and banner, loads the detail page and records the visit with saveRecord. Buying is
 * allowed only once model is set and the user is logged in: showOrderDialog collects the order
 * fields, then passes a pruned deep copy of model to OrderConfirmActivity. Banner auto-play
 * follows the screen's resume and pause.
 */
package cn.zaltenor.sign.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.servertool.ServerH5Activity;
import cn.zaltenor.sign.util.CommonUtils;
import cn.stx.xhb.xbanner.XBanner;
import cn.stx.xhb.xbanner.entity.BaseBannerInfo;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.SignRecordModel;
import com.mivovio.thllibrary.bean.sign.Font;
import com.mivovio.thllibrary.bean.sign.Option;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.presenter.GoodsContract;
import com.mivovio.thllibrary.utils.DeviceUtil;
import com.mivovio.thllibrary.utils.MatcherUtil;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.mivovio.thllibrary.utils.flyn.Eyes;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Goods detail of a sign type, a font or a series (extras sign_type / font_id / series_id, any of
 * them may be missing). Showing a detail adds it to the browsing record; buying asks for the order
 * details and opens OrderConfirmActivity.
 */
public class GoodsDetailActivity extends BaseAppActivity<GoodsContract.GoodsView, GoodsContract.GoodsPresentImpl>
        implements GoodsContract.GoodsView {

    /** The browsing record keeps this many goods, newest first. */
    static final int RECORD_LIMIT = 50;

    WebView mWebView;
    TextView tvGoodsName;
    TextView tv_goods_name1;
    TextView tv_goods_price;
    TextView tv_goods_origin_price;
    TextView tv_sales_volume;
    XBanner banner;

    /**
     * Kept as given, null when absent, and reused as the identity of the browsing record entry.
     */
    private String signType;
    private String fontId;
    private String seriesId;
    /**
     * Null until showGoods runs; the buy button checks it before anything else.
     */
    private SignDetailModel model;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected GoodsContract.GoodsPresentImpl buildPresent() {
        return new GoodsContract.GoodsPresentImpl();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        Eyes.setViewHeight(this, findViewById(R.id.view));
        Eyes.translucentStatusBar(this, false);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.tv_title);
        if (title != null) {
            title.setText("商品详情");
        }
        signType = getIntent().getStringExtra("sign_type");
        fontId = getIntent().getStringExtra("font_id");
        seriesId = getIntent().getStringExtra("series_id");
        // Draws the original price struck through; ANTI_ALIAS_FLAG is set again because setFlags
        // replaces all paint flags.
        tv_goods_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A bare WebViewClient keeps links of the detail page inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        banner.loadImage((xBanner, item, view, position) ->
                Glide.with(view.getContext()).load(((BaseBannerInfo) item).getXBannerUrl()).into((ImageView) view));
        getPresenter().getGoods(signType, fontId, seriesId);
    }

    @Override
    public void showGoods(SignDetailModel model) {
        this.model = model;
        // Each font adds one banner picture and its name, joined by single spaces: fonts A and B
        // give "A B".
        List<BaseBannerInfo> pictures = new ArrayList<>();
        StringBuilder fonts = new StringBuilder();
        if (model.getFont() != null) {
            for (Font font : model.getFont()) {
                pictures.add(() -> font.img);
                fonts.append(fonts.length() == 0 ? "" : " ").append(font.show_name);
            }
        }
        banner.setBannerData(pictures);
        banner.startAutoPlay();
        // Falls back to the joined font names when the goods has no title.
        String name = TextUtils.isEmpty(model.getTitle()) ? fonts.toString() : model.getTitle();
        tvGoodsName.setText(name);
        tv_goods_name1.setText("签名字体：" + fonts);
        tv_goods_price.setText(getString(R.string.num_of_money, model.getShow_price()));
        tv_goods_origin_price.setText(getString(R.string.num_of_money, model.getShow_origin_price()));
        // A missing sales count shows as 0.
        tv_sales_volume.setText("已售:" + (model.getBuy_amount() == null ? "0" : model.getBuy_amount()));
        if (!TextUtils.isEmpty(model.getDetail_url())) {
            mWebView.loadUrl(model.getDetail_url());
        }
        // The first font's image stands for the goods in the record; with no fonts it is null.
        String img = model.getFont() == null || model.getFont().isEmpty() ? null : model.getFont().get(0).img;
        saveRecord(new SignRecordModel(signType, fontId, seriesId, name, model.getShow_price(), model.getBuy_amount(), img));
    }

    /** Puts record first in the pref record_of_goods, dropping an older entry of the same goods. */
    static void saveRecord(SignRecordModel record) {
        Gson gson = new Gson();
        List<SignRecordModel> records = null;
        // The record is a JSON array of SignRecordModel held as one string preference.
        String saved = PreferenceConfig.getKeyValue("record_of_goods", String.class);
        if (!TextUtils.isEmpty(saved)) {
            try {
                records = gson.fromJson(saved, new TypeToken<List<SignRecordModel>>() {
                }.getType());
            } catch (RuntimeException e) {
                // An unreadable saved value is treated as empty and overwritten below.
                records = null;
            }
        }
        if (records == null) {
            records = new ArrayList<>();
        }
        // Every entry with the same three ids is dropped; TextUtils.equals counts two nulls as
        // equal, so a missing id still matches.
        for (Iterator<SignRecordModel> it = records.iterator(); it.hasNext(); ) {
            SignRecordModel old = it.next();
            if (TextUtils.equals(old.sign_type, record.sign_type) && TextUtils.equals(old.font_id, record.font_id)
                    && TextUtils.equals(old.series_id, record.series_id)) {
                it.remove();
            }
        }
        records.add(0, record);
        // Keeps the newest 50: a full list plus a new goods makes 51, and the oldest, last entry
        // goes.
        while (records.size() > RECORD_LIMIT) {
            records.remove(records.size() - 1);
        }
        PreferenceConfig.setKeyValue("record_of_goods", gson.toJson(records));
    }

    /**
     * Dispatches by view id; ids other than these four do nothing.
     */
    public void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_kefu) {
            // With a free-time config present the in-app service page opens, otherwise
            // DeviceUtil's external contact is used.
            if (AdvertConfig.freeTimeModel != null) {
                startActivity(new Intent(this, ServerH5Activity.class));
            } else {
                DeviceUtil.goToQQ();
            }
        } else if (id == R.id.ll_share) {
            startActivity(new Intent(this, ShareActivity.class));
        } else if (id == R.id.bt_confirm) {
            if (model == null) {
                ToastUtil.showToastShort("商品信息加载中，请稍候");
            } else if (!BaseApplication.appContext.isLogin()) {
                BaseApplication.appContext.openLoginActivity(this, false);
            } else {
                showOrderDialog();
            }
        }
    }

    /**
     * Asks for the name to sign, a contact phone, a note, one required style (when the goods has
     * any) and the extra options, then opens OrderConfirmActivity with a copy of the goods that
     * keeps only the chosen options and marks the chosen style.
     */
    private void showOrderDialog() {
        // 16dp converted to pixels: on a density of 3 this is 48px, with 24px on top.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad / 2, pad, 0);
        EditText etName = field(form, "签名姓名", InputType.TYPE_CLASS_TEXT);
        EditText etPhone = field(form, "联系电话", InputType.TYPE_CLASS_PHONE);
        EditText etNote = field(form, "备注（选填）", InputType.TYPE_CLASS_TEXT);
        RadioGroup styles = new RadioGroup(this);
        List<Option> required = model.getRequire_options() == null ? new ArrayList<>() : model.getRequire_options();
        // Each style gets a generated id so the RadioGroup can track the checked one; the first is
        // checked, so whenever styles exist one is always chosen.
        for (int i = 0; i < required.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(required.get(i).show_name);
            styles.addView(button);
            if (i == 0) {
                styles.check(button.getId());
            }
        }
        form.addView(styles);
        List<Option> extras = model.getOption() == null ? new ArrayList<>() : model.getOption();
        List<CheckBox> boxes = new ArrayList<>();
        for (Option option : extras) {
            CheckBox box = new CheckBox(this);
            box.setText(option.show_name);
            form.addView(box);
            boxes.add(box);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("填写订单信息")
                .setView(form)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        // The positive button's listener is replaced after show, so failed checks return without
        // closing the dialog; the builder's null listener would close it on every tap.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(b -> {
            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            if (!CommonUtils.checkEdit(name, model.getSign_type())) {
                return;
            }
            if (!MatcherUtil.matcherPhone(phone)) {
                ToastUtil.showToastShort("请填写正确手机号");
                return;
            }
            // A Gson round trip makes a deep copy, so pruning options here leaves model intact for
            // a second attempt.
            SignDetailModel order = new Gson().fromJson(new Gson().toJson(model), SignDetailModel.class);
            if (order.getRequire_options() != null) {
                // Matches by index: the radio buttons were added in the order of the same required
                // list, and the copy keeps that order.
                for (int i = 0; i < order.getRequire_options().size(); i++) {
                    order.getRequire_options().get(i).checkStatus =
                            styles.getChildAt(i).getId() == styles.getCheckedRadioButtonId();
                }
            }
            if (order.getOption() != null) {
                // Walks backwards so removals do not shift indexes still to visit: options a, b, c
                // with only b checked remove c, keep b, remove a, leaving [b].
                for (int i = order.getOption().size() - 1; i >= 0; i--) {
                    if (!boxes.get(i).isChecked()) {
                        order.getOption().remove(i);
                    }
                }
            }
            dialog.dismiss();
            Intent intent = new Intent(this, OrderConfirmActivity.class);
            intent.putExtra("SignDetailModel", order);
            intent.putExtra("content", name);
            intent.putExtra("phone", phone);
            intent.putExtra("order_note", etNote.getText().toString().trim());
            startActivity(intent);
        }));
        dialog.show();
    }

    /**
     * Adds a single-line EditText with the given hint and input type to the form and returns it
     * for reading later.
     */
    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        form.addView(editText);
        return editText;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-play stops in onPause and restarts here, so the banner only scrolls while visible.
        banner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }
}
