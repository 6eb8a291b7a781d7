/*
 * Reuses the equipment screen's layout, bindings and tab setup, and only swaps in the seal title,
 * the seal menu titles and the two seal status codes.
 */
package com.zx.sealguard.mine.page;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.SealConstant;

/**
 * 印章管理：全部印章 / 我的印章（视图绑定沿用 EquipmentActivity 的）
 */
@Route(path = "/mine/page/SealsActivity")
public class SealsActivity extends EquipmentActivity {
    @Override
    protected void initView() {
        title.setText(getSealString(R.string.seal_manage));
        // The first tab gets SEAL_ALL and the second gets SEAL_MINE, matching the order of the
        // seals_menu titles.
        setPages(getResources().getStringArray(R.array.seals_menu), SealConstant.SEAL_ALL, SealConstant.SEAL_MINE);
    }
}
