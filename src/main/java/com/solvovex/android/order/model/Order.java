/*
 * Order record filled by Gson. The snake_case fields match their JSON keys directly, while
 * orderKey and createdAt are renamed through SerializedName. Accessors convert the charge and the
 * status when they are read.
 */
package com.solvovex.android.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Order {

  private final String public_id;

  private final int charge_value;

  private final String status;

  private final String product;

  @SerializedName("order_key") private final String orderKey;

  @SerializedName("created_at") private final Date createdAt;

  public Order(String publicId, int chargeValue, String status, Date createdAt, String product,
      String orderKey) {
    this.public_id = publicId;
    this.charge_value = chargeValue;
    this.status = status;
    this.createdAt = createdAt;
    this.product = product;
    this.orderKey = orderKey;
  }

  public String public_id() {
    return public_id;
  }

  public double charge_value() {
    // The stored integer is divided by 100 in floating point, so a stored 1999 becomes 19.99.
    return charge_value / 100D;
  }

  public OrderStatus status() {
    // The raw text is upper-cased to match the enum names, so "shipped" gives SHIPPED. An unknown
    // value makes valueOf throw IllegalArgumentException, and a null status throws
    // NullPointerException.
    return OrderStatus.valueOf(status.toUpperCase());
  }

  public Date createdAt() {
    return createdAt;
  }

  public String product() {
    return product;
  }

  public String orderKey() {
    return orderKey;
  }

  public enum OrderStatus {
    COMPLETED, SHIPPED, CANCELED, REQUEST_PAYMENT_ERROR, NOT_PAID
  }
}
