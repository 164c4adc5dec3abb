/*
 * Mutable, Serializable room model: a plain holder of eight fields with bare-name getters and
 * matching setters. Nothing is validated, so the strings and live may be null and the ints may
 * hold any value, negatives included. Being Serializable, a Room can be passed whole through a
 * Bundle.
 */
package com.solvovex.android.home.model;

import java.io.Serializable;

public class Room implements Serializable {
  private String title;
  private String product;
  private String art;
  /**
   * Boxed Boolean, so live can be null as well as true or false; unboxing a null into a boolean
   * throws.
   */
  private Boolean live;
  private int price;
  private String key;
  private int quantity;
  private int discount_max;

  /**
   * Argument order differs from field order: key comes before live, then price, quantity and
   * discount_max. Because the three ints sit side by side, swapping price and quantity still
   * compiles.
   */
  public Room(String title, String product, String art, String key, Boolean live, int price, int quantity, int discount_max) {
    this.title = title;
    this.product = product;
    this.art = art;
    this.live = live;
    this.price = price;
    this.key = key;
    this.quantity = quantity;
    this.discount_max = discount_max;
  }

  public String title() {
    return title;
  }

  public String product() {
    return product;
  }

  public String art() {
    return art;
  }

  public String key() {
    return key;
  }

  public Boolean live() {
    return live;
  }

  public int price() {
    return price;
  }

  public int quantity() {
    return quantity;
  }

  public int discount_max() {
    return discount_max;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setProduct(String product) {
    this.product = product;
  }

  public void setArt(String art) {
    this.art = art;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setLive(Boolean live) {
    this.live = live;
  }

  public void setPrice(int price) {
    this.price = price;
  }

  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }

  /**
   * The only setter whose name differs from its field.
   */
  public void setDiscountMax(int discount_max) {
    this.discount_max = discount_max;
  }
}
