/*
 * Holds the signed-in user's profile as a plain data object that Gson maps to and from JSON using
 * the @SerializedName keys on the token, id, push token, seller flag, referral link and address
 * fields. Four constructors fill different subsets of the identity fields, and everything else
 * stays null until a setter or Gson fills it. isValidUser is the only method with logic: it checks
 * name, email and cpf against ValidationRules.
 */
package com.solvovex.android.profile.model;

import com.google.gson.annotations.SerializedName;
import com.solvovex.android.core.utils.ValidationRules;

public class LoggedUser {

	@SerializedName("token")
	private String token;

	@SerializedName("public_id")
	private String publicId;

	/**
	 * The JSON key "android_token" maps onto pushToken, so the payload name differs from the Java
	 * field name.
	 */
	@SerializedName("android_token")
	private String pushToken;

	/**
	 * This is a boxed Boolean, so an absent key leaves it null rather than false, and callers of
	 * getCanSell must handle null.
	 */
	@SerializedName("can_sell")
	public Boolean canSell;

	@SerializedName("referral_url")
	public String referralUrl;

	@SerializedName("address_zipcode")
	public String addressZipcode;

	@SerializedName("address_street")
	public String addressStreet;

	@SerializedName("address_number")
	public String addressNumber;

	@SerializedName("address_aditional")
	public String addressAditional;

	@SerializedName("address_neighborhood")
	public String addressNeighborhood;

	@SerializedName("address_city")
	public String addressCity;

	@SerializedName("address_state")
	public String addressState;

	private String name;
	private String phone;
	private String username;
	private String cpf;
	private String email;

	public LoggedUser(String name, String phone, String username) {
		// The push token defaults to null.
		this(name, phone, username, null);
	}

	public LoggedUser(String name, String phone, String username, String pushToken) {
		this.name = name;
		this.phone = phone;
		this.username = username;
		this.pushToken = pushToken;
	}

	/**
	 * Phone is left null here; ProfileActivityPresenter sets it afterwards through setPhone.
	 */
	public LoggedUser(String name, String cpf, String email, String username, String pushToken) {
		this.name = name;
		this.cpf = cpf;
		this.email = email;
		this.username = username;
		this.pushToken = pushToken;
	}

	public LoggedUser(String name, String cpf, String email, String username, String pushToken, String referralUrl) {
		this.name = name;
		this.cpf = cpf;
		this.email = email;
		this.username = username;
		this.pushToken = pushToken;
		this.referralUrl = referralUrl;
	}

	/**
	 * Returns null until setPublicId is called or Gson fills the field from JSON.
	 */
	public String public_id() {
		return publicId;
	}

	public String name() {
		return name;
	}

	public String email() {
		return email;
	}

	public String cpf() {
		return cpf;
	}

	public String phone() {
		return phone;
	}

	public String username() {
		return username;
	}

	public String pushToken() {
		return pushToken;
	}

	public String token() {
		return token;
	}

	public String referralUrl() {
		return referralUrl;
	}

	public void setPublicId(String id) {
		publicId = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public void setReferralUrl(String ref) {
		this.referralUrl = ref;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setAddressZipcode(String addressZipcode) {
		this.addressZipcode = addressZipcode;
	}

	public void setAddressStreet(String addressStreet) {
		this.addressStreet = addressStreet;
	}

	public void setAddressNumber(String addressNumber) {
		this.addressNumber = addressNumber;
	}

	public void setAddressAditional(String addressAditional) {
		this.addressAditional = addressAditional;
	}

	public void setAddressNeighborhood(String addressNeighborhood) {
		this.addressNeighborhood = addressNeighborhood;
	}

	public void setAddressCity(String addressCity) {
		this.addressCity = addressCity;
	}

	public void setAddressState(String addressState) {
		this.addressState = addressState;
	}

	public String getAddressZipcode() {
		return addressZipcode;
	}

	public String getAddressStreet() {
		return addressStreet;
	}

	public String getAddressNumber() {
		return addressNumber;
	}

	public String getAddressAditional() {
		return addressAditional;
	}

	public String getAddressNeighborhood() {
		return addressNeighborhood;
	}

	public String getAddressCity() {
		return addressCity;
	}

	public String getAddressState() {
		return addressState;
	}

	public Boolean getCanSell() {
		return canSell;
	}

	public void setCanSell(Boolean canSell) {
		this.canSell = canSell;
	}

	/**
	 * Each value must be non-null before its validator is called, and && stops at the first
	 * failing check. For example, name "Ana" with a null email returns false without calling
	 * validateEmail or validateCpf. Phone, username and the address fields are not checked.
	 */
	public boolean isValidUser() {
		return name != null && ValidationRules.validateName(name) &&
		       email != null && ValidationRules.validateEmail(email) &&
		       cpf != null && ValidationRules.validateCpf(cpf);
	}
}
