/*
 * Serializable holder for a list of FunView items, plus a title and a description, each with its
 * own color string. All of it is read and written through plain accessors with no validation.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;
import java.util.List;

public class GuessLikeBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private List<FunView> fun_views;
	private String title;
	private String title_color;
	private String title_description;
	private String title_description_color;
	
	public List<FunView> getFun_views() {
		return fun_views;
	}
	public String getTitle() {
		return title;
	}
	public String getTitle_color() {
		return title_color;
	}
	public String getTitle_description() {
		return title_description;
	}
	public String getTitle_description_color() {
		return title_description_color;
	}
	/**
	 * The list's setter is named setFun_vies while its getter is getFun_views, so anything that
	 * pairs accessors by property name finds no matching setter. The list is stored as given, not
	 * copied.
	 */
	public void setFun_vies(List<FunView> fun_viess) {
		this.fun_views = fun_viess;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitle_color(String title_color) {
		this.title_color = title_color;
	}
	public void setTitle_description(String title_description) {
		this.title_description = title_description;
	}
	public void setTitle_description_color(String title_description_color) {
		this.title_description_color = title_description_color;
	}

}
