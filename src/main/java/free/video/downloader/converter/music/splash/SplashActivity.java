/*
 * Splash screen activity whose lifecycle callbacks and goToNextScreen run as native code; each
 * instance also builds a five-second countdown timer with one-second ticks.
 */
package free.video.downloader.converter.music.splash;

import android.os.Bundle;
import android.os.CountDownTimer;

import base.BaseActivity;
import common.SplashHelper;

import np.dcc.protect.EntryPoint;

public final class SplashActivity extends BaseActivity {

    public SplashHelper helper;
    public static final int startState = 0;

    static {
        // Runs once when the class loads, before onCreate or any other native method here can be
        // called.
        EntryPoint.stub(89);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    public final native void goToNextScreen();

    {

        // 创建一个CountDownTimer实例，设置倒计时总时长和倒计时间隔
        final CountDownTimer timer = new CountDownTimer(5_000, 1_000) {

            static {
                EntryPoint.stub(88);
            }

            // A started timer with these settings calls onTick about every 1,000 ms and onFinish
            // after 5,000 ms.
            @Override
            public native void onTick(long millisUntilFinished);

            @Override
            public native void onFinish();
        };
    }

}
