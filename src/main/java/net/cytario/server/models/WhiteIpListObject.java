/*
 * Gson model of the allowed-IP list response: the "ips" array becomes a list of Ip entries. Ip is
 * marked @Parcel and keeps package-private fields so its Parcelable wrapper can set them directly.
 */
package net.cytario.server.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

public class WhiteIpListObject extends BaseObject<WhiteIpListObject.Response> {

    static class Response {
        @SerializedName("ips")
        List<Ip> ips;
    }

    public List<Ip> getIps() {
        return getResponse().ips;
    }

    @Parcel
    public static class Ip {
        @SerializedName("created")
        String created;
        @SerializedName("ip")
        String ip;
        @SerializedName("description")
        String description;
        /**
         * The JSON key ip_id maps to the field id, which getId returns as text.
         */
        @SerializedName("ip_id")
        String id;

        public String getIp() {
            return ip;
        }

        public String getId() {
            return id;
        }
    }

}
