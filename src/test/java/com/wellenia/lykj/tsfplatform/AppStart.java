package com.wellenia.lykj.tsfplatform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.wellenia.lykj.tsfplatform.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app as Android starts it — MyApplication, then the launcher activity — under
 * Robolectric with the stand-in server, and saves a picture of each screen it opens under target/screens/.
 * With -Dphone=… -Dpassword=… it logs in and follows the app to the screen it opens next.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTest {

    @Test
    public void start() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> true);
        save(login);
        String phone = System.getProperty("phone");
        if (phone == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.login_button).performClick();
        ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Activity next = Robolectric.buildActivity(Class.forName(app.getNextStartedActivity().getComponent()
                .getClassName()).asSubclass(Activity.class)).setup().get();
        waitUntil(() -> true);
        save(next);
    }

    private static void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
