/*
 * A plain bean. Serializable, so a driver can be passed between screens in an Intent or Bundle.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean;

import java.io.Serializable;

/**
 * A taxi driver of the taxi server: position, name, phone and licence plate.
 */
public class KuaidiDrivers implements Serializable {

    /**
     * Fixed at 1, so serialized drivers stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Double, so a missing position is null. Unboxing it into a double throws
     * NullPointerException.
     */
    private Double lat;
    private Double lng;
    private String name;
    private String phone;
    private String license;

    /**
     * May return null. Check before using it as a number.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * May return null. Check before using it as a number.
     */
    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
