package example

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.maps.MapView
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import views.TabularListView
import views.TabularSpinnerView

/** J14: the store finder's drop-downs, their submit and the result, on the chat screen opened from the example host. */
@RunWith(RobolectricTestRunner::class)
class TabularTest {
    @Before
    fun setUp() {
        BackEnd.use()
        Screen.prepare()
    }

    /**
     * The spinner of every drop-down in the window, in view-tree order, so index 0 is the first
     * drop-down.
     */
    private fun BotChatActivity.spinners() = window.decorView.all<TabularSpinnerView>().map { it.binding!!.spinner }

    /** A person's pick: the spinner selects [value] and its selection listener runs. */
    private fun Spinner.pick(value: String) {
        // first() throws if [value] is not among the adapter's entries.
        val position = (0 until adapter.count).first { adapter.getItem(it).toString() == value }
        setSelection(position)
        // This wait is not asserted. Callers check the effect of the pick instead.
        Screen.waitFor { selectedItemPosition == position }
    }

    /** Picks Berlin and Centre, each pick loading the next drop-down from the stand-in, and submits. */
    private fun BotChatActivity.findStore() {
        type("Find a store")
        // More than one entry means the first drop-down's options have loaded.
        assertTrue(Screen.waitFor { spinners().size == 2 && spinners()[0].adapter.count > 1 })
        // The reply's items come one by one; a person picks once the last has come.
        assertTrue(Screen.waitFor { says("You can start again any time.") })
        // The form events are counted before the pick, so the request this pick sends shows as a
        // rise in the count.
        val formsBefore = BackEnd.server.received().count { it.get("name").asString == "form" }
        spinners()[0].pick("Berlin")
        assertTrue(Screen.waitFor { BackEnd.server.received().count { it.get("name").asString == "form" } > formsBefore })
        // Only checks that Centre and North are among the second drop-down's entries. Other
        // entries may be there too.
        assertTrue(Screen.waitFor { (0 until spinners()[1].adapter.count).map { spinners()[1].adapter.getItem(it).toString() }.containsAll(listOf("Centre", "North")) })
        spinners()[1].pick("Centre")
        // The card is bound again after each pick, so Submit is looked up once it is on.
        val submit = { window.decorView.all<TextView>().firstOrNull { it.text.toString() == "Show stores" && it.isEnabled } }
        assertTrue(Screen.waitFor { submit() != null })
        var target: View? = submit()
        // The click listener may sit on a parent of the text view, so the tree is walked up to the
        // first view that has one. target!! fails if none does.
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
        assertTrue(Screen.waitFor { getChatAdapter().chatItems.any { it is ITabularValueItem } })
    }

    @Test
    fun choosingLoadsTheNextDropDownAndSubmitShowsTheStoreAsATable() {
        val tabular = BackEnd.server.definition().getAsJsonObject("tabular")
        try {
            // With the map off, the result shows as a table. The finally turns the map back on
            // even if the test fails.
            tabular.add("isMapEnabled", JsonPrimitive(false))
            val chat = openChat()
            chat.findStore()
            // single(): the submit must add exactly one result item.
            val row = chat.getChatAdapter().chatItems.filterIsInstance<ITabularValueItem>().single()
            assertTrue(row.values["Store"] == "Demo Mitte")
            assertTrue(Screen.waitFor {
                chat.window.decorView.all<TabularListView>().any { "Store: Demo Mitte" in Screen.visibleTexts(it) }
            })
        } finally {
            tabular.add("isMapEnabled", JsonPrimitive(true))
        }
    }

    @Test
    fun withTheMapEnabledTheStoreShowsOnTheMap() {
        val chat = openChat()
        chat.findStore()
        assertTrue(Screen.waitFor { chat.window.decorView.all<MapView>().isNotEmpty() })
    }
}
