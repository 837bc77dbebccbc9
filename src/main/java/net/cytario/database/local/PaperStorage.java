/*
 * Keeps account, billing, sort and upload settings in the Paper key-value store, one key per
 * value, and exposes them through the LocalStorage getters and setters. Each getter first checks
 * that its key exists and otherwise returns a fixed default: null for strings, false for flags, 0
 * for longs and -1 for the state. String setters delete their key on null so the matching getter
 * reports null again, while numeric and boolean setters always write. The upload methods treat one
 * key as a first-in, first-out queue of (path, folderId) pairs that is read, changed and written
 * back whole on each call.
 */
package net.cytario.database.local;

import android.support.v4.util.Pair;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cytario.utils.LocalStorage;

public class PaperStorage implements LocalStorage {
    /**
     * Keys in the default Paper book; renaming any of them leaves values stored under the old key
     * unreachable, so the getters fall back to their defaults.
     */
    private static final String TOKEN = "com.datafile.utils.TOKEN";
    private static final String GOOGLE_TOKEN = "com.datafile.utils.GOOGLE_TOKEN";
    private static final String EMAIL = "com.datafile.utils.EMAIL";
    private static final String PASSWORD = "com.datafile.utils.PASSWORD";
    private static final String IS_PREMIUM = "com.datafile.utils.IS_PREMIUM";
    private static final String PREMIUM_END_TIME = "com.datafile.utils.PREMIUM_END_TIME";
    private static final String STATE = "com.datafile.utils.STATE";
    private static final String STATE_LABEL = "com.datafile.utils.STATE_LABEL";
    private static final String IS_PREMIUM_ONLY_ENABLED = "com.datafile.utils.IS_PREMIUM_ONLY_ENABLED";
    private static final String IS_SUBSCRIPTION_ENABLED = "com.datafile.utils.IS_SUBSCRIPTION_ENABLED";
    private static final String STORAGE_LEFT = "com.datafile.utils.STORAGE_LEFT";
    private static final String STORAGE_TOTAL = "com.datafile.utils.STORAGE_TOTAL";
    private static final String TRAFFIC_LEFT = "com.datafile.utils.TRAFFIC_LEFT";
    private static final String TRAFFIC_TOTAL = "com.datafile.utils.TRAFFIC_TOTAL";
    private static final String SORT_DIRECTION = "com.datafile.utils.SORT_DIRECTION";
    private static final String SORT_COLUMN = "com.datafile.utils.SORT_COLUMN";
    private static final String DOWNLOAD_DELAY_TIME = "com.datafile.utils.DOWNLOAD_DELAY_TIME";
    private static final String PRODUCT_ID = "com.datafile.utils.PRODUCT_ID";
    private static final String PRODUCT_TOKEN = "com.datafile.utils.PRODUCT_TOKEN";
    private static final String ORDER_ID = "com.datafile.utils.ORDER_ID";
    private static final String UPLOAD_FILES = "com.datafile.utils.UPLOAD_FILES";

    @Override
    public String getToken() {
        // Checking exist before read lets the method return its own default for a key that was
        // never written or was deleted by setToken(null).
        return  Paper.book().exist(TOKEN) ? Paper.book().read(TOKEN) : null;
    }

    @Override
    public void setToken(String token) {
        // Null is represented by deleting the key, so getToken afterwards returns null through its
        // exist check instead of reading a stored value.
        if (token == null) {
            Paper.book().delete(TOKEN);
        } else {
            Paper.book().write(TOKEN, token);
        }
    }

    @Override
    public String getGoogleToken() {
        return Paper.book().exist(GOOGLE_TOKEN) ? Paper.book().read(GOOGLE_TOKEN) : null;
    }

    @Override
    public void setGoogleToken(String token) {
        if (token == null) {
            Paper.book().delete(GOOGLE_TOKEN);
        } else {
            Paper.book().write(GOOGLE_TOKEN, token);
        }
    }

    @Override
    public String getEmail() {
        return Paper.book().exist(EMAIL) ? Paper.book().read(EMAIL) : null;
    }

    @Override
    public void setEmail(String email) {
        if (email == null) {
            Paper.book().delete(EMAIL);
        } else {
            Paper.book().write(EMAIL, email);
        }
    }

    @Override
    public String getPassword() {
        return Paper.book().exist(PASSWORD) ? Paper.book().read(PASSWORD) : null;
    }

