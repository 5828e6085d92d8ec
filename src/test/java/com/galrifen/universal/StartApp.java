package com.galrifen.universal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.micro.vidownloader.R;

/**
 * Starts the app as each of its launcher icons does (every MAIN / LAUNCHER entry that the package
 * manager lists for it), taps past the first-run screen, follows every screen it starts and saves
 * a PNG of each under target/start/. Not a test (its name does not end in Test); run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        int step = 0;
        for (Intent launcher : launchers(RuntimeEnvironment.getApplication())) {
            Intent intent = launcher;
            while (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                System.out.println("StartApp: reached " + cls.getName());
                save(activity, new File(dir, ++step + "-" + cls.getSimpleName() + ".png"));
                // First run: the splash waits for a tap on START.
                View start = activity.findViewById(R.id.layoutStart);
                if (start != null && start.getVisibility() == View.VISIBLE) {
                    start.performClick();
                    ShadowLooper.idleMainLooper();
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /** The intents of the app's launcher icons, in the package manager's order. */
    public static List<Intent> launchers(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<Intent> intents = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            intents.add(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return intents;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: saved " + file.getPath());
    }
}
