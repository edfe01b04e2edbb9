/*
 * Downloads the violation site's city list as JSON and, when it parses, replaces the whole local
 * city table with it, on the thread that runs it. A null body returns early, and a JSON syntax
 * error is logged, so in both cases the table is left untouched.
 */
package so.contacts.hub.trafficoffence;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.trafficoffence.bean.ViolationCityBean;
import so.contacts.hub.util.CheckCodeStore;
import so.contacts.hub.util.DebugLog;

/**
 * Fills the local table of the cities the violation site serves (province, city name, pinyin,
 * plate province) from the site's city list. A failed fetch leaves the table as it was.
 */
class ViolationCityLoadTask implements Runnable {
    static final String CITY_URL = "http://cha.wcar.net.cn/city.php";

    @Override
    public void run() {
        // A null body means the fetch failed; returning leaves the stored table untouched.
        String body = PTHTTP.getInstance().get(CITY_URL, null);
        if (body == null) {
            return;
        }
        try {
            // The TypeToken subclass carries the generic type List<ViolationCityBean>, which a
            // plain class literal cannot express.
            List<ViolationCityBean> cities = Config.mGson.fromJson(body,
                    new TypeToken<List<ViolationCityBean>>() {
                    }.getType());
            // Replaces the whole table with the downloaded list in one call, instead of merging it
            // with the stored rows.
            CheckCodeStore.getInstance().getDatabase().getViolationCityTable().replaceAll(cities);
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are caught; any other exception thrown here leaves run.
            DebugLog.logError(ViolationQueryManager.TAG, "city list: " + e);
        }
    }
}
