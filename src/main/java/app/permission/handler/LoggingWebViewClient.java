/*
 * Keeps each link navigation inside the same WebView by loading the requested URL there, and logs
 * each finished page's URL under the WebViewActivity tag.
 */
package app.permission.handler;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LoggingWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished( WebView view,  String url) {
        super.onPageFinished(view, url);
        Log.d("WebViewActivity", "onPageFinished: " + url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading( WebView view,  WebResourceRequest request) {
        if (view != null) {
            view.loadUrl(String.valueOf(request != null ? request.getUrl() : null));
        }
        // Returning true tells the WebView that this client has already handled the request.
        return true;
    }
}
