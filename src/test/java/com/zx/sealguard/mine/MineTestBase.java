/*
 * Shared helpers for the mine-screen tests, built on SealTestBase. They open activities through
 * Robolectric, check the next started intent, and reach dialogs, fragments and RecyclerView rows.
 * They also fake pulls and swipes, and create or decide applications directly in the server's
 * store. Helpers that let time pass do it by idling the main looper, so work posted by a click,
 * scroll or layout runs before the next check. Helpers that read or change the store hold the lock
 * of server.db(), so they do not interleave with other code that locks the same object.
 */
package com.zx.sealguard.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zx.sealguard.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.SealTestBase;

import org.robolectric.Robolectric;

import java.time.Duration;

import sealserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the mine screens' tests share: opening screens, dialogs, lists, and applications made in the server's store. */
abstract class MineTestBase extends SealTestBase {

    /**
     * setup() takes the activity through create, start and resume and makes it visible before
     * returning it; no intent or extras are passed.
     */
    protected <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The intent of the screen the app started next, which must be the given one. */
    protected Intent started(Class<? extends Activity> type) {
        // The assertion message names the expected class when nothing was started. Full class
        // names are compared, so a screen with the same simple name in another package does not
        // pass.
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the screen draw a frame (lists lay out their rows, animations run). */
    protected void frame() {
        // Advances 300 ms of virtual looper time and runs everything posted or delayed up to then;
        // no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected String dialogText(FragmentActivity activity) {
        // Reads the dialog_content TextView of the dialog held by whatever dialog(activity)
        // returns. The dialog must already be shown and hold that view.
        return ((TextView) dialog(activity).getDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    protected void dialogClick(FragmentActivity activity, int id) {
        // The looper is idled after the click so the click's posted work, such as a dismiss or a
        // started activity, has run before the caller checks anything.
        dialog(activity).getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Idling first lets pending fragment transactions commit before the manager's list is
        // searched; otherwise a fragment just added would be missed.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first match in the manager's order, subclasses included. It fails rather
        // than returning null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    protected static RecyclerView list(Fragment f) {
        // Callers must pass fragments that hold their list under fragment_check_child_list;
        // otherwise findViewById yields null.
        return f.getView().findViewById(R.id.fragment_check_child_list);
    }

    protected static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so callers can poll before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected View row(RecyclerView list, int position) {
        // RecyclerView has holders only for laid-out positions, so the list scrolls and draws a
        // frame first. A position past the end leaves the holder null, and reading itemView then
        // throws.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Pulls the list down to refresh, or up to load the next page, as a finger does. */
    protected void pull(Fragment f, boolean down) {
        pull(f.getView().findViewById(R.id.fragment_check_child_refresh), down);
    }

    protected void pull(View refreshLayout, boolean down) {
        // the last pull's animations end first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // autoRefresh and autoLoadMore return whether the layout started the action, so a pull the
        // layout refused fails here instead of later.
        assertTrue(down ? ((SmartRefreshLayout) refreshLayout).autoRefresh() : ((SmartRefreshLayout) refreshLayout).autoLoadMore());
        // One second of looper time lets the started refresh or load run along with its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Drags a row to the left, as a finger swipes. */
    protected void swipe(RecyclerView list, View row) {
        // The drag starts at the row's vertical middle, 10 px inside the list's right edge. For a
        // list 1080 px wide, x starts at 1070.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        // Every event shares down time t and uses uptime-based event times, as MotionEvent expects
        // for one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of 50 px each, 16 ms apart, bring x from 1070 to 770 by 96 ms. The up at 120
        // ms is also 300 px left of the start, so the release adds no further travel.
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Lets the settle animation after the release run before the row is checked.
        frame();
    }

    /** An application of the user along flow setId, stored as the apply area stores it. */
    protected JsonObject apply(String phone, int setId, String docName) {
        // A fixed request body, with setId, docName and printCode overridden per call. printCode
        // is P- followed by the document name, so a name like A gives P-A.
        JsonObject body = JsonParser.parseString("{\"docType\":\"1\",\"docNum\":\"2\",\"docTakeAway\":\"0\",\"printKind\":\"1\","
                + "\"applicationReason\":\"合同盖章\",\"reservationTime\":\"2024-05-06 10:30:00\",\"reservationTime2\":\"2024-05-06 11:30:00\","
                + "\"documentsSealSchedules\":[{\"sealId\":\"1\",\"sealName\":\"公章\",\"useTimes\":2}],"
                + "\"enclosureDataVos\":[{\"enName\":\"合同.pdf\",\"enUrl\":\"http://private-bucket.127.0.0.1/data/a.pdf\"}]}").getAsJsonObject();
        body.addProperty("setId", String.valueOf(setId));
        body.addProperty("docName", docName);
        body.addProperty("printCode", "P-" + docName);
        // The user is looked up and the application created under one lock, so no other holder of
        // that lock can change the store between the two calls.
        synchronized (server.db()) {
            return server.db().newApplication(server.db().userByPhone(phone), body);
        }
    }

    /** The user's decision on the application, moved on as the check area does. */
    protected void decide(JsonObject a, String phone, int result) {
        // Every step whose userId is this user and whose orders is above zero gets isApproval 0,
        // the result and the current time, and approvalStatus becomes the result. With steps of
        // orders 1 and 2, the user on step 1 and result 2: step 2 is opened with isApproval 1 and
        // approvalStatus goes back to 1. On the last step no later step exists, so approvalStatus
        // stays 2.
        synchronized (server.db()) {
            int me = server.db().userByPhone(phone).userId;
            JsonArray steps = a.getAsJsonArray("speedDataVos");
            for (JsonElement e : steps) {
                JsonObject s = e.getAsJsonObject();
                // Steps of other users, and this user's steps with orders zero or below, are left
                // untouched.
                if (s.get("userId").getAsInt() != me || s.get("orders").getAsInt() <= 0) continue;
                s.addProperty("isApproval", 0);
                s.addProperty("approvalResult", result);
                s.addProperty("approvalTime", Db.now());
                a.addProperty("approvalStatus", result);
                for (JsonElement n : steps) {
                    // The inner loop checks every step, so each step whose orders is exactly one
                    // higher is opened. Any result other than 2 opens nothing.
                    if (result == 2 && n.getAsJsonObject().get("orders").getAsInt() == s.get("orders").getAsInt() + 1) {
                        n.getAsJsonObject().addProperty("isApproval", 1);
                        a.addProperty("approvalStatus", 1);
                    }
                }
            }
        }
    }
}
