/*
 * Presents a single-choice list and returns the pick to its caller through setResult. The tag
 * extra decides which list is shown. The process and seal lists are requested from ChooseImp with
 * the stored token and arrive through the success callbacks, while the other tags build fixed two-
 * or four-item lists directly. An item is preselected when its id matches the incoming id or
 * permission. On confirm, the chosen word and id go back in the result Intent.
 */
package com.zx.sealguard.apply.page;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.adapter.ChooseAdapter;
import com.zx.sealguard.apply.contract.ChooseContract;
import com.zx.sealguard.apply.entry.ChooseEntry;
import com.zx.sealguard.apply.presenter.ChooseImp;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.SealConstant;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/apply/page/ChooseActivity")
public class ChooseActivity extends BaseActivity<ChooseImp> implements ChooseContract.ChooseView {
    @Autowired(name = "titleStr")
    String titleStr;
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.choose_ac_list)
    RecyclerView list;
    @Autowired(name = "tag")
    int tag;
    @Autowired(name = "companyId")
    String companyId;
    @Autowired(name = "id")
    String id;
    /**
     * Seal ids already chosen elsewhere; they are used only to reject a duplicate seal on confirm.
     */
    @Autowired(name = "sealList")
    ArrayList<String> sealList;
    /**
     * Preselect value for the permission list; 0 means none, since the permission ids run from 1
     * to 4.
     */
    @Autowired(name = "permission")
    int permission = 0;
    /**
     * The adapter holds this same list, and the callbacks append to it and then notify, so it must
     * never be replaced with a new instance.
     */
    private List<ChooseEntry> chooseEntries = new ArrayList<>();
    private ChooseAdapter chooseAdapter;
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose;
    }

    @Override
    protected void initInjector() {
        mPresenter = new ChooseImp();
    }

    @Override
    protected void initView() {
        title.setText(titleStr);
        ZxSharePreferenceUtil sharePreferenceUtil = ZxSharePreferenceUtil.getInstance();
        sharePreferenceUtil.init(this);
        // Token read from preferences under _token, or an empty string when none is stored.
        token = (String) sharePreferenceUtil.getParam("_token", "");
        switch (tag) {
            case SealConstant.CHOOSE_TAG_PROCESS:
                mPresenter.chooseProcessMethod(companyId, token);
                break;
            case SealConstant.CHOOSE_TAG_IS_OUT:
                // The fixed options compare the incoming id as text; for example, id "1"
                // preselects the entry whose numeric id is 1.
                chooseEntries.add(new ChooseEntry("否", 0, "0".equals(id)));
                chooseEntries.add(new ChooseEntry("是", 1, "1".equals(id)));
                break;
            case SealConstant.CHOOSE_TAG_FILE_TYPE:
                chooseEntries.add(new ChooseEntry("文档", 1, "1".equals(id)));
                chooseEntries.add(new ChooseEntry("图片", 2, "2".equals(id)));
                break;
            case SealConstant.CHOOSE_TAG_USE_WAY:
                chooseEntries.add(new ChooseEntry("即刻盖章", 0, "0".equals(id)));
                chooseEntries.add(new ChooseEntry("预约盖章", 1, "1".equals(id)));
                break;
            case SealConstant.CHOOSE_TAG_SEAL:
                mPresenter.chooseSealMethod(token);
                break;
            case SealConstant.CHOOSE_TAG_PERMISSION:
                chooseEntries.add(new ChooseEntry("全部人可见", 1, false));
                chooseEntries.add(new ChooseEntry("总公司可见", 2, false));
                chooseEntries.add(new ChooseEntry("分公司可见", 3, false));
                chooseEntries.add(new ChooseEntry("仅自己可见", 4, false));
                break;
            default:
                break;
        }
        // Runs straight after the switch, so it only marks entries that already exist, which are
        // the fixed lists; items that arrive later through the success callbacks are matched
        // against id instead. For example, permission 3 marks the third permission entry.
        if (permission != 0) {
            for (ChooseEntry entry : chooseEntries) {
                if (permission == entry.getId()) {
                    entry.setChoose(true);
                }
            }
        }
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        chooseAdapter = new ChooseAdapter(chooseEntries);
        list.setAdapter(chooseAdapter);
    }

    @OnClick({R.id.common_title_back, R.id.choose_ac_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.choose_ac_sure:
                setResultData();
                break;
            default:
                break;
        }
    }

    /**
     * 选择完数据后传回
     */
    private void setResultData() {
        // With nothing to choose, confirm just closes without setting a result.
        if (chooseEntries.size() == 0) {
            finish();
        } else {
            // Reports each entry flagged as chosen to the adapter before reading back its
            // selection, so the adapter also learns of preselected entries.
            for (int i = 0; i < chooseEntries.size(); i++) if (chooseEntries.get(i).isChoose()) chooseAdapter.setChoosePosition(i);
            ChooseEntry entry = chooseAdapter.getChooseOne();
            if (entry != null && entry.isChoose()) {
                //选择印章时，检验id是否重复
                if (sealList != null && sealList.size() > 0) {
                    for (String s : sealList) {
                        if (s.equals(entry.getsId())) {
                            ZxToastUtil.centerToast("不能勾选重复的印章！");
                            return;
                        }
                    }
                }
                Intent result = new Intent();
                result.putExtra("word", entry.getWord());
                // When sId is empty, the numeric id is sent as text, so 1 becomes "1"; otherwise
                // sId is sent.
                if (ZxStringUtil.isEmpty(entry.getsId())) {
                    result.putExtra("id", "" + entry.getId());
                } else {
                    result.putExtra("id", entry.getsId());
                }
                setResult(RESULT_OK, result);
                finish();
            } else {
                ZxToastUtil.centerToast("请勾选！");
            }
        }
    }

    @Override
    public void chooseProcessSuccess(List<ChooseEntry> list) {
        if (list.size() == 0) {
            ZxToastUtil.centerToast("暂无流程，请联系管理员！");
        } else {
            for (ChooseEntry entry : list) {
                if (entry.getsId().equals(id)) {
                    entry.setChoose(true);
                }
            }
            chooseEntries.addAll(list);
            chooseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void chooseSealSuccess(List<ChooseEntry> list) {
        if (list.size() == 0) {
            ZxToastUtil.centerToast("暂无印章，请联系管理员！");
        } else {
            for (ChooseEntry entry : list) {
                if (entry.getsId().equals(id)) {
                    entry.setChoose(true);
                }
            }
            chooseEntries.addAll(list);
            chooseAdapter.notifyDataSetChanged();
        }
    }
}
