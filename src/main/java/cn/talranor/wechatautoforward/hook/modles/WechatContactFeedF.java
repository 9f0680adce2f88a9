package cn.talranor.wechatautoforward.hook.modles;

import java.util.List;

/**
 * The contents of u.bbc: the contacts and the groups.
 */
public class WechatContactFeedF {
    public List<WeChatContactF> data;
    public List<WeChatContactF> rooms;
}
