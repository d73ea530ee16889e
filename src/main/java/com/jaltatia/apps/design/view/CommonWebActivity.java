/*
 * Shows a web page in a WebView inside an MVVM activity, driven by intent extras. initPage reads
 * the extras and then setupWebView wires up the toolbar, the retry layout, the progress bar and
 * the WebView. It then loads the URL after buildUrl appends interfaceStyle and isHighContrastMode
 * query parameters. CommonWebViewClient sends link loads back through buildUrl and turns tel:
 * links into a dial dialog, while CommonWebChromeClient drives the progress bar and the title.
 * JsBridge lets the page ask for the light or dark style, which is pushed back 100 ms later. A
 * load error swaps the WebView for a layout whose click retries.
 */
package com.jaltatia.apps.design.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AlertDialog;

import accessibility.HighContrastHelper;

import com.jaltatia.apps.architecture.BaseMvvmActivity;

import databinding.CommonWebBinding;

import dialogs.DialogBuilder;

import json.GsonHolder;

import org.jetbrains.annotations.NotNull;

import resources.MenuIds;
import app.strings.StringIds;
import resources.ViewIds;

import urls.UrlUtils;

public class CommonWebActivity extends BaseMvvmActivity<CommonWebBinding> implements View.OnClickListener {
    /**
     * Confirmation dialog for tel: links, reused while the same tel: URL is tapped again;
     * dialogUrl records the URL it was built for.
     */
    private AlertDialog dialog = null;
    private String dialogUrl = null;
    private String screen = null;
    /**
     * These defaults hold only when there is no intent; otherwise readIntentExtras overwrites
     * every field, and a missing string extra becomes null.
     */
    private String url = "";
    private String toolbarTitle = "";
    private boolean titleEnabled = true;
    private boolean menuCloseEnabled = false;
    private boolean specialUrl = false;
    private boolean interfaceStyleEnabled = true;
    private boolean highContrastModeEnabled = true;

    @Override
    protected void initPage(@Nullable Bundle savedInstanceState) {
        // Extras must be read first, because setupWebView uses the URL, the title and the flags to
        // build the first request.
        this.readIntentExtras();
        this.setupWebView();
    }

    @Override
    @Nullable
    protected CommonWebBinding createBinding(@Nullable Bundle savedInstanceState) {
        return CommonWebBinding.inflate(this.getLayoutInflater());
    }

    private int getUiMode() {
        // Masking with 48 (UI_MODE_NIGHT_MASK) leaves only the night bits, which getInterfaceStyle
        // compares with 32 (UI_MODE_NIGHT_YES).
        return this.getResources().getConfiguration().uiMode & 48;
    }

    /**
     * Used for special URLs. It opens a query with '?' only when the URL ends in '/', and
     * otherwise assumes a query already exists and joins with '&': "page/" gives "page/?k=v",
     * while "page?x=1" gives "page?x=1&k=v".
     */
    @NonNull
    private String appendQueryParam(@NonNull String url, String key, String value) {
        if (url.endsWith("/")) {
            return url + "?" + key + "=" + value;
        }
        return url + "&" + key + "=" + value;
    }

    private String getHighContrastString() {
        // Reads the helper's state at call time, so each build or reload reflects the current
        // setting.
        return HighContrastHelper.INSTANCE.isEnabled() ? "true" : "false";
    }

    private String appendHighContrastMode(String url) {
        // specialUrl selects the local '?'/'&' rule; otherwise UrlUtils.appendParameter does the
        // joining.
        return this.specialUrl ? this.appendQueryParam(url, "isHighContrastMode", this.getHighContrastString()) : UrlUtils.appendParameter(url, "isHighContrastMode", this.getHighContrastString());
    }

    private String getInterfaceStyle() {
        return this.getUiMode() == 32 ? "dark" : "light";
    }

    private String appendInterfaceStyle(String url) {
        return this.specialUrl ? this.appendQueryParam(url, "interfaceStyle", this.getInterfaceStyle()) : UrlUtils.appendParameter(url, "interfaceStyle", this.getInterfaceStyle());
    }

    /**
     * Adds the style parameter first and the contrast parameter second, each only if its flag is
     * on. With both flags on, special mode, dark theme and contrast off, "page/" becomes
     * "page/?interfaceStyle=dark" and then "page/?interfaceStyle=dark&isHighContrastMode=false".
     */
    @NonNull
    private String buildUrl(String inputUrl) {
        String result = inputUrl;
        if (this.interfaceStyleEnabled) {
            result = this.appendInterfaceStyle(inputUrl);
        }

        if (this.highContrastModeEnabled) {
            result = this.appendHighContrastMode(result);
        }

        return result;
    }

