package com.zx.sealguard.check;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zx.sealguard.R;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.check.page.WaitCheckFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sealserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w400dp-h3000dp")
public class CheckTest extends SealTestBase {

    @Test
    public void inbox() {
        for (int i = 1; i <= 5; i++) apply("13800000001", 1, "合同" + i);
        MainActivity main = openMain("13800000002");
        click(main, R.id.main_tab_check);
        WaitCheckFragment wait = find(main, WaitCheckFragment.class);
        RecyclerView list = wait.getView().findViewById(R.id.fragment_check_child_list);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        System.out.println("children before frame " + list.getChildCount());
        frame();
        System.out.println("children after frame " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.item_check_child_fileName)).getText());
    }

    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** An application of the user along flow setId, made as the apply area stores it. */
    private String apply(String phone, int setId, String docName, String... files) {
        JsonObject body = JsonParser.parseString("{\"docType\":\"1\",\"docNum\":\"2\",\"docTakeAway\":\"0\",\"printKind\":\"0\","
                + "\"applicationReason\":\"合同盖章\",\"reservationTime\":\"2024-05-06 10:30:00\","
                + "\"documentsSealSchedules\":[{\"sealId\":\"1\",\"sealName\":\"公章\",\"useTimes\":2}]}").getAsJsonObject();
        body.addProperty("setId", String.valueOf(setId));
        body.addProperty("docName", docName);
        body.addProperty("printCode", "P-" + docName);
        JsonArray en = new JsonArray();
        for (String f : files) {
            JsonObject e = new JsonObject();
            e.addProperty("enName", f);
            e.addProperty("enUrl", server.baseUrl() + "/files/" + f);
            en.add(e);
        }
        body.add("enclosureDataVos", en);
        synchronized (server.db()) {
            return server.db().newApplication(server.db().userByPhone(phone), body).get("docId").getAsString();
        }
    }
}
