/*
 * Lets the user pick a seal reminder setting from the seal_tip_menu array. initView builds one
 * ChooseEntry per menu item with id i*5, marks the one whose id equals the stored notify value,
 * and shows the list through ChooseAdapter. The complete button closes the screen when the choice
 * is unchanged; otherwise it sends the chosen id with the token to SealTipImp. sealTipSuccess then
 * toasts the message, saves the id as notify and closes the screen.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.adapter.ChooseAdapter;
import com.zx.sealguard.apply.entry.ChooseEntry;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.mine.contract.SealTipContract;
import com.zx.sealguard.mine.presenter.SealTipImp;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/mine/page/SealTipActivity")
public class SealTipActivity extends BaseActivity<SealTipImp> implements SealTipContract.SealTipView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.common_title_right)
    TextView right;
    @BindView(R.id.seal_tip_list)
    RecyclerView list;
    /**
     * The stored reminder id read in initView, compared against the new choice to skip needless
     * requests.
     */
    private int notify;
    private String token;
    /**
     * Kept from initView so sealTipSuccess can save the new notify value.
     */
    private ZxSharePreferenceUtil instance;
    private ChooseAdapter chooseAdapter;
    /**
     * Filled once in initView; the adapter is built on this same list.
     */
    private List<ChooseEntry> chooseEntries = new ArrayList<>();

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.seal_tip));

        right.setText(getSealString(R.string.complete));
        right.setVisibility(View.VISIBLE);

        instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // Defaults to 0, which matches the first entry's id.
        notify = (int) instance.getParam("notify",0);
        token =(String) instance.getParam("_token", "");

        String[] stringArray = getResources().getStringArray(R.array.seal_tip_menu);
        int chooseId = 0;
        for (int i = 0; i < stringArray.length; i++) {
            // Example: with four menu items the ids are 0, 5, 10 and 15; a stored notify of 10
            // marks the third entry as chosen.
            ChooseEntry cEntry =new ChooseEntry(stringArray[i],i*5,notify == i*5);
            chooseEntries.add(cEntry);
            // If notify matches no id (say 7), chooseId stays 0, so position 0 is passed to
            // setChoosePosition.
            if (notify == i*5){
                chooseId = i;
            }
        }
        list.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        chooseAdapter = new ChooseAdapter(chooseEntries);
        chooseAdapter.setChoosePosition(chooseId);
        list.setAdapter(chooseAdapter);
    }

    @Override
    protected void initInjector() {
        mPresenter = new SealTipImp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_tip;
    }


    @OnClick({R.id.common_title_back, R.id.common_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_title_right:
                // notifyTime is the chosen entry's id, a multiple of 5, not its row index.
                int notifyTime = chooseAdapter.getChooseOne().getId();
                if (notifyTime == notify){
                    finish();
                }else {
                    // The screen stays open until sealTipSuccess reports back.
                    mPresenter.sealTipMethod(notifyTime,token);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sealTipSuccess(String msg) {
        // Shows the message returned with the success response.
        ZxToastUtil.centerToast(msg);
        ChooseEntry chooseOne = chooseAdapter.getChooseOne();
        // Stores the chosen id so the next initView marks it as selected.
        instance.saveParam("notify",chooseOne.getId());
        finish();
    }
}
