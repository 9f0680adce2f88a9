/*
 * Drives the auto-forward settings screen under Robolectric and checks what it saves to shared
 * preferences and shows. setUp deletes the u.bbc contacts file; with no file or the one-contact
 * ONE file the source and target buttons open a MaterialDialog, driven by choose, and with the
 * three-contact THREE file they start ContactListActivity for a result, driven by pick.
 */
package cn.talranor.wechatautoforward;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.talranor.wechatautoforward.hook.helpers.SettingsHelperF;
import cn.talranor.wechatautoforward.hook.helpers.WeChatHookPathF;
import cn.talranor.wechatautoforward.ui.AutoForwardActivity;
import cn.talranor.wechatautoforward.ui.ContactListActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoForwardActivityTest {
    /**
     * One contact and two rooms for the group dialog.
     */
    static final String ONE = "{\"data\":[{\"username\":\"wxid_a\",\"nickname\":\"Anna\"}],"
            + "\"rooms\":[{\"username\":\"1@chatroom\",\"nickname\":\"Team\"},{\"username\":\"2@chatroom\",\"nickname\":\"Work\"}]}";
    /**
     * Three contacts, enough to make those buttons start the picker.
     */
    static final String THREE = "{\"data\":[{\"username\":\"a\",\"nickname\":\"A\"},"
            + "{\"username\":\"b\",\"nickname\":\"B\"},{\"username\":\"c\",\"nickname\":\"C\"}]}";

    private SettingsHelperF settings;

    /**
     * Package-visible so ContactListActivityTest can reuse it; writes json as UTF-8 to the same
     * u.bbc path that ContactListFragment reads.
     */
    static void writeContacts(String json) throws Exception {
        File file = new File(WeChatHookPathF.SDCARD_HOOK_DIR + "u.bbc");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    @Before
    public void setUp() {
        // delete on a missing file just returns false.
        new File(WeChatHookPathF.SDCARD_HOOK_DIR + "u.bbc").delete();
        // Opened on the preferences name the screen uses, so tests can seed values before open()
        // and read the screen's writes afterwards.
        settings = new SettingsHelperF(RuntimeEnvironment.getApplication(), "cn.talranor.wechatautoforward");
    }

    private static AutoForwardActivity open() {
        // setup() runs create, start, resume and visible, so saved settings are already applied to
        // the views when it returns.
        return Robolectric.buildActivity(AutoForwardActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps the button, ticks the given rows of the dialog it opens and presses 选择; returns the dialog. */
    private static MaterialDialog choose(Activity activity, int button, int... rows) {
        activity.findViewById(button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.getRecyclerView();
        // RecyclerView only creates row views during layout, which nothing triggers here, so it is
        // measured and laid out at a fixed 800 by 1600 pixels; without this getChildAt(row)
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        for (int row : rows) {
            // Rows are addressed as laid-out children, so only rows that fit in the 1600-pixel
            // height can be ticked.
            list.getChildAt(row).performClick();
        }
        // Confirming with no rows ticked still stores a result, empty strings, as
        // messageTypesStoreTickedIdsAndNames shows.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    private static String item(MaterialDialog dialog, int row) {
        return dialog.getItems().get(row).toString();
    }

    @Test
    public void openingRestoresSavedSettings() {
        settings.setBoolean("autoforward_open", true);
        settings.setBoolean("autoforward_fromall_open", true);
        settings.setString("autoforward_from_typename", "文本");
        settings.setString("autoforward_from_username", "Anna");
        settings.setString("autoforward_from_roomname", "Team");
        settings.setString("autoforward_to_username", "Bob");
        AutoForwardActivity activity = open();
        assertTrue(((CompoundButton) activity.findViewById(R.id.autoforward_open_btn)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.autoforward_fromall_btn)).isChecked());
        assertEquals("文本", text(activity, R.id.from_type_tv));
        assertEquals("Anna", text(activity, R.id.from_tv));
        assertEquals("Team", text(activity, R.id.from_room_tv));
        assertEquals("Bob", text(activity, R.id.to_tv));
        // With from-all saved as on, both source rows already start hidden, not only after a
        // switch tap.
        assertEquals(View.GONE, visibility(activity, R.id.from_layout));
        assertEquals(View.GONE, visibility(activity, R.id.from_room_layout));
    }

    @Test
    public void switchesStoreTheirStateAndFromAllHidesSourceRows() {
        AutoForwardActivity activity = open();
        assertEquals(View.VISIBLE, visibility(activity, R.id.from_room_layout));
        // Each tap saves the switch's new state immediately; there is no separate save step.
        activity.findViewById(R.id.autoforward_open_btn).performClick();
        assertTrue(settings.getBoolean("autoforward_open", false));
        activity.findViewById(R.id.autoforward_fromall_btn).performClick();
        assertTrue(settings.getBoolean("autoforward_fromall_open", false));
        assertEquals(View.GONE, visibility(activity, R.id.from_layout));
        assertEquals(View.GONE, visibility(activity, R.id.from_room_layout));
        // Turning from-all off again shows both rows, so visibility follows the switch in both
        // directions.
        activity.findViewById(R.id.autoforward_fromall_btn).performClick();
        assertFalse(settings.getBoolean("autoforward_fromall_open", true));
        assertEquals(View.VISIBLE, visibility(activity, R.id.from_layout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.from_room_layout));
    }

    @Test
    public void messageTypesStoreTickedIdsAndNames() {
        AutoForwardActivity activity = open();
        // Ticks rows 0 and 2; ids and names are saved in list order, comma-joined without spaces.
        MaterialDialog dialog = choose(activity, R.id.from_type_btn, 0, 2);
        assertEquals("文本,图片,语音", item(dialog, 0) + "," + item(dialog, 1) + "," + item(dialog, 2));
        assertEquals("1,34", settings.getString("autoforward_from_type", null));
        assertEquals("文本,语音", settings.getString("autoforward_from_typename", null));
        assertEquals("文本,语音", text(activity, R.id.from_type_tv));
        // Confirming with nothing ticked overwrites both keys with empty strings instead of
        // leaving the old values.
        choose(activity, R.id.from_type_btn);
        assertEquals("", settings.getString("autoforward_from_type", null));
        assertEquals("", settings.getString("autoforward_from_typename", null));
    }

    @Test
    public void sourcesWithOneContactUseTheDialog() throws Exception {
        AutoForwardActivity activity = open();
        // With no contacts file the button still opens a dialog, only with zero rows.
        assertEquals(0, choose(activity, R.id.from_btn).getItems().size());
        // Written after the screen opened yet listed by the next tap, so contacts are read when
        // the button is pressed.
        writeContacts(ONE);
        MaterialDialog dialog = choose(activity, R.id.from_btn, 0);
        assertEquals("Anna", item(dialog, 0));
        assertEquals("wxid_a", settings.getString("autoforward_from_user", null));
        assertEquals("Anna", settings.getString("autoforward_from_username", null));
        assertEquals("Anna", text(activity, R.id.from_tv));
    }

    /** Taps the button, checks that it opens the picker, and hands back the given result. */
    private static void pick(AutoForwardActivity activity, int button, int resultCode, Intent data) {
        activity.findViewById(button).performClick();
        // Pops the start that the tap recorded; if the tap had opened a dialog instead, this is
        // null and the test fails.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContactListActivity.class.getName(), started.getComponent().getClassName());
        // Delivers the result to the screen's onActivityResult with that start's request code, as
        // if the picker had finished.
        shadowOf(activity).receiveResult(started, resultCode, data);
    }

    @Test
    public void sourcesWithSeveralContactsUseThePicker() throws Exception {
        writeContacts(THREE);
        AutoForwardActivity activity = open();
        // The picker answers with usernames and nicknames as parallel comma-joined extras, which
        // the screen stores unchanged.
        Intent result = new Intent().putExtra("user_name", "a,b").putExtra("user_nickname", "A,B");
        pick(activity, R.id.from_btn, Activity.RESULT_OK, result);
        assertEquals("a,b", settings.getString("autoforward_from_user", null));
        assertEquals("A,B", settings.getString("autoforward_from_username", null));
        assertEquals("A,B", text(activity, R.id.from_tv));
        // A canceled result leaves the earlier choice in place even though its intent carries a
        // user_name extra.
        pick(activity, R.id.from_btn, Activity.RESULT_CANCELED, new Intent().putExtra("user_name", "c"));
        assertEquals("a,b", settings.getString("autoforward_from_user", null));
    }

    @Test
    public void groupsStoreTickedRooms() throws Exception {
        writeContacts(ONE);
        AutoForwardActivity activity = open();
        MaterialDialog dialog = choose(activity, R.id.from_room_btn, 1);
        assertEquals("Team", item(dialog, 0));
        assertEquals("2@chatroom", settings.getString("autoforward_from_room", null));
        assertEquals("Work", settings.getString("autoforward_from_roomname", null));
        assertEquals("Work", text(activity, R.id.from_room_tv));
    }

    @Test
    public void targetsUseTheDialogOrThePicker() throws Exception {
        writeContacts(ONE);
        AutoForwardActivity activity = open();
        // The one-contact target dialog has its own title and saves under the autoforward_to keys.
        MaterialDialog dialog = choose(activity, R.id.to_btn, 0);
        assertEquals("消息目标", dialog.getTitleView().getText().toString());
        assertEquals("wxid_a", settings.getString("autoforward_to_user", null));
        assertEquals("Anna", text(activity, R.id.to_tv));
        writeContacts(THREE);
        activity = open();
        pick(activity, R.id.to_btn, Activity.RESULT_OK, new Intent().putExtra("user_name", "b").putExtra("user_nickname", "B"));
        assertEquals("b", settings.getString("autoforward_to_user", null));
        assertEquals("B", settings.getString("autoforward_to_username", null));
        assertEquals("B", text(activity, R.id.to_tv));
        // Choosing a target leaves the source key unset.
        assertNull(settings.getString("autoforward_from_user", null));
    }

    @Test
    public void malformedContactsFileGivesNoList() throws Exception {
        // Truncated JSON must not crash the screen; both the contact and group dialogs then open
        // with zero rows.
        writeContacts("{\"data\":[{\"username\":");
        AutoForwardActivity activity = open();
        assertEquals(0, choose(activity, R.id.from_btn).getItems().size());
        assertEquals(0, choose(activity, R.id.from_room_btn).getItems().size());
    }
}
