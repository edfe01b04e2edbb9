/*
 * Serializable value object for one car, so it can be passed or stored whole. Each field is read
 * and written only through its plain getter and setter. Nothing here checks or converts a value,
 * so any string, null included, is kept as given.
 */
package so.contacts.hub.trafficoffence.bean;

import java.io.Serializable;

/**
 * A car the user queries traffic offences for: plate (province letter and number), engine and
 * VIN numbers, the city it is registered in, and the offence count last seen. id -1 is a car
 * not yet stored; UserHabitManager.saveVehicle appends such a car, unless it is listed, and gives
 * it its row id.
 */
public class Vehicle implements Serializable {

    /**
     * Fixed, so that instances serialized before a compatible change to the fields still read
     * back; change it only when old copies must be refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at -1 and changes only through setId, so code that tells a stored car from a new one
     * relies on this default.
     */
    private int id = -1;
    private String car_no;
    private String car_province;
    private String province_name;
    private String province_pinyin;
    private String city_name;
    private String city_pinyin;
    private String engine_no;
    private String vin_no;
    /**
     * Stays 0 until setViolationCount is called.
     */
    private int violationCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_province() {
        return car_province;
    }

    public void setCar_province(String car_province) {
        this.car_province = car_province;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_pinyin() {
        return province_pinyin;
    }

    public void setProvince_pinyin(String province_pinyin) {
        this.province_pinyin = province_pinyin;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_pinyin() {
        return city_pinyin;
    }

    public void setCity_pinyin(String city_pinyin) {
        this.city_pinyin = city_pinyin;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public String getVin_no() {
        return vin_no;
    }

    public void setVin_no(String vin_no) {
        this.vin_no = vin_no;
    }

    public int getViolationCount() {
        return violationCount;
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }
}
