package cn.zaltenor.sign.servertool;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns a picker's answer into the list a page's file input receives.
 */
public class UrlList {

    /**
     * The picked items (several, or one), else imageUri when a camera picture was taken, else null.
     */
    public Uri[] getList(Intent data, Uri imageUri) {
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null && clip.getItemCount() > 0) {
                Uri[] uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
                return uris;
            }
            if (data.getData() != null) {
                return new Uri[]{data.getData()};
            }
        }
        return imageUri == null ? null : new Uri[]{imageUri};
    }
}
