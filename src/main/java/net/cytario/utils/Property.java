/*
 * Holds eight distinct int identifiers, 1 through 8, and has a private constructor so it cannot be
 * instantiated from outside.
 */
package net.cytario.utils;

public final class Property {
    private Property() {
    }

    public final static int NOTICE_FILE_STORAGE = 1;
    public final static int NOTICE_FILES_DELETION = 2;
    public final static int COPY_MY_FILES = 3;
    public final static int SUBSCRIPTION = 4;
    public final static int BANDWIDTH_RENEW = 5;
    public final static int CHANGE_EMAIL = 6;
    public final static int CHANGE_PASSWORD = 7;
    public final static int PREMIUM_ONLY = 8;
}
