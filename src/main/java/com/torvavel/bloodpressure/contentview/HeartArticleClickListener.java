package com.torvavel.bloodpressure.contentview;

import com.torvavel.bloodpressure.adapter.ArticleAdapter;
import com.torvavel.bloodpressure.datamodel.ArticleData;
import com.tencent.mmkv.MMKV;

public final class HeartArticleClickListener implements ArticleAdapter.ItemClickListener {
    public final HeartRecordActivity activity;

    public HeartArticleClickListener(HeartRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(ArticleData article) {
        // Both fields are set first so whichever path runs below sees the chosen article.
        activity.setOpenArticleAfterDialog(true);
        activity.setCurrentArticle(article);
        MMKV mmkv = MMKV.defaultMMKV();
        // A missing key reads as the empty string.
        String network = mmkv.getString("ad_network", "");

        boolean isOrganic = kotlin.text.StringsKt.equals(network, "", false)
                || kotlin.text.StringsKt.equals(network, "organic", true);

        // Seconds between interstitials: shorter for non-organic installs
        long adIntersInterval = isOrganic ? 120 : 30;
        long elapsed = app.util.ElapsedTime.since("ad_inters_interval_time", 0L, System.currentTimeMillis());

        // The interval is in seconds and elapsed is compared in milliseconds: 120 becomes
        // 120000 and 30 becomes 30000. Below that the article opens without an ad.
        if (elapsed < adIntersInterval * 1000) {
            activity.finishOrOpenArticle();
        } else {
            activity.showAdWithTimeout();
        }
    }
}
