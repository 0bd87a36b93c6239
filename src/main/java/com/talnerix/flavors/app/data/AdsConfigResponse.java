/*
 * Gson model for the ads endpoint, mapping keys and flow objects.
 */
package com.talnerix.flavors.app.data;

import com.google.gson.annotations.SerializedName;

public class AdsConfigResponse {

    @SerializedName("keys")
    private KeysItem keys;
    @SerializedName("flow")
    private AdsFlowItem adsFlow;

    public KeysItem getKeys() {
        return keys;
    }

    public void setKeys(KeysItem keys) {
        this.keys = keys;
    }

    public AdsFlowItem getAdsFlow() {
        return adsFlow;
    }

    public void setAdsFlow(AdsFlowItem adsFlow) {
        this.adsFlow = adsFlow;
    }
}
