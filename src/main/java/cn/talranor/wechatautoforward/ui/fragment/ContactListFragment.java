/*
 * Builds a multiple-choice ListView of contact nicks from the u.bbc JSON file when the view is
 * created, and later maps the ticked rows back to those contacts. userList and the adapter's nick
 * list share one order, so row i is always userList.get(i). getSelectItems must only be called
 * after onCreateView has set listView.
 */
package cn.talranor.wechatautoforward.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.talranor.wechatautoforward.hook.helpers.WeChatHookPathF;
import cn.talranor.wechatautoforward.hook.modles.EaseUser;
import cn.talranor.wechatautoforward.hook.modles.WechatContactFeedF;
import cn.talranor.wechatautoforward.hook.util.BaseUtilF;
import cn.talranor.wechatautoforward.hook.util.GsonUtilF;
import cn.talranor.wechatautoforward.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiple-choice list of the contacts in u.bbc, shown by nick.
 */
public class ContactListFragment extends Fragment {

    private ListView listView;
    /**
     * Starts empty so a missing, unreadable or malformed file yields an empty list rather than a
     * null.
     */
    private List<EaseUser> userList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // readTxtFile gives "" on failure and fromJson then gives null, which the check below
        // turns into no rows.
        WechatContactFeedF feed = GsonUtilF.fromJson(BaseUtilF.readTxtFile(WeChatHookPathF.SDCARD_HOOK_DIR
                + "u.bbc"), WechatContactFeedF.class);
        if (feed != null && feed.data != null) {
            userList = BaseUtil.listChange(feed.data);
        }
        List<String> nicks = new ArrayList<>();
        for (EaseUser user : userList) {
            nicks.add(user.getNick());
        }
        listView = new ListView(getActivity());
        // Multiple choice makes each row click toggle its checked state, which
        // getCheckedItemPositions reports.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, nicks));
        return listView;
    }

    /**
     * @return the ticked users in list order, or null when none is ticked.
     */
    public List<EaseUser> getSelectItems() {
        List<EaseUser> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < userList.size(); i++) {
            if (checked.get(i)) {
                selected.add(userList.get(i));
            }
        }
        return selected.isEmpty() ? null : selected;
    }
}
