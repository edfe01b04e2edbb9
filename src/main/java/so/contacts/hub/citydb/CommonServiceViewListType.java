/*
 * Gson type token for List<FunView>, so a JSON array is read back as a typed list.
 */
package so.contacts.hub.citydb;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.cms.bean.FunView;

class CommonServiceViewListType extends TypeToken<List<FunView>> {
    final CmsDataDao dao;

    CommonServiceViewListType(CmsDataDao dao) {
        this.dao = dao;
    }
}
