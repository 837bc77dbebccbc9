/*
 * Gson model of the tariff list response: the payload's "tariffs" array is deserialized into
 * Response and exposed through getTariffs. Tariff is marked @Parcel, and its fields are
 * package-private so that PremiumTariffsObject$Tariff$$Parcelable in the same package can read and
 * set them directly.
 */
package net.cytario.server.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Premium tariffs offered by the server.
 */
public class PremiumTariffsObject extends BaseObject<PremiumTariffsObject.Response> {

    /**
     * Returns the list as Gson built it; if the JSON has no "tariffs" key, Gson leaves the field
     * null and that null is returned.
     */
    public List<Tariff> getTariffs() {
        return getResponse().tariffs;
    }

    public static class Response {

        @SerializedName("tariffs")
        private List<Tariff> tariffs;

    }

    /**
     * The fields stay non-private and a no-argument constructor stays available, because the
     * Parcelable wrapper creates instances with new and fills the fields one by one.
     */
    @Parcel
    public static class Tariff implements Comparable<Tariff> {

        @SerializedName("id")
        long id;

        @SerializedName("sku")
        String sku;

        @SerializedName("title")
        String title;

        @SerializedName("description")
        String description;

        @SerializedName("day_count")
        int dayCount;

        @SerializedName("storage")
        long storage;

        @SerializedName("bandwidth")
        long bandwidth;

        /**
         * amount is a float in units of the separate currency field, and compareTo orders tariffs
         * by it.
         */
        @SerializedName("amount")
        float amount;

        @SerializedName("currency")
        String currency;

        public long getId() {
            return id;
        }

        public String getSku() {
            return sku;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getDayCount() {
            return dayCount;
        }

        public long getStorage() {
            return storage;
        }

        public long getBandwidth() {
            return bandwidth;
        }

        public float getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * Orders by price in ascending order, so sorting puts 4.99 before 9.99. Two tariffs with
         * the same amount compare as 0, and Float.compare places NaN after every number.
         */
        @Override
        public int compareTo(@NonNull Tariff another) {
            return Float.compare(getAmount(), another.getAmount());
        }

    }

}
