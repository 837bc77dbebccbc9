package net.cytario.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import timber.log.Timber;

public final class IpUtils {
    private IpUtils() {
    }

    /**
     * The first address of the device that is not a loopback one, IPv4 or IPv6 as asked, without
     * an IPv6 scope; an empty string when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are taken in the order the system lists them, and the first
            // match wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // With useIPv4 false, any address that is not IPv4 qualifies.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        // Cuts the scope suffix that starts at '%' on a scoped IPv6 address.
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (SocketException e) {
            Timber.e(e, "cannot read the network interfaces");
        }
        return "";
    }
}
