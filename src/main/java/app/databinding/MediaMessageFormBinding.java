package app.databinding;

import ai.lanromex.openbot.view.customviews.HorizontalDividerView;
import ai.lanromex.openbot.view.customviews.ItemFileView;
import ai.lanromex.openbot.view.customviews.ItemVideoView;
import ai.lanromex.openbot.view.customviews.MediaOverlayRetryView;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a ScrollView, so getRoot returns the scrolling container.
 */
public final class MediaMessageFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final ItemFileView fileItem;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final FrameLayout attachmentContainer;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final HorizontalDividerView divider;

  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final MediaOverlayRetryView retryOverlay;

  @NonNull
  public final ItemVideoView videoItem;

  /**
   * The button and videoView arguments are not stored; sendButton is a separate ImageButton
   * argument, and the two must not be swapped, since both share a type.
   */
  public MediaMessageFormBinding(@NonNull ScrollView rootView, @NonNull EditText input,
      @NonNull ItemFileView fileItem, @NonNull ImageButton button,
      @NonNull ImageButton sendButton, @NonNull FrameLayout attachmentContainer,
      @NonNull ImageView preview, @NonNull HorizontalDividerView divider,
      @NonNull ProgressBar uploadProgress, @NonNull ProgressBar downloadProgress,
      @NonNull View videoView, @NonNull FrameLayout videoContainer,
      @NonNull MediaOverlayRetryView retryOverlay, @NonNull ItemVideoView videoItem) {
    this.rootView = rootView;
    this.input = input;
    this.fileItem = fileItem;
    this.sendButton = sendButton;
    this.attachmentContainer = attachmentContainer;
    this.preview = preview;
    this.divider = divider;
    // The two progress bars share a type, so they must be passed in the order upload, then
    // download.
    this.uploadProgress = uploadProgress;
    this.downloadProgress = downloadProgress;
    this.videoContainer = videoContainer;
    this.retryOverlay = retryOverlay;
    this.videoItem = videoItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
