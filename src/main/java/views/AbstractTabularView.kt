/*
 * Renders one tabular chat item into views owned by a subclass: bindTabularItem recolours both
 * cards, shows the map only for items with coordinates, rebuilds the key-value rows with dividers
 * between them and then sets the timestamp.
 */
package views

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.MapView
import com.google.android.material.card.MaterialCardView

abstract class AbstractTabularView  : FrameLayout {
    constructor(context: Context) : super(context)

    fun bindTabularItem(
        tabularCard: MaterialCardView?,
        mapCard: CardView?,
        container: LinearLayout?,
        mapView: MapView?,
        mapDivider: HorizontalDividerView?,
        timeView: ItemMessageTimeView?,
        data: ITabularValueItem?,
        textColor: Int,
        backgroundColor: Int
    ) {
        tabularCard?.setCardBackgroundColor(backgroundColor)
        mapCard?.setCardBackgroundColor(backgroundColor)

        // A null item or either null coordinate hides the map and its divider; both coordinates
        // are needed to show them.
        if (data?.latitude == null || data.longitude == null) {
            mapView?.visibility = GONE
            mapDivider?.visibility = GONE
        } else {
            mapView?.visibility = VISIBLE
            mapDivider?.visibility = VISIBLE
            mapDivider?.setColor(ContextCompat.getColor(context, R.color.tabular_value_border))
        }

        // Rows are rebuilt on each bind, so the old ones are removed first; otherwise a rebound
        // view would stack rows from earlier items.
        container?.removeAllViews()

        // Counts down so dividers go only between rows: with 3 values it drops to 2, 1 and 0, so
        // dividers follow the first two rows but not the last.
        var remainingItems = data?.values?.size ?: 0

        data?.values?.forEach { pair ->
            val itemView = TabularValueItemView(context)
            itemView.binding?.subtitle?.setTextColor(textColor)
            // Keys and values must both be Strings, or this cast throws ClassCastException.
            val keyStr = pair.key as String
            val valStr = pair.value as String

            // the key and the following colon are shown in bold
            val spannable = SpannableString("$keyStr: $valStr")
            // For key "Name" and value "Bob" the text is "Name: Bob", and the bold range 0 to 5
            // spans "Name:".
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, keyStr.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.binding?.subtitle?.text = spannable

            container?.addView(itemView)
            remainingItems--

            if (remainingItems > 0) {
                val divider = HorizontalDividerView(context)
                divider.setColor(ContextCompat.getColor(context, R.color.tabular_value_border))
                container?.addView(divider)
            }
        }

        timeView?.setTime(data?.date, false)
    }
}