    /**
     * Defaults when an extra is absent: the title is enabled, the close item is hidden, the URL is
     * not special, and both parameters are appended.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.url = intent.getStringExtra("url");
            this.toolbarTitle = intent.getStringExtra("toolbar_title");
            this.titleEnabled = intent.getBooleanExtra("title_enabled", true);
            this.menuCloseEnabled = intent.getBooleanExtra("menu_close_enabled", false);
            this.screen = intent.getStringExtra("screen");
            this.specialUrl = intent.getBooleanExtra("special_url", false);
            this.interfaceStyleEnabled = intent.getBooleanExtra("interface_style_enabled", true);
            this.highContrastModeEnabled = intent.getBooleanExtra("high_contrast_mode_enabled", true);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // An explicit toolbar title wins; onReceivedTitle fills in the page title only when no
        // title was given.
        if (!TextUtils.isEmpty(this.toolbarTitle)) {
            ((CommonWebBinding) this.viewBinding).toolbarLayout.toolbar.setTitle(this.toolbarTitle);
        }

        ((CommonWebBinding) this.viewBinding).loadFailedLayout.setVisibility(8);
        ((CommonWebBinding) this.viewBinding).loadFailedLayout.setOnClickListener(this);
        ((CommonWebBinding) this.viewBinding).progressBar.setMax(100);
        // JavaScript is needed for the bridge and for the javascript: style callback. File access
        // and zoom are turned off.
        WebSettings webSettings = ((CommonWebBinding) this.viewBinding).webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        ((CommonWebBinding) this.viewBinding).webView.loadUrl(this.buildUrl(this.url));
        ((CommonWebBinding) this.viewBinding).webView.setWebViewClient(new CommonWebViewClient());
        ((CommonWebBinding) this.viewBinding).webView.setWebChromeClient(new CommonWebChromeClient());
        ((CommonWebBinding) this.viewBinding).webView.addJavascriptInterface(new JsBridge(), "notifyInfo");
    }

    /**
     * Returns true only when the context is non-null, the connectivity service exists and the
     * active network reports itself available; any null along the way gives false.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    private boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }

        return false;
    }

    /**
     * Gson serializes the holder as {"interfaceStyle":"dark"} or "light", and that JSON is passed
     * to the page's webAPI.getInterfaceStyle through a javascript: URL.
     */
    private void pushInterfaceStyle() {
        InterfaceStyleHolder interfaceStyleHolder = new InterfaceStyleHolder();
        interfaceStyleHolder.setInterfaceStyle(this.getInterfaceStyle());
        ((CommonWebBinding) this.viewBinding).webView.loadUrl(String.format("javascript:webAPI.getInterfaceStyle('%s')", GsonHolder.getGson().toJson(interfaceStyleHolder)));
    }

    /**
     * The bridge calls this from the WebView's JavaScript side, so the push is posted through the
     * page handler with a 100 ms delay instead of loading the URL inline.
     */
    private void scheduleStyleNotify() {
        CommonWebActivity activity = this;
        this.getPageHandler().postDelayed(() -> {
            activity.pushInterfaceStyle();
        }, 100L);
    }

