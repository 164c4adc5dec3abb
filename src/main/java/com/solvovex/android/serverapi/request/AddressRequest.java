/*
 * Wraps an existing Address as a request body by copying each of its fields, including the
 * merchant tags, into the Address superclass.
 */
package com.solvovex.android.serverapi.request;

import com.solvovex.android.core.model.address.Address;

public class AddressRequest extends Address {

  public AddressRequest(Address address) {
     super(address.id, address.street, address.number, address.district,
            address.city, address.state, address.complement, address.postalCode,
            address.merchantTags);
  }
}
