/*
 * Submits user feedback text with optional images. submitAdvice rejects empty text with a toast
 * and turns each image path into a multipart part named img[0], img[1] and so on. It then sends
 * the text and the parts through RetrofitHelper_Img. The view sees loading on subscribe,
 * adviceSuccess on a good reply, the error message on failure and hideLoading on completion.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper_Img;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface AdviceContract {

    interface AdviceView extends BaseContract.BaseView{

        void adviceSuccess();

    }

    class AdvicePresentImpl extends BaseContract.BasePresenter<AdviceView> {

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * Must be called while a view is attached, since the empty-text check and onSubscribe use
         * view without a null check.
         */
        public void submitAdvice(EditText editText, List<String> list){
            if(TextUtils.isEmpty(editText.getText().toString())){
                view.showToast("请先输入意见内容。。");
                return;
            }
            List<MultipartBody.Part> parts=new ArrayList<MultipartBody.Part>();
            // An empty list sends the text alone. Paths are not checked here, so a missing file
            // only shows up when OkHttp writes the body.
            for (int i = 0; i < list.size(); i++) {
                parts.add(newPart(list.get(i),i));
            }

            RetrofitHelper_Img.getInstance().advice(editText.getText().toString(),parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs on the calling thread, because subscribeOn does not
                            // move it, so the loading view appears before the request starts.
                            view.showLoading("正在提交建议。。");
                        }

                        @Override
                        public void success(BaseModel<Object> model) {
                            if(view == null){
                                return;
                            }
                            view.adviceSuccess();
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            if(view == null){
                                return;
                            }
                            // Shows the throwable's own message, which can be null or technical.
                            view.showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            if(view == null){
                                return;
                            }
                            view.hideLoading();
                        }
                    });
        }
        protected MultipartBody.Part newPart(String filePath, int i){
            // Every part is labelled multipart/form-data whatever the image format, and the file
            // name sent is the last path segment. Example: index 2 with /sdcard/a/b.jpg gives
            // field img[2] and name b.jpg.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),new File(filePath));
            return MultipartBody.Part.createFormData("img["+i+"]",new File(filePath).getName(),fileBody);
        }
    }

}
