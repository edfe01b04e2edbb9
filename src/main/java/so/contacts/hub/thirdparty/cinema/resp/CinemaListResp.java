/*
 * Holds the decoded cinema list and, per cinema, the server's fields plus two values computed on
 * the device. calculateDistance only returns metres from a given position; getDistance and
 * DistanceComparator see a value only after setDistance is called.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.util.List;

import so.contacts.hub.util.MapUtil;

/**
 * The cinema server's cinemas showing a movie in a city: a return code ("0000" is success) and
 * the cinemas.
 */
public class CinemaListResp {

    private String ret_code;
    private List<Cinema> cinemas;

    public String getRetCode() {
        return ret_code;
    }

    public List<Cinema> getCinemas() {
        return cinemas;
    }

    /**
     * A cinema: where it is, how many providers sell its tickets, its lowest ticket price in cents
     * (0 when none is known) and its rating out of 10. The distance and the voucher money are set
     * on the device.
     */
    public static class Cinema {

        private long id;
        private String cinemaname;
        private String address;
        private double latitude;
        private double longitude;
        private String cityname;
        private String countyname;
        private String logo;
        private String countdes;
        private int cpcount;
        /**
         * Zero or negative counts as no known price; see noLowestPrice.
         */
        private int lowestprice;
        private float score;
        /**
         * Transient, so Gson with its default settings neither reads nor writes these two fields;
         * they stay 0 until set.
         */
        private transient float distance;
        private transient int maxVoucherMoney;

        public long getId() {
            return id;
        }

        public String getCinemaname() {
            return cinemaname;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getCityname() {
            return cityname;
        }

        public String getCountyname() {
            return countyname;
        }

        public String getLogo() {
            return logo;
        }

        /** What shows today, as text ("12 showings today"). */
        public String getCountdes() {
            return countdes;
        }

        public int getCpcount() {
            return cpcount;
        }

        /**
         * A negative price counts as unknown just as 0 does, so PriceComparator puts it last too.
         */
        public boolean noLowestPrice() {
            return lowestprice <= 0;
        }

        public int getLowestPriceInCents() {
            return lowestprice;
        }

        public float getScore() {
            return score;
        }

        /** Metres from the device. */
        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        /** The largest movie voucher the user holds, in cents, off every ticket here. */
        public int getMaxVoucherMoneyInCents() {
            return maxVoucherMoney;
        }

        public void setMaxVoucherMoneyInCents(int maxVoucherMoney) {
            this.maxVoucherMoney = maxVoucherMoney;
        }

        /**
         * Metres in a straight line from the position, given in the coordinate system sys.
         */
        public double calculateDistance(double longitude, double latitude, MapUtil.CoordSys sys) {
            // The position arrives as longitude then latitude but is handed to MapUtil as latitude
            // then longitude, so callers must keep this argument order. The cinema's own
            // coordinates go into LatLng unconverted, and the double result has to be narrowed to
            // float for setDistance.
            return AMapUtils.calculateLineDistance(MapUtil.convertCoordinate(latitude, longitude, sys),
                    new LatLng(this.latitude, this.longitude));
        }
    }
}
