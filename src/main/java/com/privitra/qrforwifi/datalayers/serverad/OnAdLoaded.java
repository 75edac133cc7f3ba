/*
 * Callback interface whose single method receives the boolean outcome of an ad load.
 */
package com.privitra.qrforwifi.datalayers.serverad;

public interface OnAdLoaded {
    public void adLoad(boolean isLoad);
}
