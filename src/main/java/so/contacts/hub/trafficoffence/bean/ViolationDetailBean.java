/*
 * Holds one violation record (reason, time, place, point and fine), all as strings taken from
 * scraped text. Two records count as equal when all five fields match, and null fields are
 * handled. hashCode is built from the same five fields, so equal records hash alike and can be
 * used in sets or as map keys. The class is Serializable so it can travel inside a serialized
 * ViolationInfoBean list.
 */
package so.contacts.hub.trafficoffence.bean;

import java.io.Serializable;

public class ViolationDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String fine;

    private String point;
    private String reason;
    private String time;

    public ViolationDetailBean() {
    }

    @Override
    public boolean equals(Object obj) {
        // flag is set to false only for a null or different-class argument; field mismatches
        // return false at once.
        boolean flag = true;

        if (this == obj) {
            return flag;
        }
        if (obj == null) {
            flag = false;
        } else if (getClass() != obj.getClass()) {
            flag = false;
        } else {
            ViolationDetailBean detailbean = (ViolationDetailBean) obj;

            // Each field is compared null-safely: two nulls match, and a null never matches a
            // non-null value.
            if (address == null) {
                if (detailbean.address != null) {
                    return false;
                }
            } else if (!address.equals(detailbean.address)) {
                return false;
            }

            if (fine == null) {
                if (detailbean.fine != null) {
                    return false;
                }
            } else if (!fine.equals(detailbean.fine)) {
                return false;
            }

            if (point == null) {
                if (detailbean.point != null) {
                    return false;
                }
            } else if (!point.equals(detailbean.point)) {
                return false;
            }

            if (reason == null) {
                if (detailbean.reason != null) {
                    return false;
                }
            } else if (!reason.equals(detailbean.reason)) {
                return false;
            }

            if (time == null) {
                if (detailbean.time != null) {
                    return false;
                }
            } else if (!time.equals(detailbean.time)) {
                return false;
            }
        }

        return flag;
    }

    public String getAddress() {
        return address;
    }

    public String getFine() {
        return fine;
    }

    public String getPoint() {
        return point;
    }

    public String getReason() {
        return reason;
    }

    public String getTime() {
        return time;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 each step, and int overflow
     * wraps silently. With all fields null: j=31*31=961, k=31*961=29791, l=31*29791=923521,
     * i1=31*923521=28629151, and time adds 0.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int j;

        if (address == null) {
            j = 0;
        } else {
            j = address.hashCode();
        }
        j = 31 * (j + 31);

        int k;

        if (fine == null) {
            k = 0;
        } else {
            k = fine.hashCode();
        }
        k = 31 * (j + k);

        int l;

        if (point == null) {
            l = 0;
        } else {
            l = point.hashCode();
        }
        l = 31 * (k + l);

        int i1;

        if (reason == null) {
            i1 = 0;
        } else {
            i1 = reason.hashCode();
        }
        i1 = 31 * (l + i1);
        // time is added last without a further multiply, so it only shifts the sum.
        if (time != null) {
            i = time.hashCode();
        }

        return i1 + i;
    }

    public void setAddress(String s) {
        address = s;
    }

    public void setFine(String s) {
        fine = s;
    }

    public void setPoint(String s) {
        point = s;
    }

    public void setReason(String s) {
        reason = s;
    }

    public void setTime(String s) {
        time = s;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null, and the fields print in the order reason, time,
        // address, point, fine.
        StringBuilder stringbuilder = new StringBuilder();

        stringbuilder.append("ViolationDetailBean{reason='").append(reason)
                .append("', time='").append(time)
                .append("', address='").append(address);
        stringbuilder.append("', point='").append(point)
                .append("', fine='").append(fine)
                .append("'}");

        return stringbuilder.toString();
    }
}
