/*
 * Describes a comment request on an order. orderId, pmob and an integer comment value travel as
 * request fields through the base class, and the reply is parsed with Config's shared Gson into
 * KuaidiCommentResponse.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiCommentResponse;

/**
 * 评论请求实体
 */
public class KuaidiCommentRequest extends KuaidiBaseRequest<KuaidiCommentResponse> implements Serializable {
    
    
    private Long  orderId;
    private String pmob;
    /**
     * All three fields are boxed, so any left unset is null and is dropped from the Gson body and
     * from the map that convertToMap builds.
     */
    private Integer comment;

    public Integer getComment() {
		return comment;
	}

    public Long getOrderId() {
        return orderId;
    }

    public String getPmob() {
        return pmob;
    }

    public void setComment(Integer comment) {
		this.comment = comment;
	}

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPmob(String pmob) {
        this.pmob = pmob;
    }

	@Override
    protected KuaidiCommentResponse fromJson(String json)
    {
        // Overrides the base fromJson, so no throwaway response object is created just to find the
        // target class.
        return Config.mGson.fromJson(json, KuaidiCommentResponse.class);
    }

    @Override
    public String getApiUrl()
    {
        return  ApiConstants.commentOrderUrl;
    }

    @Override
    protected KuaidiCommentResponse getNewInstance()
    {
        return new KuaidiCommentResponse();
    }



    
    

}
