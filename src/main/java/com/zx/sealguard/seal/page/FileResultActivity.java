/*
 * Shows a title and two buttons bound through ButterKnife. Both buttons and the back key go
 * through onBackPressed, so every exit from this screen posts the event exactly once before
 * closing.
 */
package com.zx.sealguard.seal.page;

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

/**
 * Filing submitted. Leaving it (button, title back or back key) posts SEAL_AGAIN (1006), which
 * closes the screens the filing was reached from (BeginSealActivity, mine FileActivity).
 */
@Route(path = "/seal/page/FileResultActivity")
public class FileResultActivity extends BaseActivity {
    @BindView(R.id.common_title_title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_result;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.file_result_title));
    }

    @OnClick({R.id.common_title_back, R.id.file_result_done})
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Posted before finish, so subscribers close their own screens while this one closes; the
        // entry carries no payload.
        EventBus.getDefault().post(new EventBusEntry(SealConstant.SEAL_AGAIN, null));
        finish();
    }
}
