package androidx.camera.camera2.internal.compat;

import android.app.Notification;
import android.app.Person;

public final class uwspKkWkWkWKMuwVo1YOspK_2 {

    /**
     * Mutates the given builder in place and returns nothing.
     */
    public static void spPS1UspPS1UQspPS1U(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
