/*
 * Describes a taxi order with the coordinates flng and flat, a geotype, text from and to places,
 * pmob and pname, an optional bonus, a type, an stime, an eoid and a sound file. The base class
 * turns these fields into the signed map or the JSON body and posts them to
 * ApiConstants.createOrderUrl. The reply is parsed into KuaidiOrderResponse with Config's shared
 * Gson.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.File;
import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderResponse;

public class KuaidiOrderRequest extends KuaidiBaseRequest<KuaidiOrderResponse> implements
        Serializable
{

    private String geotype;
    private String pmob;
    /**
     * flng and flat are primitive, so they read 0.0 until set and are never null. Gson therefore
     * always writes them into getData's body, even when the caller never set them.
     */
    private double flng;
    private double flat;
    /**
     * bonus and type are boxed Integers, so leaving them unset drops them from the request rather
     * than sending 0.
     */
    private Integer bonus;
    private Integer type;
    /**
     * sound is a File rather than text. convertToMap sends its path, since File.toString returns
     * the path, while getData hands the File to Gson's reflective serialization.
     */
    private File sound;
    private String stime;
    private String from;
    private String eoid;
    private String to;
    private String pname;
    /**
     * pname's accessors sit apart from the others, but the field is read and sent like any other
     * String field.
     */
    public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getGeotype()
    {
        return geotype;
    }

    public String getPmob()
    {
        return pmob;
    }

    public double getFlng()
    {
        return flng;
    }

    public double getFlat()
    {
        return flat;
    }

    public Integer getBonus()
    {
        return bonus;
    }

    public Integer getType()
    {
        return type;
    }

    public File getSound()
    {
        return sound;
    }

    public String getStime()
    {
        return stime;
    }

    public String getFrom()
    {
        return from;
    }

    public String getTo()
    {
        return to;
    }

    public void setGeotype(String geotype)
    {
        this.geotype = geotype;
    }

    public void setPmob(String pmob)
    {
        this.pmob = pmob;
    }

    public void setFlng(double flng)
    {
        this.flng = flng;
    }

    public void setFlat(double flat)
    {
        this.flat = flat;
    }

    public void setBonus(Integer bonus)
    {
        this.bonus = bonus;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public void setSound(File sound)
    {
        this.sound = sound;
    }

    public void setStime(String stime)
    {
        this.stime = stime;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public String getEoid()
    {
        return eoid;
    }

    public void setEoid(String eoid)
    {
        this.eoid = eoid;
    }

    /**
     * Parses with the shared Gson instance directly, so the base getNewInstance lookup is
     * bypassed; getNewInstance is still defined because the base class declares it abstract.
     */
    @Override
    protected KuaidiOrderResponse fromJson(String json)
    {
        return Config.mGson.fromJson(json, KuaidiOrderResponse.class);
    }

    @Override
    public String getApiUrl()
    {
        return ApiConstants.createOrderUrl;
    }

    @Override
    protected KuaidiOrderResponse getNewInstance()
    {
        return new KuaidiOrderResponse();
    }

}
