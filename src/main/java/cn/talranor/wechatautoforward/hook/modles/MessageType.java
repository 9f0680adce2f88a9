/*
 * Read-only pair of a message type string and a name for it, set once in the constructor.
 */
package cn.talranor.wechatautoforward.hook.modles;

public class MessageType {
    private String type;
    private String name;

    public MessageType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
