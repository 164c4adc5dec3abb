/*
 * Declares no fields, so any body mapped onto it keeps no data.
 */
package com.solvovex.android.serverapi.response;

public class ReceiptResponse {
      public ReceiptResponse() {

      }
}
