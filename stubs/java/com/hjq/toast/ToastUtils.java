// Stand-in for hjq Toast (not served): shows the text in a platform android.widget.Toast of the running application, on the main thread.
package com.hjq.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast toast;

    public static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        if (toast != null) toast.cancel();
        toast = Toast.makeText(application(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    // The app never calls init(Application), so the running application is asked for.
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
