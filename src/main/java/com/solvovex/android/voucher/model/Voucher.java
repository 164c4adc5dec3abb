/*
 * Immutable voucher filled from the server's JSON by Gson; fields without SerializedName use their
 * own names as JSON keys. Status is kept as raw text and turned into an enum only when read.
 */
package com.solvovex.android.voucher.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Voucher {

    private final String public_id;
    private final int amount;
    private final String status;
    @SerializedName("coupon_type")
    private final String couponType;
    private final String title;
    @SerializedName("created_at")
    private final Date createdAt;
    @SerializedName("expiration_date")
    private final Date expirationDate;

    public Voucher(final String public_id, final int amount, final String status,
                   final String couponType, final String title,
                   final Date createdAt, final Date expirationDate) {
        this.public_id = public_id;
        this.amount = amount;
        this.status = status;
        this.couponType = couponType;
        this.title = title;
        this.createdAt = createdAt;
        this.expirationDate = expirationDate;
    }

    public String public_id() {
        return public_id;
    }

    public int amount() {
        return amount;
    }

    public String title() {
        return title;
    }

    public VoucherStatus status() {
        // Upper-cases the stored text and matches it by name, so "valid" gives VALID; any other
        // word throws IllegalArgumentException and a null status throws NullPointerException.
        return VoucherStatus.valueOf(status.toUpperCase());
    }

    public String couponType() {
        return couponType;
    }

    public Date expirationDate() {
        return expirationDate;
    }

    public Date createdAt() {
        return createdAt;
    }

    /**
     * Equality rests only on public_id, and two null ids count as equal; every other field is
     * ignored. Anything that is not a Voucher is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Voucher))
            return false;
        Voucher voucher = (Voucher) obj;
        if (this.public_id() == null ? voucher.public_id() == null : this.public_id().equals(voucher.public_id()))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Hashes only public_id, as equals compares it, so equal vouchers always share a hash; a
        // null id hashes to 0.
        return public_id == null ? 0 : public_id.hashCode();
    }

    public enum VoucherStatus {
        USED, VALID, EXPIRED
    }
}
