/*
 * Holds a list of ContentBean items with integer sort and type values, read and written through
 * plain accessors with no checks or defaults.
 */
package so.contacts.hub.cms.bean;

import java.util.List;

public class ContentView {
	
	private List<ContentBean> content_beans;
	private int sort;
	private int type;
	public List<ContentBean> getContent_beans() {
		return content_beans;
	}
	public int getSort() {
		return sort;
	}
	public int getType() {
		return type;
	}
	public void setContent_beans(List<ContentBean> content_beans) {
		this.content_beans = content_beans;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setType(int type) {
		this.type = type;
	}
}
