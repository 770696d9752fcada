package ai.lanromex.openbot.view.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen of the SDK: an AppCompat activity, so screens can set their own toolbar
 * and register for activity results.
 */
abstract class LocationAwareActivity : AppCompatActivity()
