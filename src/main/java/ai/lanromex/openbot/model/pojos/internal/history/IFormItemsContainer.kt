package ai.lanromex.openbot.model.pojos.internal.history

/**
 * The fields of one form section, in form order.
 */
data class IFormItemsContainer(
    val formsItems: List<IFormItem>
)
