/*
 * Holds numeric result codes for CMS responses as public static int fields: a generic unknown
 * error, an OK result, a normal result and a numbered series of codes. Their meanings are not
 * shown here and belong to the code that compares response codes against them.
 */
package so.contacts.hub.cms.manager;

public class CmsResultCodes {
    public static int ERROR_UNKNOWN     = 9999;
    public static int RESULT_OK         = 0;
    public static int RESULT_NORMAL     = 1;

    /**
     * The numbered series skips 10005 through 10007.
     */
    public static int CODE_10000        = 10000;
    public static int CODE_10001        = 10001;
    public static int CODE_10002        = 10002;
    public static int CODE_10003        = 10003;
    public static int CODE_10004        = 10004;

    public static int CODE_10008        = 10008;
    public static int CODE_10009        = 10009;
    public static int CODE_10010        = 10010;
    public static int CODE_10011        = 10011;
    public static int CODE_10012        = 10012;
    public static int CODE_10013        = 10013;
    public static int CODE_10014        = 10014;
    public static int CODE_10015        = 10015;
    public static int CODE_10016        = 10016;
    public static int CODE_10017        = 10017;
    public static int CODE_10018        = 10018;
    public static int CODE_10019        = 10019;
    public static int CODE_10020        = 10020;
    public static int CODE_10021        = 10021;
    public static int CODE_10022        = 10022;


}
