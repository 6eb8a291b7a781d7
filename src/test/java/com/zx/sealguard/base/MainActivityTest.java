/*
 * Drives the main screen's tab switching in three ways and, after each step, asserts which
 * fragment is showing: tapping tab views, posting EventBusEntry codes on the default EventBus, and
 * calling doSwitchTo. shown() scans the support fragment manager for the fragment in the main
 * container that is neither hidden nor without a view, and throws if it finds two, so each check
 * also proves that no two tabs show at once. Phone 13800000002 gets a check tab and phone
 * 13800000001 does not, which changes where some codes and indexes lead.
 */
package com.zx.sealguard.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.apply.ApplyFragment;
import com.zx.sealguard.check.CheckFragment;
import com.zx.sealguard.message.MessageFragment;
import com.zx.sealguard.mine.MineFragment;
import com.zx.sealguard.seal.SealFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends SealTestBase {

    @Test
    public void eachTabShowsItsScreen() {
        MainActivity main = openMain("13800000002");
        assertEquals(MessageFragment.class, shown(main).getClass());
        // The two arrays pair by index, so a new tab needs an entry in both. The message tab comes
        // last, so the loop also checks a return to the tab the screen started on.
        int[] tabs = {R.id.main_tab_apply, R.id.main_tab_check, R.id.main_tab_seal, R.id.main_tab_mine, R.id.main_tab_message};
        Class<?>[] screens = {ApplyFragment.class, CheckFragment.class, SealFragment.class, MineFragment.class, MessageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(screens[i], shown(main).getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void eventsFromOtherScreensSwitchTabs() {
        MainActivity main = openMain("13800000002");
        post(SealConstant.APPLY_AGAIN, "");
        assertEquals(ApplyFragment.class, shown(main).getClass());
        post(SealConstant.BACK_LIST, null);
        assertEquals(CheckFragment.class, shown(main).getClass());
        post(SealConstant.GO_SEAL, "");
        assertEquals(SealFragment.class, shown(main).getClass());
        post(SealConstant.CHECK_OR_COPY, "9");
        assertEquals(CheckFragment.class, shown(main).getClass());
        post(SealConstant.WAIT_RESPONSE, null);
        assertEquals(MessageFragment.class, shown(main).getClass());

        // the seal tab switches to messages by index, where a non-approver has no check tab
        main.setBlueConnect(true);
        SealApplication.getInstance().setAddress("AA:BB:CC:00:00:01");
        // A disconnect for an address other than the one set on the application leaves the
        // connection flag as it was; only the matching address clears it.
        post(SealConstant.BLUE_DISCONNECT, "AA:BB:CC:00:00:02");
        assertTrue(main.isBlueConnect());
        post(SealConstant.BLUE_DISCONNECT, "AA:BB:CC:00:00:01");
        assertFalse(main.isBlueConnect());
    }

    @Test
    public void anApplicantHasNoCheckTab() {
        MainActivity main = openMain("13800000001");
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_check).getVisibility());
        // With the check tab gone, the MY_CHECK code leaves the message tab showing.
        post(SealConstant.MY_CHECK, null);
        assertEquals(MessageFragment.class, shown(main).getClass());
        click(main, R.id.main_tab_seal);
        assertEquals(SealFragment.class, shown(main).getClass());
        main.doSwitchTo(0);
        assertEquals(MessageFragment.class, shown(main).getClass());
    }

    private void post(int code, String message) {
        EventBus.getDefault().post(new EventBusEntry(code, message));
        // The condition is already true, so the test waits on no state; it only lets waitFor run
        // once before the caller asserts.
        waitFor(() -> true);
    }

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // This skips fragments in other containers, hidden tabs still kept in the manager, and
            // fragments whose view is not created. A null result makes the caller's getClass()
            // throw.
            if (f.getId() == R.id.main_container && !f.isHidden() && f.getView() != null) {
                if (visible != null) throw new AssertionError("two tabs shown: " + visible + ", " + f);
                visible = f;
            }
        }
        return visible;
    }
}
