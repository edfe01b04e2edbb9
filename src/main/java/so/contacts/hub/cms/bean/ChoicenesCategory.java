/*
 * Plain serializable holder of one content-list category as the CMS sends it, with public fields
 * set directly.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

/**
 * A category of the content list's grid: its name and id, its colour and images.
 */
public class ChoicenesCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	public String category_id;
	public String category_name;
	public String background_color;
	public String img_url;
	public String img_url_d;
}
