/*
 * Shows one system message in full. The title, time and content arrive as extras injected into the
 * Autowired fields by name, and the four text views are bound by id. initView only copies the
 * strings into the views, so it relies on both the injection and the binding having run first. The
 * page title comes from a string resource, and the back arrow just finishes the activity.
 */
package com.zx.sealguard.message.page;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;

/**
 * One system message in full: title, time and content passed as extras by SystemMessageVH.
 */
@Route(path = "/message/page/SystemMessageActivity")
public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.system_message_title)
    TextView messageTitle;
    @BindView(R.id.system_message_time)
    TextView messageTime;
    @BindView(R.id.system_message_content)
    TextView messageContent;
    /**
     * The names must match the extra keys the sender uses. A missing extra leaves its field null,
     * and setText(null) shows empty text.
     */
    @Autowired(name = "title")
    String titleStr;
    @Autowired(name = "time")
    String time;
    @Autowired(name = "content")
    String content;

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.system_message));
        messageTitle.setText(titleStr);
        messageTime.setText(time);
        messageContent.setText(content);
    }

    /**
     * Left empty because this page makes no requests of its own.
     */
    @Override
    protected void initInjector() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }
}