    @Override
    public void setPassword(String password) {
        if (password == null) {
            Paper.book().delete(PASSWORD);
        } else {
            Paper.book().write(PASSWORD, password);
        }
    }

    @Override
    public boolean isPremium() {
        // An absent key counts as not premium; otherwise the stored Boolean written by setPremium
        // is read back and unboxed.
        return Paper.book().exist(IS_PREMIUM) ? Paper.book().read(IS_PREMIUM) : false;
    }

    @Override
    public void setPremium(boolean isPremium) {
        // Written even when false, so after any call the key exists and the false default above no
        // longer applies.
        Paper.book().write(IS_PREMIUM, isPremium);
    }

    @Override
    public long getPremiumEndTime() {
        // Returns 0 until a value has been set, so an unset end time and a stored 0 read the same.
        return Paper.book().exist(PREMIUM_END_TIME) ? Paper.book().read(PREMIUM_END_TIME) : 0;
    }

    @Override
    public void setPremiumEndTime(long premiumEndTime) {
        Paper.book().write(PREMIUM_END_TIME, premiumEndTime);
    }

    @Override
    public int getState() {
        // -1 marks a state that has never been stored, which keeps it apart from any saved state
        // as long as -1 itself is never saved.
        return Paper.book().exist(STATE) ? Paper.book().read(STATE) : -1;
    }

    @Override
    public void setState(int state) {
        Paper.book().write(STATE, state);
    }

    @Override
    public String getStateLabel() {
        return Paper.book().exist(STATE_LABEL) ? Paper.book().read(STATE_LABEL) : null;
    }

    @Override
    public void setStateLabel(String stateLabel) {
        if (stateLabel == null) {
            Paper.book().delete(STATE_LABEL);
        } else {
            Paper.book().write(STATE_LABEL, stateLabel);
        }
    }

    @Override
    public boolean isPremiumOnlyEnabled() {
        // Defaults to false when the key is absent, like the other flags.
        return Paper.book().exist(IS_PREMIUM_ONLY_ENABLED) ? Paper.book().read(IS_PREMIUM_ONLY_ENABLED) : false;
    }

    @Override
    public void setPremiumOnlyEnabled(boolean isPremiumOnlyEnabled) {
        Paper.book().write(IS_PREMIUM_ONLY_ENABLED, isPremiumOnlyEnabled);
    }

    @Override
    public boolean isSubscriptionEnabled() {
        return Paper.book().exist(IS_SUBSCRIPTION_ENABLED) ? Paper.book().read(IS_SUBSCRIPTION_ENABLED) : false;
    }

    @Override
    public void setSubscriptionEnabled(boolean isSubscriptionEnabled) {
        Paper.book().write(IS_SUBSCRIPTION_ENABLED, isSubscriptionEnabled);
    }

    @Override
    public String getStorageLeft() {
        // Storage amounts are kept as strings with a null default, unlike the traffic amounts
        // below, which are longs defaulting to 0.
        return Paper.book().exist(STORAGE_LEFT) ? Paper.book().read(STORAGE_LEFT) : null;
    }

    @Override
    public void setStorageLeft(String storageLeft) {
        if (storageLeft == null) {
            Paper.book().delete(STORAGE_LEFT);
        } else {
            Paper.book().write(STORAGE_LEFT, storageLeft);
        }
    }

    @Override
    public String getStorageTotal() {
        return Paper.book().exist(STORAGE_TOTAL) ? Paper.book().read(STORAGE_TOTAL) : null;
    }

    @Override
    public void setStorageTotal(String storageTotal) {
        if (storageTotal == null) {
            Paper.book().delete(STORAGE_TOTAL);
        } else {
            Paper.book().write(STORAGE_TOTAL, storageTotal);
        }
    }

    @Override
    public long getTrafficLeft() {
        // An absent key reads as 0, so callers cannot tell a never-set traffic value from a stored
        // 0.
        return Paper.book().exist(TRAFFIC_LEFT) ? Paper.book().read(TRAFFIC_LEFT) : 0;
    }

    @Override
    public void setTrafficLeft(long trafficLeft) {
        Paper.book().write(TRAFFIC_LEFT, trafficLeft);
    }

    @Override
    public long getTrafficTotal() {
        return Paper.book().exist(TRAFFIC_TOTAL) ? Paper.book().read(TRAFFIC_TOTAL) : 0;
    }

