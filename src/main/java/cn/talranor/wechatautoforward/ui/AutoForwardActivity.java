/*
 * Settings screen for automatic forwarding. Each switch and picker writes its choice through
 * SettingsHelperF under a fixed string key, and onCreate reads the same keys back to restore the
 * switches and labels. Source contacts, source groups and targets come from a JSON feed that
 * initContact loads on demand into contactList and chatroomList. For the contact and target rows,
 * can_use decides where the choice is made: either in ContactListActivity, whose result arrives in
 * onActivityResult, or in an inline multi-choice dialog. Every picker stores a comma-joined id
 * string plus a matching comma-joined name string, and the name string is also shown in that row's
 * TextView.
 */
package cn.talranor.wechatautoforward.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talranor.wechatautoforward.R;
import cn.talranor.wechatautoforward.hook.helpers.SettingsHelperF;
import cn.talranor.wechatautoforward.hook.helpers.WeChatHookPathF;
import cn.talranor.wechatautoforward.hook.modles.EaseUser;
import cn.talranor.wechatautoforward.hook.modles.MessageType;
import cn.talranor.wechatautoforward.hook.modles.WeChatContactF;
import cn.talranor.wechatautoforward.hook.modles.WechatContactFeedF;
import cn.talranor.wechatautoforward.hook.util.BaseUtilF;
import cn.talranor.wechatautoforward.hook.util.GsonUtilF;
import cn.talranor.wechatautoforward.utils.BaseUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AutoForwardActivity extends BaseAppCompatActivity {

    private SwitchCompat autoforward_open_btn;
    private LinearLayout from_layout;
    private LinearLayout from_type_layout;
    private LinearLayout from_room_layout;
    private Button from_btn;
    private TextView from_tv;
    private Button to_btn;
    private TextView to_tv;
    private Button from_room_btn;
    private TextView from_room_tv;
    private SwitchCompat autoforward_fromall_btn;

    /**
     * Filled by initContact. Dialog item positions index straight into these lists, so a selection
     * maps back correctly only while the list matches the names that were shown.
     */
    List<WeChatContactF> contactList = new ArrayList<>();
    List<WeChatContactF> chatroomList = new ArrayList<>();
    /**
     * Raw feed text. Once it is non-empty, later initContact calls return without rereading the
     * file.
     */
    private String users = "";

    private Button from_type_btn;
    private TextView from_type_tv;
    private SettingsHelperF mSettingsHelperF;

    /**
     * Passed to startActivityForResult so onActivityResult can tell whether a ContactListActivity
     * result belongs to the source row or the target row.
     */
    public static final int REQUEST_CODE_SELECT_USER_FROM=101;
    public static final int REQUEST_CODE_SELECT_USER_TO=102;

    /**
     * Set true by initContact once the contact conversion yields more than one entry. It is never
     * reset here, so once true, the source and target buttons keep opening ContactListActivity.
     */
    private boolean can_use=false;
    private boolean can_use_chatroom=false;
    /**
     * Each entry pairs a type code with a display name. List order defines dialog positions, so
     * position 2 maps back to code "34".
     */
    private List<MessageType> messageTypes=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_forwar_layout);
        messageTypes=new ArrayList<>();
        messageTypes.add(new MessageType("1","文本"));
        messageTypes.add(new MessageType("3","图片"));
        messageTypes.add(new MessageType("34","语音"));
        Toolbar mToolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_tv)).setText("自动转发设置");
        // The title is blanked so that only the custom toolbar_tv heading shows.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Status-bar tinting through SystemBarTintManager is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.text_blue);//通知栏所需颜色
        }
        // Every choice on this screen is read and written through this helper by string key.
        mSettingsHelperF=new SettingsHelperF(this, "cn.talranor.wechatautoforward");
        from_layout= findViewById(R.id.from_layout);
        from_type_layout= findViewById(R.id.from_type_layout);
        from_room_layout= findViewById(R.id.from_room_layout);
        autoforward_open_btn= findViewById(R.id.autoforward_open_btn);
        // The listener is attached before the stored state is restored below.
        autoforward_open_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingsHelperF.setBoolean("autoforward_open",isChecked);
            }
        });
        // Because the listener is already attached, a stored value that differs from the switch's
        // initial state fires it, which writes the same value back.
        autoforward_open_btn.setChecked(mSettingsHelperF.getBoolean("autoforward_open",false));
        autoforward_fromall_btn= findViewById(R.id.autoforward_fromall_btn);
        autoforward_fromall_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingsHelperF.setBoolean("autoforward_fromall_open",isChecked);
                // Turning "from all" off brings back both the contact and the group row.
                if (isChecked){
                    from_layout.setVisibility(View.GONE);
                    from_room_layout.setVisibility(View.GONE);
                }else{
                    from_layout.setVisibility(View.VISIBLE);
                    from_room_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same ordering as above: if restoring true changes the switch, the listener runs and
        // hides both source rows. If the state does not change, the rows keep the visibility the
        // layout gave them.
        autoforward_fromall_btn.setChecked(mSettingsHelperF.getBoolean("autoforward_fromall_open",false));
        from_type_btn= findViewById(R.id.from_type_btn);
        from_type_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Names are built in messageTypes order, so the dialog's positions line up with
                // that list.
                List<String> types=new ArrayList<String>();
                for (MessageType messageType:messageTypes){
                    types.add(messageType.getName());
                }
                // Passing null as the preselection opens the dialog with nothing checked, whatever
                // was saved before.
                new MaterialDialog.Builder(AutoForwardActivity.this)
                        .title(R.string.from_type_text)
                        .items(types)
                        .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog materialDialog, Integer[] integers, CharSequence[] charSequences) {
                                // The chosen entries are joined with commas, with no comma before
                                // the first. For example, positions 0 and 2 give ids "1,34".
                                // Choosing nothing stores two empty strings and clears the label.
                                String ids="";
                                String names="";
                                int index=0;
                                for (int i:integers){
                                    MessageType messageType=messageTypes.get(i);
                                    if (index==0){
                                        ids+=messageType.getType();
                                        names+=messageType.getName();
                                    }else{
                                        ids+=","+messageType.getType();
                                        names+=","+messageType.getName();
                                    }
                                    index++;
                                }
                                mSettingsHelperF.setString("autoforward_from_type",ids);
                                mSettingsHelperF.setString("autoforward_from_typename",names);
                                // from_type_tv is assigned later in onCreate, but this callback
                                // only runs on a user selection, after onCreate has finished.
                                from_type_tv.setText(names);
                                return true;
                            }
                        })
                        .positiveText(R.string.choose)
                        .show();
            }
        });
        from_type_tv= findViewById(R.id.from_type_tv);
        // Shows the saved type names, or an empty string if none were ever saved.
        from_type_tv.setText(mSettingsHelperF.getString("autoforward_from_typename",""));
        //消息来源
        from_btn= findViewById(R.id.from_btn);
        from_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the feed on first use, since contactList and can_use are only filled by
                // initContact.
                initContact();
                List<String> names=new ArrayList<String>();
                for (WeChatContactF contact:contactList){
                    names.add(contact.getNickname());
                }
                // With a usable converted list, the choice goes through ContactListActivity and
                // returns in onActivityResult. Otherwise the plain nickname dialog is used.
                if (can_use) {
                    Intent intent = new Intent(AutoForwardActivity.this, ContactListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_USER_FROM);
                } else {
                    new MaterialDialog.Builder(AutoForwardActivity.this)
                            .title(R.string.from_text)
                            .items(names)
                            .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog materialDialog, Integer[] integers, CharSequence[] charSequences) {
                                    // Same joining as the type dialog, but ids are usernames and
                                    // names are nicknames. Positions 1 and 3 give
                                    // "<username1>,<username3>".
                                    String ids = "";
                                    String names = "";
                                    int index = 0;
                                    for (int i : integers) {
                                        WeChatContactF user = contactList.get(i);
                                        if (index == 0) {
                                            ids += user.getUsername();
                                            names += user.getNickname();
                                        } else {
                                            ids += "," + user.getUsername();
                                            names += "," + user.getNickname();
                                        }
                                        index++;
                                    }
                                    // This replaces the whole previous source selection, and is
                                    // the same key that onActivityResult writes.
                                    mSettingsHelperF.setString("autoforward_from_user", ids);
                                    mSettingsHelperF.setString("autoforward_from_username", names);
                                    from_tv.setText(names);
                                    return true;
                                }
                            })
                            .positiveText(R.string.choose)
                            .show();
                }
            }
        });
        from_tv= findViewById(R.id.from_tv);
        from_tv.setText(mSettingsHelperF.getString("autoforward_from_username",""));

        //消息来源群
        from_room_btn= findViewById(R.id.from_room_btn);
        // The group row always uses the inline dialog over chatroomList and does not branch on a
        // flag.
        from_room_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initContact();
                List<String> names=new ArrayList<String>();
                for (WeChatContactF contact:chatroomList){
                    names.add(contact.getNickname());
                }

                    new MaterialDialog.Builder(AutoForwardActivity.this)
                            .title(R.string.from_text)
                            .items(names)
                            .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog materialDialog, Integer[] integers, CharSequence[] charSequences) {
                                    String ids = "";
                                    String names = "";
                                    int index = 0;
                                    for (int i : integers) {
                                        WeChatContactF user = chatroomList.get(i);
                                        if (index == 0) {
                                            ids += user.getUsername();
                                            names += user.getNickname();
                                        } else {
                                            ids += "," + user.getUsername();
                                            names += "," + user.getNickname();
                                        }
                                        index++;
                                    }
                                    // Group choices are kept under their own keys, separate from
                                    // the contact source keys.
                                    mSettingsHelperF.setString("autoforward_from_room", ids);
                                    mSettingsHelperF.setString("autoforward_from_roomname", names);
                                    from_room_tv.setText(names);
                                    return true;
                                }
                            })
                            .positiveText(R.string.choose)
                            .show();
            }
        });
        from_room_tv= findViewById(R.id.from_room_tv);
        from_room_tv.setText(mSettingsHelperF.getString("autoforward_from_roomname",""));
        //消息目标
        to_btn= findViewById(R.id.to_btn);
        to_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the source button, but its result goes to the target keys.
                initContact();
                List<String> names=new ArrayList<String>();
                for (WeChatContactF contact:contactList){
                    names.add(contact.getNickname());
                }
                if (can_use) {
                    Intent intent = new Intent(AutoForwardActivity.this, ContactListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_USER_TO);
                } else {
                    new MaterialDialog.Builder(AutoForwardActivity.this)
                            .title(R.string.to_text)
                            .items(names)
                            .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog materialDialog, Integer[] integers, CharSequence[] charSequences) {
                                    String ids = "";
                                    String names = "";
                                    int index = 0;
                                    for (int i : integers) {
                                        WeChatContactF user = contactList.get(i);
                                        if (index == 0) {
                                            ids += user.getUsername();
                                            names += user.getNickname();
                                        } else {
                                            ids += "," + user.getUsername();
                                            names += "," + user.getNickname();
                                        }
                                        index++;
                                    }
                                    // This replaces the whole previous target selection, and is
                                    // the same key that onActivityResult writes.
                                    mSettingsHelperF.setString("autoforward_to_user", ids);
                                    mSettingsHelperF.setString("autoforward_to_username", names);
                                    to_tv.setText(names);
                                    return true;
                                }
                            })
                            .positiveText(R.string.choose)
                            .show();
                }
            }
        });
        to_tv= findViewById(R.id.to_tv);
        to_tv.setText(mSettingsHelperF.getString("autoforward_to_username",""));
    }

    /**
     * Reads and parses the feed only while users is still empty. A missing or empty file leaves
     * users empty, so the next call tries again.
     */
    private void initContact(){
        if (TextUtils.isEmpty(users)){

            // The feed is the text file u.bbc inside the hook directory.
            users = BaseUtilF.readTxtFile(WeChatHookPathF.SDCARD_HOOK_DIR
                    + "u.bbc");
            // A null result from the reader becomes "", which keeps the emptiness check above
            // working.
            if (TextUtils.isEmpty(users)) {
                users = "";
            }
            // If parsing yields null, the lists keep whatever they held before, which is the empty
            // initial lists on the first load.
            if (GsonUtilF.fromJson(users, WechatContactFeedF.class)!=null){
                contactList=GsonUtilF.fromJson(users, WechatContactFeedF.class).data;
                chatroomList=GsonUtilF.fromJson(users, WechatContactFeedF.class).rooms;

            }
            // A feed without data or rooms sets these fields to null. Replacing them with empty
            // lists keeps the size() checks and the dialog loops working.
            if (contactList==null){
                contactList=new ArrayList<>();
            }
            if (chatroomList==null){
                chatroomList=new ArrayList<>();
            }
            // The flag needs more than one converted entry, so a single contact leaves can_use
            // false and the inline dialog is used. A conversion exception is swallowed and also
            // leaves the flag false.
            if (contactList.size()>0) {
                try {
                    List<EaseUser> userList = BaseUtil.listChange(contactList);
                    if (userList != null && userList.size() > 1) {
                        can_use = true;
                    }
                } catch (Exception e) {
                }
            }
            if (chatroomList.size()>0) {
                try {
                    List<EaseUser> userList = BaseUtil.listChange(chatroomList);
                    if (userList != null && userList.size() > 1) {
                        can_use_chatroom = true;
                    }
                } catch (Exception e) {
                }
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume to the Umeng analytics agent, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_SELECT_USER_FROM:
                if (data!=null){

                    // ContactListActivity always puts both extras as comma-joined strings. They
                    // are empty if no selected entry had both a username and a nick, and an empty
                    // result then clears the stored selection.
                    String user_name=data.getStringExtra("user_name");
                    String user_nickname=data.getStringExtra("user_nickname");
                    mSettingsHelperF.setString("autoforward_from_user",user_name);
                    mSettingsHelperF.setString("autoforward_from_username", user_nickname);
                    from_tv.setText(user_nickname);
                }
                break;

            case REQUEST_CODE_SELECT_USER_TO:
                if (data!=null){

                    // Same handling as the source case, but written to the target keys and the
                    // target label.
                    String user_name=data.getStringExtra("user_name");
                    String user_nickname=data.getStringExtra("user_nickname");
                    mSettingsHelperF.setString("autoforward_to_user",user_name);
                    mSettingsHelperF.setString("autoforward_to_username", user_nickname);
                    to_tv.setText(user_nickname);
                }
                break;

        }
    }
}
