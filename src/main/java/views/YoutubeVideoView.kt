/*
 * Inflates the row for a video entry, with a banner image, a play button, a title, a description
 * and an overlay view, and exposes them through binding. Nothing here sets their content, so
 * callers fill and style the views through binding after construction.
 */
package views

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.YouTubeBinding

class YoutubeVideoView(context: Context) : FrameLayout(context) {

	var binding: YouTubeBinding? = null

	init {
		inflateViews(context)
	}

	/**
	 * Takes its context as a parameter, and the constructor passes the one the view was created
	 * with.
	 */
	fun inflateViews(context: Context) {
		val rootView = LayoutInflater.from(context).inflate(R.layout.view_item_youtube_video, this, false)
		addView(rootView)
		val playButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btPlay)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.btPlay))
		val banner = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivBanner)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.ivBanner))
		val description = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvDescription)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvDescription))
		val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitle)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvTitle))
		// The overlay is looked up as a plain View, so any view type in the layout satisfies it.
		val videoOverlay = ViewBindings.findChildViewById<View>(rootView, R.id.vVideoOverlay)
			?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.vVideoOverlay))
		// A missing id above throws before this point, so binding is either fully built or
		// construction fails.
		binding = YouTubeBinding(
			rootView as RelativeLayout,
			playButton,
			banner,
			description,
			title,
			videoOverlay)
	}
}
