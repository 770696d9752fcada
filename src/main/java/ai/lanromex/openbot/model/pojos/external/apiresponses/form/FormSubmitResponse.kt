package ai.lanromex.openbot.model.pojos.external.apiresponses.form

/**
 * The upload's body is never read; only the HTTP status decides success, so no fields are mapped.
 */
class FormSubmitResponse
