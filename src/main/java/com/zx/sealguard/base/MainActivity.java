/*
 * Runs the main screen's bottom tabs. Each tab is backed by a fragment that is created the first
 * time it is selected and is afterwards shown or hidden, never replaced. initView reads the stored
 * approver flag to decide whether the check tab appears, and builds tabs, which maps each visible
 * position to a slot in TAB_IDS and fragments. It then registers with EventBus, opens position 0
 * and asks the presenter for the file-service token. EventBus events jump to a tab by slot.
 * ossTokenSuccess stores the token and adds the apply fragment hidden in advance.
 */
package com.zx.sealguard.base;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.apply.entry.OssTokenEntry;
import com.zx.sealguard.check.CheckFragment;
import com.zx.sealguard.login.entry.VersionEntry;
import com.zx.sealguard.message.MessageFragment;
import com.zx.sealguard.mine.MineFragment;
import com.zx.sealguard.mine.contract.AboutContract;
import com.zx.sealguard.mine.entry.PhoneConfigEntry;
import com.zx.sealguard.mine.presenter.AboutImp;
import com.zx.sealguard.seal.SealFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxSharePreferenceUtil;

/**
 * 主页：消息、申请、审批（仅审批人）、用印、我的，以显示/隐藏切换
 */
@Route(path = "/base/MainActivity")
public class MainActivity extends BaseActivity<AboutImp> implements AboutContract.AboutView {
    /**
     * Slot order shared by fragments and create(); slot 2 is the check tab, the only one that can
     * be hidden.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_message, R.id.main_tab_apply, R.id.main_tab_check, R.id.main_tab_seal, R.id.main_tab_mine};
    /**
     * Visible position to slot; for a non-approver it holds 0,1,3,4, so position 2 is slot 3, the
     * seal tab.
     */
    private final List<Integer> tabs = new ArrayList<>();
    /**
     * Indexed by slot, not position; an entry stays null until its tab is first shown or, for slot
     * 1, until the token arrives.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Visible position now shown; -1 until the first doSwitchTo, so no real tab counts as current
     * before then.
     */
    private int current = -1;
    private boolean blueConnect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInjector() {
        mPresenter = new AboutImp();
    }

    @Override
    protected void initView() {
        ZxSharePreferenceUtil sp = ZxSharePreferenceUtil.getInstance();
        sp.init(this);
        // A missing flag reads as the default 0, which hides the check tab.
        boolean checker = (int) sp.getParam("isCheck", 0) == 1;
        for (int i = 0; i < TAB_IDS.length; i++) {
            View tab = findViewById(TAB_IDS[i]);
            // A hidden tab gets no position and no listener, so nothing can ever switch to it.
            if (i == 2 && !checker) {
                tab.setVisibility(View.GONE);
                continue;
            }
            // Read before the add so it equals the new position; clicks therefore pass positions,
            // not slots.
            final int index = tabs.size();
            tabs.add(i);
            tab.setOnClickListener(v -> doSwitchTo(index));
        }
        EventBus.getDefault().register(this);
        doSwitchTo(0);
        // ApplyFragment builds its picture grid only with the file-service token in hand
        mPresenter.getOssToken((String) sp.getParam("_token", ""));
    }

    /**
     * @param index 可见标签的序号，0为消息
     */
    public void doSwitchTo(int index) {
        // Does the whole switch in one transaction. It creates the target's fragment if it is
        // missing, shows it and hides every other fragment that exists. Only the target's tab view
        // is marked selected. Example: a non-approver taps position 2, which is slot 3, so a
        // SealFragment is created and shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            int tab = tabs.get(i);
            if (i == index && fragments[tab] == null) {
                fragments[tab] = create(tab);
                ft.add(R.id.main_container, fragments[tab]);
            }
            if (fragments[tab] != null) {
                if (i == index) ft.show(fragments[tab]);
                else ft.hide(fragments[tab]);
            }
            findViewById(TAB_IDS[tab]).setSelected(i == index);
        }
        // Commits synchronously, so the fragment is attached when the method returns. Allowing
        // state loss lets the switch still run after the activity's state is saved.
        ft.commitNowAllowingStateLoss();
        current = index;
    }

    /**
     * Maps a slot to a new fragment. Slot 1 comes from the router by path and is cast; any slot
     * above 3 gives MineFragment.
     */
    private Fragment create(int tab) {
        switch (tab) {
            case 0:
                return new MessageFragment();
            case 1:
                return (Fragment) ARouter.getInstance().build("/apply/ApplyFragment").navigation();
            case 2:
                return new CheckFragment();
            case 3:
                return new SealFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * Takes a slot. indexOf gives -1 for the hidden check tab, which makes the call a no-op. The
     * current tab is not switched to again.
     */
    private void switchToTab(int tab) {
        int index = tabs.indexOf(tab);
        if (index >= 0 && index != current) doSwitchTo(index);
    }

    public boolean isBlueConnect() {
        return blueConnect;
    }

    public void setBlueConnect(boolean blueConnect) {
        this.blueConnect = blueConnect;
    }

    /**
     * Delivered on the main thread, so it can run fragment transactions directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        switch (entry.getCode()) {
            case SealConstant.WAIT_RESPONSE:
                switchToTab(0);
                break;
            case SealConstant.APPLY_AGAIN:
                switchToTab(1);
                break;
            case SealConstant.BACK_LIST:
            case SealConstant.MY_CHECK:
            case SealConstant.CHECK_OR_COPY:
                // Notes whether the check fragment is missing before the switch creates it.
                boolean created = fragments[2] == null;
                switchToTab(2);
                // a check tab made just now registered too late for this event: hand it on once more
                if (created && fragments[2] != null) EventBus.getDefault().post(entry);
                break;
            case SealConstant.GO_SEAL:
                switchToTab(3);
                break;
            case SealConstant.BLUE_DISCONNECT:
                // Only a disconnect from the application's current device address clears the flag;
                // other addresses are ignored.
                if (entry.getMessage() != null && entry.getMessage().equals(SealApplication.getInstance().getAddress())) {
                    setBlueConnect(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ossTokenSuccess(OssTokenEntry entry) {
        SealApplication.getInstance().setOssTokenEntry(entry);
        // Skips this when the user already opened the apply tab. Otherwise the fragment is added
        // hidden, and a later doSwitchTo finds it non-null and only shows it.
        if (fragments[1] == null) {
            fragments[1] = create(1);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragments[1]).hide(fragments[1]).commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void protocolSuccess(PhoneConfigEntry entry) {
    }

    @Override
    public void checkSuccess(VersionEntry entry) {
    }

    @Override
    public void aboutSuccess(String result) {
    }

    @Override
    public void aboutProgress(float progress) {
    }

    @Override
    public void getPreviewUrlSuccess(String previewUrl) {
    }
}