    /**
     * Back steps through the WebView history first and leaves the activity only when no history
     * remains.
     */
    @Override
    public void onBackPressed() {
        if (((CommonWebBinding) this.viewBinding).webView.canGoBack()) {
            ((CommonWebBinding) this.viewBinding).webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public void onClick(@NonNull View v) {
        // Retry happens only for the failure layout and only with a network available; otherwise
        // the click does nothing. Views and progress are reset before reloading, and buildUrl runs
        // again so that the current theme and contrast are sent.
        if (v.getId() == ViewIds.webview_load_failed_layout && this.isNetworkAvailable(this)) {
            ((CommonWebBinding) this.viewBinding).webView.setVisibility(0);
            ((CommonWebBinding) this.viewBinding).loadFailedLayout.setVisibility(8);
            ((CommonWebBinding) this.viewBinding).progressBar.setProgress(0);
            ((CommonWebBinding) this.viewBinding).progressBar.setVisibility(0);
            ((CommonWebBinding) this.viewBinding).webView.loadUrl(this.buildUrl(this.url));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The close item is shown only when menu_close_enabled was passed as true.
        this.getMenuInflater().inflate(MenuIds.mp_menu_close, menu);
        menu.findItem(ViewIds.common_close).setVisible(this.menuCloseEnabled);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // Close ends the activity and consumes the event; other items go to the default handling.
        if (item.getItemId() == ViewIds.common_close) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected String getPageKey() {
        // The screen extra, when present, replaces the default page key.
        return this.screen != null ? this.screen : super.getPageKey();
    }

    /**
     * Gson payload whose single field name becomes the JSON key read by the page.
     */
    private static class InterfaceStyleHolder {
        private String interfaceStyle;

        public void setInterfaceStyle(String interfaceStyle) {
            this.interfaceStyle = interfaceStyle;
        }
    }

    /**
     * Handles load errors and intercepts every navigation inside the WebView.
     */
    private class CommonWebViewClient extends WebViewClient {
        private static void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        /**
         * Opens the dialer prefilled with the full tel: URI through ACTION_DIAL; the dialer is
         * opened and no call is placed.
         */
        private void dialPhone(String number, DialogInterface dialog, int which) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(number));
            CommonWebActivity.this.startActivity(intent);
        }

        /**
         * Hides the WebView and the progress bar and shows the failure layout. The chrome client
         * checks this layout's visibility, so later progress updates keep the WebView hidden.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            ((CommonWebBinding) CommonWebActivity.this.viewBinding).webView.setVisibility(8);
            ((CommonWebBinding) CommonWebActivity.this.viewBinding).loadFailedLayout.setVisibility(0);
            ((CommonWebBinding) CommonWebActivity.this.viewBinding).progressBar.setVisibility(8);
            ((CommonWebBinding) CommonWebActivity.this.viewBinding).progressBar.setProgress(0);
        }

        /**
         * Always returns true, so the WebView never loads a URL by itself. Non-tel URLs that
         * already carry either parameter load unchanged; all others go through buildUrl first.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, @NonNull String url) {
            if (!url.startsWith("tel:")) {
                view.loadUrl(url.contains("interfaceStyle=") || url.contains("isHighContrastMode=") ? url : CommonWebActivity.this.buildUrl(url));
            } else {
                // The dialog is rebuilt only on the first tap or for a different tel: URL.
                // substring(4) drops the "tel:" prefix, so "tel:123" shows as "123".
                if (CommonWebActivity.this.dialog == null || !url.equals(CommonWebActivity.this.dialogUrl)) {
                    CommonWebActivity.this.dialogUrl = url;
                    CommonWebActivity.this.dialog = (new DialogBuilder(CommonWebActivity.this)).setMessage(url.substring(4)).setNegativeButton(StringIds.common_cancel, (dialog, which) -> {
                        dismissDialog(dialog, which);
                    }).setPositiveButton(StringIds.feed_back_hotline_call, (dialog, which) -> {
                        this.dialPhone(url, dialog, which);
                    }).create();
                }

                // Shown on every tel: tap, whether the dialog is new or reused.
                CommonWebActivity.this.dialog.show();
            }

            return true;
        }
    }

    /**
     * Keeps the progress bar, the WebView visibility and the toolbar title in step with page
     * loading.
     */
    private class CommonWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            ((CommonWebBinding) CommonWebActivity.this.viewBinding).progressBar.setProgress(progress);
            // At 100, the bar hides and the WebView becomes VISIBLE (0), unless the failure layout
            // is showing, in which case the WebView stays GONE (8).
            if (progress == 100) {
                ((CommonWebBinding) CommonWebActivity.this.viewBinding).progressBar.setVisibility(8);
                if (((CommonWebBinding) CommonWebActivity.this.viewBinding).loadFailedLayout.getVisibility() == 0) {
                    ((CommonWebBinding) CommonWebActivity.this.viewBinding).webView.setVisibility(8);
                } else {
                    ((CommonWebBinding) CommonWebActivity.this.viewBinding).webView.setVisibility(0);
                }
            } else {
                ((CommonWebBinding) CommonWebActivity.this.viewBinding).progressBar.setVisibility(0);
                // While loading, the WebView is INVISIBLE (4), which keeps its layout space, or
                // GONE if the failure layout is showing.
                if (((CommonWebBinding) CommonWebActivity.this.viewBinding).loadFailedLayout.getVisibility() == 0) {
                    ((CommonWebBinding) CommonWebActivity.this.viewBinding).webView.setVisibility(8);
                } else {
                    ((CommonWebBinding) CommonWebActivity.this.viewBinding).webView.setVisibility(4);
                }
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Uses the page title only when no toolbar title was passed and title_enabled is true.
            if (TextUtils.isEmpty(CommonWebActivity.this.toolbarTitle) && CommonWebActivity.this.titleEnabled) {
                ((CommonWebBinding) CommonWebActivity.this.viewBinding).toolbarLayout.toolbar.setTitle(title);
            }

            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Registered under the name "notifyInfo". The type argument is ignored, and any call triggers
     * a style push back to the page.
     */
    public class JsBridge {
        @JavascriptInterface
        public void notifyInfo(String type) {
            CommonWebActivity.this.scheduleStyleNotify();
        }
    }
}
