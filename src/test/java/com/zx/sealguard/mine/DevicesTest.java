/*
 * Exercises the equipment and seal screens, each with an "all" tab and a "mine" tab sharing one
 * fragment class. Tests add devices or seals to the store under its lock, log in as the user who
 * manages them, and use the pages helper to check first pages of six rows, paging to the full
 * count, and the mine tab's count. Then a row is opened, and the detail activity is started from
 * the recorded intent and checked field by field. A last test clears the devices and checks that a
 * refresh empties the list.
 */
package com.zx.sealguard.mine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zx.sealguard.R;
import com.zx.sealguard.mine.page.EqDetailActivity;
import com.zx.sealguard.mine.page.EquipmentActivity;
import com.zx.sealguard.mine.page.EquipmentFragment;
import com.zx.sealguard.mine.page.SealDetailActivity;
import com.zx.sealguard.mine.page.SealsActivity;

import org.junit.Test;

import sealserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The devices and the seals, all of my group or in my care, and their details. */
public class DevicesTest extends MineTestBase {

    /**
     * The store starts with three devices, and five more with ids 4 to 8 raise the all tab to
     * eight; the mine tab ends at seven.
     */
    @Test
    public void equipmentListsAllAndMineWithPagingAndOpensADevice() {
        synchronized (server.db()) {
            for (int i = 4; i <= 8; i++) {
                Db.Device d = new Db.Device();
                d.mId = i;
                d.sealId = 1;
                d.managerId = 2;
                // Device 8 gets a different status so the last row shows the fault text checked
                // below.
                d.mStatus = i == 8 ? 2 : 1;
                d.mModel = "SGAABBCC00000" + i;
                server.db().devices.add(d);
            }
        }
        loginAs("13800000002");
        EquipmentActivity eq = open(EquipmentActivity.class);
        RecyclerView all = pages(eq, 8, 7, "SGAABBCC000001", "示例集团北京分公司 | 正常");
        // Rows are in id order, so row 7 is device 8.
        assertEquals("示例集团北京分公司 | 故障", rowText(all, 7, R.id.item_equipment_content));

        row(all, 0).findViewById(R.id.item_equipment_item).performClick();
        EqDetailActivity detail = open(EqDetailActivity.class, started(EqDetailActivity.class));
        waitFor(() -> "SGAABBCC000001".equals(text(detail, R.id.eq_detail_model)));
        // shown and ids are parallel arrays, and each value is compared with the view at the same
        // index.
        String[] shown = {"示例集团北京分公司", "行政部", "2024-01-11 09:00:00", "李四", "正常", "AA:BB:CC:00:00:01", "李四", "是"};
        int[] ids = {R.id.eq_detail_company, R.id.eq_detail_dept, R.id.eq_detail_saveTime, R.id.eq_detail_leader, R.id.eq_detail_status,
                R.id.eq_detail_address, R.id.eq_detail_useMan, R.id.eq_detail_isAc};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(detail, ids[i]));
    }

    /**
     * Five seals with ids 4 to 8 join the three existing ones; row 0 is bound to a device, and
     * seal 4 at row 3 is not.
     */
    @Test
    public void sealsListAllAndMineWithPagingAndOpenASealWithItsDevice() {
        synchronized (server.db()) {
            for (int i = 4; i <= 8; i++) {
                Db.Seal s = new Db.Seal();
                s.sealId = i;
                s.sealName = "发票专用章" + i;
                s.sealType = 5;
                s.deptId = 101;
                s.leaderId = 2;
                server.db().seals.add(s);
            }
        }
        loginAs("13800000002");
        SealsActivity seals = open(SealsActivity.class);
        RecyclerView all = pages(seals, 8, 7, "公章", "公章 | 李四 | 行政部");

        row(all, 0).findViewById(R.id.item_equipment_item).performClick();
        SealDetailActivity bound = open(SealDetailActivity.class, started(SealDetailActivity.class));
        waitFor(() -> "公章".equals(text(bound, R.id.seal_detail_sealName)));
        assertEquals("示例集团北京分公司", text(bound, R.id.seal_detail_company));
        assertEquals("北京分公司三楼行政部保险柜", text(bound, R.id.seal_detail_savePlace));
        assertEquals("是", text(bound, R.id.seal_detail_isBind));
        assertTrue(visible(bound, R.id.seal_detail_eqInfo));
        // A bound seal shows the device block and hides this view, and the unbound seal hides the
        // device block.
        assertFalse(visible(bound, R.id.seal_detail_v19));
        assertEquals("SGAABBCC000001", text(bound, R.id.seal_detail_eqType));
        assertEquals("正常", text(bound, R.id.seal_detail_eqStatus));

        // Rows 0 to 2 are the existing seals, so index 3 is the first added seal, 发票专用章4.
        row(all, 3).findViewById(R.id.item_equipment_item).performClick();
        SealDetailActivity unbound = open(SealDetailActivity.class, started(SealDetailActivity.class));
        waitFor(() -> "发票专用章4".equals(text(unbound, R.id.seal_detail_sealName)));
        assertEquals("发票专用章", text(unbound, R.id.seal_detail_sealType));
        assertEquals("否", text(unbound, R.id.seal_detail_isBind));
        assertFalse(visible(unbound, R.id.seal_detail_eqInfo));
    }

    @Test
    public void aRefreshWhoseFirstPageIsEmptyClearsTheOldRows() {
        loginAs("13800000002");
        EquipmentActivity eq = open(EquipmentActivity.class);
        Fragment allTab = fragment(eq, EquipmentFragment.class);
        RecyclerView all = list(allTab);
        // Three rows before the clear are the store's starting devices.
        waitFor(() -> count(all) == 3);
        frame();
        assertEquals(3, all.getChildCount());
        synchronized (server.db()) {
            server.db().devices.clear();
        }
        pull(allTab, true);
        waitFor(() -> allTab.getView().findViewById(R.id.fragment_check_child_noData).getVisibility() == View.VISIBLE);
        frame();
        // Zero children after a frame means the adapter was notified of the empty refresh.
        assertEquals(0, all.getChildCount());
    }

    /** The "all" tab pages up to allCount, the "mine" tab shows mineCount; returns the "all" list. */
    private RecyclerView pages(FragmentActivity screen, int allCount, int mineCount, String firstTitle, String firstLine) {
        // Both screens are checked by the same helper: six rows first, then allCount after pulling
        // up.
        Fragment allTab = fragment(screen, EquipmentFragment.class);
        RecyclerView all = list(allTab);
        waitFor(() -> count(all) == 6);
        assertEquals(firstTitle, rowText(all, 0, R.id.item_equipment_num));
        assertEquals(firstLine, rowText(all, 0, R.id.item_equipment_content));
        pull(allTab, false);
        waitFor(() -> count(all) == allCount);

        ((TabLayout) screen.findViewById(R.id.my_check_menu)).getTabAt(1).select();
        // Two frames give the pager time to attach the second tab's fragment before it is looked
        // up.
        frame();
        frame();
        Fragment mineTab = null;
        // The mine tab is the other EquipmentFragment, found by excluding the all tab; if none
        // exists, mineTab stays null and list fails.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f != allTab && f instanceof EquipmentFragment) mineTab = f;
        RecyclerView mine = list(mineTab);
        waitFor(() -> count(mine) == 6);
        pull(mineTab, false);
        waitFor(() -> count(mine) == mineCount);
        return all;
    }
}
