/*
 * Response bean for an update check, exposing the version, download URL, remark and enforcement
 * flag.
 */
package so.contacts.hub.util;

import so.contacts.hub.parser.BaseResponseBean;

public class UpdateInfo extends BaseResponseBean {

    private long active_m_s;
    private String current_action_code;
    private String down_url;
    private int enforce;
    private String[] next_code;
    private String remark;
    private String version;
    private String error_remark;
    private long size;

    public String getVersion() {
        return version;
    }

    public String getDownUrl() {
        return down_url;
    }

    public String getRemark() {
        return remark;
    }

    public int getEnforce() {
        return enforce;
    }

    /**
     * Only enforce equal to 1 means a forced update; 0 or any other value does not.
     */
    public boolean isForceUpdate() {
        return (getEnforce() == 1) ? true : false;
    }
}
