/*
 * One contact entry filled by Gson from the JSON username and nickname keys.
 */
package cn.talranor.wechatautoforward.hook.modles;

public class WeChatContactF {
    private String username;
    private String nickname;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }
}
