/*
 * A mutable holder with public fields, all set together by the constructor.
 */
package so.contacts.hub.ui.yellowpage.bean;

/**
 * One stored habit row: the user's token (or "not_login"), the habit type (1 names, 2 mobiles,
 * 3 addresses, 4 vehicles, 5 passengers, 6 QQ, 7 game accounts, 8 bill accounts), its list as
 * JSON, and flag 1 when the user changed it here, 0 when it came from the server or nobody was
 * logged in.
 */
public class UserHabitItem {
    public String token;
    public String content;
    public int type;
    public int flag;

    public UserHabitItem(String token, String content, int type, int flag) {
        this.token = token;
        this.content = content;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Prints as token/type/flag: content, for example "not_login/3/0: []" for an address row
        // stored while logged out.
        return token + "/" + type + "/" + flag + ": " + content;
    }
}
