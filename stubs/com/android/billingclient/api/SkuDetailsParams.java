// Stand-in for Play Billing's SkuDetailsParams.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    List<String> skusList;
    String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            mParams.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            mParams.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
