/*
 * Launch screen with no layout of its own: it starts MainActivity, finishes so it leaves the back
 * stack, and logs a "launch" event.
 */
package free.video.downloader.converter.music

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.base.EventAgent as AnalyticsAgent

import free.video.downloader.converter.music.view.activity.MainActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(1)
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )

        // finish only schedules destruction, so the logEvent call after it still runs.
        finish()
        AnalyticsAgent.logEvent(this, "launch")
    }
}
