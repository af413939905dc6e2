/*
 * Starts the app the way the system does: the launch intent the package manager reports for this
 * package picks the activity, which is built and taken through setup against the test backend.
 * Once the home map has a marker, the screen's texts are printed and the window is drawn into a
 * PNG under target/screenshots.
 */
package com.obvevio.xiaotuxiansheng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): opens the app's launcher under Robolectric the way the system does,
 * against the backend stand-in, prints the texts the home screen shows and saves a screenshot to
 * target/screenshots/home.png. Not a test (its name keeps it out of the normal run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Prints where the backend listens, so the run can be matched with its requests.
        System.out.println("backend stand-in at " + backend.url());
        // The location and phone permissions are granted before launch, so the activity starts
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is read from the manifest's launch intent, so whichever activity the
        // manifest names is the one started.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Waits for the first marker, so the screen is printed and drawn only after its shop list
        // has arrived and been placed on the map.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MapProbe.markers(((MapView) home.findViewById(R.id.mmap)).getMap()).isEmpty();
            }
        });
        settle();
        System.out.println("launcher " + launcher.getName() + " shows: " + texts(home.getWindow().getDecorView()));
        View screen = home.getWindow().getDecorView();
        // The bitmap matches the decor view, about 720 by 1280 pixels for the 360 by 640 dp xhdpi
        // qualifier; native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/home.png");
        // The folder is created when missing, and try-with-resources closes the file after the PNG
        // is written at full quality.
        out.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }
}
