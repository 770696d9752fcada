/*
 * Binds an inflated ScrollView form that holds a text input, file and video items, a preview
 * image, two progress bars, two image buttons, and containers for an attachment, a video and a
 * retry overlay. bind looks up thirteen child views by ID in alphabetical order and stops at the
 * first one not found, throwing with that ID's resource name. Otherwise it passes the views to the
 * constructor in the constructor's own parameter order. Callers then work with the final fields
 * directly, and getRoot returns the ScrollView to attach.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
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

public final class MediaMessageFormBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final ItemFileView fileItem;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final FrameLayout attachmentContainer;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final HorizontalDividerView divider;

  /**
   * This is one of two ProgressBar fields. bind fills it from R.id.uploadProgress, and in the
   * constructor it sits directly before downloadProgress, so swapping those two arguments would
   * compile and exchange the bars.
   */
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
   * The button argument is stored as ibClose and videoView is not stored; sendButton is a separate
   * ImageButton argument, and the two must not be swapped, since both share a type.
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
    this.ibClose = button;
    this.sendButton = sendButton;
    this.attachmentContainer = attachmentContainer;
    this.preview = preview;
    this.divider = divider;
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

  @NonNull
  public static MediaMessageFormBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a break leaves the block it still holds the ID
    // that was not found, for the error message below.
    int id;
    missingId: {
      // Lookups follow alphabetical ID order, not constructor order. For example, with both
      // fileItem and sendButton missing, the message names fileItem, because it is checked
      // earlier.
      id = R.id.attachmentContainer;
      FrameLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      HorizontalDividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.fileItem;
      ItemFileView fileItem = ViewBindings.findChildViewById(rootView, id);
      if (fileItem == null) {
        break missingId;
      }

      id = R.id.ibClose;
      // ibClose and sendButton are both ImageButtons, looked up from different IDs. Only the
      // argument positions in the constructor call keep each one in its own field.
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.retryOverlay;
      MediaOverlayRetryView retryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (retryOverlay == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoItem;
      ItemVideoView videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }

      id = R.id.videoView;
      // videoView is looked up as a plain View, so any view type carrying this ID passes the
      // check. The ID must still be present, or bind throws.
      View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above, and ibClose fills the parameter named button. The cast requires the passed view to
      // be a ScrollView, or it throws ClassCastException.
      return new MediaMessageFormBinding((ScrollView) rootView, input, fileItem, ibClose,
          sendButton, attachmentContainer, preview, divider, uploadProgress, downloadProgress,
          videoView, videoContainer, retryOverlay, videoItem);
    }
    // This is reached only through a break. getResourceName turns the failing numeric ID into its
    // full resource name, and that name is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
