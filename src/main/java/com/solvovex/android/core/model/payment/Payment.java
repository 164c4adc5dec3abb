/*
 * Payment method sent to the server, serialized by Gson under the names type and card_token. The
 * public constructor turns an encrypted card into a card token by writing it to JSON and
 * Base64-encoding the bytes, and it sets the amount to zero. The object can also pass between
 * components as a Parcelable.
 */
package com.solvovex.android.core.model.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable {

    public enum PaymentType {
        WALLET,
        CREDIT_CARD;
    }
    @SerializedName("type")
    private final PaymentType paymentType;
    private final int amount;
    @SerializedName("card_token")
    private final String cardToken;

    public Payment(PaymentType paymentType, EncryptedCard encryptedData) {
        this.paymentType = paymentType;
        amount = 0;
        // A null card leaves the token null.
        if (encryptedData == null) {
            this.cardToken = null;
        } else {
            String json = new GsonBuilder().disableHtmlEscaping().create()
                    .toJson(encryptedData);
            this.cardToken = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        }
    }

    protected Payment(Parcel in) {
        // valueOf throws on a name that is not a PaymentType constant, and writeToParcel calls
        // name(), so paymentType must be non-null before writing.
        paymentType = PaymentType.valueOf(in.readString());
        amount = in.readInt();
        cardToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentType.name());
        dest.writeInt(amount);
        dest.writeString(cardToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public PaymentType paymentType() {
        return paymentType;
    }

    public String cardToken() {
        return cardToken;
    }
}
