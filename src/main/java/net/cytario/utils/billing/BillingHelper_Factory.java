/*
 * Dagger factory held as an enum singleton; each get call constructs a new BillingHelper.
 */
package net.cytario.utils.billing;

import dagger.internal.Factory;

public enum BillingHelper_Factory implements Factory<BillingHelper> {
    INSTANCE;

    @Override
    public BillingHelper get() {
        return new BillingHelper();
    }

    public static Factory<BillingHelper> create() {
        return INSTANCE;
    }
}