    @Override
    public void setTrafficTotal(long trafficTotal) {
        Paper.book().write(TRAFFIC_TOTAL, trafficTotal);
    }

    @Override
    public String getSortDirection() {
        // Null means no sort direction has been chosen; setSortDirection(null) returns to that
        // state by deleting the key.
        return Paper.book().exist(SORT_DIRECTION) ? Paper.book().read(SORT_DIRECTION) : null;
    }

    @Override
    public void setSortDirection(String sortDirection) {
        if (sortDirection == null) {
            Paper.book().delete(SORT_DIRECTION);
        } else {
            Paper.book().write(SORT_DIRECTION, sortDirection);
        }
    }

    @Override
    public String getSortColumn() {
        return Paper.book().exist(SORT_COLUMN) ? Paper.book().read(SORT_COLUMN) : null;
    }

    @Override
    public void setSortColumn(String sortColumn) {
        if (sortColumn == null) {
            Paper.book().delete(SORT_COLUMN);
        } else {
            Paper.book().write(SORT_COLUMN, sortColumn);
        }
    }

    @Override
    public long getDownloadDelayTime() {
        // The delay defaults to 0 until setDownloadDelayTime stores a value.
        return Paper.book().exist(DOWNLOAD_DELAY_TIME) ? Paper.book().read(DOWNLOAD_DELAY_TIME) : 0;
    }

    @Override
    public void setDownloadDelayTime(long downloadDelayTime) {
        Paper.book().write(DOWNLOAD_DELAY_TIME, downloadDelayTime);
    }

    @Override
    public String getProductId() {
        // Product and order values follow the same pattern: null when absent, and a null set
        // removes the key.
        return Paper.book().exist(PRODUCT_ID) ? Paper.book().read(PRODUCT_ID) : null;
    }

    @Override
    public void setProductId(String productId) {
        if (productId == null) {
            Paper.book().delete(PRODUCT_ID);
        } else {
            Paper.book().write(PRODUCT_ID, productId);
        }
    }

    @Override
    public String getProductToken() {
        return Paper.book().exist(PRODUCT_TOKEN) ? Paper.book().read(PRODUCT_TOKEN) : null;
    }

    @Override
    public void setProductToken(String productToken) {
        if (productToken == null) {
            Paper.book().delete(PRODUCT_TOKEN);
        } else {
            Paper.book().write(PRODUCT_TOKEN, productToken);
        }
    }

    @Override
    public String getOrderId() {
        return Paper.book().exist(ORDER_ID) ? Paper.book().read(ORDER_ID) : null;
    }

    @Override
    public void setOrderId(String orderId) {
        if (orderId == null) {
            Paper.book().delete(ORDER_ID);
        } else {
            Paper.book().write(ORDER_ID, orderId);
        }
    }

    @Override
    public void pushUploadFile(String path, String folderId) {
        // The whole queue is read, appended to and written back, so each push rewrites the full
        // list; with no stored key a new list starts the queue. Example: push("a", "f1") then
        // push("b", "f2") stores [(a, f1), (b, f2)].
        List<Pair<String, String>> uploadFiles = Paper.book().exist(UPLOAD_FILES) ? Paper.book().read(UPLOAD_FILES) : new ArrayList<Pair<String, String>>();
        uploadFiles.add(new Pair<String, String>(path, folderId));
        Paper.book().write(UPLOAD_FILES, uploadFiles);
    }

    @Override
    public Pair<String, String> popUploadFile() {
        // When nothing is stored, the empty list here is never modified because the size check
        // below skips the removal, so nothing is written and null is returned.
        List<Pair<String, String>> uploadFiles = Paper.book().exist(UPLOAD_FILES) ? Paper.book().read(UPLOAD_FILES) : Collections.<Pair<String, String>>emptyList();
        Pair<String, String> result = null;
        if (uploadFiles.size() > 0) {
            // Taking index 0 returns pairs in push order: popping from [(a, f1), (b, f2)] returns
            // (a, f1) and writes back [(b, f2)]. After the last pair is popped, an empty list
            // stays stored rather than the key being deleted.
            result = uploadFiles.get(0);
            uploadFiles.remove(0);
            Paper.book().write(UPLOAD_FILES, uploadFiles);
        }
        return result;
    }

    @Override
    public void clearUploadFiles() {
        // Deleting the key empties the queue; the next push starts a fresh list and the next pop
        // returns null.
        Paper.book().delete(UPLOAD_FILES);
    }
}
