/*
 * Serializable holder of the content-stream configuration, read only through its getters. Each of
 * the three parts stays null when nothing sets it.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The content stream's configuration from the CMS: fixed content views, the goods-search
 * parameters, and the categories of the content list.
 */
public class ContentConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ContentView> content_views;
	private ContentStreamConfig content_sc;
	private List<ChoicenesCategory> categories;
	public List<ContentView> getContent_views() {
		return content_views;
	}
	public ContentStreamConfig getContent_sc() {
		return content_sc;
	}
	public List<ChoicenesCategory> getCategories() {
		return categories;
	}
}
