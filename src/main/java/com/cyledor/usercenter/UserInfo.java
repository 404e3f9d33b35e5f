/*
 * Mutable holder of the account fields used for login and registration. Each of the ten fields has
 * one getter and one setter that keep the field's name, so renaming a field means renaming its
 * accessors. Setters store values as given with no checks, and any field left unset stays null.
 * The examples set only user_name and password before they register and log in.
 */
package com.cyledor.usercenter;

/**
 * 用户数据，登录和注册时发送
 *
 */
public class UserInfo {

	private String user_name;
	private String password;
	private String platform;
	private String email;
	private String nickname;
	private String phone;
	private String from_id;
	private String genderl;
	private String age;
	private String avatar;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFrom_id() {
		return from_id;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public String getGenderl() {
		return genderl;
	}

	public void setGenderl(String genderl) {
		this.genderl = genderl;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
