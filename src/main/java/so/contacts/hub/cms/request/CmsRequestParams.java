/*
 * CmsRequestThread reads name, url, scene and dataVersion from these public fields.
 */
package so.contacts.hub.cms.request;

/**
 * 通用CMS请求参数的数据结构类，其中包含请求cms要用到的基本参数
 */
public class CmsRequestParams {

    public String name;
    public String tag;
    public int scene;
    public String url;
    public int dataVersion;
    public String body;


}
