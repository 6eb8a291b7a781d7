/*
 * Shows four check lists (all, passed, refused and copied-to-me) in a ViewPager linked to a
 * fixed-mode TabLayout, reachable through the @Route path. Titles come from the my_check_menu
 * string array, which CheckMenuAdapter also receives, so the array order has to match the order
 * the fragments are added. The title bar's back button finishes the activity.
 */
package com.zx.sealguard.mine.page.checks;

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
import com.zx.sealguard.check.adapter.CheckMenuAdapter;
import com.zx.sealguard.check.page.CopyMeFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/page/checks/MyCheckActivity")
public class MyCheckActivity extends BaseActivity {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.my_check_menu)
    TabLayout checkMenu;
    @BindView(R.id.my_check_pager)
    ViewPager checkPager;
    private List<Fragment> fragmentList=new ArrayList<>();

    /**
     * Left empty; this screen has nothing to inject.
     */
    protected void initInjector() {
    }

    protected void initView() {
        title.setText(getSealString(R.string.my_check));
        String[] myCheck = getResources().getStringArray(R.array.my_check_menu);
        // Fixed mode gives every tab an equal share of the width, with no scrolling.
        checkMenu.setTabMode(TabLayout.MODE_FIXED);
        for (String str:myCheck){
            // Adds one tab per menu string, using the string as its tag.
            checkMenu.addTab(checkMenu.newTab().setTag(str));
        }
        fragmentList.add(new AllCheckFragment());
        fragmentList.add(new PassCheckFragment());
        fragmentList.add(new RefuseCheckFragment());
        fragmentList.add(new CopyMeFragment());
        // The adapter pairs each fragment with the title at the same index in myCheck.
        CheckMenuAdapter checkMenuAdapter = new CheckMenuAdapter(getSupportFragmentManager(),fragmentList,myCheck);
        checkPager.setAdapter(checkMenuAdapter);
        // Links the tabs and pages so that selecting either one moves the other.
        checkMenu.setupWithViewPager(checkPager);

    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_check;
    }

    private CopyMeFragment newInstance(int status){
        CopyMeFragment copyMeFragment = new CopyMeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        copyMeFragment.setArguments(bundle);
        return copyMeFragment;
    }
}
