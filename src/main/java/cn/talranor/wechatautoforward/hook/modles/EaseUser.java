/*
 * Read-only pair of a contact's username and the nick that ContactListFragment shows;
 * BaseUtil.listChange creates them.
 */
package cn.talranor.wechatautoforward.hook.modles;

public class EaseUser {
    private String username;
    private String nick;

    public EaseUser(String username, String nick) {
        this.username = username;
        this.nick = nick;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }
}
