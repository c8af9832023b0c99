package app.crashlytics.filter;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashlyticsFileFilter implements FilenameFilter {
    public final int kind;

    public CrashlyticsFileFilter(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean accept(final File parent, final String child) {
        // Only kind 0 selects the first persistence test. Any other kind uses the second.
        switch (this.kind) {
        case 0:
            return CrashlyticsReportPersistence.uwl1spPSLuwspPSspK(parent, child);
        default:
            return CrashlyticsReportPersistence.uwo1UkW1YspK1UkWKMuwv(parent, child);
        }
    }
}
