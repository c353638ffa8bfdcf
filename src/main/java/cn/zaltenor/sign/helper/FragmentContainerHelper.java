/*
 * Maps a page code to an Intent for one screen and starts it from any Context; codes 13 and 17 are
 * the only ones handled, and any other code returns before an Intent exists.
 */
package cn.zaltenor.sign.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.zaltenor.sign.ui.activity.SignFreeActivity;
import cn.zaltenor.sign.ui.activity.UserAgreementActivity;

/**
 * Opens a page by its code. An unknown code opens nothing.
 */
public class FragmentContainerHelper {

    /** The free-signature page. */
    public static final int PAGE_SIGN_FREE = 13;
    /** The user agreement. */
    public static final int PAGE_USER_AGREEMENT = 17;

    public static void startFragment(Context ctx, int code) {
        Intent intent;
        if (code == PAGE_SIGN_FREE) {
            intent = new Intent(ctx, SignFreeActivity.class);
        } else if (code == PAGE_USER_AGREEMENT) {
            intent = new Intent(ctx, UserAgreementActivity.class);
            // UserAgreementActivity is given its heading through the title extra, the same key
            // AboutUsActivity passes.
            intent.putExtra("title", "用户协议");
        } else {
            return;
        }
        // A context that is not an Activity (the application, a service) has no task to start
        // into, so Android requires FLAG_ACTIVITY_NEW_TASK there or startActivity throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
