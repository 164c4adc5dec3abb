/*
 * Stores the session's user profile, credit card and onboarding values, as strings and one
 * boolean, in a single private SharedPreferences file. Every write opens an editor and ends with
 * apply, so in-memory values change at once while the disk write happens in the background.
 * Getters return null for anything never stored. The exceptions are the can-sell flag, which
 * defaults to false, and the register source, which defaults to GUEST and decides isUserLogged.
 * Most profile methods are package-private and used by AppProfileDAO; the credit card methods and
 * getUserToken are public.
 */
package com.solvovex.android.profile.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.model.RegisterSource;

public class UserPreferences {
  private static final String PREF_NAME = "SessionPrefs";
  /**
   * All keys below live in this one file, so removeUserData clears profile, card and onboarding
   * values together.
   */
  private final SharedPreferences sharedPreferences;

  /**
   * USER_REFERRAL_URL is written both by saveUser and by saveUserReferralUrl, so whichever call
   * runs last decides the stored url.
   */
  private static final String USER_REFERRAL_URL = "USER_REFERRAL_URL";
  private static final String USER_INVITER = "USER_INVITER";
  private static final String FIRST_SEEN = "FIRST_SEEN";
  private static final String USER_IMAGE = "USER_IMAGE";
  private static final String USER_REGISTER_SOURCE = "USER_REGISTER_SOURCE";

  private static final String CREDIT_CARD_NAME = "CREDIT_CARD_NAME";
  private static final String CREDIT_CARD_NUMBER = "CREDIT_CARD_NUMBER";
  private static final String CREDIT_CARD_VALIDATE = "CREDIT_CARD_VALIDATE";
  private static final String CREDIT_CARD_CODE = "CREDIT_CARD_CODE";

  private static final String USER_EMAIL = "USER_EMAIL";
  private static final String USER_NAME = "USER_NAME";
  private static final String USER_CPF = "USER_CPF";

  private static final String USER_TOKEN = "USER_TOKEN";
  private static final String USER_USERNAME = "USER_USERNAME";
  private static final String USER_PHONE = "USER_PHONE";
  private static final String USER_CAN_SELL = "USER_CAN_SELL";
  private static final String USER_PUBLIC_ID = "USER_PUBLIC_ID";

  private static final String ADDRESS_ZIPCODE = "ADDRESS_ZIPCODE";
  private static final String ADDRESS_STREET = "ADDRESS_STREET";
  private static final String ADDRESS_NUMBER = "ADDRESS_NUMBER";
  private static final String ADDRESS_ADITIONAL = "ADDRESS_ADITIONAL";
  private static final String ADDRESS_NEIGHBORHOOD = "ADDRESS_NEIGHBORHOOD";
  private static final String ADDRESS_CITY = "ADDRESS_CITY";
  private static final String ADDRESS_STATE = "ADDRESS_STATE";

