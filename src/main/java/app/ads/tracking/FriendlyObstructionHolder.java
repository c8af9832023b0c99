package app.ads.tracking;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.FriendlyObstructionPurpose;

import app.ads.view.ViewWrapper;

public final class FriendlyObstructionHolder {


    public final String description;
    public final ViewWrapper viewWrapper;

    public final String className;
    public final FriendlyObstructionPurpose purpose;

    /**
     * The view must be non-null. Its canonical class name is taken now and is null for anonymous
     * or local classes. Description is always null.
     */
    public FriendlyObstructionHolder(View view, FriendlyObstructionPurpose purpose) {
        this.viewWrapper = new ViewWrapper(view);
        this.className = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.description = null;
    }

}
