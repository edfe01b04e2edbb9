/*
 * Serializable description of one category: its name and name colour, sort order, dot info and
 * list of FunView entries. All of these are set and read through plain accessors, with no checks
 * or copying.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @function store the data of each category
 */

public class CategoryConfig implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<FunView> fun_views ;
	private String name ;
	private String name_color ;
	private int sort ;
	private DotInfo dot_info;
	public DotInfo getDot_info() {
		return dot_info;
	}
	public List<FunView> getFun_views() {
		// Returns the stored list reference, which is null until setFun_views is called.
		return fun_views;
	}
	public String getName() {
		return name;
	}
	public String getName_color() {
		return name_color;
	}
	public int getSort() {
		return sort;
	}
	public void setDot_info(DotInfo dot_info) {
		this.dot_info = dot_info;
	}
	public void setFun_views(List<FunView> fun_views) {
		this.fun_views = fun_views;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setName_color(String name_color) {
		this.name_color = name_color;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
}
