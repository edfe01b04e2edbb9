/*
 * Answer bean for an app's summary request, read by Gson into nested static classes. data holds
 * the score and comment counts, and appInfo holds the app's own details.
 */
package so.contacts.hub.open.resp;

import java.util.List;

/**
 * The summary of an open-platform app.
 */
public class ServiceIntroduceResp extends EmptyResp {

	private ServiceIntroduce data;

	public ServiceIntroduce getData() {
		return data;
	}

	/**
	 * The comments' average score (0-100), the newest comment, how many there are and how many
	 * the asking user wrote, and the app itself.
	 */
	public static class ServiceIntroduce {
		private int score;
		private String topComment;
		private int commentCount;
		private int selfCommentCount;
		/**
		 * Left null by Gson when the answer has no appInfo.
		 */
		private AppInfo appInfo;

		public int getScore() {
			return score;
		}

		public String getTopComment() {
			return topComment;
		}

		public int getCommentCount() {
			return commentCount;
		}

		public int getSelfCommentCount() {
			return selfCommentCount;
		}

		public AppInfo getAppInfo() {
			return appInfo;
		}
	}

	public static class AppInfo {
		private String name;
		/**
		 * Left null by Gson when the answer has no citys list.
		 */
		private List<String> citys;
		private String introduction;
		private String servicePhone;
		private String topicImage;
		private String icon96;

		public String getName() {
			return name;
		}

		public List<String> getCitys() {
			return citys;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getServicePhone() {
			return servicePhone;
		}

		public String getTopicImage() {
			return topicImage;
		}

		public String getIcon96() {
			return icon96;
		}
	}
}
