/*
 * Shows the bind result screen, reached by its route path, with three actions that each close it.
 * Back just finishes, check opens the equipment page, and apply posts an apply-again event on the
 * default EventBus for other subscribers. The activity registers itself on that bus in
 * initInjector and unregisters in onDestroy.
 */
package com.zx.sealguard.message.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/message/page/BindResultActivity")
public class BindResultActivity extends BaseActivity {

    @BindView(R.id.common_title_back)
    ImageView back;
    @BindView(R.id.common_title_title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_result;
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.bind_result));
    }

    @Override
    protected void initInjector() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
    }

    @OnClick({R.id.common_title_back, R.id.bind_result_apply, R.id.bind_result_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.bind_result_check:
                ARouter.getInstance().build("/mine/page/EquipmentActivity").navigation();
                finish();
                break;
            case R.id.bind_result_apply:
                // The payload is empty; only the code tells subscribers what to do.
                EventBus.getDefault().post(new EventBusEntry(SealConstant.APPLY_AGAIN, ""));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
