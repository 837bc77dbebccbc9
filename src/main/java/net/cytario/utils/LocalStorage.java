/*
 * Declares the stored settings the app reads and writes: account credentials and tokens, product
 * and order ids, premium and subscription flags, traffic and storage figures, list sort choices, a
 * state code with its label, and a queue of pending uploads. Traffic amounts and the premium and
 * delay times are longs, while storage figures are kept as strings.
 */
package net.cytario.utils;

import android.support.v4.util.Pair;

public interface LocalStorage {
    String getOrderId();

    String getProductId();

    String getProductToken();

    void setProductId(String productId);

    void setProductToken(String productToken);

    String getEmail();

    void setEmail(String email);

    String getPassword();

    void setPassword(String password);

    String getToken();

    void setToken(String token);

    boolean isPremium();

    void setPremium(boolean isPremium);

    String getSortColumn();

    void setSortColumn(String sortColumn);

    String getSortDirection();

    void setSortDirection(String sortDirection);

    int getState();

    void setState(int state);

    String getStateLabel();

    void setStateLabel(String label);

    void setOrderId(String orderId);

    long getTrafficLeft();

    void setTrafficLeft(long trafficLeft);

    long getPremiumEndTime();

    void setPremiumEndTime(long premiumEndTime);

    long getDownloadDelayTime();

    void setDownloadDelayTime(long downloadDelayTime);

    long getTrafficTotal();

    void setTrafficTotal(long trafficTotal);

    String getStorageLeft();

    void setStorageLeft(String storageLeft);

    String getStorageTotal();

    void setStorageTotal(String storageTotal);

    boolean isSubscriptionEnabled();

    void setSubscriptionEnabled(boolean value);

    boolean isPremiumOnlyEnabled();

    void setPremiumOnlyEnabled(boolean value);

    void setGoogleToken(String token);

    String getGoogleToken();

    /**
     * Each pair holds a file path and a folder id, in the order they were passed to
     * pushUploadFile.
     */
    Pair<String, String> popUploadFile();

    /**
     * Adds one entry to the upload queue that popUploadFile drains, and clearUploadFiles drops
     * every entry still waiting.
     */
    void pushUploadFile(String filePath, String folderId);

    void clearUploadFiles();
}
