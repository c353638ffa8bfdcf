package cn.zaltenor.sign.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zaltenor.sign.ui.activity.GoodsDetailActivity;

import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import java.util.regex.Pattern;

/**
 * Checks of a signature name and the target of a banner.
 */
public class CommonUtils {

    /** Up to 6 Chinese characters (a name with middle dot allowed, e.g. 阿依·木), nothing else. */
    private static final Pattern CHINESE_NAME = Pattern.compile("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    /** Up to 20 Latin letters, single spaces between words. */
    private static final Pattern LATIN_NAME = Pattern.compile("[A-Za-z]+( [A-Za-z]+)*");

    /**
     * Whether name can be drawn as a signature: either Chinese characters (at most 6) or Latin
     * letters (at most 20). A refused name is explained by a toast. The rules are the same for every
     * sign type.
     */
    public static boolean checkEdit(String name, String signType) {
        String text = name == null ? "" : name.trim();
        if (text.isEmpty()) {
            ToastUtil.showToastShort("请输入签名姓名");
            return false;
        }
        if (CHINESE_NAME.matcher(text).matches()) {
            if (text.length() > 6) {
                ToastUtil.showToastShort("中文姓名最多6个字");
                return false;
            }
            return true;
        }
        if (LATIN_NAME.matcher(text).matches()) {
            if (text.length() > 20) {
                ToastUtil.showToastShort("英文姓名最多20个字母");
                return false;
            }
            return true;
        }
        ToastUtil.showToastShort("姓名只能是中文或英文字母，不能含数字、符号或表情");
        return false;
    }

    /**
     * Opens what a picture banner points at: link_type "web" opens link_url in the web page screen,
     * "goods" opens the goods detail of its sign_type / font_id / series_id. Anything else does
     * nothing.
     */
    public static void clickBanner(Context context, BannerModel model) {
        if (context == null || model == null) {
            return;
        }
        if (TextUtils.equals(model.getLink_type(), "web")) {
            if (!TextUtils.isEmpty(model.getLink_url())) {
                Fhad_WebPageActivity.openActivity(context, model.getLink_url(), model.getTitle());
            }
        } else if (TextUtils.equals(model.getLink_type(), "goods")) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("sign_type", model.getSign_type());
            intent.putExtra("font_id", model.getFont_id());
            intent.putExtra("series_id", model.getSeries_id());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
