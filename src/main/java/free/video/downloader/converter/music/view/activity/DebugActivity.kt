/*
 * Declares an activity that adds nothing to AppCompatActivity's default behavior.
 */
package free.video.downloader.converter.music.view.activity

import androidx.appcompat.app.AppCompatActivity

class DebugActivity : AppCompatActivity()
