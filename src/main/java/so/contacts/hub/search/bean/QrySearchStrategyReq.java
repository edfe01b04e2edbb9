/*
 * Builds a search-strategy query for one word, sent under action code "00000", with
 * QrySearchStrategyRsp as the reply type.
 */
package so.contacts.hub.search.bean;

import so.contacts.hub.http.bean.BaseRequestData;

public class QrySearchStrategyReq extends BaseRequestData<QrySearchStrategyRsp>{
	
	private static final String ACTION_CODE="00000";
	
	private String word;

	/**
	 * 创建Action请求对象
	 *
	 */
	public QrySearchStrategyReq(){
		super(ACTION_CODE);
	}

	/**
	 * Returns a new, empty reply object on each call, of the type given to BaseRequestData.
	 */
	@Override
	protected QrySearchStrategyRsp getNewInstance() {
		return new QrySearchStrategyRsp();
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

}
