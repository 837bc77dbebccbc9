/*
 * Carries a message as a Throwable rather than an Exception, so catch (Exception) blocks do not
 * catch it.
 */
package net.cytario.utils;

public class ServerApiThrowable extends Throwable {
    public ServerApiThrowable(String detailMessage) {
        super(detailMessage);
    }
}
