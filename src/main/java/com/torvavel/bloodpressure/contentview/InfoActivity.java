/*
 * Shows a screen whose title and body come from an ArtiNotifyDate passed in the intent under
 * "bundle_info_data", and loads a native ad below them. initView fills both text views only when
 * that extra is present and of that type. It then creates the ad helper with its listener, logs an
 * analytics event and starts loading. onDestroy destroys the ad through the same helper.
 */
package com.torvavel.bloodpressure.contentview;

import android.content.Intent;

import ads.NativeAdHelper;

import com.torvavel.bloodpressure.R;
import com.torvavel.bloodpressure.databinding.ActivityInfoBinding;
import com.torvavel.bloodpressure.datamodel.ArtiNotifyDate;

import java.io.Serializable;

public final class InfoActivity extends BaseActivity<ActivityInfoBinding> {
    public ArtiNotifyDate notifyDate;

    public NativeAdHelper adLoader;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        NativeAdHelper helper = this.adLoader;
        // The helper is null if initView never ran, and then there is nothing to destroy.
        if (helper != null) {
            helper.destroyAd(true);
        }
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();

        Serializable extra = null;
        if (intent != null) {
            extra = intent.getSerializableExtra("bundle_info_data");
        }

        // A missing intent, a missing extra, or an extra of another type all leave notifyDate
        // null, and the text views then keep their layout content.
        this.notifyDate = extra instanceof ArtiNotifyDate ? (ArtiNotifyDate) extra : null;
        if (this.notifyDate != null) {
            ActivityInfoBinding binding = getBinding();
            ArtiNotifyDate titleData = this.notifyDate;

            String title = null;
            if (titleData != null) {
                title = titleData.getTitle();
            }

            binding.tvTitle.setText(title);
            ActivityInfoBinding infoBinding = getBinding();
            String content = null;
            ArtiNotifyDate contentData = this.notifyDate;

            if (contentData != null) {
                content = contentData.getContent();
            }

            infoBinding.tvInfo.setText(content);
        }

        NativeAdHelper helper = new NativeAdHelper(this, "14");
        helper.setListener(new InfoNativeAdListener(this));
        // Stored in the field so onDestroy can reach the same helper later.
        this.adLoader = helper;

        app.analytics.EventLogger.log("ad_article_native_use_load");

        NativeAdHelper loader = adLoader;
        if (loader != null) {
            loader.loadNativeAd();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_info;
    }
}
