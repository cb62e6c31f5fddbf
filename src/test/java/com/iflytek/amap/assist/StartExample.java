package com.iflytek.amap.assist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.iflytek.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as the head unit does: App from the manifest, the car platform service
 * connected, Launch from the launcher, then AmapAssist. Prints its status text and saves a
 * screenshot to target/start.png. Run it with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp")
public class StartExample {
    @Test
    public void start() throws IOException {
        Host.connectPlatform();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(App.getApp(), Launch.class.getName());
        Robolectric.buildActivity(Launch.class, launcher).setup();
        Intent next = shadowOf(App.getApp()).getNextStartedActivity();
        AmapAssist assist = Robolectric.buildActivity(AmapAssist.class, next).setup().get();
        Host.idle();

        System.out.println("AmapAssist status: " + ((TextView) assist.findViewById(FinalAssist.Assist_TxtState)).getText());
        System.out.println("AmapAssist tip: " + ((TextView) assist.findViewById(FinalAssist.Assist_TxtBaiduTip)).getText());
        View root = assist.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
