/*
 * Gson type token for List<HomeCouponBean>, so a JSON array is read back as a typed list.
 */
package so.contacts.hub.citydb;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.cms.bean.HomeCouponBean;

class HomeCouponBeanListType extends TypeToken<List<HomeCouponBean>> {
    final CmsDataDao dao;

    HomeCouponBeanListType(CmsDataDao dao) {
        this.dao = dao;
    }
}
