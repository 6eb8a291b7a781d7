/*
 * Tests AutoText under Robolectric by calling onDraw with a Canvas that records the last drawText
 * call, so the x of each frame shows whether the string stays put or scrolls. Time moves through
 * wait(), which advances the main looper's clock and runs the tasks due. Served texts come from a
 * local HttpServer, started on first use and stopped after each test. The served file's first line
 * sets the scroll step, as servedDecimalSpeedIsKept checks with 2.5.
 */
package com.zx.sealguard.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.zx.sealguard.widget.text.AutoText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scrolling text widget: static and scrolling strings, texts from a served file, its timer. */
@RunWith(RobolectricTestRunner.class)
public class AutoTextTest {
    private static final String LONG = "a string of more than eleven characters";
    private HttpServer server;

    /** Keeps the last string drawn and where. */
    private static class Recorder extends Canvas {
        String text;
        float x;

        /**
         * Only this drawText overload is recorded, and nothing is drawn, so after a frame just its
         * last string and x remain.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.text = text;
            this.x = x;
        }
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private static AutoText laidOut() {
        AutoText view = new AutoText(RuntimeEnvironment.getApplication());
        // Sets the view's bounds to 300 by 40 pixels directly, with no parent or measure pass.
        view.layout(0, 0, 300, 40);
        return view;
    }

    private static Recorder draw(AutoText view) {
        Recorder canvas = new Recorder();
        view.onDraw(canvas);
        return canvas;
    }

    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The address of a text file served with this body. */
    private String serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, which getAddress() reads back for the URL. The
        // server is created once per test and reused by later calls.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Each body gets its own context path from its hash code, so a second serve() in one test
        // returns a different URL.
        String path = "/texts" + body.hashCode();
        server.createContext(path, exchange -> {
            // The length passed to sendResponseHeaders is the UTF-8 byte count, not the character
            // count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void shortTextSetBeforeFirstDrawStaysStatic() {
        AutoText view = laidOut();
        view.setText("short");
        // An x equal to paddingLeft means the string is drawn at its rest position, not moved.
        assertEquals(view.getPaddingLeft(), draw(view).x, 0f);
    }

    @Test
    public void shortTextAfterLongOneStaysStatic() {
        AutoText view = laidOut();
        view.setText(LONG);
        draw(view);
        view.setText("short");
        // Eleven seconds of posted tasks run after the switch, and the short string must still sit
        // at paddingLeft.
        wait(11000);
        assertEquals(view.getPaddingLeft(), draw(view).x, 0f);
    }

    @Test
    public void newStringScrollsUntilItHasLeft() {
        AutoText view = laidOut();
        view.setText("twelve chars");
        // Five frames of the twelve-character string pass before the long one is set. Frames are
        // then drawn while x keeps falling, so last ends as the smallest x reached. The assertion
        // needs last plus the text width to be at most SPEED_NORMAL: when x stops falling, the
        // string's right end is no more than one normal step right of x 0.
        for (int i = 0; i < 5; i++) draw(view);
        view.setText(LONG);
        float last = draw(view).x;
        for (float x; (x = draw(view).x) < last; ) last = x;
        assertTrue(last + view.getPaint().measureText(LONG) <= AutoText.SPEED_NORMAL);
    }

    /** A view that has started rotating three served texts, on to the second. */
    private AutoText rotatingServedTexts() throws Exception {
        AutoText view = laidOut();
        // The served body is a step of 2.5, then 10, then three lines of text. startAutoText and a
        // 1 ms wait let the first posted task run.
        view.setTextUrl(serve("2.5\n10\nfirst\nsecond\nthird\n"));
        view.startAutoText();
        wait(1);
        return view;
    }

    @Test
    public void shortTextAfterServedTextsIsDrawn() throws Exception {
        AutoText view = rotatingServedTexts();
        // A short string set while served texts rotate must replace them at once: the next frame
        // draws "short".
        view.setText("short");
        assertEquals("short", draw(view).text);
    }

    @Test
    public void reloadWithFewerLinesIsDrawn() throws Exception {
        AutoText view = rotatingServedTexts();
        // A second served file with a single text line must replace the three lines, so the next
        // frame draws "only".
        view.setTextUrl(serve("2.5\n10\nonly\n"));
        assertEquals("only", draw(view).text);
    }

    @Test
    public void servedDecimalSpeedIsKept() throws Exception {
        AutoText view = laidOut();
        view.setTextUrl(serve("2.5\n10\n" + LONG + "\n"));
        view.startScroll();
        // Two draws in a row: the first x minus the second must be the served step 2.5, within
        // 0.001, so the decimal is kept rather than cut to a whole number.
        assertEquals(2.5f, draw(view).x - draw(view).x, 0.001f);
    }

    @Test
    public void detachedViewStopsRotatingUntilAttachedAgain() {
        // The view sits in a real activity layout, so removeView detaches it. While detached and
        // set GONE it stays GONE through 21 seconds. After it is added back it turns itself
        // VISIBLE within 100 ms, since the test never sets VISIBLE.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AutoText view = new AutoText(activity);
        root.addView(view);
        view.setText(LONG);
        wait(100);
        root.removeView(view);
        view.setVisibility(View.GONE);
        wait(21000);
        assertEquals(View.GONE, view.getVisibility());
        root.addView(view);
        wait(100);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
