/*
 * Holds one alert banner definition with a fixed expiry as a static constant, beside a singleton
 * instance.
 */
package app.alnerio.data.repository;

import java.time.LocalDate;

/**
 * Registry of alert banners.
 */
public final class AlertBanners {
    public static final app.alnerio.data.repository.AlertBanners INSTANCE = new AlertBanners();
    public static final app.alnerio.data.repository.AlertBannerDefinition KEEP_ANDROID_OPEN = new AlertBannerDefinition(LocalDate.of(2026, 9, 1));
    
    private AlertBanners() {
        super();
    }
}
