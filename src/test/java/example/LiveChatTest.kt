/*
 * Runs a live chat with the back end's agent through the chat screen. connect walks the offer, the
 * contact form and the team choice. "Sales" gets the agent Alice, and any other team stays queued.
 * The tests then cover messages, camera and video uploads with retry, ending while queued or
 * connected, the rating flow, and a start that fails while the live chat socket is down. Sent
 * events are checked by name in BackEnd.server.received().
 */
package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.ui.CaptureImageContract
import org.robolectric.RuntimeEnvironment

/** J18–J22: a live chat with the stand-in's agent, from the chat screen the example host opens. */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    /**
     * True if any event the server has received carries this exact name.
     */
    private fun received(event: String) = BackEnd.server.received().any { it.get("name").asString == event }

    /** Accepts the offer, fills in the form and picks the team: the chat is then with Sales' agent, or queued for another. */
    private fun BotChatActivity.connect(team: String = "Sales") {
        // "No" appearing shows that the offer's buttons are drawn.
        assertTrue(Screen.waitFor { "No" in texts() })
        tap("Yes")
        assertTrue(Screen.waitFor { "Please share your name and email so our team can reach you." in texts() })
        val fields = window.decorView.all<EditText>().filter { it != binding.etMessage }
        // Every shown text box except the message box gets name then email. zip stops at the
        // shorter list.
        fields.zip(listOf("Ann", "ann@example.org")).forEach { (field, value) -> field.setText(value) }
        tap("Submit")
        assertTrue(Screen.waitFor { received("agent_connect_request") })
        assertTrue(Screen.waitFor { "Which team would you like to talk to?" in texts() && "Support" in texts() })
        tap(team)
        // The queue message names the chosen team. Only "Sales" is then joined by Alice.
        assertTrue(Screen.waitFor { texts().any { it.startsWith("You are number") && it.endsWith("in the queue for $team.") } })
        if (team == "Sales") assertTrue(Screen.waitFor { "Alice has joined the chat." in texts() })
    }

    @Test
    fun acceptingTheOfferConnectsToAnAgentOfTheChosenTeam() {
        val chat = openChat()
        chat.tap("Talk to a person")
        assertTrue(Screen.waitFor { "Would you like to chat with one of our team?" in chat.texts() })
        assertTrue(Screen.waitFor { "No" in chat.texts() })
        chat.connect()
    }

    @Test
    fun whileConnectedTypedTextGoesToTheAgentAndTheAnswerShows() {
        val chat = openChat()
        // Asking for a human by typing brings up the same offer that connect accepts.
        chat.type("Can I talk to a human?")
        chat.connect()
        chat.type("Where is my order?")
        assertTrue(Screen.waitFor { received("update_chat_room") })
        // The agent's reply quotes the question, so this confirms the typed text reached the
        // agent.
        assertTrue(Screen.waitFor { "Alice here. About \"Where is my order?\": let me look into that for you." in chat.texts() })
        // The answer's time is the agent's, to the second.
        val answer = chat.getChatAdapter().chatItems.last { (it as? IMessageItem)?.message?.startsWith("Alice here.") == true }
        // The reply's date must be within 5000 ms of now.
        assertTrue(Math.abs(answer.date!!.time - System.currentTimeMillis()) < 5000)
        assertTrue("Where is my order?" in chat.texts())
    }

    @Test
    fun aPhotoOrVideoGoesUpShowsInThePreviewAndIsSentToTheAgentAndAFailedUploadOffersRetry() {
        val chat = openChat()
        chat.type("Can I talk to a human?")
        chat.connect()
        chat.tap("Photo")
        val camera = shadowOf(chat).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera is expected to write the photo to this uri.
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera wrote nothing: the stand-in refuses the empty file, and the overlay offers a retry.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null)
        val overlay = chat.binding.uploadOverlay
        assertTrue(Screen.waitFor { chat.getString(R.string.upload_failed_due_to_server_error) in chat.texts() })
        chat.contentResolver.openOutputStream(photo)!!.use {
            // An 8×8 PNG is written to the same uri before retry, so the second upload has
            // content.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        chat.tap(chat.getString(R.string.retry))
        assertTrue(Screen.waitFor { overlay.binding!!.preview.isShown })
        overlay.binding!!.input.setText("My receipt")
        overlay.binding!!.sendButton.performClick()
        // The caption typed in the overlay becomes the image item's text.
        assertTrue(Screen.waitFor { chat.getChatAdapter().chatItems.any { (it as? IImageWithTextItem)?.imageText == "My receipt" } })
        assertTrue(Screen.waitFor { chat.texts().any { it.startsWith("Alice here. I received your file tmp_image_file") } })
        assertTrue(!overlay.isShown)

        // A video shows in the overlay's player.
        chat.tap("Video")
        val recorder = shadowOf(chat).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.action)
        // 64 zero bytes are enough for the video to show in the player.
        chat.contentResolver.openOutputStream(recorder.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(ByteArray(64)) }
        shadowOf(chat).receiveResult(recorder, Activity.RESULT_OK, null)
        assertTrue(Screen.waitFor { overlay.binding!!.videoItem.isShown })
    }

    @Test
    fun endingTheChatWhileQueuedTerminatesTheSession() {
        val chat = openChat()
        chat.type("Can I talk to a human?")
        // "Billing" stays queued, with no agent joining.
        chat.connect("Billing")
        assertTrue(Screen.waitFor { chat.binding.buttonContinue.isShown })
        // Ending while queued sends "terminate_session".
        chat.binding.buttonContinue.performClick()
        assertTrue(Screen.waitFor { received("terminate_session") })
        assertTrue(Screen.waitFor { "The chat with our team has ended." in chat.texts() })
    }

    @Test
    fun endingTheChatSendsUserEndchatThenTheRatingAsksAFollowUpAndThanks() {
        val chat = openChat()
        chat.type("Can I talk to a human?")
        chat.connect()
        assertTrue(Screen.waitFor { chat.binding.buttonContinue.isShown })
        // Ending with an agent connected sends "user_endchat" instead, and the continue button
        // hides.
        chat.binding.buttonContinue.performClick()
        assertTrue(Screen.waitFor { received("user_endchat") })
        assertTrue(Screen.waitFor { "The chat with Alice has ended." in chat.texts() })
        assertTrue(Screen.waitFor { !chat.binding.buttonContinue.isShown })
        val rating = chat.binding.userFeedback
        assertTrue(Screen.waitFor { rating.isShown && "How did Alice do?" in chat.texts() })
        // A rating of 5 shows the label "Excellent".
        rating.binding!!.ratingBar.rating = 5f
        assertTrue("Excellent" in chat.texts())
        // Submit stands out from the panel in the theme's colour.
        val panel = (rating.binding!!.root.background as ColorDrawable).color
        // The panel's ColorDrawable colour is compared with the default colour of Submit's
        // GradientDrawable.
        assertNotEquals(panel, (rating.withText("Submit")!!.background as GradientDrawable).color!!.defaultColor)
        // The first Submit sends the rating and brings a follow-up question. The second sends the
        // comment.
        rating.tap("Submit")
        assertTrue(Screen.waitFor { "Great! What did you like most?" in chat.texts() })
        rating.binding!!.commentInput.setText("Quick answers")
        rating.tap("Submit")
        assertTrue(Screen.waitFor { chat.says("Thank you for rating Alice 5 out of 5.") })
        assertTrue(Screen.waitFor { !rating.isShown })
        // The last two "user_feedback" ratings are expected in order: first the rating, then the
        // answer.
        val sent = BackEnd.server.ratings().filter { it.get("kind").asString == "user_feedback" }.takeLast(2)
        assertEquals(5, sent[0].get("rating").asInt)
        assertEquals("Quick answers", sent[1].get("answer").asString)
    }

    /** The chat recreated while the camera is open still finds the photo's file. */
    @Test
    fun aPhotoTakenWhileTheChatWasRecreatedIsFound() {
        val photo = Uri.parse("content://ai.lanromex.openbot.provider/cache/tmp_image_file.png")
        // createIntent is called on one new contract, and parseResult with null data on another.
        // The pair returned shows the uri outlives the instance that took it.
        CaptureImageContract().createIntent(RuntimeEnvironment.getApplication(), photo)
        assertEquals(true to photo, CaptureImageContract().parseResult(Activity.RESULT_OK, null))
    }

    /** A live chat that fails to start keeps its form, which can be sent again. */
    @Test
    fun aLiveChatThatFailsToStartKeepsItsFormForAnotherTry() {
        val chat = openChat()
        chat.type("Can I talk to a human?")
        assertTrue(Screen.waitFor { "No" in chat.texts() })
        chat.tap("Yes")
        assertTrue(Screen.waitFor { "Please share your name and email so our team can reach you." in chat.texts() })
        val fields = chat.window.decorView.all<EditText>().filter { it != chat.binding.etMessage }
        fields.zip(listOf("Ann", "ann@example.org")).forEach { (field, value) -> field.setText(value) }
        val socket = chat.getChatViewModel().liveChatSocket
        fun requests() = BackEnd.server.received().count { it.get("name").asString == "agent_connect_request" }
        val before = requests()
        // With the live chat socket down, Submit must send no connect request and leave the form
        // in place.
        socket.disconnect()
        assertTrue(Screen.waitFor { !socket.connected() })
        chat.tap("Submit")
        // A condition that is always false makes this a 1-second pause before the check.
        Screen.waitFor(1000) { false }
        assertTrue("Submit" in chat.texts() && requests() == before)
        socket.connect()
        assertTrue(Screen.waitFor { socket.connected() })
        chat.tap("Submit")
        // Once the chat started, the form is gone (its data cleared first).
        val form = chat.getChatViewModel().chatItems.filterIsInstance<IMessagesItem>().last { it.messagesStyle == IMessagesItem.IMessagesStyle.FORM }
        assertTrue(Screen.waitFor { requests() > before && form !in chat.getChatViewModel().chatItems })
    }
}
