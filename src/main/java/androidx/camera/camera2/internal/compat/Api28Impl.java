/*
 * Hands a person to a notification builder through the platform's addPerson call.
 */
package androidx.camera.camera2.internal.compat;

import android.app.Notification;
import android.app.Person;

public final class Api28Impl {

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
