/*
 * Converts parsed contacts into EaseUser pairs, copying username and nickname field by field.
 */
package cn.talranor.wechatautoforward.utils;

import cn.talranor.wechatautoforward.hook.modles.EaseUser;
import cn.talranor.wechatautoforward.hook.modles.WeChatContactF;

import java.util.ArrayList;
import java.util.List;

public class BaseUtil {

    /**
     * @return one EaseUser for each contact, in the same order.
     */
    public static List<EaseUser> listChange(List<WeChatContactF> contacts) {
        List<EaseUser> users = new ArrayList<>();
        // An empty input list gives an empty result; the caller checks for null before calling.
        for (WeChatContactF contact : contacts) {
            users.add(new EaseUser(contact.getUsername(), contact.getNickname()));
        }
        return users;
    }
}
