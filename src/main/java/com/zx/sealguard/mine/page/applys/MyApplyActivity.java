/*
 * Screen that shows the user's applications in four tabs, one fragment per review state, in a
 * pager under a title bar. initView registers with the default EventBus, adds tabs from a string
 * array and builds the fragments in the same order. It then links the pager and the tab layout;
 * onDestroy unregisters from the bus. An APPLY_AGAIN event closes the screen on the main thread.
 */
package com.zx.sealguard.mine.page.applys;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.adapter.CheckMenuAdapter;
import com.zx.sealguard.widget.EnhanceTabLayout;
import com.zx.sealguard.widget.NoSlidePager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *@描述 我的申请
 */

@Route(path = "/mine/page/applys/MyApplyActivity")
public class MyApplyActivity extends BaseActivity {

    @BindView(R.id.my_apply_menu)
    EnhanceTabLayout applyMenu;
    @BindView(R.id.my_apply_pager)
    NoSlidePager applyPager;
    @BindView(R.id.common_title_right)
    TextView right;

    /**
     * Kept in the same order as the titles array built in initView, because the pager adapter
     * receives both together.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.common_title_title)
    TextView title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_apply;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; without that call the bus would keep the
        // finished activity as a subscriber.
        EventBus.getDefault().register(this);
        title.setText(getSealString(R.string.my_apply));
        // The tab titles come from this array, so its length and order must match the four
        // fragments added below.
        String[] titles = getResources().getStringArray(R.array.my_apply_menu);
        for (String t : titles) {
            applyMenu.addTab(t);
        }
        fragmentList.add(new WaitStatusFragment());//待提交
        fragmentList.add(new CheckingStatusFragment());//审核中
        fragmentList.add(new PassStatusFragment());//审核通过
        fragmentList.add(new RefuseStatusFragment());//审核未通过
        CheckMenuAdapter adapter = new CheckMenuAdapter(getSupportFragmentManager(), fragmentList, titles);
        applyPager.setAdapter(adapter);
        // Moves the tab indicator whenever the pager changes page.
        applyPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(applyMenu.getTabLayout()));
        applyMenu.setupWithViewPager(applyPager);
    }

    @Override
    protected void initInjector() {

    }

    @OnClick({R.id.common_title_right, R.id.common_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //关闭界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // Codes other than APPLY_AGAIN are ignored; APPLY_AGAIN finishes the screen.
        switch (event.getCode()) {
            case SealConstant.APPLY_AGAIN:
                finish();
                break;
        }
    }
}
