/*
 * Plain data holder for a city entry: its name, pinyin, province and a separate car-province
 * value, with no logic beyond getters and setters.
 */
package so.contacts.hub.trafficoffence.bean;

public class ViolationCityBean {

    /**
     * Stored apart from province; nothing here derives one from the other.
     */
    private String carProvince;
    private String cityName; // 城市名字
    private String pinyin; // 拼音
    private String province; // 省

    public String getCarProvince() {
        return carProvince;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getProvince() {
        return province;
    }

    public void setCarProvince(String s) {
        carProvince = s;
    }

    public void setCityName(String s) {
        cityName = s;
    }

    public void setPinyin(String s) {
        pinyin = s;
    }

    public void setProvince(String s) {
        province = s;
    }
}
