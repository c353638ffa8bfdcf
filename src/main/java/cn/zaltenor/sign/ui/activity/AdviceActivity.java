/*
 * A feedback form: the text box and a list of cached picture paths are handed to the presenter on
 * submit, and adviceSuccess ends the screen. Pictures arrive through a system picker (request 2),
 * are copied into the app cache, and the same list backs the horizontal RecyclerView, so adding or
 * removing a path must be followed by an adapter refresh.
 */
package cn.zaltenor.sign.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltenor.sign.R;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.presenter.AdviceContract;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.mivovio.thllibrary.utils.flyn.Eyes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈: a text and up to three pictures. Each picked picture is copied into the cache folder,
 * because the upload needs a file path; a tap on a picture removes it.
 */
public class AdviceActivity extends BaseAppActivity<AdviceContract.AdviceView, AdviceContract.AdvicePresentImpl>
        implements AdviceContract.AdviceView {

    /**
     * The limit is checked before opening the picker, so a picture that is already on its way in
     * is never refused.
     */
    private static final int MAX_PICTURES = 3;
    private static final int REQUEST_PICTURE = 2;

    private EditText etInputContent;
    /**
     * Absolute paths of the cache copies, in the order added; the adapter and the presenter both
     * read this one list.
     */
    private final List<String> pictures = new ArrayList<>();
    private PictureAdapter adapter;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_advice;
    }

    @Override
    protected AdviceContract.AdvicePresentImpl buildPresent() {
        return new AdviceContract.AdvicePresentImpl();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        Eyes.setViewHeight(this, findViewById(R.id.view));
        Eyes.translucentStatusBar(this, false);
        View back = findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        etInputContent = findViewById(R.id.et_input_content);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new PictureAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_add_pic).setOnClickListener(v -> {
            if (pictures.size() >= MAX_PICTURES) {
                ToastUtil.showToastShort("最多添加" + MAX_PICTURES + "张图片");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICTURE);
        });
        // The presenter gets the EditText itself rather than its text, plus the live path list.
        findViewById(R.id.bt_confirm).setOnClickListener(v -> getPresenter().submitAdvice(etInputContent, pictures));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a single pick via getData is taken; a cancelled picker or a result for another
        // request is ignored.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = copyToCache(data.getData());
        if (path == null) {
            ToastUtil.showToastShort("图片读取失败");
            return;
        }
        pictures.add(path);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the copy's absolute path, or null when the stream cannot be opened or read; the name
     * is unique per millisecond and always ends in .jpg whatever was picked.
     */
    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "advice_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null for a provider with no data.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Removes a partly written copy so no orphan file stays in the cache.
            file.delete();
            return null;
        }
    }

    @Override
    public void adviceSuccess() {
        ToastUtil.showToastLong("提交成功，感谢您的反馈！");
        finish();
    }

    /**
     * Reads the outer pictures list directly, so it has no data of its own.
     */
    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advice_pic, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.iv_pic_show);
            Glide.with(image).load(new File(pictures.get(position))).into(image);
            holder.itemView.setOnClickListener(v -> {
                // The position is looked up at tap time, because earlier removals shift items
                // after this view was bound.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    // The path leaves the list and its cache copy is deleted in one step;
                    // notifyDataSetChanged then rebinds every item.
                    new File(pictures.remove(at)).delete();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
