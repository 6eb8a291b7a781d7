/*
 * Shows a tabbed list of devices. initView sets the title and calls setPages with the menu titles
 * and two status codes. setPages builds one EquipmentFragment per status code and gives each its
 * code as the "status" argument. It then puts them in a pager and ties the tab strip to that
 * pager. Subclasses reuse the same layout and setPages with other titles and codes.
 */
package com.zx.sealguard.mine.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.adapter.CheckMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理：全部设备 / 我的设备，每个标签一个 EquipmentFragment
 */
@Route(path = "/mine/page/EquipmentActivity")
public class EquipmentActivity extends BaseActivity {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.my_check_menu)
    TabLayout menu;
    @BindView(R.id.my_check_pager)
    ViewPager pager;

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.equipment_manage));
        // Two statuses give two tabs: the first gets EQ_ALL and the second gets EQ_MINE, in the
        // order of the titles array.
        setPages(getResources().getStringArray(R.array.equipment_menu), SealConstant.EQ_ALL, SealConstant.EQ_MINE);
    }

    /**
     * One EquipmentFragment a tab, its "status" argument taken in the order of the titles.
     */
    protected void setPages(String[] titles, int... statuses) {
        // The fragment count comes from statuses, not titles, so the two arrays are expected to
        // have the same length and order.
        List<Fragment> fragments = new ArrayList<>();
        for (int status : statuses) {
            EquipmentFragment fragment = new EquipmentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Fixed mode spreads the tabs evenly across the width instead of letting them scroll.
        menu.setTabMode(TabLayout.MODE_FIXED);
        pager.setAdapter(new CheckMenuAdapter(getSupportFragmentManager(), fragments, titles));
        // Links the tab strip to the pager, so choosing a tab changes the page and swiping changes
        // the selected tab.
        menu.setupWithViewPager(pager);
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_check;
    }
}
