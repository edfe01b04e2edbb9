/*
 * Static helpers that save and look up violation data through TrafficOffenceManager, bound to the
 * application-wide ContactsApp instance.
 */
package so.contacts.hub.trafficoffence;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;

public class ViolationInfoStore {
	
	/**
	 * 保存违章信息到本地
	 */
	public static boolean saveViolationInfo(ViolationInfoBean bean){
		TrafficOffenceManager.getInstance(ContactsApp.getInstance()).saveViolation(bean);
		// Always returns true; the result of the save is not checked.
		return true;
	}
	
    /**
     * 查询本地违章数据
     * @return ViolationInfoBean
     */
    public static ViolationInfoBean queryLocalViolation(String carProvince, String carNo, String cityName){
        ViolationInfoBean bean = TrafficOffenceManager.getInstance(ContactsApp.getInstance()).queryViolation(carProvince, carNo, cityName);
        return bean;
    }
}
