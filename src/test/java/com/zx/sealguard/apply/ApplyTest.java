/*
 * Drives the apply form on the main screen end to end against the local server. Each test signs
 * in, opens the apply tab, fills fields through the real picker screens and dialogs, submits, and
 * then checks the server's stored applications, objects and messages. Robolectric does not start
 * activities by itself, so open and waitForStart take the next started intent and build the
 * screen, and back hands the finished screen's result to main as the system would. The fields main
 * and request are shared by these helpers: request holds the intent taken last, and back replies
 * to it. settle advances the main looper 600 ms around every tap so layout passes and click guards
 * are done.
 */
package com.zx.sealguard.apply;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.sealguard.R;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.apply.page.ApplyResultActivity;
import com.zx.sealguard.apply.page.ChooseActivity;
import com.zx.sealguard.apply.page.CompanyActivity;
import com.zx.sealguard.apply.page.SearchCertigierActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.base.SealConstant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen: the seal rows sit in a RecyclerView inside a ScrollView, which lays out only the rows that fit. */
@Config(qualifiers = "h1200dp")
public class ApplyTest extends SealTestBase {
    /**
     * The main screen of the current test, set by openForm; the form helpers find every field
     * through it.
     */
    private MainActivity main;
    /**
     * The intent of the screen started last; back passes it to receiveResult as the request being
     * answered.
     */
    private Intent request;

