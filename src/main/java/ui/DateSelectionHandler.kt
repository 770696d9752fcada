/*
 * Receives a chosen Date, stores it on the form item, and then validates the item. It rebinds the
 * view only after validation, so the view shows both the new date and any state that validation
 * set.
 */
package ui

import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import app.validation.FormValidator
import java.util.Date
import views.FormDateView

class DateSelectionHandler(
    private val item: IFormDateItem,
    private val activity: BotChatActivity,
    private val formDateView: FormDateView
) : (Date) -> Unit {
    override fun invoke(date: Date) {
        item.selectedDate = date
        FormValidator.validateItem(
            item,
            activity
        )
        formDateView.bindItem(
            item,
            activity
        )
    }
}
