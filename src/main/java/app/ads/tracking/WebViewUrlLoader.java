/*
 * Wraps a WebView and a URL in a Runnable whose run method loads that URL, so the load can be
 * posted and run later.
 */
package app.ads.tracking;

import android.webkit.WebView;

public final class WebViewUrlLoader implements Runnable {

    public final WebView webView;
    public final String url;

    public WebViewUrlLoader(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }


    @Override
    public final void run() {
        webView.loadUrl(url);
    }
}
