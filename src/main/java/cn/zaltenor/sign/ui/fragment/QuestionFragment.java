/*
 * Shows a back button and a fixed "常见问题" title, and loads one image into the page with Glide from
 * the "url" argument; the three view fields are filled by QuestionFragment_ViewBinding.
 */
package cn.zaltenor.sign.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zaltenor.sign.R;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.base.BaseFragment;

public class QuestionFragment extends BaseFragment {
    @BindView(R.id.iv_pic_show)
    ImageView imageView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    String url;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("常见问题");
        // Without arguments url stays null, and that null is passed to Glide as-is.
        url = getArguments() == null ? null : getArguments().getString("url");
        Glide.with(imageView).load(url).into(imageView);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_question;
    }
}
