/*
 * Shows the outcome of a submitted approval: the success layout by default, switched to the
 * refusal image, status text and reason when a non-empty reason arrives as "word". Each of the two
 * action buttons posts an EventBus event, either for my checks or for going back to the list, and
 * closes the screen. The activity registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.zx.sealguard.check.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxStringUtil;

@Route(path = "/check/page/CheckResultActivity")
public class CheckResultActivity extends BaseActivity {

    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.check_result_checkStatus)
    TextView status;
    @BindView(R.id.check_result_img)
    ImageView img;
    @BindView(R.id.check_result_refuseWord)
    TextView word;
    @Autowired(name = "word")
    String words;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_result;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        title.setText(getSealString(R.string.check_result));
        // The detail screen sends a reason only on the refuse path, so an empty or null value
        // keeps the layout's success state.
        if (!ZxStringUtil.isEmpty(words)) {
            img.setImageResource(R.mipmap.check_refuse);
            status.setText("审批失败");
            word.setVisibility(View.VISIBLE);
            word.setText(words);
        }
    }

    @OnClick({R.id.common_title_back, R.id.check_result_myCheck, R.id.check_result_backList})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.check_result_myCheck:
                // Posted before finish so other subscribers can react. The payload is null, so
                // only the code carries meaning.
                EventBus.getDefault().post(new EventBusEntry<String>(SealConstant.MY_CHECK,null));
                finish();
                break;
            case R.id.check_result_backList:
                EventBus.getDefault().post(new EventBusEntry<String>(SealConstant.BACK_LIST,null));
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry message){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
