/*
 * Gson type token for List<ActiviteBean>, so a JSON array is read back as a typed list.
 */
package so.contacts.hub.citydb;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.cms.bean.ActiviteBean;

class ActiviteBeanListType extends TypeToken<List<ActiviteBean>> {
    final CmsDataDao dao;

    ActiviteBeanListType(CmsDataDao dao) {
        this.dao = dao;
    }
}
