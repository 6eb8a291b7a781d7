/*
 * Hosts the three-page approval screen. initView registers with EventBus and adds one tab per
 * entry of the apply_message_status array. It then builds the waiting, approved and copied-to-me
 * pages in that order, and hands them with the same strings to a CheckMenuAdapter bound to the
 * TabLayout. The search button opens the search screen through ARouter. Incoming EventBus events
 * switch the selected tab by index, so the indices 0, 1 and 2 rely on the order the pages are
 * added. The registration made in initView is undone in onDestroy.
 */
package com.zx.sealguard.check;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseFragment;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.adapter.CheckMenuAdapter;
import com.zx.sealguard.check.page.CopyMeFragment;
import com.zx.sealguard.check.page.HasCheckFragment;
import com.zx.sealguard.check.page.WaitCheckFragment;
import com.zx.sealguard.tools.SealTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxToastUtil;

public class CheckFragment extends BaseFragment {
    @BindView(R.id.fragment_check_t1)
    TextView titleView;
    @BindView(R.id.fragment_check_menu)
    TabLayout checkMenu;
    @BindView(R.id.fragment_check_pager)
    ViewPager checkPager;

    /**
     * The order of pages added here fixes the tab indices that onMessageEvent selects.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private CheckMenuAdapter checkMenuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);

        // The adapter indexes this array by page position, so it must hold at least as many
        // strings as the three pages in fragmentList.
        String[] checkMenuStr = getResources().getStringArray(R.array.apply_message_status);

        checkMenu.setTabMode(TabLayout.MODE_FIXED);
        for (String temp : checkMenuStr) {
            checkMenu.addTab(checkMenu.newTab().setTag(temp));
        }

        fragmentList.add(new WaitCheckFragment());
        fragmentList.add(new HasCheckFragment());
        fragmentList.add(new CopyMeFragment());

        checkMenuAdapter = new CheckMenuAdapter(getChildFragmentManager(), fragmentList, checkMenuStr);
        checkPager.setAdapter(checkMenuAdapter);
        checkMenu.setupWithViewPager(checkPager);
    }

    @OnClick(R.id.fragment_check_search)
    public void onViewClicked() {
        // When SealTool.isFastClick reports a too-quick repeat, a toast is shown and navigation is
        // skipped.
        if (SealTool.isFastClick()) {
            ZxToastUtil.centerToast("您的操作太频繁！");
            return;
        }

        ARouter.getInstance().build("/check/page/SearchActivity").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer delivers events to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This runs on the main thread because it changes tab selection. MY_CHECK selects tab 1 and
     * BACK_LIST selects tab 0. CHECK_OR_COPY reads the message: "9" selects tab 2, "7" selects tab
     * 0, and any other text is ignored. The message must not be null for CHECK_OR_COPY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if (event.getCode() == SealConstant.MY_CHECK) {
            checkMenu.getTabAt(1).select();
        } else if (event.getCode() == SealConstant.BACK_LIST) {
            checkMenu.getTabAt(0).select();
        } else if (event.getCode() == SealConstant.CHECK_OR_COPY) {
            String temp = event.getMessage();
            if (temp.equals("9")) { //抄送给我
                checkMenu.getTabAt(2).select();
            } else if (temp.equals("7")) { //待我审批
                checkMenu.getTabAt(0).select();
            }
        }
    }
}