  public UserPreferences(@NonNull final Context context) {
    this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Each field is put separately, and with SharedPreferences a null value removes that key. So a
   * card saved with a null name later reads as no card at all.
   */
  public void saveCreditCard(final CreditCard creditCard) {
    final SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(CREDIT_CARD_NAME, creditCard.name());
    editor.putString(CREDIT_CARD_NUMBER, creditCard.number());
    editor.putString(CREDIT_CARD_VALIDATE, creditCard.valid_at());
    editor.putString(CREDIT_CARD_CODE, creditCard.cvv());
    editor.apply();
  }

  /**
   * Only the name key is checked, so a card stored with a name but a null number still counts as
   * present.
   */
  public boolean userHasCreditCard() {
    return this.getCreditCardName() != null;
  }

  /**
   * Always builds a CreditCard, even when nothing is stored; in that case all four fields are
   * null, so check userHasCreditCard first.
   */
  public CreditCard loadCreditCard() {
    final String name = sharedPreferences.getString(CREDIT_CARD_NAME, null);
    final String number = sharedPreferences.getString(CREDIT_CARD_NUMBER, null);
    final String validate = sharedPreferences.getString(CREDIT_CARD_VALIDATE, null);
    final String code = sharedPreferences.getString(CREDIT_CARD_CODE, null);

    return new CreditCard(name, number, validate, code);
  }

  /**
   * Writes every profile field in one editor, so they are applied together, and null fields remove
   * their keys rather than keep older values. The image, inviter, first-seen and register-source
   * keys are not touched and keep whatever was stored before.
   */
  void saveUser(final LoggedUser user) {
    final SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(USER_NAME, user.name());
    editor.putString(USER_EMAIL, user.email());
    editor.putString(USER_CPF, user.cpf());
    editor.putString(USER_REFERRAL_URL, user.referralUrl);
    editor.putString(USER_TOKEN, user.token());
    editor.putString(USER_USERNAME, user.username());
    editor.putString(USER_PHONE, user.phone());
    // A profile without can_sell is stored as false, the value read back when none is stored.
    editor.putBoolean(USER_CAN_SELL, Boolean.TRUE.equals(user.getCanSell()));
    editor.putString(USER_PUBLIC_ID, user.public_id());
    editor.putString(ADDRESS_ZIPCODE, user.getAddressZipcode());
    editor.putString(ADDRESS_STREET, user.getAddressStreet());
    editor.putString(ADDRESS_NUMBER, user.getAddressNumber());
    editor.putString(ADDRESS_ADITIONAL, user.getAddressAditional());
    editor.putString(ADDRESS_NEIGHBORHOOD, user.getAddressNeighborhood());
    editor.putString(ADDRESS_CITY, user.getAddressCity());
    editor.putString(ADDRESS_STATE, user.getAddressState());
    editor.apply();
  }

  /**
   * True for any stored source other than GUEST. A never-registered install and a stored GUEST
   * both read as logged out, and after removeUserData this returns false.
   */
  boolean isUserLogged() {
    return this.getUserRegisterSource() != RegisterSource.GUEST;
  }

  void saveUserImage(String imageURL) {
    final SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(USER_IMAGE, imageURL);
    editor.apply();
  }

  void saveUserReferralUrl(String referralUrl) {
    final SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(USER_REFERRAL_URL, referralUrl);
    editor.apply();
  }

  void saveUserInviter(String inviter) {
    final SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(USER_INVITER, inviter);
    editor.apply();
  }

  void saveUserRegisterSource(RegisterSource source) {
    final SharedPreferences.Editor editor = sharedPreferences.edit();
    // Stores the enum constant's name, which is what getUserRegisterSource parses back with
    // valueOf.
    editor.putString(USER_REGISTER_SOURCE, source.name());
    editor.apply();
  }

  void saveFirstSeen(String date) {
    final SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(FIRST_SEEN, date);
    editor.apply();
  }

  /**
   * Never returns null: a new LoggedUser is built on each call, with null strings and can-sell
   * false for absent keys. The stored user image is not read back here.
   */
  @NonNull LoggedUser getLoggedUser() {
    final String name = sharedPreferences.getString(USER_NAME, null);
    final String username = sharedPreferences.getString(USER_USERNAME, null);
    final String phone_number = sharedPreferences.getString(USER_PHONE, null);
    final String referralUrl = sharedPreferences.getString(USER_REFERRAL_URL, null);

    LoggedUser user = new LoggedUser(name, phone_number, username);

    final String email = sharedPreferences.getString(USER_EMAIL, null);
    final String cpf = sharedPreferences.getString(USER_CPF, null);
    final String token = sharedPreferences.getString(USER_TOKEN, null);
    final String publicId = sharedPreferences.getString(USER_PUBLIC_ID, null);
    final Boolean canSell = sharedPreferences.getBoolean(USER_CAN_SELL, false);
    user.setEmail(email);
    user.setToken(token);
    user.setCpf(cpf);
    user.setReferralUrl(referralUrl);
    user.setPublicId(publicId);
    user.setCanSell(canSell);
    final String address_zipcode = sharedPreferences.getString(ADDRESS_ZIPCODE, null);
    final String address_street = sharedPreferences.getString(ADDRESS_STREET, null);
    final String address_number = sharedPreferences.getString(ADDRESS_NUMBER, null);
    final String address_aditional = sharedPreferences.getString(ADDRESS_ADITIONAL, null);
    final String address_neighborhood = sharedPreferences.getString(ADDRESS_NEIGHBORHOOD, null);
    final String address_city = sharedPreferences.getString(ADDRESS_CITY, null);
    final String address_state = sharedPreferences.getString(ADDRESS_STATE, null);
    user.setAddressZipcode(address_zipcode);
    user.setAddressStreet(address_street);
    user.setAddressNumber(address_number);
    user.setAddressAditional(address_aditional);
    user.setAddressNeighborhood(address_neighborhood);
    user.setAddressCity(address_city);
    user.setAddressState(address_state);
    return user;
  }

  @Nullable public String getUserToken() {
    return sharedPreferences.getString(USER_TOKEN, null);
  }

  /**
   * valueOf throws IllegalArgumentException if the stored text is not a RegisterSource constant
   * name; values written by saveUserRegisterSource always match.
   */
  RegisterSource getUserRegisterSource() {
    // No stored source means the user never registered
    return RegisterSource.valueOf(
        sharedPreferences.getString(USER_REGISTER_SOURCE, RegisterSource.GUEST.name()));
  }

  String getCreditCardName() {
    return sharedPreferences.getString(CREDIT_CARD_NAME, null);
  }

  String getUserReferralUrl() {
    return sharedPreferences.getString(USER_REFERRAL_URL, null);
  }

  String getUserInviter() {
    return sharedPreferences.getString(USER_INVITER, null);
  }

  String getFirstSeen() {
    return sharedPreferences.getString(FIRST_SEEN, null);
  }

  /**
   * clear removes every key in the file, including the card and register source. Afterwards
   * isUserLogged is false and loadCreditCard yields all-null fields.
   */
  void removeUserData() {
    this.sharedPreferences.edit().clear().apply();
  }
}
