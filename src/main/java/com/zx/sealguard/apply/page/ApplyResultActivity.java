/*
 * Shows the outcome screen after an application is submitted, reached through the route
 * /apply/page/ApplyResultActivity. It registers with the default EventBus in initView and
 * unregisters in onDestroy, and those two calls must stay paired. Every button closes the screen.
 * Only the wait button first posts an EventBusEntry carrying SealConstant.WAIT_RESPONSE, for other
 * subscribers to receive.
 */
package com.zx.sealguard.apply.page;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/apply/page/ApplyResultActivity")
public class ApplyResultActivity extends BaseActivity {
    @BindView(R.id.common_title_title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_result;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        // EventBus refuses to register a class that has no @Subscribe method, so onMessageEvent
        // must stay for this call to succeed.
        EventBus.getDefault().register(this);
        title.setText(getSealString(R.string.submit_result));

    }

    @OnClick({R.id.common_title_back, R.id.apply_result_wait, R.id.apply_result_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.apply_result_wait:
                //发送消息
                EventBus.getDefault().post(new EventBusEntry(SealConstant.WAIT_RESPONSE, null));
                finish();
                break;
            case R.id.apply_result_again:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry busEntry) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
