/*
 * Immutable value holding one user's profile fields. Gender is an int code here, while
 * PersonalInfoRequest carries it as a string.
 */
package so.contacts.hub.personalcenter.bean;

/**
 * The user's basic information: avatar address, area ("province  city"), gender (0 male,
 * 1 female, -1 unknown) and birthday ("year-month-day").
 */
public class PersonalInfo {

	private final int id;
	private final String avatarUrl;
	private final String areaName;
	private final int gender;
	private final String birthday;

	public PersonalInfo(int id, String avatarUrl, String areaName, int gender, String birthday) {
		this.id = id;
		this.avatarUrl = avatarUrl;
		this.areaName = areaName;
		this.gender = gender;
		this.birthday = birthday;
	}

	public int getId() {
		return id;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getAreaName() {
		return areaName;
	}

	public int getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}
}
