// Stand-in for the IAB OMID library bundled in Mintegral (not served): an ad session's state publisher; it only keeps the last activity date handed to it.
package com.iab.omid.library.mmadbridge.publisher;

import java.util.Date;

public class AdSessionStatePublisher {
    private Date lastActivityDate;

    /** Obfuscated name kept as the app calls it: hands over the date of the app's last return to the foreground. */
    public void uwuwspKspKspPS1UkW(Date date) {
        this.lastActivityDate = date;
    }

    public Date getLastActivityDate() {
        return lastActivityDate;
    }
}
