/*
 * Base for one ad unit. A subclass implements load, isReady and show, and reports each event to
 * the adProxy it was given, along with its unitId and index.
 */
package com.fenvania.aly.ad.base;

import android.app.Activity;

import com.fenvania.aly.ad.AdConfig;

/**
 * One ad unit of one source, reporting to its adProxy.
 */
public abstract class AdAdapter {
    protected Activity activity;
    protected AdProxy adProxy;
    protected String unitId;
    protected int index;
    /**
     * The constructor leaves this unset, so a subclass must assign it, or its callbacks report a
     * null source.
     */
    protected AdConfig.AdSource adSource;

    public AdAdapter(Activity activity, AdProxy adProxy, String unitId, int index) {
        this.activity = activity;
        this.adProxy = adProxy;
        this.unitId = unitId;
        this.index = index;
    }

    protected abstract void setAdListener();

    public abstract void load();

    public abstract boolean isReady();

    public abstract void show();
}
