/*
 * A Gson target for the template answer. template is null when the answer lacks it, so callers
 * check it as well as the object itself.
 */
package so.contacts.hub.thirdparty.gamerecharge.parse;

/**
 * The top-up server's answer for one template: {"template": {...}}.
 */
public class TemplateData {

	private RechargeTemplate template;

	public RechargeTemplate getTemplate() {
		return template;
	}
}
