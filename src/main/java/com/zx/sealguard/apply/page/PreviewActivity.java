/*
 * Loads a given file address into a WebView through the preview service URL and closes on the back
 * button. The address arrives as the routed extra myUrl.
 */
package com.zx.sealguard.apply.page;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.SealConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows an attachment (its stored url) through the file-preview service.
 */
@Route(path = "/apply/page/PreviewActivity")
public class PreviewActivity extends BaseActivity {
    @Autowired(name = "myUrl")
    String myUrl;
    @Autowired(name = "type")
    String type;
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.preview_web)
    WebView web;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.file_preview));
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        web.setWebViewClient(new WebViewClient());
        try {
            web.loadUrl(SealConstant.PREVIEW_URL + URLEncoder.encode(myUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked(View view) {
        finish();
    }
}
