/*
 * Describes one alert banner whose id, message and link-text string resources and link URL are
 * fixed, so only its expiry date varies between instances. Equality, hashing and the text form
 * rely on that: two definitions are equal exactly when their expiry dates are equal.
 */
package app.alnerio.data.repository;

import app.alnerio.R;

import java.time.LocalDate;

public final class AlertBannerDefinition {
    public static final String LINK_URL = "https://keepandroidopen.org";
    public final LocalDate expiryDate;
    
    public AlertBannerDefinition(LocalDate expiryDate) {
        this.expiryDate = expiryDate;
    }
    
    @java.lang.Override()
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlertBannerDefinition)) {
            return false;
        }
        AlertBannerDefinition definition = (AlertBannerDefinition) other;
        // expiryDate must be non-null, because equals and hashCode call its methods directly.
        return expiryDate.equals(definition.expiryDate);
    }
    
    @java.lang.Override()
    public final int hashCode() {
        // The fixed id, resource and link fields fold into a constant.
        return expiryDate.hashCode() + (((645792723 + 2131755054) * 31 + 2131755456) * 31 + 831326043) * 31;
    }
    
    @java.lang.Override()
    public final java.lang.String toString() {
        return new StringBuilder("AlertBannerDefinition(id=keep_android_open_2026, messageRes=")
                .append(R.string.alert_keep_android_open).append(", linkTextRes=").append(R.string.read_more)
                .append(", linkUrl=" + LINK_URL + ", expiryDate=").append(expiryDate).append(")").toString();
    }
}
