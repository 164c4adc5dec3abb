/*
 * Wraps the private "SessionPrefs" SharedPreferences file, opened once in the constructor from the
 * given Context, along with two key-name constants for entries in it.
 */
package com.solvovex.android.home.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class HomePreferences {

  private static final String PREF_NAME = "SessionPrefs";

  private final SharedPreferences sharedPreferences;

  private static final String NEED_SHOW_BONUS_MESSAGE = "NEED_SHOW_BONUS_MESSAGE";

  private static final String WALLET = "WALLET";

  public HomePreferences(@NonNull Context context) {
    this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

}
