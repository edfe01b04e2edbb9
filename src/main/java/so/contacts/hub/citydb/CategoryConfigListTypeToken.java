/*
 * Gson type token for List<CategoryConfig>, so a JSON array is read back as a typed list of
 * configs.
 */
package so.contacts.hub.citydb;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.cms.bean.CategoryConfig;

class CategoryConfigListTypeToken extends TypeToken<List<CategoryConfig>> {
    final CmsDataDao dao;

    CategoryConfigListTypeToken(CmsDataDao dao) {
        this.dao = dao;
    }
}