    @Test
    public void submitsAnApplication() throws Exception {
        // The expected values trace to the steps: docNum "2" and useTimes 3 come from fillForm,
        // docTakeAway 1 from choosing "是", and companyId "101" and the flow name from the picks
        // against the server's sample data.
        openForm("13800000001");
        File picture = picture("a.png", 0xff0000);
        fillForm("采购合同", picture);
        type(main, R.id.fragment_apply_applyThings, "签约");
        choose(R.id.fragment_apply_isOut, "是");
        tap(main.findViewById(R.id.fragment_apply_submit));
        Activity result = waitForStart(ApplyResultActivity.class);
        assertEquals("提交结果", text(result, R.id.common_title_title));

        JsonObject a = onlyApplication();
        assertEquals("采购合同", a.get("docName").getAsString());
        assertEquals("2", a.get("docNum").getAsString());
        assertEquals("签约", a.get("applicationReason").getAsString());
        assertEquals(1, a.get("docTakeAway").getAsInt());
        assertEquals("101", a.get("companyId").getAsString());
        assertEquals("常规用印审批", a.get("setName").getAsString());
        assertEquals(0, a.get("approvalStatus").getAsInt());
        JsonObject seal = a.getAsJsonArray("documentsSealSchedules").get(0).getAsJsonObject();
        assertEquals("1", seal.get("sealId").getAsString());
        assertEquals(3, seal.get("useTimes").getAsInt());
        // the picture went path-style to the object store, the application names it virtual-host style
        String url = a.getAsJsonArray("enclosureDataVos").get(0).getAsJsonObject().get("enUrl").getAsString();
        assertTrue(url, url.startsWith("http://private-bucket.127.0.0.1:" + server.port() + "/data/img/mobile/android12/"));
        byte[] stored = server.db().objects.get("private-bucket/" + url.substring(url.indexOf('/', 8) + 1));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(picture.toPath()), stored));
        // Exactly one message with notifyType 7 for user 2 is expected after one submission.
        assertEquals(1, messages(2, 7));

        // After a successful submit the form is expected to be reset: name and company empty, one
        // grid cell left, and the first seal row empty.
        assertEquals("", text(main, R.id.fragment_apply_fileName));
        assertEquals("", text(main, R.id.fragment_apply_belongCompany));
        assertEquals(1, grid().getAdapter().getCount());
        assertEquals("", text(sealRow(0), R.id.item_add_seal_chooseSeal));
    }

    @Test
    public void eachMissingFieldIsNamed() throws Exception {
        // Submits again after each field is filled and checks that the toast names the first field
        // still missing. A picked seal without a count still counts as incomplete, and a booked
        // use way without a time is refused; nothing may reach the server.
        openForm("13800000001");
        submitExpecting("请选择所属公司！");
        pickCompany("示例集团北京分公司");
        submitExpecting("请选择图片！");
        attachFromGallery(picture("a.png", 0x00ff00));
        submitExpecting("请输入文件名称！");
        type(main, R.id.fragment_apply_fileName, "合同");
        submitExpecting("请输入文件份数！");
        type(main, R.id.fragment_apply_fileNum, "1");
        submitExpecting("请完善印章信息！");
        pickSeal(0, "公章");
        submitExpecting("请完善印章信息！");
        typeCount(0, "1");
        submitExpecting("请选择审批流程！");
        pickFlow("快速审批");
        choose(R.id.fragment_apply_useWay, "预约盖章");
        submitExpecting("请选择用印时间！");
        assertTrue(server.db().applications.isEmpty());
    }

    @Test
    public void aUseCountThatIsNoWholeNumberIsAskedForAgain() throws Exception {
        // "1.5" gets the same incomplete-seal toast as an empty count, and "1" is then accepted
        // and stored as useTimes 1.
        openForm("13800000001");
        fillForm("合同", picture("a.png", 0x102030));
        typeCount(0, "1.5");
        submitExpecting("请完善印章信息！");
        typeCount(0, "1");
        tap(main.findViewById(R.id.fragment_apply_submit));
        waitForStart(ApplyResultActivity.class);
        assertEquals(1, onlyApplication().getAsJsonArray("documentsSealSchedules").get(0).getAsJsonObject().get("useTimes").getAsInt());
    }

    @Test
    public void storageUseCountsTheStoredAttachments() throws Exception {
        openForm("13800000001");
        File picture = picture("a.png", 0x0000ff);
        fillForm("一", picture);
        tap(main.findViewById(R.id.fragment_apply_submit));
        waitForStart(ApplyResultActivity.class);
        // room for the stored picture and one more of its size, but the rule is strict
        server.db().companies.get(1).storageAll = 2 * picture.length();
        fillForm("二", picture);
        submitExpecting("存储空间不足，申请扩容！");
        server.db().companies.get(1).storageAll = 2 * picture.length() + 1;
        tap(main.findViewById(R.id.fragment_apply_submit));
        waitForStart(ApplyResultActivity.class);
        assertEquals(2, server.db().applications.size());
    }

    @Test
    public void choosesTheCompany() {
        // Confirming with nothing ticked shows "请选择公司！" and keeps the picker open; the title's
        // back button then finishes it without a choice, so the field stays empty.
        openForm("13800000001");
        tap(main.findViewById(R.id.fragment_apply_belongCompany));
        CompanyActivity first = open(CompanyActivity.class);
        waitFor(() -> first.findViewById(R.id.item_company_word) != null);
        tap(first.findViewById(R.id.common_title_right));
        assertEquals("请选择公司！", ShadowToast.getTextOfLatestToast());
        tap(first.findViewById(R.id.common_title_back));
        back(first);
        assertEquals("", text(main, R.id.fragment_apply_belongCompany));
        pickCompany("示例集团北京分公司");
        assertEquals("示例集团北京分公司", text(main, R.id.fragment_apply_belongCompany));
        pickFlow("快速审批");

        // reopened, the sub-company is ticked, and "完成" keeps it (not its parent) and clears the flow
        tap(main.findViewById(R.id.fragment_apply_belongCompany));
        CompanyActivity again = open(CompanyActivity.class);
        waitFor(() -> again.findViewById(R.id.item_company_word) != null);
        tap(again.findViewById(R.id.common_title_right));
        back(again);
        assertEquals("示例集团北京分公司", text(main, R.id.fragment_apply_belongCompany));
        assertEquals("", text(main, R.id.fragment_apply_chooseCheck));
    }

    @Test
    public void choosesTheApprovalFlow() {
        // The flow field refuses to open without a company. For the parent "示例集团" the chooser
        // opens but the server offers no flow, so only the toast "暂无流程，请联系管理员！" appears.
        openForm("13800000001");
        tap(main.findViewById(R.id.fragment_apply_chooseCheck));
        assertEquals("请先选择公司！", ShadowToast.getTextOfLatestToast());
        pickCompany("示例集团");
        tap(main.findViewById(R.id.fragment_apply_chooseCheck));
        open(ChooseActivity.class);
        waitForToast("暂无流程，请联系管理员！");

        pickCompany("示例集团北京分公司");
        pickFlow("快速审批");
        assertEquals("快速审批", text(main, R.id.fragment_apply_chooseCheck));
        // reopened with the second flow ticked, "确定" keeps it
        tap(main.findViewById(R.id.fragment_apply_chooseCheck));
        // openChooser is used instead of pick because the flow is already ticked, and clicking it
        // again would change the choice.
        ChooseActivity picker = openChooser();
        tap(picker.findViewById(R.id.choose_ac_sure));
        back(picker);
        assertEquals("快速审批", text(main, R.id.fragment_apply_chooseCheck));
    }

    @Test
    public void buildsTheSealRows() {
        openForm("13800000001");
        // Two taps on add give three rows, and the first row has no delete button. Ticking a seal
        // already used by row 0 is refused with a toast and the chooser stays open until a
        // different seal is ticked. Deleting row 2 leaves both filled rows with their counts.
        tap(main.findViewById(R.id.fragment_apply_addSeal));
        tap(main.findViewById(R.id.fragment_apply_addSeal));
        assertEquals(3, seals().getChildCount());
        assertEquals(View.GONE, sealRow(0).findViewById(R.id.item_add_seal_deleteSeal).getVisibility());
        pickSeal(0, "公章");
        tap(sealRow(1).findViewById(R.id.item_add_seal_chooseSeal));
        ChooseActivity picker = openChooser();
        clickText(picker.getWindow().getDecorView(), "公章");
        tap(picker.findViewById(R.id.choose_ac_sure));
        assertEquals("不能勾选重复的印章！", ShadowToast.getTextOfLatestToast());
        clickText(picker.getWindow().getDecorView(), "合同专用章");
        tap(picker.findViewById(R.id.choose_ac_sure));
        back(picker);
        typeCount(0, "2");
        typeCount(1, "5");
        tap(sealRow(2).findViewById(R.id.item_add_seal_deleteSeal));
        assertEquals(2, seals().getChildCount());
        assertEquals("公章", text(sealRow(0), R.id.item_add_seal_chooseSeal));
        assertEquals("合同专用章", text(sealRow(1), R.id.item_add_seal_chooseSeal));
        assertEquals("5", text(sealRow(1), R.id.item_add_seal_sealNum));
    }

    @Test
    public void choosesTakeAwayAndUseWay() {
        openForm("13800000001");
        // The use-time field is enabled only while "预约盖章" is chosen; switching back to "即刻盖章"
        // disables it and clears a time already set.
        choose(R.id.fragment_apply_isOut, "是");
        assertEquals("是", text(main, R.id.fragment_apply_isOut));

        TextView time = main.findViewById(R.id.fragment_apply_useTime);
        assertTrue(!time.isEnabled());
        choose(R.id.fragment_apply_useWay, "预约盖章");
        assertTrue(time.isEnabled());
        assertEquals("请预约用章时间", time.getHint().toString());
        time.setText("2030-01-15 10:30");
        choose(R.id.fragment_apply_useWay, "即刻盖章");
        assertTrue(!time.isEnabled());
        assertEquals("", time.getText().toString());
    }

    @Test
    public void booksATimeWithACalendarReminder() throws Exception {
        // Registering the recording Calendar provider under CalendarContract's authority makes the
        // app's event and reminder inserts visible to the test.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        openForm("13800000001");
        fillForm("预约合同", picture("a.png", 0xffff00));
        choose(R.id.fragment_apply_useWay, "预约盖章");
        tap(main.findViewById(R.id.fragment_apply_useTime));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2030, 0, 15) is 15 January 2030, shown as
        // "2030-01-15".
        date.updateDate(2030, 0, 15);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(10, 30);
        tap(hour.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-01-15 10:30", text(main, R.id.fragment_apply_useTime));
        tap(main.findViewById(R.id.fragment_apply_submit));
        waitForStart(ApplyResultActivity.class);

        JsonObject a = onlyApplication();
        assertEquals(1, a.get("printKind").getAsInt());
        // The server gets the picked minute with ":00" seconds appended, and printKind 1 for the
        // booked use way.
        assertEquals("2030-01-15 10:30:00", a.get("reservationTime").getAsString());
        // Parsed in the JVM's default zone, the same zone as the local time set on the dialogs,
        // giving the expected DTSTART in milliseconds.
        long start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-15 10:30").getTime();
        // Two inserts are expected: the event first, then a reminder of 5 minutes.
        assertEquals(2, calendar.inserts.size());
        assertEquals(start, (long) calendar.inserts.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(5, (int) calendar.inserts.get(1).getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void choosesTheSealUsers() throws Exception {
        // The search list loads four users and typing "李" filters it to one. Clearing the filter
        // lets "赵六" be added too; deleting the second chip leaves only "李四", who is sent with
        // userId "2".
        openForm("13800000001");
        tap(main.findViewById(R.id.fragment_apply_addAuthor));
        SearchCertigierActivity search = open(SearchCertigierActivity.class);
        ViewGroup list = search.findViewById(R.id.search_certigier_list);
        waitFor(() -> list.getChildCount() == 4);
        type(search, R.id.search_certigier_input, "李");
        assertEquals(1, list.getChildCount());
        clickText(list, "李四");
        type(search, R.id.search_certigier_input, "");
        clickText(list, "赵六");
        ViewGroup chosen = search.findViewById(R.id.search_certigier_selected);
        assertEquals(2, chosen.getChildCount());
        tap(chosen.getChildAt(1).findViewById(R.id.iv_delete));
        assertEquals(1, chosen.getChildCount());
        tap(search.findViewById(R.id.common_title_right));
        back(search);
        RecyclerView authors = main.findViewById(R.id.fragment_apply_author);
        // The author list is a RecyclerView, so its rows exist only after the looper has run a
        // layout pass.
        settle();
        assertEquals("李四", text(authors.getChildAt(0), R.id.item_author_echo_name));

        fillForm("用印人合同", picture("a.png", 0x00ffff));
        tap(main.findViewById(R.id.fragment_apply_submit));
        waitForStart(ApplyResultActivity.class);
        JsonArray users = onlyApplication().getAsJsonArray("sealApplyUsers");
        assertEquals(1, users.size());
        assertEquals("2", users.get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals("李四", users.get(0).getAsJsonObject().get("userName").getAsString());
    }

    @Test
    public void attachesPictures() throws Exception {
        // Two gallery pictures and one camera photo give four cells: three pictures and the add
        // cell, which sits at position 2 before the photo arrives.
        openForm("13800000001");
        File a = picture("a.png", 0xff00ff);
        attachFromGallery(a, picture("b.png", 0x808080));
        // Each grid tap is preceded by the 800 ms wait, because the picture selector was used just
        // before.
        pictureSelectorReady();
        tapGridItem(2);
        clickText(dialogView(), "拍照");
        request = nextStarted();
        LocalMedia photo = media(picture("c.png", 0x404040));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(list(photo)));
        settle();
        assertEquals(4, grid().getAdapter().getCount());

        pictureSelectorReady();
        tapGridItem(0);
        Intent preview = nextStarted();
        List<LocalMedia> shown = preview.getParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST);
        // The preview gets only the three pictures, in the order they were attached, not the add
        // cell.
        assertEquals(3, shown.size());
        assertEquals(a.getPath(), shown.get(0).getPath());

        // Deleting cell 1 and then cell 0 twice removes all three pictures; the remaining add cell
        // shows no delete button.
        tap(grid().getChildAt(1).findViewById(R.id.item_add_file_delete));
        tap(grid().getChildAt(0).findViewById(R.id.item_add_file_delete));
        tap(grid().getChildAt(0).findViewById(R.id.item_add_file_delete));
        assertEquals(1, grid().getAdapter().getCount());
        assertEquals(View.GONE, grid().getChildAt(0).findViewById(R.id.item_add_file_delete).getVisibility());
    }

    @Test
    public void reappliesARefusedApplication() throws Exception {
        openForm("13800000001");
        fillForm("旧合同", picture("a.png", 0x123456));
        tap(main.findViewById(R.id.fragment_apply_submit));
        waitForStart(ApplyResultActivity.class);
        JsonObject a = onlyApplication();
        String docId = a.get("docId").getAsString();

        // a pending application cannot be sent again
        post(docId);
        assertEquals("旧合同", text(main, R.id.fragment_apply_fileName));
        submitExpecting("只有被拒绝的申请可以再次申请");

        // approvalStatus 3 marks the application as refused, which is what lets the next
        // APPLY_AGAIN load a form that can be submitted.
        a.addProperty("approvalStatus", 3);
        post(docId);
        assertEquals("示例集团北京分公司", text(main, R.id.fragment_apply_belongCompany));
        assertEquals("常规用印审批", text(main, R.id.fragment_apply_chooseCheck));
        assertEquals("公章", text(sealRow(0), R.id.item_add_seal_chooseSeal));
        // the stored picture is shown through a link signed for one hour
        pictureSelectorReady();
        tapGridItem(0);
        String link = nextStarted().<LocalMedia>getParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST).get(0).getPath();
        // Expires is in seconds; the window of 3500 to 3700 s from now checks a one-hour signature
        // with some slack either way.
        long expires = Long.parseLong(Uri.parse(link).getQueryParameter("Expires"));
        long now = System.currentTimeMillis() / 1000;
        assertTrue(link, expires > now + 3500 && expires < now + 3700);
        // The link's path without its leading slash is the object key, so the bytes fetched
        // through the signed link must equal the stored ones.
        assertTrue(java.util.Arrays.equals(server.db().objects.get(Uri.parse(link).getPath().substring(1)), get(link)));

        type(main, R.id.fragment_apply_fileName, "新合同");
        tap(main.findViewById(R.id.fragment_apply_submit));
        waitForStart(ApplyResultActivity.class);
        a = onlyApplication();
        // Resubmitting keeps the docId, resets approvalStatus to 0, keeps a single attachment and
        // adds a second type-7 message for user 2.
        assertEquals(docId, a.get("docId").getAsString());
        assertEquals("新合同", a.get("docName").getAsString());
        assertEquals(0, a.get("approvalStatus").getAsInt());
        assertEquals(1, a.getAsJsonArray("enclosureDataVos").size());
        assertEquals(2, messages(2, 7));
    }

    @Test
    public void theResultScreenGoesOnOrToMessages() throws Exception {
        openForm("13800000001");
        fillForm("合同", picture("a.png", 0x654321));
        tap(main.findViewById(R.id.fragment_apply_submit));
        Activity result = waitForStart(ApplyResultActivity.class);
        // "apply_result_again" finishes the result screen and selects the apply tab;
        // "apply_result_wait" finishes it and selects the message tab.
        tap(result.findViewById(R.id.apply_result_again));
        assertTrue(result.isFinishing());
        assertTrue(main.findViewById(R.id.main_tab_apply).isSelected());

        fillForm("合同二", picture("a.png", 0x654321));
        tap(main.findViewById(R.id.fragment_apply_submit));
        result = waitForStart(ApplyResultActivity.class);
        tap(result.findViewById(R.id.apply_result_wait));
        assertTrue(result.isFinishing());
        assertTrue(main.findViewById(R.id.main_tab_message).isSelected());
    }

    @Test
    public void previewsAnAttachment() throws Exception {
        // The object is put straight into the store, and PreviewActivity is opened through ARouter
        // with the object's virtual-host URL. The web view must load the server's preview page
        // with that URL encoded as a parameter. The page refers to the image by its path-style
        // key, that path serves the same bytes, and a missing key shows "文件不存在".
        byte[] png = Files.readAllBytes(picture("a.png", 0xabcdef).toPath());
        server.db().objects.put("private-bucket/data/a.png", png);
        loginAs("13800000001");
        String url = "http://private-bucket.127.0.0.1:" + server.port() + "/data/a.png";
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/apply/page/PreviewActivity").withString("myUrl", url).navigation();
        Activity preview = openNext(com.zx.sealguard.apply.page.PreviewActivity.class);
        assertEquals("文件预览", text(preview, R.id.common_title_title));
        String page = shadowOf((android.webkit.WebView) preview.findViewById(R.id.preview_web)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/onlinePreview2Oss?url=" + java.net.URLEncoder.encode(url, "UTF-8"), page);
        String html = new String(get(page), "UTF-8");
        assertTrue(html, html.contains("<img src=\"/private-bucket/data/a.png\""));
        assertTrue(java.util.Arrays.equals(png, get(server.baseUrl() + "/private-bucket/data/a.png")));
        assertTrue(new String(get(page.replace("a.png", "b.png")), "UTF-8").contains("文件不存在"));
    }

    @Test
    public void anExpiredSignInGoesToLogin() throws Exception {
        openForm("13800000001");
        fillForm("合同", picture("a.png", 0x111111));
        // With every token expired, the submit must end on the login screen and leave "_token"
        // empty.
        server.db().expireAllTokens();
        tap(main.findViewById(R.id.fragment_apply_submit));
        // Started intents are taken one by one until a LoginActivity appears, so screens started
        // before it do not fail the wait.
        waitFor(() -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().endsWith("LoginActivity");
        });
        // The default "x" makes this fail if the key is removed instead of set to an empty string.
        assertEquals("", prefs().getParam("_token", "x"));
    }

    /** The calendar the reminder goes to: one calendar, inserts recorded. */
    public static class Calendar extends ContentProvider {
        /**
         * Every ContentValues passed to insert, in call order; the list index plus one is the id
         * returned for it.
         */
        final List<ContentValues> inserts = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers any query with a single calendar row whose _ID is 7, so the app always finds
            // one calendar to write into.
            MatrixCursor c = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            c.addRow(new Object[]{7L});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserts.add(values);
            // Returns the uri with the running count appended, so the first insert gets id 1 and
            // the second id 2.
            return ContentUris.withAppendedId(uri, inserts.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- the user's steps

    private void openForm(String phone) {
        // Signs in with the given phone through the base class, then switches to the apply tab and
        // lets it lay out.
        main = openMain(phone);
        click(main, R.id.main_tab_apply);
        settle();
    }

    /**
     * Fills every field that an immediate-use submit requires: 2 copies, seal "公章" with count 3 on
     * row 0, the sub-company, the given flow and one gallery picture.
     */
    private void fillForm(String name, File picture) {
        type(main, R.id.fragment_apply_fileName, name);
        type(main, R.id.fragment_apply_fileNum, "2");
        pickSeal(0, "公章");
        typeCount(0, "3");
        // The company is picked before the flow because the flow chooser refuses to open without a
        // company.
        pickCompany("示例集团北京分公司");
        pickFlow("常规用印审批");
        attachFromGallery(picture);
    }

    private void pickCompany(String name) {
        tap(main.findViewById(R.id.fragment_apply_belongCompany));
        CompanyActivity picker = open(CompanyActivity.class);
        waitFor(() -> picker.findViewById(R.id.item_company_word) != null);
        settle();
        // The sub-companies sit under the first company word; it is tapped only when they are
        // hidden, so a picker that already shows them is not collapsed.
        if (!picker.findViewById(R.id.item_company_children).isShown()) tap(picker.findViewById(R.id.item_company_word));
        clickText(picker.findViewById(R.id.company_company), name);
        tap(picker.findViewById(R.id.common_title_right));
        back(picker);
    }

    private void pickFlow(String name) {
        tap(main.findViewById(R.id.fragment_apply_chooseCheck));
        pick(name);
    }

    private void pickSeal(int row, String name) {
        tap(sealRow(row).findViewById(R.id.item_add_seal_chooseSeal));
        pick(name);
    }

    private void choose(int field, String option) {
        tap(main.findViewById(field));
        pick(option);
    }

    /** In the ChooseActivity just opened: tick the option, confirm, back to the form. */
    private void pick(String option) {
        ChooseActivity picker = openChooser();
        clickText(picker.findViewById(R.id.choose_ac_list), option);
        tap(picker.findViewById(R.id.choose_ac_sure));
        back(picker);
    }

    /** The ChooseActivity the form just opened, once its options are shown. */
    private ChooseActivity openChooser() {
        ChooseActivity picker = open(ChooseActivity.class);
        RecyclerView list = picker.findViewById(R.id.choose_ac_list);
        // settle runs inside the condition so the looper keeps moving and the loaded options get
        // laid out while waiting.
        waitFor(() -> {
            settle();
            return list.getChildCount() > 0;
        });
        return picker;
    }

    /**
     * Sets the count text directly; the value is only read when the form is submitted.
     */
    private void typeCount(int row, String count) {
        ((TextView) sealRow(row).findViewById(R.id.item_add_seal_sealNum)).setText(count);
    }

    private void attachFromGallery(File... pictures) {
        try {
            pictureSelectorReady();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // The last grid cell is the add cell, so count - 1 taps it however many pictures are
        // already attached.
        tapGridItem(grid().getAdapter().getCount() - 1);
        clickText(dialogView(), "从相册选择");
        request = nextStarted();
        List<LocalMedia> chosen = new ArrayList<>();
        for (File f : pictures) chosen.add(media(f));
        // Delivers the chosen pictures to main as the picture selector's result, answering the
        // intent it started.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        settle();
    }

    private void submitExpecting(String toast) {
        // Clearing old toasts makes sure the toast waited for comes from this submit and not from
        // an earlier one with the same text.
        ShadowToast.reset();
        tap(main.findViewById(R.id.fragment_apply_submit));
        waitForToast(toast);
    }

    private void post(String docId) {
        // Emptying the file name gives waitFor a change to detect: the form counts as loaded once
        // APPLY_AGAIN has filled the name in again.
        type(main, R.id.fragment_apply_fileName, "");
        EventBus.getDefault().post(new EventBusEntry(SealConstant.APPLY_AGAIN, docId));
        waitFor(() -> text(main, R.id.fragment_apply_fileName).length() > 0);
        settle();
    }

    // ---- views and screens

    private void tap(View view) {
        // Settling before the click lets earlier layout and the fast-click guard's interval pass;
        // settling after runs the work the click posted.
        settle();
        view.performClick();
        settle();
    }

    /** Lets the clock move on (layout passes, the fast-click guard) and runs what is due. */
    private static void settle() {
        // 600 ms of looper time covers the app's fast-click interval and any delayed layout; it
        // moves only the Robolectric clock, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** PictureSelector ignores a call within 800 ms (real time) of its last one. */
    private static void pictureSelectorReady() throws InterruptedException {
        // Thread.sleep is needed because this guard uses wall-clock time, which settle does not
        // move.
        Thread.sleep(800);
    }

    private void tapGridItem(int position) {
        settle();
        GridView grid = grid();
        // The position is passed as the item id too; the child at that position must already be
        // laid out, which the settle above ensures.
        grid.performItemClick(grid.getChildAt(position), position, position);
        settle();
    }

    private GridView grid() {
        return main.findViewById(R.id.fragment_apply_addFilePic);
    }

    private RecyclerView seals() {
        return main.findViewById(R.id.fragment_apply_seals);
    }

    private View sealRow(int row) {
        // New rows are laid out on a later pass, and only rows that fit on the screen exist as
        // children, hence the settle and the tall screen.
        settle();
        return seals().getChildAt(row);
    }

    private View dialogView() {
        // The photo source dialog is the DialogFragment tagged "SealDialog"; its view holds the
        // "拍照" and "从相册选择" options.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SealDialog")).getView();
    }

    private <T extends Activity> T open(Class<T> screen) {
        request = nextStarted();
        // Checks the started screen's class, then builds it from that same intent so its extras
        // reach the activity.
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    private <T extends Activity> T waitForStart(Class<T> screen) {
        // Submits go through the server, so the start is polled until it appears; the assignment
        // inside the lambda keeps the intent in request for back.
        waitFor(() -> (request = nextStarted()) != null);
        assertEquals(screen.getName(), request.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, request).setup().get();
        settle();
        return activity;
    }

    /** Hands the result of the finished screen back to the main screen, as the system does. */
    private void back(Activity screen) {
        // The latest toast in the failure message shows what the screen reported when it did not
        // finish.
        assertTrue("still open, toast: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** Clicks the last shown view with this text (or the clickable view holding it). */
    private void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    private static View find(View view, String text) {
        // Only shown TextViews with exactly equal text match, and later matches overwrite earlier
        // ones, so the last in depth-first order wins.
        View hit = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View h = find(((ViewGroup) view).getChildAt(i), text);
                if (h != null) hit = h;
            }
        }
        return hit;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- data

    private static File picture(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // Adding x changes the colour per column, so each rgb gives an 8x8 image with its own
        // bytes.
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, rgb + x);
        // Written to the app's cache directory, so a second call with the same name replaces the
        // earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A picture as PictureSelector hands it over on Android 10 and later. */
    private static LocalMedia media(File file) {
        // Path, real path and Android-Q path all point at the same file, so any of them the app
        // reads finds the picture; the size is the file's length.
        LocalMedia m = new LocalMedia();
        m.setPath(file.getPath());
        m.setRealPath(file.getPath());
        m.setAndroidQToPath(file.getPath());
        m.setMimeType("image/png");
        m.setSize(file.length());
        return m;
    }

    private static List<LocalMedia> list(LocalMedia m) {
        List<LocalMedia> l = new ArrayList<>();
        l.add(m);
        return l;
    }

    private JsonObject onlyApplication() {
        // Fails unless the server holds exactly one application, and then returns it.
        assertEquals(1, server.db().applications.size());
        return server.db().applications.values().iterator().next();
    }

    /**
     * Counts stored messages that match both the user id and notifyType.
     */
    private int messages(int userId, int type) {
        int n = 0;
        for (JsonObject m : server.db().messages) {
            if (m.get("userId").getAsInt() == userId && m.get("notifyType").getAsInt() == type) n++;
        }
        return n;
    }

    private static byte[] get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at end of stream and returns the whole body as bytes.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
