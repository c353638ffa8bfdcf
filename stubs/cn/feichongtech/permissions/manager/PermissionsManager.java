/*
 * Small working replacement for the feichongtech permissions manager
 * (cn.feichongtech.permissions.manager.PermissionsManager), written for this project on Android's
 * runtime-permission API. Chain: INSTANCE.init() → setPermissionsData(rationale, permissions) →
 * setPermissionsSdList(withStorage) → request(context, callback). The callback gets true when every
 * permission is held (at once if none is missing), otherwise after the system dialog answers; a
 * refusal also shows the rationale. A context that is not a FragmentActivity cannot ask, so it gets
 * false when something is missing.
 */
package cn.feichongtech.permissions.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    public static final PermissionsManager INSTANCE = new PermissionsManager();

    private String rationale;
    private final ArrayList<String> permissions = new ArrayList<>();

    private PermissionsManager() {
    }

    /** Starts a new request, forgetting the previous one. */
    public PermissionsManager init() {
        rationale = null;
        permissions.clear();
        return this;
    }

    public PermissionsManager setPermissionsData(String rationale, ArrayList<String> permissions) {
        this.rationale = rationale;
        if (permissions != null) {
            this.permissions.addAll(permissions);
        }
        return this;
    }

    /**
     * true adds the storage permissions. They exist only up to Android 9: from Android 10 on an app
     * writes its own files and media without them (and they are never granted from Android 13).
     */
    public PermissionsManager setPermissionsSdList(boolean withStorage) {
        if (withStorage && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return this;
    }

    public void request(Context context, PermissionsCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.invoke(true);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            callback.invoke(false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing;
        fragment.rationale = rationale;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    /** A view-less fragment that asks the system and removes itself once answered. */
    public static class RequestFragment extends Fragment {
        List<String> permissions;
        String rationale;
        PermissionsCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its request: nothing to answer.
                remove();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean allowed = results.length > 0;
            for (int result : results) {
                allowed &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (!allowed && !TextUtils.isEmpty(rationale) && getContext() != null) {
                Toast.makeText(getContext(), rationale, Toast.LENGTH_LONG).show();
            }
            PermissionsCallback answer = callback;
            callback = null;
            remove();
            if (answer != null) {
                answer.invoke(allowed);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
