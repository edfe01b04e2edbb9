/*
 * A plain bean whose every field may be null. Coordinates are kept as text, just as they are
 * written into URLs.
 */
package so.contacts.hub.thirdparty.taxi.bean;

/**
 * One trip as the taxi screens keep it (saved as JSON by TaxiHelper): the city, the pick-up and
 * the destination (address, latitude, longitude) and the rider's phone.
 */
public class TaxiInfoBean {

    private String city;
    private String fromaddr;
    /**
     * Text rather than a number, so it passes through to Didi's URL without reformatting.
     */
    private String fromlat;
    private String fromlng;
    private String toaddr;
    private String tolat;
    private String tolng;
    /**
     * Sent to Didi under the parameter name "phone".
     */
    private String phoneNum;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFromaddr() {
        return fromaddr;
    }

    public void setFromaddr(String fromaddr) {
        this.fromaddr = fromaddr;
    }

    public String getFromlat() {
        return fromlat;
    }

    public void setFromlat(String fromlat) {
        this.fromlat = fromlat;
    }

    public String getFromlng() {
        return fromlng;
    }

    public void setFromlng(String fromlng) {
        this.fromlng = fromlng;
    }

    public String getToaddr() {
        return toaddr;
    }

    public void setToaddr(String toaddr) {
        this.toaddr = toaddr;
    }

    public String getTolat() {
        return tolat;
    }

    public void setTolat(String tolat) {
        this.tolat = tolat;
    }

    public String getTolng() {
        return tolng;
    }

    public void setTolng(String tolng) {
        this.tolng = tolng;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
