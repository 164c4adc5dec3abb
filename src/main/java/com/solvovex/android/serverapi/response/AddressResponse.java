/*
 * Gives the Address model a response-side type whose constructor passes all nine values, including
 * the merchant tag array, straight to the superclass.
 */
package com.solvovex.android.serverapi.response;

import com.solvovex.android.core.model.address.Address;

public class AddressResponse extends Address {
   public AddressResponse(String id, String street, String number, String district,
         String city, String state, String complement, String postalCode, String[] merchantTags) {
      super(id, street, number, district, city, state, complement, postalCode, merchantTags);
   }
}
