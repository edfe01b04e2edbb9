/*
 * CmsRequestThread calls onResult on its own thread, and the data may be null.
 */
package so.contacts.hub.cms.request;

/**
 * 数据加载回调接口
 */
public interface LoadCallback {

    public void onResult(Object data);

}
