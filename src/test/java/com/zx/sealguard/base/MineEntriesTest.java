/*
 * Walks the rows of the mine tab and of the settings screen, clicking each one and asserting
 * through openNext that the paired activity was started. The settings test then confirms logout
 * and checks the stored session. Row ids and expected screens sit in parallel arrays matched by
 * index, so a new row needs an entry in both.
 */
package com.zx.sealguard.base;

import android.app.Activity;

import com.zx.sealguard.R;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.login.LoginActivity;
import com.zx.sealguard.mine.page.AboutActivity;
import com.zx.sealguard.mine.page.ChangePassActivity;
import com.zx.sealguard.mine.page.EquipmentActivity;
import com.zx.sealguard.mine.page.FileActivity;
import com.zx.sealguard.mine.page.HelpActivity;
import com.zx.sealguard.mine.page.InfoActivity;
import com.zx.sealguard.mine.page.PassGuardActivity;
import com.zx.sealguard.mine.page.SealTipActivity;
import com.zx.sealguard.mine.page.SealsActivity;
import com.zx.sealguard.mine.page.SetActivity;
import com.zx.sealguard.mine.page.applys.MyApplyActivity;
import com.zx.sealguard.mine.page.checks.MyCheckActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Every entry of the mine tab and of the settings screen opens its screen; settings logs out. */
public class MineEntriesTest extends SealTestBase {

    @Test
    public void everyMineEntryOpensItsScreen() {
        MainActivity main = openMain("13800000002");
        click(main, R.id.main_tab_mine);
        int[] rows = {R.id.fragment_mine_change, R.id.fragment_mine_apply, R.id.fragment_mine_check, R.id.fragment_mine_file,
                R.id.fragment_mine_eq, R.id.fragment_mine_seal, R.id.fragment_mine_help, R.id.fragment_mine_set};
        Class<?>[] screens = {InfoActivity.class, MyApplyActivity.class, MyCheckActivity.class, FileActivity.class,
                EquipmentActivity.class, SealsActivity.class, HelpActivity.class, SetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Its result is dropped; only the call's effect before each click matters here.
            nextStarted();
            click(main, rows[i]);
            // asSubclass narrows the Class<?> element to an Activity class and would throw
            // ClassCastException for any other class.
            openNext(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void settingsOpensItsScreensAndLogsOut() {
        loginAs("13800000001");
        // Settings is built on its own after login rather than reached from the mine tab.
        SetActivity set = org.robolectric.Robolectric.buildActivity(SetActivity.class).setup().get();
        int[] rows = {R.id.set_pass_guard, R.id.set_seal_tip, R.id.set_change_pass, R.id.set_about};
        Class<?>[] screens = {PassGuardActivity.class, SealTipActivity.class, ChangePassActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(set, rows[i]);
            openNext(screens[i].asSubclass(Activity.class));
        }
        click(set, R.id.set_logout);
        dialog(set).getDialog().findViewById(R.id.dialog_common_tip_sure).performClick();
        // Logout finishes the settings screen; the checks after this read the state it left.
        waitFor(set::isFinishing);
        // Passing "x" as the fallback means this passes only when getParam returns an empty
        // string, not that fallback.
        assertEquals("", prefs().getParam("_token", "x"));
        assertFalse(prefs().isLogin());
        assertTrue(openNext(LoginActivity.class) != null);
    }
}
